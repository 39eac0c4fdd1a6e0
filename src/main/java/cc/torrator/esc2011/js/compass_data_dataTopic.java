/*
 * Sets up a `CC.Data.Topic` object in the JavaScript scope that holds six query functions. Each
 * query finds presentations, sessions, institutions or topic details tied to a topic. One class
 * plays two roles: an instance with id 0 runs the script body, which makes sure `CC` and `CC.Data`
 * exist and then builds six instances with ids 1 to 6 as the named functions. `call` sends each
 * call, by id, to the matching `callN`. That method looks up `dataManager` (and, in most cases,
 * `CC.Data.Tools.getObjectClassID`) in the function's parent scope when it is called, not when it
 * is defined. It then passes a SQL string and a parameter array to `selectList` or `selectOne`.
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
 * The `id` field picks the role: 0 means the top-level script, and 1 to 6 mean one query function
 * each.
 */
public class compass_data_dataTopic extends NativeFunction implements Script {
	private Object[] regexps;
	private int id;
	// the script instance that created this function
	private compass_data_dataTopic _script;

	/**
	 * Builds the id 0 script instance, which `main` runs.
	 */
	public compass_data_dataTopic() {
		super();
		id = 0;
	}

	/**
	 * Every id, including one outside 1 to 6, ends in `initScriptFunction`, so each instance gets
	 * a parent scope before it is called.
	 */
	public compass_data_dataTopic(Scriptable scope, Context cx, int id) {
		super();
		this.id = id;
		switch (id) {
			case 1 : initFunction1(cx, scope); break;
			case 2 : initFunction2(cx, scope); break;
			case 3 : initFunction3(cx, scope); break;
			case 4 : initFunction4(cx, scope); break;
			case 5 : initFunction5(cx, scope); break;
			case 6 : initFunction6(cx, scope); break;
			default : initFunction1(cx, scope); break;
		}
	}

	private final Object call0(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		// `padArguments` fills missing trailing arguments with undefined, so reading index 1
		// cannot run past the array. For example, a call with one argument leaves `topicID`
		// undefined, and that value is bound as a query parameter.
		Object[] paddedArgs = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID=paddedArgs[0];
		Object topicID=paddedArgs[1];
		Object objectClassID;
		objectClassID=Undefined.instance;
		// `getPropFunctionAndThis` stores the receiver that `lastStoredScriptable` then reads as
		// `this`, so the two must be evaluated in this order. The "presentation" class id limits
		// TopicObjects rows to presentations.
		objectClassID=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_parent,"CC"),"Data",cx,_parent),"Tools",cx,_parent),"getObjectClassID",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"presentation",cx,_parent);
		// The LEFT JOINs keep presentations that lack a speaker, institution, session, day or
		// place, with those columns null. Rows are sorted by day date, then start time, then end
		// time.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectList",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, pl.name as placeName FROM Presentations p INNER JOIN TopicObjects tob ON p.ID = tob.objectID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? ORDER BY d.date, p.startTime, p.endTime;",OptRuntime.newArrayLiteral(new Object[] {conferenceID,topicID,objectClassID},null,0,cx,_parent),cx,_parent);
	}

	private final Object call1(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object topicID=paddedArgs[0];
		Object objectClassID;
		objectClassID=Undefined.instance;
		objectClassID=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_parent,"CC"),"Data",cx,_parent),"Tools",cx,_parent),"getObjectClassID",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"presentation",cx,_parent);
		// Returns only the presentation IDs linked to the topic, across all conferences, because
		// there is no conference filter.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectList",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT DISTINCT tob.objectID AS ID FROM TopicObjects tob WHERE tob.topicID = ? AND tob.objectClassID = ?;",OptRuntime.newArrayLiteral(new Object[] {topicID,objectClassID},null,0,cx,_parent),cx,_parent);
	}

	private final Object call2(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		Object[] paddedArgs = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID=paddedArgs[0];
		Object topicID=paddedArgs[1];
		Object objectClassID;
		objectClassID=Undefined.instance;
		// Same lookup as for presentations, but with the "session" class id.
		objectClassID=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_parent,"CC"),"Data",cx,_parent),"Tools",cx,_parent),"getObjectClassID",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"session",cx,_parent);
		// Although TopicObjects is LEFT JOINed, the WHERE conditions on `tob` keep only sessions
		// that have a matching link row. The result is sorted by day date, start time and place
		// name.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectList",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName, d.name AS dayName FROM Sessions s LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN TopicObjects tob ON s.ID = tob.objectID LEFT JOIN Types t ON s.typeID = t.ID WHERE s.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? ORDER BY d.date, s.startTime, p.name;",OptRuntime.newArrayLiteral(new Object[] {conferenceID,topicID,objectClassID},null,0,cx,_parent),cx,_parent);
	}

	private final Object call3(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object topicID=paddedArgs[0];
		Object objectClassID;
		objectClassID=Undefined.instance;
		objectClassID=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_parent,"CC"),"Data",cx,_parent),"Tools",cx,_parent),"getObjectClassID",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"session",cx,_parent);
		// Returns only the session IDs linked to the topic, with no conference filter.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectList",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT DISTINCT tob.objectID AS ID FROM TopicObjects tob WHERE tob.topicID = ? AND tob.objectClassID = ?;",OptRuntime.newArrayLiteral(new Object[] {topicID,objectClassID},null,0,cx,_parent),cx,_parent);
	}

	private final Object call4(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		Object[] paddedArgs = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID=paddedArgs[0];
		Object topicID=paddedArgs[1];
		Object objectClassID;
		objectClassID=Undefined.instance;
		objectClassID=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_parent,"CC"),"Data",cx,_parent),"Tools",cx,_parent),"getObjectClassID",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"institution",cx,_parent);
		// Uses the "institution" class id and returns linked institutions of the conference,
		// sorted by name.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectList",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i INNER JOIN TopicObjects tob ON i.ID = tob.objectID WHERE i.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ?  ORDER BY i.name;",OptRuntime.newArrayLiteral(new Object[] {conferenceID,topicID,objectClassID},null,0,cx,_parent),cx,_parent);
	}

	private final Object call5(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args) {
		Scriptable _parent = getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object topicID=paddedArgs[0];
		// `selectOne` returns a single row. `isSessiontype` is the result of the LIKE test, which
		// is true when the type name contains "Sessiontype". The LEFT JOIN still returns a topic
		// that has no type, with `typeName` null.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_parent,"dataManager"),"selectOne",cx,_parent),ScriptRuntime.lastStoredScriptable(cx),"SELECT t.name, ty.name AS typeName, ty.name LIKE '%Sessiontype%' AS isSessiontype FROM Topics t LEFT JOIN Types ty ON t.typeID = ty.ID WHERE t.ID = ?;",OptRuntime.newArrayLiteral(new Object[] {topicID},null,0,cx,_parent),cx,_parent);
	}

	/**
	 * Runs only for the id 0 instance. It fills in the global namespace, creates the six function
	 * instances and attaches them as `CC.Data.Topic`.
	 */
	private final Object scriptBody(Context cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
		ScriptRuntime.initScript(this, _thisObj, cx, _scope, false);

		Object compass;
		// The condition is true only when `typeof CC` is "undefined", and then a fresh empty
		// object is used. Otherwise the existing `CC` is kept, so members that other scripts
		// placed on it survive.
		if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(_scope,"CC"),"undefined")?Boolean.FALSE:Boolean.TRUE))
		compass=ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs, new int[0], cx, _scope);
		else
		compass=ScriptRuntime.name(cx,_scope,"CC");
		// `bind` finds the scope that already holds `CC`, or the top scope, and `setName` writes
		// the value there.
		compass=ScriptRuntime.setName(ScriptRuntime.bind(cx,_scope,"CC"),compass,cx,_scope,"CC");
		Object data;
		// Applies the same keep-or-create rule to `CC.Data`.
		if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx)),"undefined")?Boolean.FALSE:Boolean.TRUE))
		data=ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs, new int[0], cx, _scope);
		else
		data=ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx,_scope);
		data=ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",data,cx);
		Object dataObject;
		// Reads `CC.Data` back after the assignment, so the object used below is the one stored on
		// `CC`.
		dataObject=ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_scope,"CC"),"Data",cx,_scope);
		// Names pair by position with functions, and entry k holds the function with id
		// k+1. Reordering one array without the other mislabels the functions.
		Object[] propertyNames = new Object[] {"getTopicPresentations","getTopicPresentationsID","getTopicSessions","getTopicSessionsID","getTopicInstitutions","getTopic"} ;
		Object[] functions = new Object[6];
		compass_data_dataTopic getTopicPresentations = new compass_data_dataTopic(_scope,cx,1);
		getTopicPresentations._script = this;
		functions[0] = getTopicPresentations;
		compass_data_dataTopic getTopicPresentationsID = new compass_data_dataTopic(_scope,cx,2);
		getTopicPresentationsID._script = this;
		functions[1] = getTopicPresentationsID;
		compass_data_dataTopic getTopicSessions = new compass_data_dataTopic(_scope,cx,3);
		getTopicSessions._script = this;
		functions[2] = getTopicSessions;
		compass_data_dataTopic getTopicSessionsID = new compass_data_dataTopic(_scope,cx,4);
		getTopicSessionsID._script = this;
		functions[3] = getTopicSessionsID;
		compass_data_dataTopic getTopicInstitutions = new compass_data_dataTopic(_scope,cx,5);
		getTopicInstitutions._script = this;
		functions[4] = getTopicInstitutions;
		compass_data_dataTopic getTopic = new compass_data_dataTopic(_scope,cx,6);
		getTopic._script = this;
		functions[5] = getTopic;
		// The all-zero int array marks each entry as a plain property rather than a getter or
		// setter. Assigning `Topic` replaces any earlier `CC.Data.Topic` as a whole, and the
		// assigned value is the script's result.
		return ScriptRuntime.setObjectProp(dataObject,"Topic",ScriptRuntime.newObjectLiteral(propertyNames, functions,new int[] {0,0,0,0,0,0}, cx, _scope),cx);
	}

	public int getLanguageVersion() {return 0;}
	/**
	 * Returns an empty name for every id, so the functions are anonymous.
	 */
	public String getFunctionName() {switch (id) {
	default: return "";
	}}
	/**
	 * These counts match the arguments each `callN` reads. For example, id 1
	 * (`getTopicPresentations`) takes `conferenceID` and `topicID`, so it returns 2.
	 */
	public int getParamCount() {switch (id) {
	case 1 : return 2;
	case 2 : return 1;
	case 3 : return 2;
	case 4 : return 1;
	case 5 : return 2;
	case 6 : return 1;
	default: return 0;
	}}
	/**
	 * Adds the local `objectClassID` to the parameter count. Id 6 has no locals, so it stays at 1.
	 */
	public int getParamAndVarCount() {switch (id) {
	case 1 : return 3;
	case 2 : return 2;
	case 3 : return 3;
	case 4 : return 2;
	case 5 : return 3;
	case 6 : return 1;
	default: return 0;
	}}
	public final Object exec(Context cx, Scriptable scope) {return call(cx, scope, scope, null);}
	/**
	 * Index 0 falls to the default branch, which gives `conferenceID` for three-slot functions and
	 * `topicID` for two-slot ones.
	 */
	public String getParamOrVarName(int index) { switch (id) {
	case 1 : switch(index) {
	case 1 : return "topicID";
	case 2 : return "objectClassID";
	default : return "conferenceID";
	}
	case 2 : switch(index) {
	case 1 : return "objectClassID";
	default : return "topicID";
	}
	case 3 : switch(index) {
	case 1 : return "topicID";
	case 2 : return "objectClassID";
	default : return "conferenceID";
	}
	case 4 : switch(index) {
	case 1 : return "objectClassID";
	default : return "topicID";
	}
	case 5 : switch(index) {
	case 1 : return "topicID";
	case 2 : return "objectClassID";
	default : return "conferenceID";
	}
	case 6 : return "topicID";
	default : return null;
	}}
	/**
	 * Every path returns false, so no parameter or variable is treated as constant.
	 */
	public boolean getParamOrVarConst(int index) { switch (id) {
	case 1 : switch(index) {
	case 0 : return false;
	case 1 : return false;
	case 2 : return false;
	}
	break;
	case 2 : switch(index) {
	case 0 : return false;
	case 1 : return false;
	}
	break;
	case 3 : switch(index) {
	case 0 : return false;
	case 1 : return false;
	case 2 : return false;
	}
	break;
	case 4 : switch(index) {
	case 0 : return false;
	case 1 : return false;
	}
	break;
	case 5 : switch(index) {
	case 0 : return false;
	case 1 : return false;
	case 2 : return false;
	}
	break;
	}
	return false;
	}
    /**
     * Hands an id 0 script instance to `TiScriptRunner` for standalone runs.
     */
    public static void main(String args[])
    {
    	TiScriptRunner.main(new compass_data_dataTopic(), args);
    }
	/**
	 * Method for executing the compiled script.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
	                         Object[] args) {
		// Rhino needs an outer top call. `doTopCall` sets it up and calls back into this method,
		// and on that second pass `hasTopCall` is true.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		}
		// Maps id k to `call(k-1)`. Id 0, and any id outside 1 to 6, runs the script body.
		switch (id) {
			case 1 : return call0(cx, scope, thisObj, args);
			case 2 : return call1(cx, scope, thisObj, args);
			case 3 : return call2(cx, scope, thisObj, args);
			case 4 : return call3(cx, scope, thisObj, args);
			case 5 : return call4(cx, scope, thisObj, args);
			case 6 : return call5(cx, scope, thisObj, args);
			default: return scriptBody(cx, scope, thisObj, args);
		}
	}

	/**
	 * `initScriptFunction` sets the parent scope and prototype. The `callN` methods resolve `CC`
	 * and `dataManager` through `getParentScope`, which returns the scope passed here.
	 */
	private final void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction4(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction5(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction6(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

}
