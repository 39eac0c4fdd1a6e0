/*
 * Builds a map screen for a Titanium app inside a Rhino scope. Running the script first includes a
 * platform map script for each of the isIos, isAndroid and isBB globals that is truthy. It then
 * stores a new instance of this class as CC.UI.createMapScreen. One class serves as three
 * JavaScript functions, chosen by functionId: 0 is the script body, 1 builds the screen, and 2
 * handles clicks on the search button. createScreen fills the given window with a search bar and a
 * map view; the click handler it installs reads conferenceID from that screen's activation scope
 * and asks the app to load the place list.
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
 * Compiled script that includes the platform map script and defines CC.UI.createMapScreen.
 */
public class compass_screens_map
extends NativeFunction
implements Script
{
 /**
  * Used as both the top and left offset of the search button or view.
  */
 private static Integer inset =  new Integer(5);
 /**
  * Subtracted from win.contentWidth to get the search button width.
  */
 private static Integer rightInset =  new Integer(10);
 /**
  * Divisor for the centre points of the icon and label.
  */
 private static Integer halfDivisor =  new Integer(2);
 /**
  * Instances 1 and 2 receive a link back to the script instance; the shown code only passes this
  * link along.
  */
 private compass_screens_map parentFunction;
 private Object[] extraValues;
 /**
  * Chooses which body call() runs and which metadata the getters report. It is fixed at
  * construction.
  */
 private int functionId;
 /**
  * Body of function 0. It includes the map scripts and then publishes the screen factory. Its
  * arguments are ignored. It returns the value assigned to CC.UI.createMapScreen, which becomes
  * the script's completion value.
  */
 private static Object runScript(compass_screens_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArguments)
 {
  // Prepares the scope for this script body before any global name lookups.
  ScriptRuntime.initScript(self, thisObj, cx, scope, false);
  Object result = Undefined.instance;

  // The three platform checks are separate ifs, not else-ifs. If several flags are truthy, several
  // map scripts are included, in iOS, Android, isBB order. ScriptRuntime.name throws a
  // ReferenceError if a flag is not defined at all.
  if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isIos"))) {
    Callable f = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope);
    // getPropFunctionAndThis stores the receiver in the Context, and lastStoredScriptable reads it
    // back. It must be read straight away, before the next getPropFunctionAndThis call replaces
    // it.
    Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
    Object o = OptRuntime.call1(f, includeThis, "/compass/map/mapiPhone.js", cx, scope);
  } 

  if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid"))) {
    Callable f = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope);
    Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
    Object o = OptRuntime.call1(f, includeThis, "/compass/map/mapAndroid.js", cx, scope);
  } 

  if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isBB"))) {
    Callable f = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope);
    Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
    Object o = OptRuntime.call1(f, includeThis, "/compass/map/mapBlackberry.js", cx, scope);
  } 

  // CC.UI.createMapScreen = function (win, _args) { ... }
  Object cc = ScriptRuntime.name(cx, scope, "CC");
  // CC.UI must already exist, possibly set up by the included scripts or earlier code. A missing
  // CC name or undefined UI makes the lookup or the assignment throw.
  Object ccUi = ScriptRuntime.getObjectProp(cc, "UI", cx, scope);
   // Id 1 goes through initBody. The script scope becomes the parent scope that createScreen later
   // uses for its activation.
   compass_screens_map screenFunction = new compass_screens_map(scope, cx, 1);
   screenFunction.parentFunction = self;
  result = ScriptRuntime.setObjectProp(ccUi, "createMapScreen", screenFunction, cx);

  return result;
 }



 /**
  * Body of function 1, called from JavaScript as createMapScreen(win, _args). All locals live in
  * an activation object, so nested lookups such as the click handler's find them there. It returns
  * undefined.
  */
 private static Object createScreen(compass_screens_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArguments)
 {
  Scriptable parent = self.getParentScope();
  // Binds win and _args from inArguments. It also declares the seven vars that getParamOrVarName
  // lists, which is why the later bind calls resolve to this activation.
  Scriptable activation =  ScriptRuntime.createFunctionActivation(self, parent, inArguments);
  // Paired with exitActivationFunction in the finally block, so the Context's activation stack is
  // restored even when a Titanium call throws.
  ScriptRuntime.enterActivationFunction(cx, activation);
  try {

  Object titleWin = ScriptRuntime.name(cx, activation, "win");
  Object titleArgs = ScriptRuntime.name(cx, activation, "_args");
  // Copies _args.title onto win.title. The window and the options object must both be non-null.
  ScriptRuntime.setObjectProp(titleWin, "title", ScriptRuntime.getObjectProp(titleArgs, "title", cx, activation), cx);

  // The bind-then-setName pair is a JavaScript var assignment. conferenceID is kept in the
  // activation for the click handler created below.
  Scriptable conferenceRef = ScriptRuntime.bind(cx, activation, "conferenceID");
  Object conferenceArgs = ScriptRuntime.name(cx, activation, "_args");
  ScriptRuntime.setName(conferenceRef, ScriptRuntime.getObjectProp(conferenceArgs, "conferenceID", cx, activation), cx, activation, "conferenceID");

  Scriptable backgroundRef = ScriptRuntime.bind(cx, activation, "searchBackground");
  Object backgroundTitanium = ScriptRuntime.name(cx, activation, "Titanium");
  Object backgroundTitaniumUi = ScriptRuntime.getObjectProp(backgroundTitanium, "UI", cx, activation);
  Callable createBackground = ScriptRuntime.getPropFunctionAndThis(backgroundTitaniumUi, "createView", cx, activation);
  Scriptable createBackgroundThis = ScriptRuntime.lastStoredScriptable(cx);

  Object colorCc = ScriptRuntime.name(cx, activation, "CC");
  Object colorCcUi = ScriptRuntime.getObjectProp(colorCc, "UI", cx, activation);
  Object colorStyle = ScriptRuntime.getObjectProp(colorCcUi, "STYLE", cx, activation);
  Object backgroundColor = ScriptRuntime.getObjectProp(colorStyle, "searchBar_bgcolor", cx, activation);
  Object topWin = ScriptRuntime.name(cx, activation, "win");
  Object backgroundTop = ScriptRuntime.getObjectProp(topWin, "contentTop", cx, activation);
  Object heightCc = ScriptRuntime.name(cx, activation, "CC");
  Object heightCcUi = ScriptRuntime.getObjectProp(heightCc, "UI", cx, activation);
  Object heightStyle = ScriptRuntime.getObjectProp(heightCcUi, "STYLE", cx, activation);
  Object backgroundHeight = ScriptRuntime.getObjectProp(heightStyle, "searchBar_height", cx, activation);
  Object widthWin = ScriptRuntime.name(cx, activation, "win");
  Object backgroundWidth = ScriptRuntime.getObjectProp(widthWin, "contentWidth", cx, activation);
  // Keys and values are parallel arrays. The zero flags mark each entry as a plain data property,
  // not a getter or setter. The bar spans the window's content width at win.contentTop.
  Object argHash = ScriptRuntime.newObjectLiteral(new Object[]{ "backgroundColor", "top", "height", "width"}, new Object[]{ backgroundColor, backgroundTop, backgroundHeight, backgroundWidth}, new int[]{0, 0, 0, 0}, cx, activation);
  Object searchBackground = OptRuntime.call1(createBackground, createBackgroundThis, argHash, cx, activation);
  ScriptRuntime.setName(backgroundRef, searchBackground, cx, activation, "searchBackground");

   // On isBB no search button or view exists and no click listener is added. Later steps attach
   // the icon and label straight to searchBackground instead.
   if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
  
   // Android gets a focusable view instead of a button
   if (!(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation), "android"))) {
    Scriptable buttonRef = ScriptRuntime.bind(cx, activation, "searchButton");
    Object buttonTitanium = ScriptRuntime.name(cx, activation, "Titanium");
    Object buttonTitaniumUi = ScriptRuntime.getObjectProp(buttonTitanium, "UI", cx, activation);
    Callable createButton = ScriptRuntime.getPropFunctionAndThis(buttonTitaniumUi, "createButton", cx, activation);
    Scriptable createButtonThis = ScriptRuntime.lastStoredScriptable(cx);

    Object color = "#fff";
    Object text = "Search for place";
    Object top = inset;
    Object left = inset;
    Object buttonHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "searchBar_button_height", cx, activation);
    Object contentWidth = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation);
    // Width is contentWidth minus 10; for example, 320 gives 310. A non-numeric contentWidth gives
    // NaN.
    Object buttonWidth = OptRuntime.wrapDouble(ScriptRuntime.toNumber(contentWidth) - ScriptRuntime.toNumber(rightInset));
    Object buttonProps = ScriptRuntime.newObjectLiteral(new Object[]{ "color", "text", "top", "left", "height", "width"}, new Object[]{ color, text, top, left, buttonHeight, buttonWidth}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation);
    Object searchButton = OptRuntime.call1(createButton, createButtonThis, buttonProps, cx, activation);
    ScriptRuntime.setName(buttonRef, searchButton, cx, activation, "searchButton");
   } else {

    Scriptable buttonRef = ScriptRuntime.bind(cx, activation, "searchButton");
    Object buttonTitanium = ScriptRuntime.name(cx, activation, "Titanium");
    Object buttonTitaniumUi = ScriptRuntime.getObjectProp(buttonTitanium, "UI", cx, activation);
    Callable createButtonView = ScriptRuntime.getPropFunctionAndThis(buttonTitaniumUi, "createView", cx, activation);
    Scriptable createButtonViewThis = ScriptRuntime.lastStoredScriptable(cx);

    Object color = "#fff";
    Object top = inset;
    Object left = inset;
    Object buttonHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "searchBar_button_height", cx, activation);
    Object contentWidth = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation);
    Object buttonWidth = OptRuntime.wrapDouble(ScriptRuntime.toNumber(contentWidth) - ScriptRuntime.toNumber(rightInset));
    // The view has no text of its own; the place label added later supplies it. focusable lets the
    // view take focus and show backgroundFocusedColor.
    Object focusable = Boolean.TRUE;
    Object focusCc = ScriptRuntime.name(cx, activation, "CC");
    Object focusCcUi = ScriptRuntime.getObjectProp(focusCc, "UI", cx, activation);
    Object focusStyle = ScriptRuntime.getObjectProp(focusCcUi, "STYLE", cx, activation);
    Object focusedColor = ScriptRuntime.getObjectProp(focusStyle, "section_bgcolor", cx, activation);
    Object buttonProps = ScriptRuntime.newObjectLiteral(new Object[]{ "color", "top", "left", "height", "width", "focusable", "backgroundFocusedColor"}, new Object[]{ color, top, left, buttonHeight, buttonWidth, focusable, focusedColor}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, activation);
    Object searchButton = OptRuntime.call1(createButtonView, createButtonViewThis, buttonProps, cx, activation);
    ScriptRuntime.setName(buttonRef, searchButton, cx, activation, "searchButton");
   } 

    Object clickTarget = ScriptRuntime.name(cx, activation, "searchButton");
    Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(clickTarget, "addEventListener", cx, activation);
    Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
     // Id 2 builds the click handler with this activation as its parent scope. Each screen
     // therefore gets its own handler, and that handler sees this screen's conferenceID.
     compass_screens_map clickHandler = new compass_screens_map(activation, cx, 2);
     clickHandler.parentFunction = self.parentFunction;

    // Registers the handler for "click" on whichever object searchButton holds, button or view.
    Object listenerResult = OptRuntime.call2(addEventListener, addEventListenerThis, "click", clickHandler, cx, activation);
   } 

  Scriptable iconRef = ScriptRuntime.bind(cx, activation, "searchIcon");
  Object iconTitanium = ScriptRuntime.name(cx, activation, "Titanium");
  Object iconTitaniumUi = ScriptRuntime.getObjectProp(iconTitanium, "UI", cx, activation);
  Callable createImageView = ScriptRuntime.getPropFunctionAndThis(iconTitaniumUi, "createImageView", cx, activation);
  Scriptable createImageViewThis = ScriptRuntime.lastStoredScriptable(cx);

   Object image = "/images/small_place.png";

    Object marginLeft = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_text_margin_left", cx, activation);
    // Icon centre x is half the section text margin; for example, a margin of 40 gives x = 20. The
    // y value below is half of section_height, so 50 gives 25.
    Object centerX = OptRuntime.wrapDouble(ScriptRuntime.toNumber(marginLeft) / ScriptRuntime.toNumber(halfDivisor));
    Object iconCenter = ScriptRuntime.newObjectLiteral(new Object[]{ "x", "y"}, new Object[]{ centerX, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_height", cx, activation)) / ScriptRuntime.toNumber(halfDivisor))}, new int[]{0, 0}, cx, activation);

   Object iconHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_height", cx, activation);
   Object iconWidth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_width", cx, activation);
   Object iconProps = ScriptRuntime.newObjectLiteral(new Object[]{ "image", "center", "height", "width"}, new Object[]{ image, iconCenter, iconHeight, iconWidth}, new int[]{0, 0, 0, 0}, cx, activation);
   Object searchIcon = OptRuntime.call1(createImageView, createImageViewThis, iconProps, cx, activation);
  ScriptRuntime.setName(iconRef, searchIcon, cx, activation, "searchIcon");

   // On isBB the icon's left is set after creation. This takes the place of the centring that the
   // button layout uses on other platforms.
   if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
    Object iconTarget = ScriptRuntime.name(cx, activation, "searchIcon");
    Object leftCc = ScriptRuntime.name(cx, activation, "CC");
    Object leftCcUi = ScriptRuntime.getObjectProp(leftCc, "UI", cx, activation);
    Object leftStyle = ScriptRuntime.getObjectProp(leftCcUi, "STYLE", cx, activation);
    Object iconLeft = ScriptRuntime.getObjectProp(leftStyle, "row_icon_left_BB", cx, activation);
    ScriptRuntime.setObjectProp(iconTarget, "left", iconLeft, cx);
   } 

  Scriptable labelRef = ScriptRuntime.bind(cx, activation, "placeLabel");
  Object labelTitanium = ScriptRuntime.name(cx, activation, "Titanium");
  Object labelTitaniumUi = ScriptRuntime.getObjectProp(labelTitanium, "UI", cx, activation);
  Callable createLabel = ScriptRuntime.getPropFunctionAndThis(labelTitaniumUi, "createLabel", cx, activation);
  Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(cx);

    // Vertical centre of the label is half the button height; for example, 40 gives 20.
    double centerY = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "searchBar_button_height", cx, activation)) / ScriptRuntime.toNumber(halfDivisor);
   Object labelCenter = ScriptRuntime.newObjectLiteral(new Object[]{ "y"}, new Object[]{ OptRuntime.wrapDouble(centerY)}, new int[]{0}, cx, activation);
   Object labelLeft = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_text_margin_left", cx, activation);
   Object labelHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "searchBar_button_height", cx, activation);
   Object labelWidth = "auto";
   Object fontSize = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_text_size", cx, activation);
   Object fontWeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_text_weight", cx, activation);
   Object labelFont = ScriptRuntime.newObjectLiteral(new Object[]{ "fontSize", "fontWeight"}, new Object[]{ fontSize, fontWeight}, new int[]{0, 0}, cx, activation);
   Object labelColor = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation);
   Object labelProps = ScriptRuntime.newObjectLiteral(new Object[]{ "center", "left", "height", "width", "font", "color"}, new Object[]{ labelCenter, labelLeft, labelHeight, labelWidth, labelFont, labelColor}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation);
   Object placeLabel = OptRuntime.call1(createLabel, createLabelThis, labelProps, cx, activation);
  ScriptRuntime.setName(labelRef, placeLabel, cx, activation, "placeLabel");

 // Nesting differs by platform. Off isBB the icon goes into the button and the button into the
 // background; on isBB the icon goes directly into the background.
 if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
    Object iconParent = ScriptRuntime.name(cx, activation, "searchButton");
    Callable addIcon = ScriptRuntime.getPropFunctionAndThis(iconParent, "add", cx, activation);
    Scriptable addIconThis = ScriptRuntime.lastStoredScriptable(cx);
    Object iconAdded = OptRuntime.call1(addIcon, addIconThis, ScriptRuntime.name(cx, activation, "searchIcon"), cx, activation);

    Object buttonParent = ScriptRuntime.name(cx, activation, "searchBackground");
    Callable addButton = ScriptRuntime.getPropFunctionAndThis(buttonParent, "add", cx, activation);
    Scriptable addButtonThis = ScriptRuntime.lastStoredScriptable(cx);
    Object buttonAdded = OptRuntime.call1(addButton, addButtonThis, ScriptRuntime.name(cx, activation, "searchButton"), cx, activation);
 } 
   else {
    Object iconParent = ScriptRuntime.name(cx, activation, "searchBackground");
    Callable addIcon = ScriptRuntime.getPropFunctionAndThis(iconParent, "add", cx, activation);
    Scriptable addIconThis = ScriptRuntime.lastStoredScriptable(cx);
    Object iconAdded = OptRuntime.call1(addIcon, addIconThis, ScriptRuntime.name(cx, activation, "searchIcon"), cx, activation);
   } 

   // The bar is added to the window before the map. Its height is read back below to size and
   // place the map.
   Object backgroundWin = ScriptRuntime.name(cx, activation, "win");
   Callable addBackground = ScriptRuntime.getPropFunctionAndThis(backgroundWin, "add", cx, activation);
   Scriptable addBackgroundThis = ScriptRuntime.lastStoredScriptable(cx);
   Object backgroundAdded = OptRuntime.call1(addBackground, addBackgroundThis, ScriptRuntime.name(cx, activation, "searchBackground"), cx, activation);

  // place starts as null on every call, so a screen opened without placeID passes null to the map.
  Scriptable placeRef = ScriptRuntime.bind(cx, activation, "place");
  ScriptRuntime.setName(placeRef, null, cx, activation, "place");

   // getObjectPropNoWarn reads a missing placeID without a strict-mode warning. Any falsy placeID,
   // such as undefined, null, 0 or "", takes the no-place branch, and the prompt text depends on
   // isBB.
   if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "_args"), "placeID", cx))) {

  if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
      Object textTarget = ScriptRuntime.name(cx, activation, "placeLabel");
      ScriptRuntime.setObjectProp(textTarget, "text", "Search for place...", cx);} 
   else {
    Object textTarget = ScriptRuntime.name(cx, activation, "placeLabel");
    ScriptRuntime.setObjectProp(textTarget, "text", "No place selected", cx);
   } 
 } else {

    // place = CC.Data.Place.getPlace(_args.placeID)
    Scriptable selectedPlaceRef = ScriptRuntime.bind(cx, activation, "place");
    Object dataCc = ScriptRuntime.name(cx, activation, "CC");
    Object ccData = ScriptRuntime.getObjectProp(dataCc, "Data", cx, activation);
    Object placeData = ScriptRuntime.getObjectProp(ccData, "Place", cx, activation);
    Callable getPlace = ScriptRuntime.getPropFunctionAndThis(placeData, "getPlace", cx, activation);
    Scriptable getPlaceThis = ScriptRuntime.lastStoredScriptable(cx);
    // Looks the place up through CC.Data.Place.getPlace with the raw _args.placeID.
    Object selectedPlace = OptRuntime.call1(getPlace, getPlaceThis, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "placeID", cx, activation), cx, activation);
   ScriptRuntime.setName(selectedPlaceRef, selectedPlace, cx, activation, "place");

   // Logs the place's name and its positionX and positionY via Titanium.API.info. The + here is
   // JavaScript addition, so these become string concatenations.
   Callable infoName = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "info", cx, activation);
   Scriptable infoNameThis = ScriptRuntime.lastStoredScriptable(cx);
   OptRuntime.call1(infoName, infoNameThis, ScriptRuntime.add("Place name = ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"), "name", cx, activation)), cx, activation);

   Callable infoX = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "info", cx, activation);
   Scriptable infoXThis = ScriptRuntime.lastStoredScriptable(cx);
   OptRuntime.call1(infoX, infoXThis, ScriptRuntime.add("Place X = ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"), "positionX", cx, activation)), cx, activation);

   Callable infoY = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "info", cx, activation);
   Scriptable infoYThis = ScriptRuntime.lastStoredScriptable(cx);
   OptRuntime.call1(infoY, infoYThis, ScriptRuntime.add("Place Y = ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"), "positionY", cx, activation)), cx, activation);

   // A falsy lookup result shows "Unknown place"; otherwise the label shows place.name.
   if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "place"))) {
    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "placeLabel"), "text", "Unknown place", cx);
   } else {
    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "placeLabel"), "text", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"), "name", cx, activation), cx);
   }
 }

  // The label follows the icon: it goes into the button off isBB and into the background on isBB.
  if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
   Object labelParent = ScriptRuntime.name(cx, activation, "searchButton");
   Callable addLabel = ScriptRuntime.getPropFunctionAndThis(labelParent, "add", cx, activation);
   Scriptable addLabelThis = ScriptRuntime.lastStoredScriptable(cx);
   Object labelAdded = OptRuntime.call1(addLabel, addLabelThis, ScriptRuntime.name(cx, activation, "placeLabel"), cx, activation);
   } else {
    Object labelParent = ScriptRuntime.name(cx, activation, "searchBackground");
    Callable addLabel = ScriptRuntime.getPropFunctionAndThis(labelParent, "add", cx, activation);
    Scriptable addLabelThis = ScriptRuntime.lastStoredScriptable(cx);
    Object labelAdded = OptRuntime.call1(addLabel, addLabelThis, ScriptRuntime.name(cx, activation, "placeLabel"), cx, activation);
   } 

  // mapView = CC.UI.getMapView(Gyro.merge(_args, { height, width, place }))
  Scriptable mapViewRef = ScriptRuntime.bind(cx, activation, "mapView");
  Object mapCc = ScriptRuntime.name(cx, activation, "CC");
  Object mapCcUi = ScriptRuntime.getObjectProp(mapCc, "UI", cx, activation);
  Callable getMapView = ScriptRuntime.getPropFunctionAndThis(mapCcUi, "getMapView", cx, activation);
  Scriptable getMapViewThis = ScriptRuntime.lastStoredScriptable(cx);
  // Gyro.merge combines _args with the computed size and place, and the result becomes the options
  // passed to CC.UI.getMapView.
  Object gyro = ScriptRuntime.name(cx, activation, "Gyro");
  Callable merge = ScriptRuntime.getPropFunctionAndThis(gyro, "merge", cx, activation);
  Scriptable mergeThis = ScriptRuntime.lastStoredScriptable(cx);
  Object mergeArgs = ScriptRuntime.name(cx, activation, "_args");

   // Map height is the window content height minus its top offset and the bar height. For example,
   // 480 - 20 - 44 gives 416.
   double mapHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentHeight", cx, activation))
     - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation))
     - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "searchBackground"), "height", cx, activation));
   Object mapWidth = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation);
   Object mapPlace = ScriptRuntime.name(cx, activation, "place");
   Object mapProps = ScriptRuntime.newObjectLiteral(new Object[]{ "height", "width", "place"}, new Object[]{ OptRuntime.wrapDouble(mapHeight), mapWidth, mapPlace}, new int[]{0, 0, 0}, cx, activation);
   Object mergedArgs = OptRuntime.call2(merge, mergeThis, mergeArgs, mapProps, cx, activation);
   Object mapView = OptRuntime.call1(getMapView, getMapViewThis, mergedArgs, cx, activation);
  ScriptRuntime.setName(mapViewRef, mapView, cx, activation, "mapView");

  Object topTarget = ScriptRuntime.name(cx, activation, "mapView");
   Object topWinForMap = ScriptRuntime.name(cx, activation, "win");
   Object contentTop = ScriptRuntime.getObjectProp(topWinForMap, "contentTop", cx, activation);
   // JavaScript + semantics: numbers add, so 20 + 44 gives 64, but a string operand makes this a
   // concatenation. The map therefore starts just under the search bar.
   Object mapTop = ScriptRuntime.add(contentTop, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "searchBackground"), "height", cx, activation), cx);
  ScriptRuntime.setObjectProp(topTarget, "top", mapTop, cx);

  Object leftTarget = ScriptRuntime.name(cx, activation, "mapView");
  // OptRuntime.zeroObj is the shared boxed zero, so the map sits flush with the left edge.
  ScriptRuntime.setObjectProp(leftTarget, "left", OptRuntime.zeroObj, cx);

  Object mapWin = ScriptRuntime.name(cx, activation, "win");
  Callable addMap = ScriptRuntime.getPropFunctionAndThis(mapWin, "add", cx, activation);
  Scriptable addMapThis = ScriptRuntime.lastStoredScriptable(cx);
  Object mapAdded = OptRuntime.call1(addMap, addMapThis, ScriptRuntime.name(cx, activation, "mapView"), cx, activation);
  
   // Off isBB, records a "map" feature event with an empty data object through Titanium.Analytics.
   if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isBB"))) {
    Object analyticsTitanium = ScriptRuntime.name(cx, activation, "Titanium");
    Object analytics = ScriptRuntime.getObjectProp(analyticsTitanium, "Analytics", cx, activation);
    Callable featureEvent = ScriptRuntime.getPropFunctionAndThis(analytics, "featureEvent", cx, activation);
    Scriptable featureEventThis = ScriptRuntime.lastStoredScriptable(cx);
    Scriptable eventData = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, activation);
    Object eventResult = OptRuntime.call2(featureEvent, featureEventThis, "map", eventData, cx, activation);
   } 

  return Undefined.instance;
  } finally {
   ScriptRuntime.exitActivationFunction(cx);
  }
 }


 /**
  * Body of function 2, the click handler. Its parent scope is the createScreen activation that
  * created it, so conferenceID resolves to that screen's value.
  */
 private static Object openPlaceList(compass_screens_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArguments)
 {
  Scriptable parent = self.getParentScope();
  // Pads the arguments to at least one entry, so the event parameter e is undefined rather than
  // out of range when no arguments are passed.
  Object[] outArguments = inArguments.length < 1 ? ScriptRuntime.padArguments(inArguments, 1) : inArguments;
  Object result = Undefined.instance;
  Object e = outArguments[0];

  // Titanium.App.fireEvent("loadScreen", { screenName: "placeList", params: { conferenceID } })
  Object titanium = ScriptRuntime.name(cx, parent, "Titanium");
  Object app = ScriptRuntime.getObjectProp(titanium, "App", cx, parent);
  Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(app, "fireEvent", cx, parent);
  Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(cx);
   Object eventName = "loadScreen";

   Object screenName = "placeList";

   // Passes conferenceID in params so the place-list screen can use it. The outer object names the
   // screen to load.
   Object params = ScriptRuntime.newObjectLiteral(new Object[]{ "conferenceID"}, new Object[]{ ScriptRuntime.name(cx, parent, "conferenceID")}, new int[]{0}, cx, parent);
   Object argHash = ScriptRuntime.newObjectLiteral(new Object[]{ "screenName", "params"}, new Object[]{ screenName, params}, new int[]{0, 0}, cx, parent);
   // Fires "loadScreen" with the screen name and params. The handler returns undefined whatever
   // fireEvent returns.
   Object fireResult = OptRuntime.call2(fireEvent, fireEventThis, eventName, argHash, cx, parent);

  return result;
 }


 /**
  * The no-argument form is function 0, the script body. It skips initScriptFunction because it
  * runs through exec with the scope given there.
  */
 public compass_screens_map()
 {
 functionId = 0;
 }

 /**
  * Id 2 goes through initHandler and any other id through initBody. Both do the same
  * initScriptFunction setup, which sets the parent scope and function prototype from the given
  * scope.
  */
 public compass_screens_map(Scriptable scope, Context cx, int id)
 {
  functionId = id;
  switch (id) {
   case 2:
    {
     initHandler(cx, scope);
     break;
    }
   default:
    {
     initBody(cx, scope);
     break;
    }
  }
 }

 private final void initBody(Context cx, Scriptable scope)
 {
  compass_screens_map newInstance = this;
  newInstance.initScriptFunction(cx, scope);
 }

 private final void initHandler(Context cx, Scriptable scope)
 {
  compass_screens_map newInstance = this;
  newInstance.initScriptFunction(cx, scope);
 }

 /**
  * Runs the script body through TiScriptRunner with the command-line arguments.
  */
 public static void main(String[] args)
 {
  Script script = new compass_screens_map();
  TiScriptRunner.main(script, args);
 }

 /**
  * Every entry point, including exec, passes through here. With no top call active, doTopCall sets
  * one up and calls back in, and that second pass reaches the switch. Unknown ids run the script
  * body.
  */
 @Override
 public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] inArguments)
 {
  Object result = Undefined.instance;
   if (!ScriptRuntime.hasTopCall(cx)) {
   result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, inArguments);
  } 
  else {
   switch (functionId) {
    case 1: {
     result = createScreen(this, cx, scope, thisObj, inArguments);
     break;
    }
    case 2: {
     result = openPlaceList(this, cx, scope, thisObj, inArguments);
     break;
    }
    default: {
     result = runScript(this, cx, scope, thisObj, inArguments);
     break;
    }
   }
  }
  return result;
 }

 /**
  * Runs the script body with the scope as both scope and this. The null arguments are safe because
  * runScript ignores them.
  */
 @Override
 public final Object exec(Context cx, Scriptable scope)
 {
  return call(cx, scope, scope, null);
 }

 /**
  * All three functions are anonymous, so every id reports an empty name.
  */
 @Override
 public String getFunctionName()
 {
  switch (functionId) {
   case 1: {
    return "";
   }
   case 2: {
    return "";
   }
   default:
    break;
  }
  return "";
 }

 /**
  * Zero here is Rhino's unspecified language version.
  */
 @Override
 public int getLanguageVersion()
 {
  return 0;
 }

 /**
  * Must match the names in getParamOrVarName. Id 1 has 2 parameters and 7 vars, so 9; id 2 has
  * only e.
  */
 @Override
 public int getParamAndVarCount()
 {
  switch (functionId) {
  case 1:
   {
    return 9;
   }
  case 2:
   {
    return 1;
   }
  default:
    return 0;
  }
 }

 /**
  * The leading entries of getParamOrVarName that are filled from arguments: win and _args for id
  * 1, and e for id 2.
  */
 @Override
 public int getParamCount()
 {
  switch (functionId) {
  case 1:
   {
    return 2;
   }
  case 2:
   {
    return 1;
   }
  default:
    return 0;
  }
 }

 /**
  * No parameter or var is declared const in any function.
  */
 @Override
 public boolean getParamOrVarConst(int index)
 {
  switch (functionId) {
  case 1:
   {
    boolean constness = false;
    switch (index) {
     default: 
      break;
    }
    return constness;
   }
  default:
    return false;
  }
 }

 /**
  * The order sets activation slots: index 0 and any unlisted index give "win", and 1 to 8 follow
  * the list. Function 0 has no names and returns null.
  */
 @Override
 public String getParamOrVarName(int index)
 {
  switch (functionId) {
  case 1:
   {
    String name = "win";
    switch (index) {
     case 1: {
      name = "_args";
      break;
     }
     case 2: {
      name = "conferenceID";
      break;
     }
     case 3: {
      name = "placeLabel";
      break;
     }
     case 4: {
      name = "searchBackground";
      break;
     }
     case 5: {
      name = "searchButton";
      break;
     }
     case 6: {
      name = "searchIcon";
      break;
     }
     case 7: {
      name = "place";
      break;
     }
     case 8: {
      name = "mapView";
      break;
     }
     default:
     break;
    }
    return name;
   }
  case 2:
   {
    return "e";
   }
  default:
    return null;
  }
 }

}
