/*
 * Run as a script, this code stores an id-1 instance of its class on CC.UI as
 * createLargeImageView; that function wraps the image named by its argument in a view sized to the
 * argument's width and height. The view depends on the platform flags. On iOS it is a zoomable
 * scroll view that holds an image view centred at the fit scale. On Android it is a web view whose
 * HTML img sizing follows the fit100percent and fitheight100percent options. On any other platform
 * a full-size img web view goes inside a horizontal scroll view. The id set at construction picks
 * the body in call and the answers of the metadata getters, as in the other factory classes.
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

public class compass_factories_factoryLargeImageView
    extends NativeFunction implements Script
{

    /**
     * Takes one options object, padded to undefined when absent; reading its properties then
     * throws. The fields read are image, width and height, plus fit100percent, fitheight100percent
     * and scalesPageToFit on Android. Globals resolve through the parent scope.
     */
    private static Object createLargeImageView(compass_factories_factoryLargeImageView function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = function.getParentScope();
        Object[] actualArgs = args;
        if (actualArgs.length < 1)
             actualArgs = ScriptRuntime.padArguments(actualArgs, 1);
        Object rows = actualArgs[0];
        Object undefinedValue = Undefined.instance;
        Object theReturn;
        // isIos is checked first, so if both flags are truthy the iOS path wins; the last branch
        // runs only when neither flag is truthy.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, s, "isIos")))
        {
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, s, "isAndroid")))
            {
                // Neither platform: the image fills the page at 100% width and height, and
                // Gyro.adaptHtmlToPlatform gets only the HTML, with no second argument.
                Object theHTML = ScriptRuntime.add((Object) ScriptRuntime.add("<html><body><img src=\"", ScriptRuntime.getObjectProp(rows, "image", context, s)), "\" width=\"100%\" height=\"100%\"></body></html>");
                Object newHTML = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, s, "Gyro"), "adaptHtmlToPlatform", context, s), ScriptRuntime.lastStoredScriptable(context), theHTML, context, s);
                Object theWebView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Titanium"), "UI", context, s), "createWebView", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "html" }, new Object[] { newHTML }, new int[] {
                    0
                }, context, s), context, s);
                // The web view is wrapped in a horizontal scroll view sized to rows.height and
                // rows.width, and that scroll view is what the function returns.
                theReturn = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Ti"), "UI", context, s), "createScrollView", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "scrollType", "height", "width" }, new Object[] { "horizontal", ScriptRuntime.getObjectProp(rows, "height", context, s), ScriptRuntime.getObjectProp(rows, "width", context, s) }, new int[] {
                    0, 0, 0
                }, context, s), context, s);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(theReturn, "add", context, s), ScriptRuntime.lastStoredScriptable(context), theWebView, context, s);
            } else
            {
                Object theHTML;
                // fit100percent takes precedence over fitheight100percent. Without either, the img
                // has no size attributes and shows at its own size.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(rows, "fit100percent", context)))
                {
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(rows, "fitheight100percent", context)))
                        theHTML = ScriptRuntime.add((Object) ScriptRuntime.add("<html><body><img src=\"", ScriptRuntime.getObjectProp(rows, "image", context, s)), "\"></body></html>");
                    else
                        theHTML = ScriptRuntime.add((Object) ScriptRuntime.add("<html><body><img src=\"", ScriptRuntime.getObjectProp(rows, "image", context, s)), "\" height=\"100%\"></body></html>");
                } else
                {
                    theHTML = ScriptRuntime.add((Object) ScriptRuntime.add("<html><body><img src=\"", ScriptRuntime.getObjectProp(rows, "image", context, s)), "\" width=\"100%\" height=\"100%\"></body></html>");
                }
                Boolean replace100percent = Boolean.FALSE;
                // Unlike the fallback branch, the Android branch passes false as the second
                // argument of adaptHtmlToPlatform.
                Object newHTML = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, s, "Gyro"), "adaptHtmlToPlatform", context, s), ScriptRuntime.lastStoredScriptable(context), theHTML, replace100percent, context, s);
                Object scalesPageToFit = Boolean.TRUE;
                // The default is true and changes only when rows.scalesPageToFit == false under
                // loose equality. That test also holds for 0, "" and "0", and the original value
                // is then passed through, so 0 stays 0. An undefined value is not == false, so it
                // keeps true.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(rows, "scalesPageToFit", context, s), Boolean.FALSE))
                    scalesPageToFit = ScriptRuntime.getObjectProp(rows, "scalesPageToFit", context, s);
                theReturn = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Titanium"), "UI", context, s), "createWebView", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "html", "height", "width", "scalesPageToFit" }, new Object[] { newHTML, ScriptRuntime.getObjectProp(rows, "height", context, s), ScriptRuntime.getObjectProp(rows, "width", context, s), scalesPageToFit }, new int[] {
                    0, 0, 0, 0
                }, context, s), context, s);
            }
        } else
        {
            // The image view is created with "auto" width and height so that its size reports the
            // image's natural dimensions, which the scale below depends on.
            Object theImageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Titanium"), "UI", context, s), "createImageView", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "image", "height", "width" }, new Object[] { ScriptRuntime.getObjectProp(rows, "image", context, s), "auto", "auto" }, new int[] {
                0, 0, 0
            }, context, s), context, s);
            Object imageWidth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theImageView, "size", context, s), "width", context, s);
            Object imageHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theImageView, "size", context, s), "height", context, s);
            // The fit scale is the smaller of the width ratio and the height ratio. For example, a
            // 320x480 box with an 800x400 image gives min(0.4, 1.2) = 0.4. If a reported dimension
            // is 0, its ratio becomes Infinity and the other ratio wins.
            Object scaleToFit = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, s, "Math"), "min", context, s), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(rows, "width", context, s)) / ScriptRuntime.toNumber(imageWidth))), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(rows, "height", context, s)) / ScriptRuntime.toNumber(imageHeight))), context, s);
            Double initialImageWidthOnScreen = OptRuntime.wrapDouble((ScriptRuntime.toNumber(imageWidth) * ScriptRuntime.toNumber(scaleToFit)));
            // The offset halves the spare width and then divides by the scale because left is
            // measured before zoom. Continuing the example: 800*0.4 = 320 on screen, so the offset
            // is 0. With a 400x800 image, min(0.8, 0.6) = 0.6, the image is 240 wide, and the
            // offset is (80/2)/0.6 ≈ 66.7, which zooms back to 40 on screen.
            Double offsetToCenter = OptRuntime.wrapDouble((((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(rows, "width", context, s)) - ScriptRuntime.toNumber(initialImageWidthOnScreen)) / ScriptRuntime.toNumber(divisor)) / ScriptRuntime.toNumber(scaleToFit)));
            ScriptRuntime.setObjectProp(theImageView, "left", offsetToCenter, context);
            // The content size is "auto" so the scroll view grows to the image, allowing panning
            // when zoomed in.
            theReturn = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Titanium"), "UI", context, s), "createScrollView", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "contentHeight", "contentWidth" }, new Object[] { ScriptRuntime.getObjectProp(rows, "height", context, s), ScriptRuntime.getObjectProp(rows, "width", context, s), "auto", "auto" }, new int[] {
                0, 0, 0, 0
            }, context, s), context, s);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(theReturn, "add", context, s), ScriptRuntime.lastStoredScriptable(context), theImageView, context, s);
            // Zoom ranges from the fit scale, where the whole image is visible, up to 1, its
            // natural size, and it starts fully fitted.
            ScriptRuntime.setObjectProp(theReturn, "minZoomScale", scaleToFit, context);
            ScriptRuntime.setObjectProp(theReturn, "maxZoomScale", OptRuntime.oneObj, context);
            ScriptRuntime.setObjectProp(theReturn, "zoomScale", scaleToFit, context);
        }
        return theReturn;
    }

    /**
     * Script body: it creates the id-1 function bound to the current scope and assigns it to
     * CC.UI.createLargeImageView, returning that value. CC.UI must exist beforehand.
     */
    private static Object runScript(compass_factories_factoryLargeImageView function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        Object undefinedValue = Undefined.instance;
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        compass_factories_factoryLargeImageView viewFactory = new compass_factories_factoryLargeImageView(scope, context, 1);
        viewFactory.enclosing = function;
        return ScriptRuntime.setObjectProp(ui, "createLargeImageView", viewFactory, context);
    }


    public compass_factories_factoryLargeImageView()
    {
        id = 0;
    }

    /**
     * functionId chooses the body that call runs. initScriptFunction ties the object to scope, and
     * that scope serves as its parent scope for global lookups.
     */
    public compass_factories_factoryLargeImageView(Scriptable scope, Context context, int functionId)
    {
        id = functionId;
        init(context, scope);
    }

    private final void init(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_factories_factoryLargeImageView(), args);
    }

    // Id 0 runs the script body, id 1 the image view factory function.
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without an active top-level call, doTopCall establishes one and calls back into this
        // method before the switch is reached.
        if (!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch (id)
        {
        // Every id other than 1, including the 0 given by the no-argument constructor, runs the
        // script body.
        default:
            return runScript(this, context, scope, thisObj, args);

        case 1:
            return createLargeImageView(this, context, scope, thisObj, args);
        }
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // The scope doubles as this, and args is null; the script body does not read args.
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch (id)
        {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamAndVarCount()
    {
        switch (id)
        {
        default:
            return 0;

        case 1:
            // Id 1 reports 12 slots: its single parameter followed by locals, as named by
            // getParamOrVarName.
            return 12;
        }
    }

    public int getParamCount()
    {
        switch (id)
        {
        default:
            return 0;

        case 1:
            return 1;
        }
    }

    public boolean getParamOrVarConst(int i)
    {
        switch (id)
        {
        default:
            return false;

        case 1:
            switch (i)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Indices 1 to 11 have their own names; index 0 and anything outside that range fall back to
     * "_args".
     */
    public String getParamOrVarName(int i)
    {
        switch (id)
        {
        default:
            return null;

        case 1:
            switch (i)
            {
            default:
                return "_args";

            case 1:
                return "imageView";

            case 2:
                return "imageWidth";

            case 3:
                return "imageHeight";

            case 4:
                return "scaleToFit";

            case 5:
                return "initialImageWidthOnScreen";

            case 6:
                return "offsetToCenter";

            case 7:
                return "scrollView";

            case 8:
                return "html";

            case 9:
                return "replace100percent";

            case 10:
                return "scalesPageToFit";

            case 11:
                return "webview";
            }
        }
    }

    /**
     * Fixed at construction; it selects the body in call and the per-id answers of the getters.
     */
    private int id;
    /**
     * Halves the spare width in the centring offset; it is shared by all instances and set once in
     * the static block below.
     */
    private static Integer divisor;
    private Object reserved[];
    private compass_factories_factoryLargeImageView enclosing;

    /**
     * Runs once when the class loads, so divisor is set before any call to createLargeImageView.
     */
    static 
    {
        divisor = new Integer(2);
    }
}
