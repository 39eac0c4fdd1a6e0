/*
 * Builds Titanium table rows from a descriptor object for a Rhino script. Run as a script (fnType
 * 0), runScript creates a second instance with fnType 1 and stores it as
 * Gyro.UI.createContentTableRow; calling that instance runs buildRow. call routes every invocation
 * on fnType once a top-level call is active, and the metadata methods report a parameter and
 * locals only for fnType 1. buildRow resolves the globals isBB, isIos, isAndroid, Titanium, Ti, CC
 * and Math through its parent scope, so they must exist where the script ran. It returns a table
 * row holding an optional icon and one label per entry in the descriptor's labels array.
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
 * One class serves as both the script body and the row function, and fnType picks which body call
 * runs.
 */
public class gyro_ui_tablerow
    extends NativeFunction
    implements Script
{

    /**
     * Boxed constants filled once in the static initializer: 2 halves marginLeft for the icon's
     * center x, 14 is the fallback font size in the line estimate, and 0.6 is a factor in that
     * estimate.
     */
    private static java.lang.Integer INT_2;
    private static java.lang.Integer INT_14;
    private static java.lang.Double DOUBLE_0_6;
    /**
     * Set by runScript on the row function to the script instance that created it.
     */
    private gyro_ui_tablerow outer;
    private Object[] _re;
    /**
     * 0 for the top-level script body and 1 for the row builder; call and every metadata method
     * switch on it.
     */
    private int fnType;

    /**
     * Top-level instance: fnType 0 makes call run runScript.
     */
    public gyro_ui_tablerow()
    {
        fnType = 0;
    }

    /**
     * Creates a nested function; initScriptFunction takes its parent scope and prototype from
     * scope, which buildRow later reaches through getParentScope.
     */
    public gyro_ui_tablerow(Scriptable scope, Context cx, int type)
    {
        fnType = type;
        initFunction(cx, scope);
    }

    private final void initFunction(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a new fnType 0 instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String _scriptArgs[])
    {
        TiScriptRunner.main(new gyro_ui_tablerow(), _scriptArgs);
    }

    @Override
    public final Object call(Context cx, Scriptable _funcScope, Scriptable _scopeChain, Object args[])
    {
        Object _jaxerVal;
        // Without an active top call, doTopCall sets one up and re-enters this method, which then
        // takes the switch below.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            _jaxerVal = ScriptRuntime.doTopCall(this, cx, _funcScope, _scopeChain, args);
        } else
        {
            switch (fnType)
            {
            case 1:
                _jaxerVal = buildRow(this, cx, _funcScope, _scopeChain, args);
                break;
            default:
                _jaxerVal = runScript(this, cx, _funcScope, _scopeChain, args);
                break;
            }
        }
        return _jaxerVal;
    }

    @Override
    public final Object exec(Context cx, Scriptable _scopeChain)
    {
        // The scope serves as both function scope and scope chain, with no arguments.
        return call(cx, _scopeChain, _scopeChain, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every fnType reports an empty name, so both the script and the row builder are
        // anonymous.
        String _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = "";
            break;
        }
        return _jaxerVal;
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The row builder has ten slots, indices 0 through 9, matching getParamOrVarName.
        int _jaxerVal;
        switch (fnType)
        {
        case 1:
            _jaxerVal = 10;
            break;

        default:
            _jaxerVal = 0;
            break;
        }
        return _jaxerVal;
    }

    @Override
    public int getParamCount()
    {
        int _jaxerVal;
        switch (fnType)
        {
        case 1:
            _jaxerVal = 1;
            break;
        default:
            _jaxerVal = 0;
            break;
        }
        return _jaxerVal;
    }

    @Override
    public boolean getParamOrVarConst(int idx)
    {
        boolean _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = false;
            break;

        // No slot is const for either fnType.
        case 1:
            switch (idx)
            {
            default:
                _jaxerVal = false;
                break;
            }
            break;
        }
        return _jaxerVal;
    }

    @Override
    public String getParamOrVarName(int idx)
    {
        // For fnType 1, indices 1 to 9 report their names, while index 0 and anything above 9 fall
        // to the default "_args"; fnType 0 has no slots and yields null.
        String _jaxerVal;
        switch (fnType)
        {
        default:
            _jaxerVal = null;
            break;

        case 1:
            switch (idx)
            {
            case 1:
                _jaxerVal = "row";
                break;

            case 2:
                _jaxerVal = "iconView";
                break;

            case 3:
                _jaxerVal = "topH";
                break;

            case 4:
                _jaxerVal = "l";
                break;

            case 5:
                _jaxerVal = "n";
                break;

            case 6:
                _jaxerVal = "nLines";
                break;

            case 7:
                _jaxerVal = "heightAuto";
                break;

            case 8:
                _jaxerVal = "label";
                break;

            case 9:
                _jaxerVal = "fontSize";
                break;

            default:
                _jaxerVal = "_args";
                break;
            }
            break;
        }
        return _jaxerVal;
    }

    private static Object buildRow(gyro_ui_tablerow _thisfn, Context cx, Scriptable _ctorScope, Scriptable _scopeChain, Object args[])
    {
        // Globals resolve through the function's parent scope, the scope runScript created it in,
        // not through the scope the caller passed.
        _ctorScope = _thisfn.getParentScope();
        Object row;
        // With no argument, padArguments supplies undefined, and the first property read on it
        // below throws a TypeError.
        if(args.length < 1)
            row = ScriptRuntime.padArguments(args, 1)[0];
        else
            row = args[0];
        Object tabRow;
        Object topH;
        Object iconView;
        Object labelCount;
        Object n;
        Object nLines;
        Object oo;
        Object heightAuto;
        Object label;
        Object fontSize;
        Object bottomH;
        tabRow = Undefined.instance;
        topH = Undefined.instance;
        iconView = Undefined.instance;
        labelCount = Undefined.instance;
        n = Undefined.instance;
        nLines = Undefined.instance;
        oo = Undefined.instance;
        heightAuto = Undefined.instance;
        label = Undefined.instance;
        fontSize = Undefined.instance;
        bottomH = Undefined.instance;
        // A truthy row.row is reused as the table row and decorated in place; otherwise an empty
        // row comes from Titanium.UI.createTableViewRow({}).
        Object pps = ScriptRuntime.getObjectProp(row, "row", cx, _ctorScope);
        if(ScriptRuntime.toBoolean(pps))
        {
            tabRow = pps;
        } else
        {
            Object titaniumUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "UI", cx, _ctorScope);
            Callable createFn = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createTableViewRow", cx, _ctorScope);
            // lastStoredScriptable has to follow getPropFunctionAndThis directly, because it
            // returns the this object that lookup stored.
            Scriptable thisObj = ScriptRuntime.lastStoredScriptable(cx);
            tabRow = OptRuntime.call1(createFn, thisObj, ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, _ctorScope), cx, _ctorScope);
        }
        // When isBB is falsy, the row copies the descriptor's rightImage and gets an "auto"
        // height; both can be replaced further down.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isBB")))
        {
            Object rightImage = ScriptRuntime.getObjectProp(row, "rightImage", cx, _ctorScope);
            ScriptRuntime.setObjectProp(tabRow, "rightImage", rightImage, cx);
            ScriptRuntime.setObjectProp(tabRow, "height", "auto", cx);
        }
        // backgroundColor is copied only when truthy, so an empty string or 0 leaves the row's
        // default.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(row, "backgroundColor", cx)))
        {
            Object backgroundColor = ScriptRuntime.getObjectProp(row, "backgroundColor", cx, _ctorScope);
            ScriptRuntime.setObjectProp(tabRow, "backgroundColor", backgroundColor, cx);
        }
        Object selectable = ScriptRuntime.getObjectProp(row, "selectable", cx, _ctorScope);
        // Loose == true, so true, 1 or "1" count as selectable, while 2 or "yes" do not.
        if(!ScriptRuntime.eq(selectable, Boolean.valueOf(true)))
        {
            // Non-selectable rows lose focus when isIos is falsy; when it is truthy they get
            // selection style NONE instead.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isIos")))
            {
                ScriptRuntime.setObjectProp(tabRow, "focusable", Boolean.valueOf(false), cx);
            } else
            {
                Object selectionStyle = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "UI", cx, _ctorScope);
                selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "iPhone", cx, _ctorScope);
                selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "TableViewCellSelectionStyle", cx, _ctorScope);
                selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "NONE", cx, _ctorScope);
                ScriptRuntime.setObjectProp(tabRow, "selectionStyle", selectionStyle, cx);
            }
        } else
        {
            // Selectable rows are focusable, and when isBB is falsy the arrow image overwrites the
            // rightImage copied above.
            ScriptRuntime.setObjectProp(tabRow, "focusable", Boolean.valueOf(true), cx);
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isBB")))
            {
                ScriptRuntime.setObjectProp(tabRow, "rightImage", "/images/small_arrow.png", cx);
            }
        }
        // A truthy logo adds one icon before any label. When isBB is falsy it is a view with the
        // logo as background, centered at x = marginLeft / 2 (marginLeft 40 gives 20). Otherwise
        // it is an image view placed at row_icon_left_BB. Both take height and width from
        // CC.UI.STYLE.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(row, "logo", cx)))
        {
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isBB")))
            {
                Object titaniumUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "UI", cx, _ctorScope);
                Callable createFn = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createView", cx, _ctorScope);
                Scriptable thisObj = ScriptRuntime.lastStoredScriptable(cx);
                Object viewProps = ScriptRuntime.newObjectLiteral(new Object[] {
                    "backgroundImage", "center", "height", "width"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(row, "logo", cx, _ctorScope), ScriptRuntime.newObjectLiteral(new Object[] {
                        "x"
                    }, new Object[] {
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(row, "marginLeft", cx, _ctorScope)) / ScriptRuntime.toNumber(INT_2))
                    }, new int[1], cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_icon_height", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_icon_width", cx, _ctorScope)
                }, new int[4], cx, _ctorScope);
                iconView = OptRuntime.call1(createFn, thisObj, viewProps, cx, _ctorScope);
                Callable addFn = ScriptRuntime.getPropFunctionAndThis(tabRow, "add", cx, _ctorScope);
                thisObj = ScriptRuntime.lastStoredScriptable(cx);
                OptRuntime.call1(addFn, thisObj, iconView, cx, _ctorScope);
            } else
            {
                Object titaniumUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "UI", cx, _ctorScope);
                Callable createFn = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createImageView", cx, _ctorScope);
                Scriptable thisObj = ScriptRuntime.lastStoredScriptable(cx);
                Object viewProps = ScriptRuntime.newObjectLiteral(new Object[] {
                    "image", "left", "height", "width"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(row, "logo", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_icon_left_BB", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_icon_height", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_icon_width", cx, _ctorScope)
                }, new int[4], cx, _ctorScope);
                iconView = OptRuntime.call1(createFn, thisObj, viewProps, cx, _ctorScope);
                Callable addFn = ScriptRuntime.getPropFunctionAndThis(tabRow, "add", cx, _ctorScope);
                thisObj = ScriptRuntime.lastStoredScriptable(cx);
                OptRuntime.call1(addFn, thisObj, iconView, cx, _ctorScope);
            }
        }
        // topH holds the next label's top and starts at marginTop; a missing labels array throws
        // when its length is read.
        topH = ScriptRuntime.getObjectProp(row, "marginTop", cx, _ctorScope);
        n = OptRuntime.zeroObj;
        labelCount = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), "length", cx, _ctorScope);
        // n and labelCount are JS values compared with <, so an empty labels array skips the loop
        // and topH stays at marginTop.
        for(; ScriptRuntime.cmp_LT(n, labelCount); n = OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) + 1.0D))
        {
            nLines = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "nlines", cx, _ctorScope);
            // nlines == -1, compared loosely so "-1" also matches, marks a label whose height is
            // "auto", or estimated when isBB is truthy.
            if(ScriptRuntime.toBoolean(ScriptRuntime.eq(nLines, OptRuntime.minusOneObj) ? Boolean.valueOf(true) : Boolean.valueOf(false)))
                oo = Boolean.valueOf(true);
            else
                oo = Boolean.valueOf(false);
            heightAuto = oo;
            Object titaniumUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Titanium"), "UI", cx, _ctorScope);
            Callable createFn = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createLabel", cx, _ctorScope);
            Scriptable thisObj = ScriptRuntime.lastStoredScriptable(cx);
            // Each label takes text, font and textColor from its entry, top from the running topH
            // and left from row.marginLeft.
            Object labelProps = ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "color", "top", "left"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "text", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "font", cx, _ctorScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "textColor", cx, _ctorScope), topH, ScriptRuntime.getObjectProp(row, "marginLeft", cx, _ctorScope)
            }, new int[5], cx, _ctorScope);
            label = OptRuntime.call1(createFn, thisObj, labelProps, cx, _ctorScope);
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isBB")))
            {
                ScriptRuntime.setObjectProp(label, "width", "auto", cx);
                if(!ScriptRuntime.toBoolean(heightAuto))
                {
                    // Fixed height = ((nLines - 1) * linespacing + 1) * fontSize + textmargin;
                    // nlines 2, linespacing 1.2, fontSize 16 and textmargin 4 give (1.2 + 1) * 16
                    // + 4 = 39.2.
                    Object heightValue = OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(row, "linespacing", cx, _ctorScope)));
                    heightValue = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(heightValue, OptRuntime.oneObj, cx)));
                    heightValue = OptRuntime.wrapDouble(ScriptRuntime.toNumber(heightValue) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "font", cx, _ctorScope), "fontSize", cx, _ctorScope)));
                    heightValue = ScriptRuntime.add(heightValue, ScriptRuntime.getObjectProp(row, "textmargin", cx, _ctorScope), cx);
                    ScriptRuntime.setObjectProp(label, "height", heightValue, cx);
                } else
                {
                    ScriptRuntime.setObjectProp(label, "height", "auto", cx);
                }
                // This test is truthiness, not the == true used above, so selectable 2 counts as
                // selectable here but as non-selectable there.
                Object rowSelectable = ScriptRuntime.getObjectProp(row, "selectable", cx, _ctorScope);
                if(!ScriptRuntime.toBoolean(rowSelectable))
                {
                    // On Android, a non-selectable row's label also gets right = row_margin_right.
                    Object isAndroid = ScriptRuntime.name(cx, _ctorScope, "isAndroid");
                    if(ScriptRuntime.toBoolean(isAndroid))
                    {
                        Object marginRight = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope);
                        marginRight = ScriptRuntime.getObjectProp(marginRight, "STYLE", cx, _ctorScope);
                        marginRight = ScriptRuntime.getObjectProp(marginRight, "row_margin_right", cx, _ctorScope);
                        ScriptRuntime.setObjectProp(label, "right", marginRight, cx);
                    }
                }
            } else
            {
                // Label width is the platform width minus both margins, for example 320 - 40 - 10
                // = 270.
                Object size = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Ti"), "Platform", cx, _ctorScope);
                size = ScriptRuntime.getObjectProp(size, "displayCaps", cx, _ctorScope);
                size = ScriptRuntime.getObjectProp(size, "platformWidth", cx, _ctorScope);
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(row, "marginLeft", cx, _ctorScope)));
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_margin_right", cx, _ctorScope)));
                ScriptRuntime.setObjectProp(label, "width", size, cx);
                if(ScriptRuntime.toBoolean(heightAuto))
                {
                    // 14 is used unless the created label carries a truthy font.fontSize.
                    fontSize = INT_14;
                    if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(label, "font", cx)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(label, "font", cx, _ctorScope), "fontSize", cx)))
                        fontSize = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(label, "font", cx, _ctorScope), "fontSize", cx, _ctorScope);
                    // Estimate the line count from text length, font size and label width
                    Callable ceilFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _ctorScope, "Math"), "ceil", cx, _ctorScope);
                    Scriptable mathObj = ScriptRuntime.lastStoredScriptable(cx);
                    // For example, 50 characters at size 14 across width 270 give 50 * 14 * 0.6 /
                    // 270 ≈ 1.56; ceil makes 2, and adding one makes nLines 3.
                    double estimatedLines = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(label, "text", cx, _ctorScope), "length", cx, _ctorScope));
                    estimatedLines *= ScriptRuntime.toNumber(fontSize);
                    estimatedLines *= ScriptRuntime.toNumber(DOUBLE_0_6);
                    estimatedLines /= ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(label, "width", cx, _ctorScope));
                    Object ceiled = OptRuntime.call1(ceilFn, mathObj, OptRuntime.wrapDouble(estimatedLines), cx, _ctorScope);
                    nLines = ScriptRuntime.add(ceiled, OptRuntime.oneObj, cx);
                }
                // Same formula as the fixed case, but the size comes from the entry's
                // font.fontSize rather than the estimate's size: nLines 3, linespacing 1.2,
                // fontSize 14 and textmargin 4 give (2.4 + 1) * 14 + 4 = 51.6.
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj));
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(row, "linespacing", cx, _ctorScope)));
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(size, OptRuntime.oneObj, cx)));
                size = OptRuntime.wrapDouble(ScriptRuntime.toNumber(size) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(row, "labels", cx, _ctorScope), n, cx, _ctorScope), "font", cx, _ctorScope), "fontSize", cx, _ctorScope)));
                size = ScriptRuntime.add(size, ScriptRuntime.getObjectProp(row, "textmargin", cx, _ctorScope), cx);
                ScriptRuntime.setObjectProp(label, "height", size, cx);
            }
            // Only the last label (n == labelCount - 1) is anchored to row.marginBottom.
            if(ScriptRuntime.eq(n, OptRuntime.wrapDouble(ScriptRuntime.toNumber(labelCount) - ScriptRuntime.toNumber(OptRuntime.oneObj))))
            {
                Object marginBottom = ScriptRuntime.getObjectProp(row, "marginBottom", cx, _ctorScope);
                ScriptRuntime.setObjectProp(label, "bottom", marginBottom, cx);
            }
            Callable addFn = ScriptRuntime.getPropFunctionAndThis(tabRow, "add", cx, _ctorScope);
            thisObj = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(addFn, thisObj, label, cx, _ctorScope);
            // topH advances by the label's height plus row_separator unless the label is "auto"
            // while isBB is falsy. Such labels leave topH unchanged, so the next label starts at
            // the same top. For example, top 5, height 39.2 and separator 2 give 46.2.
            if(!ScriptRuntime.toBoolean(heightAuto) || ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _ctorScope, "isBB")))
            {
                Object nextTop = ScriptRuntime.add(topH, ScriptRuntime.getObjectProp(label, "height", cx, _ctorScope), cx);
                nextTop = ScriptRuntime.add(nextTop, ScriptRuntime.getObjectProp(row, "row_separator", cx, _ctorScope), cx);
                topH = nextTop;
            }
        }

        // bottomH matters only when the descriptor has no truthy height and isBB is truthy.
        bottomH = ScriptRuntime.add(topH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "CC"), "UI", cx, _ctorScope), "STYLE", cx, _ctorScope), "row_margin_bottom", cx, _ctorScope), cx);
        Object rowHeight = ScriptRuntime.getObjectPropNoWarn(row, "height", cx);
        // A truthy row.height always wins. Otherwise the row is "auto" when isBB is falsy, or
        // bottomH when it is truthy, replacing the height set near the start.
        if(!ScriptRuntime.toBoolean(rowHeight))
        {
            Object isBB = ScriptRuntime.name(cx, _ctorScope, "isBB");
            if(!ScriptRuntime.toBoolean(isBB))
            {
                ScriptRuntime.setObjectProp(tabRow, "height", "auto", cx);
            } else
            {
                ScriptRuntime.setObjectProp(tabRow, "height", bottomH, cx);
            }
        } else
        {
            rowHeight = ScriptRuntime.getObjectProp(row, "height", cx, _ctorScope);
            ScriptRuntime.setObjectProp(tabRow, "height", rowHeight, cx);
        }
        // Returns the newly created row or the reused row.row.
        return tabRow;
    }

    private static Object runScript(gyro_ui_tablerow _thisfn, Context cx, Scriptable _ctorScope, Scriptable _scopeChain, Object args[])
    {
        // initScript sets up the script's top-level declarations in the scope before the body
        // runs.
        ScriptRuntime.initScript(_thisfn, _scopeChain, cx, _ctorScope, false);
        Object gyroUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _ctorScope, "Gyro"), "UI", cx, _ctorScope);
        // The row builder takes this script's scope as its parent, so its later global lookups see
        // the same Titanium, CC and flags.
        gyro_ui_tablerow createRowFn = new gyro_ui_tablerow(_ctorScope, cx, 1);
        createRowFn.outer = _thisfn;
        // The assigned function is also the script's result.
        return ScriptRuntime.setObjectProp(gyroUi, "createContentTableRow", createRowFn, cx);
    }

    static 
    {
        // Runs once at class load, before any call can read these constants.
        INT_2 = new Integer(2);
        INT_14 = new Integer(14);
        DOUBLE_0_6 = OptRuntime.wrapDouble(0.59999999999999998D);
    }
}
