/*
 * Defines, when run as a script, the function CC.UI.createTextTableRow, which turns an item's text
 * into a non-selectable table row with one label and no logo through
 * Gyro.UI.createContentTableRow. The _id field picks the role: an instance with _id 0 runs
 * _c_script_0, which creates a second instance with _id 1 and stores it on CC.UI, and calls on
 * that instance run _c_anonymous_1. Sizes, colours and margins come from CC.UI.STYLE, and
 * item.fontWeight, when truthy, replaces the style's title weight.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryTextTableRow 
    extends NativeFunction
    implements Script
{

    // Body of CC.UI.createTextTableRow: builds a non-selectable content table row showing a text.
    private static Object _c_anonymous_1(compass_factories_factoryTextTableRow factoryTextTableRow, Context cx, Scriptable factoryTextTableRow_scope, Scriptable thisObj, Object[] args) {
        // Lookups of CC, Gyro and undefined use the scope the function was created in, not the
        // caller's scope.
        Scriptable anonymous1_scope = factoryTextTableRow.getParentScope();
        Object item, rowOptions, fontWeight;
        // With fewer than two arguments, the missing ones become undefined, so rowOptions may be
        // undefined.
        if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
        item = args[0];
        rowOptions = args[1];
        // Overwrites the caller's item.style with the shared CC.UI.STYLE, so every later style
        // read in this call comes from it.
        ScriptRuntime.setObjectProp(item, "style",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, anonymous1_scope, "CC"),
                "UI", cx, anonymous1_scope), "STYLE", cx, anonymous1_scope), cx);
        // Starts from the style's title weight as the default. For example, a style weight of
        // normal and no item.fontWeight gives a normal label.
        fontWeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope),
                "row_title_weight", cx, anonymous1_scope);
        // The override is tested for truthiness, so a fontWeight of bold replaces the default,
        // while undefined, null, an empty string or 0 keep the style's weight.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(item, "fontWeight", cx)))
        {
            fontWeight = ScriptRuntime.getObjectProp(item, "fontWeight", cx, anonymous1_scope);
        }
        // Returns the created row directly. The logo is the global undefined, found by name
        // lookup, so no icon is shown; the single label shows item.text with nlines -1, and
        // selectable is false.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                anonymous1_scope, "Gyro"), "UI", cx, anonymous1_scope), "createContentTableRow", cx, anonymous1_scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "row" , "logo" , "labels" , "marginTop" , "marginBottom" , "marginLeft" , "linespacing" , "textmargin" , "row_separator" , "selectable" },
                new Object[] { rowOptions , ScriptRuntime.name(cx, anonymous1_scope, "undefined") , OptRuntime.newArrayLiteral(new Object[]{
                    ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" },
                        new Object[] { OptRuntime.minusOneObj , ScriptRuntime.getObjectProp(item, "text", cx, anonymous1_scope) ,
                            ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" , "fontWeight" },
                                new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(item, "style", cx, anonymous1_scope), "row_title_size", cx, anonymous1_scope) , fontWeight },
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
                    Boolean.FALSE },
                new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, anonymous1_scope), cx, anonymous1_scope);
    }

    // Script body: registers the row factory as CC.UI.createTextTableRow.
    private static Object _c_script_0(compass_factories_factoryTextTableRow factoryTextTableRow, Context cx, Scriptable factoryTextTableRow_scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in the scope before the factory is created and
        // stored.
        ScriptRuntime.initScript(factoryTextTableRow, thisObj, cx, factoryTextTableRow_scope, false);
        Object _thisFn;
        _thisFn = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, factoryTextTableRow_scope, "CC"), "UI", cx,
                factoryTextTableRow_scope);
        // Id 1 routes call to _c_anonymous_1, and the constructor sets the parent scope that the
        // row function reads.
        compass_factories_factoryTextTableRow createFn = new compass_factories_factoryTextTableRow(factoryTextTableRow_scope, cx, 1);
        createFn._dcp = factoryTextTableRow;
        // The assigned function is the script's result; CC.UI must already exist.
        return ScriptRuntime.setObjectProp(_thisFn, "createTextTableRow", createFn, cx);
    }


    public compass_factories_factoryTextTableRow() {
        _id = 0;
    }

    public compass_factories_factoryTextTableRow(Scriptable scope, Context cx, int id) {
        _id = id;
        _i1(cx, scope);
    }

    private final void _i1(Context cx, Scriptable factoryTextTableRow_scope) {
        initScriptFunction(cx, factoryTextTableRow_scope);
    }

    public static void main(String[] args) { TiScriptRunner.main(new  compass_factories_factoryTextTableRow(), args); }


    @Override
    public final Object call(Context cx, Scriptable factoryTextTableRow_scope, Scriptable thisObj, Object[] args) {
        Object result;
        // The first entry goes through doTopCall, which re-enters call. Id 1 then runs the row
        // function; any other id runs the script body.
        if (!ScriptRuntime.hasTopCall(cx)) { result = ScriptRuntime.doTopCall(this,cx,factoryTextTableRow_scope,thisObj,args); }
        else {
        switch(_id) {
        case 1: return _c_anonymous_1(this,cx,factoryTextTableRow_scope,thisObj,args);
        }
            result = _c_script_0(this,cx,factoryTextTableRow_scope,thisObj,args);
					}
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable factoryTextTableRow_scope) {
        // Runs the script with the scope as this and null arguments, which the script body does
        // not read.
        return call(cx, factoryTextTableRow_scope, factoryTextTableRow_scope, null);
    }

    @Override
    public int getParamAndVarCount() {
        // For id 1, the count is 3: two parameters plus the locals row and fontWeight.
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
        // For id 1, index 1 gives row, index 2 gives fontWeight, and other indexes give _args;
        // other ids give null.
        switch(_id) {
            case 1: switch (index) {
                case 1: return "row";
                case 2: return "fontWeight";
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
    private compass_factories_factoryTextTableRow _dcp;
    private int _id;
}
