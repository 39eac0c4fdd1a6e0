/*
 * Implements, as Rhino function objects, a JavaScript screen builder that lists session-type
 * topics in a table. One class stands for four functions, chosen by the id field and routed by
 * call(): id 0 is the top-level script, 1 builds the screen window, 2 is rowListener and 3 is a
 * row's click handler. Running the script publishes function 1 as CC.UI.createSessionTypesScreen.
 * Each call of that function creates one function 2 and calls it once per topic row, and each of
 * those calls creates a function 3. Names such as win, rows or conferenceID live in activation
 * scopes that each function receives as its parent scope.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_screens_sessionTypes extends NativeFunction implements Script {
	
	/**
	 * Links a nested function back to the top-level script instance; runScript sets it and each
	 * nested function copies it from its creator.
	 */
	private compass_screens_sessionTypes outer;
	private Object[] regExps;
	/**
	 * Chooses which function body call() runs and which names and counts the metadata getters
	 * report: 0 script, 1 screen builder, 2 rowListener, 3 click handler.
	 */
	private int id;

	/**
	 * Top-level script body: makes sure the CC and CC.UI namespaces exist, then installs the
	 * screen-builder function on CC.UI and returns the result of that assignment.
	 */
	private static Object runScript(compass_screens_sessionTypes _vars, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Sets up the script's top-level declarations in scope before any statement runs.
		ScriptRuntime.initScript(_vars, thisObj, cx, scope, false);
		Object _retval = Undefined.instance;

		/* CC = (typeof CC == "undefined") ? {} : CC */
		if (Boolean.TRUE.equals(ScriptRuntime.eq(
				ScriptRuntime.typeofName(scope, "CC"),  "undefined") ? Boolean.TRUE: Boolean.FALSE)) {
			// CC is missing, so it is bound to a fresh empty object literal.
			ScriptRuntime.setName(ScriptRuntime
					.bind(cx, scope, "CC"), ScriptRuntime.newObjectLiteral(
							ScriptRuntime.emptyArgs, 
							ScriptRuntime.emptyArgs, 
							new int[0], cx, scope), cx, scope, "CC");
		} else {
			// CC already exists and is assigned to itself, so members that other scripts put on it
			// are kept.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), 
					ScriptRuntime.name(cx, scope, "CC"), cx, scope, "CC");
		}
		
		/* CC.UI = (typeof CC.UI == "undefined") ? {} : CC.UI */
		if (Boolean.TRUE.equals(ScriptRuntime.eq(
				ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "UI", cx)), 
				"undefined") ? Boolean.TRUE: Boolean.FALSE)) {
			// As with CC, a missing UI gets an empty object and an existing one is written back
			// unchanged.
			ScriptRuntime.setObjectProp(ScriptRuntime
				.name(cx, scope, "CC"), "UI", ScriptRuntime.newObjectLiteral(
						ScriptRuntime.emptyArgs, 
						ScriptRuntime.emptyArgs, 
						new int[0], cx, scope), cx);
		} else {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", 
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), cx);
		}
		
		/* CC.UI.createSessionTypesScreen = function (win, _args) { ... } */
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
		// Id 1 gives the createWindow body. Its parent scope is the script scope, so CC, Titanium
		// and other globals resolve from there.
		compass_screens_sessionTypes screenFunction = new compass_screens_sessionTypes(scope, cx, 1);
		screenFunction.outer = _vars;
		return ScriptRuntime.setObjectProp(ui, "createSessionTypesScreen", screenFunction, cx);
	}

	/**
	 * Body of createSessionTypesScreen(win, _args): sets the title, builds one section row plus
	 * one row per topic, puts them in a table view sized to win's content area, adds the view to
	 * win and returns win.
	 */
	private static Object createWindow(compass_screens_sessionTypes _vars, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) 
	{
        // The activation holds the two parameters and the eight local variables named by
        // getParamOrVarName. Every name lookup in this body goes through it.
        Scriptable activation = ScriptRuntime.createFunctionActivation(_vars, _vars.getParentScope(), args); 
        // Must be paired with exitActivationFunction; the finally block keeps the pair balanced
        // even when a script call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
			/* win.title = _args.title */
			ScriptRuntime.setObjectProp(ScriptRuntime
					.name(cx, activation, "win"), "title",
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), cx);
			/* var ccProgrammeByTypeSectionText, rows, row, topics, i, n, view */
			/* ccProgrammeByTypeSectionText = "Programme by Type and Track" */
			ScriptRuntime
			.setName(
					ScriptRuntime.bind(
							cx, activation, "ccProgrammeByTypeSectionText"), "Programme by Type and Track", cx, activation, "ccProgrammeByTypeSectionText");
			/* rows = [] */
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"),
					OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null,
					0, cx, activation), cx, activation, "rows");
			/* topics = CC.Data.Conference.getSessiontypeTopics(_args.conferenceID) */
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topics"), OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
							.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), 
							"getSessiontypeTopics", cx, activation), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation), cx, activation, "topics");
			/* if (topics.length > 0) */
			Object tmp = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"), "length", cx, activation);
			// Reads as 0 < topics.length. With no topics, rows stays empty and the table view is
			// still created and added, just with no rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, tmp)) {
				/* row = CC.UI.createSectionTableRow({ style:_args.style,
				 text:ccProgrammeByTypeSectionText, logo:"/images/small_type_section.png" }) */
				ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(
										new Object[] { "style", "text", "logo" }, new Object[] {
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx,
														activation, "_args"),
														"style", cx, activation),
														ScriptRuntime.name(cx,
																activation,
																"ccProgrammeByTypeSectionText"),
																"/images/small_type_section.png" }, new int[] { 0, 0, 0 }, cx, activation), cx, activation), cx,
																activation, "row");
				/* rows.push(row) */
				OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.name(cx,
								activation, "rows"), "push", cx, activation),
								ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.name(cx, activation, "row"), cx,
								activation);

				/* function rowListener(row, conferenceID, topicID) { ... } */
				compass_screens_sessionTypes rowListener = new compass_screens_sessionTypes(activation, cx, 2);
				// Passes the top-level script link on to the listener created here.
				rowListener.outer = _vars.outer;
				// Registers the function under its name in this activation, so the callName lookup
				// of "rowListener" inside the loop finds it.
				OptRuntime.initFunction(rowListener, 3, activation, cx);
				
				/* for (i = 0, n = topics.length; i < n; i++) { ... } */
				ScriptRuntime.setName(
						ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx,
						activation, "i");
				// n holds topics.length read once before the loop. For 3 topics the loop runs i =
				// 0, 1, 2 and pushes 3 rows after the section row, 4 in total.
				ScriptRuntime.setName(
						ScriptRuntime.bind(cx, activation, "n"), 
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"), "length", cx, activation), cx,
						activation, "n");
				// Each pass builds a topic row, lets rowListener attach its click handler with
				// that topic's ID, and then appends the row.
				while (ScriptRuntime.cmp_LT(
						ScriptRuntime.name(cx, activation, "i"),
						ScriptRuntime.name(cx, activation, "n"))) {
					/* row = CC.UI.createTopicTableRow({ style:_args.style, name:topics[i].name }) */
					ScriptRuntime.setName(
						ScriptRuntime.bind(cx, activation, "row"), 
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx, activation, "CC"),
												"UI", cx, activation), "createTopicTableRow",
												cx, activation), ScriptRuntime.lastStoredScriptable(cx),
												ScriptRuntime.newObjectLiteral(new Object[] { "style", "name" },
														new Object[] {
													ScriptRuntime.getObjectProp(
															ScriptRuntime
													.name(cx,
													activation,
													"_args"),
													"style", cx, activation),
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
														ScriptRuntime.name(cx, activation, "topics"),
														ScriptRuntime.name(cx, activation, "i"), cx, activation),
														"name", cx, activation) }, new int[] { 0, 0 }, cx, activation),
														cx, activation), cx, activation, "row");
					/* rowListener(row, _args.conferenceID, topics[i].ID) */
					OptRuntime.callName(new Object[] { 
							ScriptRuntime.name( cx, activation, "row"), 
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), 
							ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "topics"),
							ScriptRuntime.name(cx, activation, "i"), cx, activation), "ID", cx,
							activation) }, "rowListener",
							cx, activation);
					/* rows.push(row) */
					OptRuntime.call1(ScriptRuntime
							.getPropFunctionAndThis(ScriptRuntime.name(cx,
									activation, "rows"), "push", cx,
									activation), ScriptRuntime
									.lastStoredScriptable(cx), ScriptRuntime.name(cx,
											activation, "row"), cx, activation);
					// The loop's i++, done after the push so that topics[i] above used the current
					// index.
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}

			}

			/*
			 * view = Titanium.UI.createTableView({ data:rows, backgroundColor:_args.style.content_bgcolor,
			 * top:win.contentTop,left:win.contentLeft,
			 * bottom:win.contentBottom,width:win.contentWidth })
			 */
			ScriptRuntime
			.setName(
					ScriptRuntime.bind(cx, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
									activation, "Titanium"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime
									.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "data",
											"backgroundColor", "top", "left", "bottom", "width" },
											new Object[] { ScriptRuntime.name(cx, activation, "rows"),
											ScriptRuntime.getObjectProp(
													ScriptRuntime
															.getObjectProp(
																	ScriptRuntime.name(
																			cx,
																			activation,
																			"_args"),
																			"style", cx, activation), "content_bgcolor", cx, activation),
																			ScriptRuntime.getObjectProp(ScriptRuntime.name(
																					cx, activation, "win"),
																					"contentTop", cx, activation),
																					ScriptRuntime.getObjectProp(ScriptRuntime
																							.name(
																									cx,
																									activation,
																									"win"),
																									"contentLeft", cx, activation),
																									ScriptRuntime.getObjectProp(ScriptRuntime
																											.name(
																													cx,
																													activation,
																													"win"),
																													"contentBottom", cx, activation),
																													ScriptRuntime.getObjectProp(
																															ScriptRuntime.name(cx,
																																	activation,
																																	"win"),
																																	"contentWidth", cx, activation) }, new int[] { 0, 0, 0,
																																		0, 0, 0 }, cx, activation), cx, activation), cx,
																																		activation, "view");
			/* win.add(view) */
			OptRuntime.call1(ScriptRuntime
					.getPropFunctionAndThis(ScriptRuntime
							.name(cx, activation, "win"), "add", cx,
							activation), ScriptRuntime
									.lastStoredScriptable(cx), ScriptRuntime.name(
											cx, activation, "view"), cx, activation);
			/* return win */
			return ScriptRuntime.name(cx, activation, "win");

        } finally {
            // Leaves the activation entered above, on both normal return and exception.
            ScriptRuntime.exitActivationFunction(cx);
        }
	}

	/* row.addEventListener("click", function (e) { ... }) */
	private static Object attachClick(compass_screens_sessionTypes _vars, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// A new activation for each rowListener call keeps that call's row, conferenceID and
		// topicID. The click handler created below closes over them, so each row fires with its
		// own IDs and not with the loop's final ones.
		Scriptable activation = ScriptRuntime.createFunctionActivation(_vars, _vars.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			// Looks up row.addEventListener and records row as the `this` value for the call.
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
					"row"), "addEventListener", cx, activation);
			// Must be read right after getPropFunctionAndThis, before any other call can replace
			// the stored `this`.
			Scriptable row = ScriptRuntime.lastStoredScriptable(cx);
			// Id 3 makes the click handler. Its parent scope is this activation, which is where it
			// later finds conferenceID and topicID.
			compass_screens_sessionTypes clickHandler = new compass_screens_sessionTypes(activation, cx, 3);
			clickHandler.outer = _vars.outer;
			OptRuntime.call2(addEventListener, row, "click", clickHandler, cx, activation);
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/* Titanium.App.fireEvent("loadScreen", { screenName:"topic", params:{ conferenceID:conferenceID, topicID:topicID } }) */
	private static Object onRowClick(compass_screens_sessionTypes _vars, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The parent scope is the rowListener activation that created this handler. conferenceID
		// and topicID resolve there, and Titanium resolves further up the scope chain.
		Scriptable parentScope = _vars.getParentScope();
		// Padding makes index 0 exist, as undefined, when the handler is called with no arguments.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
				ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" },
				new Object[] { "topic",
				ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "topicID" },
				new Object[] { ScriptRuntime.name(cx, parentScope, "conferenceID"),
				ScriptRuntime.name(cx, parentScope, "topicID") }, new int[] { 0, 0 }, cx, parentScope) },
				new int[] { 0, 0 }, cx, parentScope), cx, parentScope);
		// The handler always returns undefined, whatever fireEvent returns.
		return Undefined.instance;
	}

	/**
	 * Id 0, the top-level script, as started by main.
	 */
	public compass_screens_sessionTypes() {
		id = 0;
	}

	/**
	 * Ids 2 and 3 get their own init methods; id 1 and any other value take the default branch.
	 * All three init methods end up in initScriptFunction with the given scope.
	 */
	public compass_screens_sessionTypes(Scriptable scope, Context cx, int id) {
		this.id = id;
		switch (id) {
			case 2:
				initRowListener(cx, scope);
				break;
			case 3:
				initClickHandler(cx, scope);
				break;
			default:
				initScreenFunction(cx, scope);
				break;
		}
	}

	private final void initScreenFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initRowListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClickHandler(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script through TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new compass_screens_sessionTypes(), args);
	}

	/**
	 * Single entry point for all four functions; the id picks the body.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		// With no top-level call active, doTopCall sets one up and calls back into call(). That
		// second pass takes the switch below.
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (id) {
				case 1:
					result = createWindow(this, cx, scope, thisObj, args);
					break;
				case 2:
					result = attachClick(this, cx, scope, thisObj, args);
					break;
				case 3:
					result = onRowClick(this, cx, scope, thisObj, args);
					break;
				default:
					result = runScript(this, cx, scope, thisObj, args);
					break;
			}
		}
		return result;
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs the script with scope as both the scope and the `this` value and with no arguments.
		// runScript reads none of its arguments.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// Only rowListener is named; the other functions report an empty name.
		String name;
		switch (id) {
			case 1:
				name = "";
				break;
			case 2:
				name = "rowListener";
				break;
			case 3:
				name = "";
				break;
			default:
				name = "";
				break;
		}
		return name;
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// Parameters plus local variables. Id 1 has win and _args plus eight locals, 10 in total,
		// matching indexes 0 to 9 in getParamOrVarName. Ids 2 and 3 have parameters only.
		int count;
		switch (id) {
			case 1:
				count = 10;
				break;
			case 2:
				count = 3;
				break;
			case 3:
				count = 1;
				break;
			default:
				count = 0;
				break;
		}
		return count;
	}

	@Override
	public int getParamCount() {
		// Parameter counts only: win and _args for id 1, row, conferenceID and topicID for id 2, e
		// for id 3.
		int count;
		switch (id) {
			case 1:
				count = 2;
				break;
			case 2:
				count = 3;
				break;
			case 3:
				count = 1;
				break;
			default:
				count = 0;
				break;
		}
		return count;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		// Returns false for every id and index, so no parameter or variable is reported as
		// constant.
		switch (id) {
			case 1:
				switch (index) {
					default:
						return false;
				}
			case 2:
				switch (index) {
					default:
						return false;
				}
			default:
				break;
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		// Parameters come first and the locals follow. Index 0 takes each inner default branch:
		// win for id 1 and row for id 2. Id 0 has no parameters or variables and yields null.
		String name;
		switch (id) {
			case 1:
				switch (index) {
					case 1:
						name = "_args";
						break;
					case 2:
						name = "ccProgrammeByTypeSectionText";
						break;
					case 3:
						name = "rows";
						break;
					case 4:
						name = "row";
						break;
					case 5:
						name = "topics";
						break;
					case 6:
						name = "rowListener";
						break;
					case 7:
						name = "i";
						break;
					case 8:
						name = "n";
						break;
					case 9:
						name = "view";
						break;
					default:
						name = "win";
						break;
				}
				break;
			case 2:
				switch (index) {
					case 1:
						name = "conferenceID";
						break;
					case 2:
						name = "topicID";
						break;
					default:
						name = "row";
						break;
				}
				break;
			case 3:
				name = "e";
				break;
			default:
				name = null;
				break;
		}
		return name;
	}
}
