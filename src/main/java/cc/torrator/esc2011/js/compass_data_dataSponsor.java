/*
 * Builds a JavaScript namespace object CC.Data.Sponsor whose four functions run fixed SQL queries
 * for one institution or its sessions. A single class serves as both the script and each function:
 * every instance carries a functionId, and call() sends it to runScript or to one of the four
 * query routines. Running the script (id 0) creates the namespace chain if absent and then makes
 * four more instances, ids 1 to 4, as the object's methods. Each query resolves a global
 * dataManager only when invoked, so dataManager must exist by then, not when the script runs.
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

//Rhino-compiled form of the data sponsor script.
//Id 0 runs the script itself; ids 1-4 are the functions it defines on CC.Data.Sponsor.
//Implements the Script interface so it can be executed directly or through TiScriptRunner
public class compass_data_dataSponsor extends NativeFunction
        implements Script
{
    private static Object runScript(compass_data_dataSponsor script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
    {
        //Make sure CC and CC.Data exist, then define CC.Data.Sponsor
        ScriptRuntime.initScript(script, thisObj, __cx, __scope, false);
        String namespaceName = "CC";
        // Same as CC = (typeof CC == "undefined") ? {} : CC, so an existing CC and its other
        // members survive a second run.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, namespaceName), ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.typeofName(__scope, "CC"), "undefined")) ? ScriptRuntime.newObjectLiteral(EMPTY_PROPERTIES, EMPTY_PROPERTIES, new int[0], __cx, __scope) : ScriptRuntime.name(__cx, __scope, "CC"), __cx, __scope, namespaceName);
        // CC.Data is handled the same way. It relies on CC having just been set by the previous
        // statement.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "Data", ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(__cx, __scope, "CC"), "Data", __cx)), "undefined")) ? ScriptRuntime.newObjectLiteral(EMPTY_PROPERTIES, EMPTY_PROPERTIES, new int[0], __cx, __scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "Data", __cx, __scope), __cx);
        Object varObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "Data", __cx, __scope);
        String id = "Sponsor";
        // Each method is a new instance of this class with its own id. The constructor gives it
        // the current scope as parent, which the query routines later use to find dataManager.
        Object sponsorFunction = new compass_data_dataSponsor(__scope, __cx, 1);
        ((compass_data_dataSponsor)sponsorFunction).delegate = script;
        Object generalInfoFunction = new compass_data_dataSponsor(__scope, __cx, 2);
        ((compass_data_dataSponsor)generalInfoFunction).delegate = script;
        Object extraInfoFunction = new compass_data_dataSponsor(__scope, __cx, 3);
        ((compass_data_dataSponsor)extraInfoFunction).delegate = script;
        Object sessionsFunction = new compass_data_dataSponsor(__scope, __cx, 4);
        ((compass_data_dataSponsor)sessionsFunction).delegate = script;
        // The keys pair with the values by position, so getSponsor is id 1 and
        // getSessionsBySponsor is id 4. The zero flags mark each entry as an ordinary property
        // rather than a getter or setter. Any earlier CC.Data.Sponsor is replaced, and the
        // assigned object is the script's result.
        return ScriptRuntime.setObjectProp(varObj, id, ScriptRuntime.newObjectLiteral(SPONSOR_FUNCTION_NAMES, new Object[] {
            sponsorFunction, generalInfoFunction, extraInfoFunction, sessionsFunction
        }, new int[] {
            0, 0, 0, 0
        }, __cx, __scope), __cx);
    }

    /**
     * Backs getSponsor. It returns the single Institutions row for a conference and institution
     * id, with name, info, logo and favourite flag.
     */
    private static Object selectInstitutionLogo(compass_data_dataSponsor script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
    {
        // Names are looked up from the scope the function was created in, not from the caller's
        // scope argument.
        Scriptable __parent__ = script.getParentScope();
        // Calls with fewer than two arguments are padded with undefined. For example getSponsor(3)
        // queries with [3, undefined], which matches no row in SQL.
        Object arguments_dup[] = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);
        Object arguments[] = arguments_dup;
        Object conferenceId = arguments[0];
        Object sponsorId = arguments[1];
        String sql = "SELECT i.name, i.info, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;";
        String fun = "selectOne";
        // Rhino throws a ReferenceError here if no dataManager is visible in that scope.
        Object dataManagerRef = ScriptRuntime.name(__cx, __parent__, "dataManager");
        Object dataManager = dataManagerRef;
        Object paramValues[] = {
            conferenceId, sponsorId
        };
        Object params = OptRuntime.newArrayLiteral(paramValues, null, 0, __cx, __parent__);
        // getPropFunctionAndThis fetches dataManager.selectOne and stores dataManager as the
        // pending this. lastStoredScriptable reads that value back, so the two must stay in this
        // order. The result is whatever selectOne returns for sql and the [conferenceId,
        // sponsorId] array.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(dataManager, fun, __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx), sql, params, __cx, __parent__);
    }

    /**
     * Backs getSponsorGeneralInformation, using the same padding and dataManager lookup as
     * getSponsor.
     */
    private static Object selectInstitutionWebsite(compass_data_dataSponsor script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
    {
        Scriptable __parent__ = script.getParentScope();
        Object arguments_dup[] = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);
        Object arguments[] = arguments_dup;
        Object conferenceId = arguments[0];
        Object sponsorId = arguments[1];
        // The LEFT JOIN keeps an institution that has no matching place, and its placeName then
        // comes back null.
        String sql = "SELECT i.name, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;";
        String fun = "selectOne";
        Object dataManagerRef = ScriptRuntime.name(__cx, __parent__, "dataManager");
        Object dataManager = dataManagerRef;
        Object paramValues[] = {
            conferenceId, sponsorId
        };
        Object params = OptRuntime.newArrayLiteral(paramValues, null, 0, __cx, __parent__);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(dataManager, fun, __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx), sql, params, __cx, __parent__);
    }

    /**
     * Backs getSponsorExtraInformation, returning only the name and info columns of the same row.
     */
    private static Object selectInstitutionInfo(compass_data_dataSponsor script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
    {
        Scriptable __parent__ = script.getParentScope();
        Object arguments_dup[] = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);
        Object arguments[] = arguments_dup;
        Object conferenceId = arguments[0];
        Object sponsorId = arguments[1];
        String sql = "SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;";
        String fun = "selectOne";
        Object dataManagerRef = ScriptRuntime.name(__cx, __parent__, "dataManager");
        Object dataManager = dataManagerRef;
        Object paramValues[] = {
            conferenceId, sponsorId
        };
        Object params = OptRuntime.newArrayLiteral(paramValues, null, 0, __cx, __parent__);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(dataManager, fun, __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx), sql, params, __cx, __parent__);
    }

    /**
     * Backs getSessionsBySponsor. Unlike the other three it calls selectList, because a sponsor
     * can have many sessions.
     */
    private static Object selectSessionsBySponsor(compass_data_dataSponsor script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
    {
        Scriptable __parent__ = script.getParentScope();
        Object arguments_dup[] = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);
        Object arguments[] = arguments_dup;
        Object conferenceId = arguments[0];
        Object sponsorId = arguments[1];
        // The sessions are filtered on conference and sponsor id, then ordered by day date, start
        // time and end time. The LEFT JOINs keep sessions whose place, type, timeframe or day is
        // missing instead of dropping them.
        String sql = "SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName FROM Sessions s LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.sponsorID = ? ORDER BY d.date, s.startTime, s.endTime;";
        String fun = "selectList";
        Object dataManagerRef = ScriptRuntime.name(__cx, __parent__, "dataManager");
        Object dataManager = dataManagerRef;
        Object paramValues[] = {
            conferenceId, sponsorId
        };
        Object params = OptRuntime.newArrayLiteral(paramValues, null, 0, __cx, __parent__);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(dataManager, fun, __cx, __parent__), ScriptRuntime.lastStoredScriptable(__cx), sql, params, __cx, __parent__);
    }

    /**
     * All four variants do the same thing: attach the parent scope and Function prototype so the
     * instance acts as a JavaScript function.
     */
    private final void initVariant1(Context __cx, Scriptable __scope)
    {
        initScriptFunction(__cx, __scope);
    }

    private final void initVariant2(Context __cx, Scriptable __scope)
    {
        initScriptFunction(__cx, __scope);
    }

    private final void initVariant3(Context __cx, Scriptable __scope)
    {
        initScriptFunction(__cx, __scope);
    }

    private final void initVariant4(Context __cx, Scriptable __scope)
    {
        initScriptFunction(__cx, __scope);
    }

    /**
     * Used for the script itself (id 0). It takes no scope here because exec supplies one when the
     * script runs.
     */
    public compass_data_dataSponsor()
    {
        functionId = 0;
    }

    public compass_data_dataSponsor(Scriptable __scope, Context __cx, int funID)
    {
        functionId = funID;
        // An id outside 1 to 4 falls into case 1. Since every variant runs the same init, any id
        // gets an identical setup.
        switch(functionId) {
        default:
        case 1:
            initVariant1(__cx, __scope);
            break;

        case 2:
            initVariant2(__cx, __scope);
            break;

        case 3:
            initVariant3(__cx, __scope);
            break;

        case 4:
            initVariant4(__cx, __scope);
            break;
        }
    }

    public static void main(String args[])
    {
        // Hands a fresh id-0 instance and the command-line arguments to TiScriptRunner.
        TiScriptRunner.main(new compass_data_dataSponsor(), args);
    }

    @Override
    public final Object call(Context __cx, Scriptable __scope, Scriptable thisObj, Object args[])
    {
        // On the first entry from Java, doTopCall sets up Rhino's top-level call state and then
        // calls back into this method.
        if(!ScriptRuntime.hasTopCall(__cx))
            return ScriptRuntime.doTopCall(this, __cx, __scope, thisObj, args);
        Object result = Undefined.instance;
        switch(functionId) {
        case 0:
        // Any unknown id runs the whole script again, not a query.
        default:
            result = runScript(this, __cx, __scope, thisObj, args);
            break;

        case 1:
            result = selectInstitutionLogo(this, __cx, __scope, thisObj, args);
            break;

        case 2:
            result = selectInstitutionWebsite(this, __cx, __scope, thisObj, args);
            break;

        case 3:
            result = selectInstitutionInfo(this, __cx, __scope, thisObj, args);
            break;

        case 4:
            result = selectSessionsBySponsor(this, __cx, __scope, thisObj, args);
            break;
        }
        return result;
    }

    @Override
    public final Object exec(Context __cx, Scriptable __scope)
    {
        // runScript never reads args, so passing null is fine for the id-0 instance.
        return call(__cx, __scope, __scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id gets an empty name. The methods are known to scripts only through their keys in
        // the object literal.
        String name = "";
        switch(functionId) {
        case 0:
        default:
            name = "";
            break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The query functions have two parameters and no local variables, so this count equals
        // getParamCount for every id.
        int count = 0;
        switch(functionId) {
        case 0:
        default:
            count = 0;
            break;

        case 1:
            count = 2;
            break;

        case 2:
            count = 2;
            break;

        case 3:
            count = 2;
            break;

        case 4:
            count = 2;
            break;
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        // Rhino uses this as the function's declared length: 2 for each query and 0 for the
        // script.
        int count = 0;
        switch(functionId) {
        case 0:
        default:
            count = 0;
            break;

        case 1:
            count = 2;
            break;

        case 2:
            count = 2;
            break;

        case 3:
            count = 2;
            break;

        case 4:
            count = 2;
            break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter of any function is a constant, whatever the index.
        boolean var = false;
        switch(functionId) {
        case 0:
        default:
            var = false;
            break;

        case 1:
            switch(index) {
            case 0:
            default:
                var = false;
                break;
            }
            break;

        case 2:
            switch(index) {
            case 0:
            default:
                var = false;
                break;
            }
            break;

        case 3:
            switch(index) {
            case 0:
            default:
                var = false;
                break;
            }
            break;

        case 4:
            switch(index) {
            case 0:
            default:
                var = false;
                break;
            }
            break;
        }
        return var;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // For ids 1 to 4, index 1 gives sponsorID and every other index gives conferenceID. The
        // script itself has no parameters, so it gets null.
        String name = null;
        switch(functionId) {
        case 0:
        default:
            name = null;
            break;

        case 1:
            switch(index) {
            default:
                name = "conferenceID";
                break;

            case 1:
                name = "sponsorID";
                break;
            }
            break;

        case 2:
            switch(index) {
            default:
                name = "conferenceID";
                break;

            case 1:
                name = "sponsorID";
                break;
            }
            break;

        case 3:
            switch(index) {
            default:
                name = "conferenceID";
                break;

            case 1:
                name = "sponsorID";
                break;
            }
            break;

        case 4:
            switch(index) {
            default:
                name = "conferenceID";
                break;

            case 1:
                name = "sponsorID";
                break;
            }
            break;
        }
        return name;
    }

    /**
     * Set once in a constructor and read by call() and the metadata methods to choose a branch.
     */
    private int functionId;
    private Object regexps[];
    private compass_data_dataSponsor delegate;
    /**
     * Rhino's shared empty array, passed as both keys and values to build an empty {}.
     */
    private static final Object EMPTY_PROPERTIES[] = ScriptRuntime.emptyArgs;
    /**
     * Must stay in the same order as the function values array in runScript, since position alone
     * links each name to its query.
     */
    private static final Object SPONSOR_FUNCTION_NAMES[] = {
        "getSponsor", "getSponsorGeneralInformation", "getSponsorExtraInformation", "getSessionsBySponsor"
    };

}
