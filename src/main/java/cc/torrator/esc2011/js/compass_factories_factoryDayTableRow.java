/*
 * Adds CC.UI.createDayTableRow, a Rhino function that builds a content table row showing a name
 * and a date. Running the script (functionId 0) creates an id-1 function in the current scope and
 * stores it on CC.UI; call then sends id-1 calls to rowBody. rowBody takes an options object and a
 * row, sets the options' style to CC.UI.STYLE, and passes a descriptor with two single-line labels
 * and style-driven margins to Gyro.UI.createContentTableRow, returning its result.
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

public class compass_factories_factoryDayTableRow extends NativeFunction implements Script {
    private int functionId;
    private compass_factories_factoryDayTableRow enclosing;
    private Object[] regExps;

    // Applies CC.UI.STYLE to the arguments and builds a content row with name and date labels.
    private static Object rowBody(compass_factories_factoryDayTableRow function, Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // CC and Gyro are looked up through the scope that the script was run in.
        Scriptable parentScope = function.getParentScope();
        // Missing arguments become undefined, so calling with no arguments fails at the first
        // property write on the options object.
        if (inArguments.length < 2) {
            inArguments = ScriptRuntime.padArguments(inArguments, 2);
        }
        Object rowArgs = inArguments[0];
        Object row = inArguments[1];
        // Replaces any style the caller passed, and because the caller's object is changed, the
        // caller sees CC.UI.STYLE on it afterwards.
        ScriptRuntime.setObjectProp(rowArgs, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, parentScope, "CC"), "UI", inContext, parentScope), "STYLE", inContext, parentScope), inContext);
        Callable createRow = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, parentScope, "Gyro"), "UI", inContext, parentScope), "createContentTableRow", inContext, parentScope);
        // labels[0] shows name in row_title_size and row_title_weight, and labels[1] shows date in
        // row_time_size and row_time_weight, both in row_color with nlines 1; margins,
        // linespacing, textmargin and row_separator come from the same style, row is passed
        // through unchanged, and selectable is always true. Each style value is read again from
        // rowArgs.style, so an undefined CC.UI.STYLE raises a script error at the first read.
        return OptRuntime.call1(createRow, ScriptRuntime.lastStoredScriptable(inContext), ScriptRuntime.newObjectLiteral(new Object[] {"row", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable"}, new Object[] { row, OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor"}, new Object[] { OptRuntime.oneObj, ScriptRuntime.getObjectProp(rowArgs, "name", inContext, parentScope), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight"}, new Object[] { ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_title_size", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_title_weight", inContext, parentScope)}, new int[] { 0, 0 }, inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_color", inContext, parentScope)}, new int[] { 0, 0, 0, 0 }, inContext, parentScope), ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor"}, new Object[] { OptRuntime.oneObj, ScriptRuntime.getObjectProp(rowArgs, "date", inContext, parentScope), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight"}, new Object[] { ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_time_size", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_time_weight", inContext, parentScope)}, new int[] { 0, 0 }, inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_color", inContext, parentScope)}, new int[] { 0, 0, 0, 0 }, inContext, parentScope)}, (String) null, 0, inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_margin_top", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_margin_bottom", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_text_margin_left", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "linespacing", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "constant_textmargin", inContext, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(rowArgs, "style", inContext, parentScope), "row_separator", inContext, parentScope), Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, inContext, parentScope), inContext, parentScope);
    }

    // Top-level script: registers CC.UI.createDayTableRow.
    private static Object scriptBody(compass_factories_factoryDayTableRow function, Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        ScriptRuntime.initScript(function, thisObj, inContext, inScope, false);
        Object result = Undefined.instance;
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, inScope, "CC"), "UI", inContext, inScope);
        // The new function takes inScope as its parent scope, which is why rowBody can find CC and
        // Gyro.
        compass_factories_factoryDayTableRow rowFunction = new compass_factories_factoryDayTableRow(inScope, inContext, 1);
        rowFunction.enclosing = function;
        return ScriptRuntime.setObjectProp(ui, "createDayTableRow", rowFunction, inContext);
    }

    public compass_factories_factoryDayTableRow() {
        functionId = 0;
    }

    /**
     * Every id, including 1, gets only the base function setup, since this file holds no regular
     * expression.
     */
    public compass_factories_factoryDayTableRow(Scriptable inScope, Context inContext, int inFunctionId) {
        functionId = inFunctionId;
        switch (functionId) {
        default: {
           initBase(inContext, inScope);
           break;

        }
        }
    }

    private final void initBase(Context inContext, Scriptable inScope) {
        initScriptFunction(inContext, inScope);
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new compass_factories_factoryDayTableRow(), args);
    }

    @Override
    public final Object call(Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // Calls from outside a running script go through doTopCall, which sets up the top-level
        // call and then calls back into this method.
        if (!ScriptRuntime.hasTopCall(inContext))
        {
            return ScriptRuntime.doTopCall(this, inContext, inScope, thisObj, inArguments);
        }
        switch (functionId) {
        case 1: {
           return rowBody(this, inContext, inScope, thisObj, inArguments);

        }
        }
        // Any id other than 1 runs the top-level script.
        return scriptBody(this, inContext, inScope, thisObj, inArguments);
    }

    @Override
    public final Object exec(Context inContext, Scriptable inScope) {
        // Runs the script with the scope as both scope and this; the script body never reads the
        // null argument array.
        return call(inContext, inScope, inScope, (Object[]) (null));
    }

    @Override
    public String getFunctionName() {
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
        case 1: {
           // Two parameters and no locals.
           return 2;

        }
        }
        return 0;
    }

    @Override
    public int getParamCount() {
        switch (functionId) {
        case 1: {
           return 2;

        }
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int inIndex) {
        switch (functionId) {
        case 0: {
           switch (inIndex) {
           }
           return false;

        }
        case 1: {
           switch (inIndex) {
           }
           return false;

        }
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int inIndex) {
        switch (functionId) {
        case 0: {
           switch (inIndex) {
           }
           return null;

        }
        case 1: {
           switch (inIndex) {
           case 1:
           // Index 1 is the row parameter.
           return "row";

           }
           // Index 0, and any index not listed, is the options object that rowBody calls rowArgs.
           return "_args";

        }
        }
        return null;
    }
}
