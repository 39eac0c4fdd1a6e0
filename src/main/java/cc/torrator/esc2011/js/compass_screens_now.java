/*
 * Builds the "Now" screen of a Titanium app on Rhino by registering a factory at
 * CC.UI.createNowScreen. The factory takes a window and an argument object, stores the section
 * labels and the conference ID, and attaches two view loaders and a row builder to the window. It
 * then creates a tabbed bar with "Coming up..." and "Running" tabs and adds a refresh method. A
 * single class stands for every function: functionId picks which static body call runs and which
 * parameter metadata the getters report. Each nested function's parent scope is the factory's
 * activation, so win, _args, tabHeight, conferenceID and tabbedBar are shared by name.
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
 * Each instance is one script function; the script itself (id 0) and the seven nested functions
 * (ids 1 to 7) all share this class and differ only in functionId and parent scope.
 */
public class compass_screens_now extends NativeFunction implements Script {

	private Object[] regExps;
	/**
	 * Zero selects runScript and 1 to 7 select the nested bodies, both in call and in the metadata
	 * getters; it is fixed by the constructor that created the instance.
	 */
	private int functionId;
	/**
	 * Set to the top-level script instance in runScript and copied from the creating function to
	 * every nested function it makes, so all functions of one run point at the same script.
	 */
	private compass_screens_now declaringScript;

	/**
	 * Body for id 1, with parameters win and _args. Its locals live in a scriptable activation
	 * object rather than Java variables, so the nested functions it creates can still read and
	 * write them after it returns.
	 */
	private static Object createNowScreen(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(callee, callee.getParentScope(), args);
		// Must be paired with exitActivationFunction, which the finally block does even when a
		// call below throws.
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// These labels are bound in this activation; buildRows reads them by name through its
			// scope chain when it builds the group titles.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccFavoritePresentationsSectionText"), "Presentations in My Programme", context, activation, "ccFavoritePresentationsSectionText");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccFavoriteSessionsSectionText"), "Sessions in My Programme", context, activation, "ccFavoriteSessionsSectionText");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccPresentationsSectionText"), "Presentations", context, activation, "ccPresentationsSectionText");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccSessionsSectionText"), "Sessions", context, activation, "ccSessionsSectionText");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "ccNothingHappeningText"), "There is nothing going on right now.", context, activation, "ccNothingHappeningText");
			// Copied out of _args once here; every data query in buildRows passes this value as
			// its first argument.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "conferenceID", context, activation), context, activation, "conferenceID");
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "win"), "title", "Now", context);
			// Read from CC.UI.STYLE.tabs_height; both view loaders add it to win.contentTop so
			// their tables start below the tab strip.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "tabs_height", context, activation), context, activation, "tabHeight");
			Object win = ScriptRuntime.name(context, activation, "win");
			// Id 2 becomes win.loadNowRowsDesc, with this activation as its parent scope, so the
			// row builder sees conferenceID and the label texts.
			compass_screens_now function = new compass_screens_now(activation, context, 2);
			// Every nested function receives the same declaringScript as the function that creates
			// it.
			function.declaringScript = callee.declaringScript;
			ScriptRuntime.setObjectProp(win, "loadNowRowsDesc", function, context);
			win = ScriptRuntime.name(context, activation, "win");
			function = new compass_screens_now(activation, context, 5);
			function.declaringScript = callee.declaringScript;
			// The coming-up loader (id 5) is stored on win, because the tabbed bar options below
			// read it back from win.
			ScriptRuntime.setObjectProp(win, "loadComingView", function, context);
			win = ScriptRuntime.name(context, activation, "win");
			function = new compass_screens_now(activation, context, 6);
			function.declaringScript = callee.declaringScript;
			ScriptRuntime.setObjectProp(win, "loadRunningView", function, context);
			// The labels and loaders arrays are paired by position, so "Coming up..." goes with
			// loadComingView and "Running" with loadRunningView. defaultViewIndex zero picks the
			// first pair. The loaders must already be on win here, or undefined would be passed in
			// their place.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Gyro"), "UI", context, activation), "createTabbedBar", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "win", "labels", "loaders", "defaultViewIndex", "top", "style" }, new Object[] { ScriptRuntime.name(context, activation, "win"), OptRuntime.newArrayLiteral(new Object[] { "Coming up...", "Running" }, null, 0, context, activation), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "loadComingView", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "loadRunningView", context, activation) }, null, 0, context, activation), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "style", context, activation) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "tabbedBar");
			// The bar is added to the window before start is called on it.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "tabbedBar"), context, activation);
			OptRuntime.callProp0(ScriptRuntime.name(context, activation, "tabbedBar"), "start", context, activation);
			win = ScriptRuntime.name(context, activation, "win");
			function = new compass_screens_now(activation, context, 7);
			function.declaringScript = callee.declaringScript;
			// refreshTabs looks tabbedBar up by name each time it runs, so win.refresh only works
			// once tabbedBar has been bound above.
			ScriptRuntime.setObjectProp(win, "refresh", function, context);
			// isBB is resolved through the scope chain; the analytics event is sent only when it
			// is falsy.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB")))
			{
				// Sends feature event "now" with an empty object as its data.
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Analytics", context, activation), "featureEvent", context, activation), ScriptRuntime.lastStoredScriptable(context), "now", ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[0], context, activation), context, activation);
			}
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Body for id 2 (win.loadNowRowsDesc), parameter running. It collects four groups in order:
	 * favourite presentations, other presentations, favourite sessions, other sessions. It returns
	 * one flat array of row descriptors, each tagged with a factory, a click handler and a group
	 * title.
	 */
	private static Object buildRows(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(callee, callee.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// A fresh array on each call, so repeated loads never append to an earlier result.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rowsDesc");
			// Goes from false to true only, when any of the four queries returns at least one
			// item; it decides whether the placeholder row is added.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "isSomething"), Boolean.FALSE, context, activation, "isSomething");
			// New click handlers are created on every call, each with this activation as its
			// parent scope.
			Scriptable clickTarget = ScriptRuntime.bind(context, activation, "presentationRowClick");
			compass_screens_now clickHandler = new compass_screens_now(activation, context, 3);
			clickHandler.declaringScript = callee.declaringScript;
			ScriptRuntime.setName(clickTarget, clickHandler, context, activation, "presentationRowClick");
			clickTarget = ScriptRuntime.bind(context, activation, "sessionRowClick");
			clickHandler = new compass_screens_now(activation, context, 4);
			clickHandler.declaringScript = callee.declaringScript;
			ScriptRuntime.setName(clickTarget, clickHandler, context, activation, "sessionRowClick");

			// favourite presentations
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "presentations"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Now", context, activation), "getNowPresentations", context, activation), ScriptRuntime.lastStoredScriptable(context), new Object[] { ScriptRuntime.name(context, activation, "conferenceID"), Boolean.TRUE, ScriptRuntime.name(context, activation, "running") }, context, activation), context, activation, "presentations");
			// Title plus count, for example three items give "Presentations in My Programme (3)";
			// with zero items the title still shows "(0)", even though no row uses it.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "favPresGroup"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "ccFavoritePresentationsSectionText"), " ("), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation), context), ")"), context, activation, "favPresGroup");
			Object length = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation);
			// cmp_LT(0, length) is true only for a length above zero, so an empty result leaves
			// isSomething unchanged.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "isSomething"), Boolean.TRUE, context, activation, "isSomething");
			// i and n are activation variables, so the loop re-reads them by name on every pass
			// rather than caching them in Java.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation), context, activation, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
			{
				// The element returned by the data layer is used as the row descriptor itself;
				// create, click and group are written onto that object in place.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "rowDesc");
				// The row factory is stored as a function value and is not called here; whoever
				// consumes the descriptors invokes it.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createPresentationTableRow", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "click", ScriptRuntime.name(context, activation, "presentationRowClick"), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "group", ScriptRuntime.name(context, activation, "favPresGroup"), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
				// Moves i to the next element; with n fixed before the loop, the pass count equals
				// the query result's length.
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}

			// other presentations
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "presentations"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Now", context, activation), "getNowPresentations", context, activation), ScriptRuntime.lastStoredScriptable(context), new Object[] { ScriptRuntime.name(context, activation, "conferenceID"), Boolean.FALSE, ScriptRuntime.name(context, activation, "running") }, context, activation), context, activation, "presentations");
			// Rebinding presentations drops the favourite list from this name; rows already pushed
			// keep the favPresGroup title they were given.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "presGroup"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "ccPresentationsSectionText"), " ("), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation), context), ")"), context, activation, "presGroup");
			length = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation);
			// Same check as for the favourites; once any group set isSomething true, a later empty
			// group cannot turn it back off.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "isSomething"), Boolean.TRUE, context, activation, "isSomething");
			// i must be reset to zero and n re-read for the new list; otherwise the loop would
			// resume at the previous group's count.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation), context, activation, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "rowDesc");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createPresentationTableRow", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "click", ScriptRuntime.name(context, activation, "presentationRowClick"), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "group", ScriptRuntime.name(context, activation, "presGroup"), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}

			// favourite sessions
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sessions"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Now", context, activation), "getNowSessions", context, activation), ScriptRuntime.lastStoredScriptable(context), new Object[] { ScriptRuntime.name(context, activation, "conferenceID"), Boolean.TRUE, ScriptRuntime.name(context, activation, "running") }, context, activation), context, activation, "sessions");
			// Built the same way as the presentation titles, for example "Sessions in My Programme
			// (2)" for two sessions.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "favSesGroup"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "ccFavoriteSessionsSectionText"), " ("), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation), context), ")"), context, activation, "favSesGroup");
			length = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation);
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "isSomething"), Boolean.TRUE, context, activation, "isSomething");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation), context, activation, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sessions"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "rowDesc");
				// Session rows differ from presentation rows only in their factory, their click
				// handler and their group title.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createSessionTableRow", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "click", ScriptRuntime.name(context, activation, "sessionRowClick"), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "group", ScriptRuntime.name(context, activation, "favSesGroup"), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}

			// other sessions
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sessions"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Now", context, activation), "getNowSessions", context, activation), ScriptRuntime.lastStoredScriptable(context), new Object[] { ScriptRuntime.name(context, activation, "conferenceID"), Boolean.FALSE, ScriptRuntime.name(context, activation, "running") }, context, activation), context, activation, "sessions");
			// Title for the last group, made from ccSessionsSectionText and the count of the
			// second session query.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sesGroup"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "ccSessionsSectionText"), " ("), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation), context), ")"), context, activation, "sesGroup");
			length = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation);
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "isSomething"), Boolean.TRUE, context, activation, "isSomething");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation), context, activation, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sessions"), ScriptRuntime.name(context, activation, "i"), context, activation), context, activation, "rowDesc");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createSessionTableRow", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "click", ScriptRuntime.name(context, activation, "sessionRowClick"), context);
				// Each session row points at the same sesGroup string, so all rows of a group
				// share one title.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "rowDesc"), "group", ScriptRuntime.name(context, activation, "sesGroup"), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
				ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
			}

			// placeholder row when nothing is on
			if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "isSomething"), Boolean.FALSE))
			{
				// With all four queries empty, rowsDesc ends up holding just this row, which has a
				// factory and a name but no click handler or group.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "name" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "createTitleTableRow", context, activation), ScriptRuntime.name(context, activation, "ccNothingHappeningText") }, new int[] { 0, 0 }, context, activation), context, activation, "rowDesc");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rowsDesc"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rowDesc"), context, activation);
			}
			// Returns the array held in the activation; each call yields a new array.
			return ScriptRuntime.name(context, activation, "rowsDesc");
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Body for id 3, used as presentationRowClick. It creates no activation of its own, so names
	 * are resolved directly in buildRows' activation and then outward.
	 */
	private static Object openPresentation(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = callee.getParentScope();
		// Called with no argument, rowDesc is undefined, and reading ID from it throws a
		// JavaScript TypeError.
		Object rowDesc = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		// Fires the app-wide "loadScreen" event with screenName "presentation" and the row's ID
		// passed as presentationID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "presentation", ScriptRuntime.newObjectLiteral(new Object[] { "presentationID" }, new Object[] { ScriptRuntime.getObjectProp(rowDesc, "ID", context, parentScope) }, new int[] { 0 }, context, parentScope) }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Body for id 4, used as sessionRowClick; it works like openPresentation.
	 */
	private static Object openSession(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = callee.getParentScope();
		Object rowDesc = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		// The event differs only in screenName "session" and in the parameter key sessionID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "session", ScriptRuntime.newObjectLiteral(new Object[] { "sessionID" }, new Object[] { ScriptRuntime.getObjectProp(rowDesc, "ID", context, parentScope) }, new int[] { 0 }, context, parentScope) }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Body for id 5 (win.loadComingView). It builds its rows with running set to false, places a
	 * table below the tabs and adds it to win.
	 */
	private static Object createComingView(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = callee.getParentScope();
		Object initial = Undefined.instance;
		// top is contentTop plus tabHeight; for example 40 and 30 give 70, but if either value is
		// a string, ScriptRuntime.add concatenates instead of summing. Left, bottom and width are
		// copied from the window's content area.
		Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "createExtendingTableView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "loadNowRowsDesc", context, parentScope), ScriptRuntime.lastStoredScriptable(context), Boolean.FALSE, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "_args"), "style", context, parentScope), "content_bgcolor", context, parentScope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentBottom", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
		// The view is both added to the window and returned, so the caller also gets a handle to
		// it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
		return view;
	}

	/**
	 * Body for id 6 (win.loadRunningView); it is the same as createComingView except that
	 * loadNowRowsDesc gets true.
	 */
	private static Object createRunningView(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = callee.getParentScope();
		Object initial = Undefined.instance;
		// Only the Boolean.TRUE passed to loadNowRowsDesc differs from the coming-up view; the
		// layout values come from the same window properties.
		Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "createExtendingTableView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "loadNowRowsDesc", context, parentScope), ScriptRuntime.lastStoredScriptable(context), Boolean.TRUE, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "_args"), "style", context, parentScope), "content_bgcolor", context, parentScope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentBottom", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
		return view;
	}

	/**
	 * Body for id 7 (win.refresh). It forwards its single argument to tabbedBar.refresh, and with
	 * no argument, undefined is forwarded.
	 */
	private static Object refreshTabs(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = callee.getParentScope();
		Object isFirst = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "tabbedBar"), "refresh", context, parentScope), ScriptRuntime.lastStoredScriptable(context), isFirst, context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Runs once per execution of the script: it sets up the top-level scope and exposes the
	 * factory. CC.UI must already be present in scope, or the property read fails before anything
	 * is registered.
	 */
	private static Object runScript(compass_screens_now callee, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(callee, thisObj, context, scope, false);
		Object initial = Undefined.instance;
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
		// The factory's parent scope is the top-level scope, so win and _args come only from its
		// own parameters.
		compass_screens_now function = new compass_screens_now(scope, context, 1);
		function.declaringScript = callee;
		// The script's result is the value returned by the property assignment.
		return ScriptRuntime.setObjectProp(ui, "createNowScreen", function, context);
	}

	/**
	 * Used only for the top-level script; it does not call initScriptFunction, because exec
	 * supplies the scope when the script runs.
	 */
	public compass_screens_now()
	{
		this.functionId = 0;
	}

	/**
	 * Creates a nested function bound to scope; the caller then sets declaringScript.
	 */
	public compass_screens_now(Scriptable scope, Context context, int id)
	{
		this.functionId = id;
		// Id 1 and any id not listed take the default branch; all branches do the same
		// initialisation.
		switch (id)
		{
		default:
			init1(context, scope);
			break;
		case 2:
			init2(context, scope);
			break;
		case 3:
			init3(context, scope);
			break;
		case 4:
			init4(context, scope);
			break;
		case 5:
			init5(context, scope);
			break;
		case 6:
			init6(context, scope);
			break;
		case 7:
			init7(context, scope);
		}
	}

	/**
	 * Attaches the function to scope; this is the parent scope that the bodies above read back
	 * through getParentScope.
	 */
	private final void init1(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init2(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init3(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init4(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init5(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init6(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void init7(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	public static void main(String[] args)
	{
		// A functionId 0 instance is handed to the runner, which executes the script and so
		// registers the factory.
		TiScriptRunner.main(new compass_screens_now(), args);
	}

	// dispatches to the compiled body selected by functionId
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top-level call in progress, doTopCall sets up that state and calls back into
		// this method; the switch runs only on that inner call.
		Object result;
		if (!ScriptRuntime.hasTopCall(context))
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		else
		{
			// The default branch covers id 0, so any id not listed here runs the top-level script
			// body.
			switch (this.functionId)
			{
			default:
				result = runScript(this, context, scope, thisObj, args);
				break;
			case 1:
				result = createNowScreen(this, context, scope, thisObj, args);
				break;
			case 2:
				result = buildRows(this, context, scope, thisObj, args);
				break;
			case 3:
				result = openPresentation(this, context, scope, thisObj, args);
				break;
			case 4:
				result = openSession(this, context, scope, thisObj, args);
				break;
			case 5:
				result = createComingView(this, context, scope, thisObj, args);
				break;
			case 6:
				result = createRunningView(this, context, scope, thisObj, args);
				break;
			case 7:
				result = refreshTabs(this, context, scope, thisObj, args);
			}
		}
		return result;
	}

	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		// The scope also serves as this, and args is null, which runScript never reads.
		return call(context, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Every function reports an empty name, whatever its id.
		String name;
		switch (this.functionId)
		{
		default:
			name = "";
		}
		return name;
	}

	@Override
	public int getLanguageVersion()
	{
		// Zero is reported for every id.
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Parameters plus locals: id 2 has running plus 13 locals for 14, matching name indices 0
		// to 13; id 1 has win and _args plus 8 locals for 10.
		int count;
		switch (this.functionId)
		{
		default:
			count = 0;
			break;
		case 1:
			count = 10;
			break;
		case 2:
			count = 14;
			break;
		case 3:
			count = 1;
			break;
		case 4:
			count = 1;
			break;
		case 5:
			count = 1;
			break;
		case 6:
			count = 1;
			break;
		case 7:
			count = 1;
		}
		return count;
	}

	@Override
	public int getParamCount()
	{
		// Ids 5 and 6 report no parameters even though one slot each, named view, is counted
		// above.
		int count;
		switch (this.functionId)
		{
		default:
			count = 0;
			break;
		case 1:
			count = 2;
			break;
		case 2:
			count = 1;
			break;
		case 3:
			count = 1;
			break;
		case 4:
			count = 1;
			break;
		case 5:
			count = 0;
			break;
		case 6:
			count = 0;
			break;
		case 7:
			count = 1;
		}
		return count;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// The switch has no cases, so false is returned for every id and index.
		boolean isConst = false;
		switch (this.functionId)
		{
		}
		return isConst;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 falls to the default branch of the inner switches, giving "win" for id 1 and
		// "running" for id 2. Ids 3 to 7 return their single name for any index, and id 0 returns
		// null.
		String name;
		switch (this.functionId)
		{
		default:
			name = null;
			break;
		case 1:
			switch (index)
			{
			default:
				name = "win";
				break;
			case 1:
				name = "_args";
				break;
			case 2:
				name = "ccFavoritePresentationsSectionText";
				break;
			case 3:
				name = "ccFavoriteSessionsSectionText";
				break;
			case 4:
				name = "ccPresentationsSectionText";
				break;
			case 5:
				name = "ccSessionsSectionText";
				break;
			case 6:
				name = "ccNothingHappeningText";
				break;
			case 7:
				name = "conferenceID";
				break;
			case 8:
				name = "tabHeight";
				break;
			case 9:
				name = "tabbedBar";
			}
			break;
		case 2:
			switch (index)
			{
			default:
				name = "running";
				break;
			case 1:
				name = "rowsDesc";
				break;
			case 2:
				name = "rowDesc";
				break;
			case 3:
				name = "isSomething";
				break;
			case 4:
				name = "presentationRowClick";
				break;
			case 5:
				name = "sessionRowClick";
				break;
			case 6:
				name = "presentations";
				break;
			case 7:
				name = "favPresGroup";
				break;
			case 8:
				name = "i";
				break;
			case 9:
				name = "n";
				break;
			case 10:
				name = "presGroup";
				break;
			case 11:
				name = "sessions";
				break;
			case 12:
				name = "favSesGroup";
				break;
			case 13:
				name = "sesGroup";
			}
			break;
		case 3:
			name = "rowDesc";
			break;
		case 4:
			name = "rowDesc";
			break;
		case 5:
			name = "view";
			break;
		case 6:
			name = "view";
			break;
		case 7:
			name = "isFirst";
		}
		return name;
	}
}
