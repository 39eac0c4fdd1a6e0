/*
 * Installs a JavaScript function, CC.UI.createPersonTableRow, that builds a styled two-label table
 * row for one person. For a person with an ID, it also attaches a favorites manager and a refresh
 * function to that row. One Java class plays three roles chosen by superIndex: 0 runs the script
 * body, 1 is the row factory, and 2 is the per-row refresh function; call routes to the matching
 * static method. The script body must run first, because it creates the factory instance and
 * publishes it on CC.UI. Each factory call gets its own activation holding _args, row and
 * favoriteManager, and the refresh function keeps that activation as its parent scope, so it later
 * reaches the favoriteManager of the same row.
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
 * A single callable JavaScript function object whose behaviour depends on superIndex, fixed at
 * construction. It also implements Script so the no-argument instance can be executed as a whole
 * script through exec.
 */
public class compass_factories_factoryPersonTableRow
    extends NativeFunction
    implements Script
{
    /**
     * Holds the script-body instance: runScript stores itself here on the factory, and createRow
     * copies its own value onto each refresh function, so every nested instance points back to the
     * same script-body object.
     */
    private compass_factories_factoryPersonTableRow parent;

    // 0: script body, 1: createPersonTableRow, 2: row refresh handler
    private int superIndex;

    private Object[] resultArray;

    /**
     * Body of createPersonTableRow(_args, row). It reads _args and row by name from a fresh
     * activation, builds the row through Gyro.UI.createContentTableRow, stores the result back
     * into row and returns it. If _args is missing, the first property access on undefined raises
     * a JavaScript TypeError before any row is built.
     */
    private static java.lang.Object createRow(compass_factories_factoryPersonTableRow fn, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation binds the incoming arguments to the names given by getParamOrVarName, in
        // order: _args first and row second. An argument that is not passed reads as undefined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn,
                fn.getParentScope(), args);
        Object SL = ScriptRuntime.emptyArgs;
        // Entering the activation makes the name lookups below resolve against this call's own
        // variables first; the matching exit in the finally block restores the previous state even
        // when a script error is thrown.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // Overwrites _args.style with the shared CC.UI.STYLE object, so any style the caller
            // passed is replaced. All later font, color and margin values are read from that
            // shared object through _args.style.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "_args"),
                    "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime
                            .name(cx, activation, "CC"), "UI", cx, activation),
                            "STYLE", cx, activation), cx);
            // Replaces the row variable with the object returned by createContentTableRow. The
            // descriptor passes the caller's row (undefined when only one argument is given),
            // _args.logo, two one-line labels (name, then affiliationName) with sizes, weights and
            // color from the style, the style's margins, line spacing, text margin and separator,
            // and selectable set to true.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime
                    .call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "Gyro"), "UI", cx,
                            activation), "createContentTableRow", cx, activation),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[] { "row", "logo", "labels",
                                    "marginTop", "marginBottom", "marginLeft", "linespacing",
                                    "textmargin", "row_separator", "selectable" }, new Object[] {
                                    ScriptRuntime.name(cx, activation, "row"),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                            activation, "_args"), "logo", cx, activation),
                                    OptRuntime.newArrayLiteral(new Object[] {
                                            ScriptRuntime
                                                    .newObjectLiteral(
                                                            new Object[] { "nlines", "text",
                                                                    "font", "textColor" },
                                                            new Object[] {
                                                                    OptRuntime.oneObj,
                                                                    ScriptRuntime.getObjectProp(
                                                                            ScriptRuntime
                                                                                    .name(cx,
                                                                                            activation,
                                                                                            "_args"),
                                                                            "name", cx,
                                                                            activation),
                                                                    ScriptRuntime
                                                                            .newObjectLiteral(
                                                                                    new Object[] {
                                                                                            "fontSize",
                                                                                            "fontWeight" },
                                                                                    new Object[] {
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime
                                                                                                                    .getObjectProp(
                                                                                                                            ScriptRuntime
                                                                                                                                    .name(
                                                                                                                                            cx,
                                                                                                                                            activation,
                                                                                                                                            "_args"),
                                                                                                                            "style",
                                                                                                                            cx,
                                                                                                                            activation),
                                                                                                            "row_title_size",
                                                                                                            cx,
                                                                                                            activation),
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime
                                                                                                                    .getObjectProp(
                                                                                                                            ScriptRuntime
                                                                                                                                    .name(
                                                                                                                                            cx,
                                                                                                                                            activation,
                                                                                                                                            "_args"),
                                                                                                                            "style",
                                                                                                                            cx,
                                                                                                                            activation),
                                                                                                            "row_title_weight",
                                                                                                            cx,
                                                                                                            activation) },
                                                                                    new int[] { 0,
                                                                                            0 },
                                                                                    cx,
                                                                                    activation),
                                                                    ScriptRuntime
                                                                            .getObjectProp(
                                                                                    ScriptRuntime
                                                                                            .getObjectProp(
                                                                                                    ScriptRuntime
                                                                                                            .name(
                                                                                                                    cx,
                                                                                                                    activation,
                                                                                                                    "_args"),
                                                                                                    "style",
                                                                                                    cx,
                                                                                                    activation),
                                                                                    "row_color",
                                                                                    cx,
                                                                                    activation) },
                                                            new int[] { 0, 0, 0, 0 }, cx,
                                                            activation),
                                            ScriptRuntime
                                                    .newObjectLiteral(
                                                            new Object[] { "nlines", "text", "font",
                                                                    "textColor" },
                                                            new Object[] {
                                                                    OptRuntime.oneObj,
                                                                    ScriptRuntime.getObjectProp(
                                                                            ScriptRuntime
                                                                                    .name(cx,
                                                                                            activation,
                                                                                            "_args"),
                                                                            "affiliationName",
                                                                            cx, activation),
                                                                    ScriptRuntime
                                                                            .newObjectLiteral(
                                                                                    new Object[] {
                                                                                            "fontSize",
                                                                                            "fontWeight" },
                                                                                    new Object[] {
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime
                                                                                                                    .getObjectProp(
                                                                                                                            ScriptRuntime
                                                                                                                                    .name(
                                                                                                                                            cx,
                                                                                                                                            activation,
                                                                                                                                            "_args"),
                                                                                                                            "style",
                                                                                                                            cx,
                                                                                                                            activation),
                                                                                                            "row_affiliation_size",
                                                                                                            cx,
                                                                                                            activation),
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime
                                                                                                                    .getObjectProp(
                                                                                                                            ScriptRuntime
                                                                                                                                    .name(
                                                                                                                                            cx,
                                                                                                                                            activation,
                                                                                                                                            "_args"),
                                                                                                                            "style",
                                                                                                                            cx,
                                                                                                                            activation),
                                                                                                            "row_affiliation_weight",
                                                                                                            cx,
                                                                                                            activation) },
                                                                                    new int[] { 0,
                                                                                            0 },
                                                                                    cx,
                                                                                    activation),
                                                                    ScriptRuntime
                                                                            .getObjectProp(
                                                                                    ScriptRuntime
                                                                                            .getObjectProp(
                                                                                                    ScriptRuntime
                                                                                                            .name(
                                                                                                                    cx,
                                                                                                                    activation,
                                                                                                                    "_args"),
                                                                                                    "style",
                                                                                                    cx,
                                                                                                    activation),
                                                                                    "row_color",
                                                                                    cx,
                                                                                    activation) },
                                                            new int[] { 0, 0, 0, 0 }, cx,
                                                            activation) }, null, 0, cx,
                                            activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation), "row_margin_top",
                                            cx, activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation), "row_margin_bottom",
                                            cx, activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation),
                                            "row_text_margin_left", cx, activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation), "linespacing",
                                            cx, activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation), "constant_textmargin",
                                            cx, activation),
                                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(cx, activation, "_args"),
                                            "style", cx, activation), "row_separator",
                                            cx, activation), Boolean.TRUE }, new int[] { 0,
                                    0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation),
                            cx, activation), cx, activation, "row");
            // Builds a search string as name + " " + affiliation using JavaScript string addition.
            // For example, "Ada" and "Lab" give "Ada Lab". A missing value is added as the text
            // "undefined", for example "Ada undefined". The labels show affiliationName, but this
            // string reads affiliation.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"),
                    "filter", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "_args"), "name", cx,
                            activation), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(
                            cx, activation, "_args"), "affiliation", cx, activation),
                            cx), cx);
            // Favorites are wired only when _args.ID is truthy in JavaScript terms, so an ID of 0,
            // or no ID at all, leaves the row without a favoriteManager or refresh function. The
            // lookup uses the no-warning accessor so that a missing ID is not reported.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(
                    cx, activation, "_args"), "ID", cx)))
            {
                // Constructs new CC.Favorite.FavoriteManager("person", _args.ID) and stores it in
                // this call's own favoriteManager variable, so each row gets its own manager.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation,
                        "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime
                        .getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                activation, "CC"), "Favorite", cx, activation),
                                "FavoriteManager", cx, activation), cx, activation,
                                new Object[] { "person", ScriptRuntime.getObjectProp(
                                        ScriptRuntime.name(cx, activation, "_args"), "ID",
                                        cx, activation) }), cx, activation,
                                "favoriteManager");
                // Calls addFavoriteIconToRow(row, x, 0), where x is half of
                // CC.UI.STYLE.row_text_margin_left converted to a number. For example, a margin of
                // 12 gives 6.0, and a margin of "10" gives 5.0. A missing margin becomes NaN.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        activation, "favoriteManager"), "addFavoriteIconToRow", cx,
                        activation), ScriptRuntime.lastStoredScriptable(cx),
                        new Object[] { ScriptRuntime.name(cx, activation, "row"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime
                                .getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(
                                        cx, activation, "CC"), "UI", cx, activation),
                                        "STYLE", cx, activation), "row_text_margin_left",
                                        cx, activation))
                                / ScriptRuntime.toNumber(divisor)), OptRuntime.zeroObj }, cx,
                        activation);
                // The icon is added before setupForRow and start are called on the same manager.
                // Keep this order when changing the steps, because the later calls operate on the
                // row as already modified.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        activation, "favoriteManager"), "setupForRow", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,
                                activation, "row"), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation,
                        "favoriteManager"), "start", cx, activation);
                Object rowObject = ScriptRuntime.name(cx, activation, "row");
                // Creates the refresh function with this activation as its parent scope. That
                // scope binding is what lets refreshRow find this particular row's favoriteManager
                // after createRow has returned.
                Object refreshFunction = new compass_factories_factoryPersonTableRow(activation, cx, 2);
                ((compass_factories_factoryPersonTableRow) refreshFunction).parent = fn.parent;
                ScriptRuntime.setObjectProp(rowObject, "refresh", refreshFunction, cx);
            }
            // Returns the variable row as it stands after the assignments above, that is, the
            // object from createContentTableRow rather than the row argument.
            return ScriptRuntime.name(cx, activation, "row");
        }
        finally
        {
            // Always leaves the activation, whether the body returns normally or throws.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of row.refresh(isFirst). It resolves favoriteManager through the parent scope, which is
     * the activation of the createRow call that built this row, calls refresh() on it, and returns
     * undefined.
     */
    private static java.lang.Object refreshRow(compass_factories_factoryPersonTableRow fn, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope is set in createRow, so this is that call's activation and not the
        // scope of the caller.
        Scriptable parentScope = fn.getParentScope();
        // Pads a missing first argument so that isFirst reads as undefined instead of failing on
        // an index out of range. The value is read but not used further.
        Object isFirst = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
                : args)[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "favoriteManager"),
                "refresh", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Script body. It builds the factory function and assigns it to CC.UI.createPersonTableRow. CC
     * and CC.UI must already exist in the given scope: an unknown name raises a ReferenceError,
     * and reading UI from undefined raises a TypeError.
     */
    private static java.lang.Object runScript(compass_factories_factoryPersonTableRow fn, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares the script's top-level declarations in the scope before any statement runs;
        // false marks them as non-eval code.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        result = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI",
                cx, scope);
        // The factory instance takes the script scope as its parent scope, which createRow later
        // passes to its activation so names like CC and Gyro resolve there.
        Object rowFactory = new compass_factories_factoryPersonTableRow(scope, cx, 1);
        ((compass_factories_factoryPersonTableRow) rowFactory).parent = fn;
        // The assignment's value, the factory function itself, becomes the script's result.
        result = ScriptRuntime.setObjectProp(result, "createPersonTableRow", rowFactory, cx);
        return result;
    }

    /**
     * Creates the script-body instance used by main and by exec. It gets no parent scope here, so
     * the scope comes from the caller of exec or call.
     */
    public compass_factories_factoryPersonTableRow()
    {
        superIndex = 0;
    }

    /**
     * Creates a nested function: id 1 is the row factory and id 2 is the refresh function. Both
     * branches below call the same initialiser, which attaches the function to the given scope as
     * its parent, so the choice of branch does not change the result.
     */
    public compass_factories_factoryPersonTableRow(Scriptable scope, Context cx, int id)
    {
        superIndex = id;
        switch(id)
        {
        case 2:
        {
            initWithArg(cx, scope);
            break;
        }
        default:
        {
            initDefault(cx, scope);
            break;
        }
        }
    }

    /**
     * Divides the row text margin in createRow; with the value 2, the icon offset is half the
     * margin.
     */
    private static Integer divisor = new Integer(2);

    /**
     * Shared initialiser for ids other than 2, including 1.
     */
    private void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Initialiser for id 2; it does the same as initDefault.
     */
    private void initWithArg(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Entry point that hands the script-body instance and the command-line arguments to the
     * Titanium script runner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_factories_factoryPersonTableRow(), args);
    }

    /**
     * Single entry point for every role. The first call on a context without a top-level call in
     * progress goes through doTopCall, which sets up that state and calls back into this method;
     * the switch below then selects the role from superIndex.
     */
    @Override
    public final java.lang.Object call(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Any value other than 1 or 2, including 0, runs the script body.
        switch(superIndex)
        {
        case 1:
        {
            return createRow(this, cx, scope, thisObj, args);
        }
        case 2:
        {
            return refreshRow(this, cx, scope, thisObj, args);
        }
        default:
        {
            return runScript(this, cx, scope, thisObj, args);
        }
        }
    }

    /**
     * Runs the script body with the scope as both scope and this. The null argument array is not
     * read on that path.
     */
    @Override
    public final java.lang.Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        switch(superIndex)
        {
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts the entries of getParamOrVarName: three (_args, row, favoriteManager) for the factory
     * and one (isFirst) for refresh. These counts must stay in step with the names below.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(superIndex)
        {
        case 1:
            return 3;
        case 2:
            return 1;
        }
        return 0;
    }

    /**
     * The factory declares two parameters, _args and row, so a second argument passed to
     * createPersonTableRow lands in row; favoriteManager is a local variable. The refresh function
     * declares one parameter.
     */
    @Override
    public int getParamCount()
    {
        switch(superIndex)
        {
        case 1:
            return 2;
        case 2:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(superIndex)
        {
        case 1:
        {
            switch(index)
            {
            }
            return false;
        }
        }
        return false;
    }

    /**
     * Maps slot indexes to the names used in the activation. For the factory, index 0 is _args, 1
     * is row and 2 is favoriteManager; any other index also returns _args. For refresh, every
     * index returns isFirst, and for the script body the method returns null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(superIndex)
        {
        case 1:
        {
            switch(index)
            {
            case 1:
                return "row";
            case 2:
                return "favoriteManager";
            }
            return "_args";
        }
        case 2:
        {
            return "isFirst";
        }
        }
        return null;
    }
}
