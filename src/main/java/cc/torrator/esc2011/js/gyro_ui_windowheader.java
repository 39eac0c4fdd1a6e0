/*
 * Loads a platform-specific window header script by calling Titanium.include with
 * "impl/windowheader_" + Titanium.Platform.osname + ".js"; an osname of "android" gives
 * "impl/windowheader_android.js". call makes sure a top-level call is active and then runs
 * runScript. fnType is only ever 0 here, so the metadata describes an anonymous function with no
 * parameters or locals.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class gyro_ui_windowheader
    extends NativeFunction
    implements Script
{

    private gyro_ui_windowheader outer;
    private Object[] _re;
    private int fnType;

    public gyro_ui_windowheader()
    {
        fnType = 0;
    }

    public static void main(String _scriptArgs[])
    {
        TiScriptRunner.main(new gyro_ui_windowheader(), _scriptArgs);
    }

    @Override
    public final Object call(Context cx, Scriptable _funcScope, Scriptable _scopeChain, Object args[])
    {
        // Without an active top call, doTopCall sets one up and re-enters call, which then runs
        // runScript.
        return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, _funcScope, _scopeChain, args) : runScript(this, cx, _funcScope, _scopeChain, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable _scopeChain)
    {
        return call(cx, _scopeChain, _scopeChain, null);
    }

    @Override
    public String getFunctionName()
    {
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        return 0;
    }

    @Override
    public int getParamCount()
    {
        int _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = 0;
            break;
        }
        return _jaxerVal;
    }

    @Override
    public boolean getParamOrVarConst(int idx)
    {
        boolean _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = false;
            break;
        }
        return _jaxerVal;
    }

    @Override
    public String getParamOrVarName(int idx)
    {
        String _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = null;
            break;
        }
        return _jaxerVal;
    }

    private static Object runScript(gyro_ui_windowheader _thisfn, Context cx, Scriptable _ctorScope, Scriptable _scopeChain, Object args[])
    {
        ScriptRuntime.initScript(_thisfn, _scopeChain, cx, _ctorScope, false);
        // include's this object is taken right after the lookup, because lastStoredScriptable
        // returns what getPropFunctionAndThis stored.
        Callable includeFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "include", cx, _ctorScope);
        Scriptable titanium = ScriptRuntime.lastStoredScriptable(cx);
        // Loads the platform specific header implementation
        Object osName = ScriptRuntime.name(cx, _ctorScope, "Titanium");
        osName = ScriptRuntime.getObjectProp(osName, "Platform", cx, _ctorScope);
        osName = ScriptRuntime.getObjectProp(osName, "osname", cx, _ctorScope);
        // add follows JS + here, so an undefined osname yields "impl/windowheader_undefined.js".
        Object path = ScriptRuntime.add("impl/windowheader_", osName);
        path = ScriptRuntime.add(path, ".js");
        // The script's result is whatever include returns.
        return OptRuntime.call1(includeFn, titanium, path, cx, _ctorScope);
    }

}
