/*
 * Rhino function objects that, once the top-level body runs, install CC.UI.getMapView, which
 * builds an HTML page tiling map slice images into a table, wraps it in a Titanium web view and
 * hangs a load listener on it. One class serves three bodies picked by id: 0 for the top-level
 * body, 1 for getMapView and 2 for the load listener. call routes on id, and the metadata methods
 * answer per id. getMapView keeps its locals in an activation scope, and the listener is created
 * with that scope as its parent. When the page loads, the listener reads place, mapWidth,
 * mapHeight and webView from that scope and runs the page's pointTo through evalJS.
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

// Compiled form of the map view script: defines CC.UI.getMapView and its web view load listener.
public class compass_map_mapAndroid extends NativeFunction implements Script
{
    /**
     * Top-level instance (id 0) that created this function object; getMapView passes it on to the
     * listener it builds, so all three bodies share it.
     */
    private compass_map_mapAndroid script;
    private Object[] regExps;
    /**
     * Selects which body call runs and which answers the metadata methods give: 0 is the top-level
     * body, 1 is getMapView and 2 is the load listener.
     */
    private int id;

    // CC.UI.getMapView(_args): builds a web view showing the sliced map and an optional pointer
    private static Object compass_map_mapAndroid_getMapView(compass_map_mapAndroid function, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation scope holds _args and every local below, and it outlives this call: the
        // load listener built further down uses it as its parent scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Every enterActivationFunction is paired with the exitActivationFunction in the finally
        // block, so the context is restored even if building the page or the web view throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // Slice size and slice counts come from CC.UI.STYLE at each call, so a change to the
            // style object affects the next map built.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"sliceHeight"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"CC"),"UI",cx,activation),"STYLE",cx,activation),"mapSliceHeight",cx,activation),cx,activation,"sliceHeight");
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"sliceWidth"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"CC"),"UI",cx,activation),"STYLE",cx,activation),"mapSliceWidth",cx,activation),cx,activation,"sliceWidth");
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"nSliceV"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"CC"),"UI",cx,activation),"STYLE",cx,activation),"mapNSliceV",cx,activation),cx,activation,"nSliceV");
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"nSliceH"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"CC"),"UI",cx,activation),"STYLE",cx,activation),"mapNSliceH",cx,activation),cx,activation,"nSliceH");
            // mapWidth is the width of the whole tiled image, for example 256 px slices times 4
            // columns gives 1024; the load listener later scales place.positionX by this value.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapWidth"),
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx,activation,"sliceWidth"))*ScriptRuntime.toNumber(ScriptRuntime.name(cx,activation,"nSliceH"))),cx,activation,"mapWidth");
            // mapHeight is computed the same way from rows, for example 256 times 3 gives 768, and
            // scales place.positionY in the listener.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHeight"),
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx,activation,"sliceHeight"))*ScriptRuntime.toNumber(ScriptRuntime.name(cx,activation,"nSliceV"))),cx,activation,"mapHeight");
            // Page head: the embedded pointTo(x, y) places the fixed pointer at (x-100, y-200),
            // shows it and scrolls to (x-400, y-500). For x=512, y=384 the pointer lands at left
            // 412px, top 184px. The .map style takes its size from the values above, for example
            // height:768px; width:1024px.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHTML"),
                ScriptRuntime.add((Object)
                    ScriptRuntime.add((Object)
                        ScriptRuntime.add((Object)
                            ScriptRuntime.add((Object)
                                ScriptRuntime.add((Object)
                                    ScriptRuntime.add(
                                        ScriptRuntime.add(
                                            ScriptRuntime.add((Object)
                                                ScriptRuntime.add("<html><head><script language='JavaScript'>function loaded() {}"+
                                                    "function pointTo(x, y) {"+
                                                    "\tvar p = document.getElementById('mapPointer');"+
                                                    "\tvar xLeft = x - 100;"+
                                                    "\tvar yTop = y - 200;"+
                                                    "\tp.style.left = xLeft + 'px';"+
                                                    "\tp.style.top = yTop + 'px';"+
                                                    "\tp.style.visibility = 'visible';"+
                                                    "\twindow.scroll(x-400,y-500);"+
                                                    "}</script><style type=\"text/css\">"+
                                                    ".mapPointer {visibility:hidden;"+
                                                    "\tposition:fixed;"+
                                                    "\tleft:500px;"+
                                                    "\ttop:500px;"+
                                                    "\theight:200px;"+
                                                    "\twidth:200px;"+
                                                    "}"+
                                                    ".map {left:0px;"+
                                                    "\ttop:00px; "+
                                                    "height:",
                                                    ScriptRuntime.name(cx,activation,"mapHeight")),
                                                "px; width:"),
                                            ScriptRuntime.name(cx,activation,"mapWidth"),
                                            cx),
                                        "px;}"),
                                    "</style>"),
                                "</head>"),
                            "<body bgcolor=\"#ffffff\"  onload=\"loaded()\">"),
                        "<div id=\"mapPointer\" class=\"mapPointer\"><img src=\"images/mapPointerAndroid.png\" height=\"100%\"></div>"),
                    "<div id=\"map\" class=\"map\"><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" height=\"100%\" width=\"100%\">"),
                cx,activation,"mapHTML");
            // one table row per vertical slice, one cell per horizontal slice
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"j"),OptRuntime.zeroObj,cx,activation,"j");
            // With nSliceV 3 and nSliceH 4 this produces 3 rows of 4 cells, 12 images in all; a
            // count of 0 leaves the table without rows.
            while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx,activation,"j"),ScriptRuntime.name(cx,activation,"nSliceV")))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHTML"),
                    ScriptRuntime.add(ScriptRuntime.name(cx,activation,"mapHTML"),"<tr>"),cx,activation,"mapHTML");
                // i is set back to 0 for every row; without this, only the first row would get
                // cells.
                ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"i"),OptRuntime.zeroObj,cx,activation,"i");
                while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx,activation,"i"),ScriptRuntime.name(cx,activation,"nSliceH")))
                {
                    // Each cell names its image by column then row, so column 2 of row 1 loads
                    // mapSlices/mapSlice_2_1.png, drawn at the slice size from the style.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHTML"),
                        ScriptRuntime.add(
                            ScriptRuntime.add(
                                ScriptRuntime.add(
                                    ScriptRuntime.add(
                                        ScriptRuntime.add(
                                            ScriptRuntime.add(
                                                ScriptRuntime.add(
                                                    ScriptRuntime.add(
                                                        ScriptRuntime.add(ScriptRuntime.name(cx,activation,"mapHTML"),
                                                            "<td><img src=\"mapSlices/mapSlice_"),
                                                        ScriptRuntime.name(cx,activation,"i"),cx),
                                                    "_"),
                                                ScriptRuntime.name(cx,activation,"j"),cx),
                                            ".png\" width=\""),
                                        ScriptRuntime.name(cx,activation,"sliceWidth"),cx),
                                    "px\" height=\""),
                                ScriptRuntime.name(cx,activation,"sliceHeight"),cx),
                            "px\" border=\"0\" alt=\"\" /></td>"),cx,activation,"mapHTML");
                    // Steps i through nameIncrDecr; without it the cmp_LT test against nSliceH
                    // would never turn false.
                    ScriptRuntime.nameIncrDecr(activation,"i",cx,2);
                }
                ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHTML"),
                    ScriptRuntime.add(ScriptRuntime.name(cx,activation,"mapHTML"),"</tr>"),cx,activation,"mapHTML");
                // Steps j the same way for the outer loop over rows.
                ScriptRuntime.nameIncrDecr(activation,"j",cx,2);
            }
            // Closes the table, the map div and the document, so the html handed to the web view
            // is complete.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"mapHTML"),
                ScriptRuntime.add(ScriptRuntime.name(cx,activation,"mapHTML"),
                    "</table></div></body></html>"),
                cx,activation,"mapHTML");
            // The web view gets the finished page, with scalesPageToFit on, and takes its height
            // and width from _args. lastStoredScriptable supplies Titanium.UI as the receiver for
            // createWebView.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"webView"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"Titanium"),"UI",cx,activation),
                    "createWebView",cx,activation),ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(
                        new Object[]
                            {"html",
                             "scalesPageToFit",
                             "height",
                             "width"},
                        new Object[]
                            {
                             ScriptRuntime.name(cx,activation,"mapHTML"),
                             Boolean.TRUE,
                             ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"_args"),"height",cx,activation),
                             ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"_args"),"width",cx,activation)},
                        new int[]{0,0,0,0},cx,activation),
                    cx,activation),
                cx,activation,"webView");
            // place is copied into the activation so the load listener can read it after this
            // function has returned.
            ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"place"),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"_args"),
                    "place",
                    cx,
                    activation),
                cx,
                activation,
                "place");
            Callable onLoadFunc = ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx,activation,"webView"),
                "addEventListener",
                cx,
                activation);
            // Must be read straight after getPropFunctionAndThis, because lastStoredScriptable
            // holds the receiver of the most recent lookup. Here that receiver is the web view
            // that addEventListener is called on.
            Scriptable webViewReg = ScriptRuntime.lastStoredScriptable(cx);
            // id 2 makes this object the load listener, and passing the activation as its scope is
            // what lets it resolve place, mapWidth, mapHeight and webView by name.
            compass_map_mapAndroid onLoadMap = new compass_map_mapAndroid(activation,cx,2);
            onLoadMap.script = function.script;
            OptRuntime.call2(onLoadFunc,webViewReg,"load",onLoadMap,cx,activation);
            // Returns the web view at once; the pointer is placed only later, when the page fires
            // load.
            return ScriptRuntime.name(cx,activation,"webView");
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // load listener of the web view: moves the pointer to the place, if one was given
    private static Object compass_map_mapAndroid_onLoad(compass_map_mapAndroid function, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Names are resolved in the parent scope, which is getMapView's activation, not in a scope
        // of this call.
        Scriptable parentScope = function.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args,1) : args)[0];
        // Without a truthy place, for example when _args had none, the pointer keeps the hidden
        // visibility set in the page CSS and the page is not scrolled.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx,parentScope,"place")))
        {
            // Builds a call to the page's pointTo with rounded pixel positions. For example,
            // positionX 0.5 and positionY 0.25 on a 1024 by 768 map give "pointTo(512 , 192)".
            CharSequence js = ScriptRuntime.add(
                ScriptRuntime.add(
                    ScriptRuntime.add((Object)
                        ScriptRuntime.add("pointTo(",
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,parentScope,"Math"),"round",cx,parentScope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"place"),"positionX",cx,parentScope))
                                    *ScriptRuntime.toNumber(ScriptRuntime.name(cx,parentScope,"mapWidth"))),
                                cx,parentScope)),
                        " , "),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,parentScope,"Math"),"round",cx,parentScope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"place"),"positionY",cx,parentScope))
                            *ScriptRuntime.toNumber(ScriptRuntime.name(cx,parentScope,"mapHeight"))),
                        cx,parentScope),
                    cx),
                ")");
            // The same script text goes to the Titanium log and then to evalJS, so the log shows
            // exactly what ran in the page.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"API",cx,parentScope),"info",cx,parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                js,
                cx,
                parentScope);
            // Runs inside the loaded page, where pointTo was defined by the head script of
            // mapHTML.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,parentScope,"webView"),"evalJS",cx,parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                js,
                cx,
                parentScope);
        }
        return Undefined.instance;
    }

    // top level script: registers CC.UI.getMapView
    private static Object compass_map_mapAndroid_init(compass_map_mapAndroid function, Context cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the top-level script in the given scope before CC.UI is read.
        ScriptRuntime.initScript(function,thisObj,cx,scope,false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"CC"),"UI",cx,scope);
        // getMapView gets the top-level scope as its parent, and id 1 routes its calls to the
        // getMapView body.
        compass_map_mapAndroid getMapView = new compass_map_mapAndroid(scope,cx,1);
        getMapView.script = function;
        // Returns the value that setObjectProp gives back for the assignment to CC.UI.getMapView.
        return ScriptRuntime.setObjectProp(ui,"getMapView",getMapView,cx);
    }

    /**
     * The no-argument form leaves id at 0, so call runs the top-level body; main uses this form.
     */
    public compass_map_mapAndroid() {
        id = 0;
    }

    /**
     * id 2 and every other id both end in initScriptFunction with the given scope, so the branch
     * changes only which helper runs.
     */
    public compass_map_mapAndroid(Scriptable scope, Context cx, int id) {
        this.id = id;
        switch(id) {
            case 2:
                initCompassModule_onLoad(cx,scope);
                break;
            default:
                initCompassModule_getMapView(cx,scope);
                break;
        }
    }

    private final void initCompassModule_getMapView(Context cx, Scriptable scope) {
        initScriptFunction(cx,scope);
    }

    private final void initCompassModule_onLoad(Context cx, Scriptable scope) {
        initScriptFunction(cx,scope);
    }

    public static void main(String[] args) {
        // Hands a fresh id-0 instance, whose call runs the top-level body, to TiScriptRunner.main
        // together with the command-line arguments.
        TiScriptRunner.main(new compass_map_mapAndroid(),args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result;
        // When no top call is active, doTopCall sets one up around this object; otherwise the body
        // is chosen by id.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        } else {
            switch(id) {
                case 1:
                    result = compass_map_mapAndroid_getMapView(this,cx,scope,thisObj,args);
                    break;
                case 2:
                    result = compass_map_mapAndroid_onLoad(this,cx,scope,thisObj,args);
                    break;
                default:
                    result = compass_map_mapAndroid_init(this,cx,scope,thisObj,args);
                    break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs with the scope as both scope and this and with null arguments; only the top-level
        // body is reached through this path for id 0, and it does not read args.
        return call(cx,scope,scope,null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id gets an empty name.
        switch(id) {
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts match getParamOrVarName: 12 names for getMapView (indexes 0 to 11) and 2 for the
        // listener (e and s).
        int count;
        switch(id) {
            case 1:
                count = 12;
                break;
            case 2:
                count = 2;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        // Both functions declare one parameter, _args for getMapView and e for the listener; the
        // top-level body declares none.
        int count;
        switch(id) {
            case 1:
                count = 1;
                break;
            case 2:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable of any id is reported as constant.
        switch(id) {
            case 1:
                switch(index) {
                    default:
                        return false;
                }
            case 2:
                switch(index) {
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Index 0 is the parameter, reached through the default branch: _args for getMapView and e
        // for the listener. Higher indexes list the locals in the order getParamOrVarName defines
        // them, and id 0 has no names, so it returns null.
        String name;
        switch(id) {
            case 1:
                switch(index) {
                    case 1:
                        name = "sliceHeight";
                        break;
                    case 2:
                        name = "sliceWidth";
                        break;
                    case 3:
                        name = "nSliceV";
                        break;
                    case 4:
                        name = "nSliceH";
                        break;
                    case 5:
                        name = "mapWidth";
                        break;
                    case 6:
                        name = "mapHeight";
                        break;
                    case 7:
                        name = "mapHTML";
                        break;
                    case 8:
                        name = "j";
                        break;
                    case 9:
                        name = "i";
                        break;
                    case 10:
                        name = "webView";
                        break;
                    case 11:
                        name = "place";
                        break;
                    default:
                        name = "_args";
                        break;
                }
                break;
            case 2:
                switch(index) {
                    case 1:
                        name = "s";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            default:
                name = null;
                break;
        }
        return name;
    }
}
