/*
 * Defines a JavaScript script and one function, run by Rhino, that together install a factory
 * named createInfoView on CC.UI. Running the script (functionId 0, through exec, main or call)
 * reaches call0, which creates a second instance with functionId 1 and stores it as
 * CC.UI.createInfoView. Calling that stored function dispatches to call1, which takes an options
 * object and builds a Titanium view tree: a title bar holding an icon and a label, a section bar
 * holding an image and a label, and a web view filling the remaining height. Most sizes, colors
 * and fonts come from options or from the global CC.UI.STYLE, and the layout branches on the
 * global isBB.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as both the script and the function; functionId chooses which body call runs,
 * and each metadata getter answers according to that id.
 */
public class compass_factories_factoryInfoView extends NativeFunction implements Script {
    /**
     * Set to 5 in the static initializer; JavaScript + adds it to row_pagetitle_size to give the
     * title label's height.
     */
    private static Integer fontSizeOffset;
    /**
     * Set to 2 in the static initializer; style values divided by it give center coordinates, so
     * each such center sits at half of a margin or height.
     */
    private static Integer divisor;
    private Object[] regExps;
    /**
     * 0 selects the top-level script body (call0) and 1 selects the createInfoView body (call1);
     * only the constructors set it.
     */
    private int functionId;
    /**
     * call0 sets this on the function instance to the script instance that created it.
     */
    private compass_factories_factoryInfoView enclosingView;

    // Builds the info view: a title bar, a section header and a web view showing the info HTML.
    private static Object call1(compass_factories_factoryInfoView ref, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Titanium, CC and isBB are looked up in the scope the function was created in, which
        // call0 passes. call1 never reads its own scope argument.
        Scriptable parentScope = ref.getParentScope();
        // padArguments fills missing arguments with undefined, so a call with no arguments gives
        // options = undefined. Reading a property of it below then raises a script error rather
        // than a Java index error.
        Object options = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        // The outer container is sized only by options.height and options.width, and it is what
        // call1 returns. getPropFunctionAndThis stores Titanium.UI, and lastStoredScriptable
        // returns it as the this value, so the two calls must stay adjacent. Each int array of
        // zeros marks every literal property as a plain value.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"height", "width"},
                new Object[]{ScriptRuntime.getObjectProp(options, "height", cx, parentScope),
                ScriptRuntime.getObjectProp(options, "width", cx, parentScope)}, new int[]{0, 0}, cx, parentScope),
                cx, parentScope);

        // The title bar is pinned at 0,0 with a white background, height row_info_title_height and
        // the full options.width. Its height property is read again later to place the section bar
        // and the web view.
        Object titleView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "height", "width", "backgroundColor"},
                new Object[]{OptRuntime.zeroObj, OptRuntime.zeroObj,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope),
                "row_info_title_height", cx, parentScope),
                ScriptRuntime.getObjectProp(options, "width", cx, parentScope), "#FFF"}, new int[]{0, 0, 0, 0, 0},
                cx, parentScope), cx, parentScope);

        // The icon uses options.titleLogo as its background image and is centered horizontally at
        // half of row_text_margin_left. For example, a margin of 40 gives center.x 20. It is sized
        // by row_icon_height and row_icon_width.
        Object titleIconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "center", "height", "width"},
                new Object[]{ScriptRuntime.getObjectProp(options, "titleLogo", cx, parentScope),
                ScriptRuntime.newObjectLiteral(new Object[]{"x"},
                new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left",
                cx, parentScope)) / ScriptRuntime.toNumber(divisor))}, new int[]{0}, cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_height",
                cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_width",
                cx, parentScope)}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        // When the global isBB is truthy, explicit left and top values from row_icon_left_BB and
        // row_margin_top are set on top of the center given above. An undeclared isBB makes name()
        // raise a reference error.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))) {
            ScriptRuntime.setObjectProp(titleIconView, "left",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_left_BB",
                    cx, parentScope), cx);
            ScriptRuntime.setObjectProp(titleIconView, "top",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top",
                    cx, parentScope), cx);
        }
        // The icon is added before the label, so it is the title bar's first child.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(titleView, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), titleIconView, cx, parentScope);

        // The label shows options.titleText in row_color, starting at row_text_margin_left. Its
        // height is row_pagetitle_size + fontSizeOffset using JavaScript +, so 16 gives 21, but a
        // string size "16" gives "165".
        Object titleNameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "left", "height", "width"},
                new Object[]{ScriptRuntime.getObjectProp(options, "titleText", cx, parentScope),
                ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
                new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_pagetitle_size",
                cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_pagetitle_weight",
                cx, parentScope)}, new int[]{0, 0}, cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx,
                parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left",
                cx, parentScope),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_pagetitle_size",
                cx, parentScope), fontSizeOffset, cx), "auto"}, new int[]{0, 0, 0, 0, 0, 0}, cx, parentScope),
                cx, parentScope);
        // The label goes into the title bar, after the icon.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(titleView, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), titleNameLabel, cx, parentScope);
        // The title bar joins the outer view before the section bar is built, so it comes first in
        // child order.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(view, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), titleView, cx, parentScope);

        // The section bar sits directly below the title bar: its top is titleView.height, its
        // height is section_height and its background is section_bgcolor. Its width is the full
        // options.width.
        Object sectionView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "height", "width", "backgroundColor"},
                new Object[]{ScriptRuntime.getObjectProp(titleView, "height", cx, parentScope), OptRuntime.zeroObj,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height",
                cx, parentScope), ScriptRuntime.getObjectProp(options, "width", cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_bgcolor",
                cx, parentScope)}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);

        // The fixed image is centered at half of section_text_margin_left and half of
        // section_height. For example, a margin of 30 and a height of 24 give center (15, 12).
        // Both values go through toNumber, so a non-numeric style value makes that coordinate NaN.
        Object sectionLogo = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createImageView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"image", "center", "height", "width"},
                new Object[]{"/images/small_info_section.png",
                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope),
                "section_text_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(divisor)),
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height",
                cx, parentScope)) / ScriptRuntime.toNumber(divisor))}, new int[]{0, 0}, cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_height",
                cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_width",
                cx, parentScope)}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        // This is the same isBB adjustment as for the title icon, and it reuses the row_ style
        // keys for left and top rather than section keys.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))) {
            ScriptRuntime.setObjectProp(sectionLogo, "left",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_left_BB",
                    cx, parentScope), cx);
            ScriptRuntime.setObjectProp(sectionLogo, "top",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top",
                    cx, parentScope), cx);
        }
        // The logo is added first, so the label added next is drawn after it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sectionView, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), sectionLogo, cx, parentScope);

        // The label shows options.sectionText, vertically centered at half of section_height, with
        // left at section_text_margin_left, height section_height and width auto. Its font and
        // color come from the section_text_ and section_color style keys.
        Object sectionLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"text", "center", "left", "height", "width", "font",
                "color"},
                new Object[]{ScriptRuntime.getObjectProp(options, "sectionText", cx, parentScope),
                ScriptRuntime.newObjectLiteral(new Object[]{"y"},
                new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height",
                cx, parentScope)) / ScriptRuntime.toNumber(divisor))}, new int[]{0}, cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope),
                "section_text_margin_left", cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height",
                cx, parentScope), "auto",
                ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
                new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_size",
                cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_weight",
                cx, parentScope)}, new int[]{0, 0}, cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_color",
                cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sectionView, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), sectionLabel, cx, parentScope);
        // The section bar is added to the outer view as the second child. The web view built next
        // differs between the two isBB branches only in the scalesPageToFit entry.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(view, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), sectionView, cx, parentScope);

        // Only non-BlackBerry web views get scalesPageToFit
        Object webView = !ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))
                ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createWebView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"html", "backgroundColor", "top", "left", "height", "width",
                "scalesPageToFit"},
                new Object[]{ScriptRuntime.getObjectProp(options, "info", cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "content_bgcolor",
                cx, parentScope),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(titleView, "height", cx, parentScope),
                ScriptRuntime.getObjectProp(sectionView, "height", cx, parentScope), cx), OptRuntime.zeroObj,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(options, "height", cx,
                parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.add(ScriptRuntime.getObjectProp(titleView, "height",
                cx, parentScope), ScriptRuntime.getObjectProp(sectionView, "height", cx, parentScope), cx))),
                ScriptRuntime.getObjectProp(options, "width", cx, parentScope), Boolean.FALSE},
                new int[]{0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope)
                : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "UI", cx, parentScope), "createWebView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"html", "backgroundColor", "top", "left", "height", "width"},
                new Object[]{ScriptRuntime.getObjectProp(options, "info", cx, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "content_bgcolor",
                cx, parentScope),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(titleView, "height", cx, parentScope),
                ScriptRuntime.getObjectProp(sectionView, "height", cx, parentScope), cx), OptRuntime.zeroObj,
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(options, "height", cx,
                parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.add(ScriptRuntime.getObjectProp(titleView, "height",
                cx, parentScope), ScriptRuntime.getObjectProp(sectionView, "height", cx, parentScope), cx))),
                ScriptRuntime.getObjectProp(options, "width", cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0}, cx,
                parentScope), cx, parentScope);
        // In both branches the web view shows options.info, has top = titleView.height +
        // sectionView.height, and has height options.height minus that sum. For example, 480 - (50
        // + 30) = 400. The top uses JavaScript +, so string heights would be concatenated there,
        // while the height goes through toNumber and is still subtracted numerically. The web view
        // is added last, below both bars.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(view, "add", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), webView, cx, parentScope);
        // Only the outer view is returned. Callers reach the bars, labels and web view only
        // through its children.
        return view;
    }

    /**
     * main uses this constructor. functionId 0 makes call run the top-level script body, and
     * initFunction is not called here.
     */
    public compass_factories_factoryInfoView() {
        functionId = 0;
    }

    /**
     * call0 uses this constructor with id 1 to make the createInfoView function object.
     * initFunction binds it to parentScope, which call1 later reads through getParentScope.
     */
    public compass_factories_factoryInfoView(Scriptable parentScope, Context cx, int id) {
        functionId = id;
        initFunction(cx, parentScope);
    }

    /**
     * Delegates to Rhino's initScriptFunction, which sets this function's parent scope and
     * prototype for cx.
     */
    private final void initFunction(Context cx, Scriptable parentScope) {
        initScriptFunction(cx, parentScope);
    }

    /**
     * Hands a functionId 0 instance to TiScriptRunner, so running the class runs the top-level
     * script.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new compass_factories_factoryInfoView(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top call, doTopCall sets one up and calls back into call, which then
        // reaches the switch below. Every body therefore runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Id 1 is the createInfoView body, and any other id, including 0, runs the top-level
        // script.
        switch (functionId) {
            case 1:
                return call1(this, cx, scope, thisObj, args);

            default:
                return call0(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with scope as both the scope and this, and a null argument array. call0
        // never reads its args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // The switch has no cases, so every id reports the empty string as its name.
        switch (functionId) {
        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Id 1 has nine slots: the options parameter plus the eight locals listed in
        // getParamOrVarName. The script body reports none.
        switch (functionId) {
            case 1:
                return 9;
        }
        return 0;
    }

    @Override
    public int getParamCount() {
        // Only the createInfoView body declares a parameter, the options object.
        switch (functionId) {
            case 1:
                return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int paramOrVarIndex) {
        // No slot is marked constant for any id, because the inner switch has no cases.
        switch (functionId) {
            case 1:
                switch (paramOrVarIndex) {
                }
                break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int paramOrVarIndex) {
        // For id 1, slots 1 to 8 map to the locals in creation order, and index 0 or any index
        // outside 1 to 8 gives _args. Any other id returns null.
        switch (functionId) {
            case 1:
                switch (paramOrVarIndex) {
                    case 1:
                        return "view";

                    case 2:
                        return "titleView";

                    case 3:
                        return "titleIconView";

                    case 4:
                        return "titleNameLabel";

                    case 5:
                        return "sectionView";

                    case 6:
                        return "sectionLogo";

                    case 7:
                        return "sectionLabel";

                    case 8:
                        return "webView";
                }
                return "_args";
        }
        return null;
    }

    // Top-level script: registers CC.UI.createInfoView
    private static Object call0(compass_factories_factoryInfoView ref, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript runs first so the script's top-level declarations exist in scope before CC is
        // read.
        ScriptRuntime.initScript(ref, thisObj, cx, scope, false);
        Object _1$;
        // CC.UI is resolved once. CC must already be defined in scope and hold a UI object, or the
        // lookup raises a script error.
        _1$ = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        // The new instance with id 1 is bound to the current scope. That scope becomes the
        // parentScope that call1 uses for its globals.
        compass_factories_factoryInfoView nativeFunction1 = new compass_factories_factoryInfoView(scope, cx, 1);
        // Records which script instance created the function.
        nativeFunction1.enclosingView = ref;
        // setObjectProp returns the assigned value, so the script's result is the createInfoView
        // function itself.
        return ScriptRuntime.setObjectProp(_1$, "createInfoView", nativeFunction1, cx);
    }

    static {
        // Both values are boxed Integers. toNumber turns divisor into 2.0, and JavaScript + adds
        // fontSizeOffset numerically only when the other operand is a number.
        divisor = new Integer(2);
        fontSizeOffset = new Integer(5);
    }

}
