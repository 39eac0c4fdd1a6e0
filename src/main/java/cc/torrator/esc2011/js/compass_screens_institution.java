/*
 * Registers a builder for an institution detail screen (exhibitor, sponsor or plain institution)
 * on the JavaScript global CC.UI, and supplies the tab views that screen shows. One Java class
 * stands for the top-level script and for eight anonymous JavaScript functions, and each instance
 * carries a functionId that picks both its initializer in the constructor and its body in call.
 * Running the script (id 0) stores an id-1 function as CC.UI.createInstitutionScreen. Calling that
 * function with a window and an args object loads the institution, sets labels and the window
 * title, and attaches view loaders (ids 2 and 4 to 7) to the window. It then builds a tab bar and
 * installs win.refresh (id 8). Nested functions take the creating activation as their parent
 * scope, so the loaders read win, institution, tabHeight and the label variables bound by the
 * screen function, and they work only after that function has bound them.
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
 * Acts both as a Rhino Script, run through exec, and as a callable JavaScript function object
 * through call. Which of the nine bodies runs depends only on functionId, so a new body needs a
 * new id in the constructor switch, in call, and in every metadata switch (param count, var count,
 * var names).
 */
public class compass_screens_institution extends NativeFunction implements Script
{
    /**
     * Points each nested function at the top-level script instance: runScript sets it to self, and
     * every function created later copies self.enclosing, so the same instance propagates through
     * ids 1 to 8.
     */
    private compass_screens_institution enclosing;
    private Object[] regExps;
    /**
     * Selects the body and metadata of this instance. The id is 0 for the top-level script (set by
     * the no-arg constructor) and 1 to 8 for the anonymous functions created by runScript,
     * initScreen and buildRowsView.
     */
    private int functionId;

    /**
     * Builds a function instance whose parent scope is the given scope, which is the activation or
     * top-level scope that name lookups inside the body will climb from.
     */
    public compass_screens_institution(Scriptable scope, Context context, int id)
    {
        // The id is stored before initialization and kept as given, so an id outside 1 to 8 still
        // runs initFunction1 here but is routed to runScript by call's default branch.
        this.functionId = id;
        switch(id) {
            case 1:
            // Id 1 and any unknown id share this initializer. All eight initializers do the same
            // thing, so the choice only matters if one of them later gains extra setup.
            default: { initFunction1(context, scope); break; }
            case 2: { initFunction2(context, scope); break; }
            case 3: { initFunction3(context, scope); break; }
            case 4: { initFunction4(context, scope); break; }
            case 5: { initFunction5(context, scope); break; }
            case 6: { initFunction6(context, scope); break; }
            case 7: { initFunction7(context, scope); break; }
            case 8: { initFunction8(context, scope); break; }
        }
    }

    /**
     * Calls initScriptFunction, which gives this function object its parent scope and the standard
     * Function prototype. Without it, the getParentScope lookups in the bodies below would have no
     * scope chain to resolve win, CC or institution against.
     */
    private final void initFunction1(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction2(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction3(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction4(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction5(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction6(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction7(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFunction8(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Entry point when the script is launched on its own: it hands a fresh id-0 instance to the
     * Titanium script runner together with the command-line arguments.
     */
    public static void main(String[] args)
    {
         // The no-arg constructor leaves functionId at 0 and skips initScriptFunction, so this
         // instance only makes sense as a script executed through exec with a supplied scope.
         Script main = new compass_screens_institution();
         TiScriptRunner.main(main, args);
    }

    /**
     * Runs the body selected by functionId. Every path goes through Rhino's top-call bookkeeping
     * first, so a body never runs without an active top call on the context.
     */
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args)
    {
        Object result = null;
        // On the outermost entry no top call is active yet. doTopCall sets one up and invokes this
        // same call method again, and on that second pass hasTopCall is true, so control reaches
        // the switch below.
        if(!ScriptRuntime.hasTopCall(context)) {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // Maps each id to its body. Ids 1 to 8 are the anonymous functions, and id 0 (the
            // script itself) falls to the default branch.
            switch(functionId) {
                case 1: { result = initScreen(this, context, scope, thisObj, args); break; }
                case 2: { result = buildRowsView(this, context, scope, thisObj, args); break; }
                case 3: { result = openMapScreen(this, context, scope, thisObj, args); break; }
                case 4: { result = buildInfoView(this, context, scope, thisObj, args); break; }
                case 5: { result = buildMyNotesView(this, context, scope, thisObj, args); break; }
                case 6: { result = buildShareView(this, context, scope, thisObj, args); break; }
                case 7: { result = buildCommunityView(this, context, scope, thisObj, args); break; }
                case 8: { result = refreshScreen(this, context, scope, thisObj, args); break; }
                // Besides id 0, this default also catches any id not listed above, which would
                // rerun the top-level script body.
                default: { result = runScript(this, context, scope, thisObj, args); break; }
            }
        }
        return result;
    }

    /**
     * Script entry used when the file is evaluated as a program. The scope doubles as this, and no
     * arguments are passed.
     */
    public final Object exec(final Context context, final Scriptable scope)
    {
        // A null argument array is acceptable only because runScript never reads args. A function
        // body that pads or indexes args would fail on it.
        return call(context, scope, scope, null);
    }

    /**
     * Every function here is anonymous in JavaScript terms, so Rhino reports an empty name for
     * each of them, including the top-level script.
     */
    public String getFunctionName()
    {
        return "";
    }

    /**
     * Declared parameter counts: id 1 takes (win, _args), id 3 takes (e), and id 8 takes
     * (isFirst). The others declare none, and unknown ids report 0.
     */
    public int getParamCount()
    {
        switch(functionId){
            case 1: { return 2; }
            case 2: { return 0; }
            case 3: { return 1; }
            case 4: { return 0; }
            case 5: { return 0; }
            case 6: { return 0; }
            case 7: { return 0; }
            case 8: { return 1; }
        }
        return 0;
    }

    /**
     * Slot counts cover parameters plus declared variables and must match getParamOrVarName. For
     * example, id 1 reports 19 slots: 2 parameters and 17 variables, indices 0 to 18, ending with
     * tabbedBar at 18 and win at index 0 through the default branch.
     */
    public int getParamAndVarCount()
    {
        switch(functionId){
            case 1: { return 19; }
            case 2: { return 7; }
            case 3: { return 1; }
            case 4: { return 3; }
            case 5: { return 1; }
            case 6: { return 1; }
            case 7: { return 1; }
            case 8: { return 1; }
        }
        return 0;
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * No parameter or variable is declared const in any function. Every id and index ends at a
     * false return, so assignments to these slots are never treated as read-only.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId){
            case 1: { switch(index) {
                default: return false;
            }}
            case 2: { switch(index) {
                default: return false;
            }}
            case 4: { switch(index) {
                default: return false;
            }}
        }
        return false;
    }

    /**
     * Maps a slot index to its JavaScript name for the activation object. Index 0 is served by
     * each inner default branch, so the first parameter or variable name is the default case
     * rather than a numbered case.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId){
            case 1: { switch(index) {
                    case 1: return "_args";
                    case 2: return "conferenceID";
                    case 3: return "institutionID";
                    case 4: return "institution";
                    case 5: return "ccSessionsSectionText";
                    case 6: return "ccRepresentativesSectionText";
                    case 7: return "ccAttachmentsSectionText";
                    case 8: return "ccInfoSectionText";
                    case 9: return "ccTagsSectionText";
                    case 10: return "ccAddTagText";
                    case 11: return "ccNotesSectionText";
                    case 12: return "ccAddNoteText";
                    case 13: return "ccNoInfoText";
                    case 14: return "ccExhibitorIsFavorite";
                    case 15: return "ccExhibitorIsNotFavorite";
                    case 16: return "favoriteManager";
                    case 17: return "tabHeight";
                    case 18: return "tabbedBar";
                    // Besides index 0, any index past 18 also lands here and reports win, so the
                    // slot count above is what bounds valid indices.
                    default: return "win";
                }
            }
            case 2: { switch(index) {
                    case 1: return "rowDesc";
                    case 2: return "sessions";
                    case 3: return "institutionExtra";
                    case 4: return "persons";
                    case 5: return "attachments";
                    case 6: return "view";
                    // Index 0 of id 2 is rowsDesc, the array the row builder accumulates and
                    // finally hands to the table view.
                    default: return "rowsDesc";
                }
            }
            case 3: { switch(index) {
                    default: return "e";
                }
            }
            case 4: { switch(index) {
                    case 1: return "info";
                    case 2: return "view";
                    // For id 4, index 0 is institutionExtra. The body of buildInfoView does not
                    // create an activation and works directly on the parent scope, so these names
                    // describe declared slots only.
                    default: return "institutionExtra";
                }
            }
            case 5: { switch(index) {
                    default: return "view";
                }
            }
            case 6: { switch(index) {
                    default: return "view";
                }
            }
            case 7: { switch(index) {
                    default: return "view";
                }
            }
            case 8: { switch(index) {
                    // isFirst is the only slot of the refresh function (id 8). refreshScreen reads
                    // it after padding but calls the same two refreshes whatever its value.
                    default: return "isFirst";
                }
            }
        }
        // Reached for id 0, the top-level script, which declares no function-local names in this
        // table.
        return null;
    }

    /**
     * Used by main to create the script instance. The parent scope is left unset here and comes
     * from the scope passed to exec.
     */
    public compass_screens_institution()
    {
        this.functionId = 0;
    }

    /**
     * Top-level script body: it publishes the screen builder on the existing global CC.UI. CC and
     * CC.UI must already exist in scope, because the name and property lookups below throw if CC
     * is undeclared or CC.UI is undefined.
     */
    private static Object runScript(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level names in the given scope before any statement runs, as
        // Rhino requires before executing script code.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // CC.UI.createInstitutionScreen = function(win, _args) {...}
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        // The id-1 function takes the script scope as its parent, so win and _args become its
        // parameters while CC, Gyro, Titanium and isBB resolve from that scope.
        compass_screens_institution screenFunction = new compass_screens_institution(scope, context, 1);
        screenFunction.enclosing = self;
        // setObjectProp returns the assigned value, so the script's completion value is the new
        // screen function itself.
        return ScriptRuntime.setObjectProp(ui, "createInstitutionScreen", screenFunction, context);
    }

    /**
     * Screen builder, called as CC.UI.createInstitutionScreen(win, _args). It fills its activation
     * with IDs, the institution record and label strings. It then equips win with loaders, a tab
     * bar, a favorite manager and a refresh hook. All later bodies read this activation through
     * their parent scope.
     */
    private static Object initScreen(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Creates the activation object that holds win, _args and the 17 declared variables. Its
        // parent is the script scope, so unbound names such as CC and Titanium still resolve.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Marks the activation as current on the context; the finally block below must undo this
        // on every exit path.
        ScriptRuntime.enterActivationFunction(context, scope);
        // The order matters: conferenceID and institutionID must be bound before
        // getInstitutionGeneralInformation reads them, and institution must exist before the title
        // check and before any loader runs.
        try {
            // conferenceID = _args.conferenceID
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "conferenceID", context, scope), context, scope, "conferenceID");
            // institutionID = _args.institutionID
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "institutionID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "institutionID", context, scope), context, scope, "institutionID");
            // institution = CC.Data.Institution.getInstitutionGeneralInformation(conferenceID, institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "institution"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Institution", context, scope), "getInstitutionGeneralInformation", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "conferenceID"), ScriptRuntime.name(context, scope, "institutionID"), context, scope), context, scope, "institution");
            // These label strings live in the activation. The row, info and tab views read them
            // later through the scope chain instead of receiving them as arguments.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccSessionsSectionText"), "Sessions", context, scope, "ccSessionsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccRepresentativesSectionText"), "Representatives", context, scope, "ccRepresentativesSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccAttachmentsSectionText"), "Attachments", context, scope, "ccAttachmentsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccInfoSectionText"), "Product Description", context, scope, "ccInfoSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccTagsSectionText"), "My Tags", context, scope, "ccTagsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccAddTagText"), "Add a Tag", context, scope, "ccAddTagText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccNotesSectionText"), "My Notes", context, scope, "ccNotesSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccAddNoteText"), "Add a Note", context, scope, "ccAddNoteText");
            // HTML fallback shown by buildInfoView when the institution's extra information has no
            // truthy info value.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccNoInfoText"), "<html><body><p>There is no extra information available.</p></body></html>", context, scope, "ccNoInfoText");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccExhibitorIsFavorite"), "This exhibitor has been added to My To Do list.", context, scope, "ccExhibitorIsFavorite");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccExhibitorIsNotFavorite"), "Click on the icon at the top-right to add this exhibitor to My To Do list.", context, scope, "ccExhibitorIsNotFavorite");
            // institution.isExhibitor == true
            if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "isExhibitor", context, scope), Boolean.TRUE)) {
                // The title is chosen by precedence: exhibitor first, then sponsor, then the
                // generic label. The checks use JavaScript loose equality with true, so a value of
                // 1 or "1" also counts. For example, isExhibitor 1 with isSponsor true gives the
                // title Exhibitor.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Exhibitor", context);
            } else {
                // institution.isSponsor == true
                if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "isSponsor", context, scope), Boolean.TRUE)) {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Sponsor", context);
                } else {
                    // Reached when neither flag loosely equals true, including when both are
                    // undefined or null.
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Institution", context);
                }
            }
            // favoriteManager = new CC.Favorite.FavoriteManager("institution", institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Favorite", context, scope), "FavoriteManager", context, scope), context, scope, new Object[] { "institution", ScriptRuntime.name(context, scope, "institutionID") }), context, scope, "favoriteManager");
            // favoriteManager.setupForScreen(win)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "favoriteManager"), "setupForScreen", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "win"), context, scope);

            // win.loadGeneralView = function() {...}
            Object win = ScriptRuntime.name(context, scope, "win");
            // The loaders must be attached to win before the tab bar is built, because the bar
            // configuration reads win.loadGeneralView, win.loadMynotesView and win.loadShareView
            // when it is created; a missing property would be passed as undefined. Each loader
            // takes this activation as its parent scope.
            compass_screens_institution temp_function = new compass_screens_institution(scope, context, 2);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadGeneralView", temp_function, context);
            // win.loadInfoView = function() {...}
            win = ScriptRuntime.name(context, scope, "win");
            // The id-4 info loader takes the same activation parent, so it resolves conferenceID,
            // institutionID and ccNoInfoText from this screen's variables.
            temp_function = new compass_screens_institution(scope, context, 4);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadInfoView", temp_function, context);
            // win.loadMynotesView = function() {...}
            win = ScriptRuntime.name(context, scope, "win");
            // Id 5 builds the notes view, and both tab bar variants list it second.
            temp_function = new compass_screens_institution(scope, context, 5);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadMynotesView", temp_function, context);
            // win.loadShareView = function() {...}
            win = ScriptRuntime.name(context, scope, "win");
            // Id 6 builds the share view, which only the exhibitor variant of the tab bar lists,
            // as its third loader.
            temp_function = new compass_screens_institution(scope, context, 6);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadShareView", temp_function, context);
            // win.loadCommunityView = function() {...}
            win = ScriptRuntime.name(context, scope, "win");
            // Id 7 builds the community view with the same content geometry as the other loaders.
            temp_function = new compass_screens_institution(scope, context, 7);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadCommunityView", temp_function, context);

            // tabHeight = CC.UI.STYLE.tabs_height
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "tabs_height", context, scope), context, scope, "tabHeight");
            // institution.isExhibitor == true
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "isExhibitor", context, scope), Boolean.TRUE)) {
                // tabbedBar = Gyro.UI.createTabbedBar({...}) with General and My Notes
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Gyro"), "UI", context, scope), "createTabbedBar", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "win", "labels", "loaders", "defaultViewIndex", "top", "style" }, new Object[] { ScriptRuntime.name(context, scope, "win"), OptRuntime.newArrayLiteral(new Object[] { "General", "My Notes"}, null, 0, context, scope), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "loadGeneralView", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "loadMynotesView", context, scope) }, null, 0, context, scope), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "style", context, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "tabbedBar");
            } else {
                // tabbedBar = Gyro.UI.createTabbedBar({...}) with General, My Notes and Share
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Gyro"), "UI", context, scope), "createTabbedBar", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "win", "labels", "loaders", "defaultViewIndex", "top", "style" }, new Object[] { ScriptRuntime.name(context, scope, "win"), OptRuntime.newArrayLiteral(new Object[] { "General", "My Notes", "Share"}, null, 0, context, scope), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "loadGeneralView", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "loadMynotesView", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "loadShareView", context, scope) }, null, 0, context, scope), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "style", context, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "tabbedBar");
            }
            // win.add(tabbedBar)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "tabbedBar"), context, scope);
            // tabbedBar.start()
            OptRuntime.callProp0(ScriptRuntime.name(context, scope, "tabbedBar"), "start", context, scope);
            // favoriteManager.start()
            OptRuntime.callProp0(ScriptRuntime.name(context, scope, "favoriteManager"), "start", context, scope);
            // win.refresh = function(isFirst) {...}
            win = ScriptRuntime.name(context, scope, "win");
            // The refresh hook is installed last, after tabbedBar and favoriteManager are bound
            // and started, because refreshScreen reads both names from this activation each time
            // it runs.
            temp_function = new compass_screens_institution(scope, context, 8);
            temp_function.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "refresh", temp_function, context);
            // The analytics event is skipped when isBB is truthy. Its name joins a fixed prefix
            // and the ID with JavaScript +, so institutionID 42 yields institution.42.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isBB"))) {
                // Titanium.Analytics.featureEvent('institution.' + institutionID)
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Analytics", context, scope), "featureEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("institution.", ScriptRuntime.name(context, scope, "institutionID")), context, scope);
            }
            // The screen builder returns nothing; all of its effects are on win and the favorite
            // manager.
            return Undefined.instance;
        }
        finally {
            // Pops the activation even when a data lookup or UI call throws, keeping the context's
            // activation stack balanced.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * General tab loader: builds a list of row descriptors in a fixed order and wraps them in an
     * extending table view. The order is title, website, favorite, place, sessions, info,
     * representatives, attachments. Optional parts are skipped when their data is missing or
     * empty.
     */
    private static Object buildRowsView(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // This activation's parent is initScreen's activation, so institution, conferenceID, win
        // and tabHeight resolve there, while rowsDesc and the other locals stay private to each
        // call.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        // A fresh rowsDesc is built on every call, so running the loader again yields a new list
        // rather than appending to the previous one.
        try {
            // var rowsDesc = []
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "rowsDesc");
            // rowDesc = { create: CC.UI.createInstitutionTitleTableRow, name: institution.name, logo: institution.logo }
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "name", "logo"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createInstitutionTitleTableRow", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "name", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "logo", context, scope) }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
            // rowsDesc.push(rowDesc)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
            // if (institution.website)
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "institution"), "website", context))) {
                // rowDesc = { create: CC.UI.createTextTableRow, text: institution.website, fontWeight: 'normal' }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "fontWeight"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createTextTableRow", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "website", context, scope), "normal" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                // The website row is added only when institution.website is truthy; the NoWarn
                // read returns undefined for a missing property without a strict-mode warning.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
            }
            // institution.isExhibitor == true
            if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "isExhibitor", context, scope), Boolean.TRUE)) {
                // rowDesc = { create: CC.UI.createFavoriteTableRow }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createFavoriteTableRow", context, scope) }, new int[] { 0 }, context, scope), context, scope, "rowDesc");
                // The same rowDesc object is pushed into the list and handed to the favorite
                // manager, so later changes the manager makes to it also affect the entry in
                // rowsDesc.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
                // favoriteManager.setScreenFavoriteRowDesc(rowDesc)
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "favoriteManager"), "setScreenFavoriteRowDesc", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
            }
            // if (institution.placeID)
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "institution"), "placeID", context))) {
                // rowDesc = { create: CC.UI.createPlaceTableRow, name: institution.placeName, click: function(e) {...} }
                Scriptable rowDescBinding = ScriptRuntime.bind(context, scope, "rowDesc");
                // Keys and values are prepared separately because the click handler has to be
                // created as a function object before the literal can be assembled.
                Object[] rowKeys = { "create", "name", "click" };
                Object[] rowValues = new Object[3];
                rowValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createPlaceTableRow", context, scope);
                rowValues[1] = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institution"), "placeName", context, scope);
                // The id-3 click handler takes this call's activation as its parent, so at click
                // time it reaches institution and conferenceID by climbing through to initScreen's
                // activation.
                compass_screens_institution temp_function = new compass_screens_institution(scope, context, 3);
                temp_function.enclosing = self.enclosing;
                rowValues[2] = temp_function;
                // Binding first and assigning after mirrors JavaScript's order for an assignment:
                // the target is resolved before the right-hand literal is built.
                ScriptRuntime.setName(rowDescBinding, ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
            }
            // sessions = CC.Data.Institution.getInstitutionSponsoredSessions(institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "sessions"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Institution", context, scope), "getInstitutionSponsoredSessions", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "institutionID"), context, scope), context, scope, "sessions");
            // sessions.length > 0
            Object sessionsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "sessions"), "length", context, scope);
            // Tests 0 < sessions.length. A missing length becomes NaN and the comparison is false,
            // so the section is skipped; a null or undefined sessions value would make the length
            // read throw.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, sessionsLength)) {
                // rowDesc = { create: CC.UI.createSectionTableRow, text: ccSessionsSectionText, logo: ... }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSectionTableRow", context, scope), ScriptRuntime.name(context, scope, "ccSessionsSectionText"), "/images/small_session_section.png" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                // The section header is pushed before the concat, so it precedes the session rows.
                // concat returns a new array, which is why rowsDesc is rebound rather than
                // mutated.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
                // rowsDesc = rowsDesc.concat(CC.UI.createSessionTableRowsDesc(sessions))
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "concat", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSessionTableRowsDesc", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "sessions"), context, scope), context, scope), context, scope, "rowsDesc");
            }
            // institutionExtra = CC.Data.Institution.getInstitutionExtraInformation(conferenceID, institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "institutionExtra"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Institution", context, scope), "getInstitutionExtraInformation", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "conferenceID"), ScriptRuntime.name(context, scope, "institutionID"), context, scope), context, scope, "institutionExtra");
            // if (institutionExtra.info)
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "institutionExtra"), "info", context))) {
                // rowDesc = { create: CC.UI.createSectionTableRow, text: ccInfoSectionText, logo: ... }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSectionTableRow", context, scope), ScriptRuntime.name(context, scope, "ccInfoSectionText"), "/images/small_info_section.png" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                // The info section header and text are added only when institutionExtra.info is
                // truthy, and both rows are added together.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
                // rowDesc = { create: CC.UI.createTextTableRow, text: institutionExtra.info + "\n\n" }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createTextTableRow", context, scope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "institutionExtra"), "info", context, scope), "\n\n") }, new int[] { 0, 0 }, context, scope), context, scope, "rowDesc");
                // rowDesc.bottom = CC.UI.STYLE.row_margin_bottom
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "rowDesc"), "bottom", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "row_margin_bottom", context, scope), context);
                // The text row carries info with two newlines appended, for example "Booth A"
                // becomes "Booth A\n\n", plus a bottom margin taken from the style table.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
            }
            // persons = CC.Data.Institution.getInstitutionPersons(conferenceID, institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "persons"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Institution", context, scope), "getInstitutionPersons", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "conferenceID"), ScriptRuntime.name(context, scope, "institutionID"), context, scope), context, scope, "persons");
            // persons.length > 0
            Object personsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "persons"), "length", context, scope);
            // The same 0 < length guard as for sessions: empty or length-less person lists add
            // neither the representatives header nor any rows.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, personsLength)) {
                // rowDesc = { create: CC.UI.createSectionTableRow, text: ccRepresentativesSectionText, logo: ... }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSectionTableRow", context, scope), ScriptRuntime.name(context, scope, "ccRepresentativesSectionText"), "/images/small_person_section.png" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                // The representatives header precedes the person rows, and concat again produces a
                // new array that replaces rowsDesc.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
                // rowsDesc = rowsDesc.concat(CC.UI.createPersonTableRowsDesc(persons))
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "concat", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createPersonTableRowsDesc", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "persons"), context, scope), context, scope), context, scope, "rowsDesc");
            }
            // attachments = CC.Data.Institution.getInstitutionAttachments(conferenceID, institutionID)
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "attachments"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Data", context, scope), "Institution", context, scope), "getInstitutionAttachments", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "conferenceID"), ScriptRuntime.name(context, scope, "institutionID"), context, scope), context, scope, "attachments");
            // attachments.length > 0
            Object attachmentsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "attachments"), "length", context, scope);
            // Attachments follow the same guard; with zero attachments the list ends after the
            // representatives or info part.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, attachmentsLength)) {
                // rowDesc = { create: CC.UI.createSectionTableRow, text: ccAttachmentsSectionText, logo: ... }
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createSectionTableRow", context, scope), ScriptRuntime.name(context, scope, "ccAttachmentsSectionText"), "/images/small_attachment_section.png" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "rowDesc");
                // Whatever createAttachmentTableRowsDesc returns is appended after its header,
                // closing the list.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "rowDesc"), context, scope);
                // rowsDesc = rowsDesc.concat(CC.UI.createAttachmentTableRowsDesc(attachments))
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rowsDesc"), "concat", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createAttachmentTableRowsDesc", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "attachments"), context, scope), context, scope), context, scope, "rowsDesc");
            }
            // view = CC.UI.createExtendingTableView({ rowsDesc, backgroundColor, top, left, height, width })
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "createExtendingTableView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "height", "width"}, new Object[] { ScriptRuntime.name(context, scope, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "content_bgcolor", context, scope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.name(context, scope, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "view");
            // The view is sized below the tab bar: top is contentTop plus tabHeight, and height is
            // contentHeight minus tabHeight. For example, 0 + 36 gives top 36, and 460 - 36 gives
            // height 424. It is attached to win only when isBB is falsy.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isBB"))) {
                // win.add(view)
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "view"), context, scope);
            }
            // The view is returned in both branches, so the caller gets it even when it was not
            // added to win here.
            return ScriptRuntime.name(context, scope, "view");
        }
        finally {
            // Exits the activation on every path, matching the enter call above.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Click handler for the place row: it asks the app to open the map screen at the institution's
     * place. It creates no activation, so all names are resolved from the parent scope chain.
     */
    private static Object openMapScreen(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object[] paddedArgs = args;
        // Pads a short argument array with undefined, so reading index 0 below is always in
        // bounds, even when the handler is called with no event.
        if(paddedArgs.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
        }
        Object e = paddedArgs[0];

        // Titanium.App.fireEvent('loadScreen', { screenName: 'map', params: { conferenceID: conferenceID, placeID: institution.placeID } })
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params"}, new Object[] { "map", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "placeID"}, new Object[] { ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "institution"), "placeID", context, parentScope) }, new int[] { 0, 0 }, context, parentScope) }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
        // The handler's only effect is the fired loadScreen event; it returns undefined.
        return Undefined.instance;
    }

    /**
     * Info loader: shows the extra information, or the no-info HTML when none is available. It
     * creates no activation, and every name comes from initScreen's activation through the parent
     * scope.
     */
    private static Object buildInfoView(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // CC.UI.Institution.getInstitutionExtraInformation(conferenceID, institutionID).info
        Object extraInfo = ScriptRuntime.getObjectProp(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "Institution", context, parentScope), "getInstitutionExtraInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.name(context, parentScope, "institutionID"), context, parentScope), "info", context, parentScope);
        // info || ccNoInfoText
        Object info = !ScriptRuntime.toBoolean(extraInfo) ? ScriptRuntime.name(context, parentScope, "ccNoInfoText") : extraInfo;
        // view = createInfoView({ titleText, titleLogo, sectionText, info, width, height })
        Object view = OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "titleText", "titleLogo", "sectionText", "info", "width", "height"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "institution"), "name", context, parentScope), "/images/small_exhibitor.png", ScriptRuntime.name(context, parentScope, "ccInfoSectionText"), info, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentHeight", context, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "tabHeight"))) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope) }, "createInfoView", context, parentScope);
        // view.top = win.contentTop + tabHeight
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), context);
        // view.left = win.contentLeft
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), context);
        // As in the general view, the view is positioned below the tabs and attached to win only
        // when isBB is falsy.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            // win.add(view)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
        }
        // The view is returned whether or not it was added to win.
        return view;
    }

    /**
     * Notes loader: builds a notes view keyed by object class "institution" and the current
     * institutionID, then places it in the content area under the tabs.
     */
    private static Object buildMyNotesView(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // view = CC.UI.createMyNotesView({ titleText, titleLogo, objectClass, objectID, win, width, height })
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "createMyNotesView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "titleText", "titleLogo", "objectClass", "objectID", "win", "width", "height"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "institution"), "name", context, parentScope), "/images/small_exhibitor.png", "institution", ScriptRuntime.name(context, parentScope, "institutionID"), ScriptRuntime.name(context, parentScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentHeight", context, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "tabHeight"))) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
        // view.top = win.contentTop + tabHeight
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), context);
        // view.left = win.contentLeft
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), context);
        // Attached only when isBB is falsy; the view is returned in both cases.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            // win.add(view)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
        }
        return view;
    }

    /**
     * Share loader: it takes the same parameters as the notes loader, including the object class
     * and ID, but calls createShareView instead.
     */
    private static Object buildShareView(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // view = CC.UI.createShareView({ titleText, titleLogo, objectClass, objectID, win, width, height })
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "createShareView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "titleText", "titleLogo", "objectClass", "objectID", "win", "width", "height"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "institution"), "name", context, parentScope), "/images/small_exhibitor.png", "institution", ScriptRuntime.name(context, parentScope, "institutionID"), ScriptRuntime.name(context, parentScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentHeight", context, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "tabHeight"))) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
        // view.top = win.contentTop + tabHeight
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), context);
        // view.left = win.contentLeft
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), context);
        // The same isBB rule applies: the view is added to win only when isBB is falsy, and it is
        // returned either way.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            // win.add(view)
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
        }
        return view;
    }

    /**
     * Community loader: builds a plain blue view filling the content area below the tabs.
     */
    private static Object buildCommunityView(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // view = Titanium.UI.createView({ backgroundColor: 'blue', top, left, height, width })
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundColor", "top", "left", "height", "width"}, new Object[] { "blue", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentTop", context, parentScope), ScriptRuntime.name(context, parentScope, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentLeft", context, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentHeight", context, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "contentWidth", context, parentScope) }, new int[] { 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
        // win.add(view)
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), view, context, parentScope);
        // This view was added to win unconditionally just above, unlike the other loaders, which
        // skip win.add when isBB is truthy.
        return view;
    }

    /**
     * Refresh hook installed as win.refresh. It refreshes the tab bar and then the favorite
     * manager, read from initScreen's activation at call time, so both must already be bound.
     */
    private static Object refreshScreen(compass_screens_institution self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object[] paddedArgs = args;
        // Padding keeps the read of index 0 in bounds when refresh is called with no arguments.
        if(paddedArgs.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
        }
        Object isFirst = paddedArgs[0];

        // tabbedBar.refresh()
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "tabbedBar"), "refresh", context, parentScope);
        // favoriteManager.refresh()
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "favoriteManager"), "refresh", context, parentScope);
        // Returns undefined; the effect lies in the two refresh calls.
        return Undefined.instance;
    }

}
