/*
 * Builds a home-menu screen for a Titanium app out of Rhino JavaScript functions that all live in
 * one Java class, where each instance's functionId decides which body call() runs. Running the
 * script (id 0) creates CC and CC.UI only when they are undefined, replaces CC.UI.HomeMenu, and
 * installs rowClicked, createTableRow and CC.UI.createHomeMenu as instances whose parent is the
 * script scope. createHomeMenu(win, _args) keeps its locals in an activation scope and adds the
 * menu table, logos and a hidden update bar to win. The listener and helper instances it creates
 * take that activation as their parent scope, so after it returns they can still reach updateBar,
 * conflogoView, win and _args by name. Row clicks, logo and bar clicks, and app events then fire
 * "loadScreen", call upd.getUpdate(), or show or hide the update bar.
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
 * Every JavaScript function of the script is an instance of this one NativeFunction subclass.
 * functionId selects the body in call() and the answers given by getParamCount,
 * getParamAndVarCount and getParamOrVarName, so those four switches must stay in step whenever an
 * id is added or renumbered.
 */
public class compass_screens_homemenu extends NativeFunction implements Script
{

	/**
	 * Added to win.contentTop to give the menu's top when osname is "ipad"; for example,
	 * contentTop 44 gives top 144. The value is boxed because it goes straight into
	 * ScriptRuntime.add and object literals.
	 */
	private static Integer TOP_OFFSET = new Integer(100);
	/**
	 * Serves as the width of the leftBar view and also as the shift added to the menu's left on
	 * the "ipad" path, so the menu starts next to the bar minus one icon width.
	 */
	private static Integer SIDE_BAR_WIDTH = new Integer(150);
	/**
	 * The side bar's zIndex of 4 keeps it below the logos (5), the menu (the string "10") and the
	 * update bar (15).
	 */
	private static Integer SIDE_BAR_Z_INDEX = new Integer(4);
	private static Integer LOGO_Z_INDEX = new Integer(5);
	/**
	 * The bar at 15 and its label at 16 stack the label above the bar, and both sit above the menu
	 * and the logos when shown.
	 */
	private static Integer UPDATE_BAR_Z_INDEX = new Integer(15);
	private static Integer UPDATE_LABEL_Z_INDEX = new Integer(16);

	/**
	 * Top-level body, run for id 0. It sets up the namespace objects in order: CC must exist
	 * before CC.UI is read, and both must exist before HomeMenu is assigned. Every later access
	 * looks the chain up again by name, so nothing here caches these objects.
	 */
	private static Object runScript(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // Prepares the scope for the script's top-level declarations before any statement runs.
	    org.mozilla.javascript.ScriptRuntime.initScript(compass_screens_homemenu, thisObj, cx, scope, false);
	    // CC is kept whenever typeof CC is anything but "undefined"; otherwise a new empty object
	    // literal is bound. The inner ternary yields FALSE for an existing CC, so the toBoolean
	    // test picks the plain name lookup. bind locates the scope that owns CC so that setName
	    // writes there.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), (ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined")?Boolean.FALSE:Boolean.TRUE)?org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, scope):org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC")), cx, scope, "CC");
	    // The same keep-or-create pattern applies to CC.UI. getObjectPropNoWarn lets a missing UI
	    // read as undefined without a strict-mode warning. Existing UI members such as STYLE and
	    // createExtendingTableView survive.
	    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", (ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "UI", cx)), "undefined")?Boolean.FALSE:Boolean.TRUE)?org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, scope):org.mozilla.javascript.ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope)), cx);
	    // HomeMenu is replaced unconditionally with an empty object. Running this script again
	    // therefore drops anything attached earlier before rowClicked and createTableRow are
	    // attached again.
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "HomeMenu", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
	    Object rowClickedTarget = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "HomeMenu", cx, scope);
	    // Each exported function is a new instance carrying an id, with this script's scope as its
	    // parent, and owner points at the running script instance. Id 1 goes through the
	    // constructor's default branch, and call() maps it to onRowClicked.
	    compass_screens_homemenu rowClickedFn = new compass_screens_homemenu(scope, cx, 1);
	    rowClickedFn.owner = compass_screens_homemenu;
	    ScriptRuntime.setObjectProp(rowClickedTarget, "rowClicked", rowClickedFn, cx);
	    Object createTableRowTarget = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "HomeMenu", cx, scope);
	    // Id 2 is dispatched to createTableRow and is stored on CC.UI.HomeMenu beside rowClicked.
	    compass_screens_homemenu createTableRowFn = new compass_screens_homemenu(scope, cx, 2);
	    createTableRowFn.owner = compass_screens_homemenu;
	    ScriptRuntime.setObjectProp(createTableRowTarget, "createTableRow", createTableRowFn, cx);
	    // createHomeMenu is attached to CC.UI itself rather than to HomeMenu. The value of this
	    // last assignment, the function, becomes the script's result.
	    Object createHomeMenuTarget = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
	    compass_screens_homemenu createHomeMenuFn = new compass_screens_homemenu(scope, cx, 3);
	    createHomeMenuFn.owner = compass_screens_homemenu;
	    return ScriptRuntime.setObjectProp(createHomeMenuTarget, "createHomeMenu", createHomeMenuFn, cx);
	}
	
	/**
	 * Id 1, used as each row description's click handler. It fires the app-level "loadScreen"
	 * event carrying the row's screenName. Its parent scope is the script scope, so Titanium
	 * resolves there.
	 */
	private static Object onRowClicked(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    // padArguments fills absent slots with undefined, so a call without arguments leaves
	    // rowDesc undefined and reading screenName from it throws a TypeError.
	    if(args.length < 1)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
	    else
	        paramAndVars = args;
	    Object rowDesc = paramAndVars[0];
	    // getPropFunctionAndThis stores Titanium.App as the pending this value, and
	    // lastStoredScriptable reads it straight back, so no other call may sit between the two.
	    // The payload is {screenName: rowDesc.screenName}; the zeros in the int array mark each
	    // literal property as a plain value.
	    org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "App", cx, pScope), "fireEvent", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "loadScreen", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "screenName"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(rowDesc, "screenName", cx, pScope)
	    }, new int[] {
	        0
	    }, cx, pScope), cx, pScope);
	    // Like a JavaScript function with no return statement, the handler yields undefined.
	    return Undefined.instance;
	}

	/**
	 * Id 2, createTableRow(_args, row): builds a new table row, or fills a given one, with an icon
	 * box and a title, and returns it. _args should carry icon and title. Its style is always
	 * overwritten with CC.UI.STYLE, so any style the caller passes has no effect.
	 */
	private static Object createTableRow(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The parent scope here is the script scope, so CC, Titanium and isBB are resolved there
	    // on every call.
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    // Padding to two slots means a call with only the args object leaves row undefined, which
	    // sends it down the create-a-new-row path below.
	    if(args.length < 2)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 2);
	    else
	        paramAndVars = args;
	    // This slot is the JavaScript parameter named "_args" in getParamOrVarName; row is slot 1.
	    Object p_args = paramAndVars[0];
	    Object row = paramAndVars[1];
	    Object iconH;
	    Object iconW;
	    Object iconView;
	    Object iconViewContainer;
	    Object titleLabel;
	    // result starts as undefined but is always replaced by row before the return.
	    Object result = Undefined.instance;
	    // Mutates the caller's args object. All later style reads go through _args.style, which is
	    // now the shared CC.UI.STYLE object.
	    ScriptRuntime.setObjectProp(p_args, "style", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "CC"), "UI", cx, pScope), "STYLE", cx, pScope), cx);
	    iconH = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_icon_height", cx, pScope);
	    iconW = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_icon_width", cx, pScope);
	    // Any falsy row (undefined, null, false, 0 or "") gets a fresh empty TableViewRow. A
	    // truthy row is reused as it is, and the children below are added to it.
	    if(!ScriptRuntime.toBoolean(row))
	        row = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createTableViewRow", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, pScope), cx, pScope);
	    // The row is exactly one icon tall. createHomeMenu sizes the whole menu from icon height +
	    // 1 per row.
	    org.mozilla.javascript.ScriptRuntime.setObjectProp(row, "height", iconH, cx);
	    // Rows are focusable unless the global isBB is truthy. isBB is looked up by name in the
	    // script scope, so it must be defined there or the lookup throws a ReferenceError.
	    if(!ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isBB")))
	        ScriptRuntime.setObjectProp(row, "focusable", Boolean.TRUE, cx);
	    else
	        ScriptRuntime.setObjectProp(row, "focusable", Boolean.FALSE, cx);
	    // The container, sized iconW by iconH at 0,0 with the style's icon background colour, is
	    // the coloured backdrop behind the icon. The icon goes into it, and it goes into the row.
	    iconViewContainer = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createView", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "backgroundColor", "height", "width", "left", "top"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_icon_bgcolor", cx, pScope), iconH, iconW, org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.optimizer.OptRuntime.zeroObj
	    }, new int[] {
	        0, 0, 0, 0, 0
	    }, cx, pScope), cx, pScope);
	    // When isBB is falsy the icon is a plain view with backgroundImage; otherwise it is an
	    // ImageView using the image key. Both variants get the same position and size, so the
	    // layout matches either way.
	    iconView = !ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isBB")) ? org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createView", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "backgroundImage", "left", "top", "height", "width"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "icon", cx, pScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.optimizer.OptRuntime.zeroObj, iconH, iconW
	    }, new int[] {
	        0, 0, 0, 0, 0
	    }, cx, pScope), cx, pScope) : org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createImageView", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "image", "left", "top", "height", "width"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "icon", cx, pScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.optimizer.OptRuntime.zeroObj, iconH, iconW
	    }, new int[] {
	        0, 0, 0, 0, 0
	    }, cx, pScope), cx, pScope);
	    // The order is icon into container, then container into row, then title into row. The
	    // title added later is placed after the icon box among the row's children.
	    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(iconViewContainer, "add", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), iconView, cx, pScope);
	    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(row, "add", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), iconViewContainer, cx, pScope);
	    // With isBB falsy the title is a label using the text key; otherwise it is a button using
	    // the title key with width "fill". Both get bottom 0, a left margin from
	    // mainmenu_text_margin_left and height iconH, so the text spans the row's full height.
	    titleLabel = !ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isBB")) ? org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createLabel", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "text", "color", "font", "bottom", "left", "height"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "title", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_color", cx, pScope), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "fontSize", "fontWeight", "fontFamily"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_size", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_weight", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_fontfamily", cx, pScope)
	    }, new int[] {
	        0, 0, 0
	    }, cx, pScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_margin_left", cx, pScope), iconH
	    }, new int[] {
	        0, 0, 0, 0, 0, 0
	    }, cx, pScope), cx, pScope) : org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "UI", cx, pScope), "createButton", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "title", "color", "font", "bottom", "left", "height", "width"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "title", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_color", cx, pScope), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	        "fontSize", "fontWeight", "fontFamily"
	    }, new Object[] {
	        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_size", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_weight", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_fontfamily", cx, pScope)
	    }, new int[] {
	        0, 0, 0
	    }, cx, pScope), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(p_args, "style", cx, pScope), "mainmenu_text_margin_left", cx, pScope), iconH, "fill"
	    }, new int[] {
	        0, 0, 0, 0, 0, 0, 0
	    }, cx, pScope), cx, pScope);
	    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(row, "add", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), titleLabel, cx, pScope);
	    // The returned row is either the newly created one or the caller's own row, now filled.
	    result = row;
	    return result;
	}

	/**
	 * Id 3, createHomeMenu(win, _args): fills win with the menu table, optional side bar, logos
	 * and update bar, registers listeners, and returns win. It uses an activation object rather
	 * than Java locals because the functions it creates (ids 4 to 9) look up its variables by name
	 * after it returns.
	 */
	private static Object createHomeMenu(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The activation binds win and _args from args, and it defines every other name that
	    // getParamOrVarName lists for id 3 (indices 2 to 15), starting as undefined. The bind and
	    // setName calls below therefore land in this activation; a local missing from that table
	    // would resolve in an outer scope instead.
	    Scriptable activation = ScriptRuntime.createFunctionActivation(compass_screens_homemenu, compass_screens_homemenu.getParentScope(), args);
	    // Entering here is paired with the exit in finally, so an exception from any Titanium call
	    // still pops the activation off the context.
	    org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);
	    Object result = Undefined.instance;
	    try{
	        Object emptyArgs[] = org.mozilla.javascript.ScriptRuntime.emptyArgs;
	        // The window title comes straight from _args.title.
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "title", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), cx);
	        // A fresh rowsDesc array is created on every call, so menus built separately never
	        // share row lists.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"), org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, activation), cx, activation, "rowsDesc");
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "menuDesc"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "menuDesc", cx, activation), cx, activation, "menuDesc");
	        // When isBB is truthy, menuDescBB replaces menuDesc. Both are read from _args, so
	        // whichever is chosen must be an array-like object with a length.
	        if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "isBB")))
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "menuDesc"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "menuDescBB", cx, activation), cx, activation, "menuDesc");
	        // The loop runs r from 0 while r < menuDesc.length, stepping like r++. An empty
	        // menuDesc adds no rows; an undefined one throws when length is read.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "r"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, activation, "r");
	        for(; org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "r"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "menuDesc"), "length", cx, activation)); org.mozilla.javascript.ScriptRuntime.nameIncrDecr(activation, "r", cx, 2))
	        {
	            // Each entry is mutated in place, gaining create and click, and is then pushed, so
	            // the objects in menuDesc and in rowsDesc are the same objects. The two handlers
	            // are read from CC.UI.HomeMenu on every pass.
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowDesc"), org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "menuDesc"), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "r"), cx, activation), cx, activation, "rowDesc");
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowDesc"), "create", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "HomeMenu", cx, activation), "createTableRow", cx, activation), cx);
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowDesc"), "click", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "HomeMenu", cx, activation), "rowClicked", cx, activation), cx);
	            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowsDesc"), "push", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowDesc"), cx, activation);
	        }

	        // CC.UI.createExtendingTableView receives rowsDesc, a top and left from win's content
	        // origin, and lineSeparator false. The height set next is (icon height + 1) × rows,
	        // capped at contentHeight − mainmenu_margin_bottom. For example, icon height 60 with 5
	        // rows gives 305, and contentHeight 400 with margin 50 caps at 350, so the result is
	        // 305. The icon height goes through ScriptRuntime.add, so it must be a number; a
	        // string would be concatenated.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "viewMenu"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "createExtendingTableView", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "rowsDesc", "top", "left", "lineSeparator"
	        }, new Object[] {
	            org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowsDesc"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), Boolean.FALSE
	        }, new int[] {
	            0, 0, 0, 0
	        }, cx, activation), cx, activation), cx, activation, "viewMenu");
	        // Menu height: all rows, but no taller than the content area above the bottom margin
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "height", org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Math"), "min", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "mainmenu_icon_height", cx, activation), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx)) * org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "rowsDesc"), "length", cx, activation))), OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentHeight", cx, activation)) - org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_margin_bottom", cx, activation))), cx, activation), cx);
	        // The transparent background lets the window, or the leftBar on the "ipad" path, show
	        // through behind the rows.
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "backgroundColor", "transparent", cx);
	        
	        // The zIndex is given as the string "10". It places the menu above the bar (4) and the
	        // logos (5) but below the update bar (15).
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "zIndex", "10", cx);
	        // The width comes from CC.UI.STYLE.mainmenu_width and overrides whatever width the
	        // table factory chose.
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "width", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_width", cx, activation), cx);
	        // Only for the "iphone" osname is scrolling turned off here; other platforms keep the
	        // table's default.
	        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "iphone"))
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "scrollable", Boolean.FALSE, cx);
	        // On "ipad" scrolling is also turned off, and the menu is moved down by TOP_OFFSET and
	        // right to the side bar. left = contentLeft + 150 − mainmenu_icon_width; for example,
	        // contentLeft 0 and icon width 60 give 90, so the first icon-width of the menu
	        // overlaps the bar.
	        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "ipad"))
	        {
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "scrollable", Boolean.FALSE, cx);
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "top", org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), TOP_OFFSET, cx), cx);
	            ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), "left", OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), SIDE_BAR_WIDTH, cx)) - org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_icon_width", cx, activation))), cx);
	        }
	        // The menu is added only after all of its properties are set, including the platform
	        // overrides above.
	        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "viewMenu"), cx, activation);
	        

	        // The side bar exists only on "ipad": icon background colour, starting at the content
	        // origin, contentHeight + 1 tall and SIDE_BAR_WIDTH wide, at zIndex 4 beneath the menu
	        // and logos.
	        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "ipad"))
	        {
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "leftBar"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	                "backgroundColor", "top", "left", "height", "width", "zIndex"
	            }, new Object[] {
	                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_icon_bgcolor", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentHeight", cx, activation), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx), SIDE_BAR_WIDTH, SIDE_BAR_Z_INDEX
	            }, new int[] {
	                0, 0, 0, 0, 0, 0
	            }, cx, activation), cx, activation), cx, activation, "leftBar");
	            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "leftBar"), cx, activation);
	        }

	        // _args.logo is the default, replaced by _args.logo_ipad only on "ipad" and only when
	        // that value is truthy.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "logo"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "logo", cx, activation), cx, activation, "logo");
	        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "ipad") && ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "logo_ipad", cx, activation)))
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "logo"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "logo_ipad", cx, activation), cx, activation, "logo");
	        // The conference logo is anchored bottom-right at win.contentBottom, with size from
	        // _args.style. Its bottom is the value that showUpdateBar raises and hideUpdateBar
	        // restores.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "conflogoView"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "backgroundImage", "right", "bottom", "height", "width", "zIndex"
	        }, new Object[] {
	            org.mozilla.javascript.ScriptRuntime.name(cx, activation, "logo"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "mainmenu_logo_height", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "mainmenu_logo_width", cx, activation), LOGO_Z_INDEX
	        }, new int[] {
	            0, 0, 0, 0, 0, 0
	        }, cx, activation), cx, activation), cx, activation, "conflogoView");
	        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "conflogoView"), cx, activation);
	        // The sponsor block runs only when _args.sponsorLogo is truthy. Otherwise
	        // sponsorLogoView stays undefined in the activation, which is why showUpdateBar and
	        // hideUpdateBar test it before use.
	        if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "sponsorLogo", cx)))
	        {
	            // As with the main logo, a truthy sponsorLogo_ipad replaces the default image only
	            // on "ipad".
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sponsorLogo"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "sponsorLogo", cx, activation), cx, activation, "sponsorLogo");
	            if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "ipad") && ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "sponsorLogo_ipad", cx, activation)))
	                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sponsorLogo"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "sponsorLogo_ipad", cx, activation), cx, activation, "sponsorLogo");
	            // right is set to conflogoView.width, so the sponsor logo sits directly left of
	            // the conference logo, with the same bottom and zIndex.
	            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sponsorLogoView"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	                "backgroundImage", "right", "bottom", "height", "width", "zIndex"
	            }, new Object[] {
	                org.mozilla.javascript.ScriptRuntime.name(cx, activation, "sponsorLogo"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "conflogoView"), "width", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "mainmenu_sponsorLogo_height", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "mainmenu_sponsorLogo_width", cx, activation), LOGO_Z_INDEX
	            }, new int[] {
	                0, 0, 0, 0, 0, 0
	            }, cx, activation), cx, activation), cx, activation, "sponsorLogoView");
	            // The function and its this value are captured into locals before the listener
	            // instance is constructed, because constructing it runs initScriptFunction between
	            // the lookup and the call.
	            Callable sponsorAddListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "sponsorLogoView"), "addEventListener", cx, activation);
	            Scriptable sponsorLogoViewThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
	            // The id 4 handler's parent is this activation, so its later name lookups of _args
	            // and isIos reach this call's _args first. Its owner is copied from
	            // createHomeMenu's own owner, the script instance.
	            compass_screens_homemenu sponsorClickListener = new compass_screens_homemenu(activation, cx, 4);
	            sponsorClickListener.owner = compass_screens_homemenu.owner;
	            org.mozilla.javascript.optimizer.OptRuntime.call2(sponsorAddListener, sponsorLogoViewThis, "click", sponsorClickListener, cx, activation);
	            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "sponsorLogoView"), cx, activation);
	        }
	        // The update bar is created hidden (visible false) and focusable at win.contentBottom,
	        // with height and colour from CC.UI.STYLE and zIndex 15.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "updateBar"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "bottom", "height", "backgroundColor", "visible", "focusable", "zIndex"
	        }, new Object[] {
	            org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "contentBottom", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_height", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_bgcolor", cx, activation), Boolean.FALSE, Boolean.TRUE, UPDATE_BAR_Z_INDEX
	        }, new int[] {
	            0, 0, 0, 0, 0, 0
	        }, cx, activation), cx, activation), cx, activation, "updateBar");
	        // The label has fixed text, auto width and height, starts hidden, and sits at zIndex
	        // 16 so it draws above its bar.
	        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "updateLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "text", "color", "font", "visible", "zIndex", "width", "height"
	        }, new Object[] {
	            "A programme update is available. Click here.", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_text_color", cx, activation), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	                "fontSize", "fontWeight", "fontFamily"
	            }, new Object[] {
	                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_text_size", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_text_weight", cx, activation), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "mainmenu_updateBar_text_fontfamily", cx, activation)
	            }, new int[] {
	                0, 0, 0
	            }, cx, activation), Boolean.FALSE, UPDATE_LABEL_Z_INDEX, "auto", "auto"
	        }, new int[] {
	            0, 0, 0, 0, 0, 0, 0
	        }, cx, activation), cx, activation), cx, activation, "updateLabel");
	        // The label becomes a child of the bar, so adding or removing the bar from win carries
	        // the label with it.
	        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "updateBar"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "updateLabel"), cx, activation);
	        // A click on the bar runs id 5, which calls upd.getUpdate().
	        Callable updateBarAddListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "updateBar"), "addEventListener", cx, activation);
	        Scriptable updateBarThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
	        compass_screens_homemenu updateBarClickListener = new compass_screens_homemenu(activation, cx, 5);
	        updateBarClickListener.owner = compass_screens_homemenu.owner;
	        org.mozilla.javascript.optimizer.OptRuntime.call2(updateBarAddListener, updateBarThis, "click", updateBarClickListener, cx, activation);
	        // Without isBB the bar is added now and toggled only through visible. With isBB it
	        // stays out of win until showUpdateBar adds it and hideUpdateBar removes it.
	        if(!ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "isBB")))
	            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "updateBar"), cx, activation);

	        // showUpdateBar and hideUpdateBar are bound as activation locals 14 and 15, so ids 8
	        // and 9, whose parent is this activation, find them through callName0. They must be
	        // bound before the check below, which may call showUpdateBar at once.
	        Scriptable showUpdateBarScope = ScriptRuntime.bind(cx, activation, "showUpdateBar");
	        compass_screens_homemenu showUpdateBarFn = new compass_screens_homemenu(activation, cx, 6);
	        showUpdateBarFn.owner = compass_screens_homemenu.owner;
	        ScriptRuntime.setName(showUpdateBarScope, showUpdateBarFn, cx, activation, "showUpdateBar");
	        Scriptable hideUpdateBarScope = ScriptRuntime.bind(cx, activation, "hideUpdateBar");
	        compass_screens_homemenu hideUpdateBarFn = new compass_screens_homemenu(activation, cx, 7);
	        hideUpdateBarFn.owner = compass_screens_homemenu.owner;
	        ScriptRuntime.setName(hideUpdateBarScope, hideUpdateBarFn, cx, activation, "hideUpdateBar");
	        // Loose == against true: an upd.isUpdateAvailable of true, or 1, shows the bar
	        // immediately. upd must be reachable by name, or the lookup throws.
	        if(org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "upd"), "isUpdateAvailable", cx, activation), Boolean.TRUE))
	            org.mozilla.javascript.optimizer.OptRuntime.callName0("showUpdateBar", cx, activation);
	        // "updateAvailable" maps to id 8, which shows the bar. The next block maps
	        // "noUpdateAvailable" to id 9, which hides it. Both are registered on Titanium.App on
	        // every call, so each home menu built adds another pair of app-level listeners.
	        Callable appAddListener = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "addEventListener", cx, activation);
	        Scriptable appThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
	        compass_screens_homemenu updateAvailableListener = new compass_screens_homemenu(activation, cx, 8);
	        updateAvailableListener.owner = compass_screens_homemenu.owner;
	        org.mozilla.javascript.optimizer.OptRuntime.call2(appAddListener, appThis, "updateAvailable", updateAvailableListener, cx, activation);
	        Callable appAddListenerAgain = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "addEventListener", cx, activation);
	        Scriptable appThisAgain = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
	        compass_screens_homemenu noUpdateAvailableListener = new compass_screens_homemenu(activation, cx, 9);
	        noUpdateAvailableListener.owner = compass_screens_homemenu.owner;
	        org.mozilla.javascript.optimizer.OptRuntime.call2(appAddListenerAgain, appThisAgain, "noUpdateAvailable", noUpdateAvailableListener, cx, activation);
	        // The window that was passed in is returned after it has been filled, so callers can
	        // chain on it.
	        result = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "win");
	    }
	    finally
	    {
	        // Exiting the activation is paired with enterActivationFunction above.
	        org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
	    }
	    return result;
	}

	/**
	 * Id 4, the sponsor logo's click handler. When isIos is falsy it opens the "largeImage" screen
	 * with sponsorTargetName as title and sponsorTargetImage as image. Otherwise it opens
	 * "webview" with webviewUrl taken from sponsorTargetImage_iOS. _args resolves to the
	 * createHomeMenu argument through the activation parent.
	 */
	private static Object onSponsorClick(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    if(args.length < 1)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
	    else
	        paramAndVars = args;
	    Object e = paramAndVars[0];
	    // isIos is read by name through the activation, then the script scope, so it must be
	    // defined in one of them.
	    if(!ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isIos")))
	        org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "App", cx, pScope), "fireEvent", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "loadScreen", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "screenName", "params"
	        }, new Object[] {
	            "largeImage", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	                "title", "image"
	            }, new Object[] {
	                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "_args"), "sponsorTargetName", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "_args"), "sponsorTargetImage", cx, pScope)
	            }, new int[] {
	                0, 0
	            }, cx, pScope)
	        }, new int[] {
	            0, 0
	        }, cx, pScope), cx, pScope);
	    else
	        org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "Titanium"), "App", cx, pScope), "fireEvent", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "loadScreen", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	            "screenName", "params"
	        }, new Object[] {
	            "webview", org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
	                "title", "webviewUrl"
	            }, new Object[] {
	                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "_args"), "sponsorTargetName", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "_args"), "sponsorTargetImage_iOS", cx, pScope)
	            }, new int[] {
	                0, 0
	            }, cx, pScope)
	        }, new int[] {
	            0, 0
	        }, cx, pScope), cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * Id 5, the update bar's click handler. It calls getUpdate on upd, with upd as this, and
	 * ignores the event argument.
	 */
	private static Object onUpdateBarClick(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    if(args.length < 1)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
	    else
	        paramAndVars = args;
	    Object e = paramAndVars[0];
	    org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "upd"), "getUpdate", cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * Id 6 makes the bar and label visible and raises each logo's bottom by the bar's height; for
	 * example, contentBottom 0 and bar height 40 give bottom 40. The height is added to the
	 * current bottom, so each call shifts the logos again until hideUpdateBar resets them.
	 */
	private static Object showUpdateBar(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The parent scope is createHomeMenu's activation, so updateBar, updateLabel, conflogoView
	    // and win are that call's locals.
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), "visible", Boolean.TRUE, cx);
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateLabel"), "visible", Boolean.TRUE, cx);
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "conflogoView"), "bottom", org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "conflogoView"), "bottom", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), "height", cx, pScope), cx), cx);
	    // sponsorLogoView is undefined when no sponsor logo was given; the toBoolean guard skips
	    // it in that case.
	    if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "sponsorLogoView")))
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "sponsorLogoView"), "bottom", org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "sponsorLogoView"), "bottom", cx, pScope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), "height", cx, pScope), cx), cx);
	    // With isBB the bar was never added by createHomeMenu, so it is added to win here.
	    if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isBB")))
	        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "win"), "add", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * Id 7 hides the bar and label and resets both logos' bottoms absolutely to win.contentBottom,
	 * so the result does not depend on how many times showUpdateBar ran. With isBB it also removes
	 * the bar from win.
	 */
	private static Object hideUpdateBar(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), "visible", Boolean.FALSE, cx);
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateLabel"), "visible", Boolean.FALSE, cx);
	    ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "conflogoView"), "bottom", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "win"), "contentBottom", cx, pScope), cx);
	    if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "sponsorLogoView")))
	        ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "sponsorLogoView"), "bottom", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "win"), "contentBottom", cx, pScope), cx);
	    if(ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "isBB")))
	        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "win"), "remove", cx, pScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, pScope, "updateBar"), cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * Id 8, the "updateAvailable" listener. It calls showUpdateBar by name, which resolves in the
	 * activation that created it.
	 */
	private static Object onUpdateAvailable(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    if(args.length < 1)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
	    else
	        paramAndVars = args;
	    Object e = paramAndVars[0];
	    org.mozilla.javascript.optimizer.OptRuntime.callName0("showUpdateBar", cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * Id 9, the "noUpdateAvailable" listener, calls hideUpdateBar by name the same way.
	 */
	private static Object onNoUpdateAvailable(compass_screens_homemenu compass_screens_homemenu, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Scriptable pScope = compass_screens_homemenu.getParentScope();
	    Object paramAndVars[];
	    if(args.length < 1)
	        paramAndVars = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
	    else
	        paramAndVars = args;
	    Object e = paramAndVars[0];
	    org.mozilla.javascript.optimizer.OptRuntime.callName0("hideUpdateBar", cx, pScope);
	    return Undefined.instance;
	}

	/**
	 * The no-argument instance has id 0, so call() runs runScript; main uses it.
	 */
	public compass_screens_homemenu()
	{
	    functionId = 0;
	}

	/**
	 * Stores the id, then wires the instance to scope through initN. Ids 2 to 9 have their own
	 * initN; 0, 1 and any other id fall to init1. All nine init methods make the same call, so
	 * instances differ only by functionId and scope.
	 */
	public compass_screens_homemenu(Scriptable scope, Context cx, int id)
	{
	    functionId = id;
	    switch(id)
	    {
	    case 2: // '\002'
	        init2(cx, scope);
	        break;

	    case 3: // '\003'
	        init3(cx, scope);
	        break;

	    case 4: // '\004'
	        init4(cx, scope);
	        break;

	    case 5: // '\005'
	        init5(cx, scope);
	        break;

	    case 6: // '\006'
	        init6(cx, scope);
	        break;

	    case 7: // '\007'
	        init7(cx, scope);
	        break;

	    case 8: // '\b'
	        init8(cx, scope);
	        break;

	    case 9: // '\t'
	        init9(cx, scope);
	        break;

	    default:
	        init1(cx, scope);
	        break;
	    }
	}

	/**
	 * initScriptFunction sets this function's parent scope and prototype from scope;
	 * getParentScope() in each body returns that scope.
	 */
	private final void init1(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init5(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init6(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init7(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init8(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	private final void init9(Context cx, Scriptable scope)
	{
	    initScriptFunction(cx, scope);
	}

	/**
	 * Hands a top-level instance (id 0) and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String args[])
	{
	    TiScriptRunner.main(new compass_screens_homemenu(), args);
	}

	/**
	 * Entry point for every id. The first entry without a Rhino top call goes through doTopCall,
	 * which sets up the top-call state and calls back into this method. The switch then dispatches
	 * ids 1 to 9 to their bodies and any other id to runScript.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    Object result;
	    if(!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx))
	    {
	        result = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	    } else
	    {
	        switch(functionId)
	        {
	        case 1: // '\001'
	            result = onRowClicked(this, cx, scope, thisObj, args);
	            break;

	        case 2: // '\002'
	            result = createTableRow(this, cx, scope, thisObj, args);
	            break;

	        case 3: // '\003'
	            result = createHomeMenu(this, cx, scope, thisObj, args);
	            break;

	        case 4: // '\004'
	            result = onSponsorClick(this, cx, scope, thisObj, args);
	            break;

	        case 5: // '\005'
	            result = onUpdateBarClick(this, cx, scope, thisObj, args);
	            break;

	        case 6: // '\006'
	            result = showUpdateBar(this, cx, scope, thisObj, args);
	            break;

	        case 7: // '\007'
	            result = hideUpdateBar(this, cx, scope, thisObj, args);
	            break;

	        case 8: // '\b'
	            result = onUpdateAvailable(this, cx, scope, thisObj, args);
	            break;

	        case 9: // '\t'
	            result = onNoUpdateAvailable(this, cx, scope, thisObj, args);
	            break;

	        default:
	            result = runScript(this, cx, scope, thisObj, args);
	            break;
	        }
	    }
	    return result;
	}

	/**
	 * Runs the script with scope as this and null args; runScript never reads args.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
	    return call(cx, scope, scope, null);
	}

	/**
	 * One name, from the default branch, is returned for every id.
	 */
	public String getFunctionName()
	{
		  switch(functionId)
		    {

		    default:
		        return  "";
	    }

	    
	}

	public int getLanguageVersion()
	{
	    return 0;
	}

	/**
	 * Number of parameters plus locals per id. It must equal the number of names getParamOrVarName
	 * gives: 16 for id 3 (win through hideUpdateBar), 7 for id 2, and 0 for ids 6 and 7, which
	 * declare nothing.
	 */
	public int getParamAndVarCount()
	{
	    switch(functionId)
	    {
	    case 1: // '\001'
	        return 1;

	    case 2: // '\002'
	        return 7;

	    case 3: // '\003'
	        return 16;

	    case 4: // '\004'
	        return 1;

	    case 5: // '\005'
	        return 1;

	    case 6: // '\006'
	        return 0;

	    case 7: // '\007'
	        return 0;

	    case 8: // '\b'
	        return 1;

	    case 9: // '\t'
	        return 1;

	    default:
	        return 0;
	    }
	}

	/**
	 * How many of the leading names are parameters. For id 3 that is 2 (win and _args), so the
	 * other 14 names are locals that the activation starts as undefined.
	 */
	public int getParamCount()
	{
	    switch(functionId)
	    {
	    case 1: // '\001'
	        return 1;

	    case 2: // '\002'
	        return 2;

	    case 3: // '\003'
	        return 2;

	    case 4: // '\004'
	        return 1;

	    case 5: // '\005'
	        return 1;

	    case 6: // '\006'
	        return 0;

	    case 7: // '\007'
	        return 0;

	    case 8: // '\b'
	        return 1;

	    case 9: // '\t'
	        return 1;

	    default:
	        return 0;
	    }
	}

	/**
	 * Every slot is reported as non-constant for every id, so all locals may be reassigned;
	 * createHomeMenu relies on this when it rebinds menuDesc, logo and sponsorLogo.
	 */
	public boolean getParamOrVarConst(int index)
	{
	    switch(functionId)
	    {
	    case 2: // '\002'
	        switch(index)
	        {
	        default:
	            return false;
	        }

	    case 3: // '\003'
	        switch(index)
	        {
	        default:
	            return false;
	        }

	    default:
	        return false;
	    }
	}

	/**
	 * Names by slot index. For ids 2 and 3, index 0 falls to the default branch ("_args" and
	 * "win"). Ids 1, 4, 5, 8 and 9 return one name whatever the index. Cases 2 and 3 have no
	 * break, but every inner branch returns, so nothing falls through.
	 */
	public String getParamOrVarName(int index)
	{
	    switch(functionId)
	    {
	    case 1: // '\001'
	        return "rowDesc";

	    case 2: // '\002'
	        switch(index)
	        {
	        default:
	            return "_args";

	        case 1: // '\001'
	            return "row";

	        case 2: // '\002'
	            return "iconH";

	        case 3: // '\003'
	            return "iconW";

	        case 4: // '\004'
	            return "iconViewContainer";

	        case 5: // '\005'
	            return "iconView";

	        case 6: // '\006'
	            return "titleLabel";
	        }

	    case 3: // '\003'
	        switch(index)
	        {
	        default:
	            return "win";

	        case 1: // '\001'
	            return "_args";

	        case 2: // '\002'
	            return "rowsDesc";

	        case 3: // '\003'
	            return "menuDesc";

	        case 4: // '\004'
	            return "r";

	        case 5: // '\005'
	            return "rowDesc";

	        case 6: // '\006'
	            return "viewMenu";

	        case 7: // '\007'
	            return "leftBar";

	        case 8: // '\b'
	            return "logo";

	        case 9: // '\t'
	            return "conflogoView";

	        case 10: // '\n'
	            return "sponsorLogoView";

	        case 11: // '\013'
	            return "sponsorLogo";

	        case 12: // '\f'
	            return "updateBar";

	        case 13: // '\r'
	            return "updateLabel";

	        case 14: // '\016'
	            return "showUpdateBar";

	        case 15: // '\017'
	            return "hideUpdateBar";
	        }

	    case 4: // '\004'
	        return "e";

	    case 5: // '\005'
	        return "e";

	    case 6: // '\006'
	        return null;

	    case 7: // '\007'
	        return null;

	    case 8: // '\b'
	        return "e";

	    case 9: // '\t'
	        return "e";

	    default:
	        return null;
	    }
	}

	/**
	 * The script instance that created this function. It is set right after construction, and for
	 * ids 4 to 9 it is copied from createHomeMenu's owner.
	 */
	private compass_screens_homemenu owner;
	private Object values[];
	/**
	 * Fixed at construction. It chooses both the body that call() runs and the metadata that the
	 * getters report.
	 */
	private int functionId;

}
