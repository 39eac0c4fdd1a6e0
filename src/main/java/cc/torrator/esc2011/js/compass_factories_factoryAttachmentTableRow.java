/*
 * Defines a JavaScript factory, CC.UI.createAttachmentTableRow, that builds an attachment row by
 * passing the work to Gyro.UI.createContentTableRow. The script body (id 0) creates an id-1
 * instance and stores it on CC.UI. Calling that instance with (params, row) writes CC.UI.STYLE
 * into params.style. It then passes the row, params.logo, one label made from params.name, and the
 * margins and spacing read back from that style. It returns whatever createContentTableRow
 * returns.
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
 * One class serves as two Rhino functions. functionId 1 is the row factory, and any other value
 * runs the script body.
 */
public class compass_factories_factoryAttachmentTableRow extends NativeFunction implements Script
{
    private compass_factories_factoryAttachmentTableRow outer;
    private Object[] regexps;
    // 0 = script body, 1 = row factory function
    private int functionId;
    
    /**
     * Uses no activation object. CC and Gyro are looked up in the parent scope, where the factory
     * was created, so both must be visible there when it is called. Padding to two arguments means
     * a call with only params leaves row undefined, and undefined is passed on as the row value.
     */
    private static Object createAttachmentRow(final compass_factories_factoryAttachmentTableRow function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        Object[] padArguments = args;
        if (args.length < 2) {
            padArguments = ScriptRuntime.padArguments(args, 2);
        }
        final Object params = padArguments[0];
        final Object row = padArguments[1];
        // Writes to the caller's params object, replacing any style it already had, so params must
        // be an object. Every style value read below comes back from params.style and not straight
        // from CC.UI.STYLE.
        ScriptRuntime.setObjectProp(params, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), context);
        // The labels array holds a single entry: one line (OptRuntime.oneObj is the number 1)
        // showing params.name, styled with the row title size, weight and color. Top, bottom and
        // left margins, line spacing, text margin and row separator are read from the style, and
        // selectable is always true.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Gyro"), "UI", context, parentScope), "createContentTableRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable" }, new Object[] { row, ScriptRuntime.getObjectProp(params, "logo", context, parentScope), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { OptRuntime.oneObj, ScriptRuntime.getObjectProp(params, "name", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_title_weight", context, parentScope) }, new int[] { 0, 0 }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_color", context, parentScope) }, new int[] { 0, 0, 0, 0 }, context, parentScope) }, null, 0, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_margin_bottom", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_text_margin_left", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "linespacing", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "constant_textmargin", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params, "style", context, parentScope), "row_separator", context, parentScope), Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    }
    
    /**
     * Runs the script body. CC.UI must already exist in scope, because the new id-1 function is
     * assigned to CC.UI.createAttachmentTableRow and the value of that assignment is returned.
     */
    private static Object exportCreator(final compass_factories_factoryAttachmentTableRow function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        final Object undefined = Undefined.instance;
        final Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        final compass_factories_factoryAttachmentTableRow createFunction = new compass_factories_factoryAttachmentTableRow(scope, context, 1);
        createFunction.outer = function;
        return ScriptRuntime.setObjectProp(ui, "createAttachmentTableRow", createFunction, context);
    }
    
    public compass_factories_factoryAttachmentTableRow() {
        this.functionId = 0;
    }
    
    /**
     * Every id goes through initBody, which makes scope the function's parent scope.
     */
    public compass_factories_factoryAttachmentTableRow(final Scriptable scope, final Context context, final int functionId) {
        this.functionId = functionId;
        this.initBody(context, scope);
    }
    
    private final void initBody(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    public static void main(final String[] array) {
        TiScriptRunner.main(new compass_factories_factoryAttachmentTableRow(), array);
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        Object exportCreator;
        if (!ScriptRuntime.hasTopCall(context)) {
            exportCreator = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else {
            switch (this.functionId) {
                default: {
                    exportCreator = exportCreator(this, context, scope, thisObj, args);
                    break;
                }
                case 1: {
                    exportCreator = createAttachmentRow(this, context, scope, thisObj, args);
                    break;
                }
            }
        }
        return exportCreator;
    }
    
    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        return this.call(context, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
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
    
    @Override
    public int getParamAndVarCount() {
        int n = 0;
        switch (this.functionId) {
            default: {
                n = 0;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
        }
        return n;
    }
    
    @Override
    public int getParamCount() {
        int n = 0;
        switch (this.functionId) {
            default: {
                n = 0;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
        }
        return n;
    }
    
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
                }
                break;
            }
        }
        return s;
    }
}
