/*
 * Implements a Rhino script and two nested JavaScript functions in one class, and the private _id
 * set at construction picks which body call runs and which metadata the getters report. Running
 * the script (id 0, through exec or main) stores an id-1 instance as
 * CC.UI.createPresentationTableRowsDesc. That function takes a presentations array and an optional
 * group key, merges display fields into each presentation through Gyro.merge, and returns the
 * collected row descriptions. Each call creates one id-2 instance and uses it as the click handler
 * of every row, and that handler fires a Titanium "loadScreen" app event for the clicked
 * presentation.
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

public class compass_factories_factoryPresentationTableRowsDesc extends NativeFunction implements Script
{

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object _mResult;

		// When this Context has no top-level call in progress, doTopCall starts one and re-enters
		// call inside it so the runtime's per-call setup happens first; the nested result is
		// returned as is.
		if (!ScriptRuntime.hasTopCall(cx)) {
				_mResult = ScriptRuntime.doTopCall(this, cx, scope,
																   thisObj, args);
				return _mResult;
		}
				
		// Id 1 is the rows builder and id 2 the click handler; id 0 and any unknown id fall
		// through to the script body.
		switch (_id) {
		case 1:
			_mResult = rowsDescBody(this, cx, scope, thisObj, args);
			break;

		case 2:
			_mResult = loadScreenBody(this, cx, scope, thisObj, args);
			break;

		default:
			_mResult = scriptBody(this, cx, scope, thisObj, args);
			break;
		}
		return _mResult;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope serves as both scope and this, and args is null, which scriptBody never reads.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		switch (_id) {
		case 0:	
			return "";

		case 1:	
		return "";

		case 2:	
		return "";

			default:
			return "";	
		}
	}

	public int getParamCount()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 2;

		case 2:	
		return 1;

			default:
			return 0;	
		}
	}

	/**
	 * For id 1 this is two parameters plus six variables, and it must match the eight names at
	 * indices 0 to 7 in getParamOrVarName, because the activation object is built from these.
	 */
	public int getParamAndVarCount()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 8;

		case 2:	
		return 1;

			default:
			return 0;	
		}
	}

	public String getParamOrVarName(int index)
	{
		switch (_id) {
		case 0:	
			return null;

		case 1:	
		switch (index) {
		case 0: return "presentations";
		case 1: return "group";
		case 2: return "presentationRowClick";
		case 3: return "rowsDesc";
		case 4: return "rowDesc";
		case 5: return "presentationTitle";
		case 6: return "i";
		case 7: return "n";
		}
		// An index outside 0 to 7 falls back to the first parameter's name.
		return "presentations";

		case 2:	
		return "rowDesc";

			default:
			return null;	
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		switch (_id) {
		case 0:	
			return false;

		case 1:	
		switch (index) {
		case 0: return false;
		case 1: return false;
		case 2: return false;
		case 3: return false;
		case 4: return false;
		case 5: return false;
		case 6: return false;
		case 7: return false;
		}
		return false;

		case 2:	
		return false;

			default:
			return false;	
		}
	}

	public int getLanguageVersion()
	{
		switch (_id) {
		case 0:	
			return 0;

		case 1:	
		return 0;

		case 2:	
		return 0;

			default:
			return 0;	
		}
	}

	private static Object scriptBody(compass_factories_factoryPresentationTableRowsDesc script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// initScript runs before any property work so the script's top-level declarations exist in
		// the scope.
		ScriptRuntime.initScript(script, thisObj,
					cx, scope, false);

		// CC.UI.createPresentationTableRowsDesc = function (presentations, group) { ... };
		Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
		// The new function takes scope as its parent, so its CC and Gyro lookups resolve there.
		compass_factories_factoryPresentationTableRowsDesc rowsDescFunction = new compass_factories_factoryPresentationTableRowsDesc(scope, cx, 1);
		rowsDescFunction.enclosing = script;
		return ScriptRuntime.setObjectProp(ui, "createPresentationTableRowsDesc", rowsDescFunction, cx);
	}

	private static Object rowsDescBody(compass_factories_factoryPresentationTableRowsDesc function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Parameters and variables live as named properties of an activation object, not in Java
		// locals, because the click handler created below uses this activation as its parent
		// scope; every read below is a lookup by name.
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);

		// The finally block pairs exitActivationFunction with the enter call above, even when a
		// property read throws partway through the loop.
		try {
			// var presentationRowClick = function (rowDesc) { ... };
			Scriptable presentationRowClickTarget = ScriptRuntime.bind(cx, activation, "presentationRowClick");
			// Each call of the rows builder creates one fresh handler, and all rows from that call
			// share it; its name lookups pass through this call's variables before reaching outer
			// scopes.
			compass_factories_factoryPresentationTableRowsDesc presentationRowClick = new compass_factories_factoryPresentationTableRowsDesc(activation, cx, 2);
			presentationRowClick.enclosing = function.enclosing;
			ScriptRuntime.setName(presentationRowClickTarget, presentationRowClick, cx, activation, "presentationRowClick");

			// var rowsDesc = [];
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"),
					OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");

			// for (var i = 0, n = presentations.length; i < n; i++)
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
			// n is read once before the loop, so elements added to presentations during the loop
			// are not visited; if length is undefined, 0 < undefined is false and an empty array
			// comes back.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"), "length", cx, activation),
					cx, activation, "n");
				// Inside the loop, a falsy code gives a title of the bare name, and name "Keynote"
				// with code "K1" gives "Keynote [K1]". The time field joins four fields: day
				// "Mon", startTime "9:00", endTime "10:00" and placeName "Hall A" give "Mon, 9:00
				// - 10:00, Hall A". With group "day", rowDesc.group takes rowDesc.day. i is
				// incremented only at the end of each pass.
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
						// if (!presentations[i].code)
						if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "code", cx)))
							// presentationTitle = presentations[i].name;
							ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentationTitle"),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "name", cx, activation),
									cx, activation, "presentationTitle");
					else
							// presentationTitle = presentations[i].name + " [" + presentations[i].code + "]";
							ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentationTitle"),
									ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "name", cx, activation), " ["),
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "code", cx, activation), cx), "]"),
									cx, activation, "presentationTitle");

						// rowDesc = Gyro.merge(presentations[i], {create: ..., time: ..., title: ..., speaker: ..., click: ...});
						ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"),
								OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Gyro"), "merge", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
										ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation),
										ScriptRuntime.newObjectLiteral(new Object[] {"create", "time", "title", "speaker", "click" }, new Object[] {
												ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createPresentationTableRow", cx, activation),
												ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
														ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "day", cx, activation), ", "),
														ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "startTime", cx, activation), cx), " - "),
														ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "endTime", cx, activation), cx), ", "),
														ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "placeName", cx, activation), cx),
												ScriptRuntime.name(cx, activation, "presentationTitle"),
												ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "speakerText", cx, activation),
												ScriptRuntime.name(cx, activation, "presentationRowClick") }, new int [] {0, 0, 0, 0, 0 }, cx, activation),
										cx, activation),
								cx, activation, "rowDesc");

						// if (group) rowDesc.group = rowDesc[group];
						if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "group")))
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "group",
									ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "rowDesc"), ScriptRuntime.name(cx, activation, "group"), cx, activation), cx);

						// rowsDesc.push(rowDesc);
						OptRuntime.call1( ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);

					// i++
					 ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
				// The array is read before the finally block leaves the activation.
				return ScriptRuntime.name(cx, activation, "rowsDesc");
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	private static Object loadScreenBody(compass_factories_factoryPresentationTableRowsDesc function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names resolve along the parent scope, which is the activation of the rows-builder call
		// that created this handler; conferenceID is not one of that call's variables, so it is
		// found further out.
		Scriptable parentScope = function.getParentScope();
		// Parameter rowDesc
		if (args.length < 1) {
			// padArguments fills the missing slot with undefined so args[0] can be read.
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object rowDesc = args[0];

		// Titanium.App.fireEvent("loadScreen", {screenName: "presentation", params: {conferenceID: conferenceID, presentationID: rowDesc.ID}});
		 OptRuntime.call2( ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
				 ScriptRuntime.newObjectLiteral(new Object[] {"screenName", "params" }, new Object[] {  "presentation",
						 ScriptRuntime.newObjectLiteral(new Object[] {"conferenceID", "presentationID" }, new Object[] {  ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(rowDesc, "ID", cx, parentScope) }, new int [] {0, 0 }, cx, parentScope) },
						 new int [] {0, 0 }, cx, parentScope), cx, parentScope);

		// The value returned by fireEvent is discarded.
		return Undefined.instance;
	}

	/**
	 * The no-argument form is the id-0 script instance used by main and exec, and it does not call
	 * initScriptFunction.
	 */
	public compass_factories_factoryPresentationTableRowsDesc()
	{
		_id = 0;
	}

	public compass_factories_factoryPresentationTableRowsDesc(Scriptable scope, Context cx, int id)
	{
		this._id = id;
		// Both branches do the same work through initScriptFunction, with the given scope as
		// parent.
		switch (id) {
		case 2:	
		initPresentationRowClick(scope, cx);
		break;

		default:
			initDefault(scope, cx);
			break;
		}
	}

	private final void initDefault(Scriptable scope, Context cx)
	{
		initScriptFunction(cx, scope);
	}

	private final void initPresentationRowClick(Scriptable scope, Context cx)
	{
		initScriptFunction(cx, scope);
	}

    /**
     * Hands a fresh script instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String[] args)
    {
        compass_factories_factoryPresentationTableRowsDesc script = new compass_factories_factoryPresentationTableRowsDesc();
        TiScriptRunner.main(script, args);
    }

	/**
	 * _id selects the body in call and the values returned by every metadata getter.
	 */
	private int _id;	
	private Object [] literals;
    /**
     * The script sets this on the id-1 function it creates, and the rows builder copies its own
     * value into each click handler.
     */
    private compass_factories_factoryPresentationTableRowsDesc enclosing;
}
