/*
 * Builds the speakers screen as a Rhino function object, where one class serves as the top-level
 * script and as three nested functions, told apart by the id field. Running the script (id 0)
 * makes sure CC and CC.UI exist and stores an id-1 instance as CC.UI.createSpeakersScreen. Calling
 * that function fetches a conference's speakers, fills a window with a section row plus one row
 * per speaker, and attaches an id-3 refresh function. Each speaker row gets the id-2 click
 * handler, which fires a loadScreen event. The id-2 and id-3 functions take the id-1 call's
 * activation as parent scope, so they read that call's _args and view.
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
 * The id decides which body call runs and what parameter metadata is reported, and script links
 * every nested instance back to the top-level one.
 */
public class compass_screens_speakers extends NativeFunction implements Script {

    // Top-level script: ensures CC and CC.UI exist and registers CC.UI.createSpeakersScreen
    private static Object runScript(compass_screens_speakers fn, Context cx, Scriptable global, Scriptable thisObj, Object[] args) {
        // Sets up the script's top-level scope before any name below is looked up or bound.
        ScriptRuntime.initScript(fn, thisObj, cx, global, false);
        Object obj = Undefined.instance;
        Object ccTarget, uiValue;
        // CC is set to a fresh empty object only when typeof CC is "undefined"; otherwise it is
        // reassigned its own value, so an existing CC keeps its members.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "CC"),
                              ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(global, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, global) : ScriptRuntime.name(cx, global, "CC"), cx, global, "CC");
        // The same rule applies to CC.UI: a new empty object if it is undefined, else its current
        // value written back unchanged.
        ccTarget = ScriptRuntime.name(cx, global, "CC");
        if (ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, global, "CC"), "UI", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE)) {
            uiValue = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, global);
        } else {
            uiValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "CC"), "UI", cx, global);
        }
        ScriptRuntime.setObjectProp(ccTarget, "UI", uiValue, cx);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "CC"), "UI", cx, global);
        // The new function gets the global scope as parent and a link back to this script, which
        // it passes on to the functions it creates.
        compass_screens_speakers createScreen = new compass_screens_speakers(global, cx, 1);
        createScreen.script = fn;
        return ScriptRuntime.setObjectProp(ui, "createSpeakersScreen", createScreen, cx);
    }

    private static Object openSpeakersWindow(compass_screens_speakers fn, Context cx, Scriptable global, Scriptable thisObj, Object[] args) {
        // Each call gets a fresh activation holding win, _args and the seven locals, with the
        // global scope outside it, so the names below resolve here first.
        Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        // Entering and leaving are paired through the finally block, so the activation is left
        // even when a lookup or call throws.
        ScriptRuntime.enterActivationFunction(cx, scope);
        try {
            // win is the first parameter; its title comes from the title option in _args.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "title", cx, scope), cx);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccProgrammeBySpeakerSectionText"), "Programme by Speaker", cx, scope, "ccProgrammeBySpeakerSectionText");
            // The click handler's parent scope is this activation, so each click reads the _args
            // of the call that built the rows.
            Scriptable clickTarget = ScriptRuntime.bind(cx, scope, "personRowClick");
            compass_screens_speakers rowClick = new compass_screens_speakers(scope, cx, 2);
            rowClick.script = fn.script;
            ScriptRuntime.setName(clickTarget, rowClick, cx, scope, "personRowClick");
            // lastStoredScriptable supplies the Conference object found by getPropFunctionAndThis
            // as the this value of getSpeakers.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "persons"),
                                  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "Conference", cx, scope), "getSpeakers", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "conferenceID", cx, scope)), cx, scope), cx, scope, "persons");
            // rowsDesc starts with one section header descriptor, so it ends with persons.length +
            // 1 entries, e.g. 3 speakers give 4 rows.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope)), "createSectionTableRow", cx, scope), ScriptRuntime.name(cx, scope, "ccProgrammeBySpeakerSectionText"), "/images/small_person_section.png" }, new int[] { 0, 0, 0 }, cx, scope), cx, scope, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rowsDesc"), "push", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.name(cx, scope, "rowDesc")), cx, scope);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
            // n is read once before the loop, so the loop bound is fixed at the length persons had
            // at this point.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "persons"), "length", cx, scope), cx, scope, "n");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "n"))) {
                // Each speaker object itself becomes the row descriptor and is changed in place by
                // adding create, click and group.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"), ScriptRuntime.name(cx, scope, "i"), cx, scope), cx, scope, "rowDesc");
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "rowDesc"), "create", ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope)), "createPersonTableRow", cx, scope), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "rowDesc"), "click", ScriptRuntime.name(cx, scope, "personRowClick"), cx);
                // group is the first character of lastName, e.g. "Smith" gives "S" and an empty
                // lastName gives ""; an undefined lastName makes the substring call throw.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "rowDesc"), "group", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "rowDesc"), "lastName", cx, scope), "substring", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), OptRuntime.zeroObj, OptRuntime.oneObj, cx, scope), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rowsDesc"), "push", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.name(cx, scope, "rowDesc")), cx, scope);
                // Flag 2 asks for a postfix increment of i.
                ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
            }
            // The table view takes all rows, its background from _args.style.content_bgcolor, and
            // its position and width from the content properties of win.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "view"), (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "createExtendingTableView", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { ScriptRuntime.name(cx, scope, "rowsDesc"), (ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "style", cx, scope), "content_bgcolor", cx, scope)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentBottom", cx, scope)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope)) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope)), cx, scope)), cx, scope, "view");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.name(cx, scope, "view")), cx, scope);
            Object win = ScriptRuntime.name(cx, scope, "win");
            // refresh shares this activation, so it reaches the view bound just above.
            compass_screens_speakers refresh = new compass_screens_speakers(scope, cx, 3);
            refresh.script = fn.script;
            ScriptRuntime.setObjectProp(win, "refresh", refresh, cx);
            // The window is changed in place and nothing is returned.
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object onPersonRowClick(compass_screens_speakers fn, Context cx, Scriptable global, Scriptable thisObj, Object[] args) {
        // The parent scope is the activation of the call that created this handler, which is where
        // _args is found.
        Scriptable scope = fn.getParentScope();
        // Padding makes index 0 exist when no argument is passed; rowDesc is then undefined and
        // reading its ID throws.
        Object rowDesc = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Fires the app-wide loadScreen event with screen name person, passing the conference ID
        // from _args and the clicked row's ID as personID.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), "loadScreen", (ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "person", (ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "personID" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "_args"), "conferenceID", cx, scope), (ScriptRuntime.getObjectProp(rowDesc, "ID", cx, scope)) }, new int[] { 0, 0 }, cx, scope)) }, new int[] { 0, 0 }, cx, scope)), cx, scope);
        return Undefined.instance;
    }

    private static Object onRefresh(compass_screens_speakers fn, Context cx, Scriptable global, Scriptable thisObj, Object[] args) {
        Scriptable scope = fn.getParentScope();
        // isFirst is passed on to view.refresh unchanged, and is undefined when no argument is
        // given.
        Object isFirst = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "view"), "refresh", cx, scope), (ScriptRuntime.lastStoredScriptable(cx)), isFirst, cx, scope);
        return Undefined.instance;
    }

    /**
     * id 0 marks the top-level script, the form used by main and exec.
     */
    public compass_screens_speakers() {
        this.id = 0;
    }

    /**
     * Ids 2 and 3 have their own init methods, while any other id, 1 included, takes the default
     * one; all three do the same setup.
     */
    public compass_screens_speakers(Scriptable scope, Context cx, int id) {
        this.id = id;
        switch(id) {
            case 2 :
                initPersonRowClick(cx, scope); break;
            case 3 :
                initRefresh(cx, scope); break;
            default :
                initOpenWindow(cx, scope); break;
        }
    }

    private final void initOpenWindow(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initPersonRowClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initRefresh(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Set after construction on each nested function; it is never set on the top-level instance.
     */
    private compass_screens_speakers script;
    private java.lang.Object[] regExps;
    /**
     * 0 runs the script, 1 builds the screen, 2 handles a row click, 3 refreshes the view.
     */
    private int id;
    public static void main(String[] args) {
        // Runs the top-level script through the Titanium script runner.
        TiScriptRunner.main(new compass_screens_speakers(), args);
    }
    @Override
    public final java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable star, java.lang.Object[] args) {
        // With no top call active, doTopCall sets one up and calls back in; then the id picks the
        // body, and any id other than 1 to 3 runs the script.
        return !org.mozilla.javascript.ScriptRuntime.hasTopCall(cx) ? org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, star, args) :
        (
        this.id == 1 ? cc.torrator.esc2011.js.compass_screens_speakers.openSpeakersWindow(this, cx, scope, star, args) :
        (
        this.id == 2 ? cc.torrator.esc2011.js.compass_screens_speakers.onPersonRowClick(this, cx, scope, star, args) :
        (
        this.id == 3 ? cc.torrator.esc2011.js.compass_screens_speakers.onRefresh(this, cx, scope, star, args) :
        cc.torrator.esc2011.js.compass_screens_speakers.runScript(this, cx, scope, star, args))))
        ;
    }
    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
        // Uses the scope as both scope and this, with null arguments, which the top-level body
        // never reads.
        return call(cx, scope, scope, null);
    }
    @Override
    public java.lang.String getFunctionName() {
        // The empty name makes every instance an anonymous function.
        return "";
    }
    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }
    @Override
    public int getParamAndVarCount() {
        // For id 1 the 9 slots are its 2 parameters plus 7 locals; ids 2 and 3 each have one
        // parameter and no locals.
        return
        this.id == 1 ? 9 :
        (
        this.id == 2 ? 1 :
        (
        this.id == 3 ? 1 :
        0))
        ;
    }
    @Override
    public int getParamCount() {
        return
        this.id == 1 ? 2 :
        (
        this.id == 2 ? 1 :
        (
        this.id == 3 ? 1 :
        0))
        ;
    }
    @Override
    public boolean getParamOrVarConst(int index) {
        // Returns false for every id and index, so no slot is constant.
        return
        this.id == 1 ?
        (
        index >= 0 ?
        (
        index == 0 ?
        false
        : false)
         : false)
        : false;
    }
    @Override
    public java.lang.String getParamOrVarName(int index) {
        // For id 1, index 0 falls through to "win" and index 1 is "_args", which are the two
        // parameters; indexes 2 to 8 are its locals.
        return
        this.id == 1 ?
        (
        index == 1 ? "_args" :
        (
        index == 2 ? "ccProgrammeBySpeakerSectionText" :
        (
        index == 3 ? "personRowClick" :
        (
        index == 4 ? "persons" :
        (
        index == 5 ? "rowsDesc" :
        (
        index == 6 ? "i" :
        (
        index == 7 ? "n" :
        (
        index == 8 ? "view" :
        "win"))))))))
        :
        (
        this.id == 2 ? "rowDesc" :
        (
        this.id == 3 ? "isFirst" :
        null))
        ;
    }
}
