/*
 * Runs a script that includes two files through the global Titanium object: first "/gyro/gyro.js",
 * then "/compass/mainESC.js". The script returns the result of the second include. main passes a
 * fresh instance to TiScriptRunner. call either starts a top-level call through doTopCall or runs
 * runScript directly. The parameter and variable metadata methods describe a body with no
 * parameters or local variables.
 */
package cc.torrator.esc2011.js;

public class app extends org.mozilla.javascript.NativeFunction
    implements org.mozilla.javascript.Script
{

    // Titanium.include("/gyro/gyro.js"); Titanium.include("/compass/mainESC.js");
    private static java.lang.Object
    runScript(app script,
         org.mozilla.javascript.Context cx,
         org.mozilla.javascript.Scriptable scope,
         org.mozilla.javascript.Scriptable thisObj,
         java.lang.Object[] args)
    {
        // Prepares script-level declarations in scope before any statement of the body runs.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        java.lang.Object undefined = org.mozilla.javascript.Undefined.instance;
        java.lang.Object
        titanium = 
        org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium");
        org.mozilla.javascript.Callable
        include = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(titanium, "include", cx, scope);
        // lastStoredScriptable returns the this-object recorded by the getPropFunctionAndThis call
        // just before it, so include runs with Titanium as its this.
        org.mozilla.javascript.optimizer.OptRuntime.call1(include, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/gyro/gyro.js", cx, scope);
        // Titanium and include are resolved again instead of reusing the earlier values, so a
        // reassignment made by the first included file is seen here.
        titanium = 
        org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium");
        include = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(titanium, "include", cx, scope);
        java.lang.Object
        result = 
        org.mozilla.javascript.optimizer.OptRuntime.call1(include, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/compass/mainESC.js", cx, scope);
        return result;
    }

    public app()
    {
        this.functionId = 0;
    }

    public static void main(java.lang.String[] args)
    {
        org.appcelerator.titanium.TiScriptRunner.main(new app(), args);
    }

    @Override
    public final java.lang.Object call(org.mozilla.javascript.Context cx,
                                       org.mozilla.javascript.Scriptable scope,
                                       org.mozilla.javascript.Scriptable thisObj,
                                       java.lang.Object[] args)
    {
        // When the context has no active top-level call, doTopCall sets one up and re-enters this
        // method, which then takes the runScript branch.
        return !org.mozilla.javascript.ScriptRuntime.hasTopCall(cx) ? org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx,
                                       org.mozilla.javascript.Scriptable scope)
    {
        // Running as a script passes scope as both the lookup scope and this, with null arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public java.lang.String getFunctionName()
    {
        String functionName =
            "";
        return functionName;
    }

    @Override
    public int getLanguageVersion()
    {
        int languageVersion =
            
            0
            ;
        return languageVersion;
    }

    @Override
    public int getParamAndVarCount()
    {
        int methodVarCountDecl =
            
            0
            ;
        return methodVarCountDecl;
    }

    @Override
    public int getParamCount()
    {
        int methodArgsCountDecl =
            
            0
            ;
        return methodArgsCountDecl;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean methodPropertyDecl =
            
            false
            ;
        return methodPropertyDecl;
    }

    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        java.lang.String methodParamNameDecl =
            
            null
            ;
        return methodParamNameDecl;
    }

    /**
     * Zero selects the script body in call; the class has no other body.
     */
    private int functionId;
    private app owner;
    private java.lang.Object[] spareArgs;

}
