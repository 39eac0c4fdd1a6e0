/*
 * Builds a global CC.Data.Institution object whose seven functions each run one parameterized SQL
 * query through a dataManager object and return its result. A single class acts as the top-level
 * script and as each of the seven functions, and the id field picks the role: 0 for the script
 * body, 1 to 7 for the functions. Running the script creates seven instances with ids 1 to 7,
 * links each to the script through parentScript, and stores them under fixed property names. At
 * every call, each function pads missing arguments with undefined, puts them into an array and
 * calls dataManager.selectOne or selectList, which it looks up in its parent scope.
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
 * This is a compiled JavaScript script.
 */
public class compass_data_dataInstitution
    extends NativeFunction
    implements Script
{
    private Object[] reValues;

    /**
     * Set on each function instance to the script instance that created it, and left null on the
     * script itself.
     */
    private compass_data_dataInstitution parentScript = null;

    /**
     * Picks the body that call runs and the metadata the getters report: 0 is the script, and 1 to
     * 7 follow the order of the property names in runScript.
     */
    private int id;

    // Defines CC.Data.Institution with the seven query functions
    private static Object runScript(compass_data_dataInstitution script, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        // Rhino's per-script setup runs on thisObj before any global is read or assigned.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Object retval = Undefined.instance;
        // Same as CC = (typeof CC == "undefined") ? {} : CC. When typeof gives "undefined", eq is
        // true, the negated test yields TRUE, and a new empty object is made. Otherwise the
        // existing CC is kept, so members other scripts added to it survive.
        ScriptRuntime.setName(
            ScriptRuntime.bind(cx, scope, "CC"),
            ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined")?Boolean.FALSE:Boolean.TRUE)?ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope):ScriptRuntime.name(cx, scope, "CC"),
            cx, scope, "CC");
        // Same guard for CC.Data. getObjectPropNoWarn is used so that reading a Data property that
        // does not exist yet raises no strict-mode warning.
        ScriptRuntime.setObjectProp(
            ScriptRuntime.name(cx, scope, "CC"),
            "Data",
            ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined")?Boolean.FALSE:Boolean.TRUE)?ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope):ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope),
            cx);
        // Read back after the assignment, so dataObject is the object that now sits at CC.Data,
        // whether it already existed or was just made.
        Object dataObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        // Index i here pairs with functions[i], which is built with id i+1. So
        // getInstitutionGeneralInformation is id 1 and getInstitutionWithCode is id 7, and
        // reordering this list without changing the ids in call would attach the wrong query to a
        // name.
        Object[] propertyNames = new Object[] {
            "getInstitutionGeneralInformation",
            "getInstitutionExtraInformation",
            "getInstitutionPersons",
            "getInstitutionAttachments",
            "getInstitutionSponsoredSessions",
            "getInstitutionPlace",
            "getInstitutionWithCode" };
        Object[] functions = new Object[7];
        // The scope passed here becomes the function's parent scope, where the query methods later
        // resolve dataManager.
        compass_data_dataInstitution function = new compass_data_dataInstitution(scope, cx, 1);
        function.parentScript = script;
        functions[0] = function;
        function = new compass_data_dataInstitution(scope, cx, 2);
        function.parentScript = script;
        functions[1] = function;
        function = new compass_data_dataInstitution(scope, cx, 3);
        function.parentScript = script;
        functions[2] = function;
        function = new compass_data_dataInstitution(scope, cx, 4);
        function.parentScript = script;
        functions[3] = function;
        function = new compass_data_dataInstitution(scope, cx, 5);
        function.parentScript = script;
        functions[4] = function;
        function = new compass_data_dataInstitution(scope, cx, 6);
        function.parentScript = script;
        functions[5] = function;
        function = new compass_data_dataInstitution(scope, cx, 7);
        function.parentScript = script;
        functions[6] = function;
        // All-zero flags make the seven entries plain data properties rather than getters or
        // setters. Any existing CC.Data.Institution is replaced, and the value setObjectProp
        // returns becomes the script's result.
        return ScriptRuntime.setObjectProp(
            dataObject,
            "Institution",
            ScriptRuntime.newObjectLiteral(propertyNames, functions, new int[] {
                0,
                0,
                0,
                0,
                0,
                0,
                0 }, cx, scope),
            cx);
    }

    // getInstitutionGeneralInformation(conferenceID, institutionID)
    private static Object selectInstitution(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        // Names are resolved in the scope captured at construction, not in the caller's scope
        // argument, so dataManager only has to be visible there when the function is called, not
        // when it is defined.
        Scriptable parentScope = function.getParentScope();
        Object[] params;
        // Missing arguments become undefined. A call with one argument gives params [conferenceID,
        // undefined], and any arguments past the second are never read.
        if (args.length < 2)
        {
            params = ScriptRuntime.padArguments(args, 2);
        }
        else
        {
            params = args;
        }
        Object conferenceID = params[0];
        Object institutionID = params[1];
        // getPropFunctionAndThis looks up dataManager.selectOne and stores dataManager as the
        // pending this, and lastStoredScriptable, evaluated next by Java's left-to-right argument
        // order, retrieves it. The two must stay adjacent and in this order. The bound-value array
        // follows the order of the ? placeholders. The LEFT JOIN keeps an institution that has no
        // place, with placeName coming back null.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectOne", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT i.name, i.website, i.placeID, pl.name AS placeName, i.logo, i.isExhibitor, i.isSponsor FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;",
            OptRuntime.newArrayLiteral(new Object[] { conferenceID, institutionID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionExtraInformation(conferenceID, institutionID)
    private static Object selectInstitutionInfo(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object[] params;
        if (args.length < 2)
        {
            params = ScriptRuntime.padArguments(args, 2);
        }
        else
        {
            params = args;
        }
        Object conferenceID = params[0];
        Object institutionID = params[1];
        // Uses the same lookup and this-binding as the general query, but returns only the name
        // and the info column for one institution in one conference.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectOne", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;",
            OptRuntime.newArrayLiteral(new Object[] { conferenceID, institutionID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionPersons(conferenceID, institutionID)
    private static Object selectInstitutionPersons(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object[] params;
        if (args.length < 2)
        {
            params = ScriptRuntime.padArguments(args, 2);
        }
        else
        {
            params = args;
        }
        Object conferenceID = params[0];
        Object institutionID = params[1];
        // conferenceID is bound twice because the third placeholder also limits persons to the
        // same conference, giving [conferenceID, institutionID, conferenceID]. selectList is used
        // because many persons can match, ordered by last name.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectList", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT p.ID, p.fullname as name, i.name as affiliationName, p.picture, p.isFavorite FROM Institutions i INNER JOIN Persons p ON i.ID = p.affiliationID WHERE i.conferenceID = ? AND i.ID = ? AND p.conferenceID = ? ORDER BY p.lastname;",
            OptRuntime.newArrayLiteral(new Object[] { conferenceID, institutionID, conferenceID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionAttachments(conferenceID, institutionID)
    private static Object selectInstitutionAttachments(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object[] params;
        if (args.length < 2)
        {
            params = ScriptRuntime.padArguments(args, 2);
        }
        else
        {
            params = args;
        }
        Object conferenceID = params[0];
        Object institutionID = params[1];
        // Only attachment rows carrying the fixed objectClassID value and matching this objectID
        // and conference are returned, sorted by name.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectList", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=6 ORDER BY name;",
            OptRuntime.newArrayLiteral(new Object[] { conferenceID, institutionID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionSponsoredSessions(institutionID)
    private static Object selectInstitutionSessions(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // Padding to length 1 makes index 0 always readable, so with no arguments institutionID is
        // undefined. Unlike the two-parameter functions, this query has no conference filter.
        Object institutionID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // The inner joins on Timeframes and Days drop sessions that have no timeframe or day,
        // while the left joins keep sessions that have no place or type. Rows sort by day date,
        // then start time, then end time.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectList", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName, d.name AS dayName FROM Sessions s LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN Types t ON s.typeID = t.ID INNER JOIN Timeframes tf ON s.timeframeID = tf.ID INNER JOIN Days d ON tf.dayID = d.ID WHERE s.sponsorID = ? ORDER BY d.date, s.startTime, s.endTime;",
            OptRuntime.newArrayLiteral(new Object[] { institutionID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionPlace(institutionID)
    private static Object selectInstitutionPlace(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object institutionID = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Reaches the place through the institution's placeID, with no conference filter. An
        // institution without a place matches no row because of the inner join.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectOne", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT p.ID, p.name FROM Places p INNER JOIN Institutions i ON i.placeID = p.ID WHERE i.ID = ?;",
            OptRuntime.newArrayLiteral(new Object[] { institutionID }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    // getInstitutionWithCode(conferenceID, code)
    private static Object selectInstitutionWithCode(compass_data_dataInstitution function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object[] params;
        if (args.length < 2)
        {
            params = ScriptRuntime.padArguments(args, 2);
        }
        else
        {
            params = args;
        }
        Object conferenceID = params[0];
        Object code = params[1];
        // Maps a code to an institution ID within one conference. The code is bound as a value,
        // not spliced into the SQL.
        return OptRuntime.call2(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataManager"), "selectOne", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx),
            "SELECT i.ID FROM Institutions i WHERE i.conferenceID = ? AND i.code = ?;",
            OptRuntime.newArrayLiteral(new Object[] { conferenceID, code }, null, 0, cx, parentScope),
            cx, parentScope);
    }

    /**
     * The no-argument form builds the script instance (id 0) that main uses. It does not call
     * initScriptFunction.
     */
    public compass_data_dataInstitution()
    {
        id = 0;
    }

    public compass_data_dataInstitution(Scriptable scope, Context cx, int id)
    {
        this.id = id;
        // Any id outside 2 to 7, including 1 and 0, falls to initFunction1. All seven init methods
        // do the same thing, so only id affects behavior afterwards.
        switch (id) {
            case 2:
                initFunction2(cx, scope);
                break;
            case 3:
                initFunction3(cx, scope);
                break;
            case 4:
                initFunction4(cx, scope);
                break;
            case 5:
                initFunction5(cx, scope);
                break;
            case 6:
                initFunction6(cx, scope);
                break;
            case 7:
                initFunction7(cx, scope);
                break;
            default:
                initFunction1(cx, scope);
                break;
        }
    }

    private final void initFunction1(Context cx, Scriptable scope)
    {
        // initScriptFunction binds this instance to the given scope as its parent scope, which
        // getParentScope returns in the query methods.
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction7(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    public static void main(String[] args)
    {
        // Hands a fresh id-0 script instance and the command-line arguments to
        // TiScriptRunner.main.
        compass_data_dataInstitution script = new compass_data_dataInstitution();
        TiScriptRunner.main(script, args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args)
    {
        // With no top-level call active, doTopCall sets one up and calls back into this method,
        // and the switch below then runs on that second pass.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        }
        // Ids 1 to 7 map to the queries in property-name order. Any other id, including 0, runs
        // the script body.
        switch (id) {
            case 1:
                return selectInstitution(this, cx, scope, thisObj, args);
            case 2:
                return selectInstitutionInfo(this, cx, scope, thisObj, args);
            case 3:
                return selectInstitutionPersons(this, cx, scope, thisObj, args);
            case 4:
                return selectInstitutionAttachments(this, cx, scope, thisObj, args);
            case 5:
                return selectInstitutionSessions(this, cx, scope, thisObj, args);
            case 6:
                return selectInstitutionPlace(this, cx, scope, thisObj, args);
            case 7:
                return selectInstitutionWithCode(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs as a script, with scope serving as both scope and this and with null args, which
        // runScript does not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id reports an empty name, so all seven functions show up as anonymous.
        switch (id) {
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts equal the parameter counts because no function declares local variables: 2 for
        // ids 1 to 4 and 7, 1 for ids 5 and 6, and 0 for the script or any unknown id.
        int count = 0;
        switch (id) {
            case 1: count = 2; break;
            case 2: count = 2; break;
            case 3: count = 2; break;
            case 4: count = 2; break;
            case 5: count = 1; break;
            case 6: count = 1; break;
            case 7: count = 2; break;
            case 0: count = 0; break;
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        int count = 0;
        switch (id) {
            case 1: count = 2; break;
            case 2: count = 2; break;
            case 3: count = 2; break;
            case 4: count = 2; break;
            case 5: count = 1; break;
            case 6: count = 1; break;
            case 7: count = 2; break;
            case 0: count = 0; break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // Every path returns false, so no parameter is const. Ids 5, 6 and unknown ids reach the
        // final return directly.
        switch (id) {
            case 1:
                switch (index) {
                    case 0: return false;
                    case 1: return false;
                }
                break;
            case 2:
                switch (index) {
                    case 0: return false;
                    case 1: return false;
                }
                break;
            case 3:
                switch (index) {
                    case 0: return false;
                    case 1: return false;
                }
                break;
            case 4:
                switch (index) {
                    case 0: return false;
                    case 1: return false;
                }
                break;
            case 7:
                switch (index) {
                    case 0: return false;
                    case 1: return false;
                }
                break;
        }
        
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Index 1 gives the second parameter's name, and any other index, 0 included, gives
        // conferenceID. Ids 5 and 6 return institutionID for every index. Id 0 and unknown ids get
        // null.
        switch (id) {
            case 1:
                switch (index) {
                    case 1: return "institutionID";
                    default: return "conferenceID";
                }
            case 2:
                switch (index) {
                    case 1: return "institutionID";
                    default: return "conferenceID";
                }
            case 3:
                switch (index) {
                    case 1: return "institutionID";
                    default: return "conferenceID";
                }
            case 4:
                switch (index) {
                    case 1: return "institutionID";
                    default: return "conferenceID";
                }
            case 5:
                return "institutionID";
            case 6:
                return "institutionID";
            case 7:
                switch (index) {
                    case 1: return "code";
                    default: return "conferenceID";
                }
        }
        
        return null;
    }
}
