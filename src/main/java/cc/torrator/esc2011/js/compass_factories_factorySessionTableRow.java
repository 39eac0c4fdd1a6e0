/*
 * Implements, on the Rhino JavaScript runtime, a script that installs CC.UI.createSessionTableRow,
 * the row-building function it installs, and a per-row refresh callback; one class serves all
 * three, selected by functionId. Running the script (functionId 0, through exec or main) creates
 * the builder (id 1) with the global scope as its parent. Each builder call gets its own
 * activation holding _args, row and four locals. It assembles label descriptors from the session
 * data, asks Gyro.UI.createContentTableRow for the row and, when the session has an ID, attaches a
 * favorite manager. The refresh callback (id 2) is created inside that activation, so it later
 * finds that same row's favoriteManager by name.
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

public class compass_factories_factorySessionTableRow extends NativeFunction implements Script
{
    /**
     * Boxed 2, used both as the line count of the title label and as the divisor that halves the
     * left text margin for the favorite icon.
     */
    private static Integer TWO;
    static {
        TWO = (new Integer(2));
    }
    /**
     * Only read when copying it onto a new refresh callback; name lookup goes through the parent
     * scope, not through this link.
     */
    private compass_factories_factorySessionTableRow parentFunction;
    /**
     * Selects the body run by call and the metadata returned: 0 is the script, 1 the row builder,
     * 2 the refresh callback.
     */
    private int functionId;
    private Object[] extraArgs;

    /**
     * Builds one session row. The first argument is an object of session fields (dayName,
     * startTime, endTime, placeName, name, subtitle, logo, ID). The second, bound to row, is
     * passed to createContentTableRow as its row option and then replaced by the returned row.
     * Parameters and locals live in the activation, which is why every access goes through name
     * and bind.
     */
    private static Object anonymous1(compass_factories_factorySessionTableRow function, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        Scriptable parentScope = function.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, parentScope, __args);
        // Entering the activation here is paired with the exit in finally, so the context's
        // activation stack stays balanced even when a property access or call throws.
        ScriptRuntime.enterActivationFunction(__cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // Overwrites any style passed by the caller with the shared CC.UI.STYLE; every font,
            // color and margin read below comes from it.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "CC"), "UI", __cx, activation), "STYLE", __cx, activation), __cx);
            // timePlaceText collects day, time range and place; needSeparator records whether
            // something is already written, so the next part is preceded by ", ".
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), "", __cx, activation, "timePlaceText");
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.FALSE, __cx, activation, "needSeparator");
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(__cx, activation, "_args"), "dayName", __cx))) {
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), ScriptRuntime.add(ScriptRuntime.name(__cx, activation, "timePlaceText"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "dayName", __cx, activation), __cx), __cx, activation, "timePlaceText");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.TRUE, __cx, activation, "needSeparator");
            }
            // The time range is added only when both ends are truthy; a lone startTime or endTime
            // is dropped. Example: dayName "Mon", startTime "9:00", endTime "10:30", placeName
            // "Hall B" gives "Mon, 9:00 - 10:30, Hall B"; with no dayName the text starts at "9:00
            // - 10:30".
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "startTime", __cx, activation)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "endTime", __cx, activation))) {
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(__cx, activation, "needSeparator"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), ScriptRuntime.add(ScriptRuntime.name(__cx, activation, "timePlaceText"), ", "), __cx, activation, "timePlaceText");
                    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.FALSE, __cx, activation, "needSeparator");
                }
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(__cx, activation, "timePlaceText"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "startTime", __cx, activation), __cx), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "endTime", __cx, activation), __cx), __cx, activation, "timePlaceText");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.TRUE, __cx, activation, "needSeparator");
            }
            // The place follows the same separator rule, so a session with only placeName yields
            // just the place text.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(__cx, activation, "_args"), "placeName", __cx))) {
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(__cx, activation, "needSeparator"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), ScriptRuntime.add(ScriptRuntime.name(__cx, activation, "timePlaceText"), ", "), __cx, activation, "timePlaceText");
                    ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.FALSE, __cx, activation, "needSeparator");
                }
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "timePlaceText"), ScriptRuntime.add(ScriptRuntime.name(__cx, activation, "timePlaceText"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "placeName", __cx, activation), __cx), __cx, activation, "timePlaceText");
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "needSeparator"), Boolean.TRUE, __cx, activation, "needSeparator");
            }
            // labels is a fresh empty array on each call; the order of the pushes below sets the
            // top-to-bottom order of text in the row.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "labels"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, __cx, activation), __cx, activation, "labels");
            // The loose equality check skips the one-line time/place label when none of the three
            // parts was present.
            if (!ScriptRuntime.eq(ScriptRuntime.name(__cx, activation, "timePlaceText"), "")) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "labels"), "push", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[]{"nlines" , "text" , "font" , "textColor" }, new Object[]{OptRuntime.oneObj , ScriptRuntime.name(__cx, activation, "timePlaceText") , ScriptRuntime.newObjectLiteral(new Object[]{"fontSize" , "fontWeight" }, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_time_size", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_time_weight", __cx, activation) }, new int[]{0, 0}, __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_color", __cx, activation) }, new int[]{0, 0, 0, 0}, __cx, activation), __cx, activation);
            }
            // The name label is always pushed and allows two lines; if _args.name is missing, its
            // text is undefined.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "labels"), "push", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[]{"nlines" , "text" , "font" , "textColor" }, new Object[]{TWO , ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "name", __cx, activation) , ScriptRuntime.newObjectLiteral(new Object[]{"fontSize" , "fontWeight" }, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_title_size", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_title_weight", __cx, activation) }, new int[]{0, 0}, __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_color", __cx, activation) }, new int[]{0, 0, 0, 0}, __cx, activation), __cx, activation);
            // The subtitle is optional and, like the time line, limited to one line; all three
            // labels share row_color.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(__cx, activation, "_args"), "subtitle", __cx))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "labels"), "push", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[]{"nlines" , "text" , "font" , "textColor" }, new Object[]{OptRuntime.oneObj , ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "subtitle", __cx, activation) , ScriptRuntime.newObjectLiteral(new Object[]{"fontSize" , "fontWeight" }, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_subtext_size", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_subtext_weight", __cx, activation) }, new int[]{0, 0}, __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_color", __cx, activation) }, new int[]{0, 0, 0, 0}, __cx, activation), __cx, activation);
            }

            // The options pass the current row value (the second argument, or undefined) and mark
            // the row selectable. The result replaces row, so the later steps and the return value
            // use the created row.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "Gyro"), "UI", __cx, activation), "createContentTableRow", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[]{"row" , "logo" , "labels" , "marginTop" , "marginBottom" , "marginLeft" , "linespacing" , "textmargin" , "row_separator" , "selectable" }, new Object[]{ScriptRuntime.name(__cx, activation, "row") , ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "logo", __cx, activation) , ScriptRuntime.name(__cx, activation, "labels") , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_margin_top", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_margin_bottom", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_text_margin_left", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "linespacing", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "constant_textmargin", __cx, activation) , ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "style", __cx, activation), "row_separator", __cx, activation) , Boolean.TRUE }, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, __cx, activation), __cx, activation), __cx, activation, "row");
            // Favorite support is attached only for sessions with a truthy ID; rows without one
            // get no refresh property.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(__cx, activation, "_args"), "ID", __cx))) {
                // The manager is built for the kind "session" and this ID and stored in the
                // activation, where the refresh callback will look it up.
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, activation, "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "CC"), "Favorite", __cx, activation), "FavoriteManager", __cx, activation), __cx, activation, new Object[]{"session" , ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "_args"), "ID", __cx, activation) }), __cx, activation, "favoriteManager");
                // Icon position arguments are half of row_text_margin_left and 0; a margin of 40
                // gives 20. The margin is read from CC.UI.STYLE directly, the same object
                // _args.style now holds.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "favoriteManager"), "addFavoriteIconToRow", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), new Object[]{ScriptRuntime.name(__cx, activation, "row") , OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, activation, "CC"), "UI", __cx, activation), "STYLE", __cx, activation), "row_text_margin_left", __cx, activation)) / ScriptRuntime.toNumber(TWO)) , OptRuntime.zeroObj }, __cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, activation, "favoriteManager"), "setupForRow", __cx, activation), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, activation, "row"), __cx, activation);
                // start runs after addFavoriteIconToRow and setupForRow, so the manager begins on
                // a row that already has its icon.
                OptRuntime.callProp0(ScriptRuntime.name(__cx, activation, "favoriteManager"), "start", __cx, activation);
                Object callback = ScriptRuntime.name(__cx, activation, "row");
                // The callback gets this activation as its parent scope, so each row's refresh
                // reaches its own favoriteManager even after this call returns.
                compass_factories_factorySessionTableRow refreshCallback = new compass_factories_factorySessionTableRow(activation, __cx, 2);
                refreshCallback.parentFunction = function.parentFunction;
                ScriptRuntime.setObjectProp(callback, "refresh", refreshCallback, __cx);
            }

            return ScriptRuntime.name(__cx, activation, "row");
        }
        finally {
            ScriptRuntime.exitActivationFunction(__cx);
        }
    }

    /**
     * Looks up favoriteManager in the parent scope, which is the activation of the builder call
     * that created it. It calls that manager's refresh with no arguments and returns undefined
     * whatever was passed.
     */
    private static Object anonymous2(compass_factories_factorySessionTableRow function, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        Scriptable parentScope = function.getParentScope();
        // Padding keeps actualArgs[0] readable when the callback is called with no arguments.
        Object[] actualArgs = __args.length < 1 ? ScriptRuntime.padArguments(__args, 1) : __args;
        Object isFirst = actualArgs[0];
        OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "favoriteManager"), "refresh", __cx, parentScope);
        isFirst = Undefined.instance;
        return isFirst;
    }

    /**
     * Script body: runs initScript for top-level declarations, then installs the row builder on
     * CC.UI, created with the script's scope as parent. CC must already be defined in that scope.
     * The result is the builder function, since setObjectProp returns the value it stored.
     */
    private static Object script0(compass_factories_factorySessionTableRow function, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        ScriptRuntime.initScript(function, __thisObj, __cx, __scope, false);
        Object anonymous1 = Undefined.instance;
        anonymous1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CC"), "UI", __cx, __scope);
        compass_factories_factorySessionTableRow anonymousFunction1 = new compass_factories_factorySessionTableRow(__scope, __cx, 1);
        anonymousFunction1.parentFunction = function;
        anonymous1 = ScriptRuntime.setObjectProp(anonymous1, "createSessionTableRow", anonymousFunction1, __cx);
        return anonymous1;
    }

    /**
     * Creates the script instance (id 0) without a scope; exec or call supply the scope at run
     * time. main uses this constructor.
     */
    public compass_factories_factorySessionTableRow() {
        functionId = 0;
    }

    /**
     * Creates one of the functions, bound to the given parent scope. Any id other than 2,
     * including 1, goes through init1; both init paths perform the same initScriptFunction setup.
     */
    public compass_factories_factorySessionTableRow(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (id) {
            default:
                init1(cx, scope);
                break;

            case 2:
                init2(cx, scope);
                break;
        }
    }

    private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a script instance to the Titanium runner together with the command-line arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_factories_factorySessionTableRow(), args);
    }

    /**
     * Entry point for all three bodies. When no top-level call is active, doTopCall sets one up
     * and calls back in, so the dispatch on functionId runs inside a top call. Ids other than 1
     * and 2 run the script body.
     */
    @Override
    public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        Object result;
        if (!ScriptRuntime.hasTopCall(__cx))
            result = ScriptRuntime.doTopCall(this, __cx, __scope, __thisObj, __args);
        else
            switch (functionId) {
                default:
                    result = script0(this, __cx, __scope, __thisObj, __args);
                    break;

                case 1:
                    result = anonymous1(this, __cx, __scope, __thisObj, __args);
                    break;

                case 2:
                    result = anonymous2(this, __cx, __scope, __thisObj, __args);
                    break;
            }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope as both scope and this, and a null argument array, which
        // the script body does not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id reports an empty name.
        String s;
        switch (functionId) {
            default:
                s = "";
                break;
        }
        return s;
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is returned for every id.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts parameters plus locals: the builder has _args, row, timePlaceText, needSeparator,
        // labels and favoriteManager, and the callback has isFirst.
        int i;
        switch (functionId) {
            default:
                i = 0;
                break;

            case 1:
                i = 6;
                break;

            case 2:
                i = 1;
                break;
        }
        return i;
    }

    @Override
    public int getParamCount()
    {
        // The builder declares two parameters (_args, row), the callback one (isFirst), and the
        // script none.
        int j;
        switch (functionId) {
            default:
                j = 0;
                break;

            case 1:
                j = 2;
                break;

            case 2:
                j = 1;
                break;
        }
        return j;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // No parameter or local is constant for any id.
        switch (functionId) {
            default:
                break;

            case 1:
                switch (i) {
                    default:
                        return false;
                }
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // Maps slot indexes to names matching the counts above. For the builder, any index outside
        // 1 to 5, including 0, yields "_args". The callback yields "isFirst" for every index, and
        // the script has no names.
        String name;
        switch (functionId) {
            default:
                name = null;
                break;

            case 2:
                name = "isFirst";
                break;

            case 1:
                switch (i) {
                    default:
                        name = "_args";
                        break;

                    case 1:
                        name = "row";
                        break;

                    case 2:
                        name = "timePlaceText";
                        break;

                    case 3:
                        name = "needSeparator";
                        break;

                    case 4:
                        name = "labels";
                        break;

                    case 5:
                        name = "favoriteManager";
                        break;
                }
                break;
        }
        return name;
    }
}
