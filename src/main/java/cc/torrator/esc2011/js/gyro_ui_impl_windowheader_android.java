/*
 * Registers an Android window header helper in the script scope and implements its functions in a
 * single Rhino NativeFunction class, where the functionId field picks which body call runs.
 * Running the script (id 0) creates four more instances: id 1 becomes
 * Gyro.UI.Android.createWindowHeader, id 2 the Gyro.UI.WindowHeader constructor, and ids 3 to 5
 * become setRightNavButton, setLeftNavButton and setTitle on that constructor's prototype.
 * initHeader builds the bar through createWindowHeader and stores win, headerBar and height on the
 * new object. The setters then read headerBar and currentRight or currentLeft, so initHeader must
 * have run on the same object first.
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

public class gyro_ui_impl_windowheader_android extends NativeFunction implements Script {
    /**
     * Passed as the title bar view's zIndex in createTitleView.
     */
    private static Integer zIndex = new Integer(100);
    /**
     * Distance given to a nav button's right or left property, so it sits this far from the bar's
     * edge.
     */
    private static Integer edgeOffset = new Integer(10);
    /**
     * Divisor used to centre a nav button vertically within the title height.
     */
    private static Integer two = new Integer(2);
    /**
     * 0 for the top-level script built by the no-arg constructor; 1 to 5 select the body that call
     * dispatches to and the answers given by the parameter metadata methods.
     */
    private int functionId;
    private Object[] extra;
    /**
     * Set in runScript to the script instance that created this function.
     */
    private gyro_ui_impl_windowheader_android definingFunction;

    /**
     * Body of createWindowHeader (id 1). It reads backgroundColor, height, title, font and color
     * from the single options argument. It creates a view pinned at top 0 and left 0 and a label
     * showing the title, adds the label to the view, and returns the view.
     */
    private static Object createTitleView (
        gyro_ui_impl_windowheader_android Function,
        Context context,
        Scriptable variableObject,
        Scriptable thisObject,
        Object[] args) {
        Scriptable scope;
        Object _args;
        Object windowTitleBar;
        Object ui;
        Callable fn;
        Object windowTitleLabel;

        scope = Function.getParentScope();

        // Pads a missing argument with undefined, so index 0 always exists.
        _args = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        windowTitleBar = Undefined.instance;
        {
            // Titanium.UI is resolved through the scope chain on each use rather than cached.
            ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope);
            fn = ScriptRuntime.getPropFunctionAndThis(ui, "createView", context, scope);
            // lastStoredScriptable returns the this object saved by the preceding
            // getPropFunctionAndThis, so createView runs with Titanium.UI as this; the lookup and
            // the call must stay adjacent.
            windowTitleBar = OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(
                            new Object[] { "top", "left", "backgroundColor", "height", "zIndex" },
                            new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(_args,"backgroundColor",context,scope), ScriptRuntime.getObjectProp(_args,"height",context,scope), zIndex },
                            new int[] { 0,0,0,0,0 },context,scope),context,scope);
        }
        windowTitleLabel = Undefined.instance;
        {
            ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope);
            fn = ScriptRuntime.getPropFunctionAndThis(ui, "createLabel", context, scope);
            windowTitleLabel = OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(
                            new Object[] { "text", "font", "color" },
                            new Object[] { ScriptRuntime.getObjectProp(_args,"title",context,scope), ScriptRuntime.getObjectProp(_args,"font",context,scope), ScriptRuntime.getObjectProp(_args,"color",context,scope) },
                            new int[] { 0,0,0 },context,scope),context,scope);
        }
        {
            fn = ScriptRuntime.getPropFunctionAndThis(windowTitleBar, "add", context, scope);
            OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),windowTitleLabel,context,scope);
        }
        // Stored on the view so that setTitleBody can later reach the label as
        // headerBar.windowTitleLabel and change its text.
        ScriptRuntime.setObjectProp(windowTitleBar,"windowTitleLabel",windowTitleLabel,context);
        {
            return windowTitleBar;
        }
    }

    /**
     * Body of the WindowHeader constructor (id 2), called with (win, opts) and writing onto
     * thisObject. It builds the header bar, remembers the window and height, and attaches the bar
     * to the window.
     */
    private static Object initHeader (
        gyro_ui_impl_windowheader_android Function,
        Context context,
        Scriptable variableObject,
        Scriptable thisObject,
        Object[] args) {
        Scriptable scope;
        Object win;
        Object opts;
        Callable fn;

        scope = Function.getParentScope();

        // Pads missing arguments with undefined so args[0] and args[1] can be read safely; the
        // original array is left untouched.
        if (args.length < 2) {
            Object[] newArgs = new Object[2];
            System.arraycopy(args, 0, newArgs, 0, args.length);
            for (int i = args.length; i < newArgs.length; i++) {
                newArgs[i] = Undefined.instance;
            }
            args = newArgs;
        }

        win = args[0];
        opts = args[1];
        ScriptRuntime.setObjectProp((Object) thisObject, "win", win, context);

        // Calls the id 1 function registered as Gyro.UI.Android.createWindowHeader, passing the
        // five style options copied from opts, and keeps the returned view as headerBar.
        ScriptRuntime.setObjectProp((Object) thisObject, "headerBar",
                OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Gyro"),"UI", context, scope),"Android", context, scope), "createWindowHeader", context, scope),
                        ScriptRuntime.lastStoredScriptable(context),
                            ScriptRuntime.newObjectLiteral(
                                    new Object[] { "backgroundColor", "height", "title", "font", "color" },
                                    new Object[] { ScriptRuntime.getObjectProp(opts,"backgroundColor",context,scope), ScriptRuntime.getObjectProp(opts,"height",context,scope), ScriptRuntime.getObjectProp(opts,"title",context,scope), ScriptRuntime.getObjectProp(opts,"font",context,scope), ScriptRuntime.getObjectProp(opts,"color",context,scope) },
                                    new int[] { 0,0,0,0,0 },context,scope),
                                    context,scope), context);

        // opts.height is also kept on the header object itself, separate from the bar's own
        // height.
        ScriptRuntime.setObjectProp((Object) thisObject, "height", ScriptRuntime.getObjectProp(opts,"height",context,scope), context);

        {
            // Reads win back from thisObject rather than using the local, then calls
            // win.add(headerBar) with win as this.
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObject,"win", context), "add", context, scope);
            OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),ScriptRuntime.getObjectProp(thisObject,"headerBar", context),context,scope);
        }
        // Returns undefined, so a call through new yields the constructed object.
        return Undefined.instance;
    }

    /**
     * Top-level script body (id 0). Gyro.UI.Android and Gyro.UI must already exist in the scope.
     * Every new instance gets the script's variable scope as its parent scope, which each body
     * reads through getParentScope.
     */
    private static Object runScript (
        gyro_ui_impl_windowheader_android owner,
        Context context,
        Scriptable variableObject,
        Scriptable thisObject,
        Object[] args) {

        Scriptable scope;
        Object target;
        gyro_ui_impl_windowheader_android fn;

        ScriptRuntime.initScript(owner,
                                 thisObject,
                                 context,
                                 variableObject,
                                 false);

        scope = variableObject;

        target = ScriptRuntime.name(context, scope, "Gyro");
        target = ScriptRuntime.getObjectProp(target,"UI", context, scope);
        target = ScriptRuntime.getObjectProp(target,"Android", context, scope);
        // Constructor with id 1 becomes createWindowHeader.
        fn = new gyro_ui_impl_windowheader_android(scope, context, 1);
        fn.definingFunction = owner;
        ScriptRuntime.setObjectProp(target, "createWindowHeader", fn, context);
        target = ScriptRuntime.name(context, scope, "Gyro");
        target = ScriptRuntime.getObjectProp(target,"UI", context, scope);
        fn = new gyro_ui_impl_windowheader_android(scope, context, 2);
        fn.definingFunction = owner;
        // Must come before the following prototype lookups, which read
        // Gyro.UI.WindowHeader.prototype from this function.
        ScriptRuntime.setObjectProp(target, "WindowHeader", fn, context);
        target = ScriptRuntime.name(context, scope, "Gyro");
        target = ScriptRuntime.getObjectProp(target,"UI", context, scope);
        target = ScriptRuntime.getObjectProp(target,"WindowHeader", context, scope);
        target = ScriptRuntime.getObjectProp(target,"prototype", context, scope);
        fn = new gyro_ui_impl_windowheader_android(scope, context, 3);
        fn.definingFunction = owner;
        ScriptRuntime.setObjectProp(target, "setRightNavButton", fn, context);
        target = ScriptRuntime.name(context, scope, "Gyro");
        target = ScriptRuntime.getObjectProp(target,"UI", context, scope);
        target = ScriptRuntime.getObjectProp(target,"WindowHeader", context, scope);
        target = ScriptRuntime.getObjectProp(target,"prototype", context, scope);
        fn = new gyro_ui_impl_windowheader_android(scope, context, 4);
        fn.definingFunction = owner;
        ScriptRuntime.setObjectProp(target, "setLeftNavButton", fn, context);
        target = ScriptRuntime.name(context, scope, "Gyro");
        target = ScriptRuntime.getObjectProp(target,"UI", context, scope);
        target = ScriptRuntime.getObjectProp(target,"WindowHeader", context, scope);
        target = ScriptRuntime.getObjectProp(target,"prototype", context, scope);
        fn = new gyro_ui_impl_windowheader_android(scope, context, 5);
        fn.definingFunction = owner;
        // The result of the last assignment, the setTitle function, becomes the script's return
        // value.
        return ScriptRuntime.setObjectProp(target, "setTitle", fn, context);
    }
    /**
     * Body of setRightNavButton (id 3). It hides and removes the button currently on the right, if
     * any. It then places the new button 10 from the right edge and centred vertically, shows it,
     * adds it to headerBar and records it as currentRight.
     */
    private static Object setRightNavButtonBody (
            gyro_ui_impl_windowheader_android owner,
            Context context,
            Scriptable variableObject,
            Scriptable thisObject,
            Object[] args)
        {
        Scriptable scope;
        Object style;
        double titleHeight;
        Callable fn;
        Object but;

        scope = owner.getParentScope();

        but = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // The no-warning read returns undefined on the first call, when currentRight was never
        // set, so removal is skipped.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObject,"currentRight", context))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObject,"currentRight", context),"visible",Boolean.FALSE, context);
            {
                fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObject,"headerBar", context), "remove", context, scope);
                OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),ScriptRuntime.getObjectProp(thisObject,"currentRight", context),context,scope);
            }
        }
        ScriptRuntime.setObjectProp(but,"right",edgeOffset, context);
        {
            style = ScriptRuntime.name(context, scope, "CC");
            style = ScriptRuntime.getObjectProp(style,"UI", context, scope);
            style = ScriptRuntime.getObjectProp(style,"STYLE", context, scope);
        }
        // Example: title_height 44 and topbarButton_height 30 give top = (44 - 30) / 2 = 7.
        titleHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(style,"title_height", context, scope));
        {
            // CC.UI.STYLE is looked up again before the button height is read.
            style = ScriptRuntime.name(context, scope, "CC");
            style = ScriptRuntime.getObjectProp(style,"UI", context, scope);
            style = ScriptRuntime.getObjectProp(style,"STYLE", context, scope);
        }
        // vertically centre the button within the title bar
        ScriptRuntime.setObjectProp(but,"top",OptRuntime.wrapDouble(
                (titleHeight -
                        ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(style,"topbarButton_height", context, scope)))/ScriptRuntime.toNumber(two)), context);
        ScriptRuntime.setObjectProp(but,"visible",Boolean.TRUE, context);
        {
            fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObject,"headerBar", context), "add", context, scope);
            OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),but,context,scope);
        }
        // Recorded so the next call can hide and remove this button before adding its replacement.
        ScriptRuntime.setObjectProp((Object) thisObject, "currentRight", but, context);

        return Undefined.instance;
    }
    /**
     * Body of setLeftNavButton (id 4). It follows the right-hand version, but uses the left
     * property and currentLeft, so left and right buttons are replaced independently.
     */
    private static Object setLeftNavButtonBody (
            gyro_ui_impl_windowheader_android owner,
            Context context,
            Scriptable variableObject,
            Scriptable thisObject,
            Object[] args)
        {
            Scriptable scope;
            Object style;
            double titleHeight;
            Callable fn;
            Object but;

            scope = owner.getParentScope();

            but = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObject,"currentLeft", context))) {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObject,"currentLeft", context),"visible",Boolean.FALSE, context);
                {
                    fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObject,"headerBar", context), "remove", context, scope);
                    OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),ScriptRuntime.getObjectProp(thisObject,"currentLeft", context),context,scope);
                }
            }
            ScriptRuntime.setObjectProp(but,"left",edgeOffset, context);
            {
                style = ScriptRuntime.name(context, scope, "CC");
                style = ScriptRuntime.getObjectProp(style,"UI", context, scope);
                style = ScriptRuntime.getObjectProp(style,"STYLE", context, scope);
            }
            // Example: title_height 45 and topbarButton_height 30 give top = 15 / 2 = 7.5;
            // wrapDouble keeps the fraction.
            titleHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(style,"title_height", context, scope));
            {
                style = ScriptRuntime.name(context, scope, "CC");
                style = ScriptRuntime.getObjectProp(style,"UI", context, scope);
                style = ScriptRuntime.getObjectProp(style,"STYLE", context, scope);
            }
            // vertically centre the button within the title bar
            ScriptRuntime.setObjectProp(but,"top",OptRuntime.wrapDouble(
                    (titleHeight -
                            ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(style,"topbarButton_height", context, scope)))/ScriptRuntime.toNumber(two)), context);
            ScriptRuntime.setObjectProp(but,"visible",Boolean.TRUE, context);
            {
                fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObject,"headerBar", context), "add", context, scope);
                OptRuntime.call1(fn, ScriptRuntime.lastStoredScriptable(context),but,context,scope);
            }
            // Recorded so that a later call replaces this button instead of stacking another on
            // top of it.
            ScriptRuntime.setObjectProp((Object) thisObject, "currentLeft", but, context);

            return Undefined.instance;
    }

    /**
     * Body of setTitle (id 5). It changes only the label's text, through the windowTitleLabel
     * property that createTitleView stored on headerBar.
     */
    private static Object setTitleBody (
            gyro_ui_impl_windowheader_android owner,
            Context context,
            Scriptable variableObject,
            Scriptable thisObject,
            Object[] args)
        {
            Scriptable scope;
            Object title;
            Object t;

            scope = owner.getParentScope();

            title = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
            // Needs headerBar, so initHeader must have run on this object.
            t = ScriptRuntime.getObjectProp(thisObject, "headerBar", context);
            t = ScriptRuntime.getObjectProp(t, "windowTitleLabel", context, scope);
            ScriptRuntime.setObjectProp(t, "text", title, context);
            return Undefined.instance;
    }

    /**
     * Builds the top-level script instance; with id 0, call falls through to runScript.
     */
    public gyro_ui_impl_windowheader_android()
    {
        functionId = 0;
    }

    public static void main(String[] args)
        {
            // Hands a fresh script instance to TiScriptRunner to run.
            TiScriptRunner.main(new gyro_ui_impl_windowheader_android(), args);
        }

    /**
     * Builds one of the script's function objects. Each initAs method calls initScriptFunction
     * with the given scope, and any id other than 2 to 5 takes the initAs1 path.
     */
    public gyro_ui_impl_windowheader_android(Scriptable scope, Context context, int _functionId)
        {
            super();
            functionId = _functionId;
            switch(_functionId) {
            case 2:
                initAs2(context, scope);
                break;
            case 3:
                initAs3(context, scope);
                break;
            case 4:
                initAs4(context, scope);
                break;
            case 5:
                initAs5(context, scope);
                break;
            default:
                initAs1(context, scope);
                break;
            }
        }

    private final void initAs1(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initAs2(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initAs3(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initAs4(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initAs5(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj,
        Object[] args)
    {
        // Without an active top-level call, doTopCall first sets one up and then calls back into
        // this method, which then reaches the switch.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        // Ids 1 to 5 run their bodies; id 0, the script itself, falls through to runScript.
        switch(functionId) {
            case 1: return createTitleView(this, context, scope, thisObj, args);
            case 2: return initHeader(this, context, scope, thisObj, args);
            case 3: return setRightNavButtonBody(this, context, scope, thisObj, args);
            case 4: return setLeftNavButtonBody(this, context, scope, thisObj, args);
            case 5: return setTitleBody(this, context, scope, thisObj, args);
            }
        return runScript(this, context, scope, thisObj, args);
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script with scope as both scope and this; args is null, and runScript does not
        // read it.
        return call(context, scope, scope, null);
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public String getFunctionName()
    {
        // Every id reports an empty name.
        switch(functionId) {
        }
        return "";
    }

    public int getParamCount()
    {
        // Declared parameter counts: two for the constructor (win, opts) and one for each other
        // function.
        switch(functionId) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 1;
        case 4: return 1;
        case 5: return 1;
        }
        return 0;
    }

    public int getParamAndVarCount()
    {
        // Id 1 counts its parameter plus the two locals windowTitleBar and windowTitleLabel.
        switch(functionId) {
        case 1: return 3;
        case 2: return 2;
        case 3: return 1;
        case 4: return 1;
        case 5: return 1;
            }
        return 0;
    }

    public String getParamOrVarName(int index)
    {
        // Id 2 gives "_args" for index 1 and "win" for any other index. Id 1 maps indexes 1 and 2
        // to its locals and the rest to "_args". Ids 3 to 5 give one name whatever the index, and
        // any other id gives null.
        switch(functionId) {
        case 2:
            switch(index) {
            case 1: return "_args";
            }
            return "win";
        case 1:
            switch(index) {
            case 1: return "windowTitleBar";
            case 2: return "windowTitleLabel";}
            return "_args";
        case 3: 
        return "but";
        case 4: 
            return "but";
        case 5: 
            return "title";
        }
        return null;
    }

    public boolean getParamOrVarConst(int index)
    {
        // Every id and index yields false, so no parameter or variable is reported as const.
        switch(functionId) {
        case 2:
            switch(index) {
            }
            return false;
        case 1:
            switch(index) {
            }
            return false;
        }
        return false;
    }
}
