/*
 * One class acts both as a script body and as five JavaScript functions, and the integer
 * functionId decides which one an instance is. Running the body (id 0) through exec or call makes
 * sure the globals CC and CC.Data exist, then builds five more instances with ids 1 to 5 and
 * stores them on CC.Data.Note. Calling one of those instances sends call() through a switch on
 * functionId to a static method, which reads dataManager.db from the instance's parent scope and
 * runs SQL against a Notes table. The body must run before CC.Data.Note exists, and the functions
 * need the globals dataManager and, for two of them, CC.Data.Tools when they are called.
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
 * Compiled form of the note data script. Id 0 is the script body, ids 1 to 5
 * are the functions of CC.Data.Note.
 */
public class compass_data_dataNote extends NativeFunction implements Script {

	/**
	 * Id 0 is the script body; main uses this form.
	 */
	public compass_data_dataNote() {
		functionId = 0;
	}

	/**
	 * The default branch covers id 1 and any id not listed, but all five init methods make the
	 * same initScriptFunction call, so the setup is the same whichever branch runs.
	 */
	public compass_data_dataNote(Scriptable scope, Context cx, int id) {
		functionId = id;

		switch (id) {

		default:
			initDeleteNote(cx, scope);
			break;

		case 2:
			initEditNote(cx, scope);
			break;

		case 3:
			initGetNote(cx, scope);
			break;

		case 4:
			initAddNoteToObject(cx, scope);
			break;

		case 5:
			initGetObjectNotes(cx, scope);
			break;
		}
	}

	/**
	 * Hands a script instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String args[]) {
		TiScriptRunner.main(new compass_data_dataNote(), args);
	}

	/**
	 * Script body: makes sure CC and CC.Data exist and defines CC.Data.Note.
	 */
	private static Object runScript(compass_data_dataNote script, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		// initScript runs before any name lookup, so the script's top-level declarations are set
		// up in scope first.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object cc;
		// typeofName lets an undeclared CC yield "undefined" instead of throwing a reference
		// error, and an existing CC is reused so members other scripts put on it are kept.
		if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.TRUE : Boolean.FALSE))
			cc = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope);
		else
			cc = ScriptRuntime.name(cx, scope, "CC");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), cc, cx, scope, "CC");
		Object ccData;
		// getObjectPropNoWarn reads CC.Data without a warning when the property is absent.
		if (ScriptRuntime.toBoolean(
				ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined")
						? Boolean.TRUE : Boolean.FALSE))
			ccData = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope);
		else
			ccData = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
		// CC.Data is written back even when it already existed; in that case the same object is
		// simply reassigned.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", ccData, cx);
		Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
		compass_data_dataNote deleteNoteFunction = new compass_data_dataNote(scope, cx, 1);
		deleteNoteFunction.parentScript = script;
		compass_data_dataNote editNoteFunction = new compass_data_dataNote(scope, cx, 2);
		editNoteFunction.parentScript = script;
		compass_data_dataNote getNoteFunction = new compass_data_dataNote(scope, cx, 3);
		getNoteFunction.parentScript = script;
		compass_data_dataNote addNoteToObjectFunction = new compass_data_dataNote(scope, cx, 4);
		addNoteToObjectFunction.parentScript = script;
		compass_data_dataNote getObjectNotesFunction = new compass_data_dataNote(scope, cx, 5);
		getObjectNotesFunction.parentScript = script;
		// Each run replaces CC.Data.Note with a new object, and the value assigned is returned. In
		// the int array, 0 marks each property as a plain value rather than a getter or setter.
		return ScriptRuntime.setObjectProp(
				data,
				"Note",
				ScriptRuntime.newObjectLiteral(new Object[] { "deleteNote", "editNote", "getNote", "addNoteToObject", "getObjectNotes" },
						new Object[] { deleteNoteFunction, editNoteFunction, getNoteFunction,
								addNoteToObjectFunction, getObjectNotesFunction }, new int[] { 0, 0, 0, 0, 0 }, cx, scope), cx);
	}

	/**
	 * This is a soft delete: the row stays, with deleted=1 and today's lastUpdate. getObjectNotes
	 * filters on deleted=0, but getNote has no such filter.
	 */
	private static Object deleteNote(compass_data_dataNote dataNote, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		// Names are resolved in the scope where the script ran, not the scope passed to the call.
		Scriptable parentScope = dataNote.getParentScope();
		// padArguments fills missing arguments with undefined, so deleteNote() with no arguments
		// still reads args[0] and binds undefined to the placeholder.
		args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object noteID = args[0];
		Object db = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "dataManager"), "db", cx, parentScope);
		// getPropFunctionAndThis stores db as the pending this, and lastStoredScriptable then
		// reads it back. The two calls must stay next to each other so execute runs as db.execute.
		org.mozilla.javascript.Callable execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
		OptRuntime.call2(execute, ScriptRuntime.lastStoredScriptable(cx), "UPDATE Notes SET deleted=1, lastUpdate=date('now') WHERE id=?", noteID,
				cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * The parameters come in the order noteID, text, but the SQL binds text first. For example,
	 * editNote(7, "hi") calls execute(sql, "hi", 7).
	 */
	private static Object editNote(compass_data_dataNote dataNote, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		Scriptable parentScope = dataNote.getParentScope();
		
		args = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object noteID = args[0];
		Object text = args[1];
		Object db = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "dataManager"), "db", cx, parentScope);
		org.mozilla.javascript.Callable execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
		OptRuntime.callN(execute, ScriptRuntime.lastStoredScriptable(cx), new Object[] {
				"UPDATE Notes SET text=?, lastUpdate=date('now') WHERE id=?", text, noteID }, cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Returns the text column of the first row, or "" when the result set has no valid row; rs is
	 * closed on both of these paths.
	 */
	private static Object getNote(compass_data_dataNote dataNote, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		Scriptable parentScope = dataNote.getParentScope();
		args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object noteID = args[0];
		Object text = Undefined.instance;
		Object db = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "dataManager"), "db", cx, parentScope);
		org.mozilla.javascript.Callable execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
		Object rs = OptRuntime.call2(execute, ScriptRuntime.lastStoredScriptable(cx), "SELECT text FROM Notes WHERE id=?", noteID, cx,
				parentScope);
		// isValidRow is checked once, so only the first row is read.
		text = ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), "text", cx, parentScope) : "";
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		return text;
	}

	/**
	 * Maps objectClass to a numeric id through CC.Data.Tools.getObjectClassID, then inserts a row
	 * bound in the order objectID, objectClassID, text; it returns undefined.
	 */
	private static Object addNoteToObject(compass_data_dataNote dataNote, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		Scriptable parentScope = dataNote.getParentScope();
		args = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
		Object objectClass = args[0];
		Object objectID = args[1];
		Object text = args[2];
		Object objectClassID = Undefined.instance;
		Object tools = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Tools", cx, parentScope);
		org.mozilla.javascript.Callable getObjectClassID = ScriptRuntime.getPropFunctionAndThis(tools, "getObjectClassID", cx, parentScope);
		objectClassID = OptRuntime.call1(getObjectClassID, ScriptRuntime.lastStoredScriptable(cx), objectClass, cx, parentScope);
		Object db = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "dataManager"), "db", cx, parentScope);
		org.mozilla.javascript.Callable execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
		OptRuntime.callN(execute,
				ScriptRuntime.lastStoredScriptable(cx),
				new Object[] { "INSERT INTO Notes (objectID, objectClassID, text, lastUpdate) VALUES (?, ?, ?, date('now'))", objectID, objectClassID, text },
				cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * The result of dataManager.selectList comes back unchanged. Rows are ordered by ascending
	 * lastUpdate, and soft-deleted notes are left out.
	 */
	private static Object getObjectNotes(compass_data_dataNote dataNote, Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		Scriptable parentScope = dataNote.getParentScope();
		args = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object objectClass = args[0];
		Object objectID = args[1];
		Object objectClassID = Undefined.instance;
		Object tools = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Tools", cx, parentScope);
		org.mozilla.javascript.Callable getObjectClassID = ScriptRuntime.getPropFunctionAndThis(tools, "getObjectClassID", cx, parentScope);
		objectClassID = OptRuntime.call1(getObjectClassID, ScriptRuntime.lastStoredScriptable(cx), objectClass, cx, parentScope);
		Object dataManager = ScriptRuntime.name(cx, parentScope, "dataManager");
		org.mozilla.javascript.Callable selectList = ScriptRuntime.getPropFunctionAndThis(dataManager, "selectList", cx, parentScope);
		Object sql = "SELECT n.ID, n.text FROM Notes n WHERE n.objectID=? AND objectClassID=? AND deleted=0 ORDER BY n.lastUpdate";
		// The JS array [objectID, objectClassID] matches the order of the two placeholders; a null
		// skip-index list makes it a dense array.
		Object params = OptRuntime.newArrayLiteral(new Object[] { objectID, objectClassID }, (String) null, 0, cx, parentScope);
		return OptRuntime.call2(selectList, ScriptRuntime.lastStoredScriptable(cx), sql, params, cx, parentScope);
	}

	/**
	 * initScriptFunction gives this function instance its parent scope and prototype; the five
	 * init methods are the same.
	 */
	private final void initDeleteNote(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);

	}

	private final void initEditNote(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);

	}

	private final void initGetNote(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);

	}

	private final void initAddNoteToObject(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);

	}

	private final void initGetObjectNotes(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * The first entry into script code from Java goes through doTopCall, which sets up the top
	 * call and re-enters call. After that, functionId picks the body, and id 0 or any unlisted id
	 * runs the script body.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {

		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

		switch (functionId) {

		default:
			return runScript(this, cx, scope, thisObj, args);

		case 1:
			return deleteNote(this, cx, scope, thisObj, args);

		case 2:
			return editNote(this, cx, scope, thisObj, args);

		case 3:
			return getNote(this, cx, scope, thisObj, args);

		case 4:
			return addNoteToObject(this, cx, scope, thisObj, args);

		case 5:
			return getObjectNotes(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the body with scope serving as both the scope and this; args is null, and runScript
	 * does not read it.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	/**
	 * Every id returns an empty name, so the functions are anonymous.
	 */
	public String getFunctionName() {
		switch (functionId) {

		case 0:
			return "";

		case 1:
			return "";

		case 2:
			return "";

		case 3:
			return "";

		case 4:
			return "";

		case 5:
			return "";
		}
		return "";
	}

	public int getLanguageVersion() {
		switch (functionId) {

		case 0:
			return 0;

		case 1:
			return 0;

		case 2:
			return 0;

		case 3:
			return 0;

		case 4:
			return 0;

		case 5:
			return 0;
		}
		return 0;
	}

	/**
	 * Parameters plus locals, counted in the same order getParamOrVarName uses. Id 3 has noteID
	 * plus rs and text, which gives 3; id 4 has three parameters plus objectClassID, which gives
	 * 4.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {

		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 2;

		case 3:
			return 3;

		case 4:
			return 4;

		case 5:
			return 3;
		}
		return 0;
	}

	/**
	 * Only the declared parameters are counted; these match the padArguments sizes in each
	 * function.
	 */
	public int getParamCount() {
		switch (functionId) {

		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 2;

		case 3:
			return 1;

		case 4:
			return 3;

		case 5:
			return 2;
		}
		return 0;
	}

	/**
	 * Returns false for every id and index, so no parameter or variable is constant.
	 */
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {

		case 0:
			switch (index) {

			default:
				break;
			}
			break;

		case 1:
			switch (index) {

			default:
				break;
			}
			break;

		case 2:
			switch (index) {

			default:
				break;
			}
			break;

		case 3:
			switch (index) {

			default:
				break;
			}
			break;

		case 4:
			switch (index) {

			default:
				break;
			}
			break;

		case 5:
			switch (index) {

			default:
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Parameters come first, then locals. The default branches answer index 0 and also any
	 * out-of-range index, so for example index 9 of id 4 gives "objectClass"; id 0 gives null.
	 */
	public String getParamOrVarName(int index) {
		switch (functionId) {

		case 0:
			switch (index) {

			default:
				break;
			}
			break;

		case 1:
			switch (index) {

			default:
				return "noteID";
			}

		case 2:
			switch (index) {

			case 1:
				return "text";

			default:
				return "noteID";
			}

		case 3:
			switch (index) {

			case 1:
				return "rs";

			case 2:
				return "text";

			default:
				return "noteID";
			}

		case 4:
			switch (index) {

			case 1:
				return "objectID";

			case 2:
				return "text";

			case 3:
				return "objectClassID";

			default:
				return "objectClass";
			}

		case 5:
			switch (index) {

			case 1:
				return "objectID";

			case 2:
				return "objectClassID";

			default:
				return "objectClass";
			}
		}
		return null;
	}

	/**
	 * runScript sets this to the body instance that created the function; it stays null for id 0.
	 */
	private compass_data_dataNote parentScript;

	/**
	 * Chooses both which body call runs and how the metadata methods answer: 0 is the script body,
	 * and 1 to 5 are deleteNote, editNote, getNote, addNoteToObject and getObjectNotes.
	 */
	private int functionId;

}
