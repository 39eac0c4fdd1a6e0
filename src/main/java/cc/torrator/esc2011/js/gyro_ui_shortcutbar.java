/*
 * Builds a bottom-docked bar of shortcut buttons for a Titanium app and exposes the builder as
 * Gyro.UI.createShortcutBar, running as Rhino JavaScript function objects. One class serves as
 * five functions, and the _id field picks which one call runs: 0 is the top-level script, 1 builds
 * the bar, 2 is the shared click handler, 3 is the delayed image restore and 4 is the bar's select
 * method. Functions 2 and 4 are created inside function 1 with its activation as parent scope, so
 * they read the bar's sv and shortcuts variables through that scope. Function 3 is created per
 * click inside function 2's activation, so it sees that click's img. Both the click handler and
 * select read and write sv.selectedIndex, which starts at -1 for "none selected".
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
 * Each instance is a Rhino function whose behaviour, parameter names and counts all depend on _id.
 */
public class gyro_ui_shortcutbar extends NativeFunction implements Script
{
    /**
     * Every nested function copies this from its creator, so all of them end up pointing at the
     * top-level script instance.
     */
    private gyro_ui_shortcutbar self;

    private Object[] reserved;

    /**
     * Gives the bar z-order 5, one below the buttons (Z_INDEX_BUTTON is 6), so the buttons draw
     * above the bar's background.
     */
    private static Integer Z_INDEX_BAR = new Integer(5);

    /**
     * Divisor used to centre a button within its slot.
     */
    private static Integer HALF = new Integer(2);

    private static Integer Z_INDEX_BUTTON = new Integer(6);

    /**
     * Delay in milliseconds before the Android-only restore callback puts a pressed button's
     * default image back.
     */
    private static Integer TIMEOUT_MS = new Integer(1000);

    /**
     * Top-level script body (_id 0). It makes sure the Gyro and Gyro.UI objects exist, then
     * installs the bar builder on Gyro.UI.
     */
    private static Object runScript(gyro_ui_shortcutbar _x,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        // Registers the script's top-level declarations on the scope before any statement runs, as
        // Rhino requires for script bodies.
        ScriptRuntime.initScript(_x, thisObj, cx, scope, false);
        Object result = Undefined.instance;

        // Acts as Gyro = (typeof Gyro == "undefined") ? {} : Gyro, so an existing Gyro object made
        // by another script is kept rather than replaced.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Gyro"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "Gyro"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? (ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)) : (ScriptRuntime.name(cx, scope, "Gyro")), cx, scope, "Gyro");

        // Same keep-or-create step for Gyro.UI, so other members already on Gyro.UI survive.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "Gyro"), "UI", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "Gyro"), "UI", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? (ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)) : (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Gyro"), "UI", cx, scope)), cx);

        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Gyro"), "UI", cx, scope);

        // Id 1 makes this object dispatch to createShortcutBar, and its parent scope is the global
        // scope passed in.
        gyro_ui_shortcutbar createShortcutBarFunction = new gyro_ui_shortcutbar(scope, cx, 1);
        createShortcutBarFunction.self = _x;

        result = ScriptRuntime.setObjectProp(ui, "createShortcutBar", createShortcutBarFunction, cx);

        return result;
    }

    /**
     * Body of Gyro.UI.createShortcutBar(shortcuts, style). It sizes the bar from the screen width,
     * adds one button view per shortcut, attaches the clicked and select functions, and returns
     * the bar view.
     */
    private static Object createShortcutBar(gyro_ui_shortcutbar _x,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        Object result = Undefined.instance;
        // Binds args to the names from getParamOrVarName (shortcuts, then style) and declares the
        // other locals; a missing argument is undefined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(_x, _x.getParentScope(), args);
        // Must be paired with exitActivationFunction in the finally block, so the context's
        // activation stack is popped even when a Titanium call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {

        // The bar spans the full platform width reported by Titanium.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "contentWidth"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "displayCaps", cx, activation), "platformWidth", cx, activation), cx, activation, "contentWidth");

        // The bar is pinned to the bottom-left corner, takes its colour and height from style, and
        // is as wide as the screen.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sv"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"backgroundColor","bottom","left","height","width","zIndex"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "style"), "shortcuts_bgcolor", cx, activation),OptRuntime.zeroObj,OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "style"), "shortcuts_height", cx, activation),ScriptRuntime.name(cx, activation, "contentWidth"),Z_INDEX_BAR}, new int[] {0,0,0,0,0,0}, cx, activation), cx, activation), cx, activation, "sv");

        // Each shortcut gets an equal slot, e.g. 480 / 4 shortcuts = 120. With an empty array the
        // division gives Infinity, and the loop below creates no buttons.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "iconW"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "contentWidth")) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "shortcuts"), "length", cx, activation))), cx, activation, "iconW");

        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "buttW"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "style"), "shortcuts_icon_width", cx, activation), cx, activation, "buttW");

        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "buttH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "style"), "shortcuts_icon_height", cx, activation), cx, activation, "buttH");

        // Left margin that centres a button in its slot, e.g. (120 - 64) / 2 = 28.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "buttonOffset"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "iconW")) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "buttW"))) / ScriptRuntime.toNumber(HALF)), cx, activation, "buttonOffset");

        // Storing the array on sv lets the loop bound below and later callers reach the shortcuts
        // through the view.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sv"), "shortcuts", ScriptRuntime.name(cx, activation, "shortcuts"), cx);

        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "shortcutImages"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "shortcutImages");

        Object clickedOwner = ScriptRuntime.name(cx, activation, "sv");

        // Created with this activation as its parent scope, so the handler can later resolve sv
        // through the closure.
        gyro_ui_shortcutbar clickHandler = new gyro_ui_shortcutbar(activation, cx, 2);
        clickHandler.self = _x.self;

        ScriptRuntime.setObjectProp(clickedOwner, "clicked", clickHandler, cx);

        Object selectOwner = ScriptRuntime.name(cx, activation, "sv");

        // The select function also closes over this activation and reaches the bar's images
        // through sv.shortcutImages.
        gyro_ui_shortcutbar selectFunction = new gyro_ui_shortcutbar(activation, cx, 4);
        selectFunction.self = _x.self;

        ScriptRuntime.setObjectProp(selectOwner, "select", selectFunction, cx);

        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "s"), OptRuntime.zeroObj, cx, activation, "s");

        // Loops s from 0 while s is below sv.shortcuts.length, which is the same array as
        // shortcuts.
        while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "s"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sv"), "shortcuts", cx, activation), "length", cx, activation))) {

            // Button left = s * iconW + buttonOffset. With the numbers above, s = 2 gives 2 * 120
            // + 28 = 268. Each button starts with the shortcut's defaultImage and shows
            // selectedImage while pressed.
            result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "img"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"left","height","width","zIndex","focusable","backgroundImage","backgroundSelectedImage"}, new Object[] {ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "s")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "iconW"))), ScriptRuntime.name(cx, activation, "buttonOffset"), cx),ScriptRuntime.name(cx, activation, "buttH"),ScriptRuntime.name(cx, activation, "buttW"),Z_INDEX_BUTTON,Boolean.TRUE,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "shortcuts"), ScriptRuntime.name(cx, activation, "s"), cx, activation), "defaultImage", cx, activation),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "shortcuts"), ScriptRuntime.name(cx, activation, "s"), cx, activation), "selectedImage", cx, activation)}, new int[] {0,0,0,0,0,0,0}, cx, activation), cx, activation), cx, activation, "img");

            // index and data let the shared click handler identify which shortcut a tap came from.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "img"), "index", ScriptRuntime.name(cx, activation, "s"), cx);

            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "img"), "data", ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "shortcuts"), ScriptRuntime.name(cx, activation, "s"), cx, activation), cx);

            // Every button registers the same sv.clicked function, which tells them apart through
            // e.source.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "img"), "addEventListener", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "click", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sv"), "clicked", cx, activation), cx, activation);

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "shortcutImages"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "img"), cx, activation);

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "sv"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "img"), cx, activation);

            // Increments s in the activation so the loop test re-reads it.
            ScriptRuntime.nameIncrDecr(activation, "s", cx, 2);

        }

        // select loops over this array, so buttons must be pushed here in shortcut order.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sv"), "shortcutImages", ScriptRuntime.name(cx, activation, "shortcutImages"), cx);

        // -1 means no shortcut is selected, so the first tap on any button passes the check in the
        // click handler.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sv"), "selectedIndex", OptRuntime.minusOneObj, cx);

        result = ScriptRuntime.name(cx, activation, "sv");

        } finally { ScriptRuntime.exitActivationFunction(cx); }
        return result;
    }

    /**
     * Click handler (_id 2), shared by all buttons. When the tapped shortcut is not the selected
     * one, it shows the pressed image and fires an app-wide loadScreen event. It never changes
     * sv.selectedIndex itself; only select does.
     */
    private static Object onShortcutClicked(gyro_ui_shortcutbar _x,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        Object result = Undefined.instance;
        Scriptable activation = ScriptRuntime.createFunctionActivation(_x, _x.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {

        // e is the click event; its source is the tapped button view, carrying index and data.
        result = ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "img"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "source", cx, activation), cx, activation, "img");

        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "debug", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)(ScriptRuntime.add("Shortcut '", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "data", cx, activation), "screenName", cx, activation))), "' pressed - "), ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sv"), "selectedIndex", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "index", cx, activation)) ? Boolean.FALSE : Boolean.TRUE, cx), " index: "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "index", cx, activation), cx), " selectedIndex: "), ScriptRuntime.getObjectProp(thisObj, "selectedIndex", cx), cx), cx, activation);

        // Uses loose JavaScript equality between sv.selectedIndex and the button's index. Tapping
        // the already-selected shortcut does nothing beyond the debug log above.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sv"), "selectedIndex", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "index", cx, activation))) {

            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "debug", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object)(ScriptRuntime.add("Shortcut '", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "data", cx, activation), "screenName", cx, activation))), "' starting transition"), cx, activation);

            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "img"), "backgroundImage", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "data", cx, activation), "selectedImage", cx, activation), cx);

            // Only on Android is a timer scheduled to put the default image back.
            if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "android")) {

                Object timeoutArgs[] = new Object[2];

                // Built inside this click's activation, so the callback's img is the button tapped
                // in this call even if other taps follow within the delay.
                gyro_ui_shortcutbar restoreCallback = new gyro_ui_shortcutbar(activation, cx, 3);
                restoreCallback.self = _x.self;

                timeoutArgs[0] = restoreCallback;

                timeoutArgs[1] = TIMEOUT_MS;

                // Looks setTimeout up by name in the scope chain and passes the callback and
                // TIMEOUT_MS.
                OptRuntime.callName(timeoutArgs, "setTimeout", cx, activation);

            }

            // Sends the shortcut's screenName as the loadScreen payload through
            // Titanium.App.fireEvent.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {"screenName"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "img"), "data", cx, activation), "screenName", cx, activation)}, new int[] {0}, cx, activation), cx, activation);

        }

        result = Undefined.instance;
        } finally { ScriptRuntime.exitActivationFunction(cx); }
        return result;
    }

    /**
     * Timer callback (_id 3). It resolves img in the click handler's activation, then sets that
     * button's background back to data.defaultImage.
     */
    private static Object restoreDefaultImage(gyro_ui_shortcutbar _x,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        Scriptable parentScope = _x.getParentScope();
        // padArguments fills a missing first argument with undefined, so index 0 is always
        // readable.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "img"), "backgroundImage", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "img"), "data", cx, parentScope), "defaultImage", cx, parentScope), cx);

        return Undefined.instance;
    }

    /**
     * Body of sv.select(screenName) (_id 4). It marks the button whose data.screenName matches and
     * resets all the others, recording the match in sv.selectedIndex.
     */
    private static Object selectScreen(gyro_ui_shortcutbar _x,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        Scriptable parentScope = _x.getParentScope();
        // If called with no argument, screenName is undefined, and under loose equality it then
        // matches only buttons whose screenName is null or undefined.
        Object screenName = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object result = Undefined.instance;

        // Clearing first keeps selectedIndex at -1 when no button matches.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "selectedIndex", OptRuntime.minusOneObj, cx);

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("images: ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "shortcutImages", cx, parentScope), "length", cx, parentScope)), cx, parentScope);

        // Walks every button in sv.shortcutImages, including those after a match, so each of them
        // is reset to its default image.
        for(Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "shortcutImages", cx, parentScope), "length", cx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {

            Object img = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "shortcutImages", cx, parentScope), i, cx, parentScope);

            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(img, "data", cx, parentScope), "screenName", cx, parentScope), screenName)) {

                ScriptRuntime.setObjectProp(img, "backgroundImage", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(img, "data", cx, parentScope), "defaultImage", cx, parentScope), cx);
            }
            else {

                ScriptRuntime.setObjectProp(img, "backgroundImage", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(img, "data", cx, parentScope), "selectedImage", cx, parentScope), cx);

                // With duplicate screen names, every match shows its selected image, but
                // selectedIndex ends on the last one.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "selectedIndex", i, cx);

            }

        }

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add((Object)(ScriptRuntime.add("new selectedIndex for ", screenName)), ": "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "sv"), "selectedIndex", cx, parentScope), cx), cx, parentScope);

        return result;
    }

    /**
     * Used for the top-level script: _id 0 makes call run runScript.
     */
    public gyro_ui_shortcutbar()
    {
        _id = 0;
    }

    /**
     * The id picks the function's role. Each init helper below gives the object its parent scope
     * and function prototype in the same way, so the switch only groups the calls. Ids 0 and 1
     * share the default branch.
     */
    public gyro_ui_shortcutbar(Scriptable scope, Context cx, int id)
    {
        _id = id;

        switch(id) {

        case 2:

            initClicked(cx, scope);

            break;

        case 3:

            initTimeout(cx, scope);

            break;

        case 4:

            initSelect(cx, scope);

            break;

        default:

            initScript(cx, scope);

            break;

        }

    }

/* Initiate the script and createShortcutBar functions.*/
    private final void initScript(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

/* Initiate the click handler function.*/
    private final void initClicked(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

/* Initiate the timeout callback function.*/
    private final void initTimeout(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

/* Initiate the select function.*/
    private final void initSelect(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

/*Main entry point*/
    public static void main(String[] args)
    {
        // Hands a top-level script instance to Titanium's script runner.
        TiScriptRunner.main(new gyro_ui_shortcutbar(), args);
    }

    /**
     * Selects the role for call and for every metadata method below. Values 0 to 4 are the ones
     * used here.
     */
    private int _id;


/* Call appropriate function generated from Titanium source.*/
    @Override
    public final Object call(Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
    {
        // When no top call is active, Rhino's doTopCall sets one up and calls back into this
        // method, which then takes the dispatch branch.
        Object result = null;
        if(!ScriptRuntime.hasTopCall(cx))
            result =  ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else {
            switch(_id) {
            case 2:
                result = onShortcutClicked(this, cx, scope, thisObj, args);
                break;
            case 3:
                result = restoreDefaultImage(this, cx, scope, thisObj, args);
                break;
            case 4:
                result = selectScreen(this, cx, scope, thisObj, args);
                break;
            case 1:
                result = createShortcutBar(this, cx, scope, thisObj, args);
                break;
            default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs as a script, with the scope also serving as this and with no arguments; runScript
        // ignores its args.
        return call(cx, scope, scope, null);
    }

    @Override
    public java.lang.String getFunctionName()
    {
        // Every role reports an empty name, so all of these functions appear anonymous.
        switch(_id) {
      default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The totals match the names listed in getParamOrVarName: 11 for the builder, 2 for the
        // click handler (e, img), 1 for the timer (e) and 3 for select (screenName, i, img).
        switch(_id) {
          case 1:
            return 11;
          case 2:
            return 2;
          case 3:
            return 1;
          case 4:
            return 3;
            default:
                return 0;
            }
    }

    @Override
    public int getParamCount()
    {
        // The first getParamCount names are bound to call arguments, and the rest are locals that
        // start undefined.
        switch(_id) {
        case 1:
            return 2;
        case 2:
            return 1;
        case 3:
            return 1;
        case 4:
            return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or local in any role is declared const.
        switch(_id) {
        case 1:
            switch(index) {
            default:
                return false;
            }
        case 2:
            switch(index) {
            default:
                return false;
            }
        case 4:
            switch(index) {
            default:
                return false;
            }
        }
        return false;
    }

    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        // createFunctionActivation uses these names to build each activation, so the order must
        // match the positions of the arguments. Index 0 falls to the default branch of each inner
        // switch.
        switch(_id) {
        case 1:
            switch(index) {
            case 1:
                return "style";
            case 2:
                return "contentWidth";
            case 3:
                return "sv";
            case 4:
                return "iconW";
            case 5:
                return "buttW";
            case 6:
                return "buttH";
            case 7:
                return "buttonOffset";
            case 8:
                return "shortcutImages";
            case 9:
                return "s";
            case 10:
                return "img";
            default:
                return "shortcuts";
            }
        case 2:
            switch(index) {
            case 1:
                return "img";
            default:
                return "e";
            }
        case 3:
            return "e";
      case 4:
            switch(index) {
            case 1:
                return "i";
            case 2:
                return "img";
            default:
                return "screenName";
             }
        default:
            return null;
        }
    }
}
