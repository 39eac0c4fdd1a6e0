/*
 * Defines CC.UI.createInstitutionTableRowsDesc when run as a script, turning an array of
 * institutions into row descriptions for a table. As in the row script, one NativeFunction
 * subclass stands for three functions chosen by functionId: 0 the script body, 1 the builder and 2
 * a click handler. Each builder call makes one click handler tied to its own activation scope and
 * gives it to every description it builds. It also reads CC.UI.createInstitutionTableRow at build
 * time, so the row script must have run first. A click fires a loadScreen application event for
 * the clicked institution.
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

public class compass_factories_factoryInstitutionTableRowsDesc extends
		NativeFunction implements Script {
	// creates an array of row descriptions, one per institution, each
	// merged with the row factory and the click handler

	private static final Object buildRowsDesc(
			compass_factories_factoryInstitutionTableRowsDesc parentFn,
			Context cx, Scriptable parentScope, Scriptable thisObj,
			Object[] args) {
		// The activation holds the parameter institutions and the locals institutionRowClick,
		// rowsDesc, rowDesc, i and n; it is exited in finally even when merge or push throws.
		Scriptable scope = ScriptRuntime.createFunctionActivation(parentFn,
				parentFn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			Scriptable binding = ScriptRuntime.bind(cx, scope,
					"institutionRowClick");
			// The handler is created once, before the loop, and bound to this activation. All
			// descriptions from one call therefore share one handler, whose free names such as
			// conferenceID resolve through this call's scope chain at click time.
			compass_factories_factoryInstitutionTableRowsDesc clickFn = new compass_factories_factoryInstitutionTableRowsDesc(
					scope, cx, 2);
			clickFn.parent = parentFn.parent;
			ScriptRuntime.setName(binding, clickFn, cx, scope,
					"institutionRowClick");
			binding = ScriptRuntime.bind(cx, scope, "rowsDesc");
			ScriptRuntime.setName(
					binding,
					OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null,
							0, cx, scope), cx, scope, "rowsDesc");
			binding = ScriptRuntime.bind(cx, scope, "i");
			ScriptRuntime.setName(binding, OptRuntime.zeroObj, cx, scope, "i");
			// n is read once from institutions.length before the loop, fixing the count at the
			// start. Reading length of null or undefined throws a TypeError, and an empty array
			// gives n = 0 and an empty result.
			binding = ScriptRuntime.bind(cx, scope, "n");
			ScriptRuntime
					.setName(
							binding,
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
									scope, "institutions"), "length", cx,
									scope), cx, scope, "n");
			// cmp_LT applies JavaScript < to i and n: with three institutions the loop runs for i
			// = 0, 1, 2, and rowsDesc ends with three entries in input order.
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),
					ScriptRuntime.name(cx, scope, "n"))) {
				Scriptable rowDescBinding = ScriptRuntime.bind(cx, scope,
						"rowDesc");
				// Each description is Gyro.merge called with institutions[i] and an object whose
				// create is the current CC.UI.createInstitutionTableRow and whose click is the
				// shared handler.
				Object rowDesc = OptRuntime.call2(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.name(cx, scope, "Gyro"),
								"merge", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectElem(
								ScriptRuntime.name(cx, scope,
										"institutions"), ScriptRuntime.name(
										cx, scope, "i"),
								cx, scope),
						ScriptRuntime.newObjectLiteral(new Object[] {
								"create", "click" }, new Object[] {
								ScriptRuntime.getObjectProp(ScriptRuntime
										.getObjectProp(ScriptRuntime.name(
												cx, scope, "CC"),
												"UI", cx, scope),
										"createInstitutionTableRow",
										cx, scope),
								ScriptRuntime.name(cx, scope,
										"institutionRowClick") }, new int[] {
								0, 0 }, cx, scope), cx,
						scope);
				ScriptRuntime.setName(rowDescBinding, rowDesc, cx, scope,
						"rowDesc");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "rowsDesc"), "push",
						cx, scope), ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope, "rowDesc"), cx, scope);
				// Increments i in the activation, so the next loop test reads the new value.
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
			}
			Object result = ScriptRuntime.name(cx, scope, "rowsDesc");
			return result;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Runs in its creation scope and pads a missing argument. It then fires Titanium.App
	 * 'loadScreen' with screenName 'institution' and params holding conferenceID, found by name
	 * through the builder's scope, and the clicked institution's ID, then returns undefined.
	 */
	private static final Object onInstitutionRowClick(
			compass_factories_factoryInstitutionTableRowsDesc parentFn,
			Context cx, Scriptable parentScope, Scriptable thisObj,
			Object[] args) {
		Scriptable scope = parentFn.getParentScope();
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object institution = args[0];
		OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "Titanium"),
								"App", cx, scope), "fireEvent", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				"loadScreen",
				ScriptRuntime.newObjectLiteral(new Object[] {
						"screenName", "params" }, new Object[] {
						"institution", ScriptRuntime.newObjectLiteral(
								new Object[] { "conferenceID",
										"institutionID" }, new Object[] {
										ScriptRuntime.name(cx, scope,
												"conferenceID"),
										ScriptRuntime.getObjectProp(
												institution, "ID", cx, scope) },
								new int[] { 0, 0 }, cx, scope) }, new int[] {
						0, 0 }, cx, scope), cx, scope);
		return Undefined.instance;
	}

	/**
	 * Script body: initializes top-level declarations, then stores a new functionId 1 instance as
	 * CC.UI.createInstitutionTableRowsDesc with this script as its parent; CC.UI must already
	 * exist.
	 */
	private static Object runScript(
			compass_factories_factoryInstitutionTableRowsDesc parentTarget,
			Context cx, Scriptable parentScope, Scriptable thisObj,
			Object[] args) {
		ScriptRuntime.initScript(parentTarget, thisObj, cx, parentScope, false);
		Object undefinedValue = Undefined.instance;
		Object ui = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx,
				parentScope);
		compass_factories_factoryInstitutionTableRowsDesc buildFn = new compass_factories_factoryInstitutionTableRowsDesc(
				parentScope, cx, 1);
		buildFn.parent = parentTarget;
		Object o = ScriptRuntime.setObjectProp(
				ui, "createInstitutionTableRowsDesc",
				buildFn, cx);
		return o;
	}

	private compass_factories_factoryInstitutionTableRowsDesc parent;
	private Object[] regexps;
	private int functionId;

	public compass_factories_factoryInstitutionTableRowsDesc() {
		this.functionId = 0;
	}

	public compass_factories_factoryInstitutionTableRowsDesc(Scriptable scope,
			Context cx, int i) {
		functionId = i;
		switch (i) {
		case 2: {
			initFunction(cx, scope);
			break;
		}
		default:
			initScript(cx, scope);
		}
	}

	private final void initScript(Context cx, Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}

	private final void initFunction(Context cx, Scriptable scope) {
		super.initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		TiScriptRunner
				.main(
						new compass_factories_factoryInstitutionTableRowsDesc(),
						args);
	}

	/**
	 * The first entry goes through doTopCall, which calls back here; later calls pick builder,
	 * click handler or script body by functionId.
	 */
	public final Object call(Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx))
			result = ScriptRuntime.doTopCall(
					this,
					cx, scope, thisObj, args);
		else {
			switch (functionId) {
			case 1: {
				result = (buildRowsDesc(
						this,
						cx, scope, thisObj, args));
				break;
			}
			case 2: {
				result = (onInstitutionRowClick(
						this,
						cx, scope, thisObj, args));
				break;
			}
			default: {
				result = (runScript(
						this,
						cx, scope, thisObj, args));
				break;
			}
			}
		}
		return result;
	}

	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, (Object[]) null);
	}

	public String getFunctionName() {
		String result;
		switch (functionId) {
		default: {
			result = "";
			break;
		}
		}
		return result;
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The builder declares one parameter and five locals, hence 6; the click handler has one
	 * parameter.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
		case 0:
			count = 0;
			break;
		case 1:
			count = 6;
			break;
		case 2:
			count = 1;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	public int getParamCount() {
		int count;
		switch (functionId) {
		case 0:
			count = 0;
			break;
		case 1:
			count = 1;
			break;
		case 2:
			count = 1;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	public boolean getParamOrVarConst(int index) {
		boolean result;
		switch (functionId) {
		case 0: {
			result = false;
			break;
		}
		case 1: {
			switch (index) {
			default:
				result = false;
				break;
			}
			break;
		}
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Builder slots are 0 institutions, 1 institutionRowClick, 2 rowsDesc, 3 rowDesc, 4 i and 5 n;
	 * other indexes fall back to institutions.
	 */
	public String getParamOrVarName(int index) {
		String result;
		switch (functionId) {
		case 0:
			result = null;
			break;
		case 1: {
			switch (index) {
			case 2:
				result = "rowsDesc";
				break;
			case 4:
				result = "i";
				break;
			case 3:
				result = "rowDesc";
				break;
			case 1:
				result = "institutionRowClick";
				break;
			case 5:
				result = "n";
				break;
			default:
				result = "institutions";
				break;
			}
			break;
		}
		case 2:
			result = "rowDesc";
			break;
		default:
			result = null;
			break;
		}
		return result;
	}
}
