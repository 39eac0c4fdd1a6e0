/*
 * Builds a three-tab place list for a conference as a Rhino function whose functionId picks one of
 * nine JavaScript bodies. Run top-level (id 0), it stores a factory (id 1) at
 * CC.UI.createPlaceListScreen. That factory titles the given window, attaches room, stand and
 * exhibitor loaders (ids 2, 4, 6) and a refresh function (id 8), and hands the loaders to a Gyro
 * tabbed bar. Each loader turns CC.Data results into rows under a header row and returns a table
 * view. Its click handler (id 3, 5 or 7) fires a loadScreen event for the map. Nested functions
 * get their creator's activation as parent scope, so they read win, conferenceID and tabHeight by
 * name.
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
 * Compiled place list screen script. The function id selects which of the nested
 * script functions an instance runs (0 is the top-level script).
 */
public class compass_screens_placeList extends NativeFunction implements Script {
    /**
     * The top-level instance. runScript sets it on the factory, and every creator copies its own
     * value onto each function it builds, so each nested function ends up pointing at the same
     * top-level instance.
     */
    private compass_screens_placeList parentScript;
    private Object[] regExps;
    /**
     * Chooses the body that call runs and the column read in the parameter and variable tables
     * below. 0 is the top-level script and 1 to 8 are the nested functions. It is fixed at
     * construction.
     */
    private int functionId;

    /**
     * Body of the factory (id 1), called as createPlaceListScreen(win, _args). All its effects
     * land on win and on this activation, which the nested functions keep alive as their parent
     * scope, so it returns undefined.
     */
    private static Object initWindow(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // The activation declares the names listed by getParamOrVarName, so win and _args are
        // bound from args and the other five names exist as variables. Its parent is the scope
        // this factory was created in.
        Scriptable activation = ScriptRuntime.createFunctionActivation(func, func.getParentScope(), args);
        // Entering makes this activation the current one. The finally block exits it even when a
        // script call throws, so a failure does not leave it current on the context.
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try {
            // One shared empty array serves as both the key list and the value list of the empty
            // analytics payload at the end.
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // Copies _args.title onto win.title. If _args is undefined this read throws before
            // anything else is attached to the window.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "win"), "title",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "title", ctx,
                    activation), ctx);
            // conferenceID is read from _args exactly once. The loaders and click handlers look it
            // up by name later, so they see this value, not later changes to _args.conferenceID.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "conferenceID"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "conferenceID",
                    ctx, activation), ctx, activation, "conferenceID");
            // Header texts for the section row that each loader puts first. The stands loader also
            // uses the Places text.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "ccPlacesSectionText"), "Places", ctx,
                    activation, "ccPlacesSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "ccExhibitorsSectionText"), "Exhibitors",
                    ctx, activation, "ccExhibitorsSectionText");
            // Each loader is built with this activation as parent scope. That lets it find win,
            // _args, tabHeight and the header texts when it is called after this method has
            // returned.
            Object winRooms = ScriptRuntime.name(ctx, activation, "win");
            compass_screens_placeList roomsLoader = new compass_screens_placeList(activation, ctx, 2);
            roomsLoader.parentScript = func.parentScript;
            // The loaders are published on win because the tabbed bar options below read them back
            // from these win properties. Moving these assignments after createTabbedBar would hand
            // it undefined loaders.
            ScriptRuntime.setObjectProp(winRooms, "loadRoomsListView", roomsLoader, ctx);
            Object winStands = ScriptRuntime.name(ctx, activation, "win");
            compass_screens_placeList standsLoader = new compass_screens_placeList(activation, ctx, 4);
            standsLoader.parentScript = func.parentScript;
            ScriptRuntime.setObjectProp(winStands, "loadStandsListView", standsLoader, ctx);
            Object winExhibitors = ScriptRuntime.name(ctx, activation, "win");
            compass_screens_placeList exhibitorsLoader = new compass_screens_placeList(activation, ctx, 6);
            exhibitorsLoader.parentScript = func.parentScript;
            ScriptRuntime.setObjectProp(winExhibitors, "loadExhibitorListView", exhibitorsLoader, ctx);
            // tabHeight comes from CC.UI.STYLE.tabs_height. Each loader adds it to win.contentTop
            // so its table starts below the tab strip. It is set before the bar is created and
            // started, so it is already in place if a loader runs during start.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "tabHeight"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "tabs_height",
                    ctx, activation), ctx, activation, "tabHeight");
            // Labels and loaders are paired by array position: index 0 is "Rooms" with
            // loadRoomsListView, 1 is "Stands" and 2 is "Exhibitors". defaultViewIndex 0 therefore
            // selects Rooms. The bar sits at win.contentTop and takes _args.style. It is kept as
            // tabbedBar so the refresh function can reach it later.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "tabbedBar"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "Gyro"), "UI", ctx, activation), "createTabbedBar", ctx, activation),
                    ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"win", "labels", "loaders", "defaultViewIndex", "top",
                    "style"},
                    new Object[]{ScriptRuntime.name(ctx, activation, "win"),
                    OptRuntime.newArrayLiteral(new Object[]{"Rooms", "Stands", "Exhibitors"}, null, 0, ctx,
                    activation),
                    OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "win"), "loadRoomsListView", ctx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "loadStandsListView",
                    ctx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"),
                    "loadExhibitorListView", ctx, activation)}, null, 0, ctx, activation), OptRuntime.zeroObj,
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentTop", ctx,
                    activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "style", ctx,
                    activation)}, new int[]{0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation), ctx,
                    activation, "tabbedBar");
            // The bar is added to win first and only afterwards started on the next line.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"),
                    "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "tabbedBar"), ctx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, "tabbedBar"), "start", ctx, activation);
            // win.refresh is the id 8 function. Like the loaders, it finds tabbedBar through this
            // activation, so it keeps working after the factory returns.
            Object winRefresh = ScriptRuntime.name(ctx, activation, "win");
            compass_screens_placeList refreshHandler = new compass_screens_placeList(activation, ctx, 8);
            refreshHandler.parentScript = func.parentScript;
            ScriptRuntime.setObjectProp(winRefresh, "refresh", refreshHandler, ctx);
            // isBB is not declared in this activation, so it resolves from an outer scope; if no
            // scope defines it, this lookup throws. When isBB is falsy, a "mapPlaceList" feature
            // event with an empty object is sent through Titanium.Analytics; a truthy isBB skips
            // it.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, activation, "isBB"))) {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                        activation, "Titanium"), "Analytics", ctx, activation), "featureEvent", ctx,
                        activation), ScriptRuntime.lastStoredScriptable(ctx), "mapPlaceList",
                        ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[0], ctx, activation), ctx,
                        activation);
            }
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Loader for the Rooms tab (id 2); it takes no parameters. It builds rowsDesc as a header row
     * followed by one row per room, wraps them in an extending table view and returns that view.
     * For example, three rooms give four descriptors.
     */
    private static Object createRoomsView(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // The parent scope is the factory's activation, so conferenceID, win, _args, tabHeight and
        // the header texts all resolve there, while this call's own variables stay separate for
        // each call.
        Scriptable activation = ScriptRuntime.createFunctionActivation(func, func.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowsDesc"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, activation), ctx,
                    activation, "rowsDesc");
            // Fetches the rooms of the current conference through
            // CC.Data.Conference.getPlacesRooms, passing the conferenceID captured by the factory.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "places"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "Data", ctx, activation), "Conference", ctx, activation),
                    "getPlacesRooms", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "conferenceID"), ctx, activation), ctx,
                    activation, "places");
            // Rebinds rowsDesc to a new empty array after the rooms are fetched. The header and
            // every room row are pushed into this array.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowsDesc"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, activation), ctx,
                    activation, "rowsDesc");
            // A fresh click handler (id 3) is made on each loader call, with this activation as
            // parent, so it reaches conferenceID through this call's scope chain.
            Scriptable clickBinding = ScriptRuntime.bind(ctx, activation, "placeRowClick");
            compass_screens_placeList clickHandler = new compass_screens_placeList(activation, ctx, 3);
            clickHandler.parentScript = func.parentScript;
            ScriptRuntime.setName(clickBinding, clickHandler, ctx, activation, "placeRowClick");
            // The header descriptor is built by CC.UI.createSectionTableRow with the Places text
            // and the small place icon. It is pushed first, so it is row 0 of the table.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                    ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"},
                    new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createSectionTableRow", ctx, activation),
                    ScriptRuntime.name(ctx, activation, "ccPlacesSectionText"), "/images/small_place_section.png"},
                    new int[]{0, 0, 0}, ctx, activation), ctx, activation, "rowDesc");
            // getPropFunctionAndThis stores the receiver on the context, and lastStoredScriptable,
            // evaluated as the very next argument, fetches it as this for push. Evaluating another
            // getPropFunctionAndThis in between would replace the stored receiver.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
            // i and n are activation variables, so the loop reads them through name lookups. n is
            // read once from places.length: an empty list gives n = 0 and only the header row,
            // while a null or undefined places makes this read throw.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "i"), OptRuntime.zeroObj, ctx,
                    activation, "i");
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "n"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "places"), "length", ctx,
                    activation), ctx, activation, "n");
            // cmp_LT is JavaScript's < operator. With n = 3 the body runs for i = 0, 1 and 2, then
            // stops.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, activation, "i"),
                    ScriptRuntime.name(ctx, activation, "n"))) {
                // Each room object itself becomes its row descriptor and is changed in place. The
                // properties set below therefore stay on the objects returned by getPlacesRooms.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                        ScriptRuntime.getObjectElem(ScriptRuntime.name(ctx, activation, "places"),
                        ScriptRuntime.name(ctx, activation, "i"), ctx, activation), ctx, activation,
                        "rowDesc");
                // Rooms use createPlaceTableRow as their row factory and share the single
                // placeRowClick handler made above.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "create",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                        "CC"), "UI", ctx, activation), "createPlaceTableRow", ctx, activation), ctx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "click",
                        ScriptRuntime.name(ctx, activation, "placeRowClick"), ctx);
                // group is null, so rooms get no letter groups; the next step sets showIcon to
                // false.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "group", null, ctx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "showIcon",
                        Boolean.FALSE, ctx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation,
                        "rowsDesc"), "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
                // i++
                ScriptRuntime.nameIncrDecr(activation, "i", ctx, 2);
            }
            // The table fills the content area below the tabs. top is win.contentTop + tabHeight
            // using JavaScript +, so 40 and 30 give 70, but a string "40" would give "4030". The
            // background is _args.style.content_bgcolor.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "view"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createExtendingTableView", ctx, activation),
                    ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"rowsDesc", "backgroundColor", "top", "left", "bottom",
                    "width"},
                    new Object[]{ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                    "_args"), "style", ctx, activation), "content_bgcolor", ctx, activation),
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"),
                    "contentTop", ctx, activation), ScriptRuntime.name(ctx, activation, "tabHeight"), ctx),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentLeft", ctx,
                    activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentBottom",
                    ctx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentWidth",
                    ctx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation),
                    ctx, activation, "view");
            // With a truthy isBB the view is only returned, not added to win here.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, activation, "isBB"))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"),
                        "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "view"), ctx, activation);
            }
            // Returns the view to whoever called the loader, whether or not it was added to win.
            return ScriptRuntime.name(ctx, activation, "view");
        } finally {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Room row click handler (id 3). It has no activation of its own: its argument comes straight
     * from args, and names resolve from the loader activation up to the factory's, which holds
     * conferenceID. It fires a Titanium.App "loadScreen" event for screen "map", with conferenceID
     * and the argument's ID as placeID.
     */
    private static Object onPlaceRowClick(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = func.getParentScope();
        // padArguments fills a missing argument with undefined, so index 0 always exists. Reading
        // ID from that undefined value below then raises a JavaScript TypeError.
        Object rowDesc = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                parentScope, "Titanium"), "App", ctx, parentScope), "fireEvent", ctx, parentScope),
                ScriptRuntime.lastStoredScriptable(ctx), "loadScreen",
                ScriptRuntime.newObjectLiteral(new Object[]{"screenName", "params"},
                new Object[]{"map",
                ScriptRuntime.newObjectLiteral(new Object[]{"conferenceID", "placeID"},
                new Object[]{ScriptRuntime.name(ctx, parentScope, "conferenceID"),
                ScriptRuntime.getObjectProp(rowDesc, "ID", ctx, parentScope)}, new int[]{0, 0}, ctx, parentScope)},
                new int[]{0, 0}, ctx, parentScope), ctx, parentScope);
        return Undefined.instance;
    }

    /**
     * Loader for the Stands tab (id 4). It follows the rooms loader step for step, but fetches
     * with getPlacesStands, uses click handler id 5 and groups rows by the first character of each
     * stand's name.
     */
    private static Object createStandsView(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // The activation's parent is the factory's activation, so conferenceID, win and tabHeight
        // resolve there and this call's own variables stay separate.
        Scriptable activation = ScriptRuntime.createFunctionActivation(func, func.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowsDesc"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, activation), ctx,
                    activation, "rowsDesc");
            // Stands come from CC.Data.Conference.getPlacesStands for the captured conferenceID.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "places"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "Data", ctx, activation), "Conference", ctx, activation),
                    "getPlacesStands", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "conferenceID"), ctx, activation), ctx,
                    activation, "places");
            // A new stand click handler (id 5) is created on each call of this loader, with this
            // activation as its parent scope.
            Scriptable clickBinding = ScriptRuntime.bind(ctx, activation, "placeRowClick");
            compass_screens_placeList clickHandler = new compass_screens_placeList(activation, ctx, 5);
            clickHandler.parentScript = func.parentScript;
            ScriptRuntime.setName(clickBinding, clickHandler, ctx, activation, "placeRowClick");
            // The header row uses the Places text and the small place icon, the same as the rooms
            // tab.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                    ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"},
                    new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createSectionTableRow", ctx, activation),
                    ScriptRuntime.name(ctx, activation, "ccPlacesSectionText"), "/images/small_place_section.png"},
                    new int[]{0, 0, 0}, ctx, activation), ctx, activation, "rowDesc");
            // The header goes first, so three stands give four rows in rowsDesc.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
            // n is read once from places.length. An empty list leaves only the header row; a null
            // or undefined list throws here.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "i"), OptRuntime.zeroObj, ctx,
                    activation, "i");
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "n"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "places"), "length", ctx,
                    activation), ctx, activation, "n");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, activation, "i"),
                    ScriptRuntime.name(ctx, activation, "n"))) {
                // Each stand object becomes its own row descriptor and is changed in place.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                        ScriptRuntime.getObjectElem(ScriptRuntime.name(ctx, activation, "places"),
                        ScriptRuntime.name(ctx, activation, "i"), ctx, activation), ctx, activation,
                        "rowDesc");
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "create",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                        "CC"), "UI", ctx, activation), "createPlaceTableRow", ctx, activation), ctx);
                // After the click handler, group is set to name.substring(0, 1): "B12" gives group
                // "B". A stand with no name makes the substring call throw.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "click",
                        ScriptRuntime.name(ctx, activation, "placeRowClick"), ctx);
                // group rows by the first letter of the name
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "group",
                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                        activation, "rowDesc"), "name", ctx, activation), "substring", ctx, activation),
                        ScriptRuntime.lastStoredScriptable(ctx), OptRuntime.zeroObj, OptRuntime.oneObj, ctx,
                        activation), ctx);
                // Like rooms, stand rows set showIcon to false.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "showIcon",
                        Boolean.FALSE, ctx);
                // Stores the finished stand descriptor after the header and any earlier stands.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation,
                        "rowsDesc"), "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
                // i++
                ScriptRuntime.nameIncrDecr(activation, "i", ctx, 2);
            }
            // Same placement as the rooms table: top is win.contentTop + tabHeight, and left,
            // bottom and width come from the window's content box.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "view"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createExtendingTableView", ctx, activation),
                    ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"rowsDesc", "backgroundColor", "top", "left", "bottom",
                    "width"},
                    new Object[]{ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                    "_args"), "style", ctx, activation), "content_bgcolor", ctx, activation),
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"),
                    "contentTop", ctx, activation), ScriptRuntime.name(ctx, activation, "tabHeight"), ctx),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentLeft", ctx,
                    activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentBottom",
                    ctx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentWidth",
                    ctx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation),
                    ctx, activation, "view");
            // With a truthy isBB the stands view is returned without being added to win.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, activation, "isBB"))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"),
                        "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "view"), ctx, activation);
            }
            // Returns the stands view to the loader's caller.
            return ScriptRuntime.name(ctx, activation, "view");
        } finally {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Stand row click handler (id 5). It sends the same loadScreen payload as the room handler:
     * screen "map", conferenceID, and the argument's ID as placeID. Names resolve from the stands
     * loader's activation up to the factory's.
     */
    private static Object onStandRowClick(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = func.getParentScope();
        // With no argument, rowDesc is undefined and reading its ID throws a TypeError.
        Object rowDesc = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                parentScope, "Titanium"), "App", ctx, parentScope), "fireEvent", ctx, parentScope),
                ScriptRuntime.lastStoredScriptable(ctx), "loadScreen",
                ScriptRuntime.newObjectLiteral(new Object[]{"screenName", "params"},
                new Object[]{"map",
                ScriptRuntime.newObjectLiteral(new Object[]{"conferenceID", "placeID"},
                new Object[]{ScriptRuntime.name(ctx, parentScope, "conferenceID"),
                ScriptRuntime.getObjectProp(rowDesc, "ID", ctx, parentScope)}, new int[]{0, 0}, ctx, parentScope)},
                new int[]{0, 0}, ctx, parentScope), ctx, parentScope);
        return Undefined.instance;
    }

    /**
     * Loader for the Exhibitors tab (id 6). Rows come from CC.Data.Conference.getExhibitors, use
     * createInstitutionTableRow, share click handler id 7 and are grouped by the first character
     * of each name. No showIcon is set for them.
     */
    private static Object createExhibitorsView(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // This activation holds only this call's names, and conferenceID, win, tabHeight and the
        // Exhibitors text resolve through its parent.
        Scriptable activation = ScriptRuntime.createFunctionActivation(func, func.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowsDesc"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, activation), ctx,
                    activation, "rowsDesc");
            // Exhibitors are fetched for the conferenceID captured by the factory.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "exhibitors"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "Data", ctx, activation), "Conference", ctx, activation),
                    "getExhibitors", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "conferenceID"), ctx, activation), ctx,
                    activation, "exhibitors");
            // A fresh exhibitor click handler (id 7) is made on each call of this loader, with
            // this activation as its parent scope.
            Scriptable clickBinding = ScriptRuntime.bind(ctx, activation, "exhibitorRowClick");
            compass_screens_placeList clickHandler = new compass_screens_placeList(activation, ctx, 7);
            clickHandler.parentScript = func.parentScript;
            ScriptRuntime.setName(clickBinding, clickHandler, ctx, activation, "exhibitorRowClick");
            // The header row uses the Exhibitors text and the small exhibitor icon.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                    ScriptRuntime.newObjectLiteral(new Object[]{"create", "text", "logo"},
                    new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createSectionTableRow", ctx, activation),
                    ScriptRuntime.name(ctx, activation, "ccExhibitorsSectionText"),
                    "/images/small_exhibitor_section.png"}, new int[]{0, 0, 0}, ctx, activation), ctx,
                    activation, "rowDesc");
            // The header is pushed first, so it is row 0 ahead of every exhibitor.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
            // n is read once from exhibitors.length. An empty list gives only the header row; a
            // null or undefined list throws here.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "i"), OptRuntime.zeroObj, ctx,
                    activation, "i");
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "n"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "exhibitors"), "length",
                    ctx, activation), ctx, activation, "n");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, activation, "i"),
                    ScriptRuntime.name(ctx, activation, "n"))) {
                // Each exhibitor object is reused as its row descriptor and changed in place.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "rowDesc"),
                        ScriptRuntime.getObjectElem(ScriptRuntime.name(ctx, activation, "exhibitors"),
                        ScriptRuntime.name(ctx, activation, "i"), ctx, activation), ctx, activation,
                        "rowDesc");
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "create",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                        "CC"), "UI", ctx, activation), "createInstitutionTableRow", ctx, activation), ctx);
                // After the click handler, group is set to the first character of name, so "Zebra"
                // goes to group "Z".
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "click",
                        ScriptRuntime.name(ctx, activation, "exhibitorRowClick"), ctx);
                // group rows by the first letter of the name
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "rowDesc"), "group",
                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                        activation, "rowDesc"), "name", ctx, activation), "substring", ctx, activation),
                        ScriptRuntime.lastStoredScriptable(ctx), OptRuntime.zeroObj, OptRuntime.oneObj, ctx,
                        activation), ctx);
                // Appends the exhibitor's row; showIcon is left as the exhibitor object already
                // had it.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation,
                        "rowsDesc"), "push", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "rowDesc"), ctx, activation);
                // i++
                ScriptRuntime.nameIncrDecr(activation, "i", ctx, 2);
            }
            // The table sits below the tabs at win.contentTop + tabHeight, with the content
            // background from _args.style.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "view"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                    activation, "CC"), "UI", ctx, activation), "createExtendingTableView", ctx, activation),
                    ScriptRuntime.lastStoredScriptable(ctx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"rowsDesc", "backgroundColor", "top", "left", "bottom",
                    "width"},
                    new Object[]{ScriptRuntime.name(ctx, activation, "rowsDesc"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation,
                    "_args"), "style", ctx, activation), "content_bgcolor", ctx, activation),
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"),
                    "contentTop", ctx, activation), ScriptRuntime.name(ctx, activation, "tabHeight"), ctx),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentLeft", ctx,
                    activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentBottom",
                    ctx, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "contentWidth",
                    ctx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation),
                    ctx, activation, "view");
            // A truthy isBB returns the view without adding it to win.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, activation, "isBB"))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"),
                        "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx),
                        ScriptRuntime.name(ctx, activation, "view"), ctx, activation);
            }
            // Returns the exhibitors view to the loader's caller.
            return ScriptRuntime.name(ctx, activation, "view");
        } finally {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Exhibitor row click handler (id 7). It first maps the exhibitor to its place with
     * CC.Data.Institution.getInstitutionPlace(rowDesc.ID). It then fires loadScreen for "map" with
     * that place's ID as placeID, so the map receives a place ID rather than the exhibitor's.
     */
    private static Object onExhibitorRowClick(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = func.getParentScope();
        // A missing argument is padded to undefined, which makes the rowDesc.ID read below throw.
        Object rowDesc = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // If getInstitutionPlace returns null or undefined, reading place.ID in the event payload
        // throws and no event is fired.
        Object place = Undefined.instance;
        place = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                parentScope, "CC"), "Data", ctx, parentScope), "Institution", ctx, parentScope),
                "getInstitutionPlace", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx),
                ScriptRuntime.getObjectProp(rowDesc, "ID", ctx, parentScope), ctx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx,
                parentScope, "Titanium"), "App", ctx, parentScope), "fireEvent", ctx, parentScope),
                ScriptRuntime.lastStoredScriptable(ctx), "loadScreen",
                ScriptRuntime.newObjectLiteral(new Object[]{"screenName", "params"},
                new Object[]{"map",
                ScriptRuntime.newObjectLiteral(new Object[]{"conferenceID", "placeID"},
                new Object[]{ScriptRuntime.name(ctx, parentScope, "conferenceID"),
                ScriptRuntime.getObjectProp(place, "ID", ctx, parentScope)}, new int[]{0, 0}, ctx, parentScope)},
                new int[]{0, 0}, ctx, parentScope), ctx, parentScope);
        return Undefined.instance;
    }

    /**
     * The window's refresh function (id 8), taking one parameter, isFirst. It calls refresh with
     * no arguments on the tabbedBar found through its parent scope, the factory's activation.
     */
    private static Object onRefresh(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = func.getParentScope();
        // isFirst is read into a local, but tabbedBar.refresh is called with no arguments.
        Object isFirst = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.name(ctx, parentScope, "tabbedBar"), "refresh", ctx, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level body (id 0). It stores the screen factory on CC.UI and returns the stored factory,
     * which is the value setObjectProp yields.
     */
    private static Object runScript(compass_screens_placeList func, Context ctx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // Sets up the script's top-level names on scope before anything is looked up there.
        ScriptRuntime.initScript(func, thisObj, ctx, scope, false);
        Object scriptResult = Undefined.instance;
        // CC.UI must already exist in scope. A missing CC makes this name lookup throw, and the
        // factory is never stored.
        Object uiNamespace = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "CC"), "UI", ctx,
                scope);
        // The factory's parent scope is the global scope. Marking func as its parentScript starts
        // the chain that every nested function inherits.
        compass_screens_placeList screenFactory = new compass_screens_placeList(scope, ctx, 1);
        screenFactory.parentScript = func;
        return ScriptRuntime.setObjectProp(uiNamespace, "createPlaceListScreen", screenFactory, ctx);
    }

    /**
     * Top-level instance with id 0, used by main. It does not call initScriptFunction; runScript
     * works from the scope argument it receives instead.
     */
    public compass_screens_placeList() {
        functionId = 0;
    }

    /**
     * Nested-function constructor. Ids 2 to 8 go to their own initFunction, and 1 or any other
     * value goes to initFunction1. Each one calls initScriptFunction, which sets scope as the
     * parent scope that getParentScope later returns.
     */
    public compass_screens_placeList(Scriptable scope, Context ctx, int id) {
        functionId = id;
        switch (id) {
            case 2:
                initFunction2(ctx, scope);
                break;
            case 3:
                initFunction3(ctx, scope);
                break;
            case 4:
                initFunction4(ctx, scope);
                break;
            case 5:
                initFunction5(ctx, scope);
                break;
            case 6:
                initFunction6(ctx, scope);
                break;
            case 7:
                initFunction7(ctx, scope);
                break;
            case 8:
                initFunction8(ctx, scope);
                break;
            default:
                initFunction1(ctx, scope);
                break;
        }
    }

    /**
     * Every initFunction variant makes the same single initScriptFunction call, one variant per id
     * in the switch above.
     */
    private final void initFunction1(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction2(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction3(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction4(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction5(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction6(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction7(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction8(Context ctx, Scriptable scope) {
        initScriptFunction(ctx, scope);
    }

    /**
     * Passes a top-level instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] argv) {
        TiScriptRunner.main(new compass_screens_placeList(), argv);
    }

    /**
     * Entry point for every JavaScript call of these functions.
     */
    @Override
    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        // Outside a top call, doTopCall sets one up and calls back into this method. The second
        // pass finds the top call and takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(ctx)) {
            result = ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
        } else {
            // Dispatches on functionId. Id 0 and any id outside 1 to 8 run the top-level body.
            switch (functionId) {
                case 1:
                    result = initWindow(this, ctx, scope, thisObj, args);
                    break;
                case 2:
                    result = createRoomsView(this, ctx, scope, thisObj, args);
                    break;
                case 3:
                    result = onPlaceRowClick(this, ctx, scope, thisObj, args);
                    break;
                case 4:
                    result = createStandsView(this, ctx, scope, thisObj, args);
                    break;
                case 5:
                    result = onStandRowClick(this, ctx, scope, thisObj, args);
                    break;
                case 6:
                    result = createExhibitorsView(this, ctx, scope, thisObj, args);
                    break;
                case 7:
                    result = onExhibitorRowClick(this, ctx, scope, thisObj, args);
                    break;
                case 8:
                    result = onRefresh(this, ctx, scope, thisObj, args);
                    break;
                default:
                    result = runScript(this, ctx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    /**
     * Runs the top-level body with scope as both scope and this. runScript never reads args, so
     * null args are not touched.
     */
    @Override
    public final Object exec(Context ctx, Scriptable scope) {
        return call(ctx, scope, scope, null);
    }

    /**
     * Every id reports an empty name, so all nine bodies are anonymous to Rhino.
     */
    @Override
    public String getFunctionName() {
        switch (functionId) {
            default:
                return "";
        }
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Number of parameters plus variables in each body's activation. It must match
     * getParamOrVarName: for id 1 the seven names are win, _args, conferenceID,
     * ccPlacesSectionText, ccExhibitorsSectionText, tabHeight and tabbedBar, at indices 0 to 6.
     */
    @Override
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 7;
                break;
            case 2:
                count = 7;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 7;
                break;
            case 5:
                count = 1;
                break;
            case 6:
                count = 7;
                break;
            case 7:
                count = 2;
                break;
            case 8:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * How many leading entries of each table are parameters. Id 1 has two (win, _args), the
     * loaders have none, and each click handler and refresh has one.
     */
    @Override
    public int getParamCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 2;
                break;
            case 2:
                count = 0;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 0;
                break;
            case 5:
                count = 1;
                break;
            case 6:
                count = 0;
                break;
            case 7:
                count = 1;
                break;
            case 8:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Every id and index falls through to false, so no parameter or variable is marked const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1:
                switch (index) {
                    default:
                        break;
                }
                break;
            case 2:
                switch (index) {
                    default:
                        break;
                }
                break;
            case 4:
                switch (index) {
                    default:
                        break;
                }
                break;
            case 6:
                switch (index) {
                    default:
                        break;
                }
                break;
            case 7:
                switch (index) {
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Activation names by index, with index 0 reaching the default branch: for id 2, index 0 is
     * rowsDesc and index 6 is view. bind finds a name in the activation only if it is listed here;
     * any other name resolves against outer scopes.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
            case 1:
                switch (index) {
                    case 1:
                        name = "_args";
                        break;
                    case 2:
                        name = "conferenceID";
                        break;
                    case 3:
                        name = "ccPlacesSectionText";
                        break;
                    case 4:
                        name = "ccExhibitorsSectionText";
                        break;
                    case 5:
                        name = "tabHeight";
                        break;
                    case 6:
                        name = "tabbedBar";
                        break;
                    default:
                        name = "win";
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 1:
                        name = "rowDesc";
                        break;
                    case 2:
                        name = "places";
                        break;
                    case 3:
                        name = "placeRowClick";
                        break;
                    case 4:
                        name = "i";
                        break;
                    case 5:
                        name = "n";
                        break;
                    case 6:
                        name = "view";
                        break;
                    default:
                        name = "rowsDesc";
                        break;
                }
                break;
            case 3:
                name = "rowDesc";
                break;
            case 4:
                switch (index) {
                    case 1:
                        name = "rowDesc";
                        break;
                    case 2:
                        name = "places";
                        break;
                    case 3:
                        name = "placeRowClick";
                        break;
                    case 4:
                        name = "i";
                        break;
                    case 5:
                        name = "n";
                        break;
                    case 6:
                        name = "view";
                        break;
                    default:
                        name = "rowsDesc";
                        break;
                }
                break;
            case 5:
                name = "rowDesc";
                break;
            case 6:
                switch (index) {
                    case 1:
                        name = "rowDesc";
                        break;
                    case 2:
                        name = "exhibitors";
                        break;
                    case 3:
                        name = "exhibitorRowClick";
                        break;
                    case 4:
                        name = "i";
                        break;
                    case 5:
                        name = "n";
                        break;
                    case 6:
                        name = "view";
                        break;
                    default:
                        name = "rowsDesc";
                        break;
                }
                break;
            // Id 7 has its parameter rowDesc at index 0 and the variable place at index 1.
            case 7:
                switch (index) {
                    case 1:
                        name = "place";
                        break;
                    default:
                        name = "rowDesc";
                        break;
                }
                break;
            case 8:
                name = "isFirst";
                break;
            // The top-level body declares no parameters or variables, matching its count of 0.
            default:
                name = null;
                break;
        }
        return name;
    }
}
