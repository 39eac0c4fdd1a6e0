/*
 * Installs a screen builder on the shared JavaScript namespace and supplies the click handlers its
 * rows use. Running the class as a script makes sure the global CC and CC.UI objects exist, then
 * stores a createDaysScreen function on CC.UI. That function takes a window and an options object,
 * titles the window, and collects row descriptors in order: a "Happening now" section and row,
 * then either timeframes grouped into one section per day or a single day section with one row per
 * day. It passes the descriptors to CC.UI.createExtendingTableView and adds the view to the
 * window. Each row click fires a Titanium "loadScreen" event, and the functionId field selects
 * which of the five functions an instance runs.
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
 * One Java class stands for five JavaScript functions: 0 is the top-level script, 1 is
 * createDaysScreen, 2 is the now-row handler, 3 is the timeframe-row handler and 4 is the day-row
 * handler; call and the metadata getters branch on functionId.
 */
public class compass_screens_days extends NativeFunction implements Script {

    /**
     * Top-level script body, equivalent to `CC = typeof CC == "undefined" ? {} : CC; CC.UI = ...;
     * CC.UI.createDaysScreen = function(win, _args) {...}`. It returns the function object it
     * assigned.
     */
    private static Object runScript(compass_screens_days function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        Object undefinedValue = Undefined.instance;
        // Only an undefined CC is replaced by a new empty object; an existing CC keeps its
        // members, so other scripts that fill CC in any order are not overwritten. The same test
        // is applied to CC.UI on the next line.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC"), cx, scope, "CC");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "UI", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), cx);
        // CC.UI is read only after it has been ensured, so ui always refers to the object that now
        // holds the UI namespace.
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        // The builder's parent scope is the script scope, so names it uses such as CC, Gyro and
        // Titanium are looked up there each time it is called, not when it is created.
        compass_screens_days createDaysScreen = new compass_screens_days(scope, cx, 1);
        createDaysScreen.outer = function;
        return ScriptRuntime.setObjectProp(ui, "createDaysScreen", createDaysScreen, cx);
    }

    /**
     * The activation holds the two parameters, win at index 0 and _args at index 1, plus thirteen
     * locals. The try/finally pairs enterActivationFunction with exitActivationFunction, so the
     * context's activation stack stays balanced even if a data or UI call throws.
     */
    private static Object createDaysScreen(compass_screens_days function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // The window title is copied from _args.title; win must already be an object, or the
            // property write throws.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), cx);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccProgrammeByDaySectionText"), "Programme by Day", cx, activation, "ccProgrammeByDaySectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccNowSectionText"), "Happening now!", cx, activation, "ccNowSectionText");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "ccNowRowText"), "Presentations and Sessions currently running or coming up", cx, activation, "ccNowRowText");
            // rowsDesc is filled strictly in push order, and that order is the order the table
            // view receives.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");
            // First descriptor: a section header built by CC.UI.createSectionTableRow, with the
            // "Happening now!" text and a fixed logo.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "style", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), ScriptRuntime.name(cx, activation, "ccNowSectionText"), "/images/small_time_section.png" }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            // The name is bound before the object literal is built, which matches JavaScript's
            // assignment order: the target is resolved first, then the value.
            Scriptable rowDescRef = ScriptRuntime.bind(cx, activation, "rowDesc");
            Object[] rowDescKeys = new Object[] { "create", "style", "name", "click" };
            Object[] rowDescValues = new Object[4];
            rowDescValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createTopicTableRow", cx, activation);
            rowDescValues[1] = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation);
            rowDescValues[2] = ScriptRuntime.name(cx, activation, "ccNowRowText");
            // The handler's parent scope is this call's activation, so when it is clicked it reads
            // the _args of this particular createDaysScreen call. Each call creates new handlers.
            compass_screens_days nowRowClick = new compass_screens_days(activation, cx, 2);
            nowRowClick.outer = function.outer;
            rowDescValues[3] = nowRowClick;
            ScriptRuntime.setName(rowDescRef, ScriptRuntime.newObjectLiteral(rowDescKeys, rowDescValues, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation, "rowDesc");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
            // This is loose equality, `_args.useTimeframes == true`, so true or 1 picks the
            // timeframe branch, while false, a missing value or undefined picks the day branch.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "useTimeframes", cx, activation), Boolean.TRUE)) {
                // The timeframes are fetched with _args.conferenceID; the code after this treats
                // the result as array-like, with a length and indexed elements.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeframes"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), "getTimeframes", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation), cx, activation, "timeframes");
                Scriptable timeframeRowClickRef = ScriptRuntime.bind(cx, activation, "timeframeRowClick");
                // One handler object is shared by every timeframe row; it tells them apart only
                // through the event's timeframeID.
                compass_screens_days timeframeRowClick = new compass_screens_days(activation, cx, 3);
                timeframeRowClick.outer = function.outer;
                ScriptRuntime.setName(timeframeRowClickRef, timeframeRowClick, cx, activation, "timeframeRowClick");
                Object timeframeCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "timeframes"), "length", cx, activation);
                // Requires 0 < length. An empty list, or a result without a numeric length, adds
                // no rows, so the view then shows only the two "now" rows.
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, timeframeCount)) {
                    // currentDay starts with a null name, so the first timeframe always opens a
                    // section.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentDay"), ScriptRuntime.newObjectLiteral(new Object[] { "name" }, new Object[] { null }, new int[] { 0 }, cx, activation), cx, activation, "currentDay");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
                    // n is read once before the loop, so the loop bound stays fixed for the rest
                    // of it.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "timeframes"), "length", cx, activation), cx, activation, "n");
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
                        // The test is strict: a new section starts when currentDay.name is null or
                        // undefined, or when it differs from timeframes[i].dayName. With dayNames
                        // Mon, Mon, Tue, Mon the sections are Mon (2 rows), Tue (1) and Mon (1).
                        // Each timeframe whose dayName is undefined opens its own section.
                        Object currentDayName = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "currentDay"), "name", cx, activation);
                        // a new section row starts whenever the day changes
                        if ((currentDayName == null || currentDayName == Undefined.instance) || !ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "dayName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "currentDay"), "name", cx, activation))) {
                            // dayNr is date.substr(0, 2), the first two characters of the
                            // timeframe's date, so date must be a string. The shared constant two
                            // supplies the length.
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentDay"), ScriptRuntime.newObjectLiteral(new Object[] { "name", "dayNr" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "dayName", cx, activation), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "date", cx, activation), "substr", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, two, cx, activation) }, new int[] { 0, 0 }, cx, activation), cx, activation, "currentDay");
                            // The section text is the day name. The logo path is built by string
                            // concatenation: a date starting "12" gives
                            // "/images/small_day12_section.png".
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "style", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "currentDay"), "name", cx, activation), ScriptRuntime.add((Object) ScriptRuntime.add("/images/small_day", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "currentDay"), "dayNr", cx, activation)), "_section.png") }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation, "rowDesc");
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
                        }
                        // The descriptor is Gyro.merge(timeframe, {...}), which adds the row
                        // factory CC.UI.createDayTableRow, the style, the click handler and a date
                        // label of startTime + " - " + endTime. For example, "09:00" and "10:30"
                        // give "09:00 - 10:30".
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Gyro"), "merge", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "create", "style", "date", "click" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createDayTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "startTime", cx, activation), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "endTime", cx, activation), cx), ScriptRuntime.name(cx, activation, "timeframeRowClick") }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation), cx, activation, "rowDesc");
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
                        // Post-increments the activation variable i, which ends the iteration.
                        ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                    }
                }
            } else {
                // Day branch: the days are fetched with the same conferenceID and read as
                // array-like, like the timeframes.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "days"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "Data", cx, activation), "Conference", cx, activation), "getDays", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "conferenceID", cx, activation), cx, activation), cx, activation, "days");
                Scriptable dayRowClickRef = ScriptRuntime.bind(cx, activation, "dayRowClick");
                // One day-row handler is shared by every day row and tells them apart through the
                // event's dayID.
                compass_screens_days dayRowClick = new compass_screens_days(activation, cx, 4);
                dayRowClick.outer = function.outer;
                ScriptRuntime.setName(dayRowClickRef, dayRowClick, cx, activation, "dayRowClick");
                Object dayCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "days"), "length", cx, activation);
                // The "Programme by Day" header is pushed only when there is at least one day, so
                // an empty list leaves just the two "now" rows.
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, dayCount)) {
                    // A single fixed header covers every day, unlike the timeframe branch, which
                    // adds one header per day change.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "style", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createSectionTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), ScriptRuntime.name(cx, activation, "ccProgrammeByDaySectionText"), "/images/small_day_section.png" }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation, "rowDesc");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "days"), "length", cx, activation), cx, activation, "n");
                    // Unlike timeframe rows, no date label is added here; the row gets only the
                    // factory, the style and the click handler merged with the day object.
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
                        // Each day row is the day object merged with the row factory, style and click.
                        // The list keeps the order returned by getDays.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Gyro"), "merge", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "days"), ScriptRuntime.name(cx, activation, "i"), cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "create", "style", "click" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createDayTableRow", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), ScriptRuntime.name(cx, activation, "dayRowClick") }, new int[] { 0, 0, 0 }, cx, activation), cx, activation), cx, activation, "rowDesc");
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
                        // Post-increments i, the same as in the timeframe loop.
                        ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                    }
                }
            }
            // The view receives the whole rowsDesc array at once. Its background comes from
            // _args.style.content_bgcolor, and its top, left, bottom and width come from
            // win.contentTop, contentLeft, contentBottom and contentWidth, so win must expose
            // those values.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createExtendingTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { ScriptRuntime.name(cx, activation, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "content_bgcolor", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation), cx, activation, "view");
            // The view is added to the window last, once every row descriptor has been pushed; the
            // builder itself then returns undefined.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "view"), cx, activation);
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
        return Undefined.instance;
    }

    /**
     * Fires Titanium.App "loadScreen" with screenName "now" and params {conferenceID}. The ID is
     * read from _args in the parent scope, which is the activation of the builder call that
     * created this handler.
     */
    private static Object onNowRowClick(compass_screens_days function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // padArguments fills a missing first argument with undefined, so reading index 0 never
        // goes past the array. This handler does not use the event.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "now", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "conferenceID", cx, parentScope) }, new int[] { 0 }, cx, parentScope) }, new int[] { 0, 0 }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Fires "loadScreen" with screenName "dayprogramme" and params {conferenceID, timeframeID},
     * taking timeframeID from the click event. If the event is undefined, reading its property
     * throws.
     */
    private static Object onTimeframeRowClick(compass_screens_days function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "dayprogramme", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "timeframeID" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "conferenceID", cx, parentScope), ScriptRuntime.getObjectProp(event, "timeframeID", cx, parentScope) }, new int[] { 0, 0 }, cx, parentScope) }, new int[] { 0, 0 }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Same as the timeframe handler, except that it sends dayID from the event in place of
     * timeframeID.
     */
    private static Object onDayRowClick(compass_screens_days function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screenName", "params" }, new Object[] { "dayprogramme", ScriptRuntime.newObjectLiteral(new Object[] { "conferenceID", "dayID" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "conferenceID", cx, parentScope), ScriptRuntime.getObjectProp(event, "dayID", cx, parentScope) }, new int[] { 0, 0 }, cx, parentScope) }, new int[] { 0, 0 }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Creates the top-level script instance (functionId 0). It does not call initScriptFunction;
     * runScript prepares it through ScriptRuntime.initScript when it runs.
     */
    public compass_screens_days() {
        this.functionId = 0;
    }

    /**
     * Every init helper below calls only initScriptFunction, so instances differ only by
     * functionId. The default case covers functionId 1, the builder.
     */
    public compass_screens_days(Scriptable scope, Context cx, int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            case 2: initNowClick(cx, scope); return;
            case 3: initTimeframeClick(cx, scope); return;
            case 4: initDayClick(cx, scope); return;
            default: initBuildScreen(cx, scope); return;
        }
    }

    private final void initBuildScreen(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initNowClick(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initTimeframeClick(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initDayClick(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Hands a top-level script instance to TiScriptRunner.main along with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_screens_days(), args);
    }

    /**
     * If there is no top call yet, doTopCall sets one up and calls back into this method. After
     * that, functionId chooses the body to run, with 0 falling through to runScript.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (this.functionId) {
            case 1: return createDaysScreen(this, cx, scope, thisObj, args);
            case 2: return onNowRowClick(this, cx, scope, thisObj, args);
            case 3: return onTimeframeRowClick(this, cx, scope, thisObj, args);
            case 4: return onDayRowClick(this, cx, scope, thisObj, args);
            default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the function with scope as both the scope and this, and with null arguments. runScript
     * never reads args, so the null is not dereferenced on that path.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * The builder declares two parameters (win, _args); each handler declares one, its event.
     */
    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 1: return 2;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            default: return 0;
        }
    }

    /**
     * The builder has 15 slots, 2 parameters plus 13 locals, named by index 0 to 14 in
     * getParamOrVarName; each handler has a single slot.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 1: return 15;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            default: return 0;
        }
    }

    /**
     * For the builder, index 0 falls to the default and yields "win", while indexes 1 to 14 name
     * _args and then the locals in declaration order. Each handler reports its one parameter as
     * "rowDesc".
     */
    @Override
    public String getParamOrVarName(int i) {
        switch (this.functionId) {
            case 1: switch (i) {
                case 1: return "_args";
                case 2: return "ccProgrammeByDaySectionText";
                case 3: return "ccNowSectionText";
                case 4: return "ccNowRowText";
                case 5: return "rowsDesc";
                case 6: return "rowDesc";
                case 7: return "timeframes";
                case 8: return "timeframeRowClick";
                case 9: return "currentDay";
                case 10: return "i";
                case 11: return "n";
                case 12: return "days";
                case 13: return "dayRowClick";
                case 14: return "view";
                default: return "win";
            }
            case 2: return "rowDesc";
            case 3: return "rowDesc";
            case 4: return "rowDesc";
            default: return null;
        }
    }

    /**
     * No parameter or local of any function is marked constant.
     */
    @Override
    public boolean getParamOrVarConst(int i) {
        switch (this.functionId) {
            case 1: switch (i) {
                default: return false;
            }
            default: return false;
        }
    }

    /**
     * Every function, the script included, reports an empty name, so all of them are anonymous.
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            default: return "";
        }
    }

    /**
     * Returns 0 for every function, whatever its functionId.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Length argument for substr, used when deriving dayNr.
     */
    private static Integer two = new Integer(2);
    /**
     * Set only in the constructors; chooses the behaviour in call and the answers of the metadata
     * getters.
     */
    private int functionId;
    /**
     * runScript sets the builder's outer to the script instance, and the builder copies its own
     * outer into each handler, so every nested function points to the same top-level instance.
     */
    private compass_screens_days outer;
    private Object[] regexps;
}
