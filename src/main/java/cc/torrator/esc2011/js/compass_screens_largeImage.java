/*
 * Registers CC.UI.createLargeImageScreen, a JavaScript function that fills a window with one large
 * image view. Running with functionId 0 executes script0, which builds an instance with functionId
 * 1 parented to the script scope and stores it on CC.UI. Calling that instance runs anonymous1,
 * which takes the window and an options object as plain arguments and resolves CC and Gyro through
 * the script scope.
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

public class compass_screens_largeImage extends NativeFunction implements Script
{
private compass_screens_largeImage enclosing;
private Object reserved[];


    public compass_screens_largeImage()
    {
       functionId = 0;
       }


    /**
     * Every id is set up the same way, with scope becoming the parent scope used for name lookup.
     */
    public compass_screens_largeImage(Scriptable scope, Context cx, int i)
    {
        functionId = i;
        init1(cx, scope);
    }

    private final void init1(Context cx, Scriptable scope)
    {
    initScriptFunction(cx, scope);
    }


    public static void main(String args[])
    {
    	TiScriptRunner.main(new compass_screens_largeImage(), args);
    }


    /**
     * doTopCall re-enters this method once a top-level call exists; only id 1 runs the screen
     * body, and any other id runs script0.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
    if(!ScriptRuntime.hasTopCall(cx))
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    switch(functionId) {
    case 1:
        return anonymous1(this, cx, scope, thisObj, args);
    }
    return script0(this, cx, scope, thisObj, args);
}

    public final Object exec(Context cx, Scriptable scope)
    {
        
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
    public int getParamAndVarCount()
    {
    switch(functionId) {
    case 1: 
        return 3;
    }
    return 0;
}
    public int getParamCount()
    {
    switch(functionId) {
    case 1: 
        return 2;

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
    }
    return false;
}
    /**
     * Index 0 falls to the default and yields win, index 1 gives _args and 2 gives view; ids other
     * than 1 give null.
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
        name = "view";
    break;
    }
    break;
    }
    return name;
}
private int functionId;
private static Object anonymous1(compass_screens_largeImage self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // Fewer than two arguments are padded, so a call with only a window gets options
        // undefined, and reading title from it then raises a JavaScript error instead of an array
        // index exception.
        args = (args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args);
        Object win = args[0];
        Object options = args[1];
        ScriptRuntime.setObjectProp(win, "title", ScriptRuntime.getObjectProp(options, "title", cx, parentScope), cx);
        // Gyro.merge combines options with the window's content height and width and fit100percent
        // true; which side wins on a shared key is decided inside Gyro.merge.
        Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createLargeImageView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Gyro"), "merge", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), options, ScriptRuntime.newObjectLiteral(new Object[] {
            "height", "width", "fit100percent"
        }, new Object[] {
            ScriptRuntime.getObjectProp(win, "contentHeight", cx, parentScope), ScriptRuntime.getObjectProp(win, "contentWidth", cx, parentScope), Boolean.TRUE
        }, new int[] {
            0, 0, 0
        }, cx, parentScope), cx, parentScope), cx, parentScope);
        // The view is pinned at the window's content top and left 0, then added to win, and the
        // function returns undefined.
        ScriptRuntime.setObjectProp(view, "top", ScriptRuntime.getObjectProp(win, "contentTop", cx, parentScope), cx);
        ScriptRuntime.setObjectProp(view, "left", OptRuntime.zeroObj, cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), view, cx, parentScope);
        return Undefined.instance;
    }

    private static Object script0(compass_screens_largeImage self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // initScript sets up the script's top-level names first; CC.UI must already exist when
        // this runs, as the factory is stored on it.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
        compass_screens_largeImage screenFactory = new compass_screens_largeImage(scope, cx, 1);
        screenFactory.enclosing = self;
        return ScriptRuntime.setObjectProp(ui, "createLargeImageScreen", screenFactory, cx);
    }

}
