/*
 * Runs as a Rhino script that makes sure the shared CC and CC.Data objects exist and then sets
 * CC.Data.Tag to an object of eight functions that read and write tag rows through a dataManager
 * found in the script's scope. One class plays every role: the id field picks which body call()
 * runs, with 0 for the top-level script and 1 to 8 for the tag functions. script() builds the
 * eight function instances, and each is bound by its constructor to the scope the script ran in.
 * Each function resolves dataManager, its db and CC.Data.Tools from that bound scope, not from the
 * caller's scope. None of the shown SQL deletes rows; removal sets deleted=1.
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

public class compass_data_dataTag extends NativeFunction implements Script
{

    /**
     * Set by script() on each of the eight function instances to the instance whose script()
     * created it.
     */
    private compass_data_dataTag owner;
    private Object[] regExps;
    /**
     * Selects the behaviour of call(), the arity reported to Rhino and the parameter names: 0 is
     * the top-level script, 1 getTags, 2 getTag, 3 createTag, 4 editTag, 5 deleteTag, 6
     * getObjectTags, 7 addTagToObject, 8 removeTagFromObject.
     */
    private int id;

    /**
     * Top-level body, reached from call() when id is 0 (for example through exec). Returns the
     * value of the final property assignment, which is the new Tag object.
     */
    private static Object script(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // initScript prepares the scope for this script before any statement runs. The two
        // assignments after it reuse an existing CC or CC.Data instead of replacing it, so members
        // that other scripts already put there survive whichever script loads first.
        ScriptRuntime.initScript(owner, thisObj, cx, scope, false);

        // CC = (typeof CC == "undefined") ? {} : CC
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"), ScriptRuntime.toBoolean(((!(ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined"))) ? Boolean.FALSE : Boolean.TRUE)) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC"), cx, scope, "CC");

        // CC.Data = (typeof CC.Data == "undefined") ? {} : CC.Data
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", ScriptRuntime.toBoolean(((!(ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined"))) ? Boolean.FALSE : Boolean.TRUE)) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), cx);
        // Read back after the assignment so data is the same CC.Data object whether it already
        // existed or was just created.
        Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);

        // Index i of names pairs with index i of functions in the object literal, and the
        // constructor id used for functions[i] is i + 1. Changing one ordering without the others
        // would attach a name to the wrong SQL.
        Object[] names = new Object[]{"getTags", "getTag", "createTag", "editTag", "deleteTag", "getObjectTags", "addTagToObject", "removeTagFromObject"};

        // In the literal built from these arrays, the all-zero int array marks every entry as a
        // plain value property rather than a getter or setter.
        Object[] functions = new Object[8];

        // The constructor binds the new function to scope, which is later returned by
        // getParentScope() when the function looks up dataManager and CC.
        compass_data_dataTag getTagsFunction = new compass_data_dataTag(scope, cx, 1);

        getTagsFunction.owner = owner;
        functions[0] = getTagsFunction;
        compass_data_dataTag getTagFunction = new compass_data_dataTag(scope, cx, 2);

        getTagFunction.owner = owner;
        functions[1] = getTagFunction;
        compass_data_dataTag createTagFunction = new compass_data_dataTag(scope, cx, 3);

        createTagFunction.owner = owner;
        functions[2] = createTagFunction;
        compass_data_dataTag editTagFunction = new compass_data_dataTag(scope, cx, 4);

        editTagFunction.owner = owner;
        functions[3] = editTagFunction;
        compass_data_dataTag deleteTagFunction = new compass_data_dataTag(scope, cx, 5);

        deleteTagFunction.owner = owner;
        functions[4] = deleteTagFunction;
        compass_data_dataTag getObjectTagsFunction = new compass_data_dataTag(scope, cx, 6);

        getObjectTagsFunction.owner = owner;
        functions[5] = getObjectTagsFunction;
        compass_data_dataTag addTagToObjectFunction = new compass_data_dataTag(scope, cx, 7);

        addTagToObjectFunction.owner = owner;
        functions[6] = addTagToObjectFunction;
        compass_data_dataTag removeTagFromObjectFunction = new compass_data_dataTag(scope, cx, 8);

        removeTagFromObjectFunction.owner = owner;
        functions[7] = removeTagFromObjectFunction;

        // CC.Data.Tag = { getTags: ..., getTag: ..., ... }
        return ScriptRuntime.setObjectProp(data, "Tag", ScriptRuntime.newObjectLiteral(names, functions, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx);
    }

    /**
     * Returns what dataManager.selectList gives for all tags not marked deleted, sorted by name,
     * with an empty parameter array since the query has no placeholders.
     */
    private static Object getTags(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Uses the scope this function was created in, not the scope argument of the current call.
        Scriptable s = owner.getParentScope();

        // getPropFunctionAndThis stores dataManager as the receiver, and lastStoredScriptable,
        // evaluated next in Java's left-to-right argument order, reads it back. selectList
        // therefore runs with dataManager as this. The same pattern recurs in every function
        // below.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "dataManager"), "selectList", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.ID, t.name FROM Tags t WHERE deleted=0 ORDER BY t.name", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx, s);
    }

    private static Object getTag(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        // Missing arguments are padded with undefined. For example, getTag() with no arguments
        // gives params of length 1 and binds undefined to the placeholder.
        Object[] params = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object tagID = params[0];

        // Returns one row via dataManager.selectOne. This query has no deleted filter, so a tag
        // that deleteTag marked deleted is still returned by ID.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "dataManager"), "selectOne", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.ID, t.name FROM Tags t  WHERE t.ID = ? ORDER BY t.name", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[]{tagID}, null, 0, cx, s), cx, s);
    }

    /**
     * Inserts a tag with the given name and returns the new row's ID.
     */
    private static Object createTag(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object name = params[0];

        // call2 passes the SQL and name as two separate arguments to db.execute, rather than the
        // array that selectList and selectOne take.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "INSERT INTO Tags (name, lastUpdate) VALUES (?, date('now'))", name, cx, s);

        // Must be read after the INSERT above, since lastInsertRowId reflects the most recent
        // insert on db; reading it before would give an earlier row's ID.
        return ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "lastInsertRowId", cx, s);
    }

    /**
     * Renames a tag. The JavaScript arguments are (tagID, name), but the placeholders take name
     * first, so the values are passed as name, tagID. Returns undefined.
     */
    private static Object editTag(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
        Object tagID = params[0];
        Object name = params[1];

        // callN is used because db.execute receives three arguments here: the SQL, then one value
        // per placeholder in order.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"UPDATE Tags SET name=?, lastUpdate=date('now') WHERE id=?", name, tagID}, cx, s);

        return Undefined.instance;
    }

    /**
     * Marks a tag as deleted and then marks every TagObjects link to that tag as deleted, so
     * getObjectTags no longer lists it for any object. Returns undefined.
     */
    private static Object deleteTag(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object tagID = params[0];

        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "UPDATE Tags SET deleted=1, lastUpdate=date('now') WHERE id=?", tagID, cx, s);

        // Runs as a separate statement after the tag update. If it fails, the tag stays marked
        // deleted while its links stay live.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "UPDATE TagObjects SET deleted=1, lastUpdate=date('now') WHERE tagID=?", tagID, cx, s);

        return Undefined.instance;
    }

    /**
     * Lists the non-deleted tags linked to one object. The object is identified by its class,
     * which is turned into an ID, and by its own ID.
     */
    private static Object getObjectTags(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
        Object objectClass = params[0];
        Object objectID = params[1];
        Object objectClassID = null;

        // The class-to-ID mapping is left entirely to CC.Data.Tools.getObjectClassID, which must
        // already exist in the bound scope when this runs.
        objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "CC"), "Data", cx, s), "Tools", cx, s), "getObjectClassID", cx, s), ScriptRuntime.lastStoredScriptable(cx), objectClass, cx, s);

        // The placeholder order is objectID, then objectClassID, matching the WHERE clause. Only
        // the link's deleted flag is checked.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "dataManager"), "selectList", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.ID, t.name FROM TagObjects tob INNER JOIN Tags t ON tob.tagID = t.ID WHERE tob.objectID=? AND tob.objectClassID=? AND tob.deleted=0 ORDER BY t.name", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(new Object[]{objectID, objectClassID}, null, 0, cx, s), cx, s);
    }

    /**
     * Links a tag to an object by inserting a TagObjects row. Returns undefined whether or not a
     * row was inserted.
     */
    private static Object addTagToObject(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
        Object objectClass = params[0];
        Object objectID = params[1];
        Object tagID = params[2];
        Object objectClassID = null;

        objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "CC"), "Data", cx, s), "Tools", cx, s), "getObjectClassID", cx, s), ScriptRuntime.lastStoredScriptable(cx), objectClass, cx, s);

        // only link the tag when the object class is known (-1 < objectClassID)
        if (ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, objectClassID))
        {
            // Runs only when objectClassID compares greater than -1. For example, a lookup result
            // of -1 skips the insert, and 0 or 3 proceed. Nothing checks for an existing link, so
            // two identical calls insert two rows.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"INSERT INTO TagObjects (objectID, objectClassID, tagID, lastUpdate) VALUES (?, ?, ?, date('now'))", objectID, objectClassID, tagID}, cx, s);

        }
        return Undefined.instance;
    }

    /**
     * Marks every live or deleted link matching the object and tag as deleted. Returns undefined.
     */
    private static Object removeTagFromObject(compass_data_dataTag owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = owner.getParentScope();
        Object[] params = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
        Object objectClass = params[0];
        Object objectID = params[1];
        Object tagID = params[2];
        Object objectClassID = null;

        objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "CC"), "Data", cx, s), "Tools", cx, s), "getObjectClassID", cx, s), ScriptRuntime.lastStoredScriptable(cx), objectClass, cx, s);

        // Unlike addTagToObject, this has no objectClassID guard, so the UPDATE runs with whatever
        // the lookup returned and affects only rows whose objectClassID equals that value.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "dataManager"), "db", cx, s), "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"UPDATE TagObjects SET deleted=1, lastUpdate=date('now') WHERE objectID=? AND objectClassID=? AND tagID=?", objectID, objectClassID, tagID}, cx, s);

        return Undefined.instance;
    }

    /**
     * Builds the id 0 instance used by main. It does not call initScriptFunction, so it has no
     * bound parent scope of its own.
     */
    public compass_data_dataTag()
    {
        this.id = 0;
    }

    /**
     * Used by script() with ids 1 to 8. Every branch calls initScriptFunction with the given
     * scope, which becomes this function's parent scope.
     */
    public compass_data_dataTag(Scriptable scope, Context cx, int id)
    {
        this.id = id;

        switch (id)
        {
            case 2:
                initGetTag(cx, scope);
                break;
            case 3:
                initCreateTag(cx, scope);
                break;
            case 4:
                initEditTag(cx, scope);
                break;
            case 5:
                initDeleteTag(cx, scope);
                break;
            case 6:
                initGetObjectTags(cx, scope);
                break;
            case 7:
                initAddTagToObject(cx, scope);
                break;
            case 8:
                initRemoveTagFromObject(cx, scope);
                break;
            case 1:
                initGetTags(cx, scope);
                break;
            // Any other id, including 0, gets the same initialisation as getTags.
            default:
                initGetTags(cx, scope);
        }
        return;
    }

    private final void initGetTags(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGetTag(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCreateTag(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initEditTag(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initDeleteTag(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGetObjectTags(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initAddTagToObject(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initRemoveTagFromObject(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands an id 0 instance to TiScriptRunner, so running it executes the top-level script body.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_data_dataTag(), args);
    }

    /**
     * Rhino's entry point for every instance. It dispatches on id, and id 0 or any unlisted id
     * falls to script().
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result = null;

        // When no top-level call is active, doTopCall sets one up and calls back into this method,
        // which then takes the switch branch.
        if (!ScriptRuntime.hasTopCall(cx))
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else
            switch (id)
            {
                case 2:
                    result = getTag(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = createTag(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = editTag(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = deleteTag(this, cx, scope, thisObj, args);
                    break;
                case 6:
                    result = getObjectTags(this, cx, scope, thisObj, args);
                    break;
                case 7:
                    result = addTagToObject(this, cx, scope, thisObj, args);
                    break;
                case 8:
                    result = removeTagFromObject(this, cx, scope, thisObj, args);
                    break;
                case 1:
                    result = getTags(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = script(this, cx, scope, thisObj, args);
            }

        return result;
    }

    /**
     * Running the instance as a script calls it with the scope also used as this and with null
     * arguments. This is safe here because script() never reads args.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * 0 is the default language version in Rhino's Context.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Every id reports an empty name, so all eight tag functions and the script appear anonymous
     * to Rhino.
     */
    @Override
    public String getFunctionName()
    {
        switch (id)
        {
            default:
                return "";
        }

    }

    /**
     * Declared arity per id, the same as the number of padded arguments each function reads. For
     * example, addTagToObject (7) reads 3.
     */
    @Override
    public int getParamCount()
    {
        switch (id)
        {
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 2;
            case 7:
                return 3;
            case 8:
                return 3;
            case 1:
                return 0;
            default:
                return 0;
        }

    }

    /**
     * Parameters plus locals. For example, createTag (3) is 1 parameter plus lastInsertRowId,
     * giving 2. getObjectTags (6) is 2 parameters plus objectClassID, giving 3.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (id)
        {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
                return 4;
            case 1:
                return 0;
            default:
                return 0;
        }

    }

    /**
     * Names follow slot order: parameters first, then locals. Index 0 falls to each inner default,
     * so for id 7, indexes 0 to 3 map to objectClass, objectID, tagID and objectClassID. For id 4,
     * index 0 is tagID and index 1 is name.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch (id)
        {
            case 2:
                return "tagID";
            case 3:
                switch (index)
                {
                    case 1:
                        return "lastInsertRowId";
                    default:
                        return "name";
                }
            case 4:
                switch (index)
                {
                    case 1:
                        return "name";
                    default:
                        return "tagID";
                }
            case 5:
                return "tagID";
            case 6:
                switch (index)
                {
                    case 1:
                        return "objectID";
                    case 2:
                        return "objectClassID";
                    default:
                        return "objectClass";
                }
            case 7:
                switch (index)
                {
                    case 1:
                        return "objectID";
                    case 2:
                        return "tagID";
                    case 3:
                        return "objectClassID";
                    default:
                        return "objectClass";
                }
            case 8:
                switch (index)
                {
                    case 1:
                        return "objectID";
                    case 2:
                        return "tagID";
                    case 3:
                        return "objectClassID";
                    default:
                        return "objectClass";
                }
            case 1:
                return null;
        }
        return null;
    }

    /**
     * Every inner switch is empty and falls through to the shared return, so no parameter or local
     * of any id is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (id)
        {
            case 3:
                switch (index)
                {
                }
            case 4:
                switch (index)
                {
                }
            case 6:
                switch (index)
                {
                }
            case 7:
                switch (index)
                {
                }
            case 8:
                switch (index)
                {
                }
            case 1:
            case 2:
            case 5:
            default:
                return false;
        }

    }
}
