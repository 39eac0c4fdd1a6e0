/*
 * Builds a JavaScript screen factory as a Rhino function object and registers it as
 * CC.UI.createGeneralInfoScreen. One class serves as four functions, and functionId picks which
 * body runs. Id 0 is the script body, id 1 the screen builder, and ids 2 and 3 the two tab
 * loaders. The screen builder runs in its own activation scope holding win, _args, tabHeight and
 * tabbedBar. It creates the two loaders with that activation as their parent scope, so each loader
 * later reads the same screen's values by name when the tabbed bar invokes it. Ids 2 and 3 do no
 * argument handling of their own and rely entirely on those inherited names.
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

public class compass_screens_generalInfoESC extends NativeFunction implements Script
{
/**
 * Points back to the script-level instance: script0 sets it on the factory, and the factory copies
 * it onto each loader it creates.
 */
private compass_screens_generalInfoESC enclosing;
private Object reserved[];


    /**
     * Builds the script-level instance with id 0, whose call runs script0; main starts from this
     * one.
     */
    public compass_screens_generalInfoESC()
    {
       functionId = 0;
       }


    /**
     * Builds one of the nested functions. initScriptFunction attaches it to scope as its parent
     * scope, which is where the body later resolves free names such as win and _args. Any id other
     * than 2 or 3 takes the same path as 1.
     */
    public compass_screens_generalInfoESC(Scriptable scope, Context cx, int i)
    {
        functionId = i;
    switch(functionId) {
    case 1: 
        init1(cx, scope);
    break;

    case 2: 
        init2(cx, scope);
    break;

    case 3: 
        init3(cx, scope);
    break;

    default: 
        init1(cx, scope);
    break;
    }
    }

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


    public static void main(String args[])
    {
    	TiScriptRunner.main(new compass_screens_generalInfoESC(), args);
    }


    /**
     * Until a top-level call is active, doTopCall establishes one and calls back into this method,
     * so the dispatch below runs with it set. Any id outside 1 to 3, including 0, runs the script
     * body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
    if(!ScriptRuntime.hasTopCall(cx))
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    switch(functionId) {
    case 1:
        return anonymous1(this, cx, scope, thisObj, args);

    case 2:
        return anonymous2(this, cx, scope, thisObj, args);

    case 3:
        return anonymous3(this, cx, scope, thisObj, args);

    default: 
        return script0(this, cx, scope, thisObj, args);
    }
}

    public final Object exec(Context cx, Scriptable scope)
    {
        
    // Runs the script with scope serving as both scope and this; the null args array is never read
    // by script0.
    return call(cx, scope, scope, null);
}
    public String getFunctionName()
    {
    switch(functionId) {
    default: 
        return "";
    }
}
    public int getLanguageVersion()
    {
        
        return 0;
    }
    /**
     * Counts cover parameters plus locals: id 1 has two parameters (win, _args) plus tabHeight and
     * tabbedBar, giving 4.
     */
    public int getParamAndVarCount()
    {
    switch(functionId) {
    case 1: 
        return 4;

    case 2: 
        return 3;

    case 3: 
        return 1;
    }
    return 0;
}
    public int getParamCount()
    {
    switch(functionId) {
    case 1: 
        return 2;

    case 2: 
        return 0;

    case 3: 
        return 0;

    default: 
        return 0;
    }
}
    public boolean getParamOrVarConst(int i)
    {
    switch(functionId) {
    case 1: 
    switch(i) {
    default: 
        return false;
    }

    case 2: 
    switch(i) {
    default: 
        return false;
    }
    }
    return false;
}
    /**
     * The activation built for id 1 maps its slots to these names, so index 0 yields win through
     * the default branch and index 1 yields _args. Ids other than 1 to 3 give null.
     */
    public String getParamOrVarName(int i)
    {
        String name = null;
    switch(functionId) {
    case 1: 
    switch(i) {
    default: 
        name = "win";
    break;

    case 1:
        name = "_args";
    break;

    case 2:
        name = "tabHeight";
    break;

    case 3:
        name = "tabbedBar";
    break;
    }
    break;

    case 2: 
    switch(i) {
    default: 
        name = "contentHTML";
    break;

    case 1:
        name = "replace100percent";
    break;

    case 2:
        name = "webView";
    break;
    }
    break;

    case 3: 
        name = "view";
    break;
    }
    return name;
}
private int functionId;
private static Object anonymous1(compass_screens_generalInfoESC self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation holds win and _args from the argument slots plus tabHeight and tabbedBar.
        // It becomes the parent scope of the two loaders created below, which lets them read these
        // names after this call has returned.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), cx);
            // bind finds the activation because tabHeight is one of its declared names, and
            // setName stores _args.style.tabs_height there for the loaders to read.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation), "tabs_height", cx, activation), cx, activation, "tabHeight");
            Object win = ScriptRuntime.name(cx, activation, "win");
            // Both loaders must be stored on win before the tabbed bar literal below reads
            // win.loadTab1 and win.loadTab2; otherwise that array would hold undefined.
            compass_screens_generalInfoESC loadTab1 = new compass_screens_generalInfoESC(activation, cx, 2);
            loadTab1.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadTab1", loadTab1, cx);
            win = ScriptRuntime.name(cx, activation, "win");
            compass_screens_generalInfoESC loadTab2 = new compass_screens_generalInfoESC(activation, cx, 3);
            loadTab2.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(win, "loadTab2", loadTab2, cx);
            // Labels and loaders are passed as two-element arrays with defaultViewIndex 0. The bar
            // is placed at win.contentTop and receives the same style object that supplied
            // tabs_height.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Gyro"), "UI", cx, activation), "createTabbedBar", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "win", "labels", "loaders", "defaultViewIndex", "top", "style"
            }, new Object[] {
                ScriptRuntime.name(cx, activation, "win"), OptRuntime.newArrayLiteral(new Object[] {
                    "General Info", "Schedule"
                }, null, 0, cx, activation), OptRuntime.newArrayLiteral(new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadTab1", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "loadTab2", cx, activation)
                }, null, 0, cx, activation), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "style", cx, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, activation), cx, activation), cx, activation, "tabbedBar");
            // The bar is added to win before start is called on it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabbedBar"), cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "tabbedBar"), "start", cx, activation);
            return Undefined.instance;
        }
        finally
        {
            // Runs on both return and exception, so the activation entered above is always left.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object anonymous2(compass_screens_generalInfoESC self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // parentScope is the factory's activation, so _args, win and tabHeight hold the values of
        // the screen call that created this loader. The HTML comes from
        // CC.Data.Conference.getPracticalInfo for _args.conferenceID and is then passed with true
        // to Gyro.adaptHtmlToPlatform.
        Object contentHtml = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "Conference", cx, parentScope), "getPracticalInfo", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "conferenceID", cx, parentScope), cx, parentScope);
        Object adaptedHtml = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Gyro"), "adaptHtmlToPlatform", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), contentHtml, Boolean.TRUE, cx, parentScope);
        // Both branches build the same web view placed below the tab bar; only the branch taken
        // when isBB is falsy also sets scalesPageToFit to false.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            // top uses JavaScript +, so contentTop 44 and tabHeight 40 give 84, but if either
            // value is a string the two are concatenated.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWebView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "top", "left", "bottom", "width", "scalesPageToFit"
            }, new Object[] {
                adaptedHtml, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentBottom", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope), Boolean.FALSE
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, parentScope), cx, parentScope), cx, parentScope, "webview");
        }
        else
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWebView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "top", "left", "bottom", "width"
            }, new Object[] {
                adaptedHtml, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentBottom", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope)
            }, new int[] {
                0, 0, 0, 0, 0
            }, cx, parentScope), cx, parentScope), cx, parentScope, "webview");
        }
        // The web view is added to win only when isBB is falsy, yet it is returned in every case.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "webview"), cx, parentScope);
        }
        return ScriptRuntime.name(cx, parentScope, "webview");
    }

    private static Object anonymous3(compass_screens_generalInfoESC self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // Height is numeric after toNumber, so contentHeight 460 minus tabHeight 40 gives 420. The
        // top below uses + and would concatenate strings instead. The image and its size come from
        // _args.imageTab2, imageTab2Width and imageTab2Height.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createLargeImageView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "height", "width", "image", "imageWidth", "imageHeight", "fit100percent", "fitheight100percent", "scalesPageToFit"
        }, new Object[] {
            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentHeight", cx, parentScope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, parentScope, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentWidth", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "imageTab2", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "imageTab2Width", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "_args"), "imageTab2Height", cx, parentScope), Boolean.FALSE, Boolean.FALSE, Boolean.TRUE
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentTop", cx, parentScope), ScriptRuntime.name(cx, parentScope, "tabHeight"), cx), cx);
        ScriptRuntime.setObjectProp(view, "left", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "contentLeft", cx, parentScope), cx);
        // As with the first tab, the view is added to win only when isBB is falsy but is always
        // returned.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        }
        return view;
    }

    private static Object script0(compass_screens_generalInfoESC self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // initScript first sets up the script's top-level names in scope. CC.UI must already
        // exist, since the factory is stored on it and the stored value is returned.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        // Created with the script scope as parent, so each screen call's activation has that scope
        // above it for names such as CC, Gyro and isBB.
        compass_screens_generalInfoESC screenFactory = new compass_screens_generalInfoESC(scope, cx, 1);
        screenFactory.enclosing = self;
        return ScriptRuntime.setObjectProp(ui, "createGeneralInfoScreen", screenFactory, cx);
    }

}
