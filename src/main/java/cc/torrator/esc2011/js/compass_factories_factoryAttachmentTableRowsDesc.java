/*
 * Builds table-row descriptors for attachments and handles a tap on such a row, as Rhino function
 * objects. Each instance runs one of three bodies, picked by functionId in call: 0 is the
 * top-level script, 1 is the rows builder, and 2 is the click handler. Running the script stores
 * an id-1 function at CC.UI.createAttachmentTableRowsDesc. Each call of that function makes a new
 * id-2 handler in its own activation and returns an array with one merged descriptor per
 * attachment. The handler logs the URL, rewrites its first ".pdf" to ".png" and fires a loadScreen
 * event; the pattern it uses is built once and held in static fields.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryAttachmentTableRowsDesc extends NativeFunction implements Script {
    /**
     * Chooses the body that call runs and the parameter metadata reported below; 0, from the
     * no-arg constructor, means the top-level script.
     */
    private int functionId;
    /**
     * The id-1 function gets the script instance here; each id-2 handler copies the id-1
     * function's value, so both point at the script.
     */
    private compass_factories_factoryAttachmentTableRowsDesc enclosing;
    // Only set for the click handler (id 2), which uses the /\.pdf/ pattern.
    private Object[] regExps;

    // Builds one row descriptor per attachment, each wired to the shared click handler.
    private static Object rowsDescBody(compass_factories_factoryAttachmentTableRowsDesc function, Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // The activation holds the parameter and the locals listed in getParamOrVarName, so later
        // steps can look up "attachments", "i", "n" and the rest by name.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), inArguments);
        ScriptRuntime.enterActivationFunction(inContext, activation);
        try {
            Scriptable binding = ScriptRuntime.bind(inContext, activation, "attachmentRowClick");
            // A new handler is made on every call, with this activation as its parent scope, and
            // all descriptors from this call share it.
            compass_factories_factoryAttachmentTableRowsDesc clickFunction = new compass_factories_factoryAttachmentTableRowsDesc(activation, inContext, 2);
            clickFunction.enclosing = function.enclosing;
            ScriptRuntime.setName(binding, clickFunction, inContext, activation, "attachmentRowClick");
            binding = ScriptRuntime.bind(inContext, activation, "rowsDesc");
            ScriptRuntime.setName(binding, OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, (String) (null), 0, inContext, activation), inContext, activation, "rowsDesc");
            binding = ScriptRuntime.bind(inContext, activation, "i");
            ScriptRuntime.setName(binding, OptRuntime.zeroObj, inContext, activation, "i");
            binding = ScriptRuntime.bind(inContext, activation, "n");
            // n is read once, so attachments added during the loop are not visited; if attachments
            // is undefined or null, reading length raises a script error.
            ScriptRuntime.setName(binding, ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, activation, "attachments"), "length", inContext, activation), inContext, activation, "n");
            // Uses JavaScript less-than on the stored values: with n = 3 the body runs for i = 0,
            // 1 and 2, and with n = 0 it returns the empty array.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(inContext, activation, "i"), ScriptRuntime.name(inContext, activation, "n"))) {
                binding = ScriptRuntime.bind(inContext, activation, "rowDesc");
                Callable mergeFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(inContext, activation, "Gyro"), "merge", inContext, activation);
                // getPropFunctionAndThis stores Gyro as the receiver, and lastStoredScriptable
                // must read it before any other lookup replaces it; merge gets attachments[i] and
                // a literal {create: CC.UI.createAttachmentTableRow, click: attachmentRowClick}.
                Object rowDesc = OptRuntime.call2(mergeFunction, ScriptRuntime.lastStoredScriptable(inContext), ScriptRuntime.getObjectElem(ScriptRuntime.name(inContext, activation, "attachments"), ScriptRuntime.name(inContext, activation, "i"), inContext, activation), ScriptRuntime.newObjectLiteral(new Object[] {"create", "click"}, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, activation, "CC"), "UI", inContext, activation), "createAttachmentTableRow", inContext, activation), ScriptRuntime.name(inContext, activation, "attachmentRowClick")}, new int[] { 0, 0 }, inContext, activation), inContext, activation);
                ScriptRuntime.setName(binding, rowDesc, inContext, activation, "rowDesc");
                Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(inContext, activation, "rowsDesc"), "push", inContext, activation);
                OptRuntime.call1(pushFunction, ScriptRuntime.lastStoredScriptable(inContext), ScriptRuntime.name(inContext, activation, "rowDesc"), inContext, activation);
                // Flag 2 makes this the postfix i++.
                ScriptRuntime.nameIncrDecr(activation, "i", inContext, 2);
            }
            return ScriptRuntime.name(inContext, activation, "rowsDesc");
        } finally {
            // Pairs with enterActivationFunction even when a script error is thrown in the loop.
            ScriptRuntime.exitActivationFunction(inContext);
        }
    }

    // Opens the large image screen with the attachment's URL turned from .pdf into .png.
    private static Object attachmentClickBody(compass_factories_factoryAttachmentTableRowsDesc function, Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // Globals such as Titanium are found through the activation of the id-1 call that made
        // this handler.
        Scriptable parentScope = function.getParentScope();
        // Padding fills a missing argument with undefined, so a call with no arguments fails later
        // when url is read rather than here.
        if (inArguments.length < 1) {
            inArguments = ScriptRuntime.padArguments(inArguments, 1);
        }
        Object rowDesc = inArguments[0];
        Object url = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, parentScope, "Titanium"), "API", inContext, parentScope), "info", inContext, parentScope), ScriptRuntime.lastStoredScriptable(inContext), ScriptRuntime.add("Attachment image: ", ScriptRuntime.getObjectProp(rowDesc, "url", inContext, parentScope)), inContext, parentScope);
        // The pattern has no global flag, so only the first match is replaced: "plan.pdf" becomes
        // "plan.png", and "a.pdf.pdf" becomes "a.png.pdf"; ".PDF" is not matched.
        url = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(rowDesc, "url", inContext, parentScope), "replace", inContext, parentScope), ScriptRuntime.lastStoredScriptable(inContext), function.regExps[0], ".png", inContext, parentScope);
        // Sends {screenName: "largeImage", params: {title: rowDesc.name, image: url}} as the event
        // data.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, parentScope, "Titanium"), "App", inContext, parentScope), "fireEvent", inContext, parentScope), ScriptRuntime.lastStoredScriptable(inContext), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {"screenName", "params"}, new Object[] {"largeImage", ScriptRuntime.newObjectLiteral(new Object[] {"title", "image"}, new Object[] { ScriptRuntime.getObjectProp(rowDesc, "name", inContext, parentScope), url}, new int[] { 0, 0 }, inContext, parentScope)}, new int[] { 0, 0 }, inContext, parentScope), inContext, parentScope);
        return Undefined.instance;
    }

    // Top-level script: registers CC.UI.createAttachmentTableRowsDesc.
    private static Object scriptBody(compass_factories_factoryAttachmentTableRowsDesc function, Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // Declares the script's top-level names in the given scope before the body runs.
        ScriptRuntime.initScript(function, thisObj, inContext, inScope, false);
        Object result = Undefined.instance;
        // CC and CC.UI must already exist in scope when the script runs.
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(inContext, inScope, "CC"), "UI", inContext, inScope);
        compass_factories_factoryAttachmentTableRowsDesc rowsDescFunction = new compass_factories_factoryAttachmentTableRowsDesc(inScope, inContext, 1);
        rowsDescFunction.enclosing = function;
        // The value stored is also returned as the script's result.
        return ScriptRuntime.setObjectProp(ui, "createAttachmentTableRowsDesc", rowsDescFunction, inContext);
    }

    /**
     * Used by main; the scope comes later from exec or call.
     */
    public compass_factories_factoryAttachmentTableRowsDesc() {
        functionId = 0;
    }

    /**
     * Only the click handler (id 2) needs the regular expression; every other id gets only the
     * base function setup.
     */
    public compass_factories_factoryAttachmentTableRowsDesc(Scriptable inScope, Context inContext, int inFunctionId) {
        functionId = inFunctionId;
        switch (functionId) {
        case 2: {
           initWithRegExp(inContext, inScope);
           break;

        }
        default: {
           initBase(inContext, inScope);
           break;

        }
        }
    }

    private final void initBase(Context inContext, Scriptable inScope) {
        initScriptFunction(inContext, inScope);
    }

    /**
     * Creates the shared pattern if needed, then wraps it as a RegExp object for this scope and
     * stores it as regExps[0].
     */
    private final void initWithRegExp(Context inContext, Scriptable inScope) {
        initScriptFunction(inContext, inScope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(inContext);
        initRegExp(proxy, inContext);
        wrapped[0] = proxy.wrapRegExp(inContext, inScope, compiledPattern);
        regExps = wrapped;
    }

    /**
     * Synchronized so that concurrent constructors build the pattern only once, with no flags;
     * later calls return at once.
     */
    private static synchronized void initRegExp(RegExpProxy proxy, Context inContext) {
        if (regExpInitialized) return;
        compiledPattern = proxy.compileRegExp(inContext, "\\.pdf", "");
        regExpInitialized = true;
    }

    private static boolean regExpInitialized;
    private static Object compiledPattern;

    /**
     * Passes a script instance (id 0) and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_factories_factoryAttachmentTableRowsDesc(), args);
    }

    @Override
    public final Object call(Context inContext, Scriptable inScope, Scriptable thisObj, Object[] inArguments) {
        // Calls from outside a running script go through doTopCall, which sets up the top-level
        // call and then calls back into this method.
        if (!ScriptRuntime.hasTopCall(inContext))
        {
            return ScriptRuntime.doTopCall(this, inContext, inScope, thisObj, inArguments);
        }
        switch (functionId) {
        case 1: {
           return rowsDescBody(this, inContext, inScope, thisObj, inArguments);

        }
        case 2: {
           return attachmentClickBody(this, inContext, inScope, thisObj, inArguments);

        }
        }
        // id 0 and any id not listed above run the top-level script.
        return scriptBody(this, inContext, inScope, thisObj, inArguments);
    }

    @Override
    public final Object exec(Context inContext, Scriptable inScope) {
        // Runs the script with the scope as both scope and this; the null argument array is never
        // read by the script body.
        return call(inContext, inScope, inScope, (Object[]) (null));
    }

    @Override
    public String getFunctionName() {
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
        case 1: {
           // One parameter plus five locals, in the same index order that getParamOrVarName uses.
           return 6;

        }
        case 2: {
           // The rowDesc parameter plus the url local.
           return 2;

        }
        }
        return 0;
    }

    @Override
    public int getParamCount() {
        switch (functionId) {
        case 1: {
           return 1;

        }
        case 2: {
           return 1;

        }
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int inIndex) {
        switch (functionId) {
        case 0: {
           switch (inIndex) {
           }
           return false;

        }
        case 1: {
           switch (inIndex) {
           }
           return false;

        }
        case 2: {
           switch (inIndex) {
           }
           return false;

        }
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int inIndex) {
        switch (functionId) {
        case 0: {
           switch (inIndex) {
           }
           return null;

        }
        case 1: {
           switch (inIndex) {
           case 1:
           return "attachmentRowClick";

           case 2:
           return "rowsDesc";

           case 3:
           return "rowDesc";

           case 4:
           return "i";

           case 5:
           return "n";

           }
           // Index 0, and any index not listed, reports the parameter name.
           return "attachments";

        }
        case 2: {
           switch (inIndex) {
           case 1:
           return "url";

           }
           return "rowDesc";

        }
        }
        return null;
    }
}
