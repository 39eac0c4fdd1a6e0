/*
 * Defines CC.UI.createTopicTableRowsDesc, which turns an array of topics into an array of row
 * descriptors, one per topic. Each descriptor merges the topic with CC.UI.createTopicTableRow as
 * its create function and a shared click handler. The click handler fires a Titanium app event
 * that asks for the topic screen with the conference and topic IDs. As in the companion factory,
 * functionId chooses the role: 0 runs the script, 1 is createRowsDesc, and 2 is topicRowClick. The
 * click closure is parented on the createRowsDesc activation, so its name lookups start there.
 * CC.UI.createTopicTableRow is read on each loop pass, so it must be installed before descriptors
 * are built.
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

public class compass_factories_factoryTopicTableRowsDesc
    extends NativeFunction
    implements Script
{
    private Object[] regExps;
    /**
     * Nested instances copy the creator's outerFunction, so the click closure points at the same
     * script object as the factory.
     */
    private compass_factories_factoryTopicTableRowsDesc outerFunction;
    /**
     * Selects the body that call runs: 0 for the script, 1 for createRowsDesc, 2 for
     * topicRowClick.
     */
    private int functionId;
    private static Object createRowsDesc(compass_factories_factoryTopicTableRowsDesc createRowsDesc_obj, Context cx, Scriptable createRowsDesc_scope, Scriptable thisObj, Object[] args) {
        Scriptable createRowsDesc_me = (Scriptable)createRowsDesc_obj;
        // The activation holds topics plus the locals topicRowClick, rowsDesc, rowDesc, i and n,
        // which are fresh for each call.
        Scriptable createRowsDesc_closure = ScriptRuntime.createFunctionActivation((NativeFunction)createRowsDesc_me, createRowsDesc_me.getParentScope(), args);
        
        ScriptRuntime.enterActivationFunction(cx, createRowsDesc_closure);
        
        try {
            // var topics from calling thing
            Scriptable createRowsDesc_nameref = ScriptRuntime.bind(cx, createRowsDesc_closure, "topicRowClick");
            // One click closure is made per call and shared by every descriptor in the returned
            // array; its parent is this activation.
            compass_factories_factoryTopicTableRowsDesc createRowsDesc_nestedfn_index_1 = new compass_factories_factoryTopicTableRowsDesc(createRowsDesc_closure, cx, 2);
            createRowsDesc_nestedfn_index_1.outerFunction = createRowsDesc_obj.outerFunction;
            ScriptRuntime.setName(createRowsDesc_nameref, createRowsDesc_nestedfn_index_1, cx, createRowsDesc_closure, "topicRowClick");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, createRowsDesc_closure, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, createRowsDesc_closure), cx, createRowsDesc_closure, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, createRowsDesc_closure, "i"), OptRuntime.zeroObj, cx, createRowsDesc_closure, "i");
            // n is read once before the loop, so items added to topics during the loop are not
            // visited; if length is undefined, the first comparison is false and an empty array is
            // returned.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, createRowsDesc_closure, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRowsDesc_closure, "topics"), "length", cx, createRowsDesc_closure), cx, createRowsDesc_closure, "n");
            // For example, with three topics, i runs through 0, 1 and 2, and three descriptors are
            // pushed in topic order.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, createRowsDesc_closure, "i"), ScriptRuntime.name(cx, createRowsDesc_closure, "n"))) {
                // Gyro.merge receives topics[i] and an object holding create and click;
                // CC.UI.createTopicTableRow is read again on each pass.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, createRowsDesc_closure, "rowDesc"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, createRowsDesc_closure, "Gyro"), "merge", cx, createRowsDesc_closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, createRowsDesc_closure, "topics"), ScriptRuntime.name(cx, createRowsDesc_closure, "i"), cx, createRowsDesc_closure), ScriptRuntime.newObjectLiteral(new Object[] { "create", "click" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, createRowsDesc_closure, "CC"), "UI", cx, createRowsDesc_closure), "createTopicTableRow", cx, createRowsDesc_closure), ScriptRuntime.name(cx, createRowsDesc_closure, "topicRowClick") }, new int[] { 0, 0 }, cx, createRowsDesc_closure), cx, createRowsDesc_closure), cx, createRowsDesc_closure, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, createRowsDesc_closure, "rowsDesc"), "push", cx, createRowsDesc_closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, createRowsDesc_closure, "rowDesc"), cx, createRowsDesc_closure);
                // Increments i by name in the activation.
                ScriptRuntime.nameIncrDecr(createRowsDesc_closure, "i", cx, 2);
            }
            // Returns an empty array when topics has length 0.
            return ScriptRuntime.name(cx, createRowsDesc_closure, "rowsDesc");
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    private static Object topicRowClick(compass_factories_factoryTopicTableRowsDesc topicRowClick_obj, Context cx, Scriptable topicRowClick_scope, Scriptable thisObj, Object[] args) {
        Scriptable topicRowClick_me = (Scriptable)topicRowClick_obj;
        // The parent scope is the createRowsDesc activation, so conferenceID is found there or in
        // a scope enclosing it, not in this body.
        Scriptable topicRowClick_closure = topicRowClick_me.getParentScope();
        
        Object[] topicRowClick_argHolder = args;
        // Pads a call with no arguments so that topic reads as undefined rather than causing an
        // index error.
        if (topicRowClick_argHolder.length < 1) {
            topicRowClick_argHolder = ScriptRuntime.padArguments(topicRowClick_argHolder, 1);
        }
        Object topic = topicRowClick_argHolder[0];
        // when user clicks on topic -- load the topic screen passing the conference ID along with the topic ID
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, topicRowClick_closure, "Titanium"), "App", cx, topicRowClick_closure), "fireEvent", cx, topicRowClick_closure), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "topic", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "topicID" }, new Object[] { ScriptRuntime.name(cx, topicRowClick_closure, "conferenceID"), ScriptRuntime.getObjectProp(topic, "ID", cx, topicRowClick_closure) }, new int[] { 0, 0 }, cx, topicRowClick_closure) }, new int[] { 0, 0 }, cx, topicRowClick_closure), cx, topicRowClick_closure);
        return Undefined.instance;
    }
    
    private static Object runScript(compass_factories_factoryTopicTableRowsDesc runScript_obj, Context cx, Scriptable runScript_scope, Scriptable thisObj, Object[] args) {
        Scriptable runScript_closure = runScript_scope;
        // Sets up top-level declarations before CC.UI is read; CC.UI must already exist in the
        // scope.
        ScriptRuntime.initScript(runScript_obj, thisObj, cx, runScript_scope, false);
        Object _retval = Undefined.instance;
        Object runScript_objectvalue_temp_objectref_ = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, runScript_closure, "CC"), "UI", cx, runScript_closure);
        Object runScript_nestedfn_index_1 = new compass_factories_factoryTopicTableRowsDesc(runScript_closure, cx, 1);
        ((compass_factories_factoryTopicTableRowsDesc)runScript_nestedfn_index_1).outerFunction = runScript_obj;
        // Installs the factory as CC.UI.createTopicTableRowsDesc and returns the assigned
        // function.
        _retval = ScriptRuntime.setObjectProp(runScript_objectvalue_temp_objectref_, "createTopicTableRowsDesc", runScript_nestedfn_index_1, cx);
        return _retval;
    }
    
    public compass_factories_factoryTopicTableRowsDesc()
    {
        functionId = 0;
    }
    
    /**
     * Role 2 goes through initRowDesc and any other id through initFunction; both call
     * initScriptFunction with the given scope.
     */
    public compass_factories_factoryTopicTableRowsDesc(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(functionId) {
            case 2:
                initRowDesc(cx, scope);
                break;
            default:
                initFunction(cx, scope);
        }
    }
    private final void initFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initRowDesc(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    
    public static void main(String[] args)
    {
        // Starts the script through TiScriptRunner with a role 0 instance.
        TiScriptRunner.main(new compass_factories_factoryTopicTableRowsDesc(), args);
    }
    
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        
        Object result = Undefined.instance;
        // Without an active top-level call, doTopCall sets one up and re-enters; only that nested
        // pass reaches the dispatch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch(functionId) {
                case 1:
                    result = createRowsDesc(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = topicRowClick(this, cx, scope, thisObj, args);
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
        // Runs with scope as both the scope and this, passing null arguments.
        return call(cx, scope, scope, null);
    }
    @Override
    public String getFunctionName() {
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
        // Role 1 has six slots, one parameter (topics) and five locals, matching
        // getParamOrVarName.
        int _f_retval;
        switch(functionId) {
            case 1:
                _f_retval = 6;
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
                _f_retval = 1;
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
        // In role 1, indexes 1 to 5 name the locals and any other index names topics; role 2 maps
        // any index to rowDesc; role 0 returns null.
        String _f_retval;
        switch(functionId) {
            case 1:
                switch(index) {
                    case 1:
                        _f_retval = "topicRowClick";
                        break;
                    case 2:
                        _f_retval = "rowsDesc";
                        break;
                    case 3:
                        _f_retval = "rowDesc";
                        break;
                    case 4:
                        _f_retval = "i";
                        break;
                    case 5:
                        _f_retval = "n";
                        break;
                    default:
                        _f_retval = "topics";
                        break;
                }
                break;
            case 2:
                switch(index) {
                    default:
                        _f_retval = "rowDesc";
                        break;
                }
                break;
            default:
                _f_retval = null;
        }
        return _f_retval;
    }
}
