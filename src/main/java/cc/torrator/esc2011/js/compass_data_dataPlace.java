/*
 * Defines the JavaScript namespace CC.Data.Place with one function, getPlace, which looks up a
 * place by ID through dataManager.selectOne. One class covers both roles by functionId. Id 0 runs
 * the script, which creates CC and CC.Data when they are missing and publishes an object literal
 * holding a functionId 1 instance. Id 1 runs the query, which resolves dataManager from the scope
 * it was created in, so the script run must come first.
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

public class compass_data_dataPlace
    extends NativeFunction
    implements Script
{

	public static void main(String args[])
    {
        // Passes a script instance (functionId 0) and the command-line arguments to
        // TiScriptRunner.main.
        TiScriptRunner.main(new compass_data_dataPlace(), args);
    }

    // Ensures CC and CC.Data exist, then defines CC.Data.Place with its query function.
    private static Object runScript(compass_data_dataPlace script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Object current = Undefined.instance;
        Object operand = ScriptRuntime.bind(context, scope, "CC");
        // True only when typeof CC is "undefined", in which case CC becomes a new empty object.
        // Otherwise the existing value is kept and reassigned to itself through the scope that
        // bind found.
        if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? ((Boolean) (Boolean.FALSE)) : ((Boolean) (Boolean.TRUE))))
        {
            current = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        } else
        {
            current = ScriptRuntime.name(context, scope, "CC");
        }
        ScriptRuntime.setName((Scriptable)operand, current, context, scope, "CC");
        current = ScriptRuntime.name(context, scope, "CC");
        // Same test for CC.Data, read without a missing-property warning. An existing Data object
        // survives, and only a missing one is replaced by an empty object.
        if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined") ? ((Boolean) (Boolean.FALSE)) : ((Boolean) (Boolean.TRUE))))
        {
            operand = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        } else
        {
            operand = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        }
        ScriptRuntime.setObjectProp(current, "Data", operand, context);
        current = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);
        Object names[] = new Object[1];
        names[0] = "getPlace";
        Object functions[] = new Object[1];
        compass_data_dataPlace function = new compass_data_dataPlace(scope, context, 1);
        function.enclosingScript = script;
        functions[0] = function;
        int getterSetters[] = new int[1];
        getterSetters[0] = (byte)0;
        // Every run replaces CC.Data.Place with a new literal whose single plain property,
        // getPlace, holds the query function. The assigned object is the script's result.
        return ScriptRuntime.setObjectProp(current, "Place", ScriptRuntime.newObjectLiteral(names, functions, getterSetters, context, scope), context);
    }
    
    /**
     * Takes only placeID, pads a missing argument to undefined, and returns the single row from
     * selectOne with the place's ID, name and X and Y position. Unlike the person queries, it is
     * not filtered by conference ID.
     */
    private static Object queryPlace(compass_data_dataPlace function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = function.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        }
        Object placeId = paddedArgs[0];
        // The selectOne lookup and the lastStoredScriptable read, which yields dataManager as
        // this, must stay adjacent.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "dataManager"), "selectOne", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT pl.ID, pl.name, pl.positionX, pl.positionY FROM Places pl WHERE pl.ID = ?;", OptRuntime.newArrayLiteral(new Object[] {
            placeId
        }, null, 0, context, scriptable), context, scriptable);
    }
    
    public compass_data_dataPlace()
    {
        functionId = 0;
    }

    /**
     * Every id, including 1, goes through initFunction1, which makes the given scope this
     * instance's parent scope.
     */
    public compass_data_dataPlace(Scriptable scope, Context context, int functionID)
    {
        functionId = functionID;
        switch(functionID)
        {
        default:
            initFunction1(context, scope);
            break;
        }
    }
    
    private final void initFunction1(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Sets up a top-level call when none is active and then re-enters. Once inside, functionId
        // 1 runs the query and any other id runs the script.
        if(!ScriptRuntime.hasTopCall(context))
        {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        switch(functionId)
        {
        case 1:
            return queryPlace(this, context, scope, thisObj, args);

        default:
            return runScript(this, context, scope, thisObj, args);
        }
    }
    
    @Override
    public int getLanguageVersion()
    {
    	return 0;
    }

    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script with the scope as both scope and this; runScript never reads the null
        // args.
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
    	switch(functionId)
        {
        }
    	
        return "";
    }

    @Override
    public int getParamCount()
    {
    	// The query declares one parameter and the script none.
    	switch(functionId)
        {
        default:
            return 0;
        case 1:
            return 1;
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
            return 1;
        }
    }

    @Override
    public String getParamOrVarName(int parameterIndex)
    {
        switch(functionId)
        {
        case 1:
            // Every index maps to placeID, since the query has only that one parameter.
            switch(parameterIndex)
            {
            default:
                return "placeID";
            }

        default:
            return null;
        }
    }
    
    @Override
    public boolean getParamOrVarConst(int paramOrVarIndex)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
        	switch(paramOrVarIndex)
            {
            }
            break;
        }
        // No parameter is ever reported as const.
        return false;
    }

    private compass_data_dataPlace enclosingScript;
    private Object regexps[];
    /**
     * 0 for the script instance and 1 for the getPlace function; it selects the body in call and
     * the answers of the metadata methods.
     */
    private int functionId;
}
