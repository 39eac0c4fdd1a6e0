/*
 * Builds a Day object on the global CC.Data object, with two JavaScript functions that query day
 * and timeframe rows through a global dataManager. One Rhino NativeFunction class has three roles,
 * chosen by functionId: 0 is the top-level script, and 1 and 2 are the two functions it creates.
 * Every entry goes through call, which first makes sure a Rhino top call is active and then
 * dispatches on functionId. runScript must therefore run once before getDay or getTimeframes exist
 * for script code to call.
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

public class compass_data_dataDay extends NativeFunction
    implements Script
{
    private static Object runScript(compass_data_dataDay dataDay, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(dataDay, thisObj, context, scope, false);
        Object undefined = Undefined.instance;
        // The test is inverted twice: when typeof CC equals "undefined" the result is TRUE and CC
        // gets a new empty object literal; otherwise CC is reassigned to itself, so an existing CC
        // is reused.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");
        // The same guard applies one level down: an existing CC.Data is kept, and
        // getObjectPropNoWarn reads a possibly missing Data member for the typeof test.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), context);
        Object dataObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        Object propertyNames[] = {
            "getDay", "getTimeframes"
        };
        Object functions[] = new Object[2];
        compass_data_dataDay dayFunction = new compass_data_dataDay(scope, context, 1);
        dayFunction.enclosing = dataDay;
        functions[0] = dayFunction;
        compass_data_dataDay timeframesFunction = new compass_data_dataDay(scope, context, 2);
        timeframesFunction.enclosing = dataDay;
        functions[1] = timeframesFunction;
        // The zero flags make getDay and getTimeframes plain value properties rather than getters
        // or setters; any earlier CC.Data.Day is replaced.
        return ScriptRuntime.setObjectProp(dataObject, "Day", ScriptRuntime.newObjectLiteral(propertyNames, functions, new int[] {
            0, 0
        }, context, scope), context);
    }

    private static Object getDay(compass_data_dataDay dataDay, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // dataManager resolves from the scope the function was created in, not from the caller's
        // scope.
        Scriptable parentscope = dataDay.getParentScope();
        Object paddedArgs[];
        // Calling getDay() with no arguments pads to one slot, so dayId becomes undefined and is
        // still passed as the single bind value.
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        else
            paddedArgs = args;
        Object dayId = paddedArgs[0];
        // getPropFunctionAndThis stores dataManager as the receiver, and lastStoredScriptable then
        // reads it, so selectOne runs with dataManager as this. Java's left-to-right argument
        // evaluation keeps these two calls in the needed order.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentscope, "dataManager"), "selectOne", context, parentscope), ScriptRuntime.lastStoredScriptable(context), "SELECT d.name , d.info, d.date FROM Days d WHERE d.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            dayId
        }, null, 0, context, parentscope), context, parentscope);
    }

    private static Object getTimeframes(compass_data_dataDay dataDay, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentscope = dataDay.getParentScope();
        // Pads to two slots; for example getTimeframes(7) gives conferenceId 7 and dayId
        // undefined.
        Object paddedArgs[] = (args.length < 2)
                ? ScriptRuntime.padArguments(args, 2)
                : args;
        Object conferenceId = paddedArgs[0];
        Object dayId = paddedArgs[1];
        // Bind values follow placeholder order: conference first, then day.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentscope, "dataManager"), "selectList", context, parentscope), ScriptRuntime.lastStoredScriptable(context), "SELECT tf.ID, tf.name, tf.info, tf.startTime, tf.endTime FROM Timeframes tf WHERE tf.conferenceID = ? AND tf.dayID = ? ORDER BY tf.startTime, tf.endTime;", OptRuntime.newArrayLiteral(new Object[] {
            conferenceId, dayId
        }, null, 0, context, parentscope), context, parentscope);
    }

    public compass_data_dataDay()
    {
        functionId = 0;
    }

    /**
     * Ids other than 1 and 2 also take the init1 path.
     */
    public compass_data_dataDay(Scriptable scope, Context context, int i)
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
        TiScriptRunner.main(new compass_data_dataDay(), args);
    }

    /**
     * With no top call active, doTopCall sets one up and calls back into this method, which then
     * takes the dispatch branch. Any id other than 1 or 2 runs the script body.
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
                result = getDay(this, context, scope, thisObj, args);
                break;
            case 2:
                result = getTimeframes(this, context, scope, thisObj, args);
                break;
            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        return result;
    }

    /**
     * Runs as a script, with scope used as both scope and this; args is null, and runScript never
     * reads it.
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

    public int getParamAndVarCount()
    {
        int result;
        switch(functionId)
        {
        default:
            result = 0;
            break;
        case 1:
            result = 1;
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
            result = 1;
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
        case 2:
            switch(index)
            {
            default:
                return false;
            }

        case 1:
        default:
            return false;
        }
    }

    /**
     * For id 2, index 1 gives dayID and any other index gives conferenceID; id 1 gives dayID for
     * any index; id 0 gives null.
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
            result = "dayID";
            break;
        case 2:
            switch(index)
            {
            default:
                result = "conferenceID";
                break;
            case 1:
                result = "dayID";
                break;
            }
            break;
        }
        return result;
    }

    private compass_data_dataDay enclosing;
    private Object regExpData[];
    /**
     * Selects the body call runs: 0 the script, 1 getDay, 2 getTimeframes.
     */
    private int functionId;
}
