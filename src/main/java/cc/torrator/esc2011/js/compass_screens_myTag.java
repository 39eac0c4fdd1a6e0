/*
 * Defines the function `CC.UI.createMyTagScreen(win, _args)`, which fills a window with a "My Tag"
 * screen. The screen looks up the tag, attaches a row-descriptor builder and a refresh handler to
 * `win`, creates an extending table view fed by that builder, and adds the table to the window.
 * One class serves as the top-level script and all four inner functions, and `functionId`, fixed
 * in the constructor, decides which body `call` runs. Inner functions get `win`, `_args`, `tagID`,
 * `tag` and the section texts through the activation scope of the screen function that created
 * them. Each table refresh needs the variables set up by the screen function to still be in that
 * scope.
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

public class compass_screens_myTag extends NativeFunction implements Script {
    /**
     * Picks the body run by `call`: 0 is the top-level script, 1 the screen builder, 2 the
     * row-descriptor builder, 3 the tag-row click handler, 4 the refresh handler.
     */
    private int functionId;
    /**
     * The instance whose `runScript` created this function chain; nested functions copy it from
     * their creator, so every function made here points back to the same script object.
     */
    private compass_screens_myTag parentFunction;
    private Object[] regexps;

    /**
     * Body for id 1, called with `win` (parameter 0) and `_args` (parameter 1). Its activation
     * holds the seven locals listed by `getParamOrVarName`, and the id 2 and id 4 functions
     * created here keep that activation as their parent scope.
     */
    private static Object initScreen(compass_screens_myTag function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation's parent is the scope the function was created in (the global scope
        // passed to `runScript`), so names not bound here, such as `CC`, `Titanium` and `isBB`,
        // resolve there.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entering here is paired with `exitActivationFunction` in the finally block, so the
        // activation is popped even when a script call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // The four section header texts become activation variables so `buildRowsDesc` can
            // read them by name through its scope chain.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccPresentationsSectionText"), "Presentations", cx, activation, "ccPresentationsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccSessionsSectionText"), "Sessions", cx, activation, "ccSessionsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccPersonsSectionText"), "Persons", cx, activation, "ccPersonsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccExhibitorsSectionText"), "Exhibitors", cx, activation, "ccExhibitorsSectionText");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "title", "My Tag", cx);
            // `conferenceID` and `tagID` are copied out of `_args` before any rows are built,
            // because `buildRowsDesc` passes both to every `CC.Data.MyTags` lookup.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation, "conferenceID");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tagID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "tagID", cx, activation), cx, activation, "tagID");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tag"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Tag", cx, activation), "getTag", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tagID"), cx, activation), cx, activation, "tag");
            Object ref = ScriptRuntime.name(cx, activation, "win");
            // Creates the row builder (id 2) with this activation as its scope, so its lookups of
            // `tag`, `tagID` and the section texts see the values just set.
            Object init = new compass_screens_myTag(activation, cx, 2);
            ((compass_screens_myTag) init).parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp(ref, "loadRowsDesc", init, cx);
            Object[] propertyIds = new Object[]{"rowsDesc", "backgroundColor", "top", "left", "height", "width"};
            // Values are evaluated in array order, so the rows are built first; the rest copies
            // the content background colour from `_args.style` and the content geometry from
            // `win`.
            Object[] propertyValues = new Object[]{OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "win"), "loadRowsDesc", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "content_bgcolor", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentHeight", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation)};
            // Zero marks each of the six entries as a plain data property rather than a getter or
            // setter.
            int[] getterSetters = new int[]{0, 0, 0, 0, 0, 0};
            // Calls `CC.UI.createExtendingTableView` with the literal as its single argument and
            // stores the result on `win.tableView`, where the refresh handler later finds it.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "tableView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createExtendingTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, getterSetters, cx, activation), cx, activation), cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "tableView", cx, activation), cx, activation);
            ref = ScriptRuntime.name(cx, activation, "win");
            // The refresh handler (id 4) is attached only after `win.tableView` exists, since its
            // body dereferences that property.
            init = new compass_screens_myTag(activation, cx, 4);
            ((compass_screens_myTag) init).parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp(ref, "refresh", init, cx);
            // The analytics feature event "myTag" with an empty data object is sent only when
            // `isBB` is falsy; the screen setup above runs either way.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Analytics", cx, activation), "featureEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "myTag", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, activation), cx, activation);
            }
            // The screen function returns undefined; its effects are the properties set on `win`.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body for id 2, exposed as `win.loadRowsDesc`. It returns an array that starts with the tag
     * row and then, for each of four sections in a fixed order, a header row followed by that
     * section's item rows. For example, if the four `create…TableRowsDesc` helpers return 2, 0, 0
     * and 0 descriptors, the result holds 1 + 1 + 2 + 1 + 1 + 1 = 7 entries.
     */
    private static Object buildRowsDesc(compass_screens_myTag function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // Starts from a fresh empty array on every call, so repeated refreshes never append to
            // an earlier result.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");
            Scriptable init = ScriptRuntime.bind(cx, activation, "rowDesc");
            Object[] propertyIds = new Object[]{"create", "name", "logo", "click"};
            // `create` holds the `CC.UI.createTagTableRow` function itself, not a call to it, and
            // the label comes from `tag.name` set by the screen function. The `click` slot is left
            // null here and filled on the next line.
            Object[] propertyValues = new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createTagTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tag"), "name", cx, activation), "/images/small_tag.png", null};
            // The click handler (id 3) is created with this function's activation as its parent,
            // so its lookup of `tagID` goes through here to the screen function's activation.
            propertyValues[3] = new compass_screens_myTag(activation, cx, 3);
            ((compass_screens_myTag) propertyValues[3]).parentFunction = function.parentFunction;
            ScriptRuntime.setName(init, ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, new int[]{0, 0, 0, 0}, cx, activation), cx, activation, "rowDesc");
            // `push` changes the array in place, while the section merges below use `concat`,
            // which returns a new array, so `rowsDesc` is reassigned after each merge.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            // Each section header is a descriptor built by `CC.UI.createSectionTableRow` with the
            // section text from the screen function and an icon path; the same pattern repeats for
            // sessions, persons and exhibitors.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.name(cx, activation, "ccPresentationsSectionText"), "/images/small_presentation_section.png"}, new int[]{0, 0, 0}, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            // Section data is fetched with `tagID` first and `conferenceID` second; the same
            // argument order is used for all four `CC.Data.MyTags` getters.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentations"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "MyTags", cx, activation), "getTagPresentations", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tagID"), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation), cx, activation, "presentations");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "concat", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createPresentationTableRowsDesc", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "presentations"), cx, activation), cx, activation), cx, activation, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.name(cx, activation, "ccSessionsSectionText"), "/images/small_session_section.png"}, new int[]{0, 0, 0}, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessions"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "MyTags", cx, activation), "getTagSessions", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tagID"), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation), cx, activation, "sessions");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "concat", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSessionTableRowsDesc", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "sessions"), cx, activation), cx, activation), cx, activation, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.name(cx, activation, "ccPersonsSectionText"), "/images/small_person_section.png"}, new int[]{0, 0, 0}, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "persons"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "MyTags", cx, activation), "getTagPersons", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tagID"), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation), cx, activation, "persons");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "concat", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createPersonTableRowsDesc", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "persons"), cx, activation), cx, activation), cx, activation, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.name(cx, activation, "ccExhibitorsSectionText"), "/images/small_exhibitor_section.png"}, new int[]{0, 0, 0}, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "exhibitors"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "MyTags", cx, activation), "getTagExhibitors", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tagID"), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation), cx, activation, "exhibitors");
            // Exhibitors are turned into rows by `createInstitutionTableRowsDesc`, unlike the
            // other three sections, whose helpers are named after their own data type.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "concat", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createInstitutionTableRowsDesc", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "exhibitors"), cx, activation), cx, activation), cx, activation, "rowsDesc");
            return ScriptRuntime.name(cx, activation, "rowsDesc");
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body for id 3, the tag row's click handler. It creates no activation of its own, so every
     * name is looked up from its parent scope, the row builder's activation.
     */
    private static Object onEditTag(compass_screens_myTag function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Padding ensures `args[0]` exists, so the event parameter reads as undefined instead of
        // indexing past the array end when the handler is called with no arguments.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // Fires the app-wide "loadScreen" event, asking for the "editTag" screen with the current
        // `tagID` as its only parameter.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[]{"screenName", "params"}, new Object[]{"editTag", ScriptRuntime.newObjectLiteral(new Object[]{"tagID"}, new Object[]{ScriptRuntime.name(cx, parentScope, "tagID")}, new int[]{0}, cx, parentScope)}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Body for id 4, stored as `win.refresh`. It rebuilds the descriptors with
     * `win.loadRowsDesc()` and hands them to the table view's own `loadRowsDesc`, which is a
     * different function.
     */
    private static Object onRefresh(compass_screens_myTag function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tableView", cx, parentScope), "loadRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "loadRowsDesc", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Id 0 is the top-level script, the form `main` passes to the runner.
     */
    public compass_screens_myTag() {
        this.functionId = 0;
    }

    /**
     * Ids 1 to 4 name the inner functions. Every branch, including the default for unknown ids,
     * runs the same `initScriptFunction` setup, so only the stored id tells the functions apart.
     */
    public compass_screens_myTag(Scriptable scope, Context cx, int id) {
        this.functionId = id;
        switch (id) {
            case 1:
                initFunction1(cx, scope);
                return;
            case 2:
                initFunction2(cx, scope);
                return;
            case 3:
                initFunction3(cx, scope);
                return;
            case 4:
                initFunction4(cx, scope);
                return;
            default:
                initFunction1(cx, scope);
                return;
        }
    }

    private final void initFunction1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Top-level script body. It declares the script's names in `scope`, then publishes the screen
     * function (id 1) as `CC.UI.createMyTagScreen`, returning the assigned function as the
     * script's result.
     */
    private static Object runScript(compass_screens_myTag function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The final `false` marks this as a normal script run, not an eval.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        Object ref = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        Object init = new compass_screens_myTag(scope, cx, 1);
        ((compass_screens_myTag) init).parentFunction = function;
        return ScriptRuntime.setObjectProp(ref, "createMyTagScreen", init, cx);
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new compass_screens_myTag(), args);
    }

    /**
     * Dispatches on `functionId`; any id outside 0 to 4 runs the top-level script body, just as id
     * 0 does.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object obj;
        // Without an active top-level call, `doTopCall` sets one up and calls this method again,
        // so the switch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (this.functionId) {
            case 0:
                obj = runScript(this, cx, scope, thisObj, args);
                break;
            case 1:
                obj = initScreen(this, cx, scope, thisObj, args);
                break;
            case 2:
                obj = buildRowsDesc(this, cx, scope, thisObj, args);
                break;
            case 3:
                obj = onEditTag(this, cx, scope, thisObj, args);
                break;
            case 4:
                obj = onRefresh(this, cx, scope, thisObj, args);
                break;
            default:
                obj = runScript(this, cx, scope, thisObj, args);
                break;
        }
        return obj;
    }

    /**
     * Running the script passes `scope` as both scope and `this`, with a null argument array.
     */
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * All functions here report an empty name, so each is anonymous to the runtime.
     */
    public String getFunctionName() {
        switch (this.functionId) {
            default:
                return "";
        }
    }

    public int getLanguageVersion() {
        // Zero is Rhino's default language version.
        return 0;
    }

    /**
     * Slot counts are parameters plus local variables. For id 1, 9 = 2 parameters (`win`, `_args`)
     * + 7 locals; for id 2, 6 = 0 parameters + 6 locals; id 3 has only `e`; ids 0 and 4 have none.
     */
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 0:
                return 0;
            case 1:
                return 9;
            case 2:
                return 6;
            case 3:
                return 1;
            case 4:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Declared parameters: `win` and `_args` for the screen function, `e` for the click handler,
     * and none for the others.
     */
    public int getParamCount() {
        switch (this.functionId) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * No parameter or variable of any function here is declared constant.
     */
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 1:
                switch (index) {
                    default:
                        return false;
                }
            case 2:
                switch (index) {
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * Index 0 falls through to the default branch, so it maps to `win` for id 1 and to `rowsDesc`
     * for id 2. Id 3 returns `e` for any index, and ids 0 and 4, which have no slots, get null.
     */
    public String getParamOrVarName(int index) {
        switch (this.functionId) {
            case 1:
                switch (index) {
                    case 1:
                        return "_args";
                    case 2:
                        return "ccPresentationsSectionText";
                    case 3:
                        return "ccSessionsSectionText";
                    case 4:
                        return "ccPersonsSectionText";
                    case 5:
                        return "ccExhibitorsSectionText";
                    case 6:
                        return "conferenceID";
                    case 7:
                        return "tagID";
                    case 8:
                        return "tag";
                    default:
                        return "win";
                }
            case 2:
                switch (index) {
                    case 1:
                        return "rowDesc";
                    case 2:
                        return "presentations";
                    case 3:
                        return "sessions";
                    case 4:
                        return "persons";
                    case 5:
                        return "exhibitors";
                    default:
                        return "rowsDesc";
                }
            case 3:
                return "e";
            default:
                return null;
        }
    }
}
