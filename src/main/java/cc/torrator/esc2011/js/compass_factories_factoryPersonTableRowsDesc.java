/*
 * Installs CC.UI.createPersonTableRowsDesc, which turns an array of person objects into an array
 * of row descriptors. Each descriptor merges one person with a create function
 * (CC.UI.createPersonTableRow) and a shared click handler. The click handler fires a Titanium
 * loadScreen event that opens the person screen with the conference and person IDs. As in the row
 * factory class, superIndex chooses the role (0 script body, 1 factory, 2 click handler), and call
 * routes to it. The click handler keeps the factory call's activation as its parent scope and
 * resolves conferenceID through it.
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

public class compass_factories_factoryPersonTableRowsDesc
    extends NativeFunction
    implements Script
{
    private compass_factories_factoryPersonTableRowsDesc parent;

    // 0: script body, 1: createPersonTableRowsDesc, 2: person row click handler
    private int superIndex;

    private Object[] resultArray;

    /**
     * Body of createPersonTableRowsDesc(persons). It creates one click handler, then loops over
     * persons and returns the filled rowsDesc array. An empty persons array returns an empty
     * array, while a missing persons fails when its length is read.
     */
    private static java.lang.Object createRowsDesc(compass_factories_factoryPersonTableRowsDesc fn,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn,
                fn.getParentScope(), args);
        Object[] SL = ScriptRuntime.emptyArgs;
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Scriptable clickBinding = ScriptRuntime.bind(cx, activation, "personRowClick");
            // A single handler instance is shared by every descriptor in this call. Its parent
            // scope is this activation, so names it looks up fall through to the scopes enclosing
            // this factory.
            compass_factories_factoryPersonTableRowsDesc personRowClick =
                    new compass_factories_factoryPersonTableRowsDesc(activation, cx, 2);
            personRowClick.parent = fn.parent;
            ScriptRuntime.setName(clickBinding, personRowClick, cx, activation, "personRowClick");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rowsDesc"),
                    OptRuntime.newArrayLiteral(SL, null, 0, cx, activation), cx,
                    activation, "rowsDesc");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),
                    OptRuntime.zeroObj, cx, activation, "i");
            // persons.length is read once before the loop, so n stays fixed for the whole pass.
            // For example, 3 persons give i = 0, 1, 2 and three descriptors.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime
                    .getObjectProp(ScriptRuntime.name(cx, activation, "persons"), "length",
                            cx, activation), cx, activation, "n");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime
                    .name(cx, activation, "n")))
            {
                // Gyro.merge(persons[i], {create, click}) produces the descriptor.
                // CC.UI.createPersonTableRow is read on every pass, so the other script must have
                // installed it first; otherwise create is undefined.
                ScriptRuntime.setName(
                        ScriptRuntime.bind(cx, activation, "rowDesc"),
                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(
                                cx, activation, "Gyro"), "merge", cx, activation),
                                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
                                        .getObjectElem(ScriptRuntime.name(cx, activation,
                                                "persons"), ScriptRuntime.name(cx,
                                                activation, "i"), cx, activation),
                                ScriptRuntime.newObjectLiteral(new Object[] { "create", "click" },
                                        new Object[] {
                                                ScriptRuntime.getObjectProp(ScriptRuntime
                                                        .getObjectProp(ScriptRuntime.name(cx,
                                                                activation, "CC"), "UI", cx,
                                                                activation), "createPersonTableRow",
                                                        cx, activation),
                                                ScriptRuntime.name(cx, activation,
                                                        "personRowClick") }, new int[] { 0, 0 },
                                        cx, activation), cx, activation),
                        cx, activation, "rowDesc");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        activation, "rowsDesc"), "push", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,
                                activation, "rowDesc"), cx, activation);
                // Updates the variable i through its scope binding, so the loop condition reads
                // the new value on the next pass.
                ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
            }
            return ScriptRuntime.name(cx, activation, "rowsDesc");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Click handler: fires Titanium.App "loadScreen" with screenName "person" and params
     * {conferenceID, personID: rowDesc.ID}, then returns undefined. conferenceID is resolved by
     * name from the parent scope chain; if no enclosing scope defines it, a ReferenceError is
     * raised when a row is clicked.
     */
    private static java.lang.Object openPersonScreen(compass_factories_factoryPersonTableRowsDesc fn,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fn.getParentScope();
        // A missing argument is padded to undefined, so reading ID from it raises a TypeError
        // rather than an index error.
        Object rowDesc = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
                : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx,
                        parentScope), "fireEvent", cx, parentScope), ScriptRuntime
                .lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(
                new Object[] { "screenName", "params" }, new Object[] {
                        "person",
                        ScriptRuntime.newObjectLiteral(
                                new Object[] { "conferenceID", "personID" },
                                new Object[] {
                                        ScriptRuntime.name(cx, parentScope, "conferenceID"),
                                        ScriptRuntime.getObjectProp(rowDesc, "ID", cx,
                                                parentScope) }, new int[] { 0, 0 }, cx,
                                parentScope) }, new int[] { 0, 0 }, cx, parentScope),
                cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Script body: it publishes the factory as CC.UI.createPersonTableRowsDesc and returns that
     * function as the script result. CC.UI must exist beforehand.
     */
    private static java.lang.Object runScript(compass_factories_factoryPersonTableRowsDesc fn,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        result = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI",
                cx, scope);
        Object rowsDescFactory = new compass_factories_factoryPersonTableRowsDesc(scope, cx, 1);
        ((compass_factories_factoryPersonTableRowsDesc) rowsDescFactory).parent = fn;
        result = ScriptRuntime.setObjectProp(result, "createPersonTableRowsDesc", rowsDescFactory, cx);
        return result;
    }

    public compass_factories_factoryPersonTableRowsDesc()
    {
        superIndex = 0;
    }

    /**
     * Both branches call the same initialiser, which attaches the function to the given scope; id
     * 1 makes the factory and id 2 the click handler.
     */
    public compass_factories_factoryPersonTableRowsDesc(Scriptable scope, Context cx, int id)
    {
        superIndex = id;
        switch(id)
        {
        case 2:
        {
            initWithArg(cx, scope);
            break;
        }
        default:
        {
            initDefault(cx, scope);
            break;
        }
        }
    }

    private void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private void initWithArg(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_factories_factoryPersonTableRowsDesc(), args);
    }

    /**
     * The first call on a context without a top-level call in progress goes through doTopCall,
     * which calls back in; superIndex then selects the factory, the click handler or, for any
     * other value, the script body.
     */
    @Override
    public final java.lang.Object call(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch(superIndex)
        {
        case 1:
        {
            return createRowsDesc(this, cx, scope, thisObj, args);
        }
        case 2:
        {
            return openPersonScreen(this, cx, scope, thisObj, args);
        }
        default:
        {
            return runScript(this, cx, scope, thisObj, args);
        }
        }
    }

    @Override
    public final java.lang.Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        switch(superIndex)
        {
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Six slots for the factory (persons, personRowClick, rowsDesc, rowDesc, i, n) and one for the
     * handler (rowDesc); these must match getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(superIndex)
        {
        case 1:
            return 6;
        case 2:
            return 1;
        }
        return 0;
    }

    @Override
    public int getParamCount()
    {
        switch(superIndex)
        {
        case 1:
            return 1;
        case 2:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(superIndex)
        {
        case 1:
        {
            switch(index)
            {
            }
            return false;
        }
        }
        return false;
    }

    /**
     * Index 0 and any unlisted index give persons, the only factory parameter; indexes 1 to 5 are
     * local variables. The click handler has the single name rowDesc, and the script body returns
     * null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(superIndex)
        {
        case 1:
        {
            switch(index)
            {
            case 1:
                return "personRowClick";
            case 2:
                return "rowsDesc";
            case 3:
                return "rowDesc";
            case 4:
                return "i";
            case 5:
                return "n";
            }
            return "persons";
        }
        case 2:
        {
            return "rowDesc";
        }
        }
        return null;
    }
}
