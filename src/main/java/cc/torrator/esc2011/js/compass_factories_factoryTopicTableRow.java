/*
 * Defines CC.UI.createTopicTableRow, a factory that builds a topic table row with
 * Gyro.UI.createContentTableRow and, when the topic has an ID, attaches a favorite manager and a
 * refresh hook to the row. One NativeFunction class serves three roles, chosen by functionId: 0 is
 * the top-level script whose runScript installs the factory, 1 is the factory body createRow, and
 * 2 is the refresh closure placed on a row. call routes each invocation to the matching body.
 * Instances for roles 1 and 2 are built with a parent scope, so name lookups reach the variables
 * of the enclosing body. The script must run before the factory is called, and a row's refresh
 * depends on createRow having set favoriteManager in that same activation.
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

public class compass_factories_factoryTopicTableRow
    extends NativeFunction
    implements Script
{
    /**
     * Serves both as the label's nlines value and as the divisor for the favorite icon offset; for
     * example, a row_text_margin_left of 20 places the icon at 20 / 2 = 10.
     */
    private static Integer lineCount = 2;
    private Object[] regExps;
    /**
     * Nested instances receive the outerFunction of the instance that creates them, so the factory
     * points at the script object and each refresh closure inherits the same reference.
     */
    private compass_factories_factoryTopicTableRow outerFunction;
    /**
     * Selects the body that call runs: 0 for the script, 1 for createRow, 2 for refreshRow;
     * getParamAndVarCount and getParamOrVarName use it to choose their tables.
     */
    private int functionId;
    
    private static Object createRow(compass_factories_factoryTopicTableRow createRow_obj, Context cx, Scriptable createRow_scope, Scriptable thisObj, Object[] args) {
        Scriptable createRow_me = (Scriptable)createRow_obj;
        // Every call gets a fresh activation holding _args, row and favoriteManager, so rows made
        // by separate calls never share these variables.
        Scriptable createRow_closure = ScriptRuntime.createFunctionActivation((NativeFunction)createRow_me, createRow_me.getParentScope(), args);
        
        ScriptRuntime.enterActivationFunction(cx, createRow_closure);
        
        try {
            Object[] createRow_objectvalue_temp_mufnctionargs_ = ScriptRuntime.emptyArgs;
            // Overwrites any style passed in with CC.UI.STYLE, mutating the caller's argument
            // object; every later style read in this body sees that shared style.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "CC"), "UI", cx, createRow_closure), "STYLE", cx, createRow_closure), cx);
            // Title text comes from _args.name and the icon from _args.logo; margins, spacing,
            // separator and title font all come from the style set just above, and selectable is
            // always true.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, createRow_closure, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "Gyro"), "UI", cx, createRow_closure), "createContentTableRow", cx, createRow_closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable" }, new Object[] { ScriptRuntime.name(cx, createRow_closure, "row"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "logo", cx, createRow_closure), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { ((Object) lineCount), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "name", cx, createRow_closure), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_title_size", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_title_weight", cx, createRow_closure) }, new int[] { 0, 0 }, cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_color", cx, createRow_closure) }, new int[] { 0, 0, 0, 0 }, cx, createRow_closure) }, null, 0, cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_margin_top", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_margin_bottom", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_text_margin_left", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "linespacing", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "constant_textmargin", cx, createRow_closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "style", cx, createRow_closure), "row_separator", cx, createRow_closure), Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, createRow_closure), cx, createRow_closure), cx, createRow_closure, "row");
            // The no-warn lookup lets a missing ID quietly read as undefined; any falsy ID, such
            // as 0 or an empty string, skips the favorites block and leaves the row without
            // refresh.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, createRow_closure, "_args"), "ID", cx))) {
                // The manager is built with the kind "topic" and the topic's ID, then stored in
                // this activation, where the refresh closure will later find it.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, createRow_closure, "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "CC"), "Favorite", cx, createRow_closure), "FavoriteManager", cx, createRow_closure), cx, createRow_closure, new Object[] { "topic", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "_args"), "ID", cx, createRow_closure) }), cx, createRow_closure, "favoriteManager");
                // Icon x offset is CC.UI.STYLE.row_text_margin_left divided by lineCount,
                // converted to numbers first, and the y offset is 0.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, createRow_closure, "favoriteManager"), "addFavoriteIconToRow", cx, createRow_closure), ScriptRuntime.lastStoredScriptable(cx), new Object[] { ScriptRuntime.name(cx, createRow_closure, "row"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRow_closure, "CC"), "UI", cx, createRow_closure), "STYLE", cx, createRow_closure), "row_text_margin_left", cx, createRow_closure)) / ScriptRuntime.toNumber(lineCount)), OptRuntime.zeroObj }, cx, createRow_closure);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, createRow_closure, "favoriteManager"), "setupForRow", cx, createRow_closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, createRow_closure, "row"), cx, createRow_closure);
                // start is called only after setupForRow has received the row.
                OptRuntime.callProp0(ScriptRuntime.name(cx, createRow_closure, "favoriteManager"), "start", cx, createRow_closure);
                Object createRow_objectvalue_temp_objectref_ = ScriptRuntime.name(cx, createRow_closure, "row");
                // adding refresh handler
                Object createRow_nestedfn_index_1 = new compass_factories_factoryTopicTableRow(createRow_closure, cx, 2);
                ((compass_factories_factoryTopicTableRow)createRow_nestedfn_index_1).outerFunction = createRow_obj.outerFunction;
                // Only rows that have an ID get a refresh property, so callers must check for it
                // before calling.
                ScriptRuntime.setObjectProp(createRow_objectvalue_temp_objectref_, "refresh", createRow_nestedfn_index_1, cx);
            }
            
            
            // Returns row whether or not the favorites block ran.
            return ScriptRuntime.name(cx, createRow_closure, "row");
        }
        finally {
            // Runs on both normal return and exceptions, so the exit always pairs with the
            // enterActivationFunction made before the try.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Forwards to favoriteManager.refresh() through the parent scope, which is the createRow
     * activation that built this closure.
     */
    private static Object refreshRow(compass_factories_factoryTopicTableRow refreshRow_obj, Context cx, Scriptable refreshRow_scope, Scriptable thisObj, Object[] args) {
        Scriptable refreshRow_me = (Scriptable)refreshRow_obj;
        Scriptable refreshRow_closure = refreshRow_me.getParentScope();
        
        Object[] refreshRow_argHolder = args;
        // Pads a call with no arguments to one, so slot 0 can be read as undefined rather than
        // causing an index error.
        if (refreshRow_argHolder.length < 1) {
            refreshRow_argHolder = ScriptRuntime.padArguments(refreshRow_argHolder, 1);
        }
        Object isFirst = refreshRow_argHolder[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, refreshRow_closure, "favoriteManager"), "refresh", cx, refreshRow_closure);
        return Undefined.instance;
    }
    
    private static Object runScript(compass_factories_factoryTopicTableRow runScript_obj, Context cx, Scriptable runScript_scope, Scriptable thisObj, Object[] args) {
        Scriptable runScript_closure = runScript_scope;
        // Sets up the script's top-level declarations in the scope before CC.UI is looked up;
        // CC.UI must already exist there.
        ScriptRuntime.initScript(runScript_obj, thisObj, cx, runScript_scope, false);
        Object _retval = Undefined.instance;
        Object runScript_objectvalue_temp_objectref_ = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, runScript_closure, "CC"), "UI", cx, runScript_closure);
        Object runScript_nestedfn_index_1 = new compass_factories_factoryTopicTableRow(runScript_closure, cx, 1);
        ((compass_factories_factoryTopicTableRow)runScript_nestedfn_index_1).outerFunction = runScript_obj;
        // Returns the value that setObjectProp assigned, which is the new factory function.
        _retval = ScriptRuntime.setObjectProp(runScript_objectvalue_temp_objectref_, "createTopicTableRow", runScript_nestedfn_index_1, cx);
        return _retval;
    }
    
    /**
     * Used for the top-level script, role 0, which has no parent scope set by a constructor.
     */
    public compass_factories_factoryTopicTableRow()
    {
        functionId = 0;
    }
    
    /**
     * For role 2 the constructor calls initRefresh, and for any other id it calls initFunction;
     * both call initScriptFunction with the given scope.
     */
    public compass_factories_factoryTopicTableRow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(functionId) {
            case 2:
                initRefresh(cx, scope);
                break;
            default:
                initFunction(cx, scope);
        }
    }
    
    private final void initFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initRefresh(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    
    public static void main(String[] args)
    {
        // Starts the script through TiScriptRunner with a role 0 instance.
        TiScriptRunner.main(new compass_factories_factoryTopicTableRow(), args);
    }
    
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        
        Object result = Undefined.instance;
        // If no top-level call is active yet, doTopCall sets one up and re-enters; only the nested
        // pass dispatches on functionId.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch(functionId) {
                case 1:
                    result = createRow(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = refreshRow(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = runScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        
        return result;
    }
    
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Passes scope as both the scope and this, with null arguments; runScript never reads its
        // arguments.
        return call(cx, scope, scope, null);
    }
    
    
    @Override
    public String getFunctionName() {
        // Returns an empty name for every role.
        String _f_retval;
        switch(functionId) {
            default:
                _f_retval = "";
        }
        return _f_retval;
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // Role 1 has three slots (_args, row, favoriteManager) and role 2 has one (isFirst); these
        // counts must match getParamOrVarName for the activation to bind the right names.
        int _f_retval;
        switch(functionId) {
            case 1:
                _f_retval = 3;
                break;
            case 2:
                _f_retval = 1;
                break;
            default:
                _f_retval = 0;
        }
        return _f_retval;
    }
    
    @Override
    public int getParamCount() {
        int _f_retval;
        switch(functionId) {
            case 1:
                _f_retval = 2;
                break;
            case 2:
                _f_retval = 1;
                break;
            default:
                _f_retval = 0;
        }
        return _f_retval;
    }
    
    @Override
    public boolean getParamOrVarConst(int index) {
        // Every slot of every role reports non-const.
        boolean _f_retval;
        switch(functionId) {
            case 1:
                switch(index) {
                    default:
                        _f_retval = false;
                        break;
                }
            default:
                _f_retval = false;
        }
        return _f_retval;
    }
    
    @Override
    public String getParamOrVarName(int index) {
        // In role 1, index 1 maps to row, index 2 to favoriteManager, and any other index to
        // _args; role 2 maps any index to isFirst; role 0 returns null.
        String _f_retval;
        switch(functionId) {
            case 1:
                switch(index) {
                    case 1:
                        _f_retval = "row";
                        break;
                    case 2:
                        _f_retval = "favoriteManager";
                        break;
                    default:
                        _f_retval = "_args";
                        break;
                }
                break;
            case 2:
                switch(index) {
                    default:
                        _f_retval = "isFirst";
                        break;
                }
                break;
            default:
                _f_retval = null;
        }
        return _f_retval;
    }
}
