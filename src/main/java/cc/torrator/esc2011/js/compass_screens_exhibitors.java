/*
 * Builds the exhibitors screen as a Rhino script in which one class stands for several JavaScript
 * functions, chosen by functionId. Running the script as id 0 only registers the id 1 function as
 * CC.UI.createExhibitorsScreen. When that function is called with a window and an argument object,
 * it fills one activation scope with its locals, turns each exhibitor into a table row, and adds a
 * table view to the window. It also creates the id 2 row-click handler and the id 3 refresh
 * handler with that activation as their parent scope. Those two handlers can then still reach
 * conferenceID and view by name after the screen builder has returned.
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

public class compass_screens_exhibitors extends NativeFunction
	implements Script
{

	/**
	 * Body of function id 1, with parameters win and _args. Every local lives in the activation
	 * and is read and written by name, so the order of the steps below is the order in which the
	 * names become defined.
	 */
	private static Object createScreen(compass_screens_exhibitors function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		// Entering the activation is paired with the exit in the finally block, so the context is
		// restored even when a step throws.
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccExhibitorsSectionText"), "Exhibitors", context, activation, "ccExhibitorsSectionText");
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "title", context, activation), context);
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "conferenceID", context, activation), context, activation, "conferenceID");
			// The exhibitor list is fetched once for _args.conferenceID. The row loop later adds
			// properties to these same objects, so the list is changed in place.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "exhibitors"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Conference", context, activation), "getExhibitors", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "conferenceID"), context, activation), context, activation, "exhibitors");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rowsDesc");
			Scriptable exhibitorRowClickRef = ScriptRuntime.bind(context, activation, "exhibitorRowClick");
			// The click handler gets the activation as its parent scope, so when a row is clicked
			// it reads the conferenceID that this call stored.
			compass_screens_exhibitors exhibitorRowClick = new compass_screens_exhibitors(activation, context, 2);
			exhibitorRowClick.owner = function.owner;
			ScriptRuntime.setName(exhibitorRowClickRef, exhibitorRowClick, context, activation, "exhibitorRowClick");
			// The section header row is pushed first, so rowsDesc always holds at least one row,
			// even when the exhibitor list is empty.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] {
					"create", "text", "logo"
				}, new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createSectionTableRow", context, activation), ScriptRuntime.name(context, activation, "ccExhibitorsSectionText"), "/images/small_exhibitor_section.png"
				}, new int[] {
					0, 0, 0
				}, context, activation), context, activation, "rowDesc");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			// n is read once before the loop. With an empty list, n is 0, the test 0 < 0 fails,
			// and only the header row is shown.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "exhibitors"), "length", context, activation), context, activation, "n");

			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "exhibitors"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "rowDesc");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createInstitutionTableRow", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "click", ScriptRuntime.name(context, activation, "exhibitorRowClick"), context);
				// group is the first character of the exhibitor's name, for example "Acme" gives
				// "A". Each exhibitor therefore needs a name that substring can be called on.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "group", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "name", context, activation), "substring", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, OptRuntime.oneObj, context, activation), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}

			// The view's position and size come from the window's content* properties, and its
			// background comes from the shared style.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createExtendingTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"rowsDesc", "backgroundColor", "top", "left", "bottom", "width"
			}, new Object[] {
				ScriptRuntime.name(context, activation, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "content_bgcolor", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentLeft", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentBottom", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentWidth", context, activation)
			}, new int[] {
				0, 0, 0, 0, 0, 0
			}, context, activation), context, activation), context, activation, "view");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "view"), context, activation);
			// The refresh function is attached only after view is bound in the activation, because
			// it looks up view by name when it runs.
			Object win = ScriptRuntime.name(context, activation, "win");
			compass_screens_exhibitors refresh = new compass_screens_exhibitors(activation, context, 3);
			refresh.owner = function.owner;
			ScriptRuntime.setObjectProp(win, "refresh", refresh, context);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Body of function id 2, called with the clicked row's descriptor, which is the exhibitor
	 * object from the list. It asks the app to load the institution screen for that exhibitor.
	 */
	private static Object onInstitutionClick(compass_screens_exhibitors function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = function.getParentScope();
		// Missing arguments are padded, so a call with no arguments gives rowDesc the value
		// undefined instead of failing on the array index.
		Object rowDesc = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
			"screenName", "params"
		}, new Object[] {
			"institution", ScriptRuntime.newObjectLiteral(new Object[] {
				"conferenceID", "institutionID"
			}, new Object[] {
				ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(rowDesc, "ID", context, parentScope)
			}, new int[] {
				0, 0
			}, context, parentScope)
		}, new int[] {
			0, 0
		}, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Body of function id 3. It passes its single isFirst argument on to the refresh method of the
	 * view built by the screen builder.
	 */
	private static Object onRefresh(compass_screens_exhibitors function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = function.getParentScope();
		Object isFirst = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "view"), "refresh", context, parentScope), ScriptRuntime.lastStoredScriptable(context), isFirst, context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Body of the top-level script, id 0. It defines the screen builder but does not run it, so
	 * nothing is built until CC.UI.createExhibitorsScreen is called.
	 */
	private static Object runScript(compass_screens_exhibitors function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
		compass_screens_exhibitors createExhibitorsScreen = new compass_screens_exhibitors(scope, context, 1);
		// Nested functions copy this owner, so every function object made here points back to the
		// top-level script instance.
		createExhibitorsScreen.owner = function;
		return ScriptRuntime.setObjectProp(ui, "createExhibitorsScreen", createExhibitorsScreen, context);
	}

	/**
	 * The no-argument constructor makes the top-level script instance that main and exec run.
	 */
	public compass_screens_exhibitors()
	{
		functionId = 0;
	}

	/**
	 * The id picks the function that call runs, and any id other than 2 or 3 takes the default
	 * init path.
	 */
	public compass_screens_exhibitors(Scriptable scope, Context context, int id)
	{
		functionId = id;
		switch (functionId)
		{
		case 2:
			initRowClick(context, scope);
			break;
		case 3:
			initRefresh(context, scope);
			break;
		default:
			initMain(context, scope);
			break;
		}
	}

	private final void initMain(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initRowClick(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initRefresh(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Hands a fresh top-level instance to the Titanium script runner.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new compass_screens_exhibitors(), args);
	}

	/**
	 * Every entry point lands here. If no top call is active, the call is sent through doTopCall
	 * first and then comes back into this method.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		if (!ScriptRuntime.hasTopCall(context))
		{
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		Object result;
		switch (functionId)
		{
		case 1:
			result = createScreen(this, context, scope, thisObj, args);
			break;
		case 2:
			result = onInstitutionClick(this, context, scope, thisObj, args);
			break;
		case 3:
			result = onRefresh(this, context, scope, thisObj, args);
			break;
		default:
			result = runScript(this, context, scope, thisObj, args);
			break;
		}
		return result;
	}

	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		// The scope serves as both the scope and this, and args is null. Only the top-level body
		// runs this way, and it never reads args.
		return this.call(context, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		String s = "";
		switch (functionId)
		{
		default:
			return s;
		}
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		int count = 0;
		switch (functionId)
		{
		case 3:
			count = 1;
			break;
		case 2:
			count = 1;
			break;
		case 1:
			count = 11;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	@Override
	public int getParamCount()
	{
		int count = 0;
		switch (functionId)
		{
		case 3:
			count = 1;
			break;
		case 2:
			count = 1;
			break;
		case 1:
			count = 2;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	@Override
	public boolean getParamOrVarConst(int i)
	{
		switch (functionId)
		{
		case 1:
			switch (i)
			{
			default:
				return false;
			}
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int i)
	{
		String s = null;
		switch (functionId)
		{
		case 3:
			switch (i)
			{
			default:
				s = "isFirst";
				break;
			}
			break;
		case 2:
			switch (i)
			{
			default:
				s = "rowDesc";
				break;
			}
			break;
		case 1:
			switch (i)
			{
			default:
				s = "win";
				break;
			case 1:
				s = "_args";
				break;
			case 2:
				s = "ccExhibitorsSectionText";
				break;
			case 3:
				s = "conferenceID";
				break;
			case 4:
				s = "exhibitors";
				break;
			case 5:
				s = "rowsDesc";
				break;
			case 6:
				s = "rowDesc";
				break;
			case 7:
				s = "exhibitorRowClick";
				break;
			case 8:
				s = "i";
				break;
			case 9:
				s = "n";
				break;
			case 10:
				s = "view";
				break;
			}
			break;
		}
		return s;
	}

	// Selects which compiled function this instance runs; 0 is the top-level script.
	private int functionId;
	/**
	 * The top-level script instance that a nested function belongs to. It is set right after each
	 * nested function is constructed.
	 */
	private compass_screens_exhibitors owner;
	private Object reserved[];
}
