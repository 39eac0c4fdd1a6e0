/*
 * Installs, when run as a script, a JavaScript function at CC.UI.createNoteTableRow that turns a
 * data object and a row argument into a styled content table row, adding a logo button when
 * data.logo is set. A single NativeFunction class plays both roles: functionId 0 is the script
 * body (defineFactory), which creates a second instance with functionId 1 whose call runs
 * buildNoteTableRow. The builder first copies CC.UI.STYLE onto data.style, then reads every
 * margin, font and colour from it into the option object passed to Gyro.UI.createContentTableRow.
 * CC.UI must already exist when the script runs, because defineFactory writes onto it.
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
 * Each instance's behaviour is chosen by functionId, which call, getParamCount, getParamOrVarName
 * and getParamAndVarCount all switch on, so a new id needs a case in each of them.
 */
public class compass_factories_factoryNoteTableRow extends NativeFunction implements Script {

    /**
     * Body of the installed JavaScript function; every global name is resolved through the
     * function's parent scope, which is the scope defineFactory handed to the constructor, not the
     * caller's scope.
     */
    private static Object buildNoteTableRow(compass_factories_factoryNoteTableRow function, Context cx, Scriptable thisObj, Scriptable scope, Object[] _args) {
        final Scriptable parent = function.getParentScope();
        // Short argument lists are padded with undefined, so a call with only data leaves row
        // undefined, and a call with no arguments leaves data undefined, making the property write
        // below fail with a JavaScript TypeError.
        final Object[] args = (_args.length < 2 ? ScriptRuntime.padArguments(_args, 2) : _args);
        Object data = args[0], row = args[1], button, tableRow;
        // Mutates the caller's data object, replacing any style it already had, so every later
        // data.style read sees the shared CC.UI.STYLE object.
        ScriptRuntime.setObjectProp(
            data, "style",
            ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent
                 ), "STYLE", cx, parent
            ), cx
        );
        // Keys and values of the literal pair up by position, so adding an option means inserting
        // into both arrays and the int flag array at the same index; the single label takes
        // data.text with nlines -1, and selectable is always true.
        tableRow = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, parent, "Gyro"), "UI", cx, parent
            ), "createContentTableRow", cx, parent),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.newObjectLiteral(
                new Object[]{
                   "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable"
                },
                new Object[]{
                   row,
                   ScriptRuntime.getObjectProp(data, "logo", cx, parent),
                   OptRuntime.newArrayLiteral(new Object[]{
                       ScriptRuntime.newObjectLiteral(
                           new Object[]{
                              "nlines", "text", "font", "textColor"
                           },
                           new Object[]{
                              OptRuntime.minusOneObj,
                              ScriptRuntime.getObjectProp(data, "text", cx, parent),
                              ScriptRuntime.newObjectLiteral(
                                  new Object[]{
                                    "fontSize", "fontWeight"
                                  },
                                  new Object[]{
                                    ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(
                                          data, "style", cx, parent
                                        ),
                                        "row_subtext_size", cx, parent
                                    ),
                                    ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(
                                          data, "style", cx, parent
                                        ),
                                        "row_subtext_weight", cx, parent
                                    )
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
        // Only a truthy logo adds a button: undefined, null, an empty string or 0 skip it, and the
        // NoWarn read avoids a strict-mode warning when the property is absent.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(data, "logo", cx))) {
            // The button's centre x is half the left text margin, e.g. row_text_margin_left 24
            // gives x 12; a non-numeric margin gives NaN. These reads go to CC.UI.STYLE directly
            // rather than data.style, which is the same object unless the global is reassigned
            // meanwhile.
            button = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                   ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "UI", cx, parent),
                   "createButton", cx, parent),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(
                   new Object[]{
                     "backgroundImage", "center", "height", "width", "touchEnable"
                   },
                   new Object[]{
                     ScriptRuntime.getObjectProp(data, "logo", cx, parent),
                     ScriptRuntime.newObjectLiteral(
                         new Object[]{
                           "x"
                         },
                         new Object[]{
                           OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                               ScriptRuntime.getObjectProp(
                                  ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(
                                      ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent
                                    ),
                                    "STYLE", cx, parent
                                  ),
                                  "row_text_margin_left", cx, parent
                           )) / ScriptRuntime.toNumber(divisor))
                         },
                         new int[]{0}, cx, parent
                     ),
                     ScriptRuntime.getObjectProp(
                         ScriptRuntime.getObjectProp(
                             ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent),
                             "STYLE", cx, parent
                         ),
                         "row_icon_height", cx, parent
                     ),
                     ScriptRuntime.getObjectProp(
                         ScriptRuntime.getObjectProp(
                             ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent),
                             "STYLE", cx, parent
                         ),
                         "row_icon_width", cx, parent
                     ),
                     Boolean.TRUE
                   },
                   new int[]{0, 0, 0, 0, 0}, cx, parent
                ),
                cx, parent
            );
            // isBB is looked up as a global name, so it must be declared somewhere in scope or
            // this lookup throws a ReferenceError even when false is meant.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parent, "isBB")))
                ScriptRuntime.setObjectProp(
                   button, "left",
                   ScriptRuntime.getObjectProp(
                       ScriptRuntime.getObjectProp(
                          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent),
                          "STYLE", cx, parent
                       ),
                       "row_icon_left_BB", cx, parent
                   ), cx
                );
            // The button is attached to the row and also stored as tableRow.button so callers can
            // reach it without searching the row's children.
            ScriptRuntime.setObjectProp(button, "name", "button", cx);
            OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(tableRow, "add", cx, parent),
                ScriptRuntime.lastStoredScriptable(cx), button, cx, parent
            );
            ScriptRuntime.setObjectProp(tableRow, "button", button, cx);
        }
        // Returns whatever createContentTableRow produced, with the button already attached when a
        // logo was given.
        return tableRow;
    }

    /**
     * Script body: initScript sets up the script's top-level declarations, then a functionId 1
     * instance is built on this scope and stored as CC.UI.createNoteTableRow; the assigned value
     * is returned.
     */
    private static Object defineFactory(compass_factories_factoryNoteTableRow function, Context cx, Scriptable __thisObj, Scriptable scope, Object[] defArgs) {
        ScriptRuntime.initScript(function, __thisObj, cx, scope, false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        compass_factories_factoryNoteTableRow factory = new compass_factories_factoryNoteTableRow(scope, cx, 1);
        factory.enclosingFunction = function;
        return ScriptRuntime.setObjectProp(ui, "createNoteTableRow", factory, cx);
    }

    /**
     * Used by main and by hosts that run the script; with id 0, exec and call go to defineFactory.
     */
    public compass_factories_factoryNoteTableRow() {
        functionId = 0;
    }

    /**
     * Constructor for the installed function; initFunction binds it to the given scope, which
     * later becomes the builder's parent scope.
     */
    public compass_factories_factoryNoteTableRow(Scriptable scope, Context cx, int fid) {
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
        // Hands a script-mode instance to the Titanium runner, which executes it like exec.
        TiScriptRunner.main(new compass_factories_factoryNoteTableRow(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                               Object[] args)
    {
        // Outside a top-level call, doTopCall sets one up and calls back into this method, so the
        // dispatch below always runs inside one.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1: // buildNoteTableRow
                return buildNoteTableRow(this, cx, thisObj, scope, args);
            // Any id other than 1, including the 0 set by the no-argument constructor, runs the
            // script body.
            default: // defineFactory
                return defineFactory(this, cx, thisObj, scope, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The scope doubles as this, and the null argument array is never read by defineFactory.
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
        // Arity reported to Rhino: the builder declares data and row, the script body none.
        switch (functionId) {
            case 1: // buildNoteTableRow
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 and any index above 2 yield "_args"; ids other than 1 yield null.
        switch (functionId) {
            case 1: // buildNoteTableRow
                switch (index) {
                    case 1: // row
                        return "row";
                    case 2: // button
                        return "button";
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

    private compass_factories_factoryNoteTableRow enclosingFunction;
    private Object[] spareArgs;
    private int functionId;

    @Override
    public int getParamAndVarCount() {
        // Two parameters plus the one local counted for the builder.
        switch (functionId) {
            case 1: // buildNoteTableRow
                return 3;
            default:
                return 0;
        }
    }
    /**
     * Divisor applied to the left text margin to place the logo button's centre.
     */
    private static Integer divisor = new Integer(2);

}
