/*
 * Builds the JavaScript object CC.Data.Timeframe inside a Rhino scope and gives it two functions
 * that read timeframe and session rows through a global `dataManager`. The same Java class serves
 * as the top-level script and as each of the two function objects. `functionId` picks which body
 * `call` runs: 0 for the script, 1 for `getTimeframe` and 2 for `getSessions`. Running the script
 * creates or reuses CC and CC.Data and then attaches the new object. The functions look up
 * `dataManager` and `conferenceID` by name when they are called, so those names must be defined in
 * the parent scope before the first call.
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

public class compass_data_dataTimeframe extends NativeFunction implements Script
{
	private compass_data_dataTimeframe parentScript;
	private Object[] regExps;
	private int functionId;

	// Defines CC.Data.Timeframe with getTimeframe and getSessions
	private static Object scriptBody(compass_data_dataTimeframe instance, final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] argsObj)
	{
	    ScriptRuntime.initScript(instance, thisObj, cx, scope, false);
	    Object cc = Undefined.instance;
	    // CC gets a new empty object only when `typeof CC` is "undefined". Otherwise the existing
	    // CC is assigned back to itself, so members added by other scripts survive whichever
	    // script loads first.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC"), cx, scope, "CC");
	    // CC.Data follows the same rule. It is created only when it is undefined and otherwise
	    // kept, so sibling objects such as CC.Data.Tools are not lost.
	    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), cx);
	    Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
	    Object[] names = {"getTimeframe", "getSessions"};
	    Object[] functions = new Object[2];
	    // Each function object takes the script's scope as its parent scope. It keeps `functionId`
	    // 1 or 2 so that `call` later sends it to the matching body.
	    compass_data_dataTimeframe getTimeframeFunction = new compass_data_dataTimeframe(scope, cx, 1);
	    getTimeframeFunction.parentScript = instance;
	    functions[0] = getTimeframeFunction;
	    compass_data_dataTimeframe getSessionsFunction = new compass_data_dataTimeframe(scope, cx, 2);
	    getSessionsFunction.parentScript = instance;
	    functions[1] = getSessionsFunction;
	    // This assignment replaces any earlier CC.Data.Timeframe, and the object it assigns is the
	    // script's result.
	    return ScriptRuntime.setObjectProp(data, "Timeframe", ScriptRuntime.newObjectLiteral(names, functions, new int[]{0, 0}, cx, scope), cx);
	}
	private static Object getTimeframe(compass_data_dataTimeframe instance, final Context cx, Scriptable scope, final Scriptable thisObj, final Object[] argsObj)
	{
		// The caller's scope is replaced with the parent scope, so names like `dataManager`
		// resolve where the script ran, not where the function is called.
		scope = instance.getParentScope();
		int argc = argsObj.length;
	    // Missing arguments are padded with undefined, so `args[0]` can always be read. A call
	    // with no argument binds undefined into the query.
	    final Object[] args = argc < 1 ? ScriptRuntime.padArguments(argsObj, 1) : argsObj;
		// Calls `dataManager.selectOne` with `dataManager` as `this`, the SQL, and a one-element
		// parameter array, and returns its result unchanged. The LEFT JOIN keeps a timeframe even
		// when no Day row matches; the day columns are then null.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "dataManager"), "selectOne", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "SELECT tf.ID, tf.name, tf.info, tf.startTime, tf.endTime, d.name AS dayName, d.ID AS dayID, d.date FROM Timeframes tf LEFT JOIN Days d ON tf.dayID = d.ID WHERE tf.ID = ?;", (OptRuntime.newArrayLiteral(new Object[]{ args[0] }, (String)null, 0, cx, scope)), cx, scope);
	}
	private static Object getSessions(compass_data_dataTimeframe instance, final Context cx, Scriptable scope, final Scriptable thisObj, final Object[] argsObj)
	{
		scope = instance.getParentScope();
		int argc = argsObj.length;
	    final Object[] args = argc < 1 ? ScriptRuntime.padArguments(argsObj, 1) : argsObj;
		// The parameter array holds the global `conferenceID` first and then the argument,
		// matching the order of the two placeholders. Rows are sorted by start time, then by place
		// name.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "dataManager"), "selectList", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ? AND s.timeframeID = ? ORDER BY s.startTime, p.name;", (OptRuntime.newArrayLiteral(new Object[]{ ScriptRuntime.name(cx, scope, "conferenceID"), args[0] }, (String)null, 0, cx, scope)), cx, scope);
	}

    public compass_data_dataTimeframe()
    {
		functionId = 0;
    }
    public compass_data_dataTimeframe(Scriptable cope, Context cx, int id)
    {
		this.functionId = id;
		switch (this.functionId)
		{
		    case 2: this.initAlt(cx, cope);
		    break;
		    default: this.initDefault(cx, cope);
		}
    }
    private final void initDefault(Context cx, Scriptable cope)
    {
		this.initScriptFunction(cx, cope);
    }
    private final void initAlt(Context cx, Scriptable cope)
    {
		this.initScriptFunction(cx,cope);
    }

    public static void main(String[] args)
    {
		TiScriptRunner.main(new compass_data_dataTimeframe(), args);
    }
    /**
     * When the context has no active top call, `doTopCall` sets one up and calls back into this
     * method, which then dispatches on `functionId`.
     */
    public final Object call(Context cx, Scriptable cope, Scriptable scop, Object[] argde)
    {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx))
		    result = ScriptRuntime.doTopCall(this, cx, cope, scop, argde);
		else
		    switch (this.functionId)
		    {
				case 1: result = getTimeframe(this, cx, cope, scop, argde);
				break;
				case 2: result = getSessions(this, cx, cope, scop, argde);
				break;
				default: result = scriptBody(this, cx, cope, scop, argde);
				break;
		    }
		return result;
    }
    public final Object exec(Context cx, Scriptable scop)
    {
		// Runs the object as a script, with the scope used as both scope and `this` and with no
		// arguments.
		return this.call(cx, scop, scop, null);
    }
    public String getFunctionName()
    {
		String result;
		switch (this.functionId)
		{
		    default: result = "";
		    break;
		}
		return result;
    }
    public int getLanguageVersion()
    {
		return 0;
    }
    /**
     * Each of the two functions has exactly one slot, its parameter `timeframeID`, and no locals;
     * the script itself has none.
     */
    public int getParamAndVarCount()
    {
		int result;
		switch (this.functionId)
		{
		    case 1: result = 1;
		    break;
		    case 2: result = 1;
		    break;
		    default: result = 0;
		}
		return result;
    }
    public int getParamCount()
    {
		int result;
		switch (this.functionId)
		{
		    case 1: result = 1;
		    break;
		    case 2: result = 1;
		    break;
		    default: result = 0;
		}
		return result;
    }
    public boolean getParamOrVarConst(int index)
    {
		boolean result = false;
		switch (this.functionId)
		{
		    case 1: switch (index) {};
			break;
		}
		return result;
    }
    /**
     * Both functions name their single slot `timeframeID` whatever the index. The script returns
     * null.
     */
    public String getParamOrVarName(int index)
    {
		String result = null;
		switch (this.functionId)
		{
		    case 1: result = "timeframeID";
		    break;
		    case 2: result = "timeframeID";
		    break;
		}
		return result;
    }
}
