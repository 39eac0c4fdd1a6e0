/*
 * Builds a Titanium screen for creating or renaming a tag, as Rhino script code in which one class
 * holds several JavaScript functions and functionId picks which body runs. Run as a script
 * (functionId 0), it stores a screen-builder function as CC.UI.createEditTagScreen. The builder
 * takes a window and an args object, sets the window title, adds a text area and a save button,
 * and registers handlers and a saveTag function inside its own activation scope. The handlers find
 * textArea, _args, win and saveTag by name through that scope. Clicking save or pressing return
 * runs saveTag, which creates or renames the tag through CC.Data.Tag and then fires navigateBack
 * on Titanium.App.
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
 * Each instance is either the top-level script or one of six functions; which one is fixed at
 * construction by functionId, and call, getFunctionName and the parameter queries all switch on
 * it.
 */
public class compass_screens_editTag extends NativeFunction implements Script {
    /**
     * Set on every function the builder creates to the builder's own enclosing value, so each of
     * them ends up pointing at the top-level script instance.
     */
    private compass_screens_editTag enclosing;
    private Object[] regexps;
    /**
     * 0 is the top-level script, 1 the screen builder, 2 the change handler, 3 saveTag, 4 the
     * click handler, 5 the return handler and 6 the open handler.
     */
    private int functionId;

    private static Object buildScreen(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation object holds the parameters win and _args and the variables textArea,
        // saveButton and saveTag, and it becomes the parent scope of every inner function made
        // below.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so the activation is popped
        // even when a call below throws.
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            // Created with the activation as its parent scope, so the name lookups in saveTag
            // resolve to this call's _args and textArea.
            compass_screens_editTag saveTagFunction = new compass_screens_editTag(activation, context, 3);
            saveTagFunction.enclosing = function.enclosing;
            // In Rhino, type 1 marks a function statement, so this binds saveTag as a variable in
            // the activation; the click and return handlers rely on that binding when they call
            // saveTag by name.
            OptRuntime.initFunction(saveTagFunction, 1, activation, context);
            // A missing or falsy tagID, including 0, counts as a new tag; saveTag and the prefill
            // step below use the same test, so the title, the prefill and the save path always
            // agree.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "_args"), "tagID", context))) {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "win"), "title", "New Tag", context);
            } else {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "win"), "title", "Edit Tag", context);
            }
            //text area for the view area
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "textArea"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextArea", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"left", "top", "height", "width", "backgroundColor"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentLeft", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentHeight", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentWidth", context, activation), "#ffffff"}, new int[]{0, 0, 0, 0, 0}, context, activation), context, activation), context, activation, "textArea");
            // The change listener is only added when isBB is truthy.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB"))) {
                // getPropFunctionAndThis stores the receiver that lastStoredScriptable reads on
                // the next line, so the two calls must stay next to each other, with no other
                // property-function lookup between them.
                Callable changeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "textArea"), "addEventListener", context, activation);
                Scriptable changeTarget = ScriptRuntime.lastStoredScriptable(context);
                compass_screens_editTag changeHandler = new compass_screens_editTag(activation, context, 2);
                changeHandler.enclosing = function.enclosing;
                OptRuntime.call2(changeListener, changeTarget, "change", changeHandler, context, activation);
            }
            // Prefills with CC.Data.Tag.getTag(_args.tagID).name; if getTag returns null or
            // undefined, reading .name throws a JavaScript TypeError and the rest of the screen is
            // not built.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "_args"), "tagID", context))) {
                // prefill the text area with the existing tag's name
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "textArea"), "value", ScriptRuntime.getObjectProp(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "Data", context, activation), "Tag", context, activation), "getTag", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "tagID", context, activation), context, activation), "name", context, activation), context);
            }
            // The text area's value is set before it is added to the window, so it first appears
            // already filled.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "textArea"), context, activation);
            // On iOS the button gets the system SAVE style; elsewhere style is null, and the
            // button shows its "save" title.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "saveButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createButton", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"style", "title"}, new Object[]{ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isIos")) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "iPhone", context, activation), "SystemButton", context, activation), "SAVE", context, activation) : null, "save"}, new int[]{0, 0}, context, activation), context, activation), context, activation, "saveButton");
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB"))) {
                // Copies the three tabs_text_* settings from CC.UI.STYLE into the button's font
                // object; this only happens when isBB is truthy.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "saveButton"), "font", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "tabs_text_size", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "tabs_text_weight", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "tabs_text_fontfamily", context, activation)}, new int[]{0, 0, 0}, context, activation), context);
            }
            // Places the save button as the right-hand button of the window's windowHeader.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "windowHeader", context, activation), "setRightNavButton", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "saveButton"), context, activation);
                //Listeners
            Callable saveClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "saveButton"), "addEventListener", context, activation);
            Scriptable saveClickTarget = ScriptRuntime.lastStoredScriptable(context);
            // Handler 4 only calls saveTag, so clicking save and pressing return (handler 5) save
            // in exactly the same way.
            compass_screens_editTag saveClickHandler = new compass_screens_editTag(activation, context, 4);
            saveClickHandler.enclosing = function.enclosing;
            OptRuntime.call2(saveClickListener, saveClickTarget, "click", saveClickHandler, context, activation);
            Callable returnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "textArea"), "addEventListener", context, activation);
            Scriptable returnTarget = ScriptRuntime.lastStoredScriptable(context);
            compass_screens_editTag returnHandler = new compass_screens_editTag(activation, context, 5);
            returnHandler.enclosing = function.enclosing;
            OptRuntime.call2(returnListener, returnTarget, "return", returnHandler, context, activation);
            Callable openListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "addEventListener", context, activation);
            Scriptable openTarget = ScriptRuntime.lastStoredScriptable(context);
            // Handler 6 focuses the text area when the window opens.
            compass_screens_editTag openHandler = new compass_screens_editTag(activation, context, 6);
            openHandler.enclosing = function.enclosing;
            OptRuntime.call2(openListener, openTarget, "open", openHandler, context, activation);
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB"))) {
                // Records an "editTag" feature event with an empty data object; this is skipped
                // when isBB is truthy.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Analytics", context, activation), "featureEvent", context, activation), ScriptRuntime.lastStoredScriptable(context), "editTag", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, activation), context, activation);
            }
            // The builder works on the win it was given and returns undefined.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Mirrors the change event's value back into textArea.value.
     */
    private static Object onTextAreaChange(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // padArguments fills a missing first argument with undefined, so args[0] always exists;
        // with no event, reading .value from undefined then throws.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "textArea"), "value", ScriptRuntime.getObjectProp(event, "value", context, parentScope), context);
        return Undefined.instance;
    }

    /**
     * Saves the text area's content. Without a tagID it creates a tag and links it to
     * _args.objectClass/_args.objectID and fires navigateBack, so the Add Tag screen it came from
     * closes as when a tag is picked there. With one, it renames the existing tag. Either way it
     * then fires navigateBack on Titanium.App.
     */
    private static Object saveTag(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is the builder's activation, so textArea and _args are the screen's
        // current variables and not globals.
        Scriptable parentScope = function.getParentScope();
        Object instance = Undefined.instance;
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, parentScope, "_args"), "tagID", context))) {
            // Sends the text area's current value as the new tag's name; whatever createTag
            // returns is used as the tag ID in the next call.
            Object newTagID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Tag", context, parentScope), "createTag", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "textArea"), "value", context, parentScope), context, parentScope);
            // Arguments go in the order objectClass, objectID, then tag ID, all taken from the
            // builder's _args.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Tag", context, parentScope), "addTagToObject", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "_args"), "objectClass", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "_args"), "objectID", context, parentScope), newTagID}, context, parentScope);
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "navigateBack", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
        } else {
            // For an existing tag, passes _args.tagID and the current text as the new name.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Tag", context, parentScope), "editTag", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "_args"), "tagID", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "textArea"), "value", context, parentScope), context, parentScope);
        }
        // Runs after both branches; in the new-tag branch this is the second navigateBack event
        // fired.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "navigateBack", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
        return Undefined.instance;
    }

    private static Object onSaveClick(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callName0("saveTag", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Wired to the text area's return event; it saves the same way a save click does.
     */
    private static Object onReturn(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callName0("saveTag", context, parentScope);
        return Undefined.instance;
    }

    private static Object onOpen(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Focus is only requested when isBB is falsy.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "textArea"), "focus", context, parentScope);
        }
        return Undefined.instance;
    }

    private static Object runScript(compass_screens_editTag function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up the script's top-level scope before any global names are read.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        Object instance = Undefined.instance;
        // Reads CC.UI first, so the property lookup throws if CC or CC.UI does not exist when the
        // script runs.
        Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        // The builder's parent scope is the script scope, and its enclosing value is this script
        // instance, which the builder then hands on to every inner function.
        compass_screens_editTag screenFunction = new compass_screens_editTag(scope, context, 1);
        screenFunction.enclosing = function;
        // Returns the value that setObjectProp gives back, which is the builder function just
        // stored.
        return ScriptRuntime.setObjectProp(objectProp, "createEditTagScreen", screenFunction, context);
    }

    /**
     * functionId 0 falls to the default branch in call, so this instance runs the top-level
     * script.
     */
    public compass_screens_editTag() {
        this.functionId = 0;
    }

    /**
     * Ids 1 to 6 each run their own init method. Any other id runs initFunction1 but keeps the
     * given functionId, so call still sends it to runScript; for example, id 7 is set up like id 1
     * yet runs the script body.
     */
    public compass_screens_editTag(Scriptable scope, Context context, int i) {
        this.functionId = i;
        switch (i) {
            case 1:
                initFunction1(context, scope);
                break;
            case 2:
                initFunction2(context, scope);
                break;
            case 3:
                initFunction3(context, scope);
                break;
            case 4:
                initFunction4(context, scope);
                break;
            case 5:
                initFunction5(context, scope);
                break;
            case 6:
                initFunction6(context, scope);
                break;
            default:
                initFunction1(context, scope);
                break;
        }
    }

    /**
     * All six init methods do the same thing: initScriptFunction gives the function its parent
     * scope and prototype.
     */
    private final void initFunction1(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction2(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction3(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction4(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction5(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction6(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    public static void main(String[] strArr) {
        // Hands a script-mode instance (functionId 0) to the Titanium script runner along with the
        // command-line arguments.
        TiScriptRunner.main(new compass_screens_editTag(), strArr);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] objArr) {
        // If no top-level call is active, doTopCall sets one up and calls back into this method,
        // which then reaches the switch below.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, objArr);
        }
        // Sends the call to the body that matches functionId; 0 and any unlisted id run the
        // top-level script.
        switch (this.functionId) {
            case 1:
                return buildScreen(this, context, scope, thisObj, objArr);
            case 2:
                return onTextAreaChange(this, context, scope, thisObj, objArr);
            case 3:
                return saveTag(this, context, scope, thisObj, objArr);
            case 4:
                return onSaveClick(this, context, scope, thisObj, objArr);
            case 5:
                return onReturn(this, context, scope, thisObj, objArr);
            case 6:
                return onOpen(this, context, scope, thisObj, objArr);
            default:
                return runScript(this, context, scope, thisObj, objArr);
        }
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable) {
        // Uses the scope both as the scope and as this, with null arguments; runScript does not
        // read its arguments.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName() {
        // Only saveTag (id 3) is named; the builder and the four event handlers are anonymous and
        // return an empty name.
        switch (this.functionId) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "saveTag";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        // Returns 0, Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Counts parameters and variables together: the builder has 5 (win, _args, textArea,
        // saveButton, saveTag), saveTag has 1 (its local newTagID) and each handler has 1 (its
        // event parameter e).
        switch (this.functionId) {
            case 1:
                return 5;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getParamCount() {
        // The builder takes 2 parameters (win, _args), saveTag takes none, and each handler takes
        // one event argument.
        switch (this.functionId) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        // No parameter or variable in any function is marked const.
        switch (this.functionId) {
            case 1:
                switch (i) {
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    @Override
    public String getParamOrVarName(int i) {
        // The builder's indexes go 0 win, 1 _args, 2 textArea, 3 saveButton, 4 saveTag; index 0
        // comes from the default case. The first getParamCount names are the parameters, and this
        // order must stay in step with the counts above.
        switch (this.functionId) {
            case 1:
                switch (i) {
                    case 1:
                        return "_args";
                    case 2:
                        return "textArea";
                    case 3:
                        return "saveButton";
                    case 4:
                        return "saveTag";
                    default:
                        return "win";
                }
            case 2:
                return "e";
            case 3:
                return "newTagID";
            case 4:
                return "e";
            case 5:
                return "e";
            case 6:
                return "e";
            default:
                return null;
        }
    }
}
