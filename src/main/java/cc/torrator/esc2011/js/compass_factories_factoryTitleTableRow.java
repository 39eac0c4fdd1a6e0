/*
 * Defines a JavaScript function, CC.UI.createTitleTableRow, whose calls build a page-title row by
 * delegating to Gyro.UI.createContentTableRow. functionId selects the role: id 0 runs the script
 * body in defineFactory, which stores an id-1 instance on CC.UI, and id 1 runs buildRow. The
 * builder passes one option object holding the row, entry.icon, a single label for entry.name,
 * style-derived margins, and selectable false. It returns whatever createContentTableRow returns.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryTitleTableRow extends NativeFunction implements Script
{
	private compass_factories_factoryTitleTableRow enclosing;
	private Object[] regexps;
	/**
	 * 0 selects the script body and 1 the row builder.
	 */
	private int functionId;
	/**
	 * Globals CC and Gyro are resolved in the function's parent scope, set when defineFactory
	 * constructed it.
	 */
	private static Object buildRow(compass_factories_factoryTitleTableRow compass_factories_factoryTitleTableRow,org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = compass_factories_factoryTitleTableRow.getParentScope();
		Object[] params = (args.length < 2 ?ScriptRuntime.padArguments(args, 2) : args);
		Object entry = params[0];
		// Unlike the time-section builder, row is passed through unchanged, even when it is
		// undefined after padding, so createContentTableRow decides whether to reuse or create a
		// row.
		Object row = params[1];
		// Overwrites entry.style with CC.UI.STYLE on each call. The label's font and colour, the
		// four margins and row_separator below are all read from it; the label's nlines is -1.
		ScriptRuntime.setObjectProp(entry, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "CC"), "UI", ctx, parentScope), "STYLE", ctx, parentScope), ctx);
		// Delegates to Gyro.UI.createContentTableRow with a single title label
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Gyro"), "UI", ctx, parentScope), "createContentTableRow", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx),
			ScriptRuntime.newObjectLiteral(new Object[]{"row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable"},
				new Object[]{row, ScriptRuntime.getObjectProp(entry, "icon", ctx, parentScope),
					OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"nlines", "text", "font", "textColor"}, new Object[]{OptRuntime.minusOneObj, ScriptRuntime.getObjectProp(entry, "name", ctx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_pagetitle_size", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_pagetitle_weight", ctx, parentScope)}, new int[]{0,0}, ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_color", ctx, parentScope)}, new int[]{0,0,0,0}, ctx, parentScope)}, null, 0, ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_margin_top", ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_margin_bottom", ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_text_margin_left", ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "linespacing", ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "constant_textmargin", ctx, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(entry, "style", ctx, parentScope), "row_separator", ctx, parentScope),
					Boolean.FALSE},
				new int[]{0,0,0,0,0,0,0,0,0,0}, ctx, parentScope), ctx, parentScope);
	}

	/**
	 * CC.UI must exist before the script runs. The result is the value setObjectProp returns after
	 * the assignment.
	 */
	private static Object defineFactory(compass_factories_factoryTitleTableRow compass_factories_factoryTitleTableRow,org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(compass_factories_factoryTitleTableRow, thisObj, ctx, scope, false);
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "CC"), "UI", ctx, scope);
		// The new instance gets this scope as its parent scope, and id 1 routes its calls to
		// buildRow.
		compass_factories_factoryTitleTableRow factory = new compass_factories_factoryTitleTableRow(scope, ctx, 1);
		factory.enclosing = compass_factories_factoryTitleTableRow;
		// Registers CC.UI.createTitleTableRow
		return ScriptRuntime.setObjectProp(ui, "createTitleTableRow", factory, ctx);
	}

	/**
	 * Script-entry form without initScriptFunction; its scope comes from the exec or call
	 * arguments.
	 */
	public compass_factories_factoryTitleTableRow()
	{
		this.functionId = 0;
	}

	public compass_factories_factoryTitleTableRow(Scriptable scope, org.mozilla.javascript.Context ctx, int id)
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
		TiScriptRunner.main(new compass_factories_factoryTitleTableRow(), args);
	}

	/**
	 * Without an active top-level call, doTopCall wraps this call and re-enters it. Any id other
	 * than 1 runs the script body.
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
	 * Runs the script body with the scope as this and null args, which defineFactory does not
	 * read.
	 */
	public final Object exec(org.mozilla.javascript.Context ctx, Scriptable scope)
	{
		return call(ctx, scope, scope, null);
	}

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
	 * The builder reports two slots, and getParamOrVarName names them _args and row.
	 */
	public int getParamAndVarCount()
	{
		switch (this.functionId)
		{
			case 1:return 2;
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
	 * For the builder, only index 1 returns "row"; every other index returns "_args". The script
	 * body returns null.
	 */
	public String getParamOrVarName(int index)
	{
		switch (this.functionId)
		{
			case 1:switch (index)
			{
				case 1:return "row";
			}
			return "_args";
		}
		return null;
	}
}
