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
	 * Runs as CC.UI.createExhibitorsScreen(win, _args): builds the exhibitor table in win and
	 * attaches win.refresh. Locals live in a fresh activation scope so the two nested functions
	 * created here can still read conferenceID and view after this returns.
	 */
	private static Object createScreen(compass_screens_exhibitors compass_screens_exhibitors1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
	{
		Scriptable scriptable2 = ScriptRuntime.createFunctionActivation(compass_screens_exhibitors1, compass_screens_exhibitors1.getParentScope(), aobj);
		ScriptRuntime.enterActivationFunction(context, scriptable2);
		// The finally must always pair with enterActivationFunction above, even when a script call
		// throws, or the context keeps a stale activation.
		try
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "ccExhibitorsSectionText"), "Exhibitors", context, scriptable2, "ccExhibitorsSectionText");
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "_args"), "title", context, scriptable2), context);
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "_args"), "conferenceID", context, scriptable2), context, scriptable2, "conferenceID");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "exhibitors"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "Data", context, scriptable2), "Conference", context, scriptable2), "getExhibitors", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable2, "conferenceID"), context, scriptable2), context, scriptable2, "exhibitors");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable2), context, scriptable2, "rowsDesc");
			Scriptable scriptable3 = ScriptRuntime.bind(context, scriptable2, "exhibitorRowClick");
			// Parented to the activation scope, not the global one, so a later click resolves
			// conferenceID from this screen's call.
			compass_screens_exhibitors compass_screens_exhibitors2 = new compass_screens_exhibitors(scriptable2, context, 2);
			// Nested functions share the top-level script as owner, so every instance points back
			// to the same script object.
			compass_screens_exhibitors2.owner = compass_screens_exhibitors1.owner;
			ScriptRuntime.setName(scriptable3, compass_screens_exhibitors2, context, scriptable2, "exhibitorRowClick");
			// The section header row always comes first in rowsDesc, so an empty exhibitor list
			// still yields one row.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] {
					"create", "text", "logo"
				}, new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "createSectionTableRow", context, scriptable2), ScriptRuntime.name(context, scriptable2, "ccExhibitorsSectionText"), "/images/small_exhibitor_section.png"
				}, new int[] {
					0, 0, 0
				}, context, scriptable2), context, scriptable2, "rowDesc");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "rowsDesc"), "push", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable2, "rowDesc"), context, scriptable2);
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "i"), OptRuntime.zeroObj, context, scriptable2, "i");
			// n is read once, so exhibitors added to the array during the loop are not turned into
			// rows.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "exhibitors"), "length", context, scriptable2), context, scriptable2, "n");

			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scriptable2, "i"), ScriptRuntime.name(context, scriptable2, "n")))
			{
				// Each exhibitor object is used as its own row descriptor, so create, click and
				// group are set on the objects returned by getExhibitors.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scriptable2, "exhibitors"), ScriptRuntime.name(context, scriptable2, "i"), context, scriptable2), context, scriptable2, "rowDesc");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "createInstitutionTableRow", context, scriptable2), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "rowDesc"), "click", ScriptRuntime.name(context, scriptable2, "exhibitorRowClick"), context);
				// group is the first character of name, e.g. "Acme" gives "A"; an empty name gives
				// "", and a missing name throws a TypeError.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "rowDesc"), "group", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "rowDesc"), "name", context, scriptable2), "substring", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, OptRuntime.oneObj, context, scriptable2), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "rowsDesc"), "push", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable2, "rowDesc"), context, scriptable2);
				ScriptRuntime.nameIncrDecr(scriptable2, "i", context, 2);
			}

			ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "createExtendingTableView", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"rowsDesc", "backgroundColor", "top", "left", "bottom", "width"
			}, new Object[] {
				ScriptRuntime.name(context, scriptable2, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "content_bgcolor", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "win"), "contentTop", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "win"), "contentLeft", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "win"), "contentBottom", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "win"), "contentWidth", context, scriptable2)
			}, new int[] {
				0, 0, 0, 0, 0, 0
			}, context, scriptable2), context, scriptable2), context, scriptable2, "view");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "win"), "add", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable2, "view"), context, scriptable2);
			// refresh is attached only after view exists, so win.refresh always finds a view in
			// the activation scope.
			Object obj = ScriptRuntime.name(context, scriptable2, "win");
			compass_screens_exhibitors compass_screens_exhibitors3 = new compass_screens_exhibitors(scriptable2, context, 3);
			compass_screens_exhibitors3.owner = compass_screens_exhibitors1.owner;
			ScriptRuntime.setObjectProp(obj, "refresh", compass_screens_exhibitors3, context);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Row click handler: opens the institution screen with the exhibitor's ID. A missing argument
	 * is padded to undefined, and reading ID from it then throws.
	 */
	private static Object onInstitutionClick(compass_screens_exhibitors compass_screens_exhibitors1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
	{
		Scriptable scriptable2 = compass_screens_exhibitors1.getParentScope();
		Object aobj1[] = aobj.length >= 1 ? aobj : ScriptRuntime.padArguments(aobj, 1);
		Object obj = aobj1[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "App", context, scriptable2), "fireEvent", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
			"screenName", "params"
		}, new Object[] {
			"institution", ScriptRuntime.newObjectLiteral(new Object[] {
				"conferenceID", "institutionID"
			}, new Object[] {
				ScriptRuntime.name(context, scriptable2, "conferenceID"), ScriptRuntime.getObjectProp(obj, "ID", context, scriptable2)
			}, new int[] {
				0, 0
			}, context, scriptable2)
		}, new int[] {
			0, 0
		}, context, scriptable2), context, scriptable2);
		return Undefined.instance;
	}

	/**
	 * win.refresh handler: passes its single argument (named isFirst) straight to view.refresh,
	 * undefined if omitted.
	 */
	private static Object onRefresh(compass_screens_exhibitors compass_screens_exhibitors1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
	{
		Scriptable scriptable2 = compass_screens_exhibitors1.getParentScope();
		Object aobj1[] = aobj.length >= 1 ? aobj : ScriptRuntime.padArguments(aobj, 1);
		Object obj = aobj1[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "view"), "refresh", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj, context, scriptable2);
		return Undefined.instance;
	}

	/**
	 * Top-level body: only registers createExhibitorsScreen on CC.UI, which must already exist
	 * when the script runs.
	 */
	private static Object runScript(compass_screens_exhibitors compass_screens_exhibitors1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
	{
		ScriptRuntime.initScript(compass_screens_exhibitors1, scriptable1, context, scriptable, false);
		Object obj = Undefined.instance;
		Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "CC"), "UI", context, scriptable);
		compass_screens_exhibitors compass_screens_exhibitors2 = new compass_screens_exhibitors(scriptable, context, 1);
		compass_screens_exhibitors2.owner = compass_screens_exhibitors1;
		return ScriptRuntime.setObjectProp(obj1, "createExhibitorsScreen", compass_screens_exhibitors2, context);
	}

	public compass_screens_exhibitors()
	{
		functionId = 0;
	}

	/**
	 * The id chosen here must match the dispatch in call: 1 screen builder, 2 row click, 3
	 * refresh, anything else the top-level script.
	 */
	public compass_screens_exhibitors(Scriptable scriptable, Context context, int i)
	{
		functionId = i;
		switch (functionId)
		{
		case 2:
			initRowClick(context, scriptable);
			break;
		case 3:
			initRefresh(context, scriptable);
			break;
		default:
			initMain(context, scriptable);
			break;
		}
	}

	private final void initMain(Context context, Scriptable scriptable)
	{
		initScriptFunction(context, scriptable);
	}

	private final void initRowClick(Context context, Scriptable scriptable)
	{
		initScriptFunction(context, scriptable);
	}

	private final void initRefresh(Context context, Scriptable scriptable)
	{
		initScriptFunction(context, scriptable);
	}

	public static void main(String args[])
	{
		TiScriptRunner.main(new compass_screens_exhibitors(), args);
	}

	@Override
	public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
	{
		// Without an active top call, doTopCall sets one up and calls back into this method.
		if (!ScriptRuntime.hasTopCall(context))
		{
			return ScriptRuntime.doTopCall(this, context, scriptable, scriptable1, aobj);
		}
		Object obj;
		switch (functionId)
		{
		case 1:
			obj = createScreen(this, context, scriptable, scriptable1, aobj);
			break;
		case 2:
			obj = onInstitutionClick(this, context, scriptable, scriptable1, aobj);
			break;
		case 3:
			obj = onRefresh(this, context, scriptable, scriptable1, aobj);
			break;
		default:
			obj = runScript(this, context, scriptable, scriptable1, aobj);
			break;
		}
		return obj;
	}

	@Override
	public final Object exec(Context context, Scriptable scriptable)
	{
		// Runs the top-level body with the given scope as both scope and this, and no arguments.
		return this.call(context, scriptable, scriptable, null);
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

	/**
	 * Function 1 has two parameters plus nine locals, 11 in all; this count must match the names
	 * in getParamOrVarName.
	 */
	@Override
	public int getParamAndVarCount()
	{
		byte byte0 = 0;
		switch (functionId)
		{
		case 3:
			byte0 = 1;
			break;
		case 2:
			byte0 = 1;
			break;
		case 1:
			byte0 = 11;
			break;
		default:
			byte0 = 0;
			break;
		}
		return byte0;
	}

	@Override
	public int getParamCount()
	{
		byte byte0 = 0;
		switch (functionId)
		{
		case 3:
			byte0 = 1;
			break;
		case 2:
			byte0 = 1;
			break;
		case 1:
			byte0 = 2;
			break;
		default:
			byte0 = 0;
			break;
		}
		return byte0;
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
		// Index 0 of function 1 falls to the default and is "win"; functions 2 and 3 have one slot
		// each.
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
	private compass_screens_exhibitors owner;
	private Object reserved[];
}
