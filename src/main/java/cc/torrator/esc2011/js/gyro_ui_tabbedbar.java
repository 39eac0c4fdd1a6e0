/*
 * Loads the platform-specific tabbed bar script when run. It builds the path "impl/tabbedbar_" +
 * Titanium.Platform.osname + ".js", passes it to Titanium.include, and returns that call's result.
 * call goes through doTopCall when no top-level call is active, then runs runScript.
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

public class gyro_ui_tabbedbar extends NativeFunction implements Script {
    /**
     * Stays 0, since this class has only the one script body.
     */
    private int functionId = 0;
    private Object[] extra;
    private gyro_ui_tabbedbar definingFunction;

    private static Object runScript (
        gyro_ui_tabbedbar owner,
        Context context,
        Scriptable variableObject,
        Scriptable thisObject,
        Object[] args) {

        Scriptable scope;
        Callable include;
        Scriptable includeThis;
        Object path;

        ScriptRuntime.initScript(owner,
                                 thisObject,
                                 context,
                                 variableObject,
                                 false);
        scope = variableObject;
        {
            // The include function and its this object are captured as a pair;
            // lastStoredScriptable must be read right after the getPropFunctionAndThis that stored
            // it.
            include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope);
            includeThis = ScriptRuntime.lastStoredScriptable(context);
        }
        // includes the platform specific implementation, e.g. impl/tabbedbar_android.js
        path = ScriptRuntime.add("impl/tabbedbar_"
                                ,ScriptRuntime.getObjectProp(
                                       ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"),"Platform",context,scope),                                "osname",context,scope));
        // ScriptRuntime.add follows JavaScript + rules, so the parts are joined as strings; an
        // undefined osname would produce "impl/tabbedbar_undefined.js".
        path = ScriptRuntime.add(path,".js");
        return OptRuntime.call1(include, includeThis,path,context,scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new gyro_ui_tabbedbar(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj,
        Object[] args) {

        // Sets up a top-level call first if none is active; doTopCall then calls back in, and
        // runScript runs.
        return
            ScriptRuntime.hasTopCall(context)
            ? runScript(this, context, scope, thisObj, args)
            : ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    }

    public final Object exec(Context context, Scriptable scope) {

        // Uses scope as both scope and this; runScript ignores the null args.
        return call(context, scope, scope, null);
    }

    public int getLanguageVersion() {

        return 0;
    }

    /**
     * The script has no name, parameters or variables, which the following metadata methods
     * report.
     */
    public String getFunctionName() {

        return "";
    }

    public int getParamCount() {

        return 0;
    }

    public int getParamAndVarCount() {

        return 0;
    }

    public String getParamOrVarName(int index) {

        return null;
    }

    public boolean getParamOrVarConst(int index) {

        return false;
    }
}
