/*
 * Defines the JavaScript namespace CC.Data.Person and the six person queries it holds, working
 * directly against Rhino's runtime. One class fills every role, told apart by functionId. Id 0 is
 * the top-level script: it creates CC and CC.Data when they are missing, then attaches an object
 * literal of query functions. Ids 1 through 6 are those query functions. Each query looks up
 * dataManager, at call time, in the scope where the function was created, and passes a fixed SQL
 * string with the conference ID and person ID bound in that order. The script must run first,
 * because that run is what creates the function instances and publishes them.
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
 * Instances with functionId 0 run the script body. Instances that runScript creates with ids 1 to
 * 6 are callable query functions whose parent scope is the script's scope.
 */
public class compass_data_dataPerson
    extends NativeFunction
    implements Script
{
    /**
     * Entry point that hands a script instance (functionId 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_data_dataPerson(), args);
    }
    
    // Ensures CC and CC.Data exist, then defines CC.Data.Person with its query functions.
    private static Object runScript(compass_data_dataPerson script, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Object current = Undefined.instance;
        // bind finds which scope object owns CC before the new value is computed, so the setName
        // below writes to that owner.
        Object operand = ScriptRuntime.bind(context, scope, "CC");
        // The ternary turns typeof CC == "undefined" into true, so an empty object is created only
        // when CC is missing. For example, a typeof of "object" makes eq false, !false true, the
        // result FALSE, and the existing CC is kept.
        if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? ((Boolean) (Boolean.FALSE)) : ((Boolean) (Boolean.TRUE))))
        {
            current = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        } else
        {
            current = ScriptRuntime.name(context, scope, "CC");
        }
        ScriptRuntime.setName((Scriptable)operand, current, context, scope, "CC");
        // CC is read back by name so that Data is set on whatever CC now holds.
        current = ScriptRuntime.name(context, scope, "CC");
        // Same pattern for CC.Data. getObjectPropNoWarn reads the property without a
        // missing-property warning, and an absent Data gives "undefined", so a new empty object is
        // stored. An existing Data object is simply reassigned to itself.
        if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined") ? ((Boolean) (Boolean.FALSE)) : ((Boolean) (Boolean.TRUE))))
        {
            operand = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        } else
        {
            operand = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        }
        ScriptRuntime.setObjectProp(current, "Data", operand, context);
        // CC.Data is re-read so that Person is attached to the object actually stored.
        current = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        // The name at index k pairs with functions[k] below, so this order decides which query
        // each property reaches. For example, index 2, "getSessionsPersonIsChairOf", must pair
        // with functionId 3.
        Object propertyNames[] = new Object[6];
        propertyNames[0] = "getPresentationsPersonIsSpeakerOf";
        propertyNames[1] = "getPresentationsPersonIsAuthorOf";
        propertyNames[2] = "getSessionsPersonIsChairOf";
        propertyNames[3] = "getPerson";
        propertyNames[4] = "getPersonGeneralInformation";
        propertyNames[5] = "getPersonExtraInformation";
        Object names[] = propertyNames;
        Object functions[] = new Object[6];
        // Each query is a new instance of this class with its own functionId, created in the
        // script scope. That scope becomes its parent scope for dataManager lookups, and
        // enclosingScript links the instance back to the script.
        compass_data_dataPerson function = new compass_data_dataPerson(scope, context, 1);
        function.enclosingScript = script;
        functions[0] = function;
        function = new compass_data_dataPerson(scope, context, 2);
        function.enclosingScript = script;
        functions[1] = function;
        function = new compass_data_dataPerson(scope, context, 3);
        function.enclosingScript = script;
        functions[2] = function;
        function = new compass_data_dataPerson(scope, context, 4);
        function.enclosingScript = script;
        functions[3] = function;
        function = new compass_data_dataPerson(scope, context, 5);
        function.enclosingScript = script;
        functions[4] = function;
        function = new compass_data_dataPerson(scope, context, 6);
        function.enclosingScript = script;
        functions[5] = function;
        Object values[] = functions;
        // A zero for every property makes each one a plain value property rather than a getter or
        // setter.
        int getterSetters[] = new int[6];
        getterSetters[0] = (byte)0;
        getterSetters[1] = (byte)0;
        getterSetters[2] = (byte)0;
        getterSetters[3] = (byte)0;
        getterSetters[4] = (byte)0;
        getterSetters[5] = (byte)0;
        // setObjectProp returns the assigned value, so running the script yields the new
        // CC.Data.Person object. Any earlier Person is replaced.
        return ScriptRuntime.setObjectProp(current, "Person", ScriptRuntime.newObjectLiteral(names, values, getterSetters, context, scope), context);
    }

    /**
     * Runs dataManager.selectList with the speaker query and returns its result unchanged. Rows
     * are the presentations the person speaks at, ordered by day date, then start time, then end
     * time. isFavorite is true when either the presentation or its session is a favorite.
     */
    private static Object queryPresentationsAsSpeaker(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // dataManager is resolved from the scope the function was created in, not the caller's
        // scope, so calls made from other scopes still reach the same object.
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        // A call with fewer than two arguments is padded, so missing values read as undefined
        // instead of running past the array. For example, a call with only a conference ID binds
        // undefined as the person ID.
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        // getPropFunctionAndThis finds selectList on dataManager and stores dataManager as the
        // pending this, which lastStoredScriptable then retrieves, so the two calls must stay
        // adjacent. The array literal supplies the ? placeholder values in order.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, pl.name as placeName, p.isFavorite OR s.isFavorite AS isFavorite FROM Presentations p LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ? AND p.speakerID = ? ORDER BY d.date, p.startTime, p.endTime;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Same call shape as queryPresentationsAsSpeaker, but the rows come from PresentationAuthors
     * joined to Presentations and are matched on author ID. The presentation and session favorite
     * flags come back as two separate columns instead of being combined.
     */
    private static Object queryPresentationsAsAuthor(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, pl.name as placeName, p.isFavorite, s.isFavorite AS isSessionFavorite FROM PresentationAuthors pa INNER JOIN Presentations p ON pa.presentationID = p.ID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ? AND pa.authorID = ? ORDER BY d.date, p.startTime, p.endTime;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Returns the sessions the person chairs or co-chairs, ordered by name, with the type logo and
     * place name. personId is bound twice because the SQL has one placeholder for the chair column
     * and one for the cochair column.
     */
    private static Object querySessionsAsChair(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectList", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ? AND (s.chair = ? OR s.cochair = ?) ORDER BY s.name;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Uses selectOne for a single row: the person's full name, the affiliation name and that
     * institution's favorite flag. The left join keeps the person even when no institution
     * matches.
     */
    private static Object queryPerson(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT p.fullname AS name, i.name AS affiliationName, i.isFavorite FROM Persons p LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND p.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Single-row lookup of name, job, picture, email, the person's own favorite flag and the
     * affiliation name.
     */
    private static Object queryPersonGeneralInformation(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT p.fullname AS name, p.job, p.picture, p.email, p.isFavorite, i.name as affiliationName FROM Persons p LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND p.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    /**
     * Single-row lookup that returns only the full name, under the column name "name".
     */
    private static Object queryPersonExtraInformation(compass_data_dataPerson function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object conferenceId = paddedArgs[0];
        Object personId = paddedArgs[1];
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT p.fullname AS name FROM Persons p WHERE p.conferenceID = ? AND p.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, personId
        }, null, 0, context, scriptable), context, scriptable);
    }

    public compass_data_dataPerson()
    {
        functionId = 0;
    }

    /**
     * Id 1, and any id outside 2 to 6, takes the default branch. Every branch calls the same
     * initScriptFunction, which sets this instance's parent scope to the given scope, the one the
     * queries later read dataManager from.
     */
    public compass_data_dataPerson(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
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

        default:
            initFunction1(context, scriptable);
            break;
        }
    }

    private final void initFunction1(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction2(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction3(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction4(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction5(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction6(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    @Override
    public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        // When no top-level call is active, doTopCall sets one up and re-enters this method, so
        // the switch below always runs inside a top call.
        if(!ScriptRuntime.hasTopCall(context))
        {
            return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
        }
        // functionId picks the body. Ids 1 to 6 run a query, while 0 and any other value fall
        // through to running the script.
        switch(functionId)
        {
        case 1:
            return queryPresentationsAsSpeaker(this, context, scriptable, thisObj, args);

        case 2:
            return queryPresentationsAsAuthor(this, context, scriptable, thisObj, args);

        case 3:
            return querySessionsAsChair(this, context, scriptable, thisObj, args);

        case 4:
            return queryPerson(this, context, scriptable, thisObj, args);

        case 5:
            return queryPersonGeneralInformation(this, context, scriptable, thisObj, args);

        case 6:
            return queryPersonExtraInformation(this, context, scriptable, thisObj, args);
        }
        return runScript(this, context, scriptable, thisObj, args);
    }

    @Override
    public int getLanguageVersion()
    {
    	// 0 is Rhino's default language version.
    	return 0;
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        // Runs the script with the scope serving as both scope and this. args is null, and
        // runScript does not read it.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        // The switch has no cases, so every instance reports an empty name and the query functions
        // stay anonymous.
        switch(functionId)
        {
        }
        return "";
    }

    @Override
    public int getParamCount()
    {
        // Each query function declares two parameters; the script instance declares none.
        switch(functionId)
        {
        default:
            return 0;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return 2;
        }
    }

    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return 2;
        }
    }

    @Override
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            // Index 1 names personID; index 0 and any other index name conferenceID.
            switch(i)
            {
            default:
                return "conferenceID";

            case 1:
                return "personID";
            }

        default:
            return null;
        }
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // Every parameter is reported as non-const, whatever the id.
        switch(functionId)
        {
        default:
            break;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            switch(i)
            {
            }
            break;
        }
        return false;
    }

    /**
     * Set by runScript on each query instance to the script instance that created it.
     */
    private compass_data_dataPerson enclosingScript;
    private Object regexps[];
    /**
     * Chooses which body call runs and what the parameter metadata methods report: 0 for the
     * script, and 1 to 6 for the queries in the order of the names array.
     */
    private int functionId;
}
