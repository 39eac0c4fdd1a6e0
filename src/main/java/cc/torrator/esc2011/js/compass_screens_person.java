/*
 * Registers CC.UI.createPersonScreen as a Rhino function that fills a Titanium window with one
 * person's details, with this single class serving as the script body and as every nested
 * JavaScript function, chosen by functionId. Running the script (id 0) stores an id-1 function on
 * CC.UI; calling that with a window and an argument object builds an activation holding UI
 * strings, the conference and person IDs, the fetched person and a favorite manager. It then
 * creates functions 2 to 6 with that activation as their parent scope. The tab bar is handed
 * functions 2 and 4 as loaders for its General and My Notes tabs, and function 6 becomes the
 * window's refresh. The nested functions reach the shared state by name lookup through that
 * activation, so they can exist only after id 1 has bound those names.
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

public class compass_screens_person extends NativeFunction implements Script
{
    /**
     * Entry-point instance with id 0, which call routes to runScript; no parent scope is set here,
     * so it is meant for exec and main rather than for the nested functions.
     */
    public compass_screens_person()
    {
        functionId = 0;
    }

    // Dispatches to the compiled JavaScript function this instance stands for
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Rhino needs a top-level call frame before compiled code runs; doTopCall sets one up and
        // comes back into this method, which then takes the switch below.
        if(!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Each id maps to one JavaScript body; ids 1 to 6 are only ever given out by the id-taking
        // constructor, and any other id (0 included) runs the script body.
        switch(functionId)
        {
        case 1:
            return setupScreen(this, cx, scope, thisObj, args);

        case 2:
            return buildGeneralView(this, cx, scope, thisObj, args);

        case 3:
            return buildInfoView(this, cx, scope, thisObj, args);

        case 4:
            return buildMyNotesView(this, cx, scope, thisObj, args);

        case 5:
            return buildCommunityView(this, cx, scope, thisObj, args);

        case 6:
            return refreshViews(this, cx, scope, thisObj, args);

        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the whole script with the given scope as both scope and this, with no arguments;
     * functionId is 0 on the entry instance, so this reaches runScript.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Body of CC.UI.createPersonScreen(win, _args). The parameter and variable names come from
     * getParamOrVarName for id 1, and the activation built from them outlives this call because
     * the nested functions keep it as their parent scope.
     */
    private static Object setupScreen(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation hangs off this function's parent scope, which for id 1 is the script's
        // top scope, and defines all 20 slots named in getParamOrVarName; win and _args are filled
        // from args and the rest start undefined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // The matching exitActivationFunction sits in the finally block, so the context's
        // activation stack is restored even when any lookup or call below throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Object emptyArgs[] = ScriptRuntime.emptyArgs;
            // bind finds the activation, because the variable is already declared there, and
            // setName writes into it; a name not listed in getParamOrVarName would instead be
            // bound further up the scope chain.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccContactSectionText"), "Contact", cx, activation, "ccContactSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccSessionsChairSectionText"), "Chair of", cx, activation, "ccSessionsChairSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccPresentationsSpeakerSectionText"), "Speaker of", cx, activation, "ccPresentationsSpeakerSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccPresentationsAuthorSectionText"), "Author of", cx, activation, "ccPresentationsAuthorSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccInfoSectionText"), "Bio", cx, activation, "ccInfoSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccTagsSectionText"), "My Tags", cx, activation, "ccTagsSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccAddTagText"), "Add a Tag", cx, activation, "ccAddTagText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccNotesSectionText"), "My Notes", cx, activation, "ccNotesSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccAddNoteText"), "Add a Note", cx, activation, "ccAddNoteText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccNoInfoText"), "<html><body><p>There is no biography available.</p></body></html>", cx, activation, "ccNoInfoText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccIsFavorite"), "This person has been added to My To Do list.", cx, activation, "ccIsFavorite");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccIsNotFavorite"), "Click on the icon at the top-right to add this person to My To Do list.", cx, activation, "ccIsNotFavorite");
            // The window's title is set before any view is built, and it is the same for every
            // person.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "title", "Person", cx);
            // conferenceID and personID are copied from _args once; every later data call in this
            // file reads these activation copies rather than _args.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation, "conferenceID");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "personID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "personID", cx, activation), cx, activation, "personID");
            // getPropFunctionAndThis leaves CC.Data.Person on the context, and
            // lastStoredScriptable must be the very next argument evaluated so that Person becomes
            // this; Java evaluates arguments left to right, which keeps the pairing intact.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "person"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Person", cx, activation), "getPersonGeneralInformation", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "personID"), cx, activation), cx, activation, "person");
            // Equivalent to new CC.Favorite.FavoriteManager("person", personID); the manager has
            // to exist before any general view is built, because buildGeneralView hands it the
            // favorite row.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Favorite", cx, activation), "FavoriteManager", cx, activation), cx, activation, new Object[] {
                "person", ScriptRuntime.name(cx, activation, "personID")
            }), cx, activation, "favoriteManager");
            // Gives the manager the window before the tab bar is created and before the manager's
            // own start call further down.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "favoriteManager"), "setupForScreen", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "win"), cx, activation);
            // tabHeight is read once and shared by every view builder, which place their views
            // tabHeight below win.contentTop and make them tabHeight shorter than
            // win.contentHeight.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_height", cx, activation), cx, activation, "tabHeight");
            // The target window is read before the function object is made, following JavaScript's
            // left-to-right order for win.loadGeneralView = function ....
            Object winGeneral = ScriptRuntime.name(cx, activation, "win");
            // The activation, not the top scope, becomes this function's parent scope, which is
            // what lets buildGeneralView see person, favoriteManager and the cc* strings by name
            // after setupScreen has returned.
            compass_screens_person generalViewLoader = new compass_screens_person(activation, cx, 2);
            // Every nested function carries the same scriptFunction reference as the function that
            // creates it, which runScript set to the script instance.
            generalViewLoader.scriptFunction = self.scriptFunction;
            // The four loaders must be stored on win here, because the tab bar literal below reads
            // them back from win; were they assigned later, the loaders array would hold
            // undefined.
            ScriptRuntime.setObjectProp(winGeneral, "loadGeneralView", generalViewLoader, cx);
            Object winInfo = ScriptRuntime.name(cx, activation, "win");
            compass_screens_person infoViewLoader = new compass_screens_person(activation, cx, 3);
            infoViewLoader.scriptFunction = self.scriptFunction;
            ScriptRuntime.setObjectProp(winInfo, "loadInfoView", infoViewLoader, cx);
            Object winMyNotes = ScriptRuntime.name(cx, activation, "win");
            compass_screens_person myNotesViewLoader = new compass_screens_person(activation, cx, 4);
            myNotesViewLoader.scriptFunction = self.scriptFunction;
            ScriptRuntime.setObjectProp(winMyNotes, "loadMynotesView", myNotesViewLoader, cx);
            Object winCommunity = ScriptRuntime.name(cx, activation, "win");
            compass_screens_person communityViewLoader = new compass_screens_person(activation, cx, 5);
            communityViewLoader.scriptFunction = self.scriptFunction;
            ScriptRuntime.setObjectProp(winCommunity, "loadCommunityView", communityViewLoader, cx);
            // Builds Gyro.UI.createTabbedBar({win, labels, loaders, defaultViewIndex: 0, top:
            // win.contentTop, style: _args.style}); labels and loaders pair by index, so "General"
            // goes with loadGeneralView and "My Notes" with loadMynotesView, and index 0 picks
            // General.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Gyro"), "UI", cx, activation), "createTabbedBar", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "win", "labels", "loaders", "defaultViewIndex", "top", "style"
            }, new Object[] {
                ScriptRuntime.name(cx, activation, "win"), OptRuntime.newArrayLiteral(new Object[] {
                    "General", "My Notes"
                }, null, 0, cx, activation), OptRuntime.newArrayLiteral(new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadGeneralView", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadMynotesView", cx, activation)
                }, null, 0, cx, activation), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, activation), cx, activation), cx, activation, "tabbedBar");
            // The bar is added to the window first, then started, and only after that is the
            // favorite manager started.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabbedBar"), cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "tabbedBar"), "start", cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "favoriteManager"), "start", cx, activation);
            Object winRefresh = ScriptRuntime.name(cx, activation, "win");
            // refresh is created after tabbedBar and favoriteManager are bound, because
            // refreshViews looks up both names in this activation.
            compass_screens_person refreshFunction = new compass_screens_person(activation, cx, 6);
            refreshFunction.scriptFunction = self.scriptFunction;
            ScriptRuntime.setObjectProp(winRefresh, "refresh", refreshFunction, cx);
            // When isBB is falsy, a "person" feature event with an empty payload object is
            // reported through Titanium.Analytics.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB")))
            {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Analytics", cx, activation), "featureEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "person", ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[0], cx, activation), cx, activation);
            }
            return Undefined.instance;
        }
        finally
        {
            // Pops the activation pushed by enterActivationFunction; the activation object itself
            // lives on as the parent scope of the functions stored on win.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Loader for the General tab. It builds an array of row descriptors in display order: title
     * row, favorite row, then a headed group for sessions chaired, presentations spoken and
     * presentations authored, each group present only when its list is non-empty.
     */
    private static Object buildGeneralView(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is setupScreen's activation, so every name lookup below resolves its
        // variables first, then falls back to the top scope for CC, Titanium and isBB.
        Scriptable parentScope = self.getParentScope();
        Object result = Undefined.instance;
        // The descriptors live in JavaScript arrays and objects rather than Java locals, because
        // each one is passed to JavaScript code that reads their properties by name.
        Object rowsDesc = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // A descriptor names its factory under create plus that factory's data; here the title row
        // carries person.name and person.affiliationName from the record fetched in setupScreen.
        Object rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
            "create", "name", "affiliationName"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createPersonTitleTableRow", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "person"), "name", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "person"), "affiliationName", cx, parentScope)
        }, new int[] {
            0, 0, 0
        }, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
        rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
            "create"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createFavoriteTableRow", cx, parentScope)
        }, new int[] {
            0
        }, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
        // The manager receives the same object that was just pushed, so it and the table refer to
        // one favorite row descriptor.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "favoriteManager"), "setScreenFavoriteRowDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
        boolean showStaticContactRow = ScriptRuntime.toBoolean(Boolean.FALSE);
        if(showStaticContactRow)
        {
            rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
                "create", "text", "logo"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccContactSectionText"), "/images/small_contact_section.png"
            }, new int[] {
                0, 0, 0
            }, cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
        }
        // Fetched freshly on every call, so each time the tab loads it reflects the data layer's
        // current sessions for conferenceID and personID.
        Object sessionsChairOf = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Person", cx, parentScope), "getSessionsPersonIsChairOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.name(cx, parentScope, "personID"), cx, parentScope);
        Object length = ScriptRuntime.getObjectProp(sessionsChairOf, "length", cx, parentScope);
        // cmp_LT(0, length) is true only for a positive length; with 3 sessions the header and
        // rows are added, while 0 or a non-numeric length (a NaN compare) leaves the group out.
        if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
        {
            rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
                "create", "text", "logo"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccSessionsChairSectionText"), "/images/small_session_section.png"
            }, new int[] {
                0, 0, 0
            }, cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
            // concat returns a new array, so rowsDesc is reassigned; the header is pushed before
            // this line so it comes before the session rows, and later pushes go into the new
            // array.
            rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSessionTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), sessionsChairOf, cx, parentScope), cx, parentScope);
        }
        Object presentationsSpeakerOf = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Person", cx, parentScope), "getPresentationsPersonIsSpeakerOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.name(cx, parentScope, "personID"), cx, parentScope);
        length = ScriptRuntime.getObjectProp(presentationsSpeakerOf, "length", cx, parentScope);
        // Same rule as the sessions group: only a positive length adds the "Speaker of" header and
        // its presentation rows.
        if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
        {
            rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
                "create", "text", "logo"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccPresentationsSpeakerSectionText"), "/images/small_presentation_section.png"
            }, new int[] {
                0, 0, 0
            }, cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
            rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createPresentationTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), presentationsSpeakerOf, cx, parentScope), cx, parentScope);
        }
        Object presentationsAuthorOf = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Person", cx, parentScope), "getPresentationsPersonIsAuthorOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.name(cx, parentScope, "personID"), cx, parentScope);
        length = ScriptRuntime.getObjectProp(presentationsAuthorOf, "length", cx, parentScope);
        // Authored presentations get their own "Author of" header even though they share the
        // speaker group's row builder and logo.
        if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length))
        {
            rowDesc = ScriptRuntime.newObjectLiteral(new Object[] {
                "create", "text", "logo"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccPresentationsAuthorSectionText"), "/images/small_presentation_section.png"
            }, new int[] {
                0, 0, 0
            }, cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
            rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createPresentationTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), presentationsAuthorOf, cx, parentScope), cx, parentScope);
        }
        // Positions the table below the tabs: with contentTop 40, tabHeight 30 and contentHeight
        // 400, top is 70 and height 370. top uses JavaScript +, so it is numeric only when both
        // operands are numbers, while height always goes through toNumber.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createExtendingTableView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "rowsDesc", "backgroundColor", "top", "left", "height", "width"
        }, new Object[] {
            rowsDesc, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "content_bgcolor", cx, parentScope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // When isBB is truthy the view is not added to the window here; it is returned in either
        // case.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        }
        return view;
    }

    /**
     * Loader stored as win.loadInfoView, showing a person's biography. It fetches extra
     * information fresh on each call and passes it to CC.UI.createInfoView.
     */
    private static Object buildInfoView(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        Object result = Undefined.instance;
        // Uses getPersonExtraInformation rather than the general record from setupScreen, and the
        // title comes from its fullname property.
        Object person = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Person", cx, parentScope), "getPersonExtraInformation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.name(cx, parentScope, "personID"), cx, parentScope);
        Object info = ScriptRuntime.getObjectProp(person, "info", cx, parentScope);
        // Any falsy info, such as undefined, null or an empty string, falls back to the
        // ccNoInfoText HTML message.
        if(!ScriptRuntime.toBoolean(info))
        {
            info = ScriptRuntime.name(cx, parentScope, "ccNoInfoText");
        }
        // Only width and height go into the creation options; top and left are set on the returned
        // view just after, using the same offsets as the General tab.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createInfoView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "titleText", "titleLogo", "sectionText", "info", "width", "height"
        }, new Object[] {
            ScriptRuntime.getObjectProp(person, "fullname", cx, parentScope), "/images/small_person.png", ScriptRuntime.name(cx, parentScope, "ccInfoSectionText"), info, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight")))
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), cx);
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), cx);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        }
        return view;
    }

    /**
     * Loader for the My Notes tab; it passes CC.UI.createMyNotesView the object class "person",
     * personID and the window along with title text and size.
     */
    private static Object buildMyNotesView(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        Object result = Undefined.instance;
        Object person = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Person", cx, parentScope), "getPersonExtraInformation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.name(cx, parentScope, "personID"), cx, parentScope);
        // The title here is the extra-information record's name property, while the info view uses
        // fullname from the same kind of record.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createMyNotesView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "titleText", "titleLogo", "objectClass", "objectID", "win", "width", "height"
        }, new Object[] {
            ScriptRuntime.getObjectProp(person, "name", cx, parentScope), "/images/small_person.png", "person", ScriptRuntime.name(cx, parentScope, "personID"), ScriptRuntime.name(cx, parentScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight")))
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), cx);
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), cx);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        }
        return view;
    }

    /**
     * Loader stored as win.loadCommunityView; it makes a plain Titanium view with the same
     * placement and size rules as the other tabs.
     */
    private static Object buildCommunityView(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        Object result = Undefined.instance;
        // Same geometry as the other loaders: top is win.contentTop + tabHeight, and height is
        // win.contentHeight minus tabHeight.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "backgroundColor", "top", "left", "height", "width"
        }, new Object[] {
            "blue", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        }
        return view;
    }

    /**
     * Stored as win.refresh; it refreshes the tab bar and then the favorite manager, both looked
     * up in setupScreen's activation.
     */
    private static Object refreshViews(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // Pads a call with no arguments to one slot, so args[0] can be read and is undefined
        // rather than out of range.
        if(args.length < 1)
        {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object isFirst = args[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "refresh", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "favoriteManager"), "refresh", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level script body; it publishes createPersonScreen on CC.UI and returns the value of
     * that assignment.
     */
    private static Object runScript(compass_screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable topScope = scope;
        // Sets up the script's top-level declarations in topScope before any names are looked up.
        ScriptRuntime.initScript(self, thisObj, cx, topScope, false);
        Object result = Undefined.instance;
        // CC.UI is looked up before the function is made, matching the JavaScript order for
        // CC.UI.createPersonScreen = function ....
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, topScope, "CC"), "UI", cx, topScope);
        // The top scope becomes id 1's parent scope, which is where setupScreen hangs its
        // activation on each call.
        compass_screens_person createPersonScreen = new compass_screens_person(topScope, cx, 1);
        // Unlike the nested functions, which copy the field from their creator, id 1 points
        // straight at the running script instance.
        createPersonScreen.scriptFunction = self;
        return ScriptRuntime.setObjectProp(ui, "createPersonScreen", createPersonScreen, cx);
    }

    /**
     * Creates the function object for a given id; the id is stored before initialisation so later
     * calls dispatch to the right body.
     */
    public compass_screens_person(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        // Every branch ends in initScriptFunction with the given scope, which sets the parent
        // scope and prototype; getParentScope in the bodies then returns this scope.
        switch(id)
        {
        case 2: 
            initGeneralView(cx, scope);
            return;

        case 3: 
            initInfoView(cx, scope);
            return;

        case 4: 
            initMyNotesView(cx, scope);
            return;

        case 5: 
            initCommunityView(cx, scope);
            return;

        case 6: 
            initRefresh(cx, scope);
            return;

        // Id 1 and any unknown id take the same initialisation.
        case 1: // '\001'
        default:
            initMain(cx, scope);
            break;
        }
    }

    private final void initMain(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGeneralView(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initInfoView(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initMyNotesView(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCommunityView(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initRefresh(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh id-0 instance, the script itself, to TiScriptRunner.main together with the
     * command-line arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_screens_person(), args);
    }

    /**
     * Every id yields an empty name.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        }
        return "";
    }

    /**
     * Declared parameter counts: id 1 takes win and _args, id 6 takes isFirst, and the other ids
     * take none.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 6: // '\006'
            return 1;

        case 1: // '\001'
            return 2;

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
            return 0;
        }
    }

    /**
     * Total slots per id, parameters plus variables, matching the names in getParamOrVarName; for
     * id 1 that is 2 parameters plus 18 variables, which createFunctionActivation defines in the
     * activation.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 6: // '\006'
            return 1;

        case 1: // '\001'
            // Covers indexes 0 to 19 of the id-1 name table; this count and that table must change
            // together, or bind in setupScreen would miss a variable.
            return 20;

        case 2: // '\002'
            return 7;

        case 3: // '\003'
            return 3;

        case 4: // '\004'
            return 2;

        case 5: // '\005'
            return 1;
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Every parameter and variable slot of every id reports as not constant.
     */
    public boolean getParamOrVarConst(int varid)
    {
        switch(functionId)
        {
        default:
            return false;

        case 2: // '\002'
            switch(varid)
            {
            default:
                return false;
            }

        case 1: // '\001'
            switch(varid)
            {
            default:
                return false;
            }

        case 3: // '\003'
            switch(varid)
            {
            default:
                return false;
            }

        case 4: // '\004'
            switch(varid)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Maps a slot index to its name for each id; index 0 falls to each default branch, so the
     * default return is the first slot's name.
     */
    public String getParamOrVarName(int varid)
    {
        switch(functionId)
        {
        default:
            return null;

        case 2: // '\002'
            switch(varid)
            {
            default:
                return "rowsDesc";

            case 1: // '\001'
                return "rowDesc";

            case 2: // '\002'
                return "hasContactdetails";

            case 3: // '\003'
                return "sessionsChairOf";

            case 4: // '\004'
                return "presentationsSpeakerOf";

            case 5: // '\005'
                return "presentationsAuthorOf";

            case 6: // '\006'
                return "view";
            }

        // Slots 0 and 1 are setupScreen's parameters; slots 2 to 19 are the variables it binds in
        // its activation.
        case 1: // '\001'
            switch(varid)
            {
            default:
                return "win";

            case 1: // '\001'
                return "_args";

            case 2: // '\002'
                return "ccContactSectionText";

            case 3: // '\003'
                return "ccSessionsChairSectionText";

            case 4: // '\004'
                return "ccPresentationsSpeakerSectionText";

            case 5: // '\005'
                return "ccPresentationsAuthorSectionText";

            case 6: // '\006'
                return "ccInfoSectionText";

            case 7: // '\007'
                return "ccTagsSectionText";

            case 8: // '\b'
                return "ccAddTagText";

            case 9: // '\t'
                return "ccNotesSectionText";

            case 10: // '\n'
                return "ccAddNoteText";

            case 11: // '\013'
                return "ccNoInfoText";

            case 12: // '\f'
                return "ccIsFavorite";

            case 13: // '\r'
                return "ccIsNotFavorite";

            case 14: // '\016'
                return "conferenceID";

            case 15: // '\017'
                return "personID";

            case 16: // '\020'
                return "person";

            case 17: // '\021'
                return "favoriteManager";

            case 18: // '\022'
                return "tabHeight";

            case 19: // '\023'
                return "tabbedBar";
            }

        case 3: // '\003'
            switch(varid)
            {
            default:
                return "person";

            case 1: // '\001'
                return "info";

            case 2: // '\002'
                return "view";
            }

        case 4: // '\004'
            switch(varid)
            {
            default:
                return "person";

            case 1: // '\001'
                return "view";
            }

        case 5: // '\005'
            return "view";

        case 6: // '\006'
            return "isFirst";
        }
    }

    /**
     * Selects which JavaScript body call runs: 0 for the script, 1 to 6 for the functions it
     * creates.
     */
    private int functionId;
    /**
     * Set by runScript to the script instance and copied unchanged into each nested function from
     * the function that creates it.
     */
    private compass_screens_person scriptFunction;
    private Object regExps[];
}
