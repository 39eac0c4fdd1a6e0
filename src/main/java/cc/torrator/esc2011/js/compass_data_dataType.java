/*
 * Sets up a `CC.Data.TYPE` object whose single function, `getType`, fetches a type's name by its
 * ID. The id 0 instance runs the script body: it keeps any existing `CC` and `CC.Data`, or creates
 * empty ones, then builds an id 1 instance and attaches it. `call` routes id 1 to `call0`, which
 * looks up `dataManager` in the parent scope at call time and passes `typeID` to `selectOne`.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_data_dataType extends NativeFunction implements Script {
	private Object[] regexps;
	private int id;
	// the script instance that created this function
	private compass_data_dataType _script;

	public compass_data_dataType() {
		super();
		id = 0;
	}

	/**
	 * Every id goes through `initFunction1`, which gives the instance its parent scope and
	 * prototype.
	 */
	public compass_data_dataType(Scriptable scope, Context cx, int id) {
		super();
		this.id = id;
		initFunction1(cx, scope);
	}

	private final Object call0(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		// A call with no arguments is padded, so `typeID` is undefined and is bound as the query
		// parameter.
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object typeID=paddedArgs[0];
		// `selectOne` returns one row holding only the `name` column.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectOne",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT t.name FROM Types t WHERE t.ID = ?;",OptRuntime.newArrayLiteral(new Object[] {typeID},null,0,cx,_parent),cx,_parent);
	}

	private final Object scriptBody(Context cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
		ScriptRuntime.initScript(this, _thisObj, cx, _scope, false);

		Object compass;
		if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(_scope,"CC"),"undefined")?Boolean.FALSE:Boolean.TRUE))
		compass=ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs, new int[0], cx, _scope);
		else
		compass=ScriptRuntime.name(cx,_scope,"CC");
		compass=ScriptRuntime.setName(ScriptRuntime.bind(cx,_scope,"CC"),compass,cx,_scope,"CC");
		Object data;
		if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx)),"undefined")?Boolean.FALSE:Boolean.TRUE))
		data=ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs, new int[0], cx, _scope);
		else
		data=ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx,_scope);
		data=ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",data,cx);
		Object dataObject;
		dataObject=ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx,_scope);
		Object[] propertyNames = new Object[] {"getType"} ;
		Object[] functions = new Object[1];
		compass_data_dataType getType = new compass_data_dataType(_scope,cx,1);
		getType._script = this;
		functions[0] = getType;
		// Assigning `TYPE` replaces any earlier `CC.Data.TYPE`, and the assigned value is the
		// script's result.
		return ScriptRuntime.setObjectProp(dataObject,"TYPE",ScriptRuntime.newObjectLiteral(propertyNames, functions,new int[] {0}, cx, _scope),cx);
	}

	public int getLanguageVersion() {return 0;}
	public String getFunctionName() {switch (id) {
	default: return "";
	}}
	public int getParamCount() {switch (id) {
	case 1 : return 1;
	default: return 0;
	}}
	public int getParamAndVarCount() {switch (id) {
	case 1 : return 1;
	default: return 0;
	}}
	public final Object exec(Context cx, Scriptable scope) {return call(cx, scope, scope, null);}
	/**
	 * Only id 1 names a slot, and it answers "typeID" for any index. Every other id returns null.
	 */
	public String getParamOrVarName(int index) { switch (id) {
	case 1 : return "typeID";
	}
	return null;
	}
	public boolean getParamOrVarConst(int index) { switch (id) {
	case 1 : switch(index) {
	case 0 : return false;
	}
	break;
	}
	return false;
	}
    public static void main(String args[])
    {
    	TiScriptRunner.main(new compass_data_dataType(), args);
    }
	/**
	 * Method for executing the compiled script.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
	                         Object[] args) {
		// Without an outer top call, `doTopCall` sets one up and calls back into this method.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		}
		// Id 1 runs the query. Every other id runs the script body.
		switch (id) {
			case 1 : return call0(cx, scope, thisObj, args);
			default: return scriptBody(cx, scope, thisObj, args);
		}
	}

	private final void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

}
