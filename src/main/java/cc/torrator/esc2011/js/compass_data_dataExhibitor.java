/*
 * Builds an Exhibitor object on the global CC.Data object, with two JavaScript functions that read
 * one Institutions row through a global dataManager. One Rhino NativeFunction class has three
 * roles, chosen by functionId: 0 is the top-level script, and 1 and 2 are the two query functions
 * it creates. call guarantees a Rhino top call and then dispatches on that id, so runScript must
 * run before either query function is reachable from script. Both functions take (conferenceID,
 * exhibitorID), and the metadata getters report the same two names for each.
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

public class compass_data_dataExhibitor extends NativeFunction
    implements Script
{
    private static Object runScript(compass_data_dataExhibitor dataExhibitor, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(dataExhibitor, thisObj, context, scope, false);
        Object undefined = Undefined.instance;
        // When typeof CC equals "undefined" the test yields TRUE and CC gets a new empty object
        // literal; otherwise CC is reassigned to itself, so an existing CC and its members
        // survive.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");
        // The same guard keeps an existing CC.Data, using getObjectPropNoWarn for the typeof read
        // of a possibly missing member.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), context);
        Object dataObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        Object propertyNames[] = {
            "getExhibitorGeneralInformation", "getExhibitorExtraInformation"
        };
        Object functions[] = new Object[2];
        compass_data_dataExhibitor generalInfoFunction = new compass_data_dataExhibitor(scope, context, 1);
        generalInfoFunction.enclosing = dataExhibitor;
        functions[0] = generalInfoFunction;
        compass_data_dataExhibitor extraInfoFunction = new compass_data_dataExhibitor(scope, context, 2);
        extraInfoFunction.enclosing = dataExhibitor;
        functions[1] = extraInfoFunction;
        // The zero flags mark both entries as plain value properties, not getters or setters; any
        // earlier CC.Data.Exhibitor is replaced.
        return ScriptRuntime.setObjectProp(dataObject, "Exhibitor", ScriptRuntime.newObjectLiteral(propertyNames, functions, new int[] {
            0, 0
        }, context, scope), context);
    }

    private static Object getExhibitorGeneralInformation(compass_data_dataExhibitor dataExhibitor, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // dataManager is looked up in the scope the function was created in, not in the caller's
        // scope.
        Scriptable parentscope = dataExhibitor.getParentScope();
        // Missing arguments become undefined; for example getExhibitorGeneralInformation(3) binds
        // conferenceId 3 and exhibitorId undefined.
        Object paddedArgs[] = (args.length < 2)
                ? ScriptRuntime.padArguments(args, 2)
                : args;

        Object conferenceId = paddedArgs[0];
        Object exhibitorId = paddedArgs[1];
        // The LEFT JOIN still returns an institution whose placeID matches no Places row, with
        // placeName null. The ID filter combined with selectOne expects at most one row.
        // getPropFunctionAndThis runs before lastStoredScriptable, so selectOne is called with
        // dataManager as this.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentscope, "dataManager"), "selectOne", context, parentscope), ScriptRuntime.lastStoredScriptable(context), "SELECT i.name, i.logo, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, exhibitorId
        }, null, 0, context, parentscope), context, parentscope);
    }

    private static Object getExhibitorExtraInformation(compass_data_dataExhibitor dataExhibitor, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentscope = dataExhibitor.getParentScope();
        Object paddedArgs[] = (args.length < 2)
                ? ScriptRuntime.padArguments(args, 2)
                : args;

        Object conferenceId = paddedArgs[0];
        Object exhibitorId = paddedArgs[1];
        // This query uses the same filter but returns only name and info, with no join.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentscope, "dataManager"), "selectOne", context, parentscope), ScriptRuntime.lastStoredScriptable(context), "SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, exhibitorId
        }, null, 0, context, parentscope), context, parentscope);
    }

    public compass_data_dataExhibitor()
    {
        functionId = 0;
    }

    /**
     * Ids other than 1 and 2 also take the init1 path.
     */
    public compass_data_dataExhibitor(Scriptable scope, Context context, int i)
    {
        functionId = i;
        switch(i)
        {
        case 1:
            init1(context, scope);
            break;

        case 2:
            init2(context, scope);
            break;

        default:
            init1(context, scope);
            break;
        }
    }

    private final void init1(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void init2(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_data_dataExhibitor(), args);
    }

    /**
     * With no top call active, doTopCall sets one up and calls back into this method, which then
     * dispatches; any id other than 1 or 2 runs the script body.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        if(!ScriptRuntime.hasTopCall(context))
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        else
            switch(functionId)
            {
            case 1:
                result = getExhibitorGeneralInformation(this, context, scope, thisObj, args);
                break;
            case 2:
                result = getExhibitorExtraInformation(this, context, scope, thisObj, args);
                break;
            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        return result;
    }

    /**
     * Runs as a script, with scope as both scope and this; the null args are never read by
     * runScript.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId)
        {
        }
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Both functions report two parameters and no extra locals; the script itself reports zero.
     */
    public int getParamAndVarCount()
    {
        int result;
        switch(functionId)
        {
        default:
            result = 0;
            break;
        case 1:
            result = 2;
            break;
        case 2:
            result = 2;
            break;
        }
        return result;
    }

    public int getParamCount()
    {
        int result;
        switch(functionId)
        {
        default:
            result = 0;
            break;
        case 1:
            result = 2;
            break;
        case 2:
            result = 2;
            break;
        }
        return result;
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            default:
                return false;
            }

        case 2:
            switch(index)
            {
            default:
                return false;
            }

        default:
            return false;
        }
    }

    /**
     * For ids 1 and 2, index 1 gives exhibitorID and any other index gives conferenceID; id 0
     * gives null.
     */
    public String getParamOrVarName(int index)
    {
        String result;
        switch(functionId)
        {
        default:
            result = null;
            break;
        case 1:
            switch(index)
            {
            default:
                result = "conferenceID";
                break;
            case 1:
                result = "exhibitorID";
                break;
            }
            break;
        case 2:
            switch(index)
            {
            default:
                result = "conferenceID";
                break;
            case 1:
                result = "exhibitorID";
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Holds the script instance that created this function object.
     */
    private compass_data_dataExhibitor enclosing;
    private Object regExpData[];
    /**
     * Selects the body call runs: 0 the script, 1 general information, 2 extra information.
     */
    private int functionId;
}
