/*
 * Installs CC.UI.createPlaceTableRow and holds its body, with one Rhino NativeFunction class
 * serving both jobs according to functionId. Running the script (functionId 0) goes through call
 * to runScript, which builds a functionId 1 instance and stores it on CC.UI. Each later call of
 * that function goes through call to buildPlaceRow. That method sets place.style to CC.UI.STYLE,
 * asks Gyro.UI.createContentTableRow for a selectable row with one label and an optional icon,
 * then sets the row's filter to the place name. CC.UI must exist before the script runs.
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

public class compass_factories_factoryPlaceTableRow extends NativeFunction implements Script
{
	// Body of CC.UI.createPlaceTableRow(place, row): builds a filterable content table row for a place.
	private static Object buildPlaceRow(compass_factories_factoryPlaceTableRow function,Context __cx, Scriptable __scope, Scriptable thisObj, Object[] __args){
		// The parent scope set by runScript, not the caller's scope, is where CC and Gyro are
		// found, and the lookup repeats on every call.
		Scriptable scope = function.getParentScope();
		Object[] newargs;
		// Short argument lists are padded with undefined up to the two declared parameters, so
		// title may be undefined.
		if(	__args.length<2	)
			newargs = ScriptRuntime.padArguments(__args, 2);
		else
			newargs = __args;
		Object place = newargs[0];
		Object title = newargs[1];
		
		// The icon is shown unless place.showIcon == false
		Object logo = Undefined.instance;
		// The test uses JavaScript loose equality. If showIcon is undefined or null it is not ==
		// false, so the icon path is set. If it is 0 or "", it is == false, so logo stays
		// undefined, the same as for false.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(place, "showIcon", __cx, scope), false))logo = "/images/small_place.png";
		
        // Replaces place.style with CC.UI.STYLE on every call; all the style values below are read
        // back through place.style.
        ScriptRuntime.setObjectProp(place, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "CC"), "UI", __cx, scope), "STYLE", __cx, scope), __cx);
        // getPropFunctionAndThis is evaluated before lastStoredScriptable, so the latter returns
        // Gyro.UI as the this value. The labels array holds a single one-line label taken from
        // place.name. logo may be undefined, and selectable is passed as true.
        Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
					ScriptRuntime.name(__cx, scope, "Gyro"), "UI", __cx, scope), "createContentTableRow", __cx, scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {
									"row", "logo", "labels", "marginTop",
									"marginBottom", "marginLeft", "linespacing",
									"textmargin", "row_separator", "selectable"
								}, new Object[] {
									title,
									logo,
									OptRuntime.newArrayLiteral(new Object[] {
											ScriptRuntime.newObjectLiteral(new Object[] {
											     "nlines", "text", "font", "textColor"
										}, new Object[] {
											OptRuntime.oneObj,
											ScriptRuntime.getObjectProp(place, "name", __cx, scope),
											ScriptRuntime.newObjectLiteral(new Object[] {
													 "fontSize", "fontWeight"
												}, new Object[] {
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
														place, "style", __cx, scope),
														"row_title_size", __cx, scope),
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
														place, "style", __cx, scope),
														"row_title_weight", __cx, scope)
												}, new int[] {
													0, 0
												}, __cx, scope),
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
												place, "style", __cx, scope),
												"row_color", __cx, scope)
									
										}, new int[] {
											0, 0, 0, 0
										}, __cx, scope)
									}, null, 0, __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										place, "style", __cx, scope),
										"row_margin_top", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										place, "style", __cx, scope),
										"row_margin_bottom", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										place, "style", __cx, scope),
										"row_text_margin_left", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										place, "style", __cx, scope),
										"linespacing", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
										place, "style", __cx, scope),
										"constant_textmargin", __cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
											place, "style", __cx, scope),
										"row_separator", __cx, scope),
										true
								}, new int[] {
									0, 0, 0, 0, 0, 0, 0, 0, 0, 0
								}, __cx, scope), __cx, scope);
        
        // filter is set on the returned row after it is created, reading place.name a second time;
        // if createContentTableRow returned undefined or null, this assignment throws.
        ScriptRuntime.setObjectProp(row, "filter", ScriptRuntime.getObjectProp(place, "name", __cx, scope), __cx);
        
        return row;
	}
	
    private static Object runScript(compass_factories_factoryPlaceTableRow function,Context __cx, Scriptable __scope, Scriptable thisObj, Object[] __args){
    	 
        // Sets up the script's top-level declarations in __scope before the body runs.
        ScriptRuntime.initScript(function, thisObj, __cx, __scope, false);
        Object __retval;
    
        __retval = Undefined.instance;
        // If CC is not defined in __scope, the lookup throws a JavaScript ReferenceError, so the
        // code that defines CC has to run first.
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "UI", __cx, __scope);
        // functionId 1 routes later calls on this instance to buildPlaceRow, and __scope becomes
        // its parent scope.
        compass_factories_factoryPlaceTableRow rowFactory = new compass_factories_factoryPlaceTableRow(__scope,__cx, 1);
        rowFactory.parentScript = function;

        // The script returns the assigned value, the new factory function.
        __retval = ScriptRuntime.setObjectProp(ui, "createPlaceTableRow", rowFactory, __cx);
    
        return __retval;
    }
    
    /**
     * Used by main; functionId 0 means call runs the script body.
     */
    public compass_factories_factoryPlaceTableRow (){
    	functionId = 0;
    }

    public compass_factories_factoryPlaceTableRow(Scriptable scope, Context cx, int meth){
    	functionId = meth;
    	init(cx, scope);
    }

    private final void init(Context cx, Scriptable scope){
    	initScriptFunction(cx, scope);
    }
    
	@Override
	public String getFunctionName() {
		switch(functionId){
			default: return "";
		}
	}

	@Override
	public int getParamCount() {
		switch(functionId){
			case 1: return 2;
			default: return 0;
		}
	}

	@Override
	public int getParamAndVarCount() {
		switch(functionId){
			// Three slots: the two parameters plus the local logo.
			case 1: return 3;
			default: return 0;
		}
	}

	@Override
	public String getParamOrVarName(int index) {
		switch(functionId){
			// Index 0 reports _args through the default branch, index 1 reports row and index 2
			// reports logo.
			case 1: switch(index){
						case 1: return "row";
						case 2: return "logo";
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
        // Runs the script body through the Titanium runner with the command-line args.
        TiScriptRunner.main(new compass_factories_factoryPlaceTableRow(), args);
    }

    // -------- Script.exec method for execution within another scope --------

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Uses the scope as this as well and passes null args, which runScript does not read.
        return call(cx, scope, scope, null);
    }

	@Override
	public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
		Object ret;
        // Without an active top call, doTopCall establishes one and re-enters this method, which
        // then dispatches on functionId.
        if (!ScriptRuntime.hasTopCall(__cx)) { 
        	ret = ScriptRuntime.doTopCall(this,__cx, __scope, __thisObj, __args);
        }else{
        	// Any id other than 1 runs the script body, so only the factory instance built in
        	// runScript reaches buildPlaceRow.
        	switch(functionId){
	        	case 1: ret = buildPlaceRow(this, __cx, __scope, __thisObj, __args);break;
	        	default: ret = runScript(this, __cx, __scope, __thisObj, __args);break;
        	}
        }
        return ret;
	}

	/**
	 * Points from the factory instance back to the script instance that created it.
	 */
	private compass_factories_factoryPlaceTableRow parentScript;
	private	Object[] regExps;
	/**
	 * Fixed when the instance is constructed; it chooses the body in call and the answers of the
	 * metadata methods.
	 */
	private int functionId;
}
