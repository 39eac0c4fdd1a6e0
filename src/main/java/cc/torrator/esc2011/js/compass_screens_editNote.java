/*
 * Defines the edit-note screen as JavaScript functions running on the Rhino runtime, with one Java
 * class serving as both the top-level script and every nested function, chosen by functionId in
 * call. Running the script (id 0) stores a factory function (id 1) as CC.UI.createEditNoteScreen.
 * The factory takes win and _args, builds a text area and a save button (plus a delete button on
 * BlackBerry), and registers handler instances (ids 3–7) whose parent scope is its own activation.
 * Those handlers reach textArea, _args and saveNote only by name lookup through that parent scope.
 * Saving or confirming a delete writes through CC.Data.Note and then fires the app-level
 * navigateBack event.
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

/**
 * Compiled script that registers CC.UI.createEditNoteScreen. Each instance
 * stands for one function of the script, selected by its function id.
 */
public class compass_screens_editNote extends NativeFunction implements Script
{
	/**
	 * Set on every nested function to the top-level script instance; runScript assigns self, and
	 * each function that creates another function copies its own value along.
	 */
	private compass_screens_editNote outer;
	private Object[] regExps;
	/**
	 * Selects the body that call runs and the name and parameter metadata reported below: 0 is the
	 * top-level script, and 1 to 7 are the nested functions.
	 */
	private int functionId;

	/**
	 * Body of the factory (id 1): it creates UI objects, stores them in its activation scope and
	 * wires event handlers that later read those same names back.
	 */
	private static Object createEditNoteScreen(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The activation holds the two parameters win and _args and the locals textArea,
		// saveButton, saveNote and deleteButton, matching getParamAndVarCount of 6. Its parent is
		// the scope the factory was created in.
		Scriptable infunscope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// Entering the activation must be paired with exitActivationFunction, which the finally
		// block guarantees even when a Titanium call throws.
		ScriptRuntime.enterActivationFunction(cx, infunscope);
		try {
			// Creates saveNote (id 2) with this activation as its parent, so its lookups of _args,
			// textArea and CC resolve through the current screen's variables.
			compass_screens_editNote saveNoteFn = new compass_screens_editNote(infunscope, cx, 2);
			saveNoteFn.outer = self.outer;
			{
				// Declares saveNote as a function statement in the activation, binding the name so
				// that onSaveClick can later call it with callName0.
				OptRuntime.initFunction(saveNoteFn, 1, infunscope, cx);
			}
			// Any falsy noteID (missing, undefined, 0 or an empty string) is treated as creating a
			// new note; any truthy value means editing.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, infunscope, "_args"), "noteID", cx))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "title", "New Note", cx);
			} else {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "title", "Edit Note", cx);
			}
			// The text area fills the window's content box, taking left, top, height and width
			// from win's content fields, on a white background. bind plus setName stores it in the
			// activation's textArea variable.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, infunscope, "textArea"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "UI", cx, infunscope), "createTextArea", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "height", "width", "backgroundColor" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "contentLeft", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "contentTop", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "contentHeight", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "contentWidth", cx, infunscope), "#ffffff" }, new int[] { 0, 0, 0, 0, 0 }, cx, infunscope), cx, infunscope), cx, infunscope, "textArea");
			// Only an existing note is prefilled, using the text returned by CC.Data.Note.getNote
			// for that noteID; a new note starts empty.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, infunscope, "_args"), "noteID", cx))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, infunscope, "textArea"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "Data", cx, infunscope), "Note", cx, infunscope), "getNote", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "_args"), "noteID", cx, infunscope), cx, infunscope), cx);
			}
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "win"), "add", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, infunscope, "textArea"), cx, infunscope);
			// On iOS the button uses the system SAVE style; on other platforms style is null and
			// only the title "save" applies.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, infunscope, "saveButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "UI", cx, infunscope), "createButton", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "style", "title" }, new Object[] { ScriptRuntime.toBoolean(ScriptRuntime.name(cx, infunscope, "isIos")) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "UI", cx, infunscope), "iPhone", cx, infunscope), "SystemButton", cx, infunscope), "SAVE", cx, infunscope) : null, "save" }, new int[] { 0, 0 }, cx, infunscope), cx, infunscope), cx, infunscope, "saveButton");
			// BlackBerry buttons take their font from the CC.UI.STYLE tab text size, weight and
			// family.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, infunscope, "isBB"))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, infunscope, "saveButton"), "font", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight", "fontFamily" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_size", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_weight", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_fontfamily", cx, infunscope) }, new int[] { 0, 0, 0 }, cx, infunscope), cx);
			}
			// The save button is placed on the right side of win.windowHeader, not inside the
			// window body.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "windowHeader", cx, infunscope), "setRightNavButton", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, infunscope, "saveButton"), cx, infunscope);
			// getPropFunctionAndThis stores the receiver, which lastStoredScriptable reads back on
			// the next line. Both must be taken before any other lookup replaces that stored
			// value.
			Callable saveListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "saveButton"), "addEventListener", cx, infunscope);
			Scriptable saveListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// Click handler (id 3) whose parent is this activation, so its lookup of saveNote
			// finds the function declared above.
			compass_screens_editNote saveClickHandler = new compass_screens_editNote(infunscope, cx, 3);
			saveClickHandler.outer = self.outer;
			{
				OptRuntime.call2(saveListenerFn, saveListenerThis, "click", saveClickHandler, cx, infunscope);
			}
			// Only BlackBerry gets a delete button and a text-change listener; other platforms
			// have save only.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, infunscope, "isBB"))) {
				// The delete button is titled "delete" and uses the same CC.UI.STYLE font as the
				// save button, then goes on the left side of the header.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, infunscope, "deleteButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "UI", cx, infunscope), "createButton", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "title", "font" }, new Object[] { "delete", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight", "fontFamily" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_size", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_weight", cx, infunscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "CC"), "UI", cx, infunscope), "STYLE", cx, infunscope), "tabs_text_fontfamily", cx, infunscope) }, new int[] { 0, 0, 0 }, cx, infunscope) }, new int[] { 0, 0 }, cx, infunscope), cx, infunscope), cx, infunscope, "deleteButton");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "win"), "windowHeader", cx, infunscope), "setLeftNavButton", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, infunscope, "deleteButton"), cx, infunscope);
				Callable deleteListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "deleteButton"), "addEventListener", cx, infunscope);
				Scriptable deleteListenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// Click handler (id 4) that opens the delete confirmation dialog.
				compass_screens_editNote deleteClickHandler = new compass_screens_editNote(infunscope, cx, 4);
				deleteClickHandler.outer = self.outer;
				{
					OptRuntime.call2(deleteListenerFn, deleteListenerThis, "click", deleteClickHandler, cx, infunscope);
				}
				// Change listener (id 6) that copies each event's value back into textArea.value,
				// so saveNote reads the latest text on BlackBerry.
				Callable changeListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "textArea"), "addEventListener", cx, infunscope);
				Scriptable changeListenerThis = ScriptRuntime.lastStoredScriptable(cx);
				compass_screens_editNote changeHandler = new compass_screens_editNote(infunscope, cx, 6);
				changeHandler.outer = self.outer;
				{
					OptRuntime.call2(changeListenerFn, changeListenerThis, "change", changeHandler, cx, infunscope);
				}
			}
			// The open listener (id 7) is registered on every platform; the handler itself decides
			// whether to focus the text area.
			Callable openListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "win"), "addEventListener", cx, infunscope);
			Scriptable openListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			compass_screens_editNote openHandler = new compass_screens_editNote(infunscope, cx, 7);
			openHandler.outer = self.outer;
			{
				OptRuntime.call2(openListenerFn, openListenerThis, "open", openHandler, cx, infunscope);
			}
			// Analytics records an "editNote" feature event with an empty payload, except on
			// BlackBerry.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, infunscope, "isBB"))) {
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "Analytics", cx, infunscope), "featureEvent", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), "editNote", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, cx, infunscope), cx, infunscope);
			}
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Writes the text area's current value and then navigates back. It takes no parameters and
	 * reads everything from the factory's activation through its parent scope, so it works only
	 * after the factory has bound textArea and _args.
	 */
	private static Object saveNote(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parent = self.getParentScope();
		// Without a truthy noteID the text is attached as a new note to the object given by
		// _args.objectClass and _args.objectID.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parent, "_args"), "noteID", cx))) {
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "Data", cx, parent), "Note", cx, parent), "addNoteToObject", cx, parent), ScriptRuntime.lastStoredScriptable(cx), new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "_args"), "objectClass", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "_args"), "objectID", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "textArea"), "value", cx, parent) }, cx, parent);
		} else {
			// Editing logs "Edit note" and then replaces the text of the note with noteID.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "API", cx, parent), "info", cx, parent), ScriptRuntime.lastStoredScriptable(cx), "Edit note", cx, parent);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "Data", cx, parent), "Note", cx, parent), "editNote", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "_args"), "noteID", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "textArea"), "value", cx, parent), cx, parent);
		}
		// Both branches end by firing navigateBack with an empty object, leaving the screen after
		// every save.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "App", cx, parent), "fireEvent", cx, parent), ScriptRuntime.lastStoredScriptable(cx), "navigateBack", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, cx, parent), cx, parent);
		return Undefined.instance;
	}

	/**
	 * Save button click handler, which ignores its event argument and delegates to saveNote.
	 */
	private static Object onSaveClick(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parent = self.getParentScope();
		// Padding guarantees args[0] exists, as undefined, when the handler is called with no
		// event.
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		{
			Object e = args[0];
			// saveNote is found by name starting at the parent scope, which is the factory
			// activation where it was declared.
			OptRuntime.callName0("saveNote", cx, parent);
			return Undefined.instance;
		}
	}

	/**
	 * Delete button handler with its own activation, because it declares the local alert
	 * (parameter count 1 plus one var gives 2).
	 */
	private static Object onDeleteClick(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable infunscope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, infunscope);
		try {
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// Button index 0 is "Delete" and index 1 is "Cancel"; cancel is set to 1, so the
			// Cancel button maps to that index.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, infunscope, "alert"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, infunscope, "Titanium"), "UI", cx, infunscope), "createAlertDialog", cx, infunscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "buttonNames", "cancel", "title" }, new Object[] { OptRuntime.newArrayLiteral(new Object[] { "Delete", "Cancel" }, null, 0, cx, infunscope), OptRuntime.oneObj, "Delete note ?" }, new int[] { 0, 0, 0 }, cx, infunscope), cx, infunscope), cx, infunscope, "alert");
			Callable alertListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, infunscope, "alert"), "addEventListener", cx, infunscope);
			Scriptable alertListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// Alert handler (id 5) whose parent is this activation. Its lookups of _args, CC and
			// Titanium go through it to the factory activation.
			compass_screens_editNote alertClickHandler = new compass_screens_editNote(infunscope, cx, 5);
			alertClickHandler.outer = self.outer;
			{
				OptRuntime.call2(alertListenerFn, alertListenerThis, "click", alertClickHandler, cx, infunscope);
			}
			// The dialog is shown only after its click listener is attached.
			OptRuntime.callProp0(ScriptRuntime.name(cx, infunscope, "alert"), "show", cx, infunscope);
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Handles the confirmation dialog's click, where e.index tells which button was pressed.
	 */
	private static Object onAlertClick(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parent = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		{
			Object e = args[0];
			// Button index 0 is "Delete"
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "index", cx, parent), OptRuntime.zeroObj)) {
				// A note that was never saved has no noteID, so confirming just leaves the screen
				// without calling deleteNote.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parent, "_args"), "noteID", cx))) {
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "Data", cx, parent), "Note", cx, parent), "deleteNote", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "_args"), "noteID", cx, parent), cx, parent);
				}
				// After a confirmed delete the screen closes through the same navigateBack event
				// that saveNote fires.
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "App", cx, parent), "fireEvent", cx, parent), ScriptRuntime.lastStoredScriptable(cx), "navigateBack", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, cx, parent), cx, parent);
			}
			return Undefined.instance;
		}
	}

	/**
	 * BlackBerry text-change handler: it writes the event's value into textArea.value, found
	 * through the factory activation.
	 */
	private static Object onTextChange(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parent = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		{
			Object e = args[0];
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parent, "textArea"), "value", ScriptRuntime.getObjectProp(e, "value", cx, parent), cx);
			return Undefined.instance;
		}
	}

	/**
	 * Window open handler; focusing the text area on open is skipped on BlackBerry.
	 */
	private static Object onWindowOpen(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parent = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		{
			Object e = args[0];
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parent, "isBB"))) {
				OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "textArea"), "focus", cx, parent);
			}
			return Undefined.instance;
		}
	}

	/**
	 * Top-level script body (id 0): it declares the script's names, then publishes the factory on
	 * CC.UI.
	 */
	private static Object runScript(compass_screens_editNote self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Sets up the script's top-level declarations in scope before the body runs.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		Object result = Undefined.instance;
		// CC.UI is resolved before the factory is created, so a missing CC fails before any
		// function object is made.
		Object uiObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
		// The factory (id 1) gets the top-level scope as its parent, and outer points at this
		// script instance.
		compass_screens_editNote screenFactory = new compass_screens_editNote(scope, cx, 1);
		screenFactory.outer = self;
		{
			// The script's completion value is the factory function just assigned to
			// createEditNoteScreen.
			return ScriptRuntime.setObjectProp(uiObject, "createEditNoteScreen", screenFactory, cx);
		}
	}

	/**
	 * Creates the top-level script object (id 0) without scope setup; main uses it, and call
	 * routes id 0 to runScript.
	 */
	public compass_screens_editNote() {
		functionId = 0;
	}

	/**
	 * Creates a nested function with the given id and parent scope. Every init method calls
	 * initScriptFunction, so the id changes only what call dispatches to, and any id outside 2–7,
	 * such as 1, falls into init1.
	 */
	public compass_screens_editNote(final Scriptable scope, final Context cx, final int id) {
		functionId = id;
		switch (id) {
			case 2:
				init2(cx, scope);
				break;
			case 3:
				init3(cx, scope);
				break;
			case 4:
				init4(cx, scope);
				break;
			case 5:
				init5(cx, scope);
				break;
			case 6:
				init6(cx, scope);
				break;
			case 7:
				init7(cx, scope);
				break;
			default:
				init1(cx, scope);
				break;
		}
	}

	private final void init1(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init2(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init3(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init4(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init5(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init6(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void init7(final Context cx, final Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Main method
	 */
	public static void main(final String args[]) {
		// Hands the script object to TiScriptRunner, which runs it with the command-line
		// arguments.
		TiScriptRunner.main(new compass_screens_editNote(), args);
	}

	@Override
	public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] args) {
		// Without an active top-level call, doTopCall sets one up and calls back into this method,
		// which then reaches the dispatch below.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Ids 1–7 run their function bodies; any other id, including 0 from the no-arg
		// constructor, falls through to runScript.
		switch (functionId) {
			case 1:
				return createEditNoteScreen(this, cx, scope, thisObj, args);
			case 2:
				return saveNote(this, cx, scope, thisObj, args);
			case 3:
				return onSaveClick(this, cx, scope, thisObj, args);
			case 4:
				return onDeleteClick(this, cx, scope, thisObj, args);
			case 5:
				return onAlertClick(this, cx, scope, thisObj, args);
			case 6:
				return onTextChange(this, cx, scope, thisObj, args);
			case 7:
				return onWindowOpen(this, cx, scope, thisObj, args);
		}
		return runScript(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(final Context cx, final Scriptable scope) {
		// Running the script uses the scope as both scope and this, with null args; runScript does
		// not read args.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// Only saveNote (id 2) reports a name; the factory and all handlers are anonymous and
		// return an empty string.
		switch (functionId) {
			case 1:
				return "";
			case 2:
				return "saveNote";
			case 3:
				return "";
			case 4:
				return "";
			case 5:
				return "";
			case 6:
				return "";
			case 7:
				return "";
		}
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// Parameter plus local counts per id: the factory has 2 parameters and 4 locals (6),
		// onDeleteClick has e plus alert (2), saveNote has none, and each other handler has only
		// e.
		switch (functionId) {
			case 1:
				return 6;
			case 2:
				return 0;
			case 3:
				return 1;
			case 4:
				return 2;
			case 5:
				return 1;
			case 6:
				return 1;
			case 7:
				return 1;
		}
		return 0;
	}

	@Override
	public int getParamCount() {
		// Declared parameter counts: the factory takes win and _args, each event handler takes one
		// event e, and saveNote takes none.
		switch (functionId) {
			case 1:
				return 2;
			case 2:
				return 0;
			case 3:
				return 1;
			case 4:
				return 1;
			case 5:
				return 1;
			case 6:
				return 1;
			case 7:
				return 1;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(final int index) {
		// No parameter or local in any of the functions is declared const.
		switch (functionId) {
			case 1:
				switch (index) {
					default:
					return false;
				}
			case 4:
				switch (index) {
					default:
					return false;
				}
		}
		return false;
	}

	@Override
	public String getParamOrVarName(final int index) {
		// Index order matches the activation layout: for the factory, index 0 falls to the default
		// "win", then _args, textArea, saveButton, saveNote and deleteButton at 1 to 5;
		// onDeleteClick has e at 0 and alert at 1.
		switch (functionId) {
			case 1:
				switch (index) {
					case 1:
						return "_args";
					case 2:
						return "textArea";
					case 3:
						return "saveButton";
					case 4:
						return "saveNote";
					case 5:
						return "deleteButton";
					default:
						return "win";
				}
			case 2:
				return null;
			case 3:
				return "e";
			case 4:
				switch (index) {
					case 1:
						return "alert";
					default:
						return "e";
				}
			case 5:
				return "e";
			case 6:
				return "e";
			case 7:
				return "e";
		}
		return null;
	}
}
