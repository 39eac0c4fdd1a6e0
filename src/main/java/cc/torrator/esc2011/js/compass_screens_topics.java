/*
 * Registers a builder for a conference "topics" screen on the CC.UI script namespace. Each script
 * function here is an instance of this one class, and its id field picks which static body call
 * runs. Running the top-level script (id 0) ensures CC and CC.UI exist, then stores an id-1
 * instance as CC.UI.createTopicsScreen. Calling that with a window and an argument object builds a
 * table from CC.Data.Conference.getTopics and adds it to the window. It also creates an id-2
 * row-click handler and an id-3 refresh method, both parented to the id-1 call's activation scope,
 * so they read its _args and view when they run.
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

public class compass_screens_topics extends NativeFunction implements Script {
	/**
	 * The function instance that created this one; nested instances copy it from their creator.
	 */
	private compass_screens_topics enclosing;
	private Object[] regexps;

	/**
	 * Top-level script body, reached through call when id is 0.
	 */
	private static Object runScript(compass_screens_topics self, Context eContext, Scriptable eScope, Scriptable eThisObj, Object[] eArgArray) {
		ScriptRuntime.initScript(self, eThisObj, eContext, eScope, false);
		Object laReturnValue = Undefined.instance;
		// Assigns CC = typeof CC != "undefined" ? CC : {}, so an existing CC object and its
		// members are kept and a fresh empty object is used only when the name is undefined.
		ScriptRuntime.setName(ScriptRuntime.bind(eContext, eScope, "CC"), (ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(eScope, "CC"), "undefined")?Boolean.FALSE:Boolean.TRUE)?(ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {} , eContext, eScope)):ScriptRuntime.name(eContext, eScope, "CC")), eContext, eScope, "CC");
		// Same guard for CC.UI, so loading this script after other screen scripts keeps their
		// functions on CC.UI.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eScope, "CC"), "UI", (ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(eContext, eScope, "CC"), "UI", eContext)), "undefined")?Boolean.FALSE:Boolean.TRUE)?(ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {} , eContext, eScope)):ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eScope, "CC"), "UI", eContext, eScope)), eContext);
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eScope, "CC"), "UI", eContext, eScope);
		// The new function's parent scope is the top-level scope, so names inside it such as CC
		// and Titanium resolve globally.
		compass_screens_topics createTopicsScreen = new compass_screens_topics(eScope, eContext, 1);
		createTopicsScreen.enclosing = self;
		return ScriptRuntime.setObjectProp(ui, "createTopicsScreen", createTopicsScreen, eContext);
	}

	/**
	 * Body of createTopicsScreen(win, _args); the parameter order comes from getParamOrVarName
	 * indexes 0 and 1.
	 */
	private static Object runAnonymous1(compass_screens_topics self, Context eContext, Scriptable eScope, Scriptable eThisObj, Object[] eArgArray) {
		// Builds the activation object that holds the parameters and locals; the id-2 and id-3
		// functions created below use it as their parent scope.
		Scriptable eActivation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), eArgArray);
		// Must be paired with exitActivationFunction, which the finally block does even when a
		// script call throws.
		ScriptRuntime.enterActivationFunction(eContext, eActivation);
		try {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "_args"), "title", eContext, eActivation), eContext);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "useTopicTree", ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "_args"), "useTopicTree", eContext, eActivation), eContext);
			ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "ccProgrammeByTopicSectionText"), "Programme by Topic", eContext, eActivation, "ccProgrammeByTopicSectionText");
			Scriptable topicRowClickRef = ScriptRuntime.bind(eContext, eActivation, "topicRowClick");
			// Parenting the handler to this activation lets it read _args later, when a row is
			// clicked.
			compass_screens_topics topicRowClick = new compass_screens_topics(eActivation, eContext, 2);
			topicRowClick.enclosing = self.enclosing;
			ScriptRuntime.setName(topicRowClickRef, topicRowClick, eContext, eActivation, "topicRowClick");
			Scriptable topicsRef = ScriptRuntime.bind(eContext, eActivation, "topics");
			// getPropFunctionAndThis leaves the receiver in the context, and lastStoredScriptable
			// must read it before any other such lookup overwrites it.
			Callable getTopics = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "CC"), "Data", eContext, eActivation), "Conference", eContext, eActivation), "getTopics", eContext, eActivation);
			Scriptable getTopicsThis = ScriptRuntime.lastStoredScriptable(eContext);
			ScriptRuntime.setName(topicsRef, OptRuntime.call1(getTopics, getTopicsThis, ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "_args"), "conferenceID", eContext, eActivation), eContext, eActivation), eContext, eActivation, "topics");
			ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, eContext, eActivation), eContext, eActivation, "rowsDesc");
			// Row 0 is a section header built by CC.UI.createSectionTableRow with a fixed label
			// and icon.
			ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "CC"), "UI", eContext, eActivation), "createSectionTableRow", eContext, eActivation), ScriptRuntime.name(eContext, eActivation, "ccProgrammeByTopicSectionText"), "/images/small_topic_section.png" }, new int[] { 0, 0, 0} , eContext, eActivation), eContext, eActivation, "rowDesc");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(eContext, eActivation, "rowsDesc"), "push", eContext, eActivation), ScriptRuntime.lastStoredScriptable(eContext), ScriptRuntime.name(eContext, eActivation, "rowDesc"), eContext, eActivation);
			ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "i"), OptRuntime.zeroObj, eContext, eActivation, "i");
			// n is read once, so the loop covers the array length at this moment; an empty topics
			// array leaves only the header row.
			ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "topics"), "length", eContext, eActivation), eContext, eActivation, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(eContext, eActivation, "i"), ScriptRuntime.name(eContext, eActivation, "n"))) {
				// Each topic object is changed in place into a row descriptor instead of being
				// copied.
				ScriptRuntime.setName(ScriptRuntime.bind(eContext, eActivation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(eContext, eActivation, "topics"), ScriptRuntime.name(eContext, eActivation, "i"), eContext, eActivation), eContext, eActivation, "rowDesc");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eActivation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "CC"), "UI", eContext, eActivation), "createTopicTableRow", eContext, eActivation), eContext);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eActivation, "rowDesc"), "click", ScriptRuntime.name(eContext, eActivation, "topicRowClick"), eContext);
				// The row's group is its typeName; for example, a topic with typeName "Workshop"
				// gets group "Workshop".
				ScriptRuntime.setObjectProp(ScriptRuntime.name(eContext, eActivation, "rowDesc"), "group", ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "rowDesc"), "typeName", eContext, eActivation), eContext);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(eContext, eActivation, "rowsDesc"), "push", eContext, eActivation), ScriptRuntime.lastStoredScriptable(eContext), ScriptRuntime.name(eContext, eActivation, "rowDesc"), eContext, eActivation);
				// Increments i by one; the result of the expression is not used.
				ScriptRuntime.nameIncrDecr(eActivation, "i", eContext, 2);
			}

			Scriptable viewRef = ScriptRuntime.bind(eContext, eActivation, "view");
			Callable createExtendingTableView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "CC"), "UI", eContext, eActivation), "createExtendingTableView", eContext, eActivation);
			Scriptable createExtendingTableViewThis = ScriptRuntime.lastStoredScriptable(eContext);
			// The table view gets all rows plus its background from _args.style.content_bgcolor
			// and its top, left, bottom and width from the window's content properties.
			ScriptRuntime.setName(viewRef, OptRuntime.call1(createExtendingTableView, createExtendingTableViewThis, ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { ScriptRuntime.name(eContext, eActivation, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "_args"), "style", eContext, eActivation), "content_bgcolor", eContext, eActivation), ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "contentTop", eContext, eActivation), ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "contentLeft", eContext, eActivation), ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "contentBottom", eContext, eActivation), ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "win"), "contentWidth", eContext, eActivation) }, new int[] { 0, 0, 0, 0, 0, 0} , eContext, eActivation), eContext, eActivation), eContext, eActivation, "view");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(eContext, eActivation, "win"), "add", eContext, eActivation), ScriptRuntime.lastStoredScriptable(eContext), ScriptRuntime.name(eContext, eActivation, "view"), eContext, eActivation);
			Object win = ScriptRuntime.name(eContext, eActivation, "win");
			// win.refresh is the id-3 function, which calls view.refresh.
			compass_screens_topics refresh = new compass_screens_topics(eActivation, eContext, 3);
			refresh.enclosing = self.enclosing;
			ScriptRuntime.setObjectProp(win, "refresh", refresh, eContext);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(eContext);
		}
	}

	/**
	 * Row click handler; its parent scope is the createTopicsScreen activation, so _args there is
	 * the one from the call that built this row.
	 */
	private static Object runAnonymous2(compass_screens_topics self, Context eContext, Scriptable eScope, Scriptable eThisObj, Object[] eArgArray) {
		Scriptable eActivation = self.getParentScope();
		// padArguments fills a missing first argument with undefined, so rowDesc is undefined when
		// called with no arguments.
		Object rowDesc = (eArgArray.length < 1?ScriptRuntime.padArguments(eArgArray, 1):eArgArray)[0];
		Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "Titanium"), "App", eContext, eActivation), "fireEvent", eContext, eActivation);
		Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(eContext);
		// Fires the app-wide "loadScreen" event with screenName "topic" and params holding the
		// conference ID from _args and the clicked row's ID as topicID.
		OptRuntime.call2(fireEvent, fireEventThis, "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "topic", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "topicID" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(eContext, eActivation, "_args"), "conferenceID", eContext, eActivation), ScriptRuntime.getObjectProp(rowDesc, "ID", eContext, eActivation) }, new int[] { 0, 0} , eContext, eActivation) }, new int[] { 0, 0} , eContext, eActivation), eContext, eActivation);
		return Undefined.instance;
	}

	/**
	 * Refresh method placed on the window; view is looked up in the activation each time it runs.
	 */
	private static Object runAnonymous3(compass_screens_topics self, Context eContext, Scriptable eScope, Scriptable eThisObj, Object[] eArgArray) {
		Scriptable eActivation = self.getParentScope();
		Object isFirst = (eArgArray.length < 1?ScriptRuntime.padArguments(eArgArray, 1):eArgArray)[0];
		// Passes isFirst, which is undefined if no argument was given, on to the table view's
		// refresh.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(eContext, eActivation, "view"), "refresh", eContext, eActivation), ScriptRuntime.lastStoredScriptable(eContext), isFirst, eContext, eActivation);
		return Undefined.instance;
	}

	/**
	 * Id 0 marks the top-level script instance, which main and exec use.
	 */
	public compass_screens_topics() {
		id = 0;
	}

	/**
	 * Creates a nested function instance and sets its parent scope; any id other than 2 or 3 takes
	 * the same setup as id 1.
	 */
	public compass_screens_topics(Scriptable scope, Context eContext, int i) {
		this.id = i;
		switch(i){
			case 1:
				initFunction1(eContext, scope);
				break;
			case 2:
				initFunction2(eContext, scope);
				break;
			case 3:
				initFunction3(eContext, scope);
				break;
			default:
				initFunction1(eContext, scope);
				break;
		}
	}

	private final void initFunction1(Context eContext, Scriptable scope) {
		// initScriptFunction attaches the instance to scope as parent and sets up its function
		// prototype; the three init methods do the same thing.
		initScriptFunction(eContext, scope);
	}

	private final void initFunction2(Context eContext, Scriptable scope) {
		initScriptFunction(eContext, scope);
	}

	private final void initFunction3(Context eContext, Scriptable scope) {
		initScriptFunction(eContext, scope);
	}

	/**
	 * Selects the body in call and the metadata returned by the getters; 0 is the script, 1 to 3
	 * are the nested functions.
	 */
	private int id;

	public static void main(String[] args) {
		// Hands the top-level script instance to the Titanium script runner along with the
		// command-line arguments.
		TiScriptRunner.main(new compass_screens_topics(), args);
	}

	/**
	 * Single entry point for all four bodies, dispatched on id.
	 */
	public final Object call(Context eContext, Scriptable eScope, Scriptable eThisObj, Object[] eArgArray) {
		Object laReturnValue;

		// Without a top-level call in progress, doTopCall sets one up and calls back into this
		// method, which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(eContext)) {
			laReturnValue = ScriptRuntime.doTopCall(this, eContext, eScope, eThisObj, eArgArray);
			return laReturnValue;
		}

		switch (this.id) {
			case 1:
				laReturnValue = runAnonymous1(this, eContext, eScope, eThisObj, eArgArray);
				break;
			case 2:
				laReturnValue = runAnonymous2(this, eContext, eScope, eThisObj, eArgArray);
				break;
			case 3:
				laReturnValue = runAnonymous3(this, eContext, eScope, eThisObj, eArgArray);
				break;
			default:
				// Id 0, and any id outside 1 to 3, runs the top-level script.
				laReturnValue = runScript(this, eContext, eScope, eThisObj, eArgArray);
		}
		return laReturnValue;
	}

	/**
	 * Runs the function with scope as both scope and this and a null argument array; only
	 * runScript, which ignores its arguments, is reached this way for id 0.
	 */
	public final Object exec(Context eContext, Scriptable eScope) {
		return call(eContext, eScope, eScope, null);
	}

	/**
	 * Every id reports an empty name, since the functions are assigned to properties rather than
	 * declared by name.
	 */
	public String getFunctionName() {
		String result;
		switch (this.id) {
		default:
			result = "";
		}
		return result;
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Id 1 has 9 slots, its 2 parameters plus 7 locals at indexes 2 to 8 of getParamOrVarName; ids
	 * 2 and 3 have one parameter each.
	 */
	public int getParamAndVarCount() {
		int result;
		switch (this.id) {
		case 1:
			result = 9;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 1;
			break;
		default:
			result = 0;
		}
		return result;
	}

	public int getParamCount() {
		int result;
		switch (this.id) {
		case 1:
			result = 2;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 1;
			break;
		default:
			result = 0;
		}
		return result;
	}

	/**
	 * Returns false for every id and index, so no slot is treated as const.
	 */
	public boolean getParamOrVarConst(int i) {
		boolean result = false;
		switch(this.id) {
		case 1:
			switch (i) {
			}
		}
		return result;
	}

	/**
	 * For id 1, index 0 and any index outside 1 to 8 fall to the default and give "win"; ids other
	 * than 1 to 3 give null.
	 */
	public String getParamOrVarName(int i) {
		String result;
		switch (this.id) {
		case 1:
			switch (i) {
			case 4:
				result = "topics";
				break;
			case 3:
				result = "topicRowClick";
				break;
			case 6:
				result = "i";
				break;
			case 5:
				result = "rowsDesc";
				break;
			case 7:
				result = "n";
				break;
			case 2:
				result = "ccProgrammeByTopicSectionText";
				break;
			case 8:
				result = "view";
				break;
			case 1:
				result = "_args";
				break;
			default:
				result = "win";
			}
			break;
		case 2:
			result = "rowDesc";
			break;
		case 3:
			result = "isFirst";
			break;

		default:
			result = null;
		}
		return result;
	}

}
