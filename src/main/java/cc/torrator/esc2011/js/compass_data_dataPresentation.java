/*
 * Creates the object CC.Data.Presentation on a scope and fills it with six functions, each running
 * one SQL query through the scope's dataManager and returning its result. One class plays two
 * roles: an instance with functionIndex 0 is the top-level script, and instances with indices 1 to
 * 6 are the query functions. call() picks the body from functionIndex, and the metadata getters
 * below answer per index. Running the script first makes sure CC and CC.Data exist as objects,
 * then builds the six function instances and attaches them. The query functions look up
 * dataManager and CC.Data.Tools in their parent scope at call time, so those must be defined
 * before any query runs.
 */
package cc.torrator.esc2011.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The top-level Script object.
 */
public class compass_data_dataPresentation extends org.mozilla.javascript.NativeFunction
implements org.mozilla.javascript.Script
{
	/**
	 * Set by scriptBody on each function instance to the script instance that created it; a plain
	 * constructor leaves it null.
	 */
	private compass_data_dataPresentation compass_data_dataPresentation;
	private Object[] regExps;
	/**
	 * 0 means this instance is the script; 1 to 6 select a query function in call(), in the
	 * constructor and in every metadata getter.
	 */
	private int functionIndex;

	/**
	 * Body of the script, reached through call() when functionIndex is 0 or out of range; args is
	 * not read.
	 */
	private static Object scriptBody(compass_data_dataPresentation script, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, context, scope, false);

		Object undefined = org.mozilla.javascript.Undefined.instance;

	    // Assigns CC its current value if typeof CC is anything but "undefined", otherwise a new
	    // empty object; the double negation yields TRUE only in the undefined case, so an existing
	    // CC is kept and not replaced.
	    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, scope, 
	    		"CC"), org.mozilla.javascript.ScriptRuntime.toBoolean(((!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeofName(scope, "CC"), "undefined"))) ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], context, scope) : org.mozilla.javascript.ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");

	    // Same keep-or-create step for CC.Data; it reads CC by name, so it depends on the previous
	    // line having defined it.
	    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "CC"), "Data", org.mozilla.javascript.ScriptRuntime.toBoolean(((!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeof(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.name(context, scope, "CC"), "Data", context)), "undefined"))) ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], context, scope) : org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), context);

	    // Re-reads CC.Data so the Presentation object goes on whichever object survived the check
	    // above.
	    Object dataObject = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "CC"), "Data", context, scope);

	    Object [] propertyNames = new Object[]{"getPresentationGeneralInformation", "getPresentationExtraInformation", "getPresentationAuthors", "getPresentationTopics", "getPresentationAttachments", "getPresentationDay" };
	    // Position i of this array pairs with name i in propertyNames and must hold functionIndex i+1,
	    // because call() dispatches on that index: 1 general info, 2 extra info, 3 authors, 4
	    // topics, 5 attachments, 6 day.
	    Object [] functions = new Object[]{new compass_data_dataPresentation(scope, context, 1), new compass_data_dataPresentation(scope, context, 2), new compass_data_dataPresentation(scope, context, 3), new compass_data_dataPresentation(scope, context, 4), new compass_data_dataPresentation(scope, context, 5), new compass_data_dataPresentation(scope, context, 6) };
	    // Links each function back to the script instance. The bound 6 must equal the length of
	    // functions.
	    for (int c=0; c<6; c++) {
	        ((compass_data_dataPresentation) functions[c]).compass_data_dataPresentation = script;
	    }

	    // The script's result is the value of this assignment; the all-zero int array marks each
	    // of the six properties as a plain value rather than a getter or setter.
	    return org.mozilla.javascript.ScriptRuntime.setObjectProp(dataObject, "Presentation", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(propertyNames, functions, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context);
	}

	/**
	 * Returns a single row for one presentation; the inner join drops presentations without a
	 * session, while missing timeframe, day or type only leave those columns null.
	 */
	private static Object selectPresentation(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		// Names resolve in the scope the function was created in, not in the scope argument of the
		// caller.
		Scriptable parentScope = function.getParentScope();
		// With no arguments, padArguments yields a one-element array holding undefined, so
		// undefined is bound to the placeholder instead of an index error.
		Object presentationID = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		// lastStoredScriptable returns the dataManager object saved by getPropFunctionAndThis, so
		// nothing may run between the two calls or selectOne would get the wrong this.
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectOne", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT p.name, d.name AS day, p.startTime, p.endTime, p.speakerText, p.code, s.ID AS sessionID, s.name AS sessionName, s.subtitle AS sessionSubtitle, s.placeID, s.isFavorite AS isSessionFavorite, p.speakerID, t.name AS sessionTypeName, t.ID AS sessionTypeID, p.isFavorite FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Types t ON p.typeID = t.ID WHERE p.ID = ?;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { presentationID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Returns the name and info of a presentation only if it belongs to the given conference.
	 */
	private static Object selectPresentationInfo(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		Scriptable parentScope = function.getParentScope();
		// Padding to two slots means a call with only a conferenceID binds undefined as
		// presentationID.
		Object[] paddedArgs = args.length < 2 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object presentationID = paddedArgs[1];
		// Values bind in array order, so conferenceID must come before presentationID to match the
		// WHERE clause.
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectOne", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT p.name, p.info FROM Presentations p WHERE p.conferenceID = ? AND p.ID = ?;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { conferenceID, presentationID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Returns a list of authors for a presentation, sorted by their order column, with a null
	 * affiliation name when no institution matches.
	 */
	private static Object selectAuthors(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		Scriptable parentScope = function.getParentScope();
		Object presentationID = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectList", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT pa.authorID AS ID, p.fullname AS name, p.picture, i.name as affiliationName, p.isFavorite FROM PresentationAuthors pa INNER JOIN Persons p ON pa.authorID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE presentationID = ? ORDER BY pa.orderDesc;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { presentationID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Looks up the object class id for "presentation" and then lists the presentation's topics
	 * with that class.
	 */
	private static Object selectTopics(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		Scriptable parentScope = function.getParentScope();
		Object presentationID = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		Object objectClassID = org.mozilla.javascript.Undefined.instance;
		// Each call asks CC.Data.Tools.getObjectClassID again, so CC.Data.Tools must exist by then
		// or the property lookup fails.
		objectClassID = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Tools", context, parentScope), "getObjectClassID", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "presentation", context, parentScope);

		// Binds presentationID then objectClassID, matching the two placeholders in order.
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectList", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT tob.topicID AS ID, t.name AS name FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID  WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { presentationID, objectClassID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Lists attachments for a presentation within a conference, sorted by name; takes two
	 * arguments and computes the class id itself.
	 */
	private static Object selectAttachments(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		Scriptable parentScope = function.getParentScope();
		Object[] paddedArgs = args.length < 2 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object presentationID = paddedArgs[1];
		Object objectClassID = org.mozilla.javascript.Undefined.instance;
		objectClassID = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Tools", context, parentScope), "getObjectClassID", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "presentation", context, parentScope);

		// Three placeholders bind conferenceID, presentationID and objectClassID in that order.
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectList", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { conferenceID, presentationID, objectClassID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Returns the day name and date of the presentation's session, with null columns when the
	 * timeframe or day is missing.
	 */
	private static Object selectDay(
		compass_data_dataPresentation function,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	) {
		Scriptable parentScope = function.getParentScope();
		Object[] paddedArgs = args.length < 2 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 2) : args;
		Object conferenceID = paddedArgs[0];
		Object presentationID = paddedArgs[1];
		return org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "dataManager"), "selectOne", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "SELECT d.name, d.date FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.ID = ?;", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { conferenceID, presentationID, }, null, 0, context, parentScope), context, parentScope);
	}

	/**
	 * Builds the script instance (index 0), as used by main.
	 */
	public compass_data_dataPresentation() {
		super();
		functionIndex = 0;
	}

	/**
	 * Builds one query function; an index of 1 or any value outside 2 to 6 goes through init1.
	 */
	public compass_data_dataPresentation(Scriptable scope, Context cx, int functionIndex){
		super();
		this.functionIndex = functionIndex;
		switch (functionIndex) {
			case 2: init2(cx, scope); break;
			case 3: init3(cx, scope); break;
			case 4: init4(cx, scope); break;
			case 5: init5(cx, scope); break;
			case 6: init6(cx, scope); break;
			default: init1(cx, scope); break;
		}
	}

  /**
   * The six init methods are identical; each ties the new function to the given scope and context.
   */
  private final void init1(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

  private final void init2(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

  private final void init3(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

  private final void init4(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

  private final void init5(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

  private final void init6(Context cx, Scriptable scope) {
    super.initScriptFunction(cx, scope);
  }

	/**
	 * Hands a fresh script instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		org.appcelerator.titanium.TiScriptRunner.main(new compass_data_dataPresentation(), args);
	}

	/**
	 * Without an active top-level call, doTopCall sets one up and comes back here; then
	 * functionIndex chooses the body, for example 4 runs selectTopics, and any index other than 1
	 * to 6 runs the script body.
	 */
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		return !org.mozilla.javascript.ScriptRuntime.hasTopCall(context)
			? org.mozilla.javascript.ScriptRuntime.doTopCall(this, context, scope, thisObj, args)
			: functionIndex == 0
				? scriptBody(this, context, scope, thisObj, args)
				: functionIndex == 1
					? selectPresentation(this, context, scope, thisObj, args)
					: functionIndex == 2
						? selectPresentationInfo(this, context, scope, thisObj, args)
						: functionIndex == 3
							? selectAuthors(this, context, scope, thisObj, args)
							: functionIndex == 4
								? selectTopics(this, context, scope, thisObj, args)
								: functionIndex == 5
									? selectAttachments(this, context, scope, thisObj, args)
									: functionIndex == 6
										? selectDay(this, context, scope, thisObj, args)
										: scriptBody(this, context, scope, thisObj, args);
	}

	/**
	 * Runs the script with the scope also serving as this and with no arguments.
	 */
	public final Object exec(Context context, Scriptable scope)
	{
		return this.call(context, scope, scope, null);
	}

	/**
	 * Every index gives an empty name, so all six functions are anonymous.
	 */
	public String getFunctionName() {
		String name = "";
		switch (functionIndex) {
			case 1: name = ""; break;
			case 2: name = ""; break;
			case 3: name = ""; break;
			case 4: name = ""; break;
			case 5: name = ""; break;
			case 6: name = ""; break;
		}
		return name;
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Counts parameters plus locals: selectTopics has one parameter and the local objectClassID,
	 * giving 2; selectAttachments has two plus that local, giving 3.
	 */
	public int getParamAndVarCount()
	{
		int count = 0;
		switch (functionIndex) {
			case 1: count = 1; break;
			case 2: count = 2; break;
			case 3: count = 1; break;
			case 4: count = 2; break;
			case 5: count = 3; break;
			case 6: count = 2; break;
		}
		return count;
	}

	/**
	 * Parameters only; for the query functions, 4 and 5 are one less than the totals above because
	 * objectClassID is a local there.
	 */
	public int getParamCount()
	{
		int count = 0;
		switch (functionIndex) {
			case 1: count = 1; break;
			case 2: count = 2; break;
			case 3: count = 1; break;
			case 4: count = 1; break;
			case 5: count = 2; break;
			case 6: count = 2; break;
		}
		return count;
	}

	/**
	 * All inner switches are empty, so this returns false for every index.
	 */
	public boolean getParamOrVarConst(int index)
	{
		boolean constness = false;
		switch (functionIndex) {
			case 1:
				switch (index) {
				}
			break;
			case 2:
				switch (index) {
				}
			break;
			case 3:
				switch (index) {
				}
			break;
			case 4:
				switch (index) {
				}
			break;
			case 5:
				switch (index) {
				}
			break;
			case 6:
				switch (index) {
				}
			break;
		}
		return constness;
	}

	/**
	 * Names follow the order counted above, parameters then locals; an index with no case falls to
	 * the first name, and index 0 or any other unknown functionIndex returns null.
	 */
	public String getParamOrVarName(int index)
	{
		String name = null;
		switch (functionIndex) {
			case 1:
				switch (index) {
					default: case 0: name = "presentationID"; break;
				}
			break;
			case 2:
				switch (index) {
					default: case 0: name = "conferenceID"; break;
					case 1: name = "presentationID"; break;
				}
			break;
			case 3:
				switch (index) {
					default: case 0: name = "presentationID"; break;
				}
			break;
			case 4:
				switch (index) {
					default: case 0: name = "presentationID"; break;
					case 1: name = "objectClassID"; break;
				}
			break;
			case 5:
				switch (index) {
					default: case 0: name = "conferenceID"; break;
					case 1: name = "presentationID"; break;
					case 2: name = "objectClassID"; break;
				}
			break;
			case 6:
				switch (index) {
					default: case 0: name = "conferenceID"; break;
					case 1: name = "presentationID"; break;
				}
			break;
		}
		return name;
	}
}

/* end of script */
