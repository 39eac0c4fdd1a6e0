/*
 * Publishes an object CC.Data.MyNotes with eight functions that list or count the presentations,
 * sessions, persons and exhibitor institutions with at least one undeleted note in a given
 * conference. One class serves both as the runnable script and as each published function: the id
 * field picks the role, and call dispatches on it, with id 0 running the setup body and ids 1 to 8
 * running the queries. The setup must run before any query, since it ensures CC and CC.Data exist
 * and creates the eight function instances with the setup scope as their parent. Each query
 * resolves CC.Data.Tools.getObjectClassID and dataManager through that parent scope, then hands
 * SQL and a two-element parameter array to dataManager.selectList or selectOne.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled script that defines CC.Data.MyNotes. The instance with id 0 is the
 * script itself; ids 1 to 8 are the query functions it publishes.
 */
public class compass_data_dataMyNotes extends NativeFunction
    implements Script
{
    /**
     * Setup body, reached through call when id is 0. It keeps any existing CC and CC.Data and only
     * fills gaps, so running it after another script has populated CC.Data adds MyNotes without
     * discarding sibling objects. It then replaces any earlier MyNotes outright, and the result of
     * that assignment is what the script returns.
     */
    private static Object runScript(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        // Must run before the body so the scope is prepared for this script's top-level
        // declarations before any name is bound or read.
        ScriptRuntime.initScript(compass_data_dataMyNotes, thisArg, context, scope, false);
        Object value = Undefined.instance;
        // CC = CC or a new object
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "CC"),
                ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope)
                : ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");
        // CC.Data = CC.Data or a new object
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data",
                ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope)
                : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), context);
        // Read back after the assignment above so that data is the object actually stored, whether
        // it already existed or was just created.
        Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        // Property names pair by position with the functions array: names[k] maps to the instance
        // with id k+1, which matches the order of the cases in call.
        Object names[] = {"getPresentationsWithNote", "getSessionsWithNote", "getPersonsWithNote",
                "getExhibitorsWithNote", "getPresentationsWithNoteCount", "getSessionsWithNoteCount",
                "getPersonsWithNoteCount", "getExhibitorsWithNoteCount"};
        // Each instance is built with the current scope, so that scope becomes its parent and
        // later supplies CC and dataManager when the function runs, whatever scope it is called
        // from.
        Object functions[] = new Object[8];
        compass_data_dataMyNotes function = new compass_data_dataMyNotes(scope, context, 1);
        function.owner = compass_data_dataMyNotes;
        functions[0] = function;
        function = new compass_data_dataMyNotes(scope, context, 2);
        function.owner = compass_data_dataMyNotes;
        functions[1] = function;
        function = new compass_data_dataMyNotes(scope, context, 3);
        function.owner = compass_data_dataMyNotes;
        functions[2] = function;
        function = new compass_data_dataMyNotes(scope, context, 4);
        function.owner = compass_data_dataMyNotes;
        functions[3] = function;
        function = new compass_data_dataMyNotes(scope, context, 5);
        function.owner = compass_data_dataMyNotes;
        functions[4] = function;
        function = new compass_data_dataMyNotes(scope, context, 6);
        function.owner = compass_data_dataMyNotes;
        functions[5] = function;
        function = new compass_data_dataMyNotes(scope, context, 7);
        function.owner = compass_data_dataMyNotes;
        functions[6] = function;
        function = new compass_data_dataMyNotes(scope, context, 8);
        function.owner = compass_data_dataMyNotes;
        functions[7] = function;
        // The array of zeros gives each of the eight entries ordinary value properties rather than
        // getters or setters; its length must stay equal to names and functions.
        return ScriptRuntime.setObjectProp(data, "MyNotes",
                ScriptRuntime.newObjectLiteral(names, functions, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, context, scope),
                context);
    }

    /**
     * Id 1: lists presentations with a note in the given conference, one row each, with speaker,
     * affiliation, day, place and both the presentation's and its session's favourite flags.
     */
    private static Object selectPresentationsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        // Names are resolved in the scope captured at creation, not in the caller's scope
        // argument, so CC and dataManager must be visible where the setup ran.
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        // Pads the argument array when empty, so calling with no argument yields undefined as
        // conferenceID instead of an index error.
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        // Calls CC.Data.Tools.getObjectClassID("presentation"); lastStoredScriptable returns the
        // object found by the preceding getPropFunctionAndThis, so the call receives CC.Data.Tools
        // as its this and the two calls must stay adjacent.
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "presentation", context, scriptable);
        // The inner join keeps only presentations that have notes; DISTINCT collapses several
        // notes on one presentation into one row; the objectClassID filter keeps note IDs of other
        // classes from matching presentation IDs. Left joins keep presentations that lack a
        // speaker, session, day or place, with those columns null. Rows sort by day date, then
        // start and end time.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name AS affiliationName, d.name AS day, pl.name AS placeName, p.isFavorite, s.isFavorite AS isSessionFavorite FROM Notes n INNER JOIN Presentations p ON n.objectID = p.ID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY d.date, p.startTime, p.endTime;", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 2: lists sessions with a note, with type logo, place and day name, sorted by session
     * name.
     */
    private static Object selectSessionsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        // The class key "session" selects notes attached to sessions; the same lookup pattern as
        // the other queries, with its own key.
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "session", context, scriptable);
        // Binds the parameters in the order conferenceID then objectClassID, matching the two
        // placeholders; swapping them would compare the wrong values.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT DISTINCT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName, d.name AS dayName FROM Notes n INNER JOIN Sessions s ON n.objectID = s.ID LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY s.name;", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 3: lists persons with a note, with picture, affiliation name and favourite flag, sorted
     * by last name although the returned name column is the full name.
     */
    private static Object selectPersonsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "person", context, scriptable);
        // Affiliation comes through a left join, so persons without an institution still appear
        // with a null affiliationName.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT DISTINCT p.ID, p.fullname AS name, p.picture, i.name as affiliationName, p.isFavorite FROM Notes n INNER JOIN Persons p ON n.objectID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY p.lastName;", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 4: lists institutions with a note that are flagged as exhibitors, sorted by name.
     */
    private static Object selectExhibitorsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "institution", context, scriptable);
        // The isExhibitor = 1 condition drops noted institutions that are not exhibitors, so this
        // list can be shorter than all institutions with notes.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT DISTINCT i.ID, i.name, i.logo, i.isFavorite FROM Notes n INNER JOIN Institutions i ON n.objectID = i.ID WHERE i.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? AND i.isExhibitor = 1 ORDER BY i.name;", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 5: counts distinct presentations with a note, using the same filters as id 1 but no joins
     * beyond Presentations.
     */
    private static Object countPresentationsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "presentation", context, scriptable);
        // selectOne returns a single row whose column n holds the count. Example: two undeleted
        // notes on presentation A and one on B give an inner result of A and B, so n is 2,
        // matching the row count of id 1 for the same conference.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT COUNT(x) AS n FROM (SELECT DISTINCT p.ID AS x FROM Notes n INNER JOIN Presentations p ON n.objectID = p.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ?);", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 6: counts distinct sessions with a note under the same filters as id 2.
     */
    private static Object countSessionsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "session", context, scriptable);
        // Counting over the DISTINCT subquery rather than counting note rows keeps several notes
        // on one session from inflating the total.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT COUNT(x) AS n FROM (SELECT DISTINCT s.ID AS x FROM Notes n INNER JOIN Sessions s ON n.objectID = s.ID WHERE s.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ?);", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 7: counts distinct persons with a note under the same filters as id 3.
     */
    private static Object countPersonsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "person", context, scriptable);
        // Without the Institutions join of id 3, the count still covers the same persons, since
        // that join is a left join and removes no rows.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT COUNT(x) AS n FROM (SELECT DISTINCT p.ID AS x FROM Notes n INNER JOIN Persons p ON n.objectID = p.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ?);", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Id 8: counts distinct exhibitor institutions with a note under the same filters as id 4.
     */
    private static Object countExhibitorsWithNote(compass_data_dataMyNotes compass_data_dataMyNotes, Context context, Scriptable scope, Scriptable thisArg, Object args[])
    {
        Scriptable scriptable = compass_data_dataMyNotes.getParentScope();
        Object conferenceID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object value = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "Data", context, scriptable), "Tools", context, scriptable), "getObjectClassID", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "institution", context, scriptable);
        // Keeps the isExhibitor = 1 condition so this count agrees with the list returned by id 4.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT COUNT(x) AS n FROM (SELECT DISTINCT i.ID AS x FROM Notes n INNER JOIN Institutions i ON n.objectID = i.ID WHERE i.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? AND i.isExhibitor = 1);", OptRuntime.newArrayLiteral(new Object[] {conferenceID, objectClassID}, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Creates the script instance, id 0; it skips function initialisation because it is run
     * through exec or call rather than published as a function.
     */
    public compass_data_dataMyNotes()
    {
        id = 0;
    }

    /**
     * Creates a function instance for id i; each case calls initScriptFunction with the given
     * scope, which sets up the function and makes that scope its parent.
     */
    public compass_data_dataMyNotes(Scriptable scriptable, Context context, int i)
    {
        id = i;
        switch(i)
        {
        case 2:
            initFunction2(context, scriptable);
            break;
        case 3:
            initFunction3(context, scriptable);
            break;
        case 4:
            initFunction4(context, scriptable);
            break;
        case 5:
            initFunction5(context, scriptable);
            break;
        case 6:
            initFunction6(context, scriptable);
            break;
        case 7:
            initFunction7(context, scriptable);
            break;
        case 8:
            initFunction8(context, scriptable);
            break;
        // Id 1 and any id not listed above land here.
        default:
            initFunction1(context, scriptable);
            break;
        }
    }

    /**
     * Each initFunction method performs the same initialisation; they differ only in which id
     * reaches them.
     */
    private final void initFunction1(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction8(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction7(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction6(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction5(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction4(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction3(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction2(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Every id yields an empty name, so each published function is anonymous and is reached only
     * through its MyNotes property.
     */
    @Override
    public String getFunctionName()
    {
        switch(id)
        {
        default:
            return "";
        }
    }

    /**
     * Ids 1 to 8 take one declared parameter, conferenceID; the script itself, id 0, takes none.
     */
    @Override
    public int getParamCount()
    {
        switch(id)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            return 1;
        }
        return 0;
    }

    /**
     * Two slots per function: the parameter conferenceID at index 0 and the local objectClassID at
     * index 1.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(id)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            return 2;
        }
        return 0;
    }

    /**
     * Gives the slot names described by getParamAndVarCount; for the script, or any id outside 1
     * to 8, there are no slots and null is returned.
     */
    @Override
    public String getParamOrVarName(int i)
    {
        switch(id)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            switch(i)
            {
            case 1:
                return "objectClassID";
            default:
                // Index 0 and any index other than 1 report conferenceID.
                return "conferenceID";
            }
        default:
            return null;
        }
    }

    /**
     * Every id and index ends at the final return, so no parameter or variable is marked const.
     */
    @Override
    public boolean getParamOrVarConst(int i)
    {
        switch(id)
        {
        default:
            break;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            switch(i)
            {
            default:
                break;
            }
            break;
        }
        return false;
    }

    /**
     * Single entry point for both roles: the script body when id is 0 and a query when id is 1 to
     * 8.
     */
    @Override
    public final Object call(Context context, Scriptable scriptable, Scriptable thisArg, Object args[])
    {
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // so the switch below always runs inside a top call.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scriptable, thisArg, args);
        // dispatch on which compiled function this instance stands for
        switch(id)
        {
        case 1:
            return selectPresentationsWithNote(this, context, scriptable, thisArg, args);
        case 2:
            return selectSessionsWithNote(this, context, scriptable, thisArg, args);
        case 3:
            return selectPersonsWithNote(this, context, scriptable, thisArg, args);
        case 4:
            return selectExhibitorsWithNote(this, context, scriptable, thisArg, args);
        case 5:
            return countPresentationsWithNote(this, context, scriptable, thisArg, args);
        case 6:
            return countSessionsWithNote(this, context, scriptable, thisArg, args);
        case 7:
            return countPersonsWithNote(this, context, scriptable, thisArg, args);
        case 8:
            return countExhibitorsWithNote(this, context, scriptable, thisArg, args);
        default:
            return runScript(this, context, scriptable, thisArg, args);
        }
    }

    /**
     * Runs the script with the given scope as both scope and this; the null argument array reaches
     * only runScript, which never reads it, as long as this is the id 0 instance.
     */
    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        return call(context, scriptable, scriptable, null);
    }

    /**
     * Returns 0, Rhino's default language version constant.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Hands a fresh script instance, id 0, and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_data_dataMyNotes(), args);
    }

    /**
     * Role selector read by call and the metadata methods: 0 for the script, 1 to 8 for the
     * published functions.
     */
    private int id;
    /**
     * The script instance that created this function, assigned in runScript right after
     * construction.
     */
    private compass_data_dataMyNotes owner;
    private Object regExps[];
}
