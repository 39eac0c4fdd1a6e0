/*
 * Makes sure the globals CC and CC.UI exist, then loads the extendingTable implementation that
 * fits the platform flags in scope. call and exec lead into runScript, which creates CC if it is
 * absent, then CC.UI, and then picks a file to pass to Titanium.include. iOS and Android share one
 * implementation and BlackBerry has its own. If none of the three flags is truthy, it logs an
 * error through Titanium.API.error instead. The value returned by the include or error call
 * becomes the script's result.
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

public class compass_ui_extendingTable extends NativeFunction
    implements Script
{

    private static Object runScript(compass_ui_extendingTable script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Object result = Undefined.instance;
        // Sets CC to a new empty object only when typeof CC is "undefined"; an existing CC, even
        // null, is kept. The ternary over Boolean.FALSE and Boolean.TRUE is true exactly when the
        // typeof result is "undefined".
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");
        // Applies the same default to CC.UI. It must run after the line above because it reads CC,
        // and getObjectPropNoWarn lets the test read a missing UI without a warning.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "UI", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), context);
        // isIos or isAndroid is checked first, then isBB; with isIos and isAndroid false and isBB
        // true, the BlackBerry file is included. Each flag is read as a bare global name, so a
        // flag that is not defined at all raises a ReferenceError rather than counting as false.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isIos")) && !ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid")))
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isBB")))
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "API", context, scope), "error", context, scope), ScriptRuntime.lastStoredScriptable(context), "No implementation for extendingTable", context, scope);
            else
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "impl/extendingTable_blackberry.js", context, scope);
        else
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "impl/extendingTable_iphone_android.js", context, scope);
        return result;
    }

    public compass_ui_extendingTable()
    {
        scriptId = 0;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_ui_extendingTable(), args);
    }

    /**
     * Goes through doTopCall when no top-level call is running; that call re-enters here and
     * reaches runScript.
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

    /**
     * No top-level variables are declared, so CC is set through name binding rather than as a
     * declared var.
     */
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
    private compass_ui_extendingTable selfRef;
}
