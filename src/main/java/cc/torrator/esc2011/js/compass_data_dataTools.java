/*
 * Builds the JavaScript object CC.Data.Tools in a Rhino scope. Its one function,
 * `getObjectClassID`, turns an object class name such as "session" into a numeric code. One Java
 * class serves as both the script and the function object, and `functionId` 0 or 1 selects which
 * body `call` runs. The script creates or reuses CC and CC.Data and then attaches Tools. The
 * function reads no globals and depends only on its argument and the static code constants.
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

public class compass_data_dataTools extends NativeFunction implements Script
{
		/**
		 * Fixed codes 2 to 10 for the named classes. "day" maps to 1 inline, and any name that is
		 * not recognised maps to -1.
		 */
		private static Integer timeframeId = Integer.valueOf(2);
		private static Integer sessionId = Integer.valueOf(3);
		private static Integer presentationId = Integer.valueOf(4);
		private static Integer personId = Integer.valueOf(5);
		private static Integer institutionId = Integer.valueOf(6);
		private static Integer topicId = Integer.valueOf(7);
		private static Integer typeId = Integer.valueOf(8);
		private static Integer attachmentId = Integer.valueOf(9);
		private static Integer placeId = Integer.valueOf(10);
		private compass_data_dataTools parentScript;
		private Object[] regExps;
		private int functionId;

	// Defines CC.Data.Tools with getObjectClassID
	private static Object scriptBody(compass_data_dataTools instance, final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] argsObj)
	{
	    ScriptRuntime.initScript(instance, thisObj, cx, scope, false);
	    Object cc = Undefined.instance;
	    // CC is created only when `typeof CC` is "undefined" and otherwise reassigned to itself.
	    // Objects set up by other scripts are kept.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC"), cx, scope, "CC");
	    // CC.Data is created only if it is missing, so CC.Data.Timeframe and other siblings remain
	    // in place.
	    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), cx);
	    Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
	    Object[] names = {"getObjectClassID"};
	    Object[] functions = new Object[1];
	    // The function object is bound to the script's scope with `functionId` 1, which `call`
	    // routes to `getObjectClassID`.
	    compass_data_dataTools getObjectClassIDFunction = new compass_data_dataTools(scope, cx, 1);
	    getObjectClassIDFunction.parentScript = instance;
	    functions[0] = getObjectClassIDFunction;
	    // This replaces any earlier CC.Data.Tools, and the new object is the script's result.
	    return ScriptRuntime.setObjectProp(data, "Tools", ScriptRuntime.newObjectLiteral(names, functions, new int[]{0}, cx, scope), cx);
	}
	// Maps an object class name to its numeric ID, -1 if unknown
	private static Object getObjectClassID(compass_data_dataTools instance, final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] argsObj)
	{
		instance.getParentScope();
		int argc = argsObj.length;
	    // Padding makes a call with no argument pass undefined. Undefined matches none of the
	    // names, so the result is -1.
	    final Object[] args = argc < 1 ? ScriptRuntime.padArguments(argsObj, 1) : argsObj;
		Object objectClass = args[0];
		Object objectClassID = Undefined.instance;
		// Each line overrides the running value only on a match, and the names are all different,
		// so at most one line takes effect. Example: "session" gives -1 here, becomes 3 on the
		// next check but one, and stays 3. Matching uses JavaScript `==` and is case-sensitive, so
		// "Day" yields -1.
		Number classID = ScriptRuntime.eq(objectClass, "day") ? OptRuntime.oneObj : OptRuntime.minusOneObj;
		classID = ScriptRuntime.eq(objectClass, "timeframe") ? timeframeId : classID;
		classID = ScriptRuntime.eq(objectClass, "session") ? sessionId : classID;
		classID = ScriptRuntime.eq(objectClass, "presentation") ? presentationId : classID;
		classID = ScriptRuntime.eq(objectClass, "person") ? personId : classID;
		classID = ScriptRuntime.eq(objectClass, "institution") ? institutionId : classID;
		classID = ScriptRuntime.eq(objectClass, "topic") ? topicId : classID;
		classID = ScriptRuntime.eq(objectClass, "type") ? typeId : classID;
		classID = ScriptRuntime.eq(objectClass, "attachment") ? attachmentId : classID;
		// The last comparison writes straight to the result, so "place" gives 10 and anything else
		// keeps the value built so far.
		objectClassID = ScriptRuntime.eq(objectClass, "place") ? placeId : classID;
		return objectClassID;
	}

    public compass_data_dataTools()
    {
		functionId = 0;
    }
    public compass_data_dataTools(Scriptable cope, Context cx, int id)
    {
		this.functionId = id;
		switch (this.functionId)
		{
		    default: this.initDefault(cx, cope);
		}
    }
    private final void initDefault(Context cx, Scriptable cope)
    {
		this.initScriptFunction(cx, cope);
    }

    public static void main(String[] args)
    {
		TiScriptRunner.main(new compass_data_dataTools(), args);
    }
    /**
     * Without an active top call, `doTopCall` establishes one and calls back in, and the dispatch
     * then runs on `functionId`.
     */
    public final Object call(Context cx, Scriptable cope, Scriptable scop, Object[] argde)
    {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx))
		    result = ScriptRuntime.doTopCall(this, cx, cope, scop, argde);
		else
		    switch (this.functionId)
		    {
				case 1: result = getObjectClassID(this, cx, cope, scop, argde);
				break;
				default: result = scriptBody(this, cx, cope, scop, argde);
				break;
		    }
		return result;
    }
    public final Object exec(Context cx, Scriptable scop)
    {
		// Executes as a script, with the scope used as both scope and `this` and with null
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
    public int getParamAndVarCount()
    {
		int result;
		switch (this.functionId)
		{
		    // The function has two slots: the parameter `objectClass` and the local
		    // `objectClassID`.
		    case 1: result = 2;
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
     * Slot 1 is the local `objectClassID`, and every other index gives `objectClass`. The script
     * has no slots and returns null.
     */
    public String getParamOrVarName(int index)
    {
		String result = null;
		switch (this.functionId)
		{
		    case 1: switch (index)
		    {
		    	case 1: result = "objectClassID";
		    	break;
		    	default: result = "objectClass";
		    	break;
		    }
		    break;
		}
		return result;
    }
}
