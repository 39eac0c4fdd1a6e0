/*
 * Defines a JavaScript factory, CC.UI.createAddTagTableRow, that builds a table row for entering a
 * new tag: a title label, an "Add" button and a text field, all placed on one row. One class acts
 * as three Rhino functions chosen by functionId. The top-level call runs the script body (id 0),
 * which creates an id-1 instance and stores it on CC.UI. Calling that instance builds the row in a
 * fresh activation scope and registers an id-2 instance for the field's "return" event, which
 * fires "click" on the same row's button. The Integer fields hold layout values shared by every
 * row build and are set once in the static initializer.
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
 * Every instance runs the same call method; functionId decides which of the three bodies runs and
 * what the get* metadata methods report to the Rhino runtime.
 */
public class compass_factories_factoryAddTagTableRow extends NativeFunction implements Script
{
    /**
     * Shared layout numbers, in the order declared: SMALL_VALUE (5) is the label top, the button
     * top and right, and the text field right; FONT_SIZE (14) sizes the button and field fonts;
     * BUTTON_HEIGHT (20) is the button height; LARGE_VALUE (50) is the button width and the
     * Android field height; TEXT_FIELD_TOP (30) and TEXT_FIELD_HEIGHT (25) place the field.
     */
    private static Integer SMALL_VALUE;
    private static Integer FONT_SIZE;
    private static Integer BUTTON_HEIGHT;
    private static Integer LARGE_VALUE;
    private static Integer TEXT_FIELD_TOP;
    private static Integer TEXT_FIELD_HEIGHT;
    /**
     * Set on the id-1 instance to the script-body instance that created it, and copied from there
     * onto each id-2 handler.
     */
    private compass_factories_factoryAddTagTableRow outer;
    private Object[] regexps;
    // 0 = script body, 1 = row factory function, 2 = "return" key handler
    private int functionId;
    
    /**
     * Works on JavaScript names and not on Java locals: parameters and the vars nameLabel,
     * addButton and addTextField live in an activation object, so each ScriptRuntime.name or bind
     * call looks up or assigns a name there before it falls back to the parent scope. The method
     * returns the row after adding the three children and storing two of them on it.
     */
    private static Object createRow(final compass_factories_factoryAddTagTableRow function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // The activation takes its names from getParamOrVarName and getParamAndVarCount for id 1,
        // so "row" is bound to the second argument.
        final Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            // A truthy second argument is reused as the row. For example, createAddTagTableRow(x)
            // with no second argument leaves row undefined, so a new empty TableViewRow is created
            // and bound to row. The first argument is never read here.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "row"))) {
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableViewRow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, activation), context, activation), context, activation, "row");
            }
            // The row background comes from CC.UI.STYLE.section_bgcolor, and its height is set to
            // "auto".
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_bgcolor", context, activation), context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "height", "auto", context);
            // The value comes from the Titanium.UI.iPhone namespace, so the lookup only runs when
            // the global isIos is truthy.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isIos"))) {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "iPhone", context, activation), "TableViewCellSelectionStyle", context, activation), "NONE", context, activation), context);
            }
            // Label "Add a new tag", placed at top 5 and at the STYLE left text margin. Its font
            // size, weight and color are read from CC.UI.STYLE on every build, so a change to
            // STYLE affects rows built after it.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "nameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "text", "font", "color", "top", "left", "height", "width" }, new Object[] { "Add a new tag", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_title_size", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_title_weight", context, activation) }, new int[] { 0, 0 }, context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_color", context, activation), compass_factories_factoryAddTagTableRow.SMALL_VALUE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_text_margin_left", context, activation), "auto", "auto" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "nameLabel");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "nameLabel"), context, activation);
            // Button at top 5, right 5, 20 high and 50 wide. Its text color is section_bgcolor,
            // the same value used as the row background.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "addButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createButton", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "title", "font", "color", "top", "right", "height", "width", "name" }, new Object[] { "Add", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { compass_factories_factoryAddTagTableRow.FONT_SIZE, "bold" }, new int[] { 0, 0 }, context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_bgcolor", context, activation), compass_factories_factoryAddTagTableRow.SMALL_VALUE, compass_factories_factoryAddTagTableRow.SMALL_VALUE, compass_factories_factoryAddTagTableRow.BUTTON_HEIGHT, compass_factories_factoryAddTagTableRow.LARGE_VALUE, "addButton" }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "addButton");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "addButton"), context, activation);
            // Storing the button and, further down, the field as properties of the row lets code
            // that only holds the returned row reach them.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "addButton", ScriptRuntime.name(context, activation, "addButton"), context);
            // The field starts at top 30, below the button, which spans 5 to 25. It is 25 high,
            // stretches from the left text margin to 5 from the right, and uses the STYLE bottom
            // margin.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "addTextField"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "right", "bottom", "height", "hintText", "backgroundColor", "borderStyle", "font" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_text_margin_left", context, activation), compass_factories_factoryAddTagTableRow.TEXT_FIELD_TOP, compass_factories_factoryAddTagTableRow.SMALL_VALUE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_margin_bottom", context, activation), compass_factories_factoryAddTagTableRow.TEXT_FIELD_HEIGHT, "New tag ...", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_bgcolor", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_ROUNDED", context, activation), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { compass_factories_factoryAddTagTableRow.FONT_SIZE }, new int[] { 0 }, context, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "addTextField");
            // The check uses loose JavaScript equality against Titanium.Platform.osname. On
            // "android" the field gets a white background, and its height changes from 25 to 50.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Platform", context, activation), "osname", context, activation), "android")) {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "addTextField"), "backgroundColor", "#fff", context);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "addTextField"), "height", compass_factories_factoryAddTagTableRow.LARGE_VALUE, context);
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "addTextField"), context, activation);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "addTextField", ScriptRuntime.name(context, activation, "addTextField"), context);
            // getPropFunctionAndThis stores the receiver in the Context, and lastStoredScriptable
            // reads it back. The read must come straight after the lookup, before any other lookup
            // overwrites it. Every OptRuntime.call in this class depends on the same ordering.
            final Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "addTextField"), "addEventListener", context, activation);
            final Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
            // The handler's parent scope is this call's activation, so its addButton lookup finds
            // the button of this row and not one from another build.
            final compass_factories_factoryAddTagTableRow returnHandler = new compass_factories_factoryAddTagTableRow(activation, context, 2);
            returnHandler.outer = function.outer;
            OptRuntime.call2(addEventListener, listenerThis, "return", returnHandler, context, activation);
            return ScriptRuntime.name(context, activation, "row");
        }
        finally {
            // Runs even when a Titanium call throws, so the activation entered at the start is
            // always popped from the Context.
            ScriptRuntime.exitActivationFunction(context);
        }
    }
    
    /**
     * Runs as the id-2 "return" listener and has no activation of its own. It resolves addButton
     * through its parent scope, which is the activation of the row build that created it, then
     * fires "click" on that button with an event object whose source is the button. The argument
     * is padded to at least one slot, matching the single declared parameter e. The method always
     * returns undefined.
     */
    private static Object onAddClick(final compass_factories_factoryAddTagTableRow function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        Object[] padArguments = args;
        if (args.length < 1) {
            padArguments = ScriptRuntime.padArguments(args, 1);
        }
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "addButton"), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "click", ScriptRuntime.newObjectLiteral(new Object[] { "source" }, new Object[] { ScriptRuntime.name(context, parentScope, "addButton") }, new int[] { 0 }, context, parentScope), context, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Runs the script body. initScript sets up top-level declarations in scope. CC.UI must already
     * exist there, because the new id-1 function is assigned to CC.UI.createAddTagTableRow. The
     * return value is the value of that assignment.
     */
    private static Object exportCreator(final compass_factories_factoryAddTagTableRow function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        final Object undefined = Undefined.instance;
        final Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        final compass_factories_factoryAddTagTableRow createFunction = new compass_factories_factoryAddTagTableRow(scope, context, 1);
        createFunction.outer = function;
        return ScriptRuntime.setObjectProp(ui, "createAddTagTableRow", createFunction, context);
    }
    
    /**
     * Creates the script-body instance, with id 0, that main uses. No parent scope is attached
     * here.
     */
    public compass_factories_factoryAddTagTableRow() 
    {
        this.functionId = 0;
    }
    
    /**
     * Id 2 goes through initHandler and every other id through initBody. Both call
     * initScriptFunction, which makes scope the function's parent scope.
     */
    public compass_factories_factoryAddTagTableRow(final Scriptable scope, final Context context, final int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            case 2: {
                this.initHandler(context, scope);
                return;
            }
            default: {
                this.initBody(context, scope);
            }
        }
    }
    
    private final void initBody(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void initHandler(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    /**
     * Hands a script-body instance to TiScriptRunner as the program entry point.
     */
    public static void main(final String[] array) {
        TiScriptRunner.main(new compass_factories_factoryAddTagTableRow(), array);
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        Object exportCreator;
        if (!ScriptRuntime.hasTopCall(context)) {
            exportCreator = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else {
            switch (this.functionId) {
                case 2: {
                    exportCreator = onAddClick(this, context, scope, thisObj, args);
                    break;
                }
                case 1: {
                    exportCreator = createRow(this, context, scope, thisObj, args);
                    break;
                }
                default: {
                    exportCreator = exportCreator(this, context, scope, thisObj, args);
                    break;
                }
            }
        }
        return exportCreator;
    }
    
    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        // Runs the body as a script, with scope used as both scope and this, and with no
        // arguments.
        return this.call(context, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // Returns "" for every functionId, so each function reports itself as anonymous.
        String s = null;
        switch (this.functionId) {
            default: {
                s = "";
                break;
            }
        }
        return s;
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    /**
     * Tells the runtime how many activation slots to create. Id 1 has 5 (_args, row, nameLabel,
     * addButton, addTextField), id 2 has 1 (e), and the body has 0.
     */
    @Override
    public int getParamAndVarCount() {
        int n = 0;
        switch (this.functionId) {
            default: {
                n = 0;
                break;
            }
            case 2: {
                n = 1;
                break;
            }
            case 1: {
                n = 5;
                break;
            }
        }
        return n;
    }
    
    /**
     * Id 1 declares 2 parameters (_args and row), id 2 declares 1 (e), and the body declares none.
     * Names after this count are treated as local vars.
     */
    @Override
    public int getParamCount() {
        int n = 0;
        switch (this.functionId) {
            default: {
                n = 0;
                break;
            }
            case 2: {
                n = 1;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
        }
        return n;
    }
    
    /**
     * Returns false for every id and every index, so no parameter or var is treated as const.
     */
    @Override
    public boolean getParamOrVarConst(final int n) {
        boolean b = false;
        lookup: {
            switch (this.functionId) {
                default: {
                    b = false;
                    break;
                }
                case 1: {
                    switch (n) {
                        default: {
                            b = false;
                            break lookup;
                        }
                    }
                }
            }
        }
        return b;
    }
    
    @Override
    public String getParamOrVarName(final int n) {
        String s = null;
        switch (this.functionId) {
            default: {
                s = null;
                break;
            }
            case 2: {
                s = "e";
                break;
            }
            case 1: {
                switch (n) {
                    default: {
                        s = "_args";
                        break;
                    }
                    case 1: {
                        s = "row";
                        break;
                    }
                    case 2: {
                        s = "nameLabel";
                        break;
                    }
                    case 3: {
                        s = "addButton";
                        break;
                    }
                    case 4: {
                        s = "addTextField";
                        break;
                    }
                }
                break;
            }
        }
        return s;
    }
    
    static {
        // These values are set once, when the class loads, before any row can be built.
        compass_factories_factoryAddTagTableRow.SMALL_VALUE = new Integer(5);
        compass_factories_factoryAddTagTableRow.FONT_SIZE = new Integer(14);
        compass_factories_factoryAddTagTableRow.BUTTON_HEIGHT = new Integer(20);
        compass_factories_factoryAddTagTableRow.LARGE_VALUE = new Integer(50);
        compass_factories_factoryAddTagTableRow.TEXT_FIELD_TOP = new Integer(30);
        compass_factories_factoryAddTagTableRow.TEXT_FIELD_HEIGHT = new Integer(25);
    }
}
