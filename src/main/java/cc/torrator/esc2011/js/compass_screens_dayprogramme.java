/*
 * Sets up a day-programme screen under the global CC.UI namespace, with one Rhino NativeFunction
 * class serving as both the top-level script and its four nested JavaScript functions. The int id
 * picked at construction decides which body call runs. Running the top-level body creates CC and
 * CC.UI if they are absent, then installs DayProgrammeScreen.loadData (id 1) and
 * createDayProgrammeScreen (id 3). createDayProgrammeScreen titles the window, attaches a table
 * view, calls loadData, and then installs win.refresh (id 4). loadData builds section and session
 * row descriptions and gives each session row a click handler (id 2) that fires a loadScreen
 * event. Each nested function resolves its free names through the activation scope of the function
 * that created it.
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
 * One class covers five bodies; which one an instance runs depends only on its id, so an instance
 * built with a given id always behaves as that function.
 */
public class compass_screens_dayprogramme extends NativeFunction implements Script {

	/**
	 * Points each nested function at the top-level script instance. loadData and
	 * createDayProgrammeScreen get it directly, and the click and refresh handlers copy their
	 * creator's outer, so all four share the same top-level object.
	 */
	private compass_screens_dayprogramme outer;
	private Object[] regexps;
	/**
	 * Selects the body: 0 is the top-level script, 1 is loadData, 2 is the session click handler,
	 * 3 is createDayProgrammeScreen and 4 is win.refresh.
	 */
	private int id;

	/* Top-level script: sets up CC, CC.UI, CC.UI.DayProgrammeScreen and CC.UI.createDayProgrammeScreen. */
	private static Object runScript(compass_screens_dayprogramme function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Prepares the top-level scope for the script body before any global is read or written;
		// false marks this as a normal script rather than eval code.
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		Object interp = null;
		interp = Undefined.instance;
		// CC = (typeof CC == "undefined") ? {} : CC
		Scriptable ccRef = ScriptRuntime.bind(context, scope, "CC");
		// typeofName is used instead of a plain name lookup so that an undefined CC yields
		// "undefined" rather than a ReferenceError. When CC already exists, the existing object is
		// kept, so members added by other scripts survive.
		Object ccValue = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{}, context, scope) : ScriptRuntime.name(context, scope, "CC");
		ScriptRuntime.setName(ccRef, ccValue, context, scope, "CC");
		// CC.UI = (typeof CC.UI == "undefined") ? {} : CC.UI
		Object ccTarget = ScriptRuntime.name(context, scope, "CC");
		// getObjectPropNoWarn makes a missing UI property read as undefined without a warning,
		// which sends it to the fresh-object branch.
		Object uiValue = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "UI", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{}, context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
		ScriptRuntime.setObjectProp(ccTarget, "UI", uiValue, context);
		// CC.UI.DayProgrammeScreen = { loadData: function(win, day, _args) {...} }
		Object uiObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
		// Built with the top-level scope as its parent, so CC and other globals resolve when
		// loadData later runs.
		compass_screens_dayprogramme loadData = new compass_screens_dayprogramme(scope, context, 1);
		loadData.outer = function;
		// The 0 in the int array marks loadData as a plain data property, not a getter or setter.
		Object screen = ScriptRuntime.newObjectLiteral(new Object[]{"loadData"}, new Object[]{loadData}, new int[]{0}, context, scope);
		ScriptRuntime.setObjectProp(uiObject, "DayProgrammeScreen", screen, context);
		// CC.UI.createDayProgrammeScreen = function(win, _args) {...}
		Object uiTarget = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
		compass_screens_dayprogramme createScreen = new compass_screens_dayprogramme(scope, context, 3);
		createScreen.outer = function;
		// The last assignment's value becomes the script's completion value.
		Object result = ScriptRuntime.setObjectProp(uiTarget, "createDayProgrammeScreen", createScreen, context);
		return result;
	}

	/* loadData(win, day, _args): builds the row descriptions for all timeframes and their sessions. */
	private static Object loadRows(compass_screens_dayprogramme function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

		// The activation object holds the parameters win, day and _args plus every declared local.
		// Its parent is the definition scope, so CC and Titanium are found through the chain. It
		// must be paired with exitActivationFunction in the finally block.
		Scriptable nestedScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, nestedScope);
		scope = nestedScope;
		try {
			// Both arrays start empty, so when _args has neither dayID nor timeframeID the outer
			// loop runs zero times and an empty row list is loaded.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "rowsDesc");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "timeframes"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "timeframes");
			// A truthy dayID takes the else branch. A dayID of 0 or "" counts as absent, and the
			// code then falls back to timeframeID.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "_args"), "dayID", context))) {
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "_args"), "timeframeID", context))) {
					// timeframes = [CC.Data.Timeframe.getTimeframe(_args.timeframeID)]
					Scriptable timeframesRef = ScriptRuntime.bind(context, scope, "timeframes");
					// getPropFunctionAndThis stores the receiver, CC.Data.Timeframe, which
					// lastStoredScriptable then returns as this. No other property call may run
					// between the two, or the wrong receiver would be used.
					Object timeframe = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Timeframe", context, scope), "getTimeframe", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "timeframeID", context, scope), context, scope);
					ScriptRuntime.setName(timeframesRef, OptRuntime.newArrayLiteral(new Object[]{timeframe}, null, 0, context, scope), context, scope, "timeframes");
				}
			} else {
				// timeframes = CC.Data.Day.getTimeframes(_args.conferenceID, _args.dayID)
				Scriptable timeframesRef = ScriptRuntime.bind(context, scope, "timeframes");
				Object timeframes = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Day", context, scope), "getTimeframes", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "conferenceID", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "dayID", context, scope), context, scope);
				ScriptRuntime.setName(timeframesRef, timeframes, context, scope, "timeframes");
			}
			// A single click handler is made per loadData call and shared by every session row.
			// Its parent scope is this activation, so its lookups see this call's variables.
			Scriptable clickRef = ScriptRuntime.bind(context, scope, "sessionRowClick");
			compass_screens_dayprogramme clickHandler = new compass_screens_dayprogramme(scope, context, 2);
			clickHandler.outer = function.outer;
			ScriptRuntime.setName(clickRef, clickHandler, context, scope, "sessionRowClick");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "i"), OptRuntime.zeroObj, context, scope, "i");
			// n is read once before the loop, so items pushed onto timeframes while iterating are
			// not visited.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "timeframes"), "length", context, scope), context, scope, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scope, "i"), ScriptRuntime.name(context, scope, "n"))) {
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "timeframeID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "timeframes"), ScriptRuntime.name(context, scope, "i"), context, scope), "ID", context, scope), context, scope, "timeframeID");
				// section row for the timeframe
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create", "style", "text", "time"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createTimeSectionTableRow", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "style", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "timeframes"), ScriptRuntime.name(context, scope, "i"), context, scope), "name", context, scope), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "timeframes"), ScriptRuntime.name(context, scope, "i"), context, scope), "startTime", context, scope), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "timeframes"), ScriptRuntime.name(context, scope, "i"), context, scope), "endTime", context, scope), context)}, new int[]{0, 0, 0, 0}, context, scope), context, scope, "rowDesc");
				// Rows are ordered as each section followed by its sessions. For example, two
				// timeframes with 2 and 1 sessions yield five entries: section 1, its 2 sessions,
				// section 2, its 1 session.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
				// Sessions are fetched by the ID read at the top of this iteration.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "sessions"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Timeframe", context, scope), "getSessions", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "timeframeID"), context, scope), context, scope, "sessions");
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "Nsessions"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "sessions"), "length", context, scope), context, scope, "Nsessions");
				// j is reset to 0 for every timeframe, so each inner loop starts at that
				// timeframe's first session.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "j"), OptRuntime.zeroObj, context, scope, "j");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scope, "j"), ScriptRuntime.name(context, scope, "Nsessions"))) {
					// one row per session, clicking opens the session screen
					ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "sessions"), ScriptRuntime.name(context, scope, "j"), context, scope), context, scope, "rowDesc");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSessionTableRow", context, scope), context);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "rowDesc"), "click", ScriptRuntime.name(context, scope, "sessionRowClick"), context);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
					// 2 = post-increment
					ScriptRuntime.nameIncrDecr(scope, "j", context, 2);
				}
				// i advances only after all of this timeframe's sessions have been pushed.
				ScriptRuntime.nameIncrDecr(scope, "i", context, 2);
			}
			// win.tableview.loadRowsDesc(rowsDesc)
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "tableview", context, scope), "loadRowsDesc", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowsDesc"), context, scope);
			// By this point the complete row list has been handed to win.tableview.loadRowsDesc,
			// so the function returns undefined.
			return Undefined.instance;
		}
		finally {
			// Runs even if a data call throws, which keeps the context's activation stack
			// balanced.
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/* Titanium.App.fireEvent("loadScreen", {screenName: "session", params: {conferenceID: conferenceID, sessionID: session.ID}}) */
	private static Object sessionRowClick(compass_screens_dayprogramme function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

		// This handler has no activation of its own. Titanium and conferenceID are looked up
		// through the scope of the loadData call that created it.
		Scriptable parentScope = function.getParentScope();
		// padArguments fills missing arguments with undefined, so index 0 exists even when the
		// handler is called with none.
		Object session = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// For a session with ID 7, this fires "loadScreen" with screenName "session" and params
		// {conferenceID, sessionID: 7}.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[]{"screenName", "params"}, new Object[]{"session", ScriptRuntime.newObjectLiteral(new Object[]{"conferenceID", "sessionID"}, new Object[]{ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(session, "ID", context, parentScope)}, new int[]{0, 0}, context, parentScope)}, new int[]{0, 0}, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/* createDayProgrammeScreen(win, _args): sets the title, creates the table view and loads its rows. */
	private static Object loadWindow(compass_screens_dayprogramme function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Same activation pattern as loadData, holding win, _args and day. The refresh function
		// created below captures this activation.
		Scriptable nestedScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, nestedScope);
		scope = nestedScope;
		try {
			// day stays null unless dayID is set, so loadData receives null in the timeframe-only
			// and neither cases.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "day"), null, context, scope, "day");
			// With only timeframeID, the timeframe is fetched, kept on _args.timeframe and its
			// dayName becomes the window title. With neither ID, the title is left unchanged.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "_args"), "dayID", context))) {
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "_args"), "timeframeID", context))) {
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "_args"), "timeframe", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Timeframe", context, scope), "getTimeframe", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "timeframeID", context, scope), context, scope), context);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "timeframe", context, scope), "dayName", context, scope), context);
				}
			} else {
				// With a dayID, the day is fetched and stored in the activation so the later
				// loadData call receives it; the title comes from its name.
				Scriptable dayRef = ScriptRuntime.bind(context, scope, "day");
				Object day = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Day", context, scope), "getDay", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "dayID", context, scope), context, scope);
				ScriptRuntime.setName(dayRef, day, context, scope, "day");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "day"), "name", context, scope), context);
			}
			// win.tableview = CC.UI.createExtendingTableView({...})
			Object winTarget = ScriptRuntime.name(context, scope, "win");
			// The table takes its background from _args.style.content_bgcolor and its position and
			// width from the window's content bounds.
			Object tableOptions = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "top", "left", "bottom", "width"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "style", context, scope), "content_bgcolor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentBottom", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope)}, new int[]{0, 0, 0, 0, 0}, context, scope);
			Object tableView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createExtendingTableView", context, scope), ScriptRuntime.lastStoredScriptable(context), tableOptions, context, scope);
			ScriptRuntime.setObjectProp(winTarget, "tableview", tableView, context);
			// The table view is attached to the window before its rows are loaded.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "tableview", context, scope), context, scope);
			// CC.UI.DayProgrammeScreen.loadData(win, day, _args)
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "DayProgrammeScreen", context, scope), "loadData", context, scope), ScriptRuntime.lastStoredScriptable(context), new Object[]{ScriptRuntime.name(context, scope, "win"), ScriptRuntime.name(context, scope, "day"), ScriptRuntime.name(context, scope, "_args")}, context, scope);
			// refresh is installed only after the first data load. Because its parent scope is
			// this activation, its "win" lookup finds this call's win parameter.
			Object win = ScriptRuntime.name(context, scope, "win");
			compass_screens_dayprogramme refresh = new compass_screens_dayprogramme(scope, context, 4);
			refresh.outer = function.outer;
			ScriptRuntime.setObjectProp(win, "refresh", refresh, context);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/* win.refresh(isFirst): win.tableview.refresh(isFirst) */
	private static Object refreshTable(compass_screens_dayprogramme function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Lookups use the createDayProgrammeScreen activation, where "win" is the window that owns
		// this function.
		Scriptable parentScope = function.getParentScope();
		// A missing argument is padded to undefined and passed on unchanged.
		Object isFirst = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "tableview", context, parentScope), "refresh", context, parentScope), ScriptRuntime.lastStoredScriptable(context), isFirst, context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Builds the top-level script instance with id 0; this is the instance main hands to the
	 * runner.
	 */
	public compass_screens_dayprogramme() {
		id = 0;
	}

	/**
	 * Ids 2–4 select their own initializer, and any other id, including 0 and 1, uses init1. All
	 * four do the same work.
	 */
	public compass_screens_dayprogramme(Scriptable scope, Context context, int id) {
		this.id = id;
		switch(id) {
			case 2:
				init2(context, scope);
				break;
			case 3:
				init3(context, scope);
				break;
			case 4:
				init4(context, scope);
				break;
			default:
				init1(context, scope);
		}
	}

	/**
	 * Attaches the function to the given scope as its parent, so name lookups in its body start
	 * there.
	 */
	private final void init1(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init2(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init3(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init4(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Runs the top-level script through TiScriptRunner with the command-line arguments.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new compass_screens_dayprogramme(), args);
	}

	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// When no top-level call is active, doTopCall sets one up and calls back into this method,
		// which then takes the dispatch path below.
		if (!ScriptRuntime.hasTopCall(context)) {
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		Object result = null;
		// Every id other than 1–4 runs the top-level script body.
		switch(id) {
			case 1:
				result = loadRows(this, context, scope, thisObj, args);
				break;
			case 2:
				result = sessionRowClick(this, context, scope, thisObj, args);
				break;
			case 3:
				result = loadWindow(this, context, scope, thisObj, args);
				break;
			case 4:
				result = refreshTable(this, context, scope, thisObj, args);
				break;
			default:
				result = runScript(this, context, scope, thisObj, args);
				break;
		}
		return result;
	}

	@Override
	public final Object exec(Context context, Scriptable scope) {
		// Runs the script with the scope doubling as this and null arguments; runScript does not
		// read its arguments.
		return call(context, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// No id has a case, so every function reports an empty name.
		switch(id) {
		}
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// Each count is the number of parameters plus locals. For example, loadData has 3
		// parameters and 9 locals, giving 12 names matching indexes 0–11.
		switch(id) {
			case 1:
				return 12;
			case 2:
				return 1;
			case 3:
				return 3;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public int getParamCount() {
		// loadData takes win, day and _args; createDayProgrammeScreen takes win and _args; the
		// click and refresh handlers take one argument each.
		switch(id) {
			case 1:
				return 3;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		// No index has a case, so every parameter and variable reports as not const.
		switch(id) {
			case 1:
				switch(index) {
				}
				break;
			case 3:
				switch(index) {
				}
				break;
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		// For ids 1 and 3, index 0 and any unlisted index fall through to "win". Ids 2 and 4
		// return their single name whatever the index, and the top-level script returns null.
		switch(id) {
			case 1:
				switch(index) {
					case 1: return "day";
					case 2: return "_args";
					case 3: return "rowsDesc";
					case 4: return "timeframes";
					case 5: return "sessionRowClick";
					case 6: return "i";
					case 7: return "n";
					case 8: return "timeframeID";
					case 9: return "sessions";
					case 10: return "Nsessions";
					case 11: return "j";
				}
				return "win";
			case 2:
				return "rowDesc";
			case 3:
				switch(index) {
					case 1: return "_args";
					case 2: return "day";
				}
				return "win";
			case 4:
				return "isFirst";
		}
		return null;
	}
}
