/*
 * Defines a JavaScript function, CC.UI.createTimeSectionTableRow, that builds a Titanium table row
 * showing a time label and a text label. One class plays two roles, chosen by functionId. An
 * instance with id 0 runs as the script: exec and call route to defineFactory, which creates an
 * id-1 instance and stores it on CC.UI. Calls to that stored function go through call to buildRow.
 * All styling is read from CC.UI.STYLE, and the global isBB adds extra positioning.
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

public class compass_factories_factoryTimeSectionTableRow extends NativeFunction implements Script
{
	/**
	 * Halves the time-text margin and the section height to get label centre coordinates; for
	 * example, a section_height of 40 gives a centre y of 20.
	 */
	private static Integer divisor = new Integer(2);
	/**
	 * Set by defineFactory to the script instance that created this function object.
	 */
	private compass_factories_factoryTimeSectionTableRow enclosing;
	private Object[] regexps;
	/**
	 * 0 selects the script body and 1 the row builder; call and every metadata getter branch on
	 * it.
	 */
	private int functionId;
	/**
	 * JavaScript arguments are (entry, row). Globals such as CC, Titanium and isBB are looked up
	 * in the function's parent scope, which init set, not in the caller's scope.
	 */
	private static Object buildRow(compass_factories_factoryTimeSectionTableRow compass_factories_factoryTimeSectionTableRow,org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = compass_factories_factoryTimeSectionTableRow.getParentScope();
		// Padding fills missing arguments with undefined, so a call with only entry still yields
		// params[1], and that undefined row leads to a new row below.
		Object[] params = (args.length < 2 ?ScriptRuntime.padArguments(args, 2) : args);
		Object entry = params[0];
		Object row = params[1];
		Object timeLabel = Undefined.instance;
		Object textLabel;
		// Replaces any caller-supplied entry.style with CC.UI.STYLE on every call; all later style
		// reads go through entry.style.
		ScriptRuntime.setObjectProp(entry, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "CC"), "UI", ctx, parentScope), "STYLE", ctx, parentScope), ctx);
		// Reuse the given row or create a new one
		row = (ScriptRuntime.toBoolean(row) ?row : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "UI", ctx, parentScope), "createTableViewRow", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], ctx, parentScope), ctx, parentScope));
		// A falsy row (undefined, null, false, 0, "") was replaced above by
		// createTableViewRow({}); in both cases the row's colour and height come from the section
		// style, and it is made non-focusable.
		ScriptRuntime.setObjectProp(row, "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_bgcolor", ctx, parentScope), ctx);
		ScriptRuntime.setObjectProp(row, "height", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_height", ctx, parentScope), ctx);
		ScriptRuntime.setObjectProp(row, "focusable", Boolean.FALSE, ctx);
		// Time label: text is entry.time, and it is centred at (section_timetext_margin_left / 2,
		// section_height / 2). Its height is section_height, its width is auto, and its font and
		// colour come from the section style. With a margin of 60 and a height of 40, the centre
		// is (30, 20). A missing style value becomes NaN through toNumber.
		timeLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "center", "height", "width", "font", "color"}, new Object[]{ScriptRuntime.getObjectProp(entry, "time", ctx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_timetext_margin_left", ctx, parentScope)) / ScriptRuntime.toNumber(compass_factories_factoryTimeSectionTableRow.divisor)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_height", ctx, parentScope)) / ScriptRuntime.toNumber(compass_factories_factoryTimeSectionTableRow.divisor))}, new int[]{0,0}, ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_height", ctx, parentScope), "auto", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_time_size", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_time_weight", ctx, parentScope)}, new int[]{0,0}, ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_color", ctx, parentScope)}, new int[]{0,0,0,0,0,0}, ctx, parentScope), ctx, parentScope);
		// ScriptRuntime.name throws a ReferenceError if isBB is not defined in scope. When it is
		// truthy, top and left are read from CC.UI.STYLE, which is the same object entry.style now
		// holds.
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, parentScope, "isBB")))
		{
			ScriptRuntime.setObjectProp(timeLabel, "top", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "CC"), "UI", ctx, parentScope), "STYLE", ctx, parentScope), "row_margin_top", ctx, parentScope), ctx);
			ScriptRuntime.setObjectProp(timeLabel, "left", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "CC"), "UI", ctx, parentScope), "STYLE", ctx, parentScope), "row_icon_left_BB", ctx, parentScope), ctx);
		}
		// The time label is added before the text label, so it comes first among the row's
		// children.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), timeLabel, ctx, parentScope);
		// Text label: text is entry.text, and its left edge sits at section_timetext_margin_left.
		// Only y is centred, at section_height / 2; for example, 40 gives 20. Font size and weight
		// use the section_text_* keys.
		textLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "center", "left", "height", "width", "font", "color"}, new Object[]{ScriptRuntime.getObjectProp(entry, "text", ctx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_height", ctx, parentScope)) / ScriptRuntime.toNumber(compass_factories_factoryTimeSectionTableRow.divisor))}, new int[]{0}, ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_timetext_margin_left", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_height", ctx, parentScope), "auto", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_text_size", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_text_weight", ctx, parentScope)}, new int[]{0,0}, ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "section_color", ctx, parentScope)}, new int[]{0,0,0,0,0,0,0}, ctx, parentScope), ctx, parentScope);
		// On this branch only top is overridden; left keeps the time-text margin.
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, parentScope, "isBB")))
		{
			ScriptRuntime.setObjectProp(textLabel, "top", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "CC"), "UI", ctx, parentScope), "STYLE", ctx, parentScope), "row_margin_top", ctx, parentScope), ctx);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), textLabel, ctx, parentScope);
		// Returns the caller's row object when it was truthy, otherwise the newly created one.
		return row;
	}

	/**
	 * Script body: CC.UI must already exist, or reading UI from an undefined CC throws. The result
	 * is the value setObjectProp returns after the assignment.
	 */
	private static Object defineFactory(compass_factories_factoryTimeSectionTableRow compass_factories_factoryTimeSectionTableRow,org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(compass_factories_factoryTimeSectionTableRow, thisObj, ctx, scope, false);
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "CC"), "UI", ctx, scope);
		// Id 1 routes later calls to buildRow, and the constructor's init gives the new function
		// this scope as its parent scope.
		compass_factories_factoryTimeSectionTableRow factory = new compass_factories_factoryTimeSectionTableRow(scope, ctx, 1);
		factory.enclosing = compass_factories_factoryTimeSectionTableRow;
		// Registers CC.UI.createTimeSectionTableRow
		return ScriptRuntime.setObjectProp(ui, "createTimeSectionTableRow", factory, ctx);
	}

	/**
	 * Script-entry form: it skips initScriptFunction, so its scope comes from the exec or call
	 * arguments.
	 */
	public compass_factories_factoryTimeSectionTableRow()
	{
		this.functionId = 0;
	}

	public compass_factories_factoryTimeSectionTableRow(Scriptable scope, org.mozilla.javascript.Context ctx, int id)
	{
		this.functionId = id;
		init(ctx, scope);
	}

	private final void init(org.mozilla.javascript.Context ctx, Scriptable scope)
	{
		this.initScriptFunction(ctx, scope);
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new compass_factories_factoryTimeSectionTableRow(), args);
	}

	/**
	 * When no top-level call is active, doTopCall sets one up and re-enters this method. Any
	 * functionId other than 1 runs the script body.
	 */
	public final Object call(org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(ctx))
		{
			return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
		}
		switch (this.functionId)
		{
			case 1:return buildRow(this, ctx, scope, thisObj, args);
			default:return defineFactory(this, ctx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the script with the scope as this and null args; defineFactory never reads args.
	 */
	public final Object exec(org.mozilla.javascript.Context ctx, Scriptable scope)
	{
		return call(ctx, scope, scope, null);
	}

	/**
	 * Both the script and the builder report an empty name.
	 */
	public String getFunctionName()
	{
		switch (this.functionId)
		{
		}
		return "";
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The builder reports four slots, named by getParamOrVarName as _args, row, timeLabel and
	 * textLabel.
	 */
	public int getParamAndVarCount()
	{
		switch (this.functionId)
		{
			case 1:return 4;
		}
		return 0;
	}

	public int getParamCount()
	{
		switch (this.functionId)
		{
			case 1:return 2;
		}
		return 0;
	}

	public boolean getParamOrVarConst(int index)
	{
		switch (this.functionId)
		{
			case 1:switch (index)
			{
				case 0:return false;
			}
			break;
		}
		return false;
	}

	/**
	 * For the builder, index 0 and any index outside 1 to 3 return "_args". The script body
	 * returns null.
	 */
	public String getParamOrVarName(int index)
	{
		switch (this.functionId)
		{
			case 1:switch (index)
			{
				case 1:return "row";
				case 2:return "timeLabel";
				case 3:return "textLabel";
			}
			return "_args";
		}
		return null;
	}
}
