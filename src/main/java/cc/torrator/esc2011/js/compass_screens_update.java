/*
 * Builds an update-progress window for a Titanium app as a Rhino function object that can play
 * nine roles, chosen by functionId. Run as a script (id 0), it makes sure the global CC.UI
 * namespace exists and installs CC.UI.createUpdateWindow, an id-1 instance. Calling that builds
 * the window, its labels, progress bars, buttons and optional logos inside one activation scope,
 * then attaches ids 2–8 as click handlers and window methods. Those handlers share the activation
 * scope, so they find win, the bars and the buttons by name when an update manager later reports
 * progress, failure or completion. The call method is the single entry point that dispatches every
 * role.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

import static org.mozilla.javascript.ScriptRuntime.*;
import static org.mozilla.javascript.optimizer.OptRuntime.call1;
import static org.mozilla.javascript.optimizer.OptRuntime.call2;
import static org.mozilla.javascript.optimizer.OptRuntime.callProp0;
import static org.mozilla.javascript.optimizer.OptRuntime.oneObj;
import static org.mozilla.javascript.optimizer.OptRuntime.zeroObj;

/**
 * Every JavaScript function in this unit is an instance of this one class; the constructor's id
 * fixes which body call runs and what the parameter metadata methods report.
 */
public class compass_screens_update extends NativeFunction implements Script {
    /**
     * Fixed label height in the window's layout units; it is also the amount topH grows by after
     * the label, since the label's height is read back when stacking the next widget.
     */
    private static final Integer LABEL_HEIGHT = Integer.valueOf(50);
    /**
     * Shared zIndex for the label, both progress bars and both buttons; the logo views use 1, so
     * these widgets draw above them.
     */
    private static final Integer Z_INDEX = Integer.valueOf(5);
    /**
     * Extra gap added below the retry button before the cancel button is placed.
     */
    private static final Integer SPACING = Integer.valueOf(10);
    /**
     * The instance that created this one: the top-level script for the id-1 function, and that
     * same script for every handler, since each copies its creator's outer.
     */
    private compass_screens_update outer;
    private Object[] regexps;
    /**
     * Selects the role: 0 for the top-level script, 1 for the window factory, 2–8 for the handlers
     * created inside it.
     */
    private int functionId;

    /**
     * Top-level script body: prepares the namespace and publishes the factory, returning the value
     * that was assigned.
     */
    private static Object runScript(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] ls) {
        initScript(fn, th, cx, s, false);
        Object ui = Undefined.instance;
        // Equivalent to CC = (typeof CC == "undefined") ? {} : CC, so an existing CC and anything
        // other code stored on it is kept.
        setName(bind(cx, s, "CC"), toBoolean(!eq(typeofName(s, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? newObjectLiteral(emptyArgs, emptyArgs, new int[0], cx, s) : name(cx, s, "CC"), cx, s, "CC");
        // Same guard for CC.UI, so existing entries such as CC.UI.STYLE, which the window later
        // reads, are not replaced.
        setObjectProp(name(cx, s, "CC"), "UI", toBoolean(!eq(typeof(getObjectPropNoWarn(name(cx, s, "CC"), "UI", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? newObjectLiteral(emptyArgs, emptyArgs, new int[0], cx, s) : getObjectProp(name(cx, s, "CC"), "UI", cx, s), cx);
        // UpdateWindow is reset to an empty object on every run, unlike CC and CC.UI.
        setObjectProp(getObjectProp(name(cx, s, "CC"), "UI", cx, s), "UpdateWindow", newObjectLiteral(emptyArgs, emptyArgs, new int[0], cx, s), cx);
        ui = getObjectProp(name(cx, s, "CC"), "UI", cx, s);
        // The factory is bound to the script scope s, so names like Titanium, CC and isIos resolve
        // from that scope when it runs.
        compass_screens_update createFn = new compass_screens_update(s, cx, 1);
        createFn.outer = fn;
        return setObjectProp(ui, "createUpdateWindow", createFn, cx);
    }

    /**
     * Window factory, called as CC.UI.createUpdateWindow(_args); _args supplies isBase,
     * updateManager, optional logo images and, when a sponsor logo is given, a style object.
     */
    private static Object createWindow(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        // A fresh activation scope per call holds _args and the 17 locals, so each window gets its
        // own set of widgets that its handlers close over.
        Scriptable lscope = createFunctionActivation(fn, fn.getParentScope(), lfArgs);
        enterActivationFunction(cx, lscope);
        try {
            Object[] callArgs = emptyArgs;
            setName(bind(cx, lscope, "ccUpdatingBase"), "Installing the conference data \n for first use.", cx, lscope, "ccUpdatingBase");
            setName(bind(cx, lscope, "ccUpdating"), "Installing programme update.", cx, lscope, "ccUpdating");
            setName(bind(cx, lscope, "updateText"), name(cx, lscope, "ccUpdating"), cx, lscope, "updateText");
            // Loose equality with true: isBase true (or 1) picks the first-use text; absent or
            // false keeps the update text.
            if (eq(getObjectProp(name(cx, lscope, "_args"), "isBase", cx, lscope), Boolean.TRUE)) {
                setName(bind(cx, lscope, "updateText"), name(cx, lscope, "ccUpdatingBase"), cx, lscope, "updateText");
            }
            setName(bind(cx, lscope, "ccRetry"), "Retry", cx, lscope, "ccRetry");
            setName(bind(cx, lscope, "ccCancel"), "Cancel", cx, lscope, "ccCancel");
            setName(bind(cx, lscope, "ccError"), "Update failed! Please make sure you are connected to the internet and try again.", cx, lscope, "ccError");
            // The window's background colour comes from CC.UI.STYLE, which must already hold the
            // update_* and content_bgcolor entries read throughout this method.
            setName(bind(cx, lscope, "win"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createWindow", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"title", "backgroundColor"}, new Object[] {"Update", getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "content_bgcolor", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "win");
            // Storing the manager on the window lets the button handlers reach it later through
            // win.updateManager.
            setObjectProp(name(cx, lscope, "win"), "updateManager", getObjectProp(name(cx, lscope, "_args"), "updateManager", cx, lscope), cx);
            // topH is a running vertical offset: each widget is placed at the current value, then
            // topH grows by that widget's height.
            setName(bind(cx, lscope, "topH"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_top", cx, lscope), cx, lscope, "topH");
            // The label shows updateText until showUpdateFailed replaces it with the error
            // message.
            setName(bind(cx, lscope, "label"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createLabel", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"top", "height", "textAlign", "text", "color", "font", "zIndex"}, new Object[] {name(cx, lscope, "topH"), LABEL_HEIGHT, "center", name(cx, lscope, "updateText"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_color", cx, lscope), newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_size", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_weight", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), Z_INDEX}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "label");
            call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "label"), cx, lscope);
            // Example: update_top 20 puts the label at 20 and moves topH to 70 once its height of
            // 50 is added.
            setName(bind(cx, lscope, "topH"), add(name(cx, lscope, "topH"), getObjectProp(name(cx, lscope, "label"), "height", cx, lscope), cx), cx, lscope, "topH");
            // Bar range 0 to 1 with value 0, so progress passed to updateDownloadProgress is a
            // fraction, where 0.5 fills half the bar.
            setName(bind(cx, lscope, "downloadProgressBar"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createProgressBar", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"top", "height", "width", "min", "max", "value", "color", "message", "font", "zIndex"}, new Object[] {name(cx, lscope, "topH"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_height", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_width", cx, lscope), zeroObj, oneObj, zeroObj, getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_color", cx, lscope), "Downloading", newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_text_size", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_text_weight", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), Z_INDEX}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "downloadProgressBar");
            // isIos is looked up from the enclosing scope; on iOS the bar is switched to the plain
            // progress bar style.
            if (toBoolean(name(cx, lscope, "isIos"))) {
                setObjectProp(name(cx, lscope, "downloadProgressBar"), "style", getObjectProp(getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "iPhone", cx, lscope), "ProgressBarStyle", cx, lscope), "PLAIN", cx, lscope), cx);
            }
            call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "downloadProgressBar"), cx, lscope);
            callProp0(name(cx, lscope, "downloadProgressBar"), "show", cx, lscope);
            // Continuing the example with update_progressbar_height 30: download bar at 70, topH
            // becomes 100.
            setName(bind(cx, lscope, "topH"), add(name(cx, lscope, "topH"), getObjectProp(name(cx, lscope, "downloadProgressBar"), "height", cx, lscope), cx), cx, lscope, "topH");
            // The processing bar uses the same style entries and 0–1 range as the download bar,
            // and is placed at topH 100 in the example.
            setName(bind(cx, lscope, "processProgressBar"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createProgressBar", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"top", "height", "width", "min", "max", "value", "color", "message", "font", "zIndex"}, new Object[] {name(cx, lscope, "topH"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_height", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_width", cx, lscope), zeroObj, oneObj, zeroObj, getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_color", cx, lscope), "Processing", newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_text_size", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_progressbar_text_weight", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), Z_INDEX}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "processProgressBar");
            if (toBoolean(name(cx, lscope, "isIos"))) {
                setObjectProp(name(cx, lscope, "processProgressBar"), "style", getObjectProp(getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "iPhone", cx, lscope), "ProgressBarStyle", cx, lscope), "PLAIN", cx, lscope), cx);
            }
            call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "processProgressBar"), cx, lscope);
            callProp0(name(cx, lscope, "processProgressBar"), "show", cx, lscope);
            // Example: topH becomes 130, which is where the retry button goes.
            setName(bind(cx, lscope, "topH"), add(name(cx, lscope, "topH"), getObjectProp(name(cx, lscope, "processProgressBar"), "height", cx, lscope), cx), cx, lscope, "topH");
            // Created hidden (visible false); only showUpdateFailed reveals it.
            setName(bind(cx, lscope, "retryButton"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createButton", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"top", "height", "width", "title", "color", "font", "visible", "zIndex"}, new Object[] {name(cx, lscope, "topH"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_retrybutton_height", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_retrybutton_width", cx, lscope), name(cx, lscope, "ccRetry"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_color", cx, lscope), newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_size", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_weight", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), Boolean.FALSE, Z_INDEX}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "retryButton");
            call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "retryButton"), cx, lscope);
            {
                Callable addListener = getPropFunctionAndThis(name(cx, lscope, "retryButton"), "addEventListener", cx, lscope);
                Scriptable listenerThis = lastStoredScriptable(cx);
                // The handler is bound to lscope rather than the script scope, which is what lets
                // retryClick find retryButton and win by name.
                compass_screens_update handler = new compass_screens_update(lscope, cx, 2);
                // get the parent and share it
                handler.outer = fn.outer;
                call2(addListener, listenerThis, "click", handler, cx, lscope);
            }
            // The cancel button sits one retry-button height plus SPACING lower: with
            // update_retrybutton_height 40, 130 + 40 + 10 = 180.
            setName(bind(cx, lscope, "topH"), add(add(name(cx, lscope, "topH"), getObjectProp(name(cx, lscope, "retryButton"), "height", cx, lscope), cx), SPACING, cx), cx, lscope, "topH");
            // Reuses the retry button's height, width and font entries; also hidden until a
            // failure on a non-base update.
            setName(bind(cx, lscope, "cancelButton"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createButton", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"top", "height", "width", "title", "color", "font", "visible", "zIndex"}, new Object[] {name(cx, lscope, "topH"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_retrybutton_height", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_retrybutton_width", cx, lscope), name(cx, lscope, "ccCancel"), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_color", cx, lscope), newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_size", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_text_weight", cx, lscope)}, new int[] {0, 0x0}, cx, lscope), Boolean.FALSE, Z_INDEX}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "cancelButton");
            call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "cancelButton"), cx, lscope);
            {
                Callable addListener = getPropFunctionAndThis(name(cx, lscope, "cancelButton"), "addEventListener", cx, lscope);
                Scriptable listenerThis = lastStoredScriptable(cx);
                // Cancel handler, also bound to this window's activation scope.
                compass_screens_update handler = new compass_screens_update(lscope, cx, 3);
                // get the parent and share it
                handler.outer = fn.outer;
                call2(addListener, listenerThis, "click", handler, cx, lscope);
            }
            // The logo is optional; the NoWarn lookup avoids a strict-mode warning when _args has
            // no logo property.
            if (toBoolean(getObjectPropNoWarn(name(cx, lscope, "_args"), "logo", cx))) {
                setName(bind(cx, lscope, "logo"), getObjectProp(name(cx, lscope, "_args"), "logo", cx, lscope), cx, lscope, "logo");
                // On an iPad, logo_ipad replaces logo only when it is truthy; otherwise the
                // default image is kept.
                if (eq(getObjectProp(getObjectProp(name(cx, lscope, "Titanium"), "Platform", cx, lscope), "osname", cx, lscope), "ipad") && toBoolean(getObjectProp(name(cx, lscope, "_args"), "logo_ipad", cx, lscope))) {
                    setName(bind(cx, lscope, "logo"), getObjectProp(name(cx, lscope, "_args"), "logo_ipad", cx, lscope), cx, lscope, "logo");
                }
                // Anchored to the bottom-right corner with zIndex 1, beneath the controls.
                setName(bind(cx, lscope, "conflogoView"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createView", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"backgroundImage", "right", "bottom", "height", "width", "zIndex"}, new Object[] {name(cx, lscope, "logo"), zeroObj, zeroObj, getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_logo_height", cx, lscope), getObjectProp(getObjectProp(getObjectProp(name(cx, lscope, "CC"), "UI", cx, lscope), "STYLE", cx, lscope), "update_logo_width", cx, lscope), oneObj}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "conflogoView");
                call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "conflogoView"), cx, lscope);
            }
            if (toBoolean(getObjectPropNoWarn(name(cx, lscope, "_args"), "sponsorLogo", cx))) {
                setName(bind(cx, lscope, "sponsorLogo"), getObjectProp(name(cx, lscope, "_args"), "sponsorLogo", cx, lscope), cx, lscope, "sponsorLogo");
                // Same iPad substitution rule as for the conference logo.
                if (eq(getObjectProp(getObjectProp(name(cx, lscope, "Titanium"), "Platform", cx, lscope), "osname", cx, lscope), "ipad") && toBoolean(getObjectProp(name(cx, lscope, "_args"), "sponsorLogo_ipad", cx, lscope))) {
                    setName(bind(cx, lscope, "sponsorLogo"), getObjectProp(name(cx, lscope, "_args"), "sponsorLogo_ipad", cx, lscope), cx, lscope, "sponsorLogo");
                }
                // Its right offset is the conference logo view's width, so it sits immediately
                // left of that logo; its size comes from _args.style, not CC.UI.STYLE.
                setName(bind(cx, lscope, "sponsorLogoView"), call1(getPropFunctionAndThis(getObjectProp(name(cx, lscope, "Titanium"), "UI", cx, lscope), "createView", cx, lscope), lastStoredScriptable(cx), newObjectLiteral(new Object[] {"backgroundImage", "right", "bottom", "height", "width", "zIndex"}, new Object[] {name(cx, lscope, "sponsorLogo"), getObjectProp(name(cx, lscope, "conflogoView"), "width", cx, lscope), zeroObj, getObjectProp(getObjectProp(name(cx, lscope, "_args"), "style", cx, lscope), "mainmenu_sponsorLogo_height", cx, lscope), getObjectProp(getObjectProp(name(cx, lscope, "_args"), "style", cx, lscope), "mainmenu_sponsorLogo_width", cx, lscope), oneObj}, new int[] {0, 0x0, 0x0, 0x0, 0x0, 0x0}, cx, lscope), cx, lscope), cx, lscope, "sponsorLogoView");
                call1(getPropFunctionAndThis(name(cx, lscope, "win"), "add", cx, lscope), lastStoredScriptable(cx), name(cx, lscope, "sponsorLogoView"), cx, lscope);
            }
            {
                Object winObj = name(cx, lscope, "win");
                // The five window methods below are attached the same way, each bound to this
                // activation scope so it updates this window's widgets.
                compass_screens_update handler = new compass_screens_update(lscope, cx, 4);
                // get the parent and share it
                handler.outer = fn.outer;
                // win.updateDownloadProgress(progress) sets the download bar to progress.
                setObjectProp(winObj, "updateDownloadProgress", handler, cx);
            }
            {
                Object winObj = name(cx, lscope, "win");
                compass_screens_update handler = new compass_screens_update(lscope, cx, 5);
                // get the parent and share it
                handler.outer = fn.outer;
                // win.updateDownloadCompleted() fills the download bar.
                setObjectProp(winObj, "updateDownloadCompleted", handler, cx);
            }
            {
                Object winObj = name(cx, lscope, "win");
                compass_screens_update handler = new compass_screens_update(lscope, cx, 6);
                // get the parent and share it
                handler.outer = fn.outer;
                // win.updateProcessProgress(progress) sets the processing bar to progress.
                setObjectProp(winObj, "updateProcessProgress", handler, cx);
            }
            {
                Object winObj = name(cx, lscope, "win");
                compass_screens_update handler = new compass_screens_update(lscope, cx, 7);
                // get the parent and share it
                handler.outer = fn.outer;
                // win.updateFailed() shows the error text and buttons.
                setObjectProp(winObj, "updateFailed", handler, cx);
            }
            {
                Object winObj = name(cx, lscope, "win");
                compass_screens_update handler = new compass_screens_update(lscope, cx, 8);
                // get the parent and share it
                handler.outer = fn.outer;
                // win.updateCompleted() fills the processing bar and closes the window.
                setObjectProp(winObj, "updateCompleted", handler, cx);
            }
            // The caller gets the window and is responsible for opening it; the methods attached
            // above let an update manager drive it.
            return name(cx, lscope, "win");
        } finally {
            // Balances enterActivationFunction even if building a widget throws.
            exitActivationFunction(cx);
        }
    }

    /**
     * Retry click: hides the retry button so it cannot be pressed twice, then asks the window's
     * update manager to retry.
     */
    private static Object retryClick(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        // Handlers have no activation of their own; all names resolve through the factory's scope
        // they were bound to.
        Scriptable lscope = fn.getParentScope();
        // padArguments fills a missing event with undefined so index 0 always exists; the event
        // itself is not used.
        Object event = (lfArgs.length < 1 ? padArguments(lfArgs, 1) : lfArgs)[0];
        setObjectProp(name(cx, lscope, "retryButton"), "visible", Boolean.FALSE, cx);
        callProp0(getObjectProp(name(cx, lscope, "win"), "updateManager", cx, lscope), "retry", cx, lscope);
        return Undefined.instance;
    }

    /**
     * Cancel click: tells the manager to cancel before closing the window that holds it.
     */
    private static Object cancelClick(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        Object event = (lfArgs.length < 1 ? padArguments(lfArgs, 1) : lfArgs)[0];
        callProp0(getObjectProp(name(cx, lscope, "win"), "updateManager", cx, lscope), "cancel", cx, lscope);
        callProp0(name(cx, lscope, "win"), "close", cx, lscope);
        return Undefined.instance;
    }

    /**
     * Sets the download bar to the first argument as given; with no argument the value becomes
     * undefined.
     */
    private static Object setDownloadProgress(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        Object lprogress = (lfArgs.length < 1 ? padArguments(lfArgs, 1) : lfArgs)[0];
        setObjectProp(name(cx, lscope, "downloadProgressBar"), "value", lprogress, cx);
        return Undefined.instance;
    }

    /**
     * Sets the bar to 1, its max, whatever progress was last reported.
     */
    private static Object completeDownload(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        setObjectProp(name(cx, lscope, "downloadProgressBar"), "value", oneObj, cx);
        return Undefined.instance;
    }

    /**
     * Same as setDownloadProgress but for the processing bar.
     */
    private static Object setProcessProgress(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        Object lprogress = (lfArgs.length < 1 ? padArguments(lfArgs, 1) : lfArgs)[0];
        setObjectProp(name(cx, lscope, "processProgressBar"), "value", lprogress, cx);
        return Undefined.instance;
    }

    /**
     * Switches the label to the error text and reveals retry; the cancel button is also shown only
     * when _args.isBase loosely equals false.
     */
    private static Object showUpdateFailed(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        Object event = (lfArgs.length < 1 ? padArguments(lfArgs, 1) : lfArgs)[0];
        setObjectProp(name(cx, lscope, "label"), "text", name(cx, lscope, "ccError"), cx);
        setObjectProp(name(cx, lscope, "retryButton"), "visible", Boolean.TRUE, cx);
        // An absent isBase is undefined, which is not == false, so in that case only retry
        // appears.
        if (eq(getObjectProp(name(cx, lscope, "_args"), "isBase", cx, lscope), Boolean.FALSE)) {
            setObjectProp(name(cx, lscope, "cancelButton"), "visible", Boolean.TRUE, cx);
        }
        return Undefined.instance;
    }

    /**
     * Fills the processing bar to its max and closes the window.
     */
    private static Object completeUpdate(compass_screens_update fn, Context cx, Scriptable s, Scriptable th, Object[] lfArgs) {
        Scriptable lscope = fn.getParentScope();
        setObjectProp(name(cx, lscope, "processProgressBar"), "value", oneObj, cx);
        callProp0(name(cx, lscope, "win"), "close", cx, lscope);
        return Undefined.instance;
    }

    /**
     * Instance for running the whole unit as a script; no function initialisation is done, since
     * runScript calls initScript instead.
     */
    public compass_screens_update() {
        functionId = 0;
    }

    /**
     * Creates one of the inner functions bound to scope; every id outside 2–8, 1 included, goes
     * through initFn1.
     */
    public compass_screens_update(Scriptable scope, Context cx, int id) {
        this.functionId = id;
        switch (id) {
            default:
                initFn1(cx, scope);
                break;
            case 2:
                initFn2(cx, scope);
                break;
            case 3:
                initFn3(cx, scope);
                break;
            case 4:
                initFn4(cx, scope);
                break;
            case 5:
                initFn5(cx, scope);
                break;
            case 6:
                initFn6(cx, scope);
                break;
            case 7:
                initFn7(cx, scope);
                break;
            case 8:
                initFn8(cx, scope);
                break;
        }
    }

    private final void initFn1(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn4(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn5(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn6(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn7(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFn8(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Launches the top-level script through Titanium's runner with a fresh id-0 instance.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_screens_update(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top-level call on this context, doTopCall sets one up and re-enters
        // call, so the bodies below run inside it.
        if (!hasTopCall(cx)) {
            return doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1:
                return createWindow(this, cx, scope, thisObj, args);
            case 2:
                return retryClick(this, cx, scope, thisObj, args);
            case 3:
                return cancelClick(this, cx, scope, thisObj, args);
            case 4:
                return setDownloadProgress(this, cx, scope, thisObj, args);
            case 5:
                return completeDownload(this, cx, scope, thisObj, args);
            case 6:
                return setProcessProgress(this, cx, scope, thisObj, args);
            case 7:
                return showUpdateFailed(this, cx, scope, thisObj, args);
            case 8:
                return completeUpdate(this, cx, scope, thisObj, args);
            // Ids 0 and any value outside 1–8 run the top-level script body.
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (functionId) {
        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1:
                return 18;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 0;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 0;
        }
        return 0;
    }

    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 0;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 0;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1:
            switch (index) {
            }
            break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            case 1:
            switch (index) {
                default: return "_args";
                case 1: return "ccUpdatingBase";
                case 2: return "ccUpdating";
                case 3: return "updateText";
                case 4: return "ccRetry";
                case 5: return "ccCancel";
                case 6: return "ccError";
                case 7: return "win";
                case 8: return "topH";
                case 9: return "label";
                case 10: return "downloadProgressBar";
                case 11: return "processProgressBar";
                case 12: return "retryButton";
                case 13: return "cancelButton";
                case 14: return "logo";
                case 15: return "conflogoView";
                case 16: return "sponsorLogo";
                case 17: return "sponsorLogoView";
            }
            case 2:
            switch (index) {
                default: return "e";
            }
            case 3:
            switch (index) {
                default: return "e";
            }
            case 4:
            switch (index) {
                default: return "progress";
            }
            case 6:
            switch (index) {
                default: return "progress";
            }
            case 7:
            switch (index) {
                default: return "e";
            }
        }
        return null;
    }
}
