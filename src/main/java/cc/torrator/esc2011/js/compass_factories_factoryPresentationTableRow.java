/*
 * Adds CC.UI.createPresentationTableRow to a JavaScript scope and runs behind it, turning a
 * presentation's data object into a Gyro content table row. One class holds three JavaScript
 * functions, chosen by functionId: 0 is the script body, 1 is the row builder and 2 is the refresh
 * closure attached to each row. Running the script (id 0) defines the builder (id 1). Each builder
 * call fills in missing fields on _args, creates the row, sets a search filter and, when an ID is
 * given, creates a FavoriteManager and a refresh closure (id 2). The closure's parent scope is
 * that call's activation, so it reaches that row's manager.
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
 * Every instance serves as both a callable function and a runnable script; call dispatches on
 * functionId, so instances differ only by that id and their parent scope.
 */
public class compass_factories_factoryPresentationTableRow extends NativeFunction
    implements Script
{
    /**
     * Shared boxed 2, used as the line count of the title and speaker labels and as the divisor
     * for the favorite icon offset.
     */
    private static Integer two = new Integer(2);

    /**
     * Body of the JavaScript row builder (functionId 1). It reads and rewrites fields of the
     * caller's _args object in place, so the caller sees the defaults filled in afterwards.
     */
    private static Object createRow(compass_factories_factoryPresentationTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation's parent is the scope this function object was created in, not the
        // caller's scope. This is why CC, Gyro and Titanium resolve through the scope that was
        // current when createPresentationTableRow was defined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Pushes the activation for this Context; the finally block must pop it on every path,
        // including exceptions, or later calls on the same Context would see a stale activation.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;

            // Truthiness follows JavaScript rules, so an empty string, 0, null or a missing time
            // all count as absent and trigger the rebuilt default.
            boolean hasTime = ScriptRuntime.toBoolean(
                    ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "time", cx));

            // Builds the text by left-to-right concatenation; day "Mon", startTime "10:00",
            // endTime "11:00", placeName "Hall" gives "Mon, 10:00 - 11:00, Hall". A missing part
            // shows up as the text "undefined".
            if (!hasTime)
            {
                // _args.time = _args.day + ', ' + _args.startTime + ' - ' + _args.endTime + ', ' + _args.placeName;
                ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, activation, "_args"),
                    "time",
                    ScriptRuntime.add(
                        ScriptRuntime.add(
                            ScriptRuntime.add(
                                ScriptRuntime.add(
                                    ScriptRuntime.add(
                                        ScriptRuntime.add(
                                                ScriptRuntime.getObjectProp(
                                                    ScriptRuntime.name(cx, activation, "_args"),
                                                    "day",
                                                    cx,
                                                    activation
                                                    ),
                                                ", "
                                            ),
                                            ScriptRuntime.getObjectProp(
                                                ScriptRuntime.name(cx, activation, "_args"),
                                                "startTime",
                                                cx,
                                                activation
                                            ),
                                            cx
                                        ),
                                        " - "
                                    ),
                                    ScriptRuntime.getObjectProp(
                                        ScriptRuntime.name(cx, activation, "_args"),
                                        "endTime",
                                        cx,
                                        activation
                                        ),
                                    cx
                                ),
                                ", "
                            ),
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "_args"),
                                "placeName",
                                cx,
                                activation
                                ),
                            cx
                        ),
                        cx
                );
            }

            // if (!_args.title) {
            boolean hasTitle = ScriptRuntime.toBoolean(
                    ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "title", cx));

            // The title is only derived when falsy; an existing title is kept even if name or code
            // are also given.
            if (!hasTitle)
            {
                // if (!_args.code) {
                boolean hasCode = ScriptRuntime.toBoolean(
                        ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "code", cx));

                // Without a code the title is just name; with one, name "Keynote" and code "K1"
                // give "Keynote [K1]".
                if (!hasCode)
                {
                    // _args.title = _args.name;
                    ScriptRuntime.setObjectProp(
                        ScriptRuntime.name(cx, activation, "_args"),
                        "title",
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "_args"),
                            "name",
                            cx,
                            activation
                        ),
                        cx
                    );
                }
                else 
                {
                    // _args.title = _args.name + ' [' + _args.code + "]";
                    ScriptRuntime.setObjectProp(
                        ScriptRuntime.name(cx, activation, "_args"),
                        "title",
                        ScriptRuntime.add(
                            ScriptRuntime.add(
                                ScriptRuntime.add(
                                    ScriptRuntime.getObjectProp(
                                        ScriptRuntime.name(cx, activation, "_args"),
                                        "name",
                                        cx,
                                        activation
                                    ),
                                    " ["
                                ),
                                ScriptRuntime.getObjectProp(
                                    ScriptRuntime.name(cx, activation, "_args"),
                                    "code",
                                    cx,
                                    activation
                                ),
                                cx
                            ),
                            "]"
                        ),
                        cx
                    );
                }
            }

            // if (!_args.speaker) {
            boolean hasSpeaker = ScriptRuntime.toBoolean(
                    ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "speaker", cx));

            // Falls back to speakerText so the third label and the filter have a speaker value; if
            // both are missing, speaker stays undefined.
            if (!hasSpeaker)
            {
                // _args.speaker = _args.speakerText;
                ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, activation, "_args"),
                    "speaker",
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "_args"),
                        "speakerText",
                        cx,
                        activation
                    ),
                    cx
                );
            }

            // _args.style = CC.UI.STYLE;
            ScriptRuntime.setObjectProp(
                ScriptRuntime.name(cx, activation, "_args"),
                "style",
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "CC"),
                        "UI",
                        cx,
                        activation
                    ),
                    "STYLE",
                    cx,
                    activation
                ),
                cx
            );

            // var row = Gyro.UI.createContentTableRow({ ... });
            ScriptRuntime.setName(
                ScriptRuntime.bind(cx, activation, "row"),
                OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "Gyro"),
                            "UI",
                            cx,
                            activation
                        ),
                        "createContentTableRow",
                        cx,
                        activation
                    ),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(
                        new Object[] { "row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable",  },
                        new Object[] { ScriptRuntime.name(cx, activation, "row"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "logo", cx, activation), org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { org.mozilla.javascript.optimizer.OptRuntime.oneObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "time", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_time_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_time_weight", cx, activation) }, new int[] {  0,  0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_color", cx, activation) }, new int[] {  0,  0,  0,  0 }, cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { two, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_title_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_title_weight", cx, activation) }, new int[] {  0,  0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_color", cx, activation) }, new int[] {  0,  0,  0,  0 }, cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { two, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "speaker", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_speaker_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_speaker_weight", cx, activation) }, new int[] {  0,  0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_color", cx, activation) }, new int[] {  0,  0,  0,  0 }, cx, activation) }, null, ( 0 ), cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_margin_top", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_margin_bottom", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "linespacing", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "constant_textmargin", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "row_separator", cx, activation), Boolean.TRUE },
                        new int[] {  0,  0,  0,  0,  0,  0,  0,  0,  0,  0 },
                        cx,
                        activation
                    ),
                    cx,
                    activation
                ),
                cx,
                activation,
                "row"
            );

            // row.filter = _args.title + ' ' +  _args.speaker + ' ' + _args.affiliation;
            ScriptRuntime.setObjectProp(
                ScriptRuntime.name(cx, activation, "row"),
                "filter",
                ScriptRuntime.add(
                    ScriptRuntime.add(
                        ScriptRuntime.add(
                            ScriptRuntime.add(
                                ScriptRuntime.getObjectProp(
                                    ScriptRuntime.name(cx, activation, "_args"),
                                    "title",
                                    cx,
                                    activation
                                ),
                                " "
                            ),
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "_args"),
                                "speaker",
                                cx,
                                activation
                            ),
                            cx
                        ),
                        " "
                    ),
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "_args"),
                        "affiliation",
                        cx,
                        activation
                    ),
                    cx
                ),
                cx
            );
            
            // if (!_args.ID) {
            boolean hasId = ScriptRuntime.toBoolean(
                    ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "ID", cx));
            
            // Without a truthy ID no favorite manager exists for this row and row.refresh is never
            // set, so callers must not assume refresh is present.
            if (!hasId)
            {
                // Titanium.API.info('favoriteManager not started because ID not set!');
                OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "Titanium"),
                            "API",
                            cx,
                            activation
                        ),
                        "info",
                        cx,
                        activation
                    ),
                    ScriptRuntime.lastStoredScriptable(cx),
                    "favoriteManager not started because ID not set!",
                    cx,
                    activation
                );    
            }
            else
            {
                // Create and start the favorite manager
                // var favoriteManager = new CC.Favorite.FavoriteManager("presentation", _args.ID);
                ScriptRuntime.setName(
                    ScriptRuntime.bind(cx, activation, "favoriteManager"),
                    ScriptRuntime.newObject(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "CC"),
                                "Favorite",
                                cx,
                                activation
                            ),
                            "FavoriteManager",
                            cx,
                            activation
                        ),
                        cx,
                        activation,
                        new Object[] {
                            "presentation",
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "_args"),
                                "ID",
                                cx,
                                activation
                            )
                        }
                    ),
                    cx,
                    activation,
                    "favoriteManager"
                );
                // favoriteManager.addFavoriteIconToRow(row, CC.UI.STYLE.row_text_margin_left / 2, 0);
                OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.name(cx, activation, "favoriteManager"),
                        "addFavoriteIconToRow",
                        cx,
                        activation
                    ),
                    ScriptRuntime.lastStoredScriptable(cx),
                    new Object[] {
                        ScriptRuntime.name(cx, activation, "row"),
                        org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(
                                        ScriptRuntime.name(cx, activation, "CC"),
                                        "UI",
                                        cx,
                                        activation
                                    ),
                                    "STYLE",
                                    cx,
                                    activation
                                ),
                                "row_text_margin_left",
                                cx,
                                activation
                            )
                        ) / ScriptRuntime.toNumber(two)),
                        org.mozilla.javascript.optimizer.OptRuntime.zeroObj
                    },
                    cx,
                    activation
                );
                // favoriteManager.setupForRow(row);
                OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.name(cx, activation, "favoriteManager"),
                        "setupForRow",
                        cx,
                        activation
                    ),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, activation, "row"),
                    cx,
                    activation
                );
                // favoriteManager.start();
                OptRuntime.callProp0(
                    ScriptRuntime.name(cx, activation, "favoriteManager"),
                    "start",
                    cx,
                    activation
                );
                // row.refresh = function (isFirst) { favoriteManager.refresh(); };
                Object row = ScriptRuntime.name(cx, activation, "row");
                // Refresh closure (functionId 2) with the current activation as parent scope. This
                // lets refreshFavorites find this call's favoriteManager by name, so each row
                // refreshes its own manager.
                compass_factories_factoryPresentationTableRow refreshFunction =
                    new compass_factories_factoryPresentationTableRow(activation, cx, 2);
                // Gives the closure the same outer function link as the row builder itself.
                refreshFunction.enclosingFunction = self.enclosingFunction;
                // Attached after start so refresh only exists on rows whose manager was created
                // and started.
                ScriptRuntime.setObjectProp(
                    row,
                    "refresh",
                    refreshFunction,
                    cx
                );
            }

            // return row;
            return ScriptRuntime.name(cx, activation, "row");
        }
        finally
        {
            // Always paired with enterActivationFunction above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of the per-row refresh closure (functionId 2); it only forwards to the captured
     * manager's refresh and returns undefined.
     */
    private static Object refreshFavorites(compass_factories_factoryPresentationTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope is the row builder's activation that created this closure, which holds
        // the favoriteManager variable.
        Scriptable parentScope = self.getParentScope();
        // Pads a call with no arguments so index 0 exists; isFirst is then undefined.
        Object isFirst = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // favoriteManager.refresh();
        OptRuntime.callProp0(
            ScriptRuntime.name(cx, parentScope, "favoriteManager"),
            "refresh",
            cx,
            parentScope
        );
        // JavaScript functions without a return statement yield undefined.
        return Undefined.instance;
    }
    /**
     * Script body (functionId 0): sets up the top-level script and installs the row builder on
     * CC.UI. It must run before any JavaScript can call CC.UI.createPresentationTableRow.
     */
    private static Object installScript(compass_factories_factoryPresentationTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares the script's top-level declarations in the given scope; the false flag marks
        // this as a normal script run rather than an eval.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        // CC.UI.createPresentationTableRow = function (_args) { ... };
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        // Builder instance (functionId 1) parented at the script scope, so every row built later
        // resolves globals such as CC and Gyro there.
        compass_factories_factoryPresentationTableRow createFunction =
            new compass_factories_factoryPresentationTableRow(scope, cx, 1);
        // Links the builder to the script instance that defined it.
        createFunction.enclosingFunction = self;
        // Returns the assigned function, which becomes the result of running the script. If CC or
        // CC.UI is missing, the lookup above fails with a script error and nothing is installed.
        return ScriptRuntime.setObjectProp(ui, "createPresentationTableRow", createFunction, cx);
    }
    /**
     * Script entry instance (functionId 0) used by main; it gets its scope when exec or call is
     * invoked, not here.
     */
    public compass_factories_factoryPresentationTableRow()
    {
        this.functionId = 0;
    }

    /**
     * Creates a nested function instance bound to the given parent scope; callers pass 1 for the
     * row builder and 2 for the refresh closure.
     */
    public compass_factories_factoryPresentationTableRow(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        // Both branches end in initScriptFunction, which sets the parent scope and prototype, so
        // the split by id has no effect on behavior.
        switch (id) {
            case 2:
                this.initRowFunction(cx, scope);
                break;
            default:
                this.initDefault(cx, scope);
                break;
        }
    }

    /**
     * Setup used for every id except 2, including the row builder.
     */
    private final void initDefault(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Setup used for the refresh closure (id 2).
     */
    private final void initRowFunction(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Lets the script be started directly; the Titanium runner receives a fresh script instance
     * and the command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_factories_factoryPresentationTableRow(), args);
    }
    /**
     * Single entry point for all three functions; the body run is picked by functionId.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                             Object[] args)
    {
        // Rhino needs a top-level call on the Context before script code runs; doTopCall sets it
        // up and calls back into this method, which then takes the switch below.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (this.functionId) {

            // Row builder, with args[0] as _args.
            case 1:
                return createRow(this, cx, scope, thisObj, args);

            case 2:
                return refreshFavorites(this, cx, scope, thisObj, args);

            // Any other id, in practice 0, runs the script body.
            default:
                return installScript(this, cx, scope, thisObj, args);

        }
    }
    /**
     * Runs the script with the scope as both scope and this; args is null, and installScript never
     * reads it.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return this.call(cx, scope, scope, null);
    }

    /**
     * Every id reports an empty name, so all three functions appear anonymous.
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {

            default:
                return "";
        }
    }
    /**
     * 0 leaves the language version unspecified.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    /**
     * Total count of parameters and local variables per function. Rhino uses it with
     * getParamOrVarName to lay out the activation: 3 for the builder (_args, row,
     * favoriteManager), 1 for the refresh closure (isFirst), 0 for the script.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 1:
                return 3;
            case 2:
                return 1;
            default:
                return 0;
        }
    }
    /**
     * Number of leading names from getParamOrVarName that take their values from call arguments;
     * for the builder that is _args and row.
     */
    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }
    /**
     * No parameter or variable of any function is declared const, so every index returns false.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 1:
                switch (index) {
                }
                break;
        }
        return false;
    }
    /**
     * Maps an activation slot index to its variable name; the row builder's activation creation
     * and name lookups such as row and favoriteManager depend on these exact names.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (this.functionId) {

            case 1:
                // Index 0 and any index other than 1 or 2 fall to the default and map to _args.
                switch (index) {
                    case 1:
                        return "row";

                    case 2:
                        return "favoriteManager";

                    default:
                        return "_args";
                }

            // For ids other than 1, the index is ignored: the refresh closure always answers
            // isFirst, the script answers null.
            default:
                switch (this.functionId) {
                    case 2: return "isFirst";
                    default: return null;
                }
        }
    }

    /**
     * Chooses which of the three function bodies and metadata answers this instance uses; it is
     * set only in the constructors.
     */
    private int functionId;
    private Object[] reserved;
    /**
     * Outer function instance: the script sets itself here on the builder, and each refresh
     * closure copies the builder's value.
     */
    private compass_factories_factoryPresentationTableRow enclosingFunction;
}
