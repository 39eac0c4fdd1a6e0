/*
 * Registers a script object CC.Data.Session with seven query functions. Each function runs one
 * parameterized SQL query through the global dataManager's selectList or selectOne and returns
 * that result. One class plays two roles, told apart by functionId: the top-level script body (0)
 * and each function (1–7). call dispatches on that id to exec0 through exec7. Running the body
 * (exec0) creates CC and CC.Data if they are absent, then builds seven instances with ids 1 to 7
 * and stores them under fixed property names. The functions look up dataManager and CC in their
 * parent scope only when they are called, so those must exist by then rather than at load time.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_data_dataSession extends NativeFunction implements Script {
	private compass_data_dataSession parentScript;

	private Object[] regExps;

	/**
	 * Selects the role of this instance: 0 runs the script body, and 1–7 each run one query. call,
	 * getParamCount and the other metadata methods all switch on it.
	 */
	private int functionId;

	/**
	 * Builds the top-level script instance used by main; it skips initScriptFunction, so its scope
	 * comes from the exec or call arguments instead.
	 */
	public compass_data_dataSession() {
		functionId = 0;
	}

	/**
	 * Every id, including an unknown one that falls to default, ends in the same
	 * initScriptFunction call, so which branch is taken changes nothing beyond the helper's name.
	 */
	public compass_data_dataSession(Scriptable scope, Context cx,
			int id) {
		this.functionId = id;
		switch (id) {
		default: {
			initPresentations(cx, scope);
			break;
		}

		case 2: {
			initPresentationIds(cx, scope);
			break;
		}

		case 3: {
			initSessionGeneralInformation(cx, scope);
			break;
		}

		case 4: {
			initSessionExtraInformation(cx, scope);
			break;
		}

		case 5: {
			initSessionTopics(cx, scope);
			break;
		}

		case 6: {
			initSessionAttachments(cx, scope);
			break;
		}

		case 7: {
			initSessionDay(cx, scope);
			break;
		}
		}
	}

	/**
	 * Each of the seven init helpers is identical: initScriptFunction attaches this function to
	 * scope as its parent scope, which exec1–exec7 later read through getParentScope to resolve
	 * dataManager and CC.
	 */
	private final void initPresentations(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initPresentationIds(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initSessionGeneralInformation(Context cx,
			Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initSessionExtraInformation(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initSessionTopics(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initSessionAttachments(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	private final void initSessionDay(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	/**
	 * Body of the script: makes sure CC.Data exists, then replaces CC.Data.Session with a fresh
	 * object holding the seven functions, and returns the assigned object.
	 */
	private static Object exec0(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		compass_data_dataSession parentScript;
		parentScript = script;
		// Sets up the script's top-level declarations in scope; this has to happen before any name
		// below is resolved.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Creates the CC namespace if it is not defined yet
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"),
				ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime
						.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE
						: Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(
						ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs,
						new int[0], cx, scope) : ScriptRuntime
						.name(cx, scope, "CC"), cx, scope, "CC");
		// Creates CC.Data if it is not defined yet
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"),
				"Data", ScriptRuntime.toBoolean(!ScriptRuntime.eq(
						ScriptRuntime.typeof(ScriptRuntime
								.getObjectPropNoWarn(ScriptRuntime.name(cx,
										scope, "CC"), "Data", cx)),
						"undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime
						.newObjectLiteral(ScriptRuntime.emptyArgs,
								ScriptRuntime.emptyArgs,
								new int[0], cx, scope)
						: ScriptRuntime.getObjectProp(ScriptRuntime.name(
								cx, scope, "CC"), "Data", cx, scope), cx);

		// Reads CC.Data back after the possible creation above, so data is the object actually
		// stored, whether new or existing.
		Object data = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
		// Positions pair with the name array below: functions[0] becomes getPresentations,
		// functions[6] becomes getSessionDay, so the two arrays must stay in the same order and
		// length.
		Object[] functions = new Object[7];
		// Id 1 makes this instance run exec1 when called; each following id maps to the exec
		// method with the same number.
		compass_data_dataSession presentations = new compass_data_dataSession(
				scope, cx, 1);
		presentations.parentScript = parentScript;
		functions[0] = presentations;
		compass_data_dataSession presentationIds = new compass_data_dataSession(
				scope, cx, 2);
		presentationIds.parentScript = parentScript;
		functions[1] = presentationIds;
		compass_data_dataSession generalInformation = new compass_data_dataSession(
				scope, cx, 3);
		generalInformation.parentScript = parentScript;
		functions[2] = generalInformation;
		compass_data_dataSession extraInformation = new compass_data_dataSession(
				scope, cx, 4);
		extraInformation.parentScript = parentScript;
		functions[3] = extraInformation;
		compass_data_dataSession topics = new compass_data_dataSession(
				scope, cx, 5);
		topics.parentScript = parentScript;
		functions[4] = topics;
		compass_data_dataSession attachments = new compass_data_dataSession(
				scope, cx, 6);
		attachments.parentScript = parentScript;
		functions[5] = attachments;
		compass_data_dataSession day = new compass_data_dataSession(
				scope, cx, 7);
		day.parentScript = parentScript;
		functions[6] = day;
		// The seven zeros mark every entry as a plain data property rather than a getter or
		// setter; the array length must match the name count.
		return ScriptRuntime.setObjectProp(data,
				"Session", ScriptRuntime.newObjectLiteral(
						new Object[] { "getPresentations",
								"getPresentationsID",
								"getSessionGeneralInformation",
								"getSessionExtraInformation",
								"getSessionTopics",
								"getSessionAttachments", "getSessionDay" },
						functions,
						new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, scope),
				cx);
	}

	/**
	 * getPresentations(conferenceID, sessionID): lists a session's presentations with speaker,
	 * affiliation, day and place names. Left joins keep presentations that have no speaker,
	 * institution, timeframe or place, with those columns null. Rows are sorted by day date, then
	 * start and end time.
	 */
	private static Object exec1(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		// Missing arguments are filled with undefined, e.g. a call with only a conference id binds
		// undefined as sessionID; extra arguments are ignored.
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		// getPropFunctionAndThis records dataManager as the receiver, and lastStoredScriptable
		// must be read right after it so selectList runs as a method of dataManager. Placeholders
		// bind in array order: conferenceID, then sessionID.
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectList", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName,"
								+ " d.name as day, pl.name AS placeName "
								+ "FROM Presentations p "
								+ "LEFT JOIN Persons pers "
								+ "ON p.speakerID = pers.ID "
								+ "LEFT JOIN Institutions i "
								+ "ON pers.affiliationID = i.ID "
								+ "LEFT JOIN Sessions s ON p.sessionID = s.ID "
								+ "LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID "
								+ "LEFT JOIN Days d ON tf.dayID = d.ID " + 
								"LEFT JOIN Places pl ON s.placeID = pl.ID "
								+ "WHERE p.conferenceID = ? AND p.sessionID = ? "
								+ "ORDER BY d.date, p.startTime, p.endTime;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * getPresentationsID(sessionID): returns only presentation IDs for the session, with no
	 * conference filter and no explicit ordering.
	 */
	private static Object exec2(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
		Object sessionID = paddedArgs[0];
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectList", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT p.ID FROM Presentations p WHERE p.sessionID = ?;",
						OptRuntime.newArrayLiteral(new Object[] { sessionID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * getSessionGeneralInformation: selectOne returns a single row for the session, adding day and
	 * type names through left joins, so a session without a timeframe or type still returns with
	 * those fields null.
	 */
	private static Object exec3(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectOne", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT s.name, d.name AS day, s.startTime, s.endTime, s.chair, s.coChair, s.chairText, s.subtitle AS sessionSubtitle, s.sponsorID, s.isFavorite, t.name AS sessionTypeName, "
								+ "t.ID AS sessionTypeID, s.placeID "
								+ "FROM Sessions s "
								+ "LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID "
								+ "LEFT JOIN Days d ON tf.dayID = d.ID " +
								"LEFT JOIN Types t ON s.typeID = t.ID "
								+ "WHERE s.conferenceID = ? AND s.ID = ?;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * getSessionExtraInformation: fetches only the session's name and info text for the conference
	 * and session pair.
	 */
	private static Object exec4(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectOne", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT s.name, s.info From Sessions s "
								+ "WHERE s.conferenceID = ? AND s.ID = ?;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * getSessionTopics(sessionID): topics are stored generically per object, so the class id for
	 * "session" is looked up first and both values filter TopicObjects. CC.Data.Tools must be
	 * defined when this runs.
	 */
	private static Object exec5(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
		Object sessionID = paddedArgs[0];
		// CC.Data.Tools.getObjectClassID("session")
		Object objectClassID = OptRuntime
				.call1(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.getObjectProp(ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, parentScope,
												"CC"), "Data", cx, parentScope),
										"Tools", cx, parentScope),
								"getObjectClassID", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx), "session", cx,
						parentScope);
		// Placeholders bind sessionID, then objectClassID; rows follow the orderDesc column of
		// TopicObjects.
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectList", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT tob.topicID AS ID, t.name FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID "
								+ " WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;",
						OptRuntime.newArrayLiteral(
								new Object[] { sessionID, objectClassID }, null, 0, cx, parentScope),
						cx, parentScope);
		return _retval;
	}

	/**
	 * getSessionAttachments: lists name and url of attachments tied to this session, using the
	 * same class id lookup as the topics query, sorted by name.
	 */
	private static Object exec6(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		// CC.Data.Tools.getObjectClassID("session")
		Object objectClassID = OptRuntime
				.call1(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.getObjectProp(ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, parentScope,
												"CC"), "Data", cx, parentScope),
										"Tools", cx, parentScope),
								"getObjectClassID", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx), "session", cx,
						parentScope);
		// Three placeholders bind in order: conferenceID, sessionID, objectClassID.
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectList", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT name, url FROM Attachments "
								+ "WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionID,
								objectClassID }, null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * getSessionDay: returns the name and date of the day the session's timeframe points to, as
	 * one row.
	 */
	private static Object exec7(compass_data_dataSession script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectOne", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT d.name, d.date FROM Sessions s "
								+ "LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID "
								+ "LEFT JOIN Days d ON tf.dayID = d.ID "
								+ "WHERE s.conferenceID = ? AND s.ID = ?;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	/**
	 * Runs the script body through TiScriptRunner with a top-level instance (functionId 0).
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new compass_data_dataSession(), args);
	}

	// Runs the script body or one of its functions, selected by functionId
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then takes the switch.
		if (ScriptRuntime.hasTopCall(cx)) {
			switch (functionId) {
			default:
				return exec0(this, cx, scope, thisObj, args);
			case 1:
				return exec1(this, cx, scope, thisObj, args);
			case 2:
				return exec2(this, cx, scope, thisObj, args);
			case 3:
				return exec3(this, cx, scope, thisObj, args);
			case 4:
				return exec4(this, cx, scope, thisObj, args);
			case 5:
				return exec5(this, cx, scope, thisObj, args);
			case 6:
				return exec6(this, cx, scope, thisObj, args);
			case 7:
				return exec7(this, cx, scope, thisObj, args);
			}

		}
		return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// The scope also serves as this; args stays null, and exec0 never reads its args.
		return call(cx, scope, scope, null);
	}

	/**
	 * Declared parameter count per function; 0 for the script body and any unknown id.
	 */
	@Override
	public int getParamCount() {
		switch (functionId) {
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 2;
		case 5:
			return 1;
		case 6:
			return 2;
		case 7:
			return 2;
		}
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 2;
		case 5:
			return 2;
		case 6:
			return 3;
		case 7:
			return 2;
		}
		return 0;
	}

	@Override
	public String getParamOrVarName(int index) {
		switch (functionId) {
		case 1:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionID";
			}
		case 2:
			switch (index) {
			default:
				return "sessionID";
			}
		case 3:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionID";
			}
		case 4:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionID";
			}
		case 5:
			switch (index) {
			default:
				return "sessionID";
			case 1:
				return "objectClassID";
			}
		case 6:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionID";
			case 2:
				return "objectClassID";
			}
		case 7:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionID";
			}
		}
		return null;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		case 1:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			}
		case 2:
			switch (index) {
			case 0:
				return false;
			}
		case 3:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			}
		case 4:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			}
		case 5:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			}
		case 6:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			}
		case 7:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			}
		}
		return false;
	}

	@Override
	public String getFunctionName() {
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}
}
