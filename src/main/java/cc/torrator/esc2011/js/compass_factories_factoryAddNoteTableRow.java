/*
 * Defines a JavaScript function object that, when run as a script, installs a factory at
 * CC.UI.createAddNoteTableRow; when that factory is called, it builds a Titanium table row holding
 * an "Add a new note" label, an Add button and a multi-line text area. One class serves both
 * roles, and the functionId field picks the body: id 1 builds the row and any other id runs the
 * setup. call first makes sure a Rhino top-level call is active, then dispatches on functionId.
 * Styling is read from the global CC.UI.STYLE object on each call, and the flags isIos, isBB and
 * isAndroid, resolved by name in the scope, adjust selection style, sizes and autocorrect.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryAddNoteTableRow extends NativeFunction
    implements Script
{
    /**
     * Boxed numeric layout values placed into the JavaScript object literals below; they are
     * static, so every row built shares the same instances.
     */
    private static Integer FIVE = new Integer(5);
    private static Integer FOURTEEN = new Integer(14);
    private static Integer TWENTY = new Integer(20);
    private static Integer FIFTY = new Integer(50);
    private static Integer FORTY = new Integer(40);
    private static Integer THIRTY = new Integer(30);
    private static Integer SEVENTY_FIVE = new Integer(75);
    private static Integer TWO = new Integer(2);
    private static Integer FORTY_FIVE = new Integer(45);
    /**
     * Set to the setup function that created this factory instance.
     */
    private compass_factories_factoryAddNoteTableRow enclosing;
    private Object[] captured;
    /**
     * Selects which body call runs and which parameter metadata the getters report: 0 for the
     * setup script, 1 for the row factory.
     */
    private int functionId;
    /**
     * Body of CC.UI.createAddNoteTableRow(_args, row). It takes the row from the second argument
     * and creates an empty TableViewRow only if that value is falsy, so a caller can pass an
     * existing row to be filled. It then adds the label, the button and the text area as children,
     * in that order. It also stores the button and text area on the row as properties, then
     * returns the row.
     */
    private static Object createNoteRow(compass_factories_factoryAddNoteTableRow function, Context cx,
        Scriptable variableObject, Scriptable thisObj, Object[] args)
    {
        // Titanium, CC and the platform flags are resolved against the function's parent scope,
        // not the caller's.
        Scriptable scope = function.getParentScope();
        Object row;
        Object nameLabel;
        Object addButton;
        Object addTextArea;
        // Pads missing arguments with undefined so args[1] can always be read; a call with zero or
        // one argument takes the create-new-row path.
        if (args.length < 2)
            args = ScriptRuntime.padArguments(args, 2);
        row = args[1];
        // Create a fresh table row when none was passed in
        if (!ScriptRuntime.toBoolean(row))
        {
            Object titaniumUi =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)
            ;
            Callable createRow = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createTableViewRow", cx, scope)
            ;
            // lastStoredScriptable returns the this object saved by the getPropFunctionAndThis
            // call just before it, so the two calls must stay adjacent; here that object is
            // Titanium.UI, and the new row gets an empty property object.
            row = OptRuntime.call1
                (createRow, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral
                (ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope);
        }
        {
            Object style =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope)
            ;
            style =
                ScriptRuntime.getObjectProp(style, "STYLE", cx, scope)
            ;
            Object sectionBgColor =
                ScriptRuntime.getObjectProp(style, "section_bgcolor", cx, scope)
            ;
            // The row background uses section_bgcolor, the same style value the Add button later
            // uses for its text color.
            ScriptRuntime.setObjectProp(row, "backgroundColor", sectionBgColor, cx);
        }
        // Height starts as "auto" and is overwritten with a computed sum only when isBB is truthy.
        ScriptRuntime.setObjectProp(row, "height", "auto", cx);
        // The iPhone selection-style constant is read only when isIos is truthy, so other
        // platforms never touch Titanium.UI.iPhone.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isIos")))
        {
            Object selectionStyle =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)
            ;
            selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "iPhone", cx, scope);
            selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "TableViewCellSelectionStyle", cx, scope);
            selectionStyle = ScriptRuntime.getObjectProp(selectionStyle, "NONE", cx, scope);
            ScriptRuntime.setObjectProp(row, "selectionStyle", selectionStyle, cx);
        }
        {
            Object titaniumUi =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)
            ;
            Callable createLabel = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createLabel", cx, scope)
            ;
            Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(cx);
            // CC.UI.STYLE is looked up again for each property rather than held in a variable, so
            // every read sees the style object's current contents.
            Object style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object titleSize = ScriptRuntime.getObjectProp(style, "row_title_size", cx, scope);
            style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object titleWeight = ScriptRuntime.getObjectProp(style, "row_title_weight", cx, scope);
            Scriptable font = ScriptRuntime.newObjectLiteral
                (new Object[] { "fontSize", "fontWeight"}, new Object[] { titleSize, titleWeight}, new int[] { 0, 0}, cx, scope);
            style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object sectionColor =
                ScriptRuntime.getObjectProp(style, "section_color", cx, scope)
            ;
            style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object marginLeft =
                ScriptRuntime.getObjectProp(style, "row_text_margin_left", cx, scope)
            ;
            // Label sits 5 from the top at the row_text_margin_left offset, sized to its content,
            // using the row title font size and weight and section_color.
            Scriptable labelProps = ScriptRuntime.newObjectLiteral
                (new Object[] { "text", "font", "color", "top", "left", "height", "width"}, new Object[] { "Add a new note", font, sectionColor, FIVE, marginLeft, "auto", "auto"}, new int[] { 0, 0, 0, 0, 0, 0, 0}, cx, scope);
            // Calls createLabel with the Titanium.UI object captured right after the function
            // lookup as its this.
            nameLabel = OptRuntime.call1(createLabel, createLabelThis, labelProps, cx, scope);
        }
        {
            Callable add =
                ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope)
            ;
            Scriptable addThis =
                ScriptRuntime.lastStoredScriptable(cx)
            ;
            OptRuntime.call1
                (add, addThis, nameLabel, cx, scope)
            ;
        }
        {
            Object titaniumUi =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)
            ;
            Callable createButton = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createButton", cx, scope)
            ;
            Scriptable createButtonThis = ScriptRuntime.lastStoredScriptable(cx);
            // Button font is fixed at size 14 bold rather than taken from the style object.
            Scriptable font = ScriptRuntime.newObjectLiteral
                (new Object[] { "fontSize", "fontWeight"}, new Object[] { FOURTEEN, "bold"}, new int[] { 0, 0}, cx, scope);
            Object style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object sectionBgColor =
                ScriptRuntime.getObjectProp(style, "section_bgcolor", cx, scope)
            ;
            // Button sits 5 from the top and right edges, 20 high and 50 wide, with the name
            // "addButton".
            Scriptable buttonProps = ScriptRuntime.newObjectLiteral
                (new Object[] { "title", "font", "color", "top", "right", "height", "width", "name"}, new Object[] { "Add", font, sectionBgColor, FIVE, FIVE, TWENTY, FIFTY, "addButton"}, new int[] { 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope);
            addButton = OptRuntime.call1(createButton, createButtonThis, buttonProps, cx, scope);
        }
        // On BlackBerry the button grows from 20 to 40 high.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isBB")))
        {
            ScriptRuntime.setObjectProp(addButton, "height", FORTY, cx);
        }
        {
            Callable add =
                ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope)
            ;
            Scriptable addThis =
                ScriptRuntime.lastStoredScriptable(cx)
            ;
            OptRuntime.call1
                (add, addThis, addButton, cx, scope)
            ;
        }
        // Exposes the button on the row so code holding only the row can reach it.
        ScriptRuntime.setObjectProp(row, "addButton", addButton, cx);
        {
            Object titaniumUi =
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope)
            ;
            Callable createTextArea = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createTextArea", cx, scope)
            ;
            Scriptable createTextAreaThis = ScriptRuntime.lastStoredScriptable(cx);
            Object style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object marginLeft =
                ScriptRuntime.getObjectProp(style, "row_text_margin_left", cx, scope)
            ;
            style = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
            style = ScriptRuntime.getObjectProp(style, "STYLE", cx, scope);
            Object marginBottom =
                ScriptRuntime.getObjectProp(style, "row_margin_bottom", cx, scope)
            ;
            Scriptable font = ScriptRuntime.newObjectLiteral
                (new Object[] { "fontSize"}, new Object[] { FOURTEEN}, new int[] { 0}, cx, scope);
            // Walks Titanium.UI.INPUT_BORDERSTYLE_ROUNDED one property at a time.
            Object borderStyle = ScriptRuntime.name(cx, scope, "Titanium");
            borderStyle = ScriptRuntime.getObjectProp(borderStyle, "UI", cx, scope);
            borderStyle = ScriptRuntime.getObjectProp(borderStyle, "INPUT_BORDERSTYLE_ROUNDED", cx, scope);
            Object autocorrect;
            // Android gets autocorrect false; elsewhere the literal still carries an autocorrect
            // key, set to null.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid")))
            {
                autocorrect = Boolean.FALSE;
            }
            else
            {
                autocorrect = null;
            }
            // Text area spans from row_text_margin_left to 5 from the right, starts 30 from the
            // top with row_margin_bottom below, and is 75 high, with a white background, a 2-wide
            // #bbb border with radius 5, and suppressReturn false.
            Scriptable textAreaProps = ScriptRuntime.newObjectLiteral
                (new Object[] { "left", "top", "right", "bottom", "height", "font", "backgroundColor", "borderStyle", "borderWidth", "borderColor", "borderRadius", "suppressReturn", "autocorrect"}, new Object[] { marginLeft, THIRTY, FIVE, marginBottom, SEVENTY_FIVE, font, "#fff", borderStyle, TWO, "#bbb", FIVE, Boolean.FALSE, autocorrect}, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope);
            addTextArea = OptRuntime.call1(createTextArea, createTextAreaThis, textAreaProps, cx, scope);
        }
        // On BlackBerry the top moves from 30 to 45, which equals the button's top of 5 plus its
        // BlackBerry height of 40.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isBB")))
        {
            ScriptRuntime.setObjectProp(addTextArea, "top", FORTY_FIVE, cx);
        }
        {
            Callable add =
                ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope)
            ;
            Scriptable addThis =
                ScriptRuntime.lastStoredScriptable(cx)
            ;
            OptRuntime.call1
                (add, addThis, addTextArea, cx, scope)
            ;
        }
        // Exposes the text area on the row, as with the button.
        ScriptRuntime.setObjectProp(row, "addTextArea", addTextArea, cx);
        // On BlackBerry the row height is computed from the text area's layout
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isBB")))
        {
            // ScriptRuntime.add applies JavaScript + rules: when top, height and bottom are all
            // numbers, the row height is their sum, e.g. 45 + 75 + a row_margin_bottom of 10 gives
            // 130; if any of them is a string, the result is a concatenated string instead.
            Object top =
                ScriptRuntime.getObjectProp(addTextArea, "top", cx, scope)
            ;
            Object height =
                ScriptRuntime.getObjectProp(addTextArea, "height", cx, scope)
            ;
            Object total =
                ScriptRuntime.add(top, height, cx)
            ;
            Object bottom =
                ScriptRuntime.getObjectProp(addTextArea, "bottom", cx, scope)
            ;
            total =
                ScriptRuntime.add(total, bottom, cx)
            ;
            ScriptRuntime.setObjectProp(row, "height", total, cx);
        }
        // Returns the same row object the caller passed in, or the newly created one.
        return row;
    }
    /**
     * Setup body, run when the class executes as a script. It initializes top-level declarations
     * in the scope and reads CC.UI, which must already exist. It then builds a second instance
     * with functionId 1 bound to the same scope and assigns it to CC.UI.createAddNoteTableRow. Its
     * result is the value returned by setObjectProp.
     */
    private static Object initScript(compass_factories_factoryAddNoteTableRow function,
        Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        Object ccUi =
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope)
        ;
        cc.torrator.esc2011.js.compass_factories_factoryAddNoteTableRow rowFactory = 
            new cc.torrator.esc2011.js.compass_factories_factoryAddNoteTableRow(scope, cx, 1)
        ;
        // Links the factory back to the setup function that built it.
        rowFactory.enclosing = function;
        return ScriptRuntime.setObjectProp(ccUi, "createAddNoteTableRow", rowFactory, cx);
    }
    /**
     * Used by main; functionId 0 makes call run the setup body, and no parent scope is set here.
     */
    public compass_factories_factoryAddNoteTableRow()
    {
        functionId = 0;
    }
    /**
     * Used for the factory instance; initScriptFunction binds it to the given scope, which
     * createNoteRow later reads as its parent scope.
     */
    public compass_factories_factoryAddNoteTableRow(Scriptable scope_g, Context cx, int functionId)
    {
        this.functionId = functionId;
        initialize(cx, scope_g);
    }
    private final void initialize(Context cx, Scriptable scope_g)
    {
        initScriptFunction(cx, scope_g);
    }
    /**
     * Hands a setup instance and the command-line arguments to the Titanium script runner.
     */
    public static void main(String [] args)
    {
        TiScriptRunner.main
            (new cc.torrator.esc2011.js.compass_factories_factoryAddNoteTableRow(), args)
        ;
    }
    /**
     * If no top-level call is active, doTopCall sets one up and calls back into this method, which
     * then reaches the switch. Any functionId other than 1, including 0, runs the setup body.
     */
    @Override
    public final Object call(Context cx, Scriptable variableObject, Scriptable s, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall
                (this, cx, variableObject, s, args)
            ;
        }
        else switch (functionId)
        {
            case 1:
                return createNoteRow
                    (this, cx, variableObject, s, args)
                ;
            default:
                return initScript
                    (this, cx, variableObject, s, args)
                ;
        }
    }
    /**
     * Running as a script passes the scope as both variable object and this, with null arguments,
     * which the setup body never reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable s)
    {
        return call
            (cx, s, s, null)
        ;
    }
    @Override
    public String getFunctionName()
    {
        // Reports an empty name for every functionId.
        switch (functionId)
        {
            default:
                return "";
        }
    }
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }
    /**
     * For the factory, 5 is its 2 parameters (_args, row) plus its 3 locals (nameLabel, addButton,
     * addTextArea).
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId)
        {
            case 0:
                return 0;
            case 1:
                return 5;
            default:
                return 0;
        }
    }
    @Override
    public int getParamCount()
    {
        // The factory declares two parameters, _args and row; the setup body declares none.
        switch (functionId)
        {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable is reported as const for any id or index.
        switch (functionId)
        {
            case 0:
                switch (index)
                {
                    default:
                        return false;
                }
            case 1:
                switch (index)
                {
                    default:
                        return false;
                }
            default:
                return false;
        }
    }
    /**
     * Index order matches getParamAndVarCount: parameters first, then locals. Out-of-range indexes
     * for the factory fall back to "_args", and every other id returns null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch (functionId)
        {
            case 0:
                return null;
            case 1:
                switch (index)
                {
                    case 0:
                        return "_args";
                    case 1:
                        return "row";
                    case 2:
                        return "nameLabel";
                    case 3:
                        return "addButton";
                    case 4:
                        return "addTextArea";
                    default:
                        return "_args";
                }
            default:
                return null;
        }
    }
}
