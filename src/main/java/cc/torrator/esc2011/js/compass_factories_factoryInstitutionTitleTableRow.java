/*
 * Run as a script, this code stores a second instance of its class, with id 1, on CC.UI as
 * createInstitutionTitleTableRow; calling that instance builds a styled content table row for one
 * institution. The id chosen at construction decides which body call runs and what the parameter
 * getters report, so one class acts as both the installing script (id 0) and the installed
 * function (id 1). The row builder does no layout itself: it fills an options object from
 * CC.UI.STYLE and hands it to Gyro.UI.createContentTableRow. The script must have run before
 * anything can call CC.UI.createInstitutionTitleTableRow.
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

public class compass_factories_factoryInstitutionTitleTableRow
    extends NativeFunction implements Script
{

    /**
     * Takes (theRow, title), and missing arguments are padded with undefined, so a call with only
     * a row leaves title undefined. Global names resolve through the parent scope captured when
     * the function object was created, not through the caller's scope.
     */
    private static Object createInstitutionTitleTableRow(compass_factories_factoryInstitutionTitleTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = function.getParentScope();
        Object[] actualArgs = args;
        if (actualArgs.length < 2)
             actualArgs = ScriptRuntime.padArguments(actualArgs, 2);
        Object theRow = actualArgs[0];
        Object title = actualArgs[1];
        Object undefinedValue = Undefined.instance;
        // theRow.style is replaced by the shared CC.UI.STYLE first because every style value read
        // below goes through theRow.style. Without this step those reads would use whatever style
        // the caller attached, or throw if the row had none.
        ScriptRuntime.setObjectProp(theRow, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "CC"), "UI", context, s), "STYLE", context, s), context);
        Object logo = "/images/small_exhibitor.png";
        Boolean bigLogo = Boolean.FALSE;
        // Any truthy logo selects a file under /images/ExhibitorLogos/ and marks it big; for
        // example, logo "a.png" gives "/images/ExhibitorLogos/a.png". A missing logo, an empty
        // string or 0 keeps the small default image.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(theRow, "logo", context)))
        {
            logo = ScriptRuntime.add("/images/ExhibitorLogos/", ScriptRuntime.getObjectProp(theRow, "logo", context, s));
            bigLogo = Boolean.TRUE;
        }
        // Returns whatever createContentTableRow returns. The row key carries the title argument,
        // not theRow. The single label shows theRow.name with nlines -1. Both marginTop and
        // marginBottom take style.row_margin_top, and selectable is always false.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, s, "Gyro"), "UI", context, s), "createContentTableRow", context, s), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "row", "logo", "bigLogo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable" }, new Object[] { title, logo, bigLogo, OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "nlines", "text", "font", "textColor" }, new Object[] { OptRuntime.minusOneObj, ScriptRuntime.getObjectProp(theRow, "name", context, s), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, 
        new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_pagetitle_size", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_pagetitle_weight", context, s) }, new int[] {
            0, 0
        }, context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_color", context, s)
    }, new int[] {
        0, 0, 0, 0
    }, context, s)
}, null, 0, context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_margin_top", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_margin_top", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_text_margin_left", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "linespacing", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "constant_textmargin", context, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(theRow, "style", context, s), "row_separator", context, s), Boolean.FALSE
    }, new int[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    }, context, s), context, s);
}

/**
 * Script body: it creates the id-1 function bound to the current scope, stores it on CC.UI and
 * returns the assigned value. CC.UI must already exist, or the property access throws.
 */
private static Object runScript(compass_factories_factoryInstitutionTitleTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
{
    ScriptRuntime.initScript(function, thisObj, context, scope, false);
    Object undefinedValue = Undefined.instance;
    Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
    compass_factories_factoryInstitutionTitleTableRow rowFactory = new compass_factories_factoryInstitutionTitleTableRow(scope, context, 1);
    rowFactory.enclosing = function;
    return ScriptRuntime.setObjectProp(ui, "createInstitutionTitleTableRow", rowFactory, context);
}


/**
 * The no-argument form gives id 0, the script body, and is the form main uses.
 */
public compass_factories_factoryInstitutionTitleTableRow()
{
    id = 0;
}

/**
 * functionId selects the body that call runs. initScriptFunction attaches the object to scope,
 * which becomes the parent scope for its later name lookups.
 */
public compass_factories_factoryInstitutionTitleTableRow(Scriptable scope, Context context, int functionId)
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
    TiScriptRunner.main(new compass_factories_factoryInstitutionTitleTableRow(), args);
}

// Id 0 runs the script body, id 1 the row factory function.
public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
{
    // Without an active top-level call, Rhino's doTopCall sets one up and calls back into this
    // method, so the switch runs inside a top call.
    if (!ScriptRuntime.hasTopCall(context))
        return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    switch (id)
    {
    // Any id other than 1 runs the script body.
    default:
        return runScript(this, context, scope, thisObj, args);

    case 1:
        return createInstitutionTitleTableRow(this, context, scope, thisObj, args);
    }
}

public final Object exec(Context context, Scriptable scope)
{
    // Passes the scope as this and null as args; the script body never reads args.
    return call(context, scope, scope, null);
}

public String getFunctionName()
{
    // The name is empty for every id.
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

/**
 * For id 1 there are 4 slots, named by getParamOrVarName; the first 2 are the parameters.
 */
public int getParamAndVarCount()
{
    switch (id)
    {
    default:
        return 0;

    case 1:
        return 4;
    }
}

public int getParamCount()
{
    switch (id)
    {
    default:
        return 0;

    case 1:
        return 2;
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
 * Only indices 1 to 3 have their own names; index 0 and any other index fall back to "_args".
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
            return "row";

        case 2:
            return "logo";

        case 3:
            return "bigLogo";
        }
    }
}

/**
 * Decides which body call runs and what each metadata getter returns.
 */
private int id;
private Object reserved[];
private compass_factories_factoryInstitutionTitleTableRow enclosing;
}
