/*
 * Builds an array of table-row descriptors from a list of sessions and publishes the builder as
 * CC.UI.createSessionTableRowsDesc. The class plays three roles, chosen by functionId: 0 is the
 * top-level script that installs the builder, 1 is the builder, and 2 is the click handler the
 * builder makes. The builder merges each session with a create hook, CC.UI.createSessionTableRow,
 * and a shared click handler. The click handler fires a Titanium.App "loadScreen" event carrying
 * conferenceID and the clicked session's ID. call routes each invocation to its role's static
 * method, and the metadata getters describe each role's slots to the runtime.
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

public class compass_factories_factorySessionTableRowsDesc extends NativeFunction
        implements Script
{
    /**
     * Set by the installer to itself on the builder; the builder copies its own parent onto each
     * click handler, so every function made from one script run points at the same top-level
     * instance.
     */
    private compass_factories_factorySessionTableRowsDesc parent;
    private Object[] regexps;
    /**
     * Role selector read by call and by every metadata getter. An id other than 1 or 2 is set up
     * like 1 at construction but runs the installer when called.
     */
    private int functionId;

    /**
     * Called as (sessions, group). It returns a new array with one descriptor per element of
     * sessions, in index order, so an empty sessions gives an empty array. Parameters and
     * variables live in an activation object rather than in Java locals, so the click handler made
     * below can reach them by name.
     */
    private static Object buildRows(compass_factories_factorySessionTableRowsDesc self,
            Context cx, Scriptable _parent, Scriptable thisObj, Object[] _args)
    {
        Scriptable _new_scope;
        Scriptable clickTarget;
        compass_factories_factorySessionTableRowsDesc clickHandler;
        // The activation's parent is the builder's parent scope. Names that are neither parameters
        // nor variables, such as CC, Gyro and conferenceID, are therefore resolved further out.
        _new_scope = ScriptRuntime.createFunctionActivation(self,
                self.getParentScope(), _args);
        // The finally block pops this activation, so the context stays balanced even if Gyro.merge
        // or push throws.
        ScriptRuntime.enterActivationFunction(cx, _new_scope);
        try {
            clickTarget = ScriptRuntime.bind(cx, _new_scope, "sessionRowClick");
            // One handler is made per builder call and is shared by every row it returns. Its
            // parent scope is this activation.
            clickHandler = new compass_factories_factorySessionTableRowsDesc(_new_scope,
                    cx, 2);
            clickHandler.parent = self.parent;
            ScriptRuntime.setName(clickTarget, clickHandler, cx, _new_scope,
                    "sessionRowClick");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _new_scope, "rowsDesc"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _new_scope),
                    cx, _new_scope, "rowsDesc");
            // The length is read once, before the loop starts. For sessions of length 3, j takes
            // 0, 1 and 2, and three descriptors are pushed.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _new_scope, "Nsessions"),
                    ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, _new_scope, "sessions"), "length", cx,
                            _new_scope), cx, _new_scope, "Nsessions");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _new_scope, "j"), OptRuntime.zeroObj, cx,
                    _new_scope, "j");
            // Uses JavaScript less-than, so a length that converts to NaN, such as undefined,
            // makes the test false and the loop body never runs.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, _new_scope, "j"),
                    ScriptRuntime.name(cx, _new_scope, "Nsessions"))) {
                // Gyro.merge receives sessions[j] and a literal holding the create hook and the
                // click handler; whatever it returns becomes rowDesc.
                ScriptRuntime
                        .setName(
                                ScriptRuntime.bind(cx, _new_scope, "rowDesc"),
                                OptRuntime
                                        .call2(
                                                ScriptRuntime
                                                        .getPropFunctionAndThis(
                                                                ScriptRuntime.name(cx, _new_scope, "Gyro"),
                                                                "merge", cx, _new_scope),
                                                ScriptRuntime.lastStoredScriptable(cx),
                                                ScriptRuntime
                                                        .getObjectElem(
                                                                ScriptRuntime.name(cx, _new_scope, "sessions"),
                                                                ScriptRuntime.name(cx, _new_scope, "j"), cx,
                                                                _new_scope),
                                                ScriptRuntime.newObjectLiteral(new Object[] {
                                                    "create",
                                                    "click",
                                                }, new Object[] {
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, _new_scope, "CC"),
                                                                "UI", cx, _new_scope),
                                                                "createSessionTableRow", cx,
                                                                _new_scope),
                                                        ScriptRuntime.name(cx, _new_scope,
                                                                "sessionRowClick"),
                                                }, new int[] {
                                                        0,
                                                        0,
                                                }, cx, _new_scope), cx, _new_scope), cx,
                                _new_scope, "rowDesc");
                // When group is truthy, its value is used as a property name on the descriptor.
                // For example, group "room" copies rowDesc.room into rowDesc.group. Undefined,
                // null or an empty string skip this step.
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _new_scope, "group"))) {
                    ScriptRuntime
                            .setObjectProp(
                                    ScriptRuntime.name(cx, _new_scope, "rowDesc"),
                                    "group",
                                    ScriptRuntime.getObjectElem(
                                            ScriptRuntime.name(cx, _new_scope, "rowDesc"),
                                            ScriptRuntime.name(cx, _new_scope, "group"), cx,
                                            _new_scope), cx);
                }
                OptRuntime
                        .call1(
                                ScriptRuntime.getPropFunctionAndThis(
                                        ScriptRuntime.name(cx, _new_scope, "rowsDesc"), "push",
                                        cx, _new_scope), ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.name(cx, _new_scope, "rowDesc"), cx, _new_scope);
                // 2 = post-increment (j++)
                ScriptRuntime.nameIncrDecr(_new_scope, "j", cx, 2);
            }
            return ScriptRuntime.name(cx, _new_scope, "rowsDesc");
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Has no activation of its own: it evaluates names in the builder activation it was created
     * in, so conferenceID is found from there outward. Only the first argument is used; when there
     * are no arguments it is padded to undefined. It always returns undefined.
     */
    private static Object onRowClick(compass_factories_factorySessionTableRowsDesc self,
            Context cx, Scriptable _parent, Scriptable thisObj, Object[] _args)
    {
        Scriptable _new_scope;
        Object session;

        _new_scope = self.getParentScope();
        session = (_args.length < 1 ? ScriptRuntime.padArguments(_args, 1) : _args)[0];

        // For a clicked session whose ID is 42, the event is "loadScreen" with screenName
        // "session" and params {conferenceID: the value in scope, sessionID: 42}.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _new_scope, "Titanium"), "App", cx, _new_scope),
                "fireEvent", cx, _new_scope), ScriptRuntime.lastStoredScriptable(cx),
                "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
                        "screenName",
                        "params",
                }, new Object[] {
                        "session",
                        ScriptRuntime.newObjectLiteral(new Object[] {
                                "conferenceID",
                                "sessionID",
                        }, new Object[] {
                                ScriptRuntime.name(cx, _new_scope, "conferenceID"),
                                ScriptRuntime.getObjectProp(session, "ID", cx, _new_scope),
                        }, new int[] {
                                0,
                                0,
                        }, cx, _new_scope),
                }, new int[] {
                        0,
                        0,
                }, cx, _new_scope), cx, _new_scope);
        return Undefined.instance;
    }

    /**
     * CC.UI must already exist when this runs, because it is read before the builder is attached.
     * The builder gets the global scope as its parent, so each builder activation chains up to
     * globals.
     */
    private static Object runScript(compass_factories_factorySessionTableRowsDesc self,
            Context cx, Scriptable _parent, Scriptable thisObj, Object[] _args)
    {
        Scriptable _global_scope;
        Object ui;
        compass_factories_factorySessionTableRowsDesc builder;
        ScriptRuntime.initScript(self, thisObj, cx, _parent, false);
        _global_scope = _parent;
        ui = ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _global_scope, "CC"), "UI", cx, _global_scope);
        builder = new compass_factories_factorySessionTableRowsDesc(_global_scope, cx, 1);
        builder.parent = self;
        return ScriptRuntime.setObjectProp(ui, "createSessionTableRowsDesc", builder, cx);
    }

    /**
     * Entry instance with functionId 0 and no parent scope. exec and main run the installer
     * through it.
     */
    public compass_factories_factorySessionTableRowsDesc()
    {
        this.functionId = 0;
    }


    /**
     * Binds a callable role to scope as its parent scope. Ids 1, 2 and any other id all end in the
     * same initScriptFunction call.
     */
    public compass_factories_factorySessionTableRowsDesc(Scriptable scope, Context cx,
            int id)
    {
        this.functionId = id;
        switch (id) {
        case 1:
            initDefault(cx, scope);
            break;
        case 2:
            initAnonymous(cx, scope);
            break;

        default:
            initDefault(cx, scope);
            break;
        }
    }

    private final void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initAnonymous(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_factories_factorySessionTableRowsDesc(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable _parent, Scriptable thisObj,
            Object[] _args)
    {
        // Outside a top-level call, doTopCall sets one up and calls back into this method, so the
        // switch always runs inside one.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, _parent, thisObj, _args);
        }

        switch (this.functionId) {
        case 1:
            return buildRows(this, cx, _parent, thisObj, _args);
        case 2:
            return onRowClick(this, cx, _parent, thisObj, _args);

        default:
            return runScript(this, cx, _parent, thisObj, _args);
        }

    }

    /**
     * Runs the role under functionId with scope as both parent and this, and with no arguments. On
     * the no-arg instance that role is the installer.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        switch (this.functionId) {

        default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The builder has two parameters plus five variables; the handler has one slot; the installer
     * has none.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (this.functionId) {
        case 1:
            return 7;
        case 2:
            return 1;

        default:
            return 0;
        }
    }

    @Override
    public int getParamCount()
    {
        switch (this.functionId) {
        case 1:
            return 2;
        case 2:
            return 1;

        default:
            return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (this.functionId) {
        case 1:
            switch (index) {

            default:
                return false;
            }
        }

        return false;
    }

    /**
     * For the builder, index 0 falls to the default branch and is reported as sessions, followed
     * by group and the five variables in activation order. The handler's one slot is reported as
     * rowDesc. Any other role returns null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        String name = null;
        switch (this.functionId) {
        case 1:
            switch (index) {
            case 1:
                name = "group";
                break;
            case 2:
                name = "sessionRowClick";
                break;
            case 3:
                name = "rowsDesc";
                break;
            case 4:
                name = "rowDesc";
                break;
            case 5:
                name = "Nsessions";
                break;
            case 6:
                name = "j";
                break;

            default:
                name = "sessions";
            }
            break;
        case 2:
            name = "rowDesc";
            break;

        default:
            return null;
        }
        return name;
    }

}
