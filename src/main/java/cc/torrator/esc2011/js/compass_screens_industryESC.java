/*
 * Builds the industry programme screen as Rhino JavaScript functions. Running the class as a
 * script stores a factory at CC.UI.createIndustryScreen. Calling that factory with a window and an
 * argument object titles the window, attaches three list loaders and a refresh function to it, and
 * adds a tabbed bar wired to those loaders. One Java class stands for every function: the
 * functionId chosen at construction decides which static body call() runs and which parameter
 * metadata the getters report. Each nested function is built with its creator's activation as
 * parent scope, so names such as conferenceID, win and tabHeight set by the factory are still
 * found when loaders and row click handlers run later.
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
 * Industry programme screen
 */
public class compass_screens_industryESC extends NativeFunction implements Script {
    private Object[] regExps;
    /**
     * Set on every function object this class creates. The factory gets the script-mode instance
     * that registered it, and each nested function copies its creator's value, so all of them
     * point at that one script instance.
     */
    private compass_screens_industryESC parentScript;
    /**
     * Chooses the body call() dispatches to and the metadata the getters return: 0 for the
     * script-mode instance, 1 to 8 for the functions matching the ID_ constants at the end.
     */
    private int functionId;

//---------------------------------------------------
// FUNCTION 1 - CC.UI.createIndustryScreen(win, _args)
//---------------------------------------------------
private static Object _compass_screens_industryESC(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
  // Builds this call's activation from the parameter metadata. With getParamCount 2 and the names
  // win and _args, a call createIndustryScreen(w, a) binds win to w and _args to a, and the six
  // later names start out undefined. Its parent is the scope given at construction, which for the
  // factory is the global scope.
  Scriptable activation = ScriptRuntime.createFunctionActivation(compass_screens_industryESC_instance, compass_screens_industryESC_instance.getParentScope(), args);
  // Makes the activation the current one on the context. The finally block below pops it again, so
  // every path out of the body, a thrown script error included, goes through
  // exitActivationFunction.
  ScriptRuntime.enterActivationFunction(cx, activation);
try {
// section texts
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccExhibitorsSectionText"), "Exhibitors", cx, activation, "ccExhibitorsSectionText");
// The section texts are bound in this activation rather than globally. The loaders created below
// reach them through their parent scope. The educational text reads Sessions, matching its tab
// label.
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccSponsorsSectionText"), "Sponsors", cx, activation, "ccSponsorsSectionText");
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccEducationalSectionText"), "Sessions", cx, activation, "ccEducationalSectionText");
// win.title = "Industry Programme";
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "title", "Industry Programme", cx);
// var conferenceID = _args.conferenceID;
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation, "conferenceID");
// win.loadExhibitorListView = function () {...}
Object exhibitorWin = ScriptRuntime.name(cx, activation, "win");
// Passing this call's activation as scope makes it the loader's parent scope. That is how the
// loader later resolves conferenceID, win, tabHeight and the section texts without receiving them
// as arguments. ID_loadExhibitorListView makes call() run loadExhibitorListView.
compass_screens_industryESC exhibitorLoader = new compass_screens_industryESC(activation, cx, ID_loadExhibitorListView);
// Copied so that every nested function refers to the same script instance as the factory.
exhibitorLoader.parentScript = compass_screens_industryESC_instance.parentScript;
// Stored on win rather than kept local, because the tabbed bar built below reads the loaders back
// from win. This assignment must therefore happen before that bar is built, or its loaders array
// would hold undefined.
ScriptRuntime.setObjectProp(exhibitorWin, "loadExhibitorListView", exhibitorLoader, cx);
// win.loadSponsorListView = function () {...}
Object sponsorWin = ScriptRuntime.name(cx, activation, "win");
// Same pattern as the exhibitor loader, with ID_loadSponsorListView selecting the sponsor body.
compass_screens_industryESC sponsorLoader = new compass_screens_industryESC(activation, cx, ID_loadSponsorListView);
sponsorLoader.parentScript = compass_screens_industryESC_instance.parentScript;
ScriptRuntime.setObjectProp(sponsorWin, "loadSponsorListView", sponsorLoader, cx);
// win.loadEducationalListView = function () {...}
Object educationalWin = ScriptRuntime.name(cx, activation, "win");
// Built last of the three but placed second in the tabbed bar. Its loaders array lists exhibitor,
// educational, sponsor so that they line up by index with the labels Exhibitors, Sessions,
// Sponsors.
compass_screens_industryESC educationalLoader = new compass_screens_industryESC(activation, cx, ID_loadEducationalListView);
educationalLoader.parentScript = compass_screens_industryESC_instance.parentScript;
// Once this line runs, all three loaders exist on win. The statements that follow read the tab
// height from CC.UI.STYLE and create the tabbed bar. Labels and loaders are paired by index, so
// label 1, Sessions, runs loadEducationalListView. defaultViewIndex 0 makes Exhibitors the
// starting tab, top comes from win.contentTop and style from _args.style. The bar is then added to
// win and started.
ScriptRuntime.setObjectProp(educationalWin, "loadEducationalListView", educationalLoader, cx);
// var tabHeight = CC.UI.STYLE.tabs_height;
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_height", cx, activation), cx, activation, "tabHeight");
// var tabbedBar = Gyro.UI.createTabbedBar({...});
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabbedBar"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Gyro"), "UI", cx, activation), "createTabbedBar", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx),
        ScriptRuntime.newObjectLiteral(new Object[] { "win","labels","loaders","defaultViewIndex","top","style" },
            new Object[] {
                ScriptRuntime.name(cx, activation, "win"),
                OptRuntime.newArrayLiteral(new Object[] { "Exhibitors", "Sessions", "Sponsors" }, null, 0, cx, activation),
                OptRuntime.newArrayLiteral(new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadExhibitorListView", cx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadEducationalListView", cx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadSponsorListView", cx, activation) }, null, 0, cx, activation),
                OptRuntime.zeroObj,
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation) },
            new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation),
        cx, activation),
    cx, activation, "tabbedBar");
// win.add(tabbedBar);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabbedBar"), cx, activation);
// tabbedBar.start();
OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "tabbedBar"), "start", cx, activation);
// win.refresh = function () { tabbedBar.refresh(); };
Object refreshWin = ScriptRuntime.name(cx, activation, "win");
// tabbedBar is already bound in this activation at this point. The refresh function looks it up by
// name through its parent scope every time it runs, so it reaches whatever value the name holds at
// that moment.
compass_screens_industryESC refreshFunction = new compass_screens_industryESC(activation, cx, ID_refreshTabbedBar);
refreshFunction.parentScript = compass_screens_industryESC_instance.parentScript;
// Puts the refresh on win, so code holding only the window can trigger tabbedBar.refresh().
ScriptRuntime.setObjectProp(refreshWin, "refresh", refreshFunction, cx);
// The factory returns undefined. Its results are the properties it set on win and the tabbed bar
// it added to it.
return Undefined.instance;
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

//---------------------------------------------------
// FUNCTION 2 - win.loadExhibitorListView
//---------------------------------------------------
private static Object loadExhibitorListView(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
  // Runs with this loader's own activation, whose parent is the factory's activation. The names
  // declared here (exhibitors, rowsDesc, rowDesc, exhibitorRowClick, i, n, view) live in it, while
  // conferenceID, win, tabHeight, _args and the section texts are found one level up.
  Scriptable activation = ScriptRuntime.createFunctionActivation(compass_screens_industryESC_instance, compass_screens_industryESC_instance.getParentScope(), args);
  ScriptRuntime.enterActivationFunction(cx, activation);
try {
// var exhibitors = CC.Data.Conference.getExhibitors(conferenceID);
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "exhibitors"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), "getExhibitors", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation),
    cx, activation, "exhibitors");
// var rowsDesc = [];
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");
// var exhibitorRowClick = function (rowDesc) {...}
Scriptable clickBinding = ScriptRuntime.bind(cx, activation, "exhibitorRowClick");
// The click handler's parent scope is this loader's activation, so its conferenceID lookup walks
// up through it to the factory's activation.
compass_screens_industryESC clickHandler = new compass_screens_industryESC(activation, cx, ID_exhibitorRowClick);
clickHandler.parentScript = compass_screens_industryESC_instance.parentScript;
// Bound before the loop, so every exhibitor row receives this same function object as its click.
ScriptRuntime.setName(clickBinding, clickHandler, cx, activation, "exhibitorRowClick");
// var rowDesc = { create: CC.UI.createSectionTableRow, text: ccExhibitorsSectionText, logo: ... };
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"),
    ScriptRuntime.newObjectLiteral(new Object[] { "create","text","logo" },
        new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation),
            ScriptRuntime.name(cx, activation, "ccExhibitorsSectionText"),
            "/images/small_exhibitor_section.png" },
        new int[] { 0, 0, 0 }, cx, activation),
    cx, activation, "rowDesc");
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// for (var i = 0, n = exhibitors.length; i < n; i++) {
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
// n is read once, so the loop covers the array at the length it had here. An empty list gives n 0,
// and the view then holds only the Exhibitors section row pushed above.
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "exhibitors"), "length", cx, activation), cx, activation, "n");
// cmp_LT applies JavaScript less-than. Each exhibitor record itself receives create, click and
// group before it is pushed, so the objects returned by getExhibitors are changed in place, not
// copied. group is the first character of name: a name starting with M yields group M, and an
// empty name yields an empty string.
while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
// rowDesc = exhibitors[i];
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "exhibitors"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "rowDesc");
// rowDesc.create = CC.UI.createInstitutionTableRow;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createInstitutionTableRow", cx, activation), cx);
// rowDesc.click = exhibitorRowClick;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "click", ScriptRuntime.name(cx, activation, "exhibitorRowClick"), cx);
// rowDesc.group = rowDesc.name.substring(0, 1);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "group",
    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "name", cx, activation), "substring", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, OptRuntime.oneObj, cx, activation),
    cx);
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// Updates i inside the activation, where the next cmp_LT test reads it again by name.
ScriptRuntime.nameIncrDecr(activation, "i", cx, 2); // i++
}
// var view = CC.UI.createExtendingTableView({...});
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "view"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createExtendingTableView", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx),
        ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc","backgroundColor","top","left","bottom","width" },
            new Object[] {
                ScriptRuntime.name(cx, activation, "rowsDesc"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "content_bgcolor", cx, activation),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.name(cx, activation, "tabHeight"), cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation) },
            new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation),
        cx, activation),
    cx, activation, "view");
// if (!isBB) { win.add(view); }
if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
// The view is added to win only when isBB, looked up through the scope chain, is falsy; it is
// returned either way. Its top is win.contentTop plus tabHeight using JavaScript +: 44 + 30 gives
// 74, and if either value were a string the result would be a concatenation instead.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "view"), cx, activation);
}
// return view;
return ScriptRuntime.name(cx, activation, "view");
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

//---------------------------------------------------
// FUNCTION 3 - exhibitorRowClick
//---------------------------------------------------
private static Object exhibitorRowClick(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
// Runs without an activation of its own. It reads its single argument straight from args and
// resolves conferenceID, CC and Titanium through the parent scope, the exhibitor loader's
// activation, whose chain leads on to the factory's activation.
Scriptable parentScope = compass_screens_industryESC_instance.getParentScope();
// padArguments fills missing arguments with undefined. A call with no argument therefore gives
// rowDesc undefined, and reading ID from it below raises a JavaScript TypeError.
Object rowDesc = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];

// Titanium.App.fireEvent("loadScreen", {screenName: "institution", params: {conferenceID: conferenceID, institutionID: rowDesc.ID}});
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
    ScriptRuntime.newObjectLiteral(new Object[] { "screenName","params" },
        new Object[] { "institution",
            ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID","institutionID" },
                new Object[] { ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(rowDesc, "ID", cx, parentScope) },
                new int[] { 0, 0 }, cx, parentScope) },
        new int[] { 0, 0 }, cx, parentScope),
    cx, parentScope);
// Returns undefined. The navigation happens through the loadScreen event fired above, with
// screenName institution and params holding conferenceID and the row's ID.
return Undefined.instance;
}

//---------------------------------------------------
// FUNCTION 4 - win.loadSponsorListView
//---------------------------------------------------
private static Object loadSponsorListView(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
// Unlike the other two loaders, this one creates no activation. Its values stay in Java locals,
// and conferenceID, win, tabHeight, the sponsor section text and isBB come from the parent scope,
// the factory's activation.
Scriptable parentScope = compass_screens_industryESC_instance.getParentScope();

// var rowsDesc = [];
Object rowsDesc = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
// var sponsors = CC.Data.Conference.getSponsors(conferenceID);
Object sponsors = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Conference", cx, parentScope), "getSponsors", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), cx, parentScope);
// length is read once and used only for the emptiness test below.
Object length = ScriptRuntime.getObjectProp(sponsors, "length", cx, parentScope);

// Evaluated as 0 < length. An empty sponsor list, or a length that is undefined, skips both the
// header and the rows, so the view gets an empty rowsDesc rather than a lone Sponsors header.
if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length)) {
Scriptable rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create","text","logo" },
    new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope),
        ScriptRuntime.name(cx, parentScope, "ccSponsorsSectionText"),
        "/images/small_sponsor_section.png" },
    new int[] { 0, 0, 0 }, cx, parentScope);
// The header is pushed first, then concat appends whatever createInstitutionTableRowsDesc returns.
// concat builds a new array, which is why rowsDesc is reassigned; an array result is spread, while
// any other value is appended as one element. If three sponsors yield three descriptors, the list
// holds the header plus three rows, four entries.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
// rowsDesc = rowsDesc.concat(CC.UI.createInstitutionTableRowsDesc(sponsors));
rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createInstitutionTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), sponsors, cx, parentScope),
    cx, parentScope);
}

// var view = CC.UI.createExtendingTableView({...});
Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createExtendingTableView", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx),
    ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc","backgroundColor","top","left","height","width","scrollable" },
        new Object[] {
            rowsDesc,
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "content_bgcolor", cx, parentScope),
            ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope),
            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight"))),
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope),
            Boolean.TRUE },
        new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope),
    cx, parentScope);
// Layout differs from the other loaders. The background comes from CC.UI.STYLE.content_bgcolor
// instead of _args.style, and a height replaces bottom. That height is computed as a number,
// contentHeight minus tabHeight: 400 - 30 = 370, while a missing value makes it NaN. scrollable is
// set to true only in this loader.
if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))) {
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
}

// return view;
return view;
}

//---------------------------------------------------
// FUNCTION 5 - win.loadEducationalListView
//---------------------------------------------------
private static Object loadEducationalListView(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
  // Same activation pattern as the exhibitor loader, holding nine names: sessions, rowsDesc,
  // rowDesc, both click handlers, i, n, sponsors and view.
  Scriptable activation = ScriptRuntime.createFunctionActivation(compass_screens_industryESC_instance, compass_screens_industryESC_instance.getParentScope(), args);
  ScriptRuntime.enterActivationFunction(cx, activation);
try {
// var sessions = CC.Data.Conference.getIndustrySessions(conferenceID);
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessions"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), "getIndustrySessions", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation),
    cx, activation, "sessions");
// var rowsDesc = [];
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");
// var sessionRowClick = function (rowDesc) {...}
Scriptable sessionClickBinding = ScriptRuntime.bind(cx, activation, "sessionRowClick");
// Two handlers are needed because the list mixes row kinds. Session rows open the session screen,
// while the sponsor rows appended later open the institution screen.
compass_screens_industryESC sessionClickHandler = new compass_screens_industryESC(activation, cx, ID_sessionRowClick);
sessionClickHandler.parentScript = compass_screens_industryESC_instance.parentScript;
ScriptRuntime.setName(sessionClickBinding, sessionClickHandler, cx, activation, "sessionRowClick");
// var institutionRowClick = function (rowDesc) {...}
Scriptable institutionClickBinding = ScriptRuntime.bind(cx, activation, "institutionRowClick");
compass_screens_industryESC institutionClickHandler = new compass_screens_industryESC(activation, cx, ID_institutionRowClick);
institutionClickHandler.parentScript = compass_screens_industryESC_instance.parentScript;
// Both handlers take this activation as parent scope and reach conferenceID in the factory's
// activation through it.
ScriptRuntime.setName(institutionClickBinding, institutionClickHandler, cx, activation, "institutionRowClick");
// var rowDesc = { create: CC.UI.createSectionTableRow, text: ccEducationalSectionText, logo: ... };
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"),
    ScriptRuntime.newObjectLiteral(new Object[] { "create","text","logo" },
        new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation),
            ScriptRuntime.name(cx, activation, "ccEducationalSectionText"),
            "/images/small_session_section.png" },
        new int[] { 0, 0, 0 }, cx, activation),
    cx, activation, "rowDesc");
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// for (var i = 0, n = sessions.length; i < n; i++) {
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
// An empty session list leaves only the Sessions header before the Industries header that follows.
// Each session row takes its group from topicName unchanged, so sessions sharing a topic name
// share a group.
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation), cx, activation, "n");
// As in the exhibitor loop, each session record is modified in place, gaining create, click and
// group, before it is pushed.
while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
// rowDesc = sessions[i];
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "rowDesc");
// rowDesc.create = CC.UI.createSessionTableRow;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSessionTableRow", cx, activation), cx);
// rowDesc.click = sessionRowClick;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "click", ScriptRuntime.name(cx, activation, "sessionRowClick"), cx);
// rowDesc.group = rowDesc.topicName;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "group", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "topicName", cx, activation), cx);
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// i and n are reused by the sponsor loop below. Both are reassigned there before that loop first
// tests them.
ScriptRuntime.nameIncrDecr(activation, "i", cx, 2); // i++
}
// var sponsors = CC.Data.Conference.getSponsorsOfSessions(conferenceID);
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sponsors"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), "getSponsorsOfSessions", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "conferenceID"), cx, activation),
    cx, activation, "sponsors");
// rowDesc = { create: CC.UI.createSectionTableRow, text: "Industries", logo: ... };
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"),
    ScriptRuntime.newObjectLiteral(new Object[] { "create","text","logo" },
        new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation),
            "Industries",
            "/images/small_sponsor_section.png" },
        new int[] { 0, 0, 0 }, cx, activation),
    cx, activation, "rowDesc");
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// for (i = 0, n = sponsors.length; i < n; i++) {
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
// Reassigns the same i and n bindings, with n now holding sponsors.length. Sponsor rows get no
// group property.
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sponsors"), "length", cx, activation), cx, activation, "n");
// Each sponsor record is modified in place, gaining create and click, and pushed after the
// Industries header. That header is added even when the sponsor list is empty.
while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
// rowDesc = sponsors[i];
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sponsors"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "rowDesc");
// rowDesc.create = CC.UI.createInstitutionTableRow;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "create", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createInstitutionTableRow", cx, activation), cx);
// rowDesc.click = institutionRowClick;
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "rowDesc"), "click", ScriptRuntime.name(cx, activation, "institutionRowClick"), cx);
// rowsDesc.push(rowDesc);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
// Final rowsDesc order is the Sessions header, the session rows, the Industries header, then the
// sponsor rows. With 2 sessions and 3 sponsors, that makes 7 entries.
ScriptRuntime.nameIncrDecr(activation, "i", cx, 2); // i++
}
// var view = CC.UI.createExtendingTableView({...});
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "view"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createExtendingTableView", cx, activation),
        ScriptRuntime.lastStoredScriptable(cx),
        ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc","backgroundColor","top","left","bottom","width" },
            new Object[] {
                ScriptRuntime.name(cx, activation, "rowsDesc"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "content_bgcolor", cx, activation),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.name(cx, activation, "tabHeight"), cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation) },
            new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation),
        cx, activation),
    cx, activation, "view");
// if (!isBB) { win.add(view); }
if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
// Same placement rule and layout as the exhibitor view: top is contentTop plus tabHeight and
// bottom is taken from win.contentBottom. The view is returned whether or not it was added.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "view"), cx, activation);
}
// return view;
return ScriptRuntime.name(cx, activation, "view");
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

//---------------------------------------------------
// FUNCTION 6 - sessionRowClick
//---------------------------------------------------
private static Object sessionRowClick(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
// Like the exhibitor click handler, it has no activation. Its parent scope is the educational
// loader's activation.
Scriptable parentScope = compass_screens_industryESC_instance.getParentScope();
// A missing argument becomes undefined through padArguments, and reading ID from it then throws a
// TypeError.
Object rowDesc = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];

// Titanium.App.fireEvent("loadScreen", {screenName: "session", params: {conferenceID: conferenceID, sessionID: rowDesc.ID}});
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
    ScriptRuntime.newObjectLiteral(new Object[] { "screenName","params" },
        new Object[] { "session",
            ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID","sessionID" },
                new Object[] { ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(rowDesc, "ID", cx, parentScope) },
                new int[] { 0, 0 }, cx, parentScope) },
        new int[] { 0, 0 }, cx, parentScope),
    cx, parentScope);
// Fires loadScreen with screenName session and params holding conferenceID and a sessionID taken
// from the row's ID.
return Undefined.instance;
}

//---------------------------------------------------
// FUNCTION 7 - institutionRowClick
//---------------------------------------------------
private static Object institutionRowClick(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
// Same body as the exhibitor click handler, but reached from the sponsor rows of the sessions
// list. Its parent scope is the educational loader's activation.
Scriptable parentScope = compass_screens_industryESC_instance.getParentScope();
Object rowDesc = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];

// Titanium.App.fireEvent("loadScreen", {screenName: "institution", params: {conferenceID: conferenceID, institutionID: rowDesc.ID}});
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
    ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
    ScriptRuntime.newObjectLiteral(new Object[] { "screenName","params" },
        new Object[] { "institution",
            ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID","institutionID" },
                new Object[] { ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(rowDesc, "ID", cx, parentScope) },
                new int[] { 0, 0 }, cx, parentScope) },
        new int[] { 0, 0 }, cx, parentScope),
    cx, parentScope);
return Undefined.instance;
}

//---------------------------------------------------
// FUNCTION 8 - win.refresh
//---------------------------------------------------
private static Object refreshTabbedBar(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable scope, Scriptable compass_screens_industryESC_this, Object[] args) {
// The parent scope is the factory's activation, so tabbedBar resolves to the bar created there,
// and refresh is looked up on it at call time.
Scriptable parentScope = compass_screens_industryESC_instance.getParentScope();

// tabbedBar.refresh();
OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "refresh", cx, parentScope);
// Any arguments are ignored, although the metadata reports one parameter named isFirst.
return Undefined.instance;
}

//---------------------------------------------------
// SCRIPT - registers CC.UI.createIndustryScreen
//---------------------------------------------------
private static Object compass_screens_industryESCscript(compass_screens_industryESC compass_screens_industryESC_instance, Context cx, Scriptable compass_screens_industryESC_global, Scriptable compass_screens_industryESC_this, Object[] passedArgs) {

  // Sets up the script's top-level declarations in the global scope before the body runs. false
  // marks this as a normal script run rather than eval code.
  ScriptRuntime.initScript(compass_screens_industryESC_instance, compass_screens_industryESC_this, cx, compass_screens_industryESC_global, false);

// CC.UI.createIndustryScreen = function (win, _args) {...}
Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, compass_screens_industryESC_global, "CC"), "UI", cx, compass_screens_industryESC_global);
// CC.UI, read just above, must already exist in the global scope, or that read fails before
// anything is registered. The global scope also becomes the factory's parent scope.
compass_screens_industryESC f1_1 = new compass_screens_industryESC(compass_screens_industryESC_global, cx, ID__compass_screens_industryESC);
// Root of the parentScript chain: every function the factory creates copies this instance.
f1_1.parentScript = compass_screens_industryESC_instance;
// Returns the assigned factory, which becomes the script's result value.
return ScriptRuntime.setObjectProp(ui, "createIndustryScreen", f1_1, cx);
}

//---------------------------------------------------
// CONSTRUCTORS
//---------------------------------------------------
public compass_screens_industryESC() {
// Script-mode instance: functionId 0 sends call() to the registration body. No scope is set here,
// because exec supplies one on each run.
functionId = 0;
}

/**
 * Function-mode constructor, used for every nested function: id picks the body, and scope becomes
 * the parent scope.
 */
public compass_screens_industryESC(Scriptable scope, Context cx, int id) {
functionId = id;
// Cases 2 through 8 each call their own init method, and the default covers 1 and any other id.
// All of them run the same initScriptFunction, so the switch varies only which method name is
// called.
switch(id) {
case 2: initFunction2(cx,scope);
break;
case 3: initFunction3(cx,scope);
break;
case 4: initFunction4(cx,scope);
break;
case 5: initFunction5(cx,scope);
break;
case 6: initFunction6(cx,scope);
break;
case 7: initFunction7(cx,scope);
break;
case 8: initFunction8(cx,scope);
break;
default: initFunction1(cx,scope);
break;
}
}

/**
 * initScriptFunction sets this function's parent scope and prototype from scope. That parent scope
 * is what getParentScope returns when the body runs.
 */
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

private final void initFunction5(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initFunction6(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initFunction7(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

private final void initFunction8(Context cx, Scriptable scope) {
initScriptFunction(cx, scope);
}

//---------------------------------------------------

public static void main(String[] args) {
  // Starts a script-mode instance, functionId 0, through TiScriptRunner.main with the command-line
  // arguments.
  TiScriptRunner.main(new compass_screens_industryESC(), args);
}

@Override
public final Object call(Context cx, Scriptable scope, Scriptable thisArg, Object[] args) {
  // When the context has no outer script call yet, doTopCall first establishes one and calls back
  // into this method, which then passes this check and dispatches.
  if (!ScriptRuntime.hasTopCall(cx)) {
    return ScriptRuntime.doTopCall(this,cx,scope,thisArg,args);
  }
// Dispatches by functionId. Id 0, the script-mode instance, falls to the default and runs the
// registration body.
switch (functionId) {
case ID__compass_screens_industryESC: return _compass_screens_industryESC(this,cx,scope,thisArg,args);
case ID_loadExhibitorListView: return loadExhibitorListView(this,cx,scope,thisArg,args);
case ID_exhibitorRowClick: return exhibitorRowClick(this,cx,scope,thisArg,args);
case ID_loadSponsorListView: return loadSponsorListView(this,cx,scope,thisArg,args);
case ID_loadEducationalListView: return loadEducationalListView(this,cx,scope,thisArg,args);
case ID_sessionRowClick: return sessionRowClick(this,cx,scope,thisArg,args);
case ID_institutionRowClick: return institutionRowClick(this,cx,scope,thisArg,args);
case ID_refreshTabbedBar: return refreshTabbedBar(this,cx,scope,thisArg,args);
default: return compass_screens_industryESCscript(this,cx,scope,thisArg,args);
}
}

//---------------------------------------------------
// AS A SCRIPT
//---------------------------------------------------
@Override
public final Object exec(Context cx, Scriptable scope) {
  // Runs the registration body with scope as both this and global. args is null, which the script
  // body never reads.
  return call(cx, scope, scope, null);
}

@Override
public int getParamCount() {
 // Declared parameter counts are 2 for the factory (win and _args), 1 for each click handler and 0
 // for the loaders. createFunctionActivation binds this many leading names to the call's
 // arguments.
 switch (functionId) {
case ID__compass_screens_industryESC: return 2;
case ID_loadExhibitorListView: return 0;
case ID_exhibitorRowClick: return 1;
case ID_loadSponsorListView: return 0;
case ID_loadEducationalListView: return 0;
case ID_sessionRowClick: return 1;
case ID_institutionRowClick: return 1;
case ID_refreshTabbedBar: return 1;
 } return 0; }

@Override
public int getParamAndVarCount() {
 // Parameters plus declared variables, which is the number of names getParamOrVarName serves for
 // each id. For the factory that is 2 + 6 = 8.
 switch (functionId) {
case ID__compass_screens_industryESC: return 8;
case ID_loadExhibitorListView: return 7;
case ID_exhibitorRowClick: return 1;
case ID_loadSponsorListView: return 4;
case ID_loadEducationalListView: return 9;
case ID_sessionRowClick: return 1;
case ID_institutionRowClick: return 1;
case ID_refreshTabbedBar: return 1;
} return 0; }

/**
 * 0 is Rhino's default language version.
 */
@Override
public int getLanguageVersion() { return 0; }

@Override
public String getFunctionName() {
  // Every function object reports an empty name, whatever id it carries.
  return "";
}

@Override
public String getParamOrVarName(int index) {
 // Indexes start at 0, and each default branch answers index 0: for the factory, index 0 is win.
 // Any index past the last named one also falls to that default.
 switch (functionId) {
case ID__compass_screens_industryESC: switch(index){
case 1: return "_args";
case 2: return "ccExhibitorsSectionText";
case 3: return "ccSponsorsSectionText";
case 4: return "ccEducationalSectionText";
case 5: return "conferenceID";
case 6: return "tabHeight";
case 7: return "tabbedBar";
default: return "win";
}case ID_loadExhibitorListView: switch(index){
case 1: return "rowsDesc";
case 2: return "rowDesc";
case 3: return "exhibitorRowClick";
case 4: return "i";
case 5: return "n";
case 6: return "view";
default: return "exhibitors";
}case ID_exhibitorRowClick: return "rowDesc";
case ID_loadSponsorListView: switch(index){
case 1: return "rowDesc";
case 2: return "sponsors";
case 3: return "view";
default: return "rowsDesc";
}case ID_loadEducationalListView: switch(index){
case 1: return "rowsDesc";
case 2: return "rowDesc";
case 3: return "sessionRowClick";
case 4: return "institutionRowClick";
case 5: return "i";
case 6: return "n";
case 7: return "sponsors";
case 8: return "view";
default: return "sessions";
}case ID_sessionRowClick: return "rowDesc";
case ID_institutionRowClick: return "rowDesc";
// Reported for the refresh function, whose body never reads it.
case ID_refreshTabbedBar: return "isFirst";
} return null;
}

@Override
public boolean getParamOrVarConst(int index) {
 // No binding is reported as constant.
 return false;
}


/**
 * These values fix the literal cases in the constructor switch: 2 through 8 correspond to
 * ID_loadExhibitorListView through ID_refreshTabbedBar.
 */
private static final int ID_compass_screens_industryESCscript = 0,
  ID__compass_screens_industryESC = 1,
  ID_loadExhibitorListView = 2,
  ID_exhibitorRowClick = 3,
  ID_loadSponsorListView = 4,
  ID_loadEducationalListView = 5,
  ID_sessionRowClick = 6,
  ID_institutionRowClick = 7,
  ID_refreshTabbedBar = 8;
}
