/*
 * Publishes CC.UI.createSessiontypeTableRow, which turns one session-type object and a row
 * template into a row built by Gyro.UI.createContentTableRow. The function stamps CC.UI.STYLE onto
 * the session type as its style and then takes every margin, font and colour from that style. The
 * session type's name becomes both the single label and the row's filter. The logo is passed only
 * when CC.UI.SETTINGS.allow_sessiontype_avatar permits it. functionId picks the role: 0 runs the
 * top-level script that installs the function, and 1 is the function itself. call dispatches on
 * it, and the metadata getters describe each role to the runtime.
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
 * Both roles share this field layout. Adding a role means adding a case to call and to each
 * metadata getter that switches on functionId.
 */
public class compass_factories_factorySessiontypeTableRow extends NativeFunction
        implements Script
{
    /**
     * The installer sets this to the script instance that created the builder.
     */
    private compass_factories_factorySessiontypeTableRow parent;
    private Object[] regexps;
    /**
     * Role selector: 1 is the row builder, and any other value, including the 0 set by the no-arg
     * constructor, runs the installer when called.
     */
    private int functionId;

    /**
     * Called as (sessiontype, rowTemplate), it returns the new row with its filter set. It creates
     * no closures, so it keeps its arguments in Java locals. Names such as CC, Gyro and undefined
     * are looked up in its parent scope, which the installer sets to the global scope.
     */
    private static Object buildRow(compass_factories_factorySessiontypeTableRow self,
            Context cx, Scriptable _parent, Scriptable thisObj, Object[] _args)
    {
        Scriptable _new_scope;
        Object sessiontype;
        Object rowTemplate;
        Object row;
        Object logo;

        _new_scope = self.getParentScope();
        // The argument array is padded to two entries before indexing. A call that passes only the
        // session type therefore gets undefined as rowTemplate instead of an array index error.
        sessiontype = (_args.length < 2 ? ScriptRuntime.padArguments(_args, 2) : _args)[0];
        rowTemplate = (_args.length < 2 ? ScriptRuntime.padArguments(_args, 2) : _args)[1];
        // row starts as undefined, the value a JavaScript variable holds before assignment, and is
        // replaced by the builder's result below.
        row = Undefined.instance;

        // Writes to the caller's object: afterwards sessiontype.style is the current CC.UI.STYLE.
        // Every style value below is read through that property, so changing CC.UI.STYLE between
        // calls changes only rows built later. The session type also keeps this style after the
        // call returns.
        ScriptRuntime.setObjectProp(sessiontype, "style", ScriptRuntime
                .getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _new_scope,
                        "CC"), "UI", cx, _new_scope), "STYLE", cx, _new_scope), cx);
        // A logo is passed only when both tests are truthy. With the setting true and logo
        // "x.png", "x.png" is passed. With the setting false, or with a logo that is empty or
        // undefined, the global name undefined is looked up and passed instead.
        logo = (ScriptRuntime.toBoolean(ScriptRuntime
                .getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _new_scope, "CC"), "UI", cx, _new_scope),
                        "SETTINGS", cx, _new_scope), "allow_sessiontype_avatar", cx, _new_scope)) && ScriptRuntime
                .toBoolean(ScriptRuntime.getObjectProp(sessiontype, "logo", cx, _new_scope)) ? ScriptRuntime
                .getObjectProp(sessiontype, "logo", cx, _new_scope) : ScriptRuntime.name(cx,
                _new_scope, "undefined"));
        // Gyro.UI.createContentTableRow is called with Gyro.UI as this. It receives the template
        // and the chosen logo, plus one label limited to one line showing the type's name. The
        // label uses the style's row_title_size, row_title_weight and row_color. Margins,
        // linespacing, textmargin and row_separator come from the style's row_margin_top,
        // row_margin_bottom, row_text_margin_left, linespacing, constant_textmargin and
        // row_separator. selectable is fixed to true. A key missing from the style yields
        // undefined for that option rather than an error.
        row = OptRuntime
                .call1(
                        ScriptRuntime.getPropFunctionAndThis(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _new_scope,
                                        "Gyro"), "UI", cx, _new_scope), "createContentTableRow",
                                cx, _new_scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[] {
                                "row",
                                "logo",
                                "labels",
                                "marginTop",
                                "marginBottom",
                                "marginLeft",
                                "linespacing",
                                "textmargin",
                                "row_separator",
                                "selectable",
                        }, new Object[] {
                                rowTemplate,
                                logo,
                                OptRuntime
                                        .newArrayLiteral(new Object[] {
                                            ScriptRuntime
                                                    .newObjectLiteral(
                                                            new Object[] {
                                                                "nlines",
                                                                "text",
                                                                "font",
                                                                "textColor",
                                                            },
                                                            new Object[] {
                                                                    OptRuntime.oneObj,
                                                                    ScriptRuntime.getObjectProp(
                                                                            sessiontype, "name", cx,
                                                                            _new_scope),
                                                                    ScriptRuntime
                                                                            .newObjectLiteral(
                                                                                    new Object[] {
                                                                                        "fontSize",
                                                                                        "fontWeight",
                                                                                    },
                                                                                    new Object[] {
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime.getObjectProp(
                                                                                                                    sessiontype,
                                                                                                                    "style",
                                                                                                                    cx,
                                                                                                                    _new_scope),
                                                                                                            "row_title_size",
                                                                                                            cx,
                                                                                                            _new_scope),
                                                                                            ScriptRuntime
                                                                                                    .getObjectProp(
                                                                                                            ScriptRuntime.getObjectProp(
                                                                                                                    sessiontype,
                                                                                                                    "style",
                                                                                                                    cx,
                                                                                                                    _new_scope),
                                                                                                            "row_title_weight",
                                                                                                            cx,
                                                                                                            _new_scope),
                                                                                    },
                                                                                    new int[] {
                                                                                            0,
                                                                                            0,
                                                                                    }, cx,
                                                                                    _new_scope),
                                                                    ScriptRuntime.getObjectProp(
                                                                            ScriptRuntime.getObjectProp(
                                                                                    sessiontype,
                                                                                    "style", cx,
                                                                                    _new_scope),
                                                                            "row_color", cx,
                                                                            _new_scope),
                                                            },
                                                            new int[] {
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    0,
                                                            }, cx, _new_scope),
                                        }, null, 0, cx, _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "row_margin_top", cx,
                                        _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "row_margin_bottom", cx,
                                        _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "row_text_margin_left", cx,
                                        _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "linespacing", cx, _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "constant_textmargin", cx,
                                        _new_scope),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(sessiontype,
                                        "style", cx, _new_scope), "row_separator", cx, _new_scope),
                                Boolean.TRUE,
                        }, new int[] {
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                        }, cx, _new_scope), cx, _new_scope);
        // After creation, the row is tagged with filter set to the session type's name, the same
        // text shown in its label.
        ScriptRuntime.setObjectProp(row, "filter", ScriptRuntime.getObjectProp(sessiontype,
                "name", cx, _new_scope), cx);
        return row;
    }

    /**
     * Top-level script body. CC.UI must already exist, because it is read before the builder is
     * attached to it. The assignment's value becomes the script's result.
     */
    private static Object runScript(compass_factories_factorySessiontypeTableRow self,
            Context cx, Scriptable _parent, Scriptable thisObj, Object[] _args)
    {
        Scriptable _global_scope;
        Object ui;
        compass_factories_factorySessiontypeTableRow builder;
        ScriptRuntime.initScript(self, thisObj, cx, _parent, false);
        _global_scope = _parent;
        ui = ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _global_scope, "CC"), "UI", cx, _global_scope);
        // The builder's parent scope is the global scope, which is where buildRow resolves every
        // name it reads.
        builder = new compass_factories_factorySessiontypeTableRow(_global_scope, cx, 1);
        builder.parent = self;
        return ScriptRuntime.setObjectProp(ui, "createSessiontypeTableRow", builder, cx);
    }

    /**
     * Entry instance with functionId 0 and no parent scope. It is the object exec and main run.
     */
    public compass_factories_factorySessiontypeTableRow()
    {
        this.functionId = 0;
    }


    /**
     * Every id goes through the same initScriptFunction call, which makes scope the function's
     * parent scope. Only functionId differs between roles.
     */
    public compass_factories_factorySessiontypeTableRow(Scriptable scope, Context cx,
            int id)
    {
        this.functionId = id;
        initDefault(cx, scope);
    }

    private final void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands the entry instance and the command-line arguments to the Titanium script runner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_factories_factorySessiontypeTableRow(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable _parent, Scriptable thisObj,
            Object[] _args)
    {
        // Outside a top-level call, doTopCall sets one up and calls back into this method, so the
        // dispatch below always runs inside one.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, _parent, thisObj, _args);
        }

        switch (this.functionId) {
        case 1:
            return buildRow(this, cx, _parent, thisObj, _args);

        default:
            return runScript(this, cx, _parent, thisObj, _args);
        }

    }

    /**
     * Runs the role under functionId with scope as both parent and this, and with no arguments; on
     * the no-arg instance that role is the installer. runScript never reads its arguments, so the
     * null is not indexed.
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
     * The builder reports three slots, one per name that getParamOrVarName gives for indices 0 to
     * 2; the installer reports none.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (this.functionId) {
        case 1:
            return 3;

        default:
            return 0;
        }
    }

    /**
     * The builder reports two declared parameters, matching the session type and template it reads
     * from its arguments.
     */
    @Override
    public int getParamCount()
    {
        switch (this.functionId) {
        case 1:
            return 2;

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
     * For the builder, index 0 falls to the default branch and is reported as _args, index 1 as
     * row and index 2 as logo. Any other role returns null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        String name = null;
        switch (this.functionId) {
        case 1:
            switch (index) {
            case 1:
                name = "row";
                break;
            case 2:
                name = "logo";
                break;

            default:
                name = "_args";
            }
            break;

        default:
            return null;
        }
        return name;
    }

}
