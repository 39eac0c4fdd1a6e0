/*
 * Installs a topic-screen builder as `CC.UI.createTopicScreen` and runs it against a window to
 * fill that window with topic details. One Java class backs three JavaScript functions, and `_id`
 * picks which one `call` runs: 0 is the top-level script, 1 builds the screen, and 2 is the
 * window's refresh handler. The script (id 0) must run first, because it is what creates and
 * publishes the id 1 function. Each screen build creates its own activation scope, which holds
 * `win`, `_args` and the locals. The id 2 refresh function it creates keeps that scope as its
 * parent, so a later refresh finds that screen's `view`.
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

public class compass_screens_topic extends NativeFunction implements Script {
  /**
   * Builds the screen from the call arguments, which are bound by position to `win` (index 0) and
   * `_args` (index 1) in the activation. The `_args` object supplies `topicID`, `conferenceID` and
   * `style`. Every local lives in `closure` rather than in a Java variable, so the refresh closure
   * created below can still see them after this call returns.
   */
  private static Object runTopicScreen(compass_screens_topic fn, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
    // The activation's parent is the function's own parent scope, not the caller's scope. Names
    // that are not locals, such as `CC`, `Titanium` and `isBB`, are looked up through that chain.
    Scriptable closure = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, closure);
    try {
      Object[] emptyArgs = ScriptRuntime.emptyArgs;
      // These three strings become the header text of the optional sections below. The
      // institutions section is labelled "Industries".
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "ccPresentationsSectionText"), "Presentations", cx, closure, "ccPresentationsSectionText");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "ccSessionsSectionText"), "Sessions", cx, closure, "ccSessionsSectionText");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "ccInstitutionsSectionText"), "Industries", cx, closure, "ccInstitutionsSectionText");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "topicID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "_args"), "topicID", cx, closure), cx, closure, "topicID");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "_args"), "conferenceID", cx, closure), cx, closure, "conferenceID");
      // Each `getPropFunctionAndThis` call stores the receiver for the following
      // `lastStoredScriptable` call. The two must stay adjacent, with no other property-function
      // lookup evaluated between them.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "topic"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "Data", cx, closure), "Topic", cx, closure), "getTopic", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "topicID"), cx, closure), cx, closure, "topic");
      // A truthy `isSessiontype` on the fetched topic selects the title "Session Type". Any falsy
      // value, including a missing property, gives "Topic".
      if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, closure, "topic"), "isSessiontype", cx))) {
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, closure, "win"), "title", "Topic", cx);
      }
      else {
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, closure, "win"), "title", "Session Type", cx);
      }
      // Always zero here, so the table's top is exactly `win.contentTop`.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "tabHeight"), OptRuntime.zeroObj, cx, closure, "tabHeight");
      // The favourite manager is keyed by the kind "topic" and this topic's id. It is wired to the
      // window now but only started at the end, after the table exists.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "favoriteManager"), ScriptRuntime.newObject(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "Favorite", cx, closure), "FavoriteManager", cx, closure), cx, closure, new Object[] { "topic", ScriptRuntime.name(cx, closure, "topicID") }), cx, closure, "favoriteManager");
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "favoriteManager"), "setupForScreen", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "win"), cx, closure);
      // The list starts empty and always gets the title row and the favourite row before any
      // optional section is added.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowsDesc"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, closure), cx, closure, "rowsDesc");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "name", "icon" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createTitleTableRow", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "topic"), "name", cx, closure), "/images/small_topic.png" }, new int[] { 0, 0, 0 }, cx, closure), cx, closure, "rowDesc");
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "push", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createFavoriteTableRow", cx, closure) }, new int[] { 0 }, cx, closure), cx, closure, "rowDesc");
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "push", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
      // At this point `rowDesc` still holds the favourite-row descriptor pushed just above. The
      // manager therefore receives that same object, which is why this call must come before
      // `rowDesc` is rebound for the section headers.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "favoriteManager"), "setScreenFavoriteRowDesc", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "presentations"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "Data", cx, closure), "Topic", cx, closure), "getTopicPresentations", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "conferenceID"), ScriptRuntime.name(cx, closure, "topicID"), cx, closure), cx, closure, "presentations");
      Object presentationsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "presentations"), "length", cx, closure);
      // `cmp_LT(0, length)` means length > 0. An empty presentations list adds neither a header
      // nor rows. For example, with a length of 3 the header is pushed, followed by whatever rows
      // the helper returns.
      if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, presentationsLength)) {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createSectionTableRow", cx, closure), ScriptRuntime.name(cx, closure, "ccPresentationsSectionText"), "/images/small_presentation_section.png" }, new int[] { 0, 0, 0 }, cx, closure), cx, closure, "rowDesc");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "push", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
        // `push` changes the array in place, but `concat` returns a new array. That is why the
        // result is assigned back to `rowsDesc`; without the assignment the generated rows would
        // be lost.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "concat", cx, closure), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createPresentationTableRowsDesc", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "presentations"), "day", cx, closure), cx, closure), cx, closure, "rowsDesc");
      }
      // Sessions follow the same header-then-rows pattern as presentations. Their rows are grouped
      // by the "dayName" key rather than "day".
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "sessions"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "Data", cx, closure), "Topic", cx, closure), "getTopicSessions", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "conferenceID"), ScriptRuntime.name(cx, closure, "topicID"), cx, closure), cx, closure, "sessions");
      Object sessionsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "sessions"), "length", cx, closure);
      if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, sessionsLength)) {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createSectionTableRow", cx, closure), ScriptRuntime.name(cx, closure, "ccSessionsSectionText"), "/images/small_session_section.png" }, new int[] { 0, 0, 0 }, cx, closure), cx, closure, "rowDesc");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "push", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "concat", cx, closure), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createSessionTableRowsDesc", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "sessions"), "dayName", cx, closure), cx, closure), cx, closure, "rowsDesc");
      }
      // Institutions are fetched into `exhibitors`. Their row helper takes only the list, with no
      // grouping key.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "exhibitors"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "Data", cx, closure), "Topic", cx, closure), "getTopicInstitutions", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "conferenceID"), ScriptRuntime.name(cx, closure, "topicID"), cx, closure), cx, closure, "exhibitors");
      Object exhibitorsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "exhibitors"), "length", cx, closure);
      if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, exhibitorsLength)) {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowDesc"), ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createSectionTableRow", cx, closure), ScriptRuntime.name(cx, closure, "ccInstitutionsSectionText"), "/images/small_exhibitor_section.png" }, new int[] { 0, 0, 0 }, cx, closure), cx, closure, "rowDesc");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "push", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "rowDesc"), cx, closure);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "rowsDesc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "rowsDesc"), "concat", cx, closure), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createInstitutionTableRowsDesc", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "exhibitors"), cx, closure), cx, closure), cx, closure, "rowsDesc");
      }
      // The view's position and size come from the window's content area. `top` is `win.contentTop
      // + tabHeight` using JavaScript `+`, so a contentTop of 44 gives 44 because tabHeight is 0.
      // The background colour comes from `_args.style.content_bgcolor`.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CC"), "UI", cx, closure), "createExtendingTableView", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "bottom", "width" }, new Object[] { ScriptRuntime.name(cx, closure, "rowsDesc"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "_args"), "style", cx, closure), "content_bgcolor", cx, closure), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "win"), "contentTop", cx, closure), ScriptRuntime.name(cx, closure, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "win"), "contentLeft", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "win"), "contentBottom", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "win"), "contentWidth", cx, closure) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx, closure, "view");
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "win"), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "view"), cx, closure);
      Object winObj = ScriptRuntime.name(cx, closure, "win");
      // Creates the id 2 function with this activation as its parent scope, so that its lookup of
      // `view` resolves to the table built above. `_dcp` is copied from the running function.
      compass_screens_topic winRefreshFunc = new compass_screens_topic(closure, cx, 2);
      winRefreshFunc._dcp = fn._dcp;
      ScriptRuntime.setObjectProp(winObj, "refresh", winRefreshFunc, cx);
      // Started only after the table view has been added to the window and `refresh` is installed.
      OptRuntime.callProp0(ScriptRuntime.name(cx, closure, "favoriteManager"), "start", cx, closure);
      // When `isBB` is truthy, no analytics event is sent.
      if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, closure, "isBB"))) {
        // The feature name is "topic." joined with the id, so a `topicID` of 12 gives "topic.12".
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "Analytics", cx, closure), "featureEvent", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("topic.", ScriptRuntime.name(cx, closure, "topicID")), cx, closure);
      }
      return Undefined.instance;
    }
    finally {
      // The activation is exited in `finally`, so the runtime's activation stack stays balanced
      // even when a data or UI call throws.
      ScriptRuntime.exitActivationFunction(cx);
    }
  }

  /**
   * Refresh handler stored as `win.refresh`. It ignores `thisObj` and the passed scope, and finds
   * `view` through the activation scope it was created with.
   */
  private static Object runRefresh(compass_screens_topic fn, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
    parentScope = fn.getParentScope();
    // When no argument is passed, the argument list is padded with `undefined`, which is falsy, so
    // a plain `refresh()` call does refresh the view.
    Object isFirst = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
    // Only a falsy `isFirst` triggers `view.refresh()`. Passing a truthy value makes the call a
    // no-op.
    if(!ScriptRuntime.toBoolean(isFirst)) {
      OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "view"), "refresh", cx, parentScope);
    }
    return Undefined.instance;
  }

  /**
   * Top-level body, run through `exec` or `main`. It publishes the screen builder and does not
   * build any screen itself.
   */
  private static Object runScript(compass_screens_topic fn, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
    // Sets up the script's top-level declarations in `parentScope` before any name lookup below.
    ScriptRuntime.initScript(fn, thisObj, cx, parentScope, false);
    Object lastStored = Undefined.instance;
    Object uiObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope);
    // The id 1 function's parent is the script's scope, so each screen build resolves `CC` and the
    // other globals there.
    compass_screens_topic uiRefreshFunc = new compass_screens_topic(parentScope, cx, 1);
    uiRefreshFunc._dcp = fn;
    // The script's result is the value assigned, which is the builder function itself.
    return ScriptRuntime.setObjectProp(uiObj, "createTopicScreen", uiRefreshFunc, cx);
  }

  /**
   * Set to the script function on the builder, then passed on from the builder to each refresh
   * function it creates.
   */
  private compass_screens_topic _dcp;
  private Object[] _re;
  private int _id;

  /**
   * Produces the id 0 script object with no scope attached. The scope comes later, from `exec` or
   * the script runner.
   */
  public compass_screens_topic() {
    super();
    this._id = 0;
  }

  /**
   * Id 2 goes to `initRefresh` and every other id goes to `initDefault`. Both currently perform
   * the same function setup with the given parent scope.
   */
  public compass_screens_topic(Scriptable scope, Context cx, int id) {
    super();
    this._id = id;
    switch(this._id) {
      case 2:
        initRefresh(cx, scope);
        break;
      default:
        initDefault(cx, scope);
        break;
    }
  }

  private final void initDefault(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  private final void initRefresh(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  /**
   * Hands a fresh script object to the Titanium runner, which supplies the context and scope when
   * it executes it.
   */
  public static void main(String[] args) {
    TiScriptRunner.main(new compass_screens_topic(), args);
  }

  @Override
  public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    if(!ScriptRuntime.hasTopCall(cx)) {
      return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }
    switch(this._id) {
      case 1:
        return runTopicScreen(this, cx, scope, thisObj, args);
      case 2:
        return runRefresh(this, cx, scope, thisObj, args);
      default:
        return runScript(this, cx, scope, thisObj, args);
    }
  }

  @Override
  public final Object exec(Context cx, Scriptable scope) {
    // Runs the script with the scope also acting as `this`. The args are null, which is acceptable
    // because the id 0 body never reads them.
    return call(cx, scope, scope, null);
  }

  @Override
  public String getFunctionName() {
    switch(this._id) {
      case 0:
        return "";
    }
    return "";
  }

  @Override
  public int getLanguageVersion() {
    // Zero is Rhino's default language-version value.
    return 0;
  }

  @Override
  public int getParamAndVarCount() {
    switch(this._id) {
      case 0:
        return 0;
      case 1:
        return 15;
      case 2:
        return 1;
    }
    return 0;
  }

  @Override
  public int getParamCount() {
    switch(this._id) {
      case 0:
        return 0;
      case 1:
        return 2;
      case 2:
        return 1;
    }
    return 0;
  }

  @Override
  public boolean getParamOrVarConst(int index) {
    switch(this._id) {
      case 0:
        break;
      case 1:
        switch(index) {
          case 0:
            return false;
        }
        break;
      case 2:
        break;
    }
    return false;
  }

  @Override
  public String getParamOrVarName(int index) {
    switch(this._id) {
      case 0:
        break;
      case 1:
        switch(index) {
          case 1:
            return "_args";
          case 2:
            return "ccPresentationsSectionText";
          case 3:
            return "ccSessionsSectionText";
          case 4:
            return "ccInstitutionsSectionText";
          case 5:
            return "topicID";
          case 6:
            return "conferenceID";
          case 7:
            return "tabHeight";
          case 8:
            return "favoriteManager";
          case 9:
            return "rowsDesc";
          case 10:
            return "rowDesc";
          case 11:
            return "presentations";
          case 12:
            return "sessions";
          case 13:
            return "exhibitors";
          case 14:
            return "view";
          default:
            return "win";
        }
      case 2:
        return "isFirst";
    }
    return null;
  }
}
