/*
 * Builds a script-level JavaScript module under the Rhino runtime: running it makes sure the
 * global objects CC and CC.Data exist and installs CC.Data.MyTags with four functions. Each
 * function lists the presentations, sessions, persons or exhibiting institutions linked to one tag
 * in one conference. One class serves as both the top-level script and each of the four function
 * objects, and the integer functionId set at construction picks the role. Each query function asks
 * CC.Data.Tools.getObjectClassID for a class ID and hands a parameterised SQL statement to
 * dataManager.selectList. Both names are looked up when the function is called, not when it is
 * installed.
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

public class compass_data_dataMyTags extends NativeFunction implements Script
{
	private compass_data_dataMyTags delegate;
	private Object[] cachedArgs;
	/**
	 * Top-level body, reached when functionId is 0 or any value outside 1 to 4; it reads no
	 * arguments, which is why exec can pass null for them.
	 */
	private static Object runScript(compass_data_dataMyTags delegate,
			Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args) {
		ScriptRuntime.initScript(delegate, _this, _ctx, _scope, false);
		Scriptable calleeScope = _scope;
		Object tmpCallee;
		tmpCallee = Undefined.instance;
		// Keeps an existing CC and creates an empty object only when typeof CC is "undefined", so
		// other modules that already added to CC keep their members.
		ScriptRuntime.setName(ScriptRuntime.bind(_ctx, calleeScope, "CC"),
			(ScriptRuntime.toBoolean((ScriptRuntime.eq(ScriptRuntime.typeofName(calleeScope, "CC"), "undefined") ? Boolean.TRUE: Boolean.FALSE)) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, _ctx, calleeScope) :
			ScriptRuntime.name(_ctx, calleeScope, "CC")), _ctx, calleeScope, "CC");
		// Same keep-or-create rule for CC.Data, which is then read back so MyTags is attached to
		// whichever object ended up there.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data",
			(ScriptRuntime.toBoolean((ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx)), "undefined") ? Boolean.TRUE: Boolean.FALSE)) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, _ctx, calleeScope) :
			ScriptRuntime.getObjectProp(ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope)), _ctx);
		Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope);
		// Ids 1 to 4 pick the query branch in call; each function object gets calleeScope as its
		// parent scope, which the query methods later use to resolve CC and dataManager.
		compass_data_dataMyTags getTagPresentations = new compass_data_dataMyTags(calleeScope, _ctx, 1);
		getTagPresentations.delegate = delegate;
		compass_data_dataMyTags getTagSessions = new compass_data_dataMyTags(calleeScope, _ctx, 2);
		getTagSessions.delegate = delegate;
		compass_data_dataMyTags getTagPersons = new compass_data_dataMyTags(calleeScope, _ctx, 3);
		getTagPersons.delegate = delegate;
		compass_data_dataMyTags getTagExhibitors = new compass_data_dataMyTags(calleeScope, _ctx, 4);
		getTagExhibitors.delegate = delegate;
		// The four zero flags make every entry a plain data property; the script's result is the
		// MyTags object just assigned.
		return ScriptRuntime.setObjectProp(data, "MyTags",
			ScriptRuntime.newObjectLiteral(
				new Object[] { "getTagPresentations", "getTagSessions", "getTagPersons", "getTagExhibitors" },
				new Object[] { getTagPresentations,
					getTagSessions,
					getTagPersons,
					getTagExhibitors },
					new int[] { 0, 0, 0, 0 }, _ctx, calleeScope), _ctx);
	}
	/**
	 * JavaScript signature is (tagID, conferenceID); returns whatever dataManager.selectList
	 * returns for presentations tagged with tagID, ordered by day date and then by start and end
	 * time.
	 */
	private static Object queryPresentations(compass_data_dataMyTags delegate,
			Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args) {
		Scriptable calleeScope = delegate.getParentScope();
		Object[] applyArgs;
		// Missing trailing arguments are padded with undefined, so a call with only a tagID still
		// runs, with conferenceID undefined.
		if (_args.length < 2) {
			applyArgs = ScriptRuntime.padArguments(_args, 2);
		}
		else {
			applyArgs = _args;
		}
		Object tagID = applyArgs[0];
		Object conferenceID = applyArgs[1];
		Object undefinedValue = Undefined.instance;
		// Evaluates CC.Data.Tools.getObjectClassID("presentation") on each call; if CC.Data.Tools
		// is not defined by then, the property lookup throws a script error.
		Object objectClassID = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope), "Tools", _ctx, calleeScope), "getObjectClassID", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx), "presentation", _ctx, calleeScope));
		// The bind array follows the placeholder order, not the argument order; for example
		// getTagPresentations(7, 3) binds conferenceID 3, tagID 7, then the class ID. Rows marked
		// deleted in TagObjects are left out.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_ctx, calleeScope, "dataManager"), "selectList", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx),
			"SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name AS affiliationName, d.name AS day, pl.name AS placeName, p.isFavorite, s.isFavorite AS isSessionFavorite FROM TagObjects tob INNER JOIN Presentations p ON tob.objectID = p.ID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 ORDER BY d.date, p.startTime, p.endTime;",
			OptRuntime.newArrayLiteral(new Object[] { conferenceID, tagID, objectClassID }, null, 0, _ctx, calleeScope), _ctx, calleeScope);
	}
	/**
	 * Same steps as the presentation query with class name "session"; sessions are ordered by name
	 * and joined to their type, place and day.
	 */
	private static Object querySessions(compass_data_dataMyTags delegate,
			Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args) {
		Scriptable calleeScope = delegate.getParentScope();
		Object[] applyArgs;
		if (_args.length < 2) {
			applyArgs = ScriptRuntime.padArguments(_args, 2);
		}
		else {
			applyArgs = _args;
		}
		Object tagID = applyArgs[0];
		Object conferenceID = applyArgs[1];
		Object undefinedValue = Undefined.instance;
		Object objectClassID = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope), "Tools", _ctx, calleeScope), "getObjectClassID", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx), "session", _ctx, calleeScope));
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_ctx, calleeScope, "dataManager"), "selectList", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx),
			"SELECT DISTINCT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName, d.name AS dayName FROM TagObjects tob INNER JOIN Sessions s ON tob.objectID = s.ID LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 ORDER BY s.name;",
			OptRuntime.newArrayLiteral(new Object[] { conferenceID, tagID, objectClassID }, null, 0, _ctx, calleeScope), _ctx, calleeScope);
	}
	/**
	 * Same steps with class name "person"; persons are ordered by last name and carry their
	 * institution's name as affiliationName.
	 */
	private static Object queryPersons(compass_data_dataMyTags delegate,
			Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args) {
		Scriptable calleeScope = delegate.getParentScope();
		Object[] applyArgs;
		if (_args.length < 2) {
			applyArgs = ScriptRuntime.padArguments(_args, 2);
		}
		else {
			applyArgs = _args;
		}
		Object tagID = applyArgs[0];
		Object conferenceID = applyArgs[1];
		Object undefinedValue = Undefined.instance;
		Object objectClassID = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope), "Tools", _ctx, calleeScope), "getObjectClassID", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx), "person", _ctx, calleeScope));
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_ctx, calleeScope, "dataManager"), "selectList", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx),
			"SELECT DISTINCT p.ID, p.fullname AS name, p.picture, i.name as affiliationName, p.isFavorite FROM TagObjects tob INNER JOIN Persons p ON tob.objectID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 ORDER BY p.lastName;",
			OptRuntime.newArrayLiteral(new Object[] { conferenceID, tagID, objectClassID }, null, 0, _ctx, calleeScope), _ctx, calleeScope);
	}
	/**
	 * Installed as getTagExhibitors; uses class name "institution" and keeps only rows with
	 * isExhibitor = 1, so tagged institutions that are not exhibitors are left out.
	 */
	private static Object queryInstitutions(compass_data_dataMyTags delegate,
			Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args) {
		Scriptable calleeScope = delegate.getParentScope();
		Object[] applyArgs;
		if (_args.length < 2) {
			applyArgs = ScriptRuntime.padArguments(_args, 2);
		}
		else {
			applyArgs = _args;
		}
		Object tagID = applyArgs[0];
		Object conferenceID = applyArgs[1];
		Object undefinedValue = Undefined.instance;
		Object objectClassID = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(_ctx, calleeScope, "CC"), "Data", _ctx, calleeScope), "Tools", _ctx, calleeScope), "getObjectClassID", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx), "institution", _ctx, calleeScope));
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_ctx, calleeScope, "dataManager"), "selectList", _ctx, calleeScope),
			ScriptRuntime.lastStoredScriptable(_ctx),
			"SELECT DISTINCT i.ID, i.name, i.logo, i.isFavorite FROM TagObjects tob INNER JOIN Institutions i ON tob.objectID = i.ID WHERE i.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 AND i.isExhibitor = 1 ORDER BY i.name;",
			OptRuntime.newArrayLiteral(new Object[] { conferenceID, tagID, objectClassID }, null, 0, _ctx, calleeScope), _ctx, calleeScope);
	}
	public compass_data_dataMyTags(){}
	/**
	 * 0 for the top-level script, 1 to 4 for getTagPresentations, getTagSessions, getTagPersons
	 * and getTagExhibitors; every switch below keys on it.
	 */
	private int functionId;
	/**
	 * Ids 1 to 4 each take a setup branch; any other id falls back to initFunction1.
	 */
	public compass_data_dataMyTags(Scriptable scope, Context _ctx, int functionId)
	{
		this.functionId = functionId;
		switch (functionId) {
			case 2: initFunction2(_ctx, scope); break;
			case 3: initFunction3(_ctx, scope); break;
			case 4: initFunction4(_ctx, scope); break;
			case 1:
			default: initFunction1(_ctx, scope); break;
			}
	}
	private final void initFunction1(Context _ctx, Scriptable scope)
	{
		this.initScriptFunction(_ctx, scope);
	}
	private final void initFunction2(Context _ctx, Scriptable scope)
	{
		this.initScriptFunction(_ctx, scope);
	}
	private final void initFunction3(Context _ctx, Scriptable scope)
	{
		this.initScriptFunction(_ctx, scope);
	}
	private final void initFunction4(Context _ctx, Scriptable scope)
	{
		this.initScriptFunction(_ctx, scope);
	}
	/**
	 * Hands an instance with functionId 0, the top-level branch of call, to TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new compass_data_dataMyTags(), args);
	}
	@Override
	public final Object call(Context _ctx, Scriptable _scope, Scriptable _this, Object[] _args)
	{
		// When no top-level call is active, ScriptRuntime.doTopCall sets one up and enters this
		// method again, so the switch below always runs inside one.
		if (!ScriptRuntime.hasTopCall(_ctx)) return ScriptRuntime.doTopCall(this, _ctx, _scope, _this, _args);
		// Each function object passes itself as delegate, so its parent scope, not the caller's
		// scope, is used for name lookups.
		switch (functionId) {
			case 1: return queryPresentations(this, _ctx, _scope, _this, _args);
			case 2: return querySessions(this, _ctx, _scope, _this, _args);
			case 3: return queryPersons(this, _ctx, _scope, _this, _args);
			case 4: return queryInstitutions(this, _ctx, _scope, _this, _args);
			default: return runScript(this, _ctx, _scope, _this, _args);
		}
	}
	@Override
	public final Object exec(Context _ctx, Scriptable _scope)
	{
		// Runs the script with the given scope acting as both scope and this.
		return call(_ctx, _scope, _scope, null);
	}
	@Override
	public String getFunctionName()
	{
		switch (functionId) {
			case 1: return "";
			case 2: return "";
			case 3: return "";
			case 4: return "";
			default: return "";
			}
	}
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}
	/**
	 * Three slots for each query function: the two parameters plus the local objectClassID.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (functionId) {
			case 1: return 3;
			case 2: return 3;
			case 3: return 3;
			case 4: return 3;
			default: return 0;
			}
	}
	@Override
	public int getParamCount()
	{
		switch (functionId) {
			case 1: return 2;
			case 2: return 2;
			case 3: return 2;
			case 4: return 2;
			default: return 0;
			}
	}
	@Override
	public boolean getParamOrVarConst(int i)
	{
		switch (functionId) {
			case 1: 
			switch (i) {
			}
			return false;
			case 2: 
			switch (i) {
			}
			return false;
			case 3: 
			switch (i) {
			}
			return false;
			case 4: 
			switch (i) {
			}
			return false;
		}
		return false;
	}
	/**
	 * Slot 0 falls to the default branch and is named tagID; the order matches the slots counted
	 * above, and null is returned for the top-level script, which has no slots.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch (functionId) {
			case 1: 
			switch (index) {
				case 1: return "conferenceID";
				case 2: return "objectClassID";
				default: return "tagID";
			}
			case 2: 
			switch (index) {
				case 1: return "conferenceID";
				case 2: return "objectClassID";
				default: return "tagID";
			}
			case 3: 
			switch (index) {
				case 1: return "conferenceID";
				case 2: return "objectClassID";
				default: return "tagID";
			}
			case 4: 
			switch (index) {
				case 1: return "conferenceID";
				case 2: return "objectClassID";
				default: return "tagID";
			}
		}
		return null;
	}
}
