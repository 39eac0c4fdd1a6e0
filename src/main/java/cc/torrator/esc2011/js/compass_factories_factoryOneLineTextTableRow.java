/*
 * Installs, when run as a script, a JavaScript function at CC.UI.createOneLineTextTableRow that
 * builds a single-line text content table row from a data object and a row argument. As in the
 * note-row script, functionId 0 runs defineFactory, which creates a functionId 1 instance whose
 * call runs buildOneLineTextTableRow. The builder copies CC.UI.STYLE onto data.style, picks a font
 * weight, and passes one label plus margins read from the style to Gyro.UI.createContentTableRow,
 * returning its result with no logo or button.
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
 * functionId selects the script body or the row builder in call and in each metadata method.
 */
public class compass_factories_factoryOneLineTextTableRow extends NativeFunction implements Script {

    /**
     * Global names are resolved through the function's parent scope, set from defineFactory's
     * scope at construction.
     */
    private static Object buildOneLineTextTableRow(compass_factories_factoryOneLineTextTableRow function, Context cx, Scriptable thisObj, Scriptable scope, Object[] _args) {
        final Scriptable parent = function.getParentScope();
        // Missing arguments become undefined; with no arguments data is undefined and the first
        // property write raises a TypeError.
        final Object[] args = (_args.length < 2 ? ScriptRuntime.padArguments(_args, 2) : _args);
        Object data = args[0], row = args[1];
        Object fontWeight;
        // Overwrites data.style on the caller's object with the shared style, so the caller's own
        // style is lost.
        ScriptRuntime.setObjectProp(
            data, "style",
            ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent
                 ),
                "STYLE", cx, parent
            ),
            cx
        );
        // Default weight comes from row_title_weight in the style.
        fontWeight = ScriptRuntime.getObjectProp(
            ScriptRuntime.getObjectProp(data, "style", cx, parent),
            "row_title_weight", cx, parent
        );
        // A truthy data.fontWeight replaces the default, e.g. "bold" wins; an empty string or 0
        // leaves the style weight in place.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(data, "fontWeight", cx)))
            fontWeight = ScriptRuntime.getObjectProp(data, "fontWeight", cx, parent);
        // Keys and values are matched by position; logo is set to the global undefined, the single
        // label shows data.text with nlines 1 and row_title_size, and selectable is always true.
        return OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Gyro"), "UI", cx, parent),
                "createContentTableRow", cx, parent
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.newObjectLiteral(
                new Object[]{
                   "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable"
                },
                new Object[]{
                   row, ScriptRuntime.name(cx, parent, "undefined"),
                   OptRuntime.newArrayLiteral(new Object[]{
                      ScriptRuntime.newObjectLiteral(
                          new Object[]{
                            "nlines", "text", "font", "textColor"
                          },
                          new Object[]{
                            OptRuntime.oneObj,
                            ScriptRuntime.getObjectProp(data, "text", cx, parent),
                            ScriptRuntime.newObjectLiteral(
                                new Object[]{
                                  "fontSize", "fontWeight"
                                },
                                new Object[]{
                                  ScriptRuntime.getObjectProp(
                                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                                      "row_title_size", cx, parent
                                  ),
                                  fontWeight
                                },
                                new int[]{0, 0}, cx, parent
                            ),
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(data, "style", cx, parent),
                                "row_color", cx, parent
                            )
                          },
                          new int[]{0, 0, 0, 0}, cx, parent
                      )
                   }, null, 0, cx, parent),
                   ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                      "row_margin_top", cx, parent
                   ),
                   ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                      "row_margin_bottom", cx, parent
                   ),
                   ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                      "row_text_margin_left", cx, parent
                   ),
                   ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                      "linespacing", cx, parent
                   ),
                   ScriptRuntime.getObjectProp(
                      ScriptRuntime.getObjectProp(data, "style", cx, parent),
                      "constant_textmargin", cx, parent
                   ),
                   ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(data, "style", cx, parent),
                    "row_separator", cx, parent
                   ),
                   Boolean.TRUE
                },
                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, parent
            ),
            cx, parent
        );
    }

    /**
     * Script body: prepares the script's declarations, then stores a functionId 1 instance built
     * on this scope at CC.UI.createOneLineTextTableRow, which must already hold an object.
     */
    private static Object defineFactory(compass_factories_factoryOneLineTextTableRow function, Context cx, Scriptable __thisObj, Scriptable scope, Object[] defArgs) {
        ScriptRuntime.initScript(function, __thisObj, cx, scope, false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        compass_factories_factoryOneLineTextTableRow factory = new compass_factories_factoryOneLineTextTableRow(scope, cx, 1);
        factory.enclosingFunction = function;
        return ScriptRuntime.setObjectProp(ui, "createOneLineTextTableRow", factory, cx);
    }

    /**
     * Script-mode instance used by main and exec; id 0 routes call to defineFactory.
     */
    public compass_factories_factoryOneLineTextTableRow() {
        functionId = 0;
    }

    /**
     * Builds the installed function and binds it to the given scope as its parent.
     */
    public compass_factories_factoryOneLineTextTableRow(Scriptable scope, Context cx, int fid) {
        functionId = fid;
        initFunction(cx, scope);
    }

    private final void initFunction(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
    }

    /**
     * The main entry point; runs this script from the command line.
     */
    public static void main(String[] args) {
        // Passes a script-mode instance to the Titanium runner to execute.
        TiScriptRunner.main(new compass_factories_factoryOneLineTextTableRow(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                               Object[] args)
    {
        // Ensures a top-level call is active, re-entering this method through doTopCall when it is
        // not.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1: // buildOneLineTextTableRow
                return buildOneLineTextTableRow(this, cx, thisObj, scope, args);
            default: // defineFactory
                return defineFactory(this, cx, thisObj, scope, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script body with the scope as this; defineFactory ignores the null argument
        // array.
        return call(cx, scope, scope, null);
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
    public int getParamCount() {
        // The builder reports two declared parameters, the script body none.
        switch (functionId) {
            case 1: // buildOneLineTextTableRow
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 and indexes above 2 map to "_args"; other ids get null.
        switch (functionId) {
            case 1: // buildOneLineTextTableRow
                switch (index) {
                    case 1: // row
                        return "row";
                    case 2: // fontWeight
                        return "fontWeight";
                    default:
                        return "_args";
                }
        }
        return null;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        return false;
    }

    private compass_factories_factoryOneLineTextTableRow enclosingFunction;
    private Object[] spareArgs;
    private int functionId;

    @Override
    public int getParamAndVarCount() {
        // Two parameters plus the fontWeight local for the builder.
        switch (functionId) {
            case 1: // buildOneLineTextTableRow
                return 3;
            default:
                return 0;
        }
    }

}
