/*
 * Defines, when run as a script, the function CC.UI.createTagTableRow, which turns a tag item into
 * a table row through Gyro.UI.createContentTableRow and adds a Titanium button when the item has a
 * logo. One class plays two roles, chosen by _id: an instance with _id 0 is the script, and
 * running it executes _c_script_0, which creates a second instance with _id 1 and stores it on
 * CC.UI. Calling that second instance dispatches to _c_anonymous_1. Every style value is read from
 * CC.UI.STYLE, so CC and CC.UI.STYLE must exist both when the script runs and when rows are built.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryTagTableRow 
    extends NativeFunction
    implements Script
{

    // Body of CC.UI.createTagTableRow: builds a content table row for a tag, with an optional logo button.
    private static Object _c_anonymous_1(compass_factories_factoryTagTableRow factoryTagTableRow, Context cx, Scriptable factoryTagTableRow_scope, Scriptable thisObj, Object[] args) {
        // Names such as CC, Gyro, Titanium and isBB are resolved in the scope the function object
        // was created in, which _c_script_0 sets through the constructor, not in the caller's
        // scope.
        Scriptable anonymous1_scope = factoryTagTableRow.getParentScope();
        Object item, rowOptions;
        // Padding to two entries lets a call with only an item still read args[1], which then
        // holds undefined and is passed on as the row option.
        if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
        item = args[0];
        rowOptions = args[1];
        Object row, button;
        // Replaces any style the caller put on item with the shared CC.UI.STYLE object and mutates
        // the caller's item; every later item.style lookup in this call therefore reads
        // CC.UI.STYLE.
        ScriptRuntime.setObjectProp(item, "style",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, anonymous1_scope, "CC"),
                "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope), cx);
        // The row gets one label with nlines -1 and item.name as its text, margins, line spacing
        // and separator taken from the style, selectable true, and rowOptions passed through
        // unchanged as the row option. logo is passed even when it is undefined.
        row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                anonymous1_scope, "Gyro"), "UI", cx, anonymous1_scope), "createContentTableRow", cx, anonymous1_scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "row" , "logo" , "labels" , "marginTop" , "marginBottom" , "marginLeft" , "linespacing" , "textmargin" , "row_separator" , "selectable" },
                new Object[] { rowOptions , ScriptRuntime.getObjectProp(item, "logo", cx, anonymous1_scope) , OptRuntime.newArrayLiteral(new Object[]{
                    ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" },
                        new Object[] { OptRuntime.minusOneObj , ScriptRuntime.getObjectProp(item, "name", cx, anonymous1_scope) ,
                            ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" , "fontWeight" },
                                new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_title_size", cx, anonymous1_scope) ,
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_title_weight", cx, anonymous1_scope) },
                                new int[] { 0, 0 }, cx, anonymous1_scope) ,
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_color", cx, anonymous1_scope) },
                        new int[] { 0, 0, 0, 0 }, cx, anonymous1_scope)
                    }, null, 0, cx, anonymous1_scope),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_margin_top", cx, anonymous1_scope) ,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_margin_bottom", cx, anonymous1_scope) ,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_text_margin_left", cx, anonymous1_scope) ,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "linespacing", cx, anonymous1_scope) ,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "constant_textmargin", cx, anonymous1_scope) ,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_separator", cx, anonymous1_scope) ,
                    Boolean.TRUE },
                new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, anonymous1_scope), cx, anonymous1_scope);
        // The no-warning read lets a missing logo count as false; any falsy logo (undefined, null,
        // empty string) skips the button, so the returned row then has no button property.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(item, "logo", cx)))
        {
            // Centres the icon at half the text margin, divided by divisor. For example,
            // row_text_margin_left 40 gives center.x 20. A non-numeric margin gives NaN.
            button = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    anonymous1_scope, "Titanium"), "UI", cx, anonymous1_scope), "createButton", cx, anonymous1_scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "center", "height", "width", "touchEnable" },
                    new Object[] { ScriptRuntime.getObjectProp(item, "logo", cx, anonymous1_scope) ,
                        ScriptRuntime.newObjectLiteral(new Object[] { "x" },
                            new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                anonymous1_scope, "CC"), "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope),
                                "row_text_margin_left", cx, anonymous1_scope)) / ScriptRuntime.toNumber(divisor)) },
                            new int[] { 0 }, cx, anonymous1_scope) ,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            anonymous1_scope, "CC"), "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope), "row_icon_height", cx, anonymous1_scope) ,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            anonymous1_scope, "CC"), "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope), "row_icon_width", cx, anonymous1_scope) ,
                        Boolean.TRUE },
                    new int[] { 0, 0, 0, 0, 0 }, cx, anonymous1_scope), cx, anonymous1_scope);
            // isBB is looked up as a plain name, so it must be declared in scope; if it is
            // undeclared, the lookup throws a ReferenceError instead of yielding false.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, anonymous1_scope, "isBB")))
            {
                // On that branch the button keeps its computed center and also gets a fixed left
                // from row_icon_left_BB.
                ScriptRuntime.setObjectProp(button, "left",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        anonymous1_scope, "CC"), "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope),
                        "row_icon_left_BB", cx, anonymous1_scope), cx);
            }
            // The button is added to the row as a child and is also exposed as row.button, so
            // callers can reach it without searching the row's children.
            ScriptRuntime.setObjectProp(button, "name", "button", cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, anonymous1_scope),
                    ScriptRuntime.lastStoredScriptable(cx), button, cx, anonymous1_scope);
            ScriptRuntime.setObjectProp(row, "button", button, cx);
        }
        return row;
    }

    // Script body: registers the row factory as CC.UI.createTagTableRow.
    private static Object _c_script_0(compass_factories_factoryTagTableRow factoryTagTableRow, Context cx, Scriptable factoryTagTableRow_scope, Scriptable thisObj, Object[] args) {
        // Must run before anything else in the script body so that the script's top-level
        // declarations exist in the scope; false marks this as not an eval.
        ScriptRuntime.initScript(factoryTagTableRow, thisObj, cx, factoryTagTableRow_scope, false);
        Object _thisFn;
        // CC.UI has to exist before the script runs, because the factory is attached to it as a
        // property.
        _thisFn = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, factoryTagTableRow_scope, "CC"), "UI", cx,
                factoryTagTableRow_scope);
        // Id 1 makes call dispatch to _c_anonymous_1. The constructor's initScriptFunction sets
        // the parent scope that the row function later reads through getParentScope.
        compass_factories_factoryTagTableRow createFn = new compass_factories_factoryTagTableRow(factoryTagTableRow_scope, cx, 1);
        createFn._dcp = factoryTagTableRow;
        // The value of the assignment, the new function, becomes the script's result.
        return ScriptRuntime.setObjectProp(_thisFn, "createTagTableRow", createFn, cx);
    }


    /**
     * Creates the script instance with _id 0, which main uses; it is not initialised as a function
     * object with a scope.
     */
    public compass_factories_factoryTagTableRow() {
        _id = 0;
    }

    public compass_factories_factoryTagTableRow(Scriptable scope, Context cx, int id) {
        _id = id;
        _i1(cx, scope);
    }

    private final void _i1(Context cx, Scriptable factoryTagTableRow_scope) {
        initScriptFunction(cx, factoryTagTableRow_scope);
    }

    /**
     * Hands a fresh script instance to TiScriptRunner, which runs the script body through exec or
     * call.
     */
    public static void main(String[] args) { TiScriptRunner.main(new  compass_factories_factoryTagTableRow(), args); }


    @Override
    public final Object call(Context cx, Scriptable factoryTagTableRow_scope, Scriptable thisObj, Object[] args) {
        Object result;
        // On the first entry, doTopCall sets up the top-level call state and calls back into call,
        // which then takes the else branch. Id 1 runs the row function; any other id falls through
        // to the script body.
        if (!ScriptRuntime.hasTopCall(cx)) { result = ScriptRuntime.doTopCall(this,cx,factoryTagTableRow_scope,thisObj,args); }
        else {
        switch(_id) {
        case 1: return _c_anonymous_1(this,cx,factoryTagTableRow_scope,thisObj,args);
        }
            result = _c_script_0(this,cx,factoryTagTableRow_scope,thisObj,args);
					}
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable factoryTagTableRow_scope) {
        // Runs the script with the scope as this and null arguments; _c_script_0 does not read its
        // arguments.
        return call(cx, factoryTagTableRow_scope, factoryTagTableRow_scope, null);
    }

    @Override
    public int getParamAndVarCount() {
        // For id 1, the count is 3: the two parameters item and rowOptions plus the locals row and
        // button.
        switch (_id) {
            case 1: return 3;
            default: return 0;
        }
    }
    @Override
    public int getParamCount() {
        switch (_id) {
            case 1: return 2;
            default: return 0;
        }
    }
    @Override
    public boolean getParamOrVarConst(int index) {
        switch(_id) {
            case 1: switch (index) {
                default: return false;
            }
        }
        return false;
    }
    @Override
    public String getParamOrVarName(int index) {
        // For id 1, index 1 gives row, index 2 gives button, and other indexes give _args; for
        // other ids it returns null.
        switch(_id) {
            case 1: switch (index) {
                case 1: return "row";
                case 2: return "button";
                default: return "_args";
            }
            default: return null;
        }
    }
    @Override
    public int getLanguageVersion() { return 0; }
    @Override
    public String getFunctionName() { switch (_id) { default: return ""; } }

    private Object[]_re;
    private compass_factories_factoryTagTableRow _dcp;
    private int _id;
    /**
     * Shared by every instance, so changing it changes the icon centre of every tag row.
     */
    private static Integer divisor = new Integer(2);
}
