/*
 * Implements a Rhino script and one nested JavaScript function in one class, and _id picks the
 * body. Running the script stores an id-1 instance as CC.UI.createSectionTableRow. That function
 * takes an options object and a row, writes CC.UI.STYLE into the options' style property, then
 * builds a one-label section row through Gyro.UI.createContentTableRow from the options' logo and
 * text and from margins, colours and height taken from that style. Its result is whatever that
 * call returns.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factorySectionTableRow extends NativeFunction implements Script
{

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object _mResult;

		// Without a top-level call in progress, doTopCall sets one up and re-enters call inside
		// it, then returns the nested result.
		if (!ScriptRuntime.hasTopCall(cx)) {
				_mResult = ScriptRuntime.doTopCall(this, cx, scope,
																   thisObj, args);
				return _mResult;
		}
				
		// Id 1 runs the row builder, and every other id runs the script body.
		switch (_id) {
		case 1:
			_mResult = sectionRowBody(this, cx, scope, thisObj, args);
			break;

		default:
			_mResult = scriptBody(this, cx, scope, thisObj, args);
			break;
		}
		return _mResult;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		switch (_id) {
		case 0:	
			return "";

		case 1:	
		return "";

			default:
			return "";	
		}
	}

	public int getParamCount()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 2;

			default:
			return 0;	
		}
	}

	/**
	 * Id 1 has only its two parameters and declares no variables.
	 */
	public int getParamAndVarCount()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 2;

			default:
			return 0;	
		}
	}

	public String getParamOrVarName(int index)
	{
		switch (_id) {
		case 0:	
			return null;

		case 1:	
		switch (index) {
		case 0: return "_args";
		case 1: return "row";
		}
		// An index beyond 1 falls back to the first parameter's name.
		return "_args";

			default:
			return null;	
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		switch (_id) {
		case 0:	
			return false;

		case 1:	
		switch (index) {
		case 0: return false;
		case 1: return false;
		}
		return false;

			default:
			return false;	
		}
	}

	public int getLanguageVersion()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 0;

			default:
			return 0;	
		}
	}

	private static Object scriptBody(compass_factories_factorySectionTableRow script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// initScript must run before the property work below.
		ScriptRuntime.initScript(script, thisObj,
					cx, scope, false);

		// CC.UI.createSectionTableRow = function (_args, row) { ... };
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
		// The function takes scope as its parent, and its body later resolves CC and Gyro from
		// there.
		compass_factories_factorySectionTableRow sectionRowFunction = new compass_factories_factorySectionTableRow(scope, cx, 1);
		sectionRowFunction.enclosing = script;
		return ScriptRuntime.setObjectProp(ui, "createSectionTableRow", sectionRowFunction, cx);
	}

	private static Object sectionRowBody(compass_factories_factorySectionTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// There is no activation object, so the parameters stay Java locals and only global names
		// are looked up, along the parent scope.
		Scriptable parentScope = function.getParentScope();
		// Parameter _args
		// Parameter row
		if (args.length < 2) {
			// Padding fills the missing slots with undefined, so a call with one argument passes
			// row as undefined into the row options.
			args = ScriptRuntime.padArguments(args, 2);
		}
		Object _args = args[0];
		// The style write changes the caller's own object, so any style the caller passed is
		// replaced, and every style read below sees CC.UI.STYLE. The literal sets nlines to one
		// and selectable to false, and the other values come from the options or that style.
		Object row = args[1];

		// _args.style = CC.UI.STYLE;
		ScriptRuntime.setObjectProp(_args, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), cx);

		// return Gyro.UI.createContentTableRow({...});
		return OptRuntime.call1( ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Gyro"), "UI", cx, parentScope), "createContentTableRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[] {"row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable", "backgroundColor", "height" }, new Object[] {
						row,
						ScriptRuntime.getObjectProp(_args, "logo", cx, parentScope),
						OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] {"nlines", "text", "font", "textColor" }, new Object[] {
								OptRuntime.oneObj,
								ScriptRuntime.getObjectProp(_args, "text", cx, parentScope),
								ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight" }, new Object[] {
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "section_text_size", cx, parentScope),
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "section_text_weight", cx, parentScope) }, new int [] {0, 0 }, cx, parentScope),
								ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "section_color", cx, parentScope) }, new int [] {0, 0, 0, 0 }, cx, parentScope) }, null, 0, cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "row_margin_top", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "row_margin_bottom", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "row_text_margin_left", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "linespacing", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "constant_textmargin", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "row_separator", cx, parentScope),
						Boolean.FALSE,
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "section_bgcolor", cx, parentScope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(_args, "style", cx, parentScope), "section_height", cx, parentScope) }, new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope),
				cx, parentScope);
	}

	/**
	 * The no-argument form is the id-0 script instance for main and exec.
	 */
	public compass_factories_factorySectionTableRow()
	{
		_id = 0;
	}

	/**
	 * Every id goes through initScriptFunction with the given scope as parent.
	 */
	public compass_factories_factorySectionTableRow(Scriptable scope, Context cx, int id)
	{
		this._id = id;
		initDefault(scope, cx);
	}

	private final void initDefault(Scriptable scope, Context cx)
	{
		initScriptFunction(cx, scope);
	}

    /**
     * Hands a fresh script instance and the arguments to TiScriptRunner.
     */
    public static void main(String[] args)
    {
        compass_factories_factorySectionTableRow script = new compass_factories_factorySectionTableRow();
        TiScriptRunner.main(script, args);
    }

	/**
	 * _id selects the body and the metadata answers.
	 */
	private int _id;	
	private Object [] literals;
    /**
     * The script sets this on the function it creates.
     */
    private compass_factories_factorySectionTableRow enclosing;
}
