/*
 * Registers a script object CC.Data.SessionType holding one function, getSessionsBySessionType,
 * which lists a conference's sessions of a given type through dataManager.selectList. As with the
 * session data script, functionId 0 marks the script body and 1 the query function, and call
 * dispatches on it. The body creates CC and CC.Data if they are absent, then replaces
 * CC.Data.SessionType. dataManager is resolved from the function's parent scope only when the
 * function is called.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_data_dataSessionType extends NativeFunction implements Script {
	private compass_data_dataSessionType parentScript;

	private Object[] regExps;

	/**
	 * 0 runs the script body, and 1 runs the sessions-by-type query; the metadata methods switch
	 * on it too.
	 */
	private int functionId;

	public compass_data_dataSessionType() {
		functionId = 0;
	}

	/**
	 * Any id, 1 or otherwise, binds the function to scope through initScriptFunction; exec1
	 * depends on that parent scope.
	 */
	public compass_data_dataSessionType(Scriptable scope, Context cx,
			int id) {
		this.functionId = id;
		switch (id) {
		default: {
			initSessionsBySessionType(cx, scope);
			break;
		}
		}
	}

	private final void initSessionsBySessionType(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);

	}

	/**
	 * Script body: ensures CC.Data exists, then stores a new object with the single function under
	 * SessionType, dropping any earlier value.
	 */
	private static Object exec0(compass_data_dataSessionType script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		compass_data_dataSessionType parentScript;
		parentScript = script;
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

		Object data = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
		// Sizes match the single name and the single zero flag below; adding a function means
		// growing all three arrays in step.
		Object[] functions = new Object[1];
		compass_data_dataSessionType sessionsBySessionType = new compass_data_dataSessionType(
				scope, cx, 1);
		sessionsBySessionType.parentScript = parentScript;
		functions[0] = sessionsBySessionType;
		return ScriptRuntime.setObjectProp(data,
				"SessionType", ScriptRuntime.newObjectLiteral(
						new Object[] { "getSessionsBySessionType" },
						functions,
						new int[] { 0 }, cx, scope), cx);
	}

	/**
	 * getSessionsBySessionType(conferenceID, sessionTypeID): inner joins drop sessions with no
	 * timeframe or day row, while the left join keeps sessions whose type row is missing, with
	 * null type name and logo. Results are ordered by day date, then start and end time.
	 */
	private static Object exec1(compass_data_dataSessionType script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Object _retval;
		Scriptable parentScope;
		parentScope = script.getParentScope();
		// Fewer than two arguments are padded with undefined, e.g. a call with one argument binds
		// undefined as sessionTypeID.
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object sessionTypeID = paddedArgs[1];
		// lastStoredScriptable returns the dataManager recorded just before, so selectList runs
		// with dataManager as this.
		_retval = OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
								.name(cx, parentScope, "dataManager"),
								"selectList", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						"SELECT s.ID, s.name, s.subtitle, t.name AS sessionType, t.logo AS sessionTypeLogo FROM Sessions s "
								+ "LEFT JOIN Types t ON s.typeID = t.ID "
								+ "INNER JOIN Timeframes tf ON s.timeframeID = tf.ID "
								+ "INNER JOIN Days d ON tf.dayID = d.ID "
								+ "WHERE s.conferenceID = ? AND s.typeID = ? "
								+ "ORDER BY d.date, s.startTime, s.endTime;",
						OptRuntime.newArrayLiteral(new Object[] { conferenceID, sessionTypeID },
								null, 0, cx, parentScope), cx, parentScope);
		return _retval;
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new compass_data_dataSessionType(), args);
	}

	// Runs the script body or its function, selected by functionId
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Without an active top call, doTopCall sets one up and re-enters this method.
		if (ScriptRuntime.hasTopCall(cx)) {
			switch (functionId) {
			default:
				return exec0(this, cx, scope, thisObj, args);
			case 1:
				return exec1(this, cx, scope, thisObj, args);
			}

		}
		return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	@Override
	public int getParamCount() {
		switch (functionId) {
		case 1:
			return 2;
		}
		return 0;
	}

	/**
	 * No locals beyond the two parameters, so this matches getParamCount.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
		case 1:
			return 2;
		}
		return 0;
	}

	/**
	 * Index 0 and any unmatched index give "conferenceID"; the script body gets null.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (functionId) {
		case 1:
			switch (index) {
			default:
				return "conferenceID";
			case 1:
				return "sessionTypeID";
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
