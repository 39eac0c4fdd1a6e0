/*
 * Rhino script code for a Titanium app, where one class plays four roles picked by functionId: 0
 * is the top-level script, 1 the row factory, 2 an image updater and 3 a text updater. Running the
 * script stores a role-1 function at CC.UI.createFavoriteTableRow. Calling that function builds a
 * table row holding an icon view and a label. It then attaches role-2 and role-3 functions whose
 * parent scope is that call's activation, so they later reach the same logoView and label. Every
 * entry passes through call, which makes sure a Rhino top call exists and then dispatches on
 * functionId.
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

/**
 * Instances differ only in functionId, which is fixed at construction and selects both the body
 * run by call and the parameter metadata reported to Rhino.
 */
public class compass_factories_factoryFavoriteTableRow extends NativeFunction
    implements Script
{

    // Body of CC.UI.createFavoriteTableRow(_args, row)
    private static Object buildRow(compass_factories_factoryFavoriteTableRow self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation's parent is the scope given at construction, and Rhino binds the args to
        // _args and row using the names from getParamOrVarName. Entering it here is paired with
        // the exit in finally, so the context's activation stack unwinds even if a Titanium call
        // throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            // A row that is undefined, null or otherwise falsy is replaced by a fresh one built
            // from an empty literal. A row the caller passes in is reused, and the properties
            // below overwrite what it had.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "row")))
            {
                // lastStoredScriptable returns the this-object that getPropFunctionAndThis just
                // stored, here Titanium.UI. This works only because Java evaluates call arguments
                // left to right.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableViewRow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, activation), context, activation), context, activation, "row");
            }
            // Height comes from the static rowHeight (60), and the row is made non-focusable.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "height", rowHeight, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "focusable", Boolean.FALSE, context);
            // isIos and isBB are not parameters or locals, so they resolve through the scope chain
            // to names defined outside this function.
            if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isIos")))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "iPhone", context, activation), "TableViewCellSelectionStyle", context, activation), "NONE", context, activation), context);
            }
            // getObjectPropNoWarn reads isFavorite without a strict-mode warning when it is
            // absent, so a missing flag counts as false and gives the not-favorite icon.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "_args"), "isFavorite", context)))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "logo"), "/images/small_isNotFavorite.png", context, activation, "logo");
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "logo"), "/images/small_isFavorite.png", context, activation, "logo");
            }
            // On platforms that are neither iOS nor BB the icon is a plain View with the image as
            // backgroundImage. Otherwise it is an ImageView, and updateImage makes the same test
            // to choose which property to set. The centre x is row_text_margin_left / divisor: a
            // margin of 40 gives x = 20, and a string "40" gives the same because both sides go
            // through toNumber.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isIos")) && !ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB")))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "logoView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                    "backgroundImage", "center", "height", "width"
                }, new Object[] {
                    ScriptRuntime.name(context, activation, "logo"), ScriptRuntime.newObjectLiteral(new Object[] {
                        "x"
                    }, new Object[] {
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_text_margin_left", context, activation)) / ScriptRuntime.toNumber(divisor))
                    }, new int[] {
                        0
                    }, context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_icon_height", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_icon_width", context, activation)
                }, new int[] {
                    0, 0, 0, 0
                }, context, activation), context, activation), context, activation, "logoView");
            } else
            {
                // Same centre and icon size as the View branch, but the picture goes in the image
                // property.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "logoView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createImageView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                    "image", "center", "height", "width"
                }, new Object[] {
                    ScriptRuntime.name(context, activation, "logo"), ScriptRuntime.newObjectLiteral(new Object[] {
                        "x"
                    }, new Object[] {
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_text_margin_left", context, activation)) / ScriptRuntime.toNumber(divisor))
                    }, new int[] {
                        0
                    }, context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_icon_height", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "section_icon_width", context, activation)
                }, new int[] {
                    0, 0, 0, 0
                }, context, activation), context, activation), context, activation, "logoView");
                // Only BB gets an explicit left offset, taken from row_icon_left_BB on top of the
                // centre set above.
                if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB")))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "logoView"), "left", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_icon_left_BB", context, activation), context);
                }
            }
            // The label starts at row_text_margin_left, so with the icon centred at half that
            // margin, the icon sits in the gap to the left of the text. Width and height are
            // "auto", and the font and colour are read from CC.UI.STYLE at build time.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "color", "left", "right", "height", "width", "top", 
                "bottom"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "_args"), "text", context, activation), ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_subtext_size", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_subtext_weight", context, activation)
                }, new int[] {
                    0, 0
                }, context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_color", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_text_margin_left", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_margin_right", context, activation), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_margin_top", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "row_margin_bottom", context, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "label");
            // The icon is added before the label, which fixes their order among the row's
            // children.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "logoView"), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "label"), context, activation);
            Object rowObject = ScriptRuntime.name(context, activation, "row");
            // Each updater gets this call's activation as its parent scope. Every created row
            // therefore gets its own closures, bound to its own logoView and label. The enclosing
            // link is copied from the factory.
            compass_factories_factoryFavoriteTableRow updateImageFunction = new compass_factories_factoryFavoriteTableRow(activation, context, 2);
            updateImageFunction.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(rowObject, "updateImage", updateImageFunction, context);
            Object rowObjectForText = ScriptRuntime.name(context, activation, "row");
            compass_factories_factoryFavoriteTableRow updateTextFunction = new compass_factories_factoryFavoriteTableRow(activation, context, 3);
            updateTextFunction.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(rowObjectForText, "updateText", updateTextFunction, context);
            // The row is looked up again by name, so a row passed in by the caller is returned
            // after being modified.
            return ScriptRuntime.name(context, activation, "row");
        }
        finally
        {
            // Runs on both normal return and exception.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    // Body of row.updateImage(image)
    private static Object updateImage(compass_factories_factoryFavoriteTableRow self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent is the activation of the buildRow call that created this function, so
        // logoView below is that row's icon.
        Scriptable parent = self.getParentScope();
        // padArguments fills a missing argument with undefined, so updateImage() with no argument
        // clears the image rather than failing.
        Object image = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // isIos and isBB are read again at call time. The chosen property matches the view type
        // only while they hold the values they had when the row was built.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(context, parent, "isIos")) && !ScriptRuntime.toBoolean(ScriptRuntime.name(context, parent, "isBB")))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parent, "logoView"), "backgroundImage", image, context);
        } else
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parent, "logoView"), "image", image, context);
        }
        return Undefined.instance;
    }

    // Body of row.updateText(text)
    private static Object updateText(compass_factories_factoryFavoriteTableRow self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = self.getParentScope();
        // As with updateImage, a missing argument becomes undefined and is written as the label
        // text.
        Object text = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parent, "label"), "text", text, context);
        return Undefined.instance;
    }

    // Top-level script: registers CC.UI.createFavoriteTableRow
    private static Object runScript(compass_factories_factoryFavoriteTableRow self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares the scope for this script before its body reads or writes any names.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        Object obj = Undefined.instance;
        // CC and CC.UI must already exist in scope when the script runs, because the factory is
        // stored as a property of CC.UI.
        Object ccUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        // The factory is created with the script scope as its parent, so every activation it makes
        // resolves Titanium, CC, isIos and isBB there.
        compass_factories_factoryFavoriteTableRow createFunction = new compass_factories_factoryFavoriteTableRow(scope, context, 1);
        createFunction.enclosing = self;
        // The script's result is the value of the assignment, which is the factory function
        // itself.
        return ScriptRuntime.setObjectProp(ccUi, "createFavoriteTableRow", createFunction, context);
    }

    /**
     * Role 0, the top-level script, which main and exec run.
     */
    public compass_factories_factoryFavoriteTableRow()
    {
        functionId = 0;
    }

    /**
     * Any id other than 2 or 3 goes through init1, including 1, the only other id passed in.
     */
    public compass_factories_factoryFavoriteTableRow(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
        switch(i)
        {
        case 2: // '\002'
            init2(context, scriptable);
            break;

        case 3: // '\003'
            init3(context, scriptable);
            break;

        default:
            init1(context, scriptable);
            break;
        }
    }

    private final void init1(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init2(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init3(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Hands a role-0 instance to TiScriptRunner.main along with the command-line args.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_factories_factoryFavoriteTableRow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object aobj[])
    {
        // When no top call is active, doTopCall sets one up and calls back into this method, which
        // then passes the check and dispatches.
        if(!ScriptRuntime.hasTopCall(context))
        {
            return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, aobj);
        }
        // Ids 1 to 3 run the nested functions, and every other id runs the top-level script.
        switch(functionId)
        {
        case 1: // '\001'
            return buildRow(this, context, scriptable, thisObj, aobj);

        case 2: // '\002'
            return updateImage(this, context, scriptable, thisObj, aobj);

        case 3: // '\003'
            return updateText(this, context, scriptable, thisObj, aobj);

        default:
            return runScript(this, context, scriptable, thisObj, aobj);
        }
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        // The scope serves as both scope and this, with null args, which runScript does not read.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every role reports an empty function name to Rhino.
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Role 1 has 2 parameters (_args, row) plus 3 locals (logo, logoView, label), giving 5.
        // Each updater has only its single parameter.
        switch(functionId)
        {
        default:
            return 0;

        case 1: // '\001'
            return 5;

        case 2: // '\002'
            return 1;

        case 3: // '\003'
            return 1;
        }
    }

    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1: // '\001'
            // Only _args and row are parameters; the remaining three slots counted above are
            // locals.
            return 2;

        case 2: // '\002'
            return 1;

        case 3: // '\003'
            return 1;
        }
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // No parameter or variable of any role is declared const.
        return false;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // Roles 2 and 3 return their single name for every index. Role 1 falls through to the
        // index lookup below, and other roles have no names.
        switch(functionId)
        {
        case 2: // '\002'
            return "image";

        case 3: // '\003'
            return "text";

        case 1: // '\001'
            break;

        default:
            return null;
        }
        // For role 1, indices 1 to 4 name row, logo, logoView and label, while index 0 and any
        // out-of-range index fall back to _args. For example, i = 3 gives logoView and i = 0 gives
        // _args.
        switch(i)
        {
        case 1: // '\001'
            return "row";

        case 2: // '\002'
            return "logo";

        case 3: // '\003'
            return "logoView";

        case 4: // '\004'
            return "label";
        }
        return "_args";
    }

    /**
     * The function object that created this one: the script for the factory, and the script again,
     * copied from the factory, for each updater.
     */
    private compass_factories_factoryFavoriteTableRow enclosing;
    private Object regexps[];
    /**
     * Selects the role; the constructors set it and nothing reassigns it afterwards.
     */
    private int functionId;
    /**
     * Row height written to every built row.
     */
    private static Integer rowHeight = new Integer(60);
    /**
     * Halves row_text_margin_left to place the icon's centre x.
     */
    private static Integer divisor = new Integer(2);

}
