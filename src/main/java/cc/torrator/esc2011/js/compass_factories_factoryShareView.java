/*
 * Builds the share screen for an item and registers its two factories on the global CC.UI
 * namespace as Rhino functions. One class serves every function: functionId selects which body
 * `call` runs. The top-level body, id 0, creates the namespace and installs
 * `CC.UI.ShareView.loadShareRowsDesc` (id 1) and `CC.UI.createShareView` (id 5). `createShareView`
 * builds a Titanium view that holds a table of row descriptors from `loadShareRowsDesc`, plus
 * optional Facebook and Twitter login controls. Click handlers (ids 2, 3, 4 and 6) are created per
 * call with that call's activation as their parent scope. They read `objectClass`, `objectID` or
 * `twitterLoginButtonLabel` from that scope, and `shareManager` from the scopes around it.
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

/**
 * Compiled script that defines CC.UI.ShareView.loadShareRowsDesc and CC.UI.createShareView.
 * Each instance stands for one script function, selected by functionId.
 */
public class compass_factories_factoryShareView extends NativeFunction
                                     implements Script
{

    /**
     * Points at the top-level script instance that created this function. `topLevel` sets it on
     * ids 1 and 5, and each nested handler copies it from its creator, so every function built
     * from one script run shares the same value.
     */
    private compass_factories_factoryShareView outerView;
    private Object[] regExps;

    /**
     * The no-argument form leaves functionId at 0. `call` has no case for 0, so running this
     * instance always takes the top-level path that sets up the CC.UI members.
     */
    public compass_factories_factoryShareView()
    {
        functionId = 0;
    }

    /**
     * Hands a fresh top-level instance to the Titanium script runner, so the namespace setup runs
     * as a standalone script.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_factories_factoryShareView(), args);
    }

    /**
     * Creates one nested function instance bound to `scope`. That scope becomes its parent scope,
     * which is where its body later resolves free names. Any id from 1 to 6 gets the same
     * initialisation, and the default branch covers any other id the same way; functionId alone
     * decides the behaviour.
     */
    public compass_factories_factoryShareView(Scriptable scope, Context _x_cntx, int id)
    {
        functionId = id;
        switch (id) {
            case 1:
            default:
                initBuildRowsDesc(_x_cntx, scope);
                break;

            case 2:
                initShareByEmail(_x_cntx, scope);
                break;

            case 3:
                initShareByFacebook(_x_cntx, scope);
                break;

            case 4:
                initShareByTwitter(_x_cntx, scope);
                break;

            case 5:
                initBuildShareView(_x_cntx, scope);
                break;

            case 6:
                initTwitterLoginClick(_x_cntx, scope);
                break;

        }
    }

    /**
     * Selects the body `call` runs and the answers the metadata methods give: 0 is the top-level
     * script, 1 loads the row descriptors, 2 to 4 are the email, Facebook and Twitter share
     * handlers, 5 builds the view, and 6 is the Twitter login click handler.
     */
    private int functionId;

    /**
     * Each init method only calls `initScriptFunction`, which attaches the function to its scope.
     * They are kept separate so each id has its own entry point.
     */
    private final void initBuildRowsDesc(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    private final void initShareByEmail(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    private final void initShareByFacebook(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    private final void initShareByTwitter(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    private final void initBuildShareView(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    private final void initTwitterLoginClick(Context _x_cntx, Scriptable scope)
    {
        initScriptFunction(_x_cntx, scope);
    }

    /**
     * Running the instance as a script is a call with the scope as `this` and null arguments; the
     * top-level body never reads its arguments.
     */
    @Override
    public final Object exec(Context _x_cntx, Scriptable _x_scope)
    {
        return call(_x_cntx, _x_scope, _x_scope, null);
    }

    /**
     * Single entry point for every id. It first makes sure a Rhino top-level call is active, then
     * dispatches on functionId to the matching static body.
     */
    @Override
    public final Object call(Context _x_cntx, Scriptable _x_scope,
                             Scriptable _x_thisObj, Object _x_args[])
    {
        // Outside an active top call, doTopCall sets one up and calls back into this method. On
        // that second pass hasTopCall is true and the switch below runs.
        if (!ScriptRuntime.hasTopCall(_x_cntx)) {
            return ScriptRuntime.doTopCall(this, _x_cntx, _x_scope, _x_thisObj, _x_args);
        }

        // The `this` instance is passed on as `_x_fn`, so each body can reach its own parent scope
        // and its `outerView`.
        switch (functionId) {

            case 1:
                return buildRowsDesc(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

            case 2:
                return shareByEmailHandler(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

            case 3:
                return shareByFacebookHandler(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

            case 4:
                return shareByTwitterHandler(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

            case 5:
                return buildShareView(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

            case 6:
                return twitterLoginClickHandler(this, _x_cntx, _x_scope, _x_thisObj, _x_args);

        }


        // Reached only when functionId matches no case, which in practice means 0, from the
        // no-argument constructor.
        return topLevel(this, _x_cntx, _x_scope, _x_thisObj, _x_args);
    }

    /**
     * Returns 0, Rhino's default language version.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Declared parameter counts: loadShareRowsDesc takes four (titleText, titleLogo, objectClass,
     * objectID), each handler takes one event, and createShareView takes one options object. Rhino
     * uses these counts when it builds the activation.
     */
    @Override
    public int getParamCount()
    {
        switch (functionId) {

            case 1:
                return 4;

            case 2:
                return 1;

            case 3:
                return 1;

            case 4:
                return 1;

            case 5:
                return 1;

            case 6:
                return 1;

        }

        return 0;
    }

    /**
     * Parameters plus locals for each body. id 1 has 4 parameters and 6 locals (the four text
     * strings, rowsDesc and rowDesc), so 10. id 5 has `_args` plus six view locals, so 7. The
     * handlers have only `e`.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId) {

            case 1:
                return 10;

            case 2:
                return 1;

            case 3:
                return 1;

            case 4:
                return 1;

            case 5:
                return 7;

            case 6:
                return 1;

        }

        return 0;
    }

    /**
     * Maps an activation slot to its name, and the order must match getParamAndVarCount and the
     * argument order callers use. Parameters come first, then locals.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch (functionId) {

            case 1:
                switch (index) {

                    case 1:
                        return "titleLogo";

                    case 2:
                        return "objectClass";

                    case 3:
                        return "objectID";

                    case 4:
                        return "ccShareSectionText";

                    case 5:
                        return "ccShareMailText";

                    case 6:
                        return "ccShareFacebookText";

                    case 7:
                        return "ccShareTwitterText";

                    case 8:
                        return "rowsDesc";

                    case 9:
                        return "rowDesc";

                }

                // Index 0 for id 1, and any index not listed above, falls through to the first
                // parameter, titleText. buildShareView passes `_args.titleText` in this position.
                return "titleText";

            case 2:
                return "e";

            case 3:
                return "e";

            case 4:
                return "e";

            case 5:
                switch (index) {

                    case 1:
                        return "shareView";

                    case 2:
                        return "shareTableView";

                    case 3:
                        return "facebookLogin";

                    case 4:
                        return "twitterLoginButton";

                    case 5:
                        return "twitterLoginButtonIcon";

                    case 6:
                        return "twitterLoginButtonLabel";

                }

                // Index 0 for id 5 is the single options argument. Its height, width, titleText,
                // titleLogo, objectClass and objectID properties drive the layout and the rows.
                return "_args";

            case 6:
                return "e";

        }

        return null;
    }

    /**
     * No parameter or local is declared const in any body, so every index reports false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {

            case 1:
                switch (index) {

                }

                return false;

            case 5:
                switch (index) {

                }

                return false;

        }

        return false;
    }

    /**
     * Every function here is anonymous; the functions are reached only through the CC.UI
     * properties they are stored in.
     */
    @Override
    public String getFunctionName()
    {
        switch (functionId) {
        }

        return "";
    }

    /**
     * zIndex for the Facebook login button and the Twitter login control. It is below TOP_ZINDEX
     * so the icon and label given 8 stack above the control.
     */
    private static Integer BUTTON_ZINDEX = 6;
    /**
     * Divisor used to centre the Twitter icon and label. With a text left margin of 40 and a
     * button height of 36, the icon centre is (20, 18).
     */
    private static Integer HALF = 2;
    /**
     * Stacking value for the Twitter icon and label, above the button's 6.
     */
    private static Integer TOP_ZINDEX = 8;
    /**
     * Right inset of the Twitter label inside the login control.
     */
    private static Integer LABEL_RIGHT_MARGIN = 5;

    /**
     * Top-level script body. It ensures that CC and CC.UI exist without replacing them if they are
     * already defined, then installs this file's two factories. It returns the function stored in
     * `CC.UI.createShareView`, since that assignment is the last expression.
     */
    private static Object topLevel(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_fp, Object _x_args[])
    {
        // Sets up the script's top-level declarations in the given scope before any statement
        // below reads or writes names.
        ScriptRuntime.initScript(_x_fn, _x_fp, _x_cntx, _x_scope, false);
        Object _x_retval = Undefined.instance;
        // CC = CC || {}
        ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(_x_scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], _x_cntx, _x_scope) : ScriptRuntime.name(_x_cntx, _x_scope, "CC"), _x_cntx, _x_scope, "CC");
        // CC.UI = CC.UI || {}
        ScriptRuntime.setObjectProp(ScriptRuntime.name(_x_cntx, _x_scope, "CC"), "UI", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(_x_cntx, _x_scope, "CC"), "UI", _x_cntx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], _x_cntx, _x_scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_scope, "CC"), "UI", _x_cntx, _x_scope), _x_cntx);
        // CC.UI is read again after the defaulting above, so it is either the existing object or
        // the new empty one.
        Object ccUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_scope, "CC"), "UI", _x_cntx, _x_scope);
        Object[] shareViewKeys = {"loadShareRowsDesc"};
        Object[] shareViewValues = new Object[1];
        // The loader gets the global scope as its parent, so within its body `CC`, `shareManager`
        // and `isBB` resolve through global lookup.
        compass_factories_factoryShareView rowsDescFunction = new compass_factories_factoryShareView(_x_scope, _x_cntx, 1);
        rowsDescFunction.outerView = _x_fn;
        shareViewValues[0] = rowsDescFunction;
        // Each run replaces `CC.UI.ShareView` with a new object literal, so any other properties
        // set earlier on ShareView are lost.
        ScriptRuntime.setObjectProp(ccUi, "ShareView", ScriptRuntime.newObjectLiteral(shareViewKeys, shareViewValues, new int[]{0}, _x_cntx, _x_scope), _x_cntx);
        Object ccUiForCreate = ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_scope, "CC"), "UI", _x_cntx, _x_scope);
        // The view factory is also parented to the global scope. Its activation becomes the parent
        // of the Twitter click handler it creates.
        compass_factories_factoryShareView shareViewFunction = new compass_factories_factoryShareView(_x_scope, _x_cntx, 5);
        shareViewFunction.outerView = _x_fn;
        return ScriptRuntime.setObjectProp(ccUiForCreate, "createShareView", shareViewFunction, _x_cntx);
    }

    /**
     * Body of `loadShareRowsDesc(titleText, titleLogo, objectClass, objectID)`. It returns an
     * array of row descriptors whose `create` member is a CC.UI row factory. The order is a title
     * row, a "Share" section row, then one row for each channel `shareManager` enables: email
     * always when enabled, Facebook and Twitter only when `isBB` is falsy. With all three enabled
     * and isBB false the array has 5 entries; with only email enabled and isBB true it has 3.
     */
    static private Object buildRowsDesc(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_thisObj, Object _x_args[])
    {
        // A fresh activation per call holds the parameters and locals. The share handlers created
        // below keep it as their parent, so each row's click sees the objectClass and objectID
        // from this particular call.
        Scriptable _x_fp = ScriptRuntime.createFunctionActivation(_x_fn, _x_fn.getParentScope(), _x_args);
        ScriptRuntime.enterActivationFunction(_x_cntx, _x_fp);
        try {
            // The four display strings are stored as locals and not inlined, so the rows below
            // read them by name from the activation.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "ccShareSectionText"), "Share", _x_cntx, _x_fp, "ccShareSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "ccShareMailText"), "Share via Email", _x_cntx, _x_fp, "ccShareMailText");
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "ccShareFacebookText"), "Share via Facebook", _x_cntx, _x_fp, "ccShareFacebookText");
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "ccShareTwitterText"), "Share via Twitter", _x_cntx, _x_fp, "ccShareTwitterText");
            // The array starts empty on every call, so descriptors never carry over between calls.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowsDesc");
            // `rowDesc` is rebound for each row before it is pushed. Push stores the object
            // reference, so rebinding afterwards leaves earlier entries unchanged.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create","name","icon"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createTitleTableRow", _x_cntx, _x_fp),ScriptRuntime.name(_x_cntx, _x_fp, "titleText"),ScriptRuntime.name(_x_cntx, _x_fp, "titleLogo")}, new int[]{0,0,0}, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc"), "push", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "rowDesc"), _x_cntx, _x_fp);
            // The section row uses `text` and `logo` keys where the title row uses `name` and
            // `icon`. Each key set is what that row's create function reads.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create","text","logo"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createSectionTableRow", _x_cntx, _x_fp),ScriptRuntime.name(_x_cntx, _x_fp, "ccShareSectionText"),"/images/small_share_section.png"}, new int[]{0,0,0}, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc"), "push", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "rowDesc"), _x_cntx, _x_fp);
            // The channel flags are read from `shareManager` at call time, so changing a flag
            // affects the next call and not arrays already returned. A missing flag is undefined
            // and counts as false.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "emailEnabled", _x_cntx))) {
                Scriptable rowDescScope = ScriptRuntime.bind(_x_cntx, _x_fp, "rowDesc");
                Object[] rowKeys = {"create", "name", "logo", "click"};
                Object[] rowValues = new Object[4];
                rowValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createShareTableRow", _x_cntx, _x_fp);
                rowValues[1] = ScriptRuntime.name(_x_cntx, _x_fp, "ccShareMailText");
                rowValues[2] = "/images/small_shareViaEmail.png";
                // Email click handler, parented to this activation so that it reads objectClass
                // and objectID from here.
                compass_factories_factoryShareView clickHandler = new compass_factories_factoryShareView(_x_fp, _x_cntx, 2);
                clickHandler.outerView = _x_fn.outerView;
                rowValues[3] = clickHandler;
                ScriptRuntime.setName(rowDescScope, ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[] { 0, 0, 0, 0 }, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc"), "push", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "rowDesc"), _x_cntx, _x_fp);
            }
            // Facebook is added only when enabled and `isBB` is falsy. The same condition in
            // buildShareView decides whether a Facebook login button is shown, so the row and the
            // button appear together.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "facebookEnabled", _x_cntx, _x_fp)) && !ScriptRuntime.toBoolean(ScriptRuntime.name(_x_cntx, _x_fp, "isBB"))) {
                Scriptable rowDescScope = ScriptRuntime.bind(_x_cntx, _x_fp, "rowDesc");
                Object[] rowKeys = {"create", "name", "logo", "click"};
                Object[] rowValues = new Object[4];
                rowValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createShareTableRow", _x_cntx, _x_fp);
                rowValues[1] = ScriptRuntime.name(_x_cntx, _x_fp, "ccShareFacebookText");
                rowValues[2] = "/images/small_shareViaFacebook.png";
                compass_factories_factoryShareView clickHandler = new compass_factories_factoryShareView(_x_fp, _x_cntx, 3);
                clickHandler.outerView = _x_fn.outerView;
                rowValues[3] = clickHandler;
                ScriptRuntime.setName(rowDescScope, ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[]{0,0,0,0}, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc"), "push", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "rowDesc"), _x_cntx, _x_fp);
            }
            // Twitter uses the same enabled-and-not-isBB rule as Facebook, and the same rule
            // guards the Twitter login control in buildShareView.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "twitterEnabled", _x_cntx, _x_fp)) && !ScriptRuntime.toBoolean(ScriptRuntime.name(_x_cntx, _x_fp, "isBB"))) {
                Scriptable rowDescScope = ScriptRuntime.bind(_x_cntx, _x_fp, "rowDesc");
                Object[] rowKeys = {"create", "name", "logo", "click"};
                Object[] rowValues = new Object[4];
                rowValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createShareTableRow", _x_cntx, _x_fp);
                rowValues[1] = ScriptRuntime.name(_x_cntx, _x_fp, "ccShareTwitterText");
                rowValues[2] = "/images/small_shareViaTwitter.png";
                compass_factories_factoryShareView clickHandler = new compass_factories_factoryShareView(_x_fp, _x_cntx, 4);
                clickHandler.outerView = _x_fn.outerView;
                rowValues[3] = clickHandler;
                ScriptRuntime.setName(rowDescScope, ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[]{0,0,0,0}, _x_cntx, _x_fp), _x_cntx, _x_fp, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc"), "push", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "rowDesc"), _x_cntx, _x_fp);
            }
            // Returns the array the activation holds.
            return ScriptRuntime.name(_x_cntx, _x_fp, "rowsDesc");
        }
        finally {
            // Runs even when a lookup or push throws, so the activation entered above is always
            // popped and the context's activation stack stays balanced.
            ScriptRuntime.exitActivationFunction(_x_cntx);
        }
    }

    /**
     * Row click handler for email. It calls `shareManager.shareByEmail(objectClass, objectID)`,
     * with both values taken from the loadShareRowsDesc activation it was created in, and returns
     * undefined.
     */
    private static Object shareByEmailHandler(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_fp, Object _x_args[])
    {
        Scriptable sharedScope = _x_fn.getParentScope();
        Object e;
        // A click with no event argument is padded so `e` becomes undefined rather than an index
        // error.
        if (_x_args.length < 1) {
            Object _x_args_copy[] = ScriptRuntime.padArguments(_x_args, 1);
            e =  _x_args_copy[0];
        }
        else
            e = _x_args[0];

        // Names are resolved through `sharedScope`, the creating activation, and not the caller's
        // scope. That is how one handler stays tied to one item.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, sharedScope, "shareManager"), "shareByEmail", _x_cntx, sharedScope), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, sharedScope, "objectClass"), ScriptRuntime.name(_x_cntx, sharedScope, "objectID"), _x_cntx, sharedScope);
        return Undefined.instance;
    }

    /**
     * Facebook row handler; the same pattern as the email handler but it calls
     * `shareManager.shareByFacebook(objectClass, objectID)`.
     */
    private static Object shareByFacebookHandler(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_fp, Object _x_args[])
    {
        Scriptable sharedScope = _x_fn.getParentScope();
        Object e;
        if (_x_args.length < 1) {
            Object _x_args_copy[] = ScriptRuntime.padArguments(_x_args, 1);
            e =  _x_args_copy[0];
        }
        else
            e = _x_args[0];

        // objectClass and objectID come from the activation of the loadShareRowsDesc call that
        // built this row.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, sharedScope, "shareManager"), "shareByFacebook", _x_cntx, sharedScope), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, sharedScope, "objectClass"), ScriptRuntime.name(_x_cntx, sharedScope, "objectID"), _x_cntx, sharedScope);
        return Undefined.instance;
    }


    /**
     * Twitter row handler; it calls `shareManager.shareByTwitter(objectClass, objectID)` and
     * returns undefined.
     */
    private static Object shareByTwitterHandler(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_fp, Object _x_args[])
    {
        Scriptable sharedScope = _x_fn.getParentScope();
        Object e;
        if (_x_args.length < 1) {
            Object _x_args_copy[] = ScriptRuntime.padArguments(_x_args, 1);
            e =  _x_args_copy[0];
        }
        else
            e = _x_args[0];

        // Lookups go through the creating activation, so two tables built for different items call
        // shareByTwitter with their own ids.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, sharedScope, "shareManager"), "shareByTwitter", _x_cntx, sharedScope), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, sharedScope, "objectClass"), ScriptRuntime.name(_x_cntx, sharedScope, "objectID"), _x_cntx, sharedScope);
        return Undefined.instance;
    }

    /**
     * Body of `createShareView(_args)`. It creates a container view sized by `_args.height` and
     * `_args.width`, fills it with an extending table view of share rows, and conditionally adds a
     * Facebook login button and a Twitter login/logout control. It returns the container. The
     * positions of the table and of both controls are offsets taken from `_args.height` with
     * values from `CC.UI.STYLE`.
     */
    private static Object buildShareView(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_thisObj, Object _x_args[])
    {
        // The activation holds `_args` and the six view locals. The Twitter click handler created
        // below keeps it as its parent so it can find `twitterLoginButtonLabel`.
        Scriptable _x_fp = ScriptRuntime.createFunctionActivation(_x_fn, _x_fn.getParentScope(), _x_args);
        ScriptRuntime.enterActivationFunction(_x_cntx, _x_fp);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            Callable addListener;
            Scriptable listenerThis;
            // Container view. Its background is `CC.UI.STYLE.content_bgcolor`, and its height and
            // width are copied from `_args` unchanged.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "shareView"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "UI", _x_cntx, _x_fp), "createView", _x_cntx, _x_fp),
                            ScriptRuntime.lastStoredScriptable(_x_cntx),
                            ScriptRuntime.newObjectLiteral(
                                    new Object[]{"backgroundColor", "height", "width"},
                                    new Object[] {
                                            ScriptRuntime.getObjectProp(
                                                    ScriptRuntime.getObjectProp(
                                                            ScriptRuntime.getObjectProp(
                                                                    ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp),
                                                            "STYLE", _x_cntx, _x_fp), "content_bgcolor", _x_cntx, _x_fp),
                                            ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "height", _x_cntx, _x_fp),
                                            ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "width", _x_cntx, _x_fp)
                                    }, new int[]{0, 0, 0},_x_cntx, _x_fp),
                            _x_cntx, _x_fp),
                    _x_cntx, _x_fp, "shareView");
            // The table's rows come from calling `CC.UI.ShareView.loadShareRowsDesc` as looked up
            // now, so a replaced loader is used. Height is `_args.height - STYLE.table_bottom`,
            // for example 480 - 60 = 420, with top and left 0. A non-numeric height gives NaN.
            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "shareTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "createExtendingTableView", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.newObjectLiteral(new Object[]{"rowsDesc","backgroundColor","height","width","top","left"}, new Object[]{OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "ShareView", _x_cntx, _x_fp), "loadShareRowsDesc", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "titleText", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "titleLogo", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "objectClass", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "objectID", _x_cntx, _x_fp)}, _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "content_bgcolor", _x_cntx, _x_fp),OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "height", _x_cntx, _x_fp)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "table_bottom", _x_cntx, _x_fp))),ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "width", _x_cntx, _x_fp),OptRuntime.zeroObj,OptRuntime.zeroObj}, new int[]{0,0,0,0,0,0}, _x_cntx, _x_fp), _x_cntx, _x_fp), _x_cntx, _x_fp, "shareTableView");
            // The table is added first; the login controls added later sit over its bottom area
            // using their zIndex.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "shareView"), "add", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "shareTableView"), _x_cntx, _x_fp);
            // The same enabled-and-not-isBB condition as the Facebook share row.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "facebookEnabled", _x_cntx, _x_fp)) && !ScriptRuntime.toBoolean(ScriptRuntime.name(_x_cntx, _x_fp, "isBB"))) {
                {//process facebook controls
                        // Facebook login button placed at `_args.height -
                        // STYLE.facebook_button_bottom` from the top; for example 480 - 50 gives
                        // top 430.
                        ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "facebookLogin"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "Facebook", _x_cntx, _x_fp), "createLoginButton", _x_cntx, _x_fp),ScriptRuntime.lastStoredScriptable(_x_cntx),ScriptRuntime.newObjectLiteral(new Object[]{"top","style","zIndex"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "height", _x_cntx, _x_fp)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "facebook_button_bottom", _x_cntx, _x_fp))),"wide", BUTTON_ZINDEX},new int[]{0,0,0}, _x_cntx, _x_fp),_x_cntx, _x_fp),_x_cntx, _x_fp, "facebookLogin");
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "shareView"), "add", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "facebookLogin"), _x_cntx, _x_fp);
                }
            }


            // Twitter controls appear under the same condition as the Twitter share row.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "twitterEnabled", _x_cntx, _x_fp)) && !ScriptRuntime.toBoolean(ScriptRuntime.name(_x_cntx, _x_fp, "isBB")))
            {//process twitter
                // Loose equality against "android" selects which kind of control is built. Both
                // branches bind the same `twitterLoginButton` local, so the code after them works
                // with either.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "Platform", _x_cntx, _x_fp), "osname", _x_cntx, _x_fp), "android"))
                {//android: a focusable view stands in for the button
                            // On Android the control is a plain view with focusable true and
                            // separate focused and selected background colours, so it still shows
                            // press feedback. Its top is `_args.height -
                            // STYLE.twitter_button_bottom`.
                            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "twitterLoginButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "UI", _x_cntx, _x_fp), "createView", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.newObjectLiteral(new Object[]{"top","height","width","zIndex","backgroundColor","focusable","backgroundFocusedColor","backgroundSelectedColor","backgroundImage","borderColor","borderWidth","borderRadius"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "height", _x_cntx, _x_fp)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bottom", _x_cntx, _x_fp))),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_height", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_width", _x_cntx, _x_fp),BUTTON_ZINDEX ,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bgcolor", _x_cntx, _x_fp),Boolean.TRUE ,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bgcolor_focused", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bgcolor_selected", _x_cntx, _x_fp),"none","#444",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_border_size", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_border_radius", _x_cntx, _x_fp)},new int[]{0,0,0,0,0,0,0,0,0,0,0,0}, _x_cntx, _x_fp),_x_cntx, _x_fp),_x_cntx, _x_fp, "twitterLoginButton");
                }
                else
                {//not android
                            // On other platforms a real button is created with the same geometry,
                            // zIndex and border styling, but without the focus and selection
                            // colour properties.
                            ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "twitterLoginButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "UI", _x_cntx, _x_fp), "createButton", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.newObjectLiteral(new Object[]{"top","height","width","zIndex","backgroundColor","backgroundImage","borderColor","borderWidth","borderRadius"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "_args"), "height", _x_cntx, _x_fp)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bottom", _x_cntx, _x_fp))),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_height", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_width", _x_cntx, _x_fp),BUTTON_ZINDEX,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_bgcolor", _x_cntx, _x_fp),"none","#444",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_border_size", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_border_radius", _x_cntx, _x_fp)},new int[]{0,0,0,0,0,0,0,0,0}, _x_cntx, _x_fp),_x_cntx, _x_fp),_x_cntx, _x_fp, "twitterLoginButton");
                }

                // Twitter icon, centred in the left margin of the button
                ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "twitterLoginButtonIcon"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "UI", _x_cntx, _x_fp), "createView", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage","height","width","center","zindex"}, new Object[]{"/images/small_shareViaTwitter.png",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_icon_height", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_icon_width", _x_cntx, _x_fp),ScriptRuntime.newObjectLiteral(new Object[]{"x","y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_text_margin_left", _x_cntx, _x_fp)) / ScriptRuntime.toNumber(HALF)),OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_height", _x_cntx, _x_fp)) / ScriptRuntime.toNumber(HALF))}, new int[]{0,0},_x_cntx, _x_fp),TOP_ZINDEX}, new int[]{0,0,0,0,0}, _x_cntx, _x_fp),_x_cntx, _x_fp),_x_cntx, _x_fp, "twitterLoginButtonIcon");

                // The icon is a child of the login control, so its centre coordinates are relative
                // to the control and not to the share view.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButton"), "add", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButtonIcon"), _x_cntx, _x_fp);
                // Login/Logout label of the button
                ScriptRuntime.setName(ScriptRuntime.bind(_x_cntx, _x_fp, "twitterLoginButtonLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "Titanium"), "UI", _x_cntx, _x_fp), "createLabel", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.newObjectLiteral(new Object[]{"text","font","height","width","center","left","right","color","zindex"}, new Object[]{"myText",ScriptRuntime.newObjectLiteral(new Object[]{"fontSize","fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_text_size", _x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_text_weight", _x_cntx, _x_fp)}, new int[]{0,0},_x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_height", _x_cntx, _x_fp),"auto",ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_height", _x_cntx, _x_fp)) / ScriptRuntime.toNumber(HALF))}, new int[]{0},_x_cntx, _x_fp),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_text_margin_left", _x_cntx, _x_fp),LABEL_RIGHT_MARGIN,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "CC"), "UI", _x_cntx, _x_fp), "STYLE", _x_cntx, _x_fp), "twitter_button_color", _x_cntx, _x_fp),TOP_ZINDEX}, new int[]{0,0,0,0,0,0,0,0,0}, _x_cntx, _x_fp),_x_cntx, _x_fp),_x_cntx, _x_fp, "twitterLoginButtonLabel");
                // The label sits between the text left margin and a right inset of 5, vertically
                // centred at half the button height. Its initial text is replaced just below.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButton"), "add", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButtonLabel"), _x_cntx, _x_fp);
                // The starting text reflects `shareManager.twitterAuthorized()` at build time:
                // falsy shows "Login", truthy shows "Logout". The click handler relies on this
                // text to decide what to do.
                if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(_x_cntx, _x_fp, "shareManager"), "twitterAuthorized", _x_cntx, _x_fp))) {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButtonLabel"), "text", "Login", _x_cntx);
                }
                else
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButtonLabel"), "text", "Logout", _x_cntx);
                }
                // Getting the function and its `this` in two steps keeps `addEventListener` bound
                // to the login control when it is called below.
                addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButton"), "addEventListener", _x_cntx, _x_fp);
                listenerThis = ScriptRuntime.lastStoredScriptable(_x_cntx);
                // The click handler is parented to this activation, so it finds this call's
                // `twitterLoginButtonLabel`, including when several share views exist.
                compass_factories_factoryShareView clickHandler = new compass_factories_factoryShareView(_x_fp,_x_cntx,6);
                clickHandler.outerView=_x_fn.outerView;
                OptRuntime.call2(addListener,listenerThis,"click",clickHandler,_x_cntx, _x_fp);
                // The login control is added to the container only after its icon, label and
                // listener are attached.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_x_cntx, _x_fp, "shareView"), "add", _x_cntx, _x_fp), ScriptRuntime.lastStoredScriptable(_x_cntx), ScriptRuntime.name(_x_cntx, _x_fp, "twitterLoginButton"), _x_cntx, _x_fp);
            }//process twitter
            // Returns the container view held in the activation.
            return ScriptRuntime.name(_x_cntx, _x_fp, "shareView");
        }
        finally {
            ScriptRuntime.exitActivationFunction(_x_cntx);
        }
    }

    /**
     * Click handler for the Twitter login control. It flips between authorize and deauthorize
     * based on the label's current text, then swaps the label. It returns undefined.
     */
    private static Object twitterLoginClickHandler(compass_factories_factoryShareView _x_fn, Context _x_cntx, Scriptable _x_scope, Scriptable _x_thisObj, Object _x_args[])
    {
        // The parent scope is the buildShareView activation, where `twitterLoginButtonLabel`
        // lives.
        Scriptable sharedScope = _x_fn.getParentScope();
        Object e;
        if (_x_args.length < 1) {
            Object _x_args_copy[] = ScriptRuntime.padArguments(_x_args, 1);
            e =  _x_args_copy[0];
        }
        else
            e = _x_args[0];

        // toggles the Twitter authorization according to the label text
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(_x_cntx, sharedScope, "twitterLoginButtonLabel"), "text", _x_cntx, sharedScope), "Login"))
        {
            // Any text other than "Login" is treated as the logged-in state. The return value of
            // `twitterDeauthorize` is not read, so the label switches to "Login" as soon as the
            // call returns.
            OptRuntime.callProp0(ScriptRuntime.name(_x_cntx, sharedScope, "shareManager"), "twitterDeauthorize", _x_cntx, sharedScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(_x_cntx, sharedScope, "twitterLoginButtonLabel"), "text", "Login", _x_cntx);
        }
        else
        {
            // The label switches to "Logout" right after `twitterAuthorize` returns, whatever that
            // call did.
            OptRuntime.callProp0(ScriptRuntime.name(_x_cntx, sharedScope, "shareManager"), "twitterAuthorize", _x_cntx, sharedScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(_x_cntx, sharedScope, "twitterLoginButtonLabel"), "text", "Logout", _x_cntx);
        }

        return Undefined.instance;
    }
}
