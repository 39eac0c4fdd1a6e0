/*
 * Makes sure Gyro.APP exists, then loads the screen manager implementation named after the running
 * OS. runScript, reached through call or exec, first defaults Gyro.APP to an empty object. It then
 * calls Titanium.include with a path built from Titanium.Platform.osname, and the include's return
 * value is the script's result.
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

public class gyro_app_screenmanager extends NativeFunction
    implements Script
{

    private static Object runScript(gyro_app_screenmanager script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Object result = Undefined.instance;
        // Only Gyro.APP is defaulted, not Gyro itself, so Gyro must already be defined in scope or
        // the name lookup fails. Any existing APP value other than undefined is kept.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "Gyro"), "APP", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "Gyro"), "APP", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Gyro"), "APP", context, scope), context);
        // The path is "impl/screenmanager_" + osname + ".js", so osname "android" gives
        // "impl/screenmanager_android.js". ScriptRuntime.add follows JavaScript + rules, so a
        // missing osname would yield "impl/screenmanager_undefined.js".
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add((Object)ScriptRuntime.add("impl/screenmanager_", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope)), ".js"), context, scope);
        return result;
    }

    public gyro_app_screenmanager()
    {
        scriptId = 0;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new gyro_app_screenmanager(), args);
    }

    /**
     * Starts a top-level call through doTopCall if none is active; that call comes back here and
     * runs runScript.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        else
            return runScript(this, context, scope, thisObj, args);
    }

    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamAndVarCount()
    {
        return 0;
    }

    public int getParamCount()
    {
        return 0;
    }

    public boolean getParamOrVarConst(int i)
    {
        return false;
    }

    public String getParamOrVarName(int i)
    {
        return null;
    }

    private Object regexps[];
    private int scriptId;
    private gyro_app_screenmanager selfRef;
}
