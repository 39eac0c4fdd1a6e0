/*
 * Registers CC.UI.createInstitutionTableRow when run as a script, and implements the three
 * JavaScript functions behind it in one Rhino NativeFunction subclass, chosen by functionId: 0 is
 * the script body, 1 the row builder and 2 the row's refresh handler. Running the script (exec or
 * main) creates a functionId 1 instance and stores it on CC.UI. Each call of that function builds
 * a row through Gyro.UI.createContentTableRow. When _args.ID is truthy, it also creates a
 * functionId 2 instance bound to that call's activation scope, so the refresh handler later finds
 * that call's favoriteManager by name.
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

/**
 * One class serves all three functions, and the metadata getters below answer by functionId, so
 * Rhino sees each instance's own parameters and locals.
 */
public class compass_factories_factoryInstitutionTableRow
		extends NativeFunction 
		implements Script
{
	// function (_args, row): builds the content table row, with a favorite icon when _args.ID is set
	private static final Object createRow
		(compass_factories_factoryInstitutionTableRow parentFn,
		 Context cx, Scriptable parentScope, Scriptable thisObj,
		 Object[] args)
	{
		// A fresh activation scope holds the parameters _args and row and the locals logo and
		// favoriteManager; it is exited in the finally block, so a throw from any UI call still
		// leaves the context's activation stack balanced.
		Scriptable scope = ScriptRuntime.createFunctionActivation(parentFn, parentFn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// logo is copied from _args.logo only when CC.UI.SETTINGS.allow_exhibitor_avatar is
			// truthy; otherwise it stays undefined and the object literal below passes undefined
			// as logo.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTINGS", cx, scope), "allow_exhibitor_avatar", cx))) {
				Scriptable logoBinding = ScriptRuntime.bind(cx, scope, "logo");
				ScriptRuntime.setName(logoBinding, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "logo", cx, scope), cx, scope, "logo");
			}
			// Overwrites the caller's _args.style with the shared CC.UI.STYLE object, so every
			// style value read below comes from that object whatever style the caller passed.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), cx);
			Scriptable rowBinding = ScriptRuntime.bind(cx, scope, "row");
			// Passes the incoming row argument, logo, one label of two lines with _args.name as
			// text and font and colour from the style, the style margins, spacing and separator,
			// and selectable true; the returned row replaces the row variable.
			Object newRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Gyro"), "UI", cx, scope), "createContentTableRow", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[]
						{ "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable" },
						new Object[]
						{ ScriptRuntime.name(cx, scope, "row"), ScriptRuntime.name(cx, scope, "logo"), OptRuntime.newArrayLiteral(new Object[]
							{ ScriptRuntime.newObjectLiteral(new Object[]
							  { "nlines", "text", "font", "textColor" },
							  new Object[]
							  { two, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "name", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]
							  { "fontSize", "fontWeight" },
							  new Object[]
							  { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_title_size", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_title_weight", cx, scope) }, new int[] { 0, 0 }, cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_color", cx, scope) }, new int[] { 0, 0, 0, 0 }, cx, scope) }, null, 0, cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_margin_top", cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_margin_bottom", cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_text_margin_left", cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "linespacing", cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "constant_textmargin", cx, scope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "row_separator", cx, scope),
						  Boolean.TRUE },
						new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope);
			ScriptRuntime.setName(rowBinding, newRow, cx, scope, "row");
			// Only entries with a truthy ID get favorite support; an ID of 0, an empty string or a
			// missing ID leaves the row as built.
			if (ScriptRuntime.toBoolean
			    (ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "_args"), "ID", cx))) {
				Scriptable managerBinding = ScriptRuntime.bind(cx, scope, "favoriteManager");
				// Constructs new CC.Favorite.FavoriteManager('institution', _args.ID) and keeps it
				// in this call's activation, where the refresh handler created below looks it up.
				ScriptRuntime.setName
					(managerBinding,
					 ScriptRuntime
					   .newObject(ScriptRuntime
						       .getObjectProp
						       (ScriptRuntime
							.getObjectProp
							(ScriptRuntime
							 .name(cx, scope,
							       "CC"),
							 "Favorite", cx,
							 scope),
							"FavoriteManager", cx,
							scope),
					      cx, scope,
					      new Object[] { "institution",
							     ScriptRuntime
							      .getObjectProp
							      (ScriptRuntime
							       .name
							       (cx, scope,
								"_args"),
							       "ID", cx,
							       scope) }),
					 cx, scope, "favoriteManager");
				// The icon's horizontal offset is half the style's left text margin, divided as
				// doubles: a row_text_margin_left of 15 gives 7.5; the third argument is 0.
				OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "favoriteManager"), "addFavoriteIconToRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[]
					   { ScriptRuntime.name(cx, scope, "row"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_text_margin_left", cx, scope)) / ScriptRuntime.toNumber(two)), OptRuntime.zeroObj }, cx, scope);
				// The icon is added first, then setupForRow and start run in that order, all on
				// the row already built above.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "favoriteManager"), "setupForRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
				OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "favoriteManager"), "start", cx, scope);
				Object rowValue = ScriptRuntime.name(cx, scope, "row");
				// Built with the current activation as its parent scope, so each row's refresh
				// handler sees its own favoriteManager rather than another row's; it is then
				// attached as row.refresh.
				compass_factories_factoryInstitutionTableRow refreshFn
				= new compass_factories_factoryInstitutionTableRow(scope, cx, 2);
				refreshFn.parent = parentFn.parent;
				ScriptRuntime.setObjectProp(rowValue, "refresh", refreshFn, cx);
			}
			// The row is returned whether or not favorite support was added.
			Object result = ScriptRuntime.name(cx, scope, "row");
			return result;
		}finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * Runs in the scope it was created in rather than the caller's, pads a missing argument so
	 * args[0] can be read, and forwards to favoriteManager.refresh(), returning undefined.
	 */
	private static final Object onRefresh
		(compass_factories_factoryInstitutionTableRow parentFn,
		 Context cx, Scriptable parentScope, Scriptable thisObj,
		 Object[] args)
	{
		Scriptable scope = parentFn.getParentScope();
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object event = args[0];
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "favoriteManager"), "refresh", cx, scope);
		return Undefined.instance;
	}
	
	/**
	 * Script body: initializes the script's top-level declarations in parentScope, then stores a
	 * new functionId 1 instance as CC.UI.createInstitutionTableRow. CC.UI must already exist, and
	 * the assigned value is the script's result.
	 */
	private static Object runScript(compass_factories_factoryInstitutionTableRow parentTarget,
					Context cx, Scriptable parentScope,
					Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(parentTarget, thisObj, cx, parentScope, false);
		Object undefinedValue = Undefined.instance;
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope);
		compass_factories_factoryInstitutionTableRow createRowFn
		= new compass_factories_factoryInstitutionTableRow(parentScope, cx, 1);
		createRowFn.parent = parentTarget;
		Object
		o = ScriptRuntime.setObjectProp(ui,
			   "createInstitutionTableRow",
			   createRowFn, cx);
		return o;
	}
	
	private compass_factories_factoryInstitutionTableRow parent;
	private Object[] regexps;
	private int functionId;
	
	/**
	 * Boxed 2, used both as the label's nlines and as the divisor for the favorite icon offset.
	 */
	private static Integer two = new Integer(2);
	
	public compass_factories_factoryInstitutionTableRow() {
		this.functionId = 0;
	}
	
	/**
	 * functionId 2 and every other id call the same initScriptFunction, so the two init methods
	 * differ only by name; the scope passed here is where the function later resolves free names.
	 */
	public compass_factories_factoryInstitutionTableRow
	    (Scriptable parentScope, Context cx, int i) {
		this.functionId = i;
		switch (i) {
		case 2: {
			initFunction(cx, parentScope);
			break;
		}
		default:
			initScript(cx, parentScope);
		}
	}
	
	private final void initScript(Context cx, Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}
	
	private final void initFunction(Context cx, Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}
	
	public static void main(String[] args) {
		TiScriptRunner.main
		    (new compass_factories_factoryInstitutionTableRow(),
		     args);
	}
	
	/**
	 * Without an active top call, doTopCall sets one up and calls back into this method, which
	 * then dispatches on functionId; ids other than 1 and 2 run the script body.
	 */
	public final Object call(Context cx, Scriptable scope,
				 Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx))
			result
			    = ScriptRuntime.doTopCall(this,
						      cx, scope, thisObj, args);
		else {
			switch (functionId) {
			case 1: {
				result
				    = (createRow(this,
						 cx, scope, thisObj, args));
				break;
			}
			case 2: {
				result
				    = (onRefresh(this,
						 cx, scope, thisObj, args));
				break;
			}
			default: {
				result
				    = (runScript
				       (this,
					cx, scope, thisObj, args));
				break;
			}
			}
		}
		return result;
	}
	
	/**
	 * Running as a Script uses the scope as both scope and this, with null arguments; the script
	 * body never reads args.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, (Object[]) null);
	}
	
	public String getFunctionName() {
		String result;
		switch (functionId) {
		default: {
			result = "";
			break;
		}
		}
		return result;
	}
	
	public int getLanguageVersion() {
		return 0;
	}
	
	/**
	 * The row builder has 2 parameters plus 2 locals, hence 4; the refresh handler has its single
	 * parameter.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
		case 0:
			count = 0;
			break;
		case 1:
			count = 4;
			break;
		case 2:
			count = 1;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}
	
	public int getParamCount() {
		int count;
		switch (functionId) {
		case 0:
			count = 0;
			break;
		case 1:
			count = 2;
			break;
		case 2:
			count = 1;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}
	
	public boolean getParamOrVarConst(int index) {
		boolean result;
		switch (functionId) {
		case 0: {
			result = false;
			break;
		}
		case 1: {
			switch (index) {
			default:
				result = false;
				break;
			}
			break;
		}
		default:
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * For the row builder, index 0 is _args, 1 row, 2 logo and 3 favoriteManager; any other index
	 * also answers _args.
	 */
	public String getParamOrVarName(int index) {
		String result;
		switch (functionId) {
		case 0:
			result = null;
			break;
		case 1: {
			switch (index) {
			case 2:
				result = "logo";
				break;
			case 1:
				result = "row";
				break;
			case 3:
				result = "favoriteManager";
				break;
			default:
				result = "_args";
				break;
			}
			break;
		}
		case 2:
			result = "isFirst";
			break;
		default:
			result = null;
			break;
		}
		return result;
	}
}
