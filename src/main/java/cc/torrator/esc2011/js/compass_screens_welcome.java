/*
 * Builds a timed welcome slideshow for a Titanium window as Rhino script functions, selected by
 * functionId. Running the script (id 0) registers id 1 as CC.UI.createWelcomeScreen(win, _args).
 * That function copies the image lists, durations and tap position from _args onto win, shows the
 * first image with a "Tap to enter" label, and creates ids 2 to 5 in its own activation scope.
 * Those nested functions share win through that scope: each timeout (id 5) advances
 * win.currentIndex and reschedules itself, and a click, Android back or the last timeout calls
 * win.closeScreen (id 2).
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
 * One class stands for the script and each of its nested functions; each instance keeps its
 * functionId, and call routes on it.
 */
public class compass_screens_welcome extends NativeFunction implements Script
{
	/**
	 * Label layout constants set in the static block: a 15 offset from the window edge, a 30
	 * height and a 10 corner radius.
	 */
	private static Integer BOTTOM_OFFSET;

	private static Integer LABEL_HEIGHT;

	private static Integer CORNER_RADIUS;

	/**
	 * Body of createWelcomeScreen; it sets up win and returns undefined, so callers use the win
	 * they passed in rather than a result.
	 */
	private static Object buildWindow(compass_screens_welcome _inst, Context cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		// Binds args to the parameter names from getParamOrVarName (index 0 "win", 1 "_args") and
		// makes room for the locals image and label.
		Scriptable scope = ScriptRuntime
			.createFunctionActivation(_inst, _inst.getParentScope(), args);
		// Must be paired with exitActivationFunction in the finally block, so the activation is
		// popped even when a step throws.
		ScriptRuntime.enterActivationFunction(cx, scope);
		try
		{
			// Properties are copied as found, so a missing key in _args leaves undefined on win.
			ScriptRuntime
				.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "images", ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "images", cx, scope), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "images_ipad",
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "images_ipad",
					cx, scope), cx);
			ScriptRuntime
				.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "durations", ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "durations", cx, scope),
					cx);
			// The slideshow starts at index 0; onTimeout increments this before reading, so the
			// first timeout shows images[1].
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "currentIndex",
				OptRuntime.zeroObj, cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "tap_position",
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "tap_position",
					cx, scope), cx);
			// Sets the local image to images[0], which requires _args.images to be indexable; the
			// iPad check below may replace it.
			ScriptRuntime
				.setName(
					ScriptRuntime.bind(cx, scope, "image"),
					ScriptRuntime
						.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
							"win"), "images", cx, scope), OptRuntime.zeroObj, cx, scope), cx,
					scope, "image");
			// on iPad, prefer the iPad image set when one was given
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "ipad")
				&& ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime
					.name(cx, scope, "win"), "images_ipad", cx, scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image"), ScriptRuntime
					.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
						"images_ipad", cx, scope), OptRuntime.zeroObj, cx, scope), cx, scope,
					"image");
			}
			// createImageView gets the chosen first image and is kept on win so onTimeout can swap
			// its image later.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "win"),
				"imageView",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView",
					cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
					.newObjectLiteral(new Object[]
					{"image"}, new Object[]
					{ScriptRuntime.name(cx, scope, "image")}, new int[]
					{0}, cx, scope), cx, scope), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
				"win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
				.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "imageView", cx, scope), cx,
				scope);
			// The three branches differ only in the edge key: "bottom" and any value other than
			// "top" (undefined included) place the label 15 from the bottom, while "top" places it
			// 15 from the top.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
				"tap_position", cx, scope), "bottom"))
			{
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime
					.name(cx, scope, "win"), "tap_position", cx, scope), "top"))
				{
					// Fallback label, identical to the "bottom" branch; the background comes from
					// CC.UI.STYLE.title_bgcolor, the text is white, and the width is "auto" so it
					// fits the space-padded text.
					ScriptRuntime.setName(
						ScriptRuntime.bind(cx, scope, "label"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope),
								"createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[]
							{
									"text",
									"backgroundColor",
									"color",
									"bottom",
									"height",
									"width",
									"borderRadius"},
								new Object[]
								{
										"  Tap to enter  ",
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
												scope, "CC"), "UI", cx, scope), "STYLE", cx, scope),
											"title_bgcolor", cx, scope), "#fff", BOTTOM_OFFSET,
										LABEL_HEIGHT, "auto", CORNER_RADIUS},
								new int[]
								{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "label");
				}
				else
				{
					// The "top" case reuses the BOTTOM_OFFSET value of 15 as the distance from the
					// top edge.
					ScriptRuntime.setName(
						ScriptRuntime.bind(cx, scope, "label"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope),
								"createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[]
							{
									"text",
									"backgroundColor",
									"color",
									"top",
									"height",
									"width",
									"borderRadius"},
								new Object[]
								{
										"  Tap to enter  ",
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
												scope, "CC"), "UI", cx, scope), "STYLE", cx, scope),
											"title_bgcolor", cx, scope), "#fff", BOTTOM_OFFSET,
										LABEL_HEIGHT, "auto", CORNER_RADIUS},
								new int[]
								{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "label");
				}
			}
			else
			{
				ScriptRuntime.setName(
					ScriptRuntime.bind(cx, scope, "label"),
					OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime
							.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(
							new Object[]
							{"text", "backgroundColor", "color", "bottom", "height", "width",
									"borderRadius"}, new Object[]
							{
									"  Tap to enter  ",
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime
										.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx,
											scope), "STYLE", cx, scope), "title_bgcolor", cx, scope),
									"#fff", BOTTOM_OFFSET, LABEL_HEIGHT, "auto", CORNER_RADIUS},
							new int[]
							{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "label");
			}
			// Whichever branch ran, label is the local just bound, so exactly one label is added
			// above the image view.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
				"win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
				.name(cx, scope, "label"), cx, scope);
			// Each nested function gets this activation scope as its parent, which is how they
			// later find win by name after this call returns.
			Object closeTarget = ScriptRuntime.name(cx, scope, "win");
			// Id 2 becomes win.closeScreen, the single exit path used by the click, back and
			// timeout handlers.
			compass_screens_welcome closeFunction = new compass_screens_welcome(scope, cx, 2);
			closeFunction.outerFunction = _inst.outerFunction;
			ScriptRuntime.setObjectProp(closeTarget, "closeScreen", closeFunction, cx);
			// The this object stored by getPropFunctionAndThis is read into a local right away,
			// before another runtime call can replace it.
			Callable clickListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
				scope, "win"), "addEventListener", cx, scope);
			Scriptable clickThis = ScriptRuntime.lastStoredScriptable(cx);
			compass_screens_welcome clickFunction = new compass_screens_welcome(scope, cx, 3);
			clickFunction.outerFunction = _inst.outerFunction;
			OptRuntime.call2(clickListenerAdder, clickThis, "click", clickFunction, cx, scope);
			Callable backListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
				scope, "win"), "addEventListener", cx, scope);
			Scriptable backThis = ScriptRuntime.lastStoredScriptable(cx);
			compass_screens_welcome backFunction = new compass_screens_welcome(scope, cx, 4);
			backFunction.outerFunction = _inst.outerFunction;
			// "android:back" runs the same close path as a tap, so the back button also skips the
			// rest of the slideshow.
			OptRuntime.call2(backListenerAdder, backThis, "android:back", backFunction, cx, scope);
			Object timeoutTarget = ScriptRuntime.name(cx, scope, "win");
			compass_screens_welcome timeoutFunction = new compass_screens_welcome(scope, cx, 5);
			timeoutFunction.outerFunction = _inst.outerFunction;
			// The handler has to be stored on win before the next statement, which reads
			// win.timeoutHandler to schedule it.
			ScriptRuntime.setObjectProp(timeoutTarget, "timeoutHandler", timeoutFunction, cx);
			// The first slide stays for durations[0]; the timer handle is kept in win.timeout so
			// closeWindow can cancel it.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "timeout",
				OptRuntime.callName(new Object[]
				{
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
							"timeoutHandler", cx, scope),
						ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(
							cx, scope, "win"), "durations", cx, scope), OptRuntime.zeroObj, cx,
							scope)}, "setTimeout", cx, scope), cx);
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
		return Undefined.instance;
	}

	/**
	 * Cancels any pending slide timer, then leaves the screen in a way that depends on the
	 * platform; it takes no arguments and returns undefined.
	 */
	private static Object closeWindow(compass_screens_welcome _inst, Context cx, Scriptable _scope,
		Scriptable _thisObj, Object[] args)
	{
		// No activation of its own: names resolve in the createWelcomeScreen activation that is
		// this function's parent scope.
		Scriptable scope = _inst.getParentScope();
		// Only a truthy handle is cleared, so a call before any timer was stored does nothing
		// here.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime
			.name(cx, scope, "win"), "timeout", cx)))
		{
			OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, scope, "win"), "timeout", cx, scope)}, "clearTimeout", cx, scope);
		}
		// Every platform whose name is not "iPhone OS" raises the app-wide "navigateBack" event
		// and leaves the navigation to its listeners; on "iPhone OS" the window closes itself.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime
			.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx,
				scope), ScriptRuntime.lastStoredScriptable(cx), "navigateBack", cx, scope);
		}
		else
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "close", cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Click listener; the event argument is read but not used, and the handler only forwards to
	 * win.closeScreen.
	 */
	private static Object onClick(compass_screens_welcome _inst, Context cx, Scriptable _scope,
		Scriptable _thisObj, Object[] args)
	{
		Scriptable scope = _inst.getParentScope();
		// padArguments fills in undefined when the listener is called with no arguments, so index
		// 0 is always valid.
		Object var = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "closeScreen", cx, scope);
		return Undefined.instance;
	}

	/**
	 * Handler for "android:back", behaving the same way as onClick.
	 */
	private static Object onBack(compass_screens_welcome _inst, Context cx, Scriptable _scope,
		Scriptable _thisObj, Object[] args)
	{
		Scriptable scope = _inst.getParentScope();
		Object var = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "closeScreen", cx, scope);
		return Undefined.instance;
	}

	/**
	 * Timer callback that advances the slideshow by one slide or ends it.
	 */
	private static Object onTimeout(compass_screens_welcome _inst, Context cx, Scriptable _scope,
		Scriptable _thisObj, Object[] args)
	{
		Scriptable scope = _inst.getParentScope();
		Object result = Undefined.instance;
		// Post-increment of win.currentIndex; the returned old value is discarded, and the new
		// value is read on the next line.
		ScriptRuntime.propIncrDecr(ScriptRuntime.name(cx, scope, "win"), "currentIndex", cx, 2);
		// A slide is shown while currentIndex <= images.length - 1; for example with 3 images, the
		// timeouts give 1 and 2, then 3 closes the screen.
		Object temp = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
			"currentIndex", cx, scope);
		// show the next image while the index is within bounds, otherwise close the screen
		if (!(ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime
			.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
				"images", cx, scope), "length", cx, scope))
			- ScriptRuntime.toNumber(OptRuntime.oneObj)), temp)))
		{
			Object image = null;
			image = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
				scope, "win"), "images", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, scope, "win"), "currentIndex", cx, scope), cx, scope);
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx,
				scope), "ipad")
				&& ScriptRuntime.toBoolean(ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "images_ipad", cx, scope)))
			{
				// The bound check uses images.length only, so images_ipad is expected to have at
				// least as many entries as images.
				image = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime
					.name(cx, scope, "win"), "images_ipad", cx, scope), ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "currentIndex", cx, scope),
					cx, scope);
			}
			// Replacing the image on the existing view changes the slide without adding another
			// view.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"win"), "imageView", cx, scope), "image", image, cx);
			// Each slide uses its own delay from durations at the same index, and the new handle
			// overwrites win.timeout so closeWindow cancels the latest timer.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "win"),
				"timeout",
				OptRuntime.callName(new Object[]
				{
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),
							"timeoutHandler", cx, scope),
						ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime
							.name(cx, scope, "win"), "durations", cx, scope), ScriptRuntime
							.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "currentIndex", cx,
								scope), cx, scope)}, "setTimeout", cx, scope), cx);
		}
		else
		{
			// Ending after the last slide goes through closeScreen, so the timer clear and the
			// platform-specific exit stay in one place.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "closeScreen", cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Top-level body run by exec; it requires CC.UI to exist in the scope and returns the result
	 * of the property assignment.
	 */
	private static Object scriptMain(compass_screens_welcome _inst, Context cx, Scriptable _scope,
		Scriptable _thisObj, Object[] args)
	{
		ScriptRuntime.initScript(_inst, _thisObj, cx, _scope, false);
		Object result = Undefined.instance;
		Object uiNamespace = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "CC"), "UI",
			cx, _scope);
		// Id 1 is built with the top-level scope as its parent; its outerFunction is this script
		// instance, which the nested functions later copy.
		compass_screens_welcome createFunction = new compass_screens_welcome(_scope, cx, 1);
		createFunction.outerFunction = _inst;
		result = ScriptRuntime.setObjectProp(uiNamespace, "createWelcomeScreen", createFunction, cx);
		return result;
	}

	/**
	 * Default instance with functionId 0, used as the top-level script by main and exec.
	 */
	public compass_screens_welcome()
	{
		functionId = 0;
	}

	/**
	 * Stores the id used by call and the metadata getters; ids 0 and 1 both take the default
	 * branch.
	 */
	public compass_screens_welcome(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		// Every init method only calls initScriptFunction, which sets this instance's parent
		// scope; the branches differ in name only.
		switch (id)
		{
			case 2 :
				initCloseWindow(cx, scope);
				break;
			case 3 :
				initOnClick(cx, scope);
				break;
			case 4 :
				initOnBack(cx, scope);
				break;
			case 5 :
				initOnTimeout(cx, scope);
				break;
			default :
				initScript(cx, scope);
				break;
		}
	}

	private final void initScript(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void initCloseWindow(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void initOnClick(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void initOnBack(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void initOnTimeout(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	/**
	 * Hands a fresh script instance to Titanium's script runner with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new compass_screens_welcome(), args);
	}

	// dispatches to the script body or one of its nested functions by functionId
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without a top-level call in progress, doTopCall sets one up and calls back into this
		// method, which then reaches the functionId dispatch.
		return (!ScriptRuntime.hasTopCall(cx))
			? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args)
			: (
				functionId == 1
					? buildWindow(this, cx, scope, thisObj, args)
					: functionId == 2
						? closeWindow(this, cx, scope, thisObj, args)
						: functionId == 3
							? onClick(this, cx, scope, thisObj, args)
							: functionId == 4
								? onBack(this, cx, scope, thisObj, args)
								: functionId == 5
									? onTimeout(this, cx, scope, thisObj, args)
									: scriptMain(this, cx, scope, thisObj, args));
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with the scope as this and null arguments; scriptMain does not read
		// args.
		return this.call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		return "";
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	@Override
	public int getParamCount()
	{
		// Declared parameter counts: createWelcomeScreen takes 2 (win, _args), and the click and
		// back handlers take 1 (e).
		return functionId == 0
			? 0
			: functionId == 1
				? 2
				: functionId == 2
					? 0
					: functionId == 3
						? 1
						: functionId == 4
							? 1
							: functionId == 5 ? 0 : 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Parameter plus local counts: id 1 adds image and label to its 2 parameters, and id 5 has
		// no parameters but one local, image.
		return functionId == 0
			? 0
			: functionId == 1
				? 4
				: functionId == 2
					? 0
					: functionId == 3
						? 1
						: functionId == 4
							? 1
							: functionId == 5 ? 1 : 0;
	}

	/**
	 * No parameter or local of any function is declared constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		if (functionId == 1)
		{
			switch (index)
			{
				case 0 :
					return false;
			}
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// For id 1, index 0 maps to "win", because every index other than 1, 2 and 3 falls through
		// to "win".
		return functionId == 1
			? (
				index == 1
					? "_args"
					: index == 2
						? "image"
						: index == 3 ? "label" : "win")
			: functionId == 2
				? null
				: functionId == 3
					? "e"
					: functionId == 4
						? "e"
						: functionId == 5
							? "image"
							: null;
	}

	/**
	 * Selects which body call runs: 0 script, 1 createWelcomeScreen, 2 closeScreen, 3 click, 4
	 * back, 5 timeout.
	 */
	private int functionId;

	private Object[] reserved;

	/**
	 * Set on each function created at runtime to point at the top-level script instance.
	 */
	private compass_screens_welcome outerFunction;
	/**
	 * Initialises the label constants before any label can be built.
	 */
	static
	{
		BOTTOM_OFFSET = new Integer(15);
		LABEL_HEIGHT = new Integer(30);
		CORNER_RADIUS = new Integer(10);
	}
}
