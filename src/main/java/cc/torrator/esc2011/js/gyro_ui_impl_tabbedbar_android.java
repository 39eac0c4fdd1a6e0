/*
 * Implements a Titanium tabbed bar as Rhino functions that share one class and choose their
 * behaviour by functionId. Running the script (id 0) installs createTabbedBar (id 1) on Gyro.UI.
 * Each createTabbedBar call builds a bar view with one tab view and label per entry in
 * args.labels, plus a bottom border, and keeps its state as variables in a fresh activation scope.
 * The click handlers (id 2) and the bar's start (id 3) and refresh (id 4) functions are created
 * with that activation as their parent scope, so they read and update the same tabbedBar, tabViews
 * and style by name. Tab content views come from args.loaders and are built on first selection or
 * by start.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class stands for the script and for every function it defines. The instance's functionId
 * routes call() and the parameter-metadata methods to the matching body.
 */
public class gyro_ui_impl_tabbedbar_android extends NativeFunction
    implements Script
{

    /**
     * Height in pixels of the strip under the tabs. It is also subtracted from tabHeight to give
     * each tab's own height, so tabs and border together fill the bar's height.
     */
    private static Integer BORDER_BOTTOM_SIZE = new Integer(5);
    /**
     * The z-index values stack the layers from bottom to top: bar 50, bottom border 51, tab 52,
     * label 53. Each label therefore draws over its tab, and each tab over the border.
     */
    private static Integer TAB_BAR_Z_INDEX = new Integer(50);
    private static Integer TAB_Z_INDEX = new Integer(52);
    private static Integer TAB_LABEL_Z_INDEX = new Integer(53);
    private static Integer BOTTOM_BORDER_Z_INDEX = new Integer(51);

    /**
     * Set to the script instance that ran runScript, and handed down unchanged to each click,
     * start and refresh function created from it.
     */
    private gyro_ui_impl_tabbedbar_android parent;
    private Object savedArgs[];
    /**
     * Selects the body: 0 is the script, 1 createTabbedBar, 2 the tab click handler, 3 start, 4
     * refresh.
     */
    private int functionId;

    /**
     * Builds the top-level script instance (id 0). No parent scope is set here; exec or call
     * supplies the scope when it runs.
     */
    public gyro_ui_impl_tabbedbar_android(){
        functionId = 0;
    }

    /**
     * Builds a function instance whose parent scope is the given scope. For ids 2 to 4 that scope
     * is a createTabbedBar activation, which is how those functions find tabbedBar, tabViews and
     * the other per-bar variables by name.
     */
    public gyro_ui_impl_tabbedbar_android(Scriptable scope, Context context, int functionId) {
        this.functionId = functionId;
        switch(functionId){
            case 2:
                this.initTabClick(context,scope);
                break;
            case 3:
                this.initOnStart(context, scope);
                break;
            case 4:
                this.initOnRefresh(context, scope);
                break;
            // Id 1 and any unlisted id land here. All four init helpers make the same
            // initScriptFunction call, so the branch chosen does not change the resulting setup.
            default:
                this.initCreateTabbedBar(context, scope);
        }
    }

    /**
     * Binds this function object to the scope and context through NativeFunction's script-function
     * setup. That scope is what getParentScope returns later.
     */
    private final void initCreateTabbedBar(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initTabClick(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    private final void initOnStart(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    private final void initOnRefresh(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * Runs the script through Titanium's script runner, using an instance with functionId 0 so
     * that call() dispatches to runScript.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new gyro_ui_impl_tabbedbar_android(), args);
    }

    /**
     * Entry point for every id. A call from Java with no script call already active is first
     * wrapped by doTopCall, which calls back into this method with a top call in place. Then
     * functionId picks the body, and that body's return value is passed back as is.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        if(!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        Object returnValue = null;
        switch(this.functionId){
            case 1:
                returnValue = createTabbedBar(this, context, scope, thisObj, args);
                break;
            case 2:   // tab click handler
                returnValue = onTabClick(this, context, scope, thisObj, args);
                break;
            case 3:   // this is method start
                returnValue = onStart(this, context, scope, thisObj, args);
                break;
            case 4:   // method refresh
                returnValue = onRefresh(this, context, scope, thisObj, args);
                break;
            // Ids 0 and any unlisted id run the script body, which defines
            // Gyro.UI.createTabbedBar.
            default:
                returnValue = runScript(this, context, scope, thisObj, args);
                break;
        }
        return returnValue;
    }

    /**
     * Runs the script with the scope as both scope and this, and with null args. runScript does
     * not read args.
     */
    @Override
    public final Object exec(Context context, Scriptable scope) {
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch(functionId){
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Size of the activation Rhino builds for each id. For id 1 the count is 18: _args plus 17
     * locals, named at indexes 0 to 17 by getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount() {
        switch(functionId){
            case 1:
                return 18;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Declared parameter counts: one argument object for createTabbedBar, one event for the click
     * handler, none for start, and one flag for refresh.
     */
    @Override
    public int getParamCount() {
        switch(functionId){
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * No parameter or variable is declared constant for any id or index.
     */
    @Override
    public boolean getParamOrVarConst(int index){
        switch(functionId){
            case 1:
                switch(index){
                    default:
                        return false;
                }
            case 2:
                switch(index){
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * Rhino reads these names to bind activation slots. For id 1, _args arrives at slot 0 from the
     * call arguments, and the remaining slots hold the locals that createTabbedBar assigns by
     * name.
     */
    @Override
    public String getParamOrVarName(int index){
        switch(functionId){
            case 1:
                switch(index){
                    case 0:
                        return "_args";
                    case 1:
                        return "tabLabels";
                    case 2:
                        return "loadFunctionsViews";
                    case 3:
                        return "defaultViewIndex";
                    case 4:
                        return "style";
                    case 5:
                        return "tabHeight";
                    case 6:
                        return "tabBGColor";
                    case 7:
                        return "selectedTabBGColor";
                    case 8:
                        return "font";
                    case 9:
                        return "border_bottom_size";
                    case 10:
                        return "tabWidth";
                    case 11:
                        return "tabbedBar";
                    case 12:
                        return "tabViews";
                    case 13:
                        return "i";
                    case 14:
                        return "n";
                    case 15:
                        return "tab";
                    case 16:
                        return "tabLabel";
                    case 17:
                        return "bottomborder";
                    default:
                        return "_args";
                }
            case 2:
                switch(index){
                    case 0:
                        return "e";

                    case 1:
                        return "ctab";

                    case 2:
                        return "i";
                    default:
                        return "e";
                }
            // Refresh has a single slot (count 1), so only index 0 is asked for, and it is the
            // isFirst flag.
            case 4:
                return "isFirst";
            default:
                return null;
        }
    }

    /**
     * Script body. Makes sure a Gyro namespace object and a Gyro.UI object exist, then attaches a
     * new createTabbedBar function to Gyro.UI. The return value is the function just assigned.
     */
    private static Object runScript(gyro_ui_impl_tabbedbar_android script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Sets up the script's top-level declarations in the given scope before any name below is
        // bound.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, context, scope, false);
        // Same as Gyro = (typeof Gyro == "undefined") ? {} : Gyro. An existing Gyro object is
        // kept, so other scripts that extend it do not lose their members.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, scope, "Gyro"), org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeofName(scope, "Gyro"), "undefined") ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], context, scope) : org.mozilla.javascript.ScriptRuntime.name(context, scope, "Gyro"), context, scope, "Gyro");
        // Same test for Gyro.UI. getObjectPropNoWarn lets the typeof check read a missing property
        // without a warning, and an existing UI object is reused.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "Gyro"), "UI", org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeof(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.name(context, scope, "Gyro"), "UI", context)), "undefined") ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], context, scope) : org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "Gyro"), "UI", context, scope), context);
        // Gyro.UI is read back after the assignment, so it is the object that now holds UI in
        // either branch.
        Object uiObject = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, scope, "Gyro"), "UI", context, scope);
        // createTabbedBar's parent scope is the script scope. Each call therefore creates its
        // activation under that scope, where Ti, Math and Array resolve.
        gyro_ui_impl_tabbedbar_android createTabbedBarFunction = new gyro_ui_impl_tabbedbar_android(scope, context, 1);
        createTabbedBarFunction.parent = script;
        return org.mozilla.javascript.ScriptRuntime.setObjectProp(uiObject, "createTabbedBar", createTabbedBarFunction, context);
    }

    /**
     * Builds and returns one tabbed bar from the single argument object. That object needs labels,
     * loaders, defaultViewIndex, top and a style object. Every local lives in a new activation, so
     * each call gets its own state, and the handlers it creates keep that state alive.
     */
    private static Object createTabbedBar(gyro_ui_impl_tabbedbar_android _createTabbedBar, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation takes the call's args: _args is bound to args[0], and the 17 locals start
        // out undefined.
        Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(_createTabbedBar, _createTabbedBar.getParentScope(), args);
        // Makes the activation the current one for name lookups. The finally block undoes this, so
        // it is undone even when the body throws.
        org.mozilla.javascript.ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            // prepare the parameters for use inside the function { } brackets
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabLabels"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "_args"), "labels", context, activation), context, activation, "tabLabels");
            // loaders is expected to be indexable by tab index and to hold functions. Each one
            // returns the content view for the tab at the same index.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "loadFunctionsViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "_args"), "loaders", context, activation), context, activation, "loadFunctionsViews");
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "defaultViewIndex"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "_args"), "defaultViewIndex", context, activation), context, activation, "defaultViewIndex");
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "style"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "_args"), "style", context, activation), context, activation, "style");
            // style must already be an object here, because tabs_height and the later style
            // properties are read from it before the length check runs.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabHeight"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_height", context, activation), context, activation, "tabHeight");
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabBGColor"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_bgcolor", context, activation), context, activation, "tabBGColor");
            // One color does three jobs: the selected tab's background, the focused and selected
            // backgrounds of every tab, and the bottom border.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "selectedTabBGColor"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_bgcolor_selectedAndroid", context, activation), context, activation, "selectedTabBGColor");
            // A single font object is built once and shared by all tab labels.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "font"), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[]{
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[]{
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_text_size", context, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_text_weight", context, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_text_fontfamily", context, activation)
                }, new int[] {
                0, 0, 0
            }, context, activation), context, activation, "font");
            // The shared border size is copied into the activation so the handlers and the height
            // sums below read it by name.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "border_bottom_size"), BORDER_BOTTOM_SIZE, context, activation, "border_bottom_size");
            // Loose == on the two lengths. A mismatch throws a JavaScriptException before any view
            // is created, so no partial bar is built.
            if(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabels"), "length", context, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "loadFunctionsViews"), "length", context, activation)))
                throw new JavaScriptException("Called with incorrect parameters.", "/Users/devuser/Documents/Titanium Studio Workspace/ESC2011/build/android/bin/assets/Resources/gyro/ui/impl/tabbedbar_android.js", 31);
            // Each tab gets an equal share of the screen width, rounded. Example: platformWidth
            // 320 and 3 labels give 320 / 3 = 106.67, which rounds to 107, so the tabs sit at left
            // 0, 107 and 214.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabWidth"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Math"), "round", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "Platform", context, activation), "displayCaps", context, activation), "platformWidth", context, activation)) / org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabels"), "length", context, activation))), context, activation), context, activation, "tabWidth");
            // The bar is full screen width, tabHeight high, at left 0, with its vertical position
            // from _args.top.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabbedBar"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createView", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[]{
                    "width", "height", "left", "top", "backgroundColor", "zIndex"
                }, new Object[]{
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "Platform", context, activation), "displayCaps", context, activation), "platformWidth", context, activation), org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabHeight"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "_args"), "top", context, activation), org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabBGColor"), TAB_BAR_Z_INDEX
                }, new int[] {
                0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "tabbedBar");
            // currTabIndex lives on the bar view itself. The click handler reads it to find which
            // tab to unhighlight, so it must start on the tab drawn as selected.
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar"), "currTabIndex", org.mozilla.javascript.ScriptRuntime.name(context, activation, "defaultViewIndex"), context);
            // new Array(n) gives a length-n array of empty slots. Views are stored in them lazily,
            // and the click handler's hide loop runs over that length.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabViews"), (org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Array"), context, activation, new Object[] {
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabels"), "length", context, activation)
                })), context, activation, "tabViews");
            // i and n are activation variables, not Java locals, so every read and the increment
            // go through name lookup on the activation.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "i"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, context, activation, "i");
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "n"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabels"), "length", context, activation), context, activation, "n");
            // Each pass creates tab i and its label, wires the click listener and adds the tab to
            // the bar. Tabs are added in index order, so tabbedBar.children[i] is tab i, which the
            // click handler relies on.
            for(; org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(context, activation, "i"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "n")); org.mozilla.javascript.ScriptRuntime.nameIncrDecr(activation, "i", context, 2))
            {
                // Each tab is tabHeight minus 5 high and sits at left i * tabWidth. tabID holds i
                // for the click handler. Only the tab with i == defaultViewIndex (loose ==) starts
                // with the selected background.
                org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tab"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createView", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[]{
                        "width", "height", "left", "top", "focusable", "backgroundColor", "backgroundFocusedColor", "backgroundSelectedColor", "zIndex", "tabID"
                    }, new Object[]{
                        org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabWidth"), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabHeight")) - org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(context, activation, "border_bottom_size"))), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(context, activation, "i")) * org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabWidth"))), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, java.lang.Boolean.TRUE, org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.name(context, activation, "i"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "defaultViewIndex")) ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.name(context, activation, "selectedTabBGColor") : org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabBGColor"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "selectedTabBGColor"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "selectedTabBGColor"), TAB_Z_INDEX, org.mozilla.javascript.ScriptRuntime.name(context, activation, "i")
                    }, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                }, context, activation), context, activation), context, activation, "tab");

                // The tab points to itself through a tab property. Together with the label's tab
                // property, e.source.tab then yields the tab whether the click lands on the tab or
                // on its label.
                org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tab"), "tab", org.mozilla.javascript.ScriptRuntime.name(context, activation, "tab"), context);

                // The label text is tabLabels[i]. The label gets the select text color only when i
                // == defaultViewIndex, matching the background chosen above.
                org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "tabLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[]{
                        "text", "color", "font", "zIndex"
                    }, new Object[]{
                        org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabels"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "i"), context, activation), org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.name(context, activation, "i"), org.mozilla.javascript.ScriptRuntime.name(context, activation, "defaultViewIndex")) ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) ? org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_text_color_select", context, activation) : org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "style"), "tabs_text_color", context, activation), org.mozilla.javascript.ScriptRuntime.name(context, activation, "font"), TAB_LABEL_Z_INDEX
                    }, new int[] {
                    0, 0, 0, 0
                }, context, activation), context, activation), context, activation, "tabLabel");

                org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabel"), "tab", org.mozilla.javascript.ScriptRuntime.name(context, activation, "tab"), context);

                // The label is the tab's first and only child, so the click handler finds it as
                // children[0].
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tab"), "add", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabLabel"), context, activation);

                // Fetches the tab's addEventListener together with the tab as its this value. That
                // pair is needed to call it as a method below.
                Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tab"), "addEventListener", context, activation);
                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
                // Each tab gets its own handler, but all of them share this activation. The
                // handler reads e.source.tab.tabID rather than i, because by the time a click
                // happens the loop has left i equal to n.
                gyro_ui_impl_tabbedbar_android clickHandler = new gyro_ui_impl_tabbedbar_android(activation, context, 2);
                clickHandler.parent = _createTabbedBar.parent;
                OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, context, activation);

                // Adding the tab after its label and listener are set means the bar's children
                // order matches the tab index.
                org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar"), "add", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.name(context, activation, "tab"), context, activation);
            }

            // The border spans the bar's width, is 5 high and starts at bar height minus 5.
            // Example: tabHeight 40 gives border top 35, directly under tabs that are 35 high.
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(context, activation, "bottomborder"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createView", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[]{
                    "width", "height", "left", "top", "backgroundColor", "zIndex"
                }, new Object[]{
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar"), "width", context, activation), org.mozilla.javascript.ScriptRuntime.name(context, activation, "border_bottom_size"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar"), "height", context, activation)) - org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(context, activation, "border_bottom_size"))), org.mozilla.javascript.ScriptRuntime.name(context, activation, "selectedTabBGColor"), BOTTOM_BORDER_Z_INDEX
                }, new int[] {
                0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "bottomborder");

            // The border is added after all tabs, so it sits at children[n] and does not shift the
            // tab indexes.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar"), "add", context, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), org.mozilla.javascript.ScriptRuntime.name(context, activation, "bottomborder"), context, activation);

            // start is attached to the returned bar. Calling it shows and loads the default tab's
            // view, which creation alone does not do.
            Object tabbedBarForStart = ScriptRuntime.name(context, activation, "tabbedBar");
            gyro_ui_impl_tabbedbar_android startFunction = new gyro_ui_impl_tabbedbar_android(activation, context, 3);
            startFunction.parent = _createTabbedBar.parent;
            ScriptRuntime.setObjectProp(tabbedBarForStart, "start", startFunction, context);

            // refresh is attached to the bar as well. start calls it through the bar, and outside
            // code can call it to refresh the current tab's view.
            Object tabbedBarForRefresh = ScriptRuntime.name(context, activation, "tabbedBar");
            gyro_ui_impl_tabbedbar_android refreshFunction = new gyro_ui_impl_tabbedbar_android(activation, context, 4);
            refreshFunction.parent = _createTabbedBar.parent;
            ScriptRuntime.setObjectProp(tabbedBarForRefresh, "refresh", refreshFunction, context);

            return org.mozilla.javascript.ScriptRuntime.name(context, activation, "tabbedBar");
        }
        finally
        {
            org.mozilla.javascript.ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Handles a click on a tab or its label. It moves the highlight from the current tab to the
     * clicked one, loads the clicked tab's view if needed, hides the other loaded views, shows
     * this one and calls its refresh(false) if it has one. All state is read by name from the
     * createTabbedBar activation.
     */
    private static Object onTabClick(gyro_ui_impl_tabbedbar_android _tabClick, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is the activation of the createTabbedBar call that created this
        // handler, so this bar's variables are the ones resolved.
        Scriptable parentScope = _tabClick.getParentScope();
        // A call with no arguments is padded to one, which makes e undefined instead of indexing
        // an empty array.
        Object e = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        // Both the tab and its label carry a tab property that points to the tab, so ctab is
        // always the tab view itself.
        Object ctab = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "source", context, parentScope), "tab", context, parentScope);
        // The tab at the old currTabIndex and its label go back to the unselected colours before the
        // clicked tab is highlighted, so a click on the current tab leaves it selected.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "children", context, parentScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context, parentScope), "backgroundColor", org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabBGColor"), context);
        // Resets the text color of the old tab's label, found as children[0] of
        // tabbedBar.children[currTabIndex].
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "children", context, parentScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context, parentScope), "children", context, parentScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, context, parentScope), "color", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "style"), "tabs_text_color", context, parentScope), context);
        // The clicked tab is highlighted only after the old one is cleared. When both are the same
        // tab, the tab ends up selected.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(ctab, "backgroundColor", org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "selectedTabBGColor"), context);
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "children", context, parentScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, context, parentScope), "color", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "style"), "tabs_text_color_select", context, parentScope), context);
        // The slot is read once to test whether a view is already stored. getObjectElem gives
        // undefined for an empty slot.
        Object tabView = org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context, parentScope);
        // load the tab's view lazily on first selection
        if(tabView == null || tabView == Undefined.instance) {
            // Calls loadFunctionsViews[tabID]() with loadFunctionsViews as this, and stores the
            // result in tabViews[tabID]. Later clicks then reuse the stored view.
            org.mozilla.javascript.ScriptRuntime.setObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), org.mozilla.javascript.optimizer.OptRuntime.call0(org.mozilla.javascript.ScriptRuntime.getElemFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "loadFunctionsViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), context, parentScope), context);
        }

        // Updated after the old tab was cleared, so the next click clears this tab instead.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context);

        // hide every other loaded tab view
        for (Double i = org.mozilla.javascript.optimizer.OptRuntime.zeroObj; org.mozilla.javascript.ScriptRuntime.cmp_LT(i, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), "length", context, parentScope)); i = org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(i) + 1)) {
            // The clicked index is skipped, and so is any slot that is null or holds undefined,
            // meaning never loaded. Only views already built get hide().
            if(!org.mozilla.javascript.ScriptRuntime.shallowEq(i, org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope)) && org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), i, context, parentScope) != null && !org.mozilla.javascript.ScriptRuntime.shallowEq(org.mozilla.javascript.ScriptRuntime.typeof(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), i, context, parentScope)), "undefined"))
            {
                org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), i, context, parentScope), "hide", context, parentScope);
            }
        }

        // tabViews[tabID] is filled by this point, either by an earlier load or by the lazy load
        // above, so show() is called on a real view.
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context, parentScope), "show", context, parentScope);

        // The refresh property is read without a warning, and any falsy value skips the call, so
        // views without refresh need no stub.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "tabViews"), ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context, parentScope), "refresh", context)))
        {
            // false marks a refresh caused by a tab click. start passes true through the bar's
            // refresh for the first display.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(ctab, "tabID", context, parentScope), context, parentScope), "refresh", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), java.lang.Boolean.FALSE, context, parentScope);
        }

        return Undefined.instance;
    }

    /**
     * Shows the default tab's content. It resets currTabIndex to defaultViewIndex, calls that
     * tab's loader, shows the view and then refreshes it through the bar with isFirst true.
     */
    private static Object onStart(gyro_ui_impl_tabbedbar_android _start, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is the createTabbedBar activation, as for the click handler.
        Scriptable parentScope = _start.getParentScope();

        // Resetting currTabIndex here means start always opens the default tab, even after clicks
        // have moved the selection.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "defaultViewIndex"), context);

        // The loader runs on every start, and its result replaces whatever view was stored in that
        // slot.
        org.mozilla.javascript.ScriptRuntime.setObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), org.mozilla.javascript.optimizer.OptRuntime.call0(org.mozilla.javascript.ScriptRuntime.getElemFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "loadFunctionsViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), context, parentScope), context);

        // The view stored in the step above is the one shown, because the index is read again from
        // currTabIndex.
        org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context, parentScope), "show", context, parentScope);

        // Goes through tabbedBar.refresh, so the current-view lookup and the refresh-presence
        // check in onRefresh also apply to start.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "refresh", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), java.lang.Boolean.TRUE, context, parentScope);

        return Undefined.instance;
    }

    /**
     * Refreshes only the current tab's view, passing on the caller's isFirst flag. It does nothing
     * if that view has no truthy refresh property.
     */
    private static Object onRefresh(gyro_ui_impl_tabbedbar_android _refresh, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = _refresh.getParentScope();
        // With no argument, isFirst is padded to undefined and passed to the view as is.
        Object isFirst = ((args.length < 1) ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
        // tabViews[currTabIndex] must hold a view here; reading refresh from an empty slot would
        // read a property of undefined. start and a click each store a view before they call this.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "tabViews"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context, parentScope), "refresh", context)))
        {
            // Writes "Refresh tab" to the Titanium info log before the view's refresh runs.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), "Refresh tab", context, parentScope);
            // Calls refresh as a method of the view, with the view as this and isFirst as the only
            // argument.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabViews"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(context, parentScope, "tabbedBar"), "currTabIndex", context, parentScope), context, parentScope), "refresh", context, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(context), isFirst, context, parentScope);
        }
        return Undefined.instance;
    }
}
