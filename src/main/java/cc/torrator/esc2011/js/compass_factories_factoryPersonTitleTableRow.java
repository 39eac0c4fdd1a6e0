/*
 * Registers a person-row factory on the JavaScript object CC.UI and supplies that factory's body,
 * using one Rhino NativeFunction class in two roles chosen by functionId. When run as a script
 * (functionId 0), call reaches runScript, which creates a second instance with functionId 1 and
 * stores it as CC.UI.createPersonTitleTableRow. Calling that stored function reaches
 * buildPersonRow, which attaches CC.UI.STYLE to the person and passes a row description to
 * Gyro.UI.createContentTableRow. The script must run before the factory is called, and CC.UI must
 * already exist when it does.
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

public class compass_factories_factoryPersonTitleTableRow extends NativeFunction implements Script
{
	// Body of CC.UI.createPersonTitleTableRow(person, row): builds a content table row for a person.
	private static Object buildPersonRow(compass_factories_factoryPersonTitleTableRow function,Context __cx, Scriptable __scope, Scriptable thisObj, Object[] __args){
		// Names are resolved in the scope the factory was created in by runScript, not the
		// caller's scope, so CC and Gyro are looked up afresh on each call.
		Scriptable scope = function.getParentScope();
		Object[] newargs;
		// Missing arguments are padded with undefined, so a call with only a person leaves title
		// undefined instead of reading past the end of the array.
		if(	__args.length<2	)
			newargs = ScriptRuntime.padArguments(__args, 2);
		else
			newargs = __args;
		Object person = newargs[0];
		Object title = newargs[1];
		
        // Overwrites person.style with CC.UI.STYLE on every call, replacing whatever style object
        // the caller set rather than merging into it; every style lookup below reads back through
        // person.style.
        ScriptRuntime.setObjectProp(person, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "CC"), "UI", __cx, scope), "STYLE", __cx, scope), __cx);
        
        // Java evaluates arguments left to right, so getPropFunctionAndThis runs first and stores
        // Gyro.UI, which lastStoredScriptable then returns as the this value for
        // createContentTableRow. The ten keys are matched by position to the values array: the
        // title argument becomes row, and the two labels show name, then affiliationName, one line
        // each. The affiliation font reads CC.UI.STYLE directly, the same object just copied onto
        // person.style.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
					ScriptRuntime.name(__cx, scope, "Gyro"), "UI", __cx, scope), "createContentTableRow", __cx, scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {
									"row", "logo", "labels", "marginTop",
									"marginBottom", "marginLeft", "linespacing",
									"textmargin", "row_separator", "selectable"
								}, new Object[] {
									title,
									"/images/small_person.png",
									OptRuntime.newArrayLiteral(new Object[] {
											ScriptRuntime.newObjectLiteral(new Object[] {
											     "nlines", "text", "font", "textColor"
										}, new Object[] {
											OptRuntime.oneObj,
											ScriptRuntime.getObjectProp(person, "name", __cx, scope),
											ScriptRuntime.newObjectLiteral(new Object[] {
													 "fontSize", "fontWeight"
												}, new Object[] {
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
														person, "style", __cx, scope),
														"row_title_size", __cx, scope),
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
														person, "style", __cx, scope),
														"row_title_weight", __cx, scope)
												}, new int[] {
													0, 0
												}, __cx, scope),
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
												person, "style", __cx, scope),
												"row_color", __cx, scope)
									
										}, new int[] {
											0, 0, 0, 0
										}, __cx, scope),
										
										ScriptRuntime.newObjectLiteral(new Object[] {
												 "nlines", "text", "font", "textColor"
											}, new Object[] {
												OptRuntime.oneObj,
												ScriptRuntime.getObjectProp(person, "affiliationName", __cx, scope),
												ScriptRuntime.newObjectLiteral(new Object[] {
														 "fontSize", "fontWeight"
													}, new Object[] {
														 ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "CC"), "UI", __cx, scope), "STYLE", __cx, scope), "row_affiliation_size", __cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "CC"), "UI", __cx, scope), "STYLE", __cx, scope), "row_affiliation_weight", __cx, scope)
													}, new int[] {
														0, 0
													}, __cx, scope),
												ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
													person, "style", __cx, scope),
													"row_color", __cx, scope)
										
											}, new int[] {
												0, 0, 0, 0
											}, __cx, scope)
									}, null, 0, __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										person, "style", __cx, scope),
										"row_margin_top", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										person, "style", __cx, scope),
										"row_margin_top", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										person, "style", __cx, scope),
										"row_text_margin_left", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										person, "style", __cx, scope),
										"linespacing", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										person, "style", __cx, scope),
										"constant_textmargin", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
											person, "style", __cx, scope),
										"row_separator", __cx, scope),
										false
								}, new int[] {
									0, 0, 0, 0, 0, 0, 0, 0, 0, 0
								}, __cx, scope), __cx, scope);        
	}
	
    private static Object runScript(compass_factories_factoryPersonTitleTableRow function,Context __cx, Scriptable __scope, Scriptable thisObj, Object[] __args){
    	 
        // Sets up the script's top-level declarations in __scope before the body runs.
        ScriptRuntime.initScript(function, thisObj, __cx, __scope, false);
        Object __retval;
    
        __retval = Undefined.instance;
        // If CC is not defined in __scope, the lookup throws a JavaScript ReferenceError, so the
        // code that defines CC must run first.
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "UI", __cx, __scope);
        // functionId 1 makes call send this new instance to buildPersonRow; its parent scope is
        // __scope, which buildPersonRow later reads back through getParentScope.
        compass_factories_factoryPersonTitleTableRow rowFactory = new compass_factories_factoryPersonTitleTableRow(__scope,__cx, 1);
        rowFactory.parentScript = function;

        // The script's result is the assigned value, which is the new factory function.
        __retval = ScriptRuntime.setObjectProp(ui, "createPersonTitleTableRow", rowFactory, __cx);
    
        return __retval;
    }
    
    /**
     * Used by main: functionId 0 selects the script body in call.
     */
    public compass_factories_factoryPersonTitleTableRow (){
    	functionId = 0;
    }

    public compass_factories_factoryPersonTitleTableRow(Scriptable scope, Context cx, int meth){
    	functionId = meth;
    	init(cx, scope);
    }

    private final void init(Context cx, Scriptable scope){
    	initScriptFunction(cx, scope);
    }
    
	@Override
	public String getFunctionName() {
		// Every id yields an empty name, so in both roles Rhino treats the function as anonymous.
		switch(functionId){
			default: return "";
		}
	}

	@Override
	public int getParamCount() {
		switch(functionId){
			// The factory declares two parameters, which matches the padding to two in
			// buildPersonRow.
			case 1: return 2;
			default: return 0;
		}
	}

	@Override
	public int getParamAndVarCount() {
		switch(functionId){
			case 1: return 2;
			default: return 0;
		}
	}

	@Override
	public String getParamOrVarName(int index) {
		switch(functionId){
			// Index 0 falls through to the default and reports _args; only index 1 reports row.
			case 1: switch(index){
						case 1: return "row";
						default: return "_args";
					} 
			default: return null;
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		switch(functionId){
		case 1: switch(index){
					default: return false;
				}
		default: return false;
	}
};
    
    // -------- Script.main method for execution as console application. --------

    public static void main(String[] args)
    {
        // Runs the script body (functionId 0) through the Titanium runner, passing the
        // command-line args on.
        TiScriptRunner.main(new compass_factories_factoryPersonTitleTableRow(), args);
    }

    // -------- Script.exec method for execution within another scope --------

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope also serves as this, and null args is accepted here because runScript never
        // reads its arguments.
        return call(cx, scope, scope, null);
    }

	@Override
	public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
		Object ret;
        // On the first entry into Rhino there is no top call yet; doTopCall sets one up and calls
        // back into this method, which then takes the else branch.
        if (!ScriptRuntime.hasTopCall(__cx)) { 
        	ret = ScriptRuntime.doTopCall(this,__cx, __scope, __thisObj, __args);
        }else{
        	// Only ids 0 and 1 are created in this class, and any id other than 1 runs the script
        	// body.
        	switch(functionId){
	        	case 1: ret = buildPersonRow(this, __cx, __scope, __thisObj, __args);break;
	        	default: ret = runScript(this, __cx, __scope, __thisObj, __args);break;
        	}
        }
        return ret;
	}

	/**
	 * Links the factory instance back to the script instance that created it.
	 */
	private compass_factories_factoryPersonTitleTableRow parentScript;
	private	Object[] regExps;
	/**
	 * Set once in a constructor and read by call and the metadata methods to pick the role this
	 * instance plays.
	 */
	private int functionId;
}
