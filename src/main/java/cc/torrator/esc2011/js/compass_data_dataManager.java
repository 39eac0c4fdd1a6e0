/*
 * Defines a JavaScript module, run through Rhino, that makes sure the global objects CC and
 * CC.Data exist and installs a CC.Data.DataManager constructor with seven prototype methods
 * wrapping a Titanium database. Running it as a script (functionId 0) does the installing. Each
 * installed function is another instance of this same class with its own functionId, and call
 * routes each invocation to the matching static method. The constructor stores databaseName and
 * sets db to null; init replaces db with an opened database. The query methods and close all read
 * this.db, so init must run on an object before any of them.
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
 * A single class plays both roles: a Script whose exec runs the top-level setup, and a
 * NativeFunction whose behaviour is picked by functionId, so one instance stands for each
 * JavaScript function in the module.
 */
public class compass_data_dataManager extends NativeFunction implements Script {

    private compass_data_dataManager owner;
    private Object[] regexps;
    // Selects which compiled JavaScript function this instance represents (0 = top-level script)
    private int functionId;

    /**
     * Runs the module body in a fixed order: CC must exist before CC.Data is touched, and
     * DataManager must be stored on CC.Data before its prototype can be read and given methods.
     * Ids 1 to 8 are handed out here, matching the cases in call.
     */
    private static Object runScript(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
        Object ccValue = Undefined.instance;

        // The binding is looked up before CC is evaluated, so setName can create the global when
        // it is missing and overwrite it when it is present.
        Scriptable ccBinding = ScriptRuntime.bind(cx, scope, "CC");
        // typeof is used instead of reading CC directly, so a global that was never declared
        // yields "undefined" rather than a reference error. An existing CC is reassigned to
        // itself, which keeps properties set by other modules; only a missing one is replaced by a
        // fresh empty object.
        Boolean ccUndefined = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE);
        ccValue = ccUndefined.booleanValue() ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC");
        ScriptRuntime.setName(ccBinding, ccValue, cx, scope, "CC");
        // The same keep-or-create rule is applied to CC.Data; the no-warning lookup lets a missing
        // property read as undefined.
        Boolean dataUndefined = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE);
        Object dataValue = dataUndefined.booleanValue() ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", dataValue, cx);
        Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        // Id 1 has no case of its own in the constructor's switch and falls through to its default
        // branch. Through call it then becomes dataManagerConstructor when JavaScript invokes or
        // constructs it.
        compass_data_dataManager constructorFunction = new compass_data_dataManager(scope, cx, 1);
        constructorFunction.owner = owner;
        ScriptRuntime.setObjectProp(data, "DataManager", constructorFunction, cx);
        // The prototype is read back through CC.Data.DataManager each time, so the methods land on
        // whatever object that path resolves to when each assignment runs.
        Object prototypeForInit = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager initFunction = new compass_data_dataManager(scope, cx, 2);
        initFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForInit, "init", initFunction, cx);
        Object prototypeForClose = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager closeFunction = new compass_data_dataManager(scope, cx, 3);
        closeFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForClose, "close", closeFunction, cx);
        Object prototypeForInitConference = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager initConferenceFunction = new compass_data_dataManager(scope, cx, 4);
        initConferenceFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForInitConference, "initConference", initConferenceFunction, cx);
        Object prototypeForDataAvailable = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager dataAvailableFunction = new compass_data_dataManager(scope, cx, 5);
        dataAvailableFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForDataAvailable, "isConferenceDataAvailable", dataAvailableFunction, cx);
        Object prototypeForDataVersion = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager dataVersionFunction = new compass_data_dataManager(scope, cx, 6);
        dataVersionFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForDataVersion, "conferenceDataVersion", dataVersionFunction, cx);
        Object prototypeForSelectList = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager selectListFunction = new compass_data_dataManager(scope, cx, 7);
        selectListFunction.owner = owner;
        ScriptRuntime.setObjectProp(prototypeForSelectList, "selectList", selectListFunction, cx);
        Object prototypeForSelectOne = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope), "DataManager", cx, scope), "prototype", cx, scope);
        compass_data_dataManager selectOneFunction = new compass_data_dataManager(scope, cx, 8);
        selectOneFunction.owner = owner;
        // The value of this final assignment, the selectOne function, is returned as the script's
        // result.
        Object result = ScriptRuntime.setObjectProp(prototypeForSelectOne, "selectOne", selectOneFunction, cx);
        return result;
    }

    /**
     * With new, thisObj is the fresh object. Padding turns a missing argument into undefined, so
     * new DataManager() stores databaseName as undefined and does not throw. db starts as null
     * until init opens it.
     */
    private static Object dataManagerConstructor(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        owner.getParentScope();
        Object databaseName;
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        databaseName = args[0];
        ScriptRuntime.setObjectProp((Object) thisObj, "databaseName", databaseName, cx);
        ScriptRuntime.setObjectProp((Object) thisObj, "db", (Object) null, cx);
        return Undefined.instance;
    }

    /**
     * Names such as Titanium and CC are resolved in the function's parent scope, which
     * initScriptFunction set when the instance was built. The caller's scope is not used.
     */
    private static Object init(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        // Titanium.Database.open is called with Titanium.Database as its this, taken from
        // lastStoredScriptable, and with the stored databaseName. Its result replaces db.
        ScriptRuntime.setObjectProp((Object) thisObj, "db", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "databaseName", cx), cx, parentScope), cx);
        // The log line is written only when open returned a truthy value.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "db", cx))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Database open", cx, parentScope);
        }
        // CC.Data.createDatabase runs with CC.Data as its this whatever open returned, so it runs
        // even when db is falsy.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "createDatabase", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Reads this.db and calls its close method, so it needs init to have stored a database there
     * first.
     */
    private static Object close(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "db", cx), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * INSERT OR IGNORE has SQLite skip a row that would break a constraint instead of raising an
     * error, so a conflicting insert does nothing. A missing argument is padded to undefined and
     * bound as the parameter.
     */
    private static Object initConference(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object conferenceID;
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        conferenceID = args[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "INSERT OR IGNORE INTO Conferences (ID) VALUES (?)", conferenceID, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Returns a Boolean. It is false when no Conferences row matches the ID, false when the row's
     * lastUpdate comes back as null or undefined, and true otherwise. For example, a row whose
     * lastUpdate is 5 gives true. The result is logged and the result set is closed before
     * returning.
     */
    private static Object isConferenceDataAvailable(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object conferenceID;
        Object dataAvailable;
        Object rs;
        Object lastUpdate;
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        conferenceID = args[0];
        dataAvailable = Undefined.instance;
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT lastUpdate FROM Conferences WHERE id = ?", conferenceID, cx, parentScope);
        // null marks the case as still undecided: a valid first row needs its lastUpdate checked,
        // while no row settles the answer as false at once.
        Boolean available = ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)) ? null : Boolean.FALSE;
        if (available == null) {
            lastUpdate = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "lastUpdate", cx, parentScope);
            available = (lastUpdate == null || lastUpdate == Undefined.instance) ? Boolean.FALSE : Boolean.TRUE;
        }
        dataAvailable = available;
        // The string is joined with the Boolean in the JavaScript way, giving text such as
        // "isConferenceDataAvailable: false".
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("isConferenceDataAvailable: ", dataAvailable), cx, parentScope);
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        return dataAvailable;
    }

    /**
     * Returns the lastUpdate field of the first matching row, or undefined when no row matches.
     * The result set is closed on both paths before returning.
     */
    private static Object conferenceDataVersion(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object conferenceID;
        Object rs;
        Object lastUpdate;
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        conferenceID = args[0];
        rs = Undefined.instance;
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT lastUpdate FROM Conferences WHERE id = ?", conferenceID, cx, parentScope);
        lastUpdate = Undefined.instance;
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            lastUpdate = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "lastUpdate", cx, parentScope);
        }
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        return lastUpdate;
    }

    /**
     * Runs sql with its parameters and turns every row into a plain object keyed by column name,
     * returning them as an array in result-set order. With no rows, or when execute returns a
     * falsy value, the result is an empty array.
     */
    private static Object selectList(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object sql;
        Object vararg;
        Object rs;
        Object rows;
        Object i;
        Object rowData;
        Object fieldCount;
        if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
        sql = args[0];
        vararg = args[1];
        rs = Undefined.instance;
        // When the global isBB is falsy, vararg is passed to execute as one second argument, as
        // given.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))) {
            rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), sql, vararg, cx, parentScope);
        } else {
            // Otherwise execute is called through apply with [sql].concat(vararg), which spreads
            // an array into separate arguments. For example, vararg [3, "x"] gives execute(sql, 3,
            // "x"), while a non-array vararg is appended as a single element.
            rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), "apply", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), thisObj, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.newArrayLiteral(new Object[]{sql}, null, 0, cx, parentScope), "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), vararg, cx, parentScope), cx, parentScope);
        }
        rows = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // A falsy rs skips the loop and the close call, and the still-empty rows array is
        // returned.
        if (ScriptRuntime.toBoolean(rs)) {
            // fieldCount is called as a method unless the global isAndroid is truthy, in which
            // case it is read as a property. Either way it is fetched once, before the rows are
            // walked.
            fieldCount = !ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isAndroid")) ? OptRuntime.callProp0(rs, "fieldCount", cx, parentScope) : ScriptRuntime.getObjectProp(rs, "fieldCount", cx, parentScope);
            while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
                i = OptRuntime.zeroObj;
                rowData = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope);
                // i is a boxed JavaScript number compared numerically. With fieldCount 2 and
                // columns ID and name, a row becomes {ID: ..., name: ...}. If two columns share a
                // name, the later one overwrites the earlier one.
                while (ScriptRuntime.cmp_LT(i, fieldCount)) {
                    ScriptRuntime.setObjectElem(rowData, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), i, cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "field", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), i, cx, parentScope), cx);
                    i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
                }
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowData, cx, parentScope);
                // next moves the cursor forward, and the outer loop stops once isValidRow reports
                // no row.
                OptRuntime.callProp0(rs, "next", cx, parentScope);
            }
            OptRuntime.callProp0(rs, "close", cx, parentScope);
            return rows;
        }
        return rows;
    }

    /**
     * Runs the query the same way as selectList but maps only the first row. It returns an empty
     * object when there is no row or when execute returns a falsy value.
     */
    private static Object selectOne(compass_data_dataManager owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object sql;
        Object vararg;
        Object rs;
        Object i;
        Object fieldCount;
        Object rowData;
        if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
        sql = args[0];
        vararg = args[1];
        rs = Undefined.instance;
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isBB"))) {
            rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), sql, vararg, cx, parentScope);
        } else {
            rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "db", cx), "execute", cx, parentScope), "apply", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), thisObj, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.newArrayLiteral(new Object[]{sql}, null, 0, cx, parentScope), "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), vararg, cx, parentScope), cx, parentScope);
        }
        // rowData is created before the rs check, so every path returns an object and never
        // undefined.
        i = OptRuntime.zeroObj;
        rowData = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope);
        if (ScriptRuntime.toBoolean(rs)) {
            fieldCount = !ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "isAndroid")) ? OptRuntime.callProp0(rs, "fieldCount", cx, parentScope) : ScriptRuntime.getObjectProp(rs, "fieldCount", cx, parentScope);
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
                while (ScriptRuntime.cmp_LT(i, fieldCount)) {
                    ScriptRuntime.setObjectElem(rowData, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), i, cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "field", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), i, cx, parentScope), cx);
                    i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
                }
            }
            // The result set is closed even when no row was valid, but only when rs was truthy.
            OptRuntime.callProp0(rs, "close", cx, parentScope);
        }
        return rowData;
    }

    /**
     * Builds the top-level script instance used by main. It skips initScriptFunction; runScript's
     * initScript call sets up the script in its scope instead.
     */
    public compass_data_dataManager() {
        super();
        functionId = 0;
    }

    /**
     * initScriptFunction sets the new function's parent scope and prototype from scope, which is
     * what later lets each method find globals through getParentScope. Any id outside 2 to 8,
     * including 1, takes the default branch.
     */
    public compass_data_dataManager(Scriptable scope, Context cx, int id) {
        super();
        functionId = id;
        switch (id) {
            case 2: initInitFunction(cx, scope); break;
            case 3: initCloseFunction(cx, scope); break;
            case 4: initInitConferenceFunction(cx, scope); break;
            case 5: initDataAvailableFunction(cx, scope); break;
            case 6: initDataVersionFunction(cx, scope); break;
            case 7: initSelectListFunction(cx, scope); break;
            case 8: initSelectOneFunction(cx, scope); break;
            default: initConstructorFunction(cx, scope); break;
        }
    }

    private final void initConstructorFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initInitFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initCloseFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initInitConferenceFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initDataAvailableFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initDataVersionFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initSelectListFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    private final void initSelectOneFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh top-level script instance, and the command-line arguments, to TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_data_dataManager(), args);
    }

    /**
     * A call made outside any active top-level call is first re-entered through doTopCall, which
     * sets one up and then reaches this method again. Id 0 and any unmatched id run the module
     * script.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
        case 1: return dataManagerConstructor(this, cx, scope, thisObj, args);
        case 2: return init(this, cx, scope, thisObj, args);
        case 3: return close(this, cx, scope, thisObj, args);
        case 4: return initConference(this, cx, scope, thisObj, args);
        case 5: return isConferenceDataAvailable(this, cx, scope, thisObj, args);
        case 6: return conferenceDataVersion(this, cx, scope, thisObj, args);
        case 7: return selectList(this, cx, scope, thisObj, args);
        case 8: return selectOne(this, cx, scope, thisObj, args);
        default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with the scope as both scope and this. The null args array is never read on
     * the runScript path.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * Every id falls to the default branch, so each function reports an empty name.
     */
    @Override
    public String getFunctionName() {
        switch(functionId) {
        default: return "";
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts parameters plus local variables, one entry for each name that getParamOrVarName gives
     * back. For example, selectList has 2 parameters (sql, vararg) and 5 locals, giving 7.
     */
    @Override
    public int getParamAndVarCount() {
        switch(functionId) {
        case 1: return 1;
        case 2: return 0;
        case 3: return 0;
        case 4: return 1;
        case 5: return 4;
        case 6: return 3;
        case 7: return 7;
        case 8: return 6;
        default: return 0;
        }
    }

    /**
     * Counts only declared parameters: 2 for selectList and selectOne, 1 for the constructor and
     * the three conference methods, 0 for the rest.
     */
    @Override
    public int getParamCount() {
        switch(functionId) {
        case 1: return 1;
        case 2: return 0;
        case 3: return 0;
        case 4: return 1;
        case 5: return 1;
        case 6: return 1;
        case 7: return 2;
        case 8: return 2;
        default: return 0;
        }
    }

    /**
     * Every index of every id yields false, so no parameter or variable is treated as constant.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch(functionId) {
        case 5:
            switch(index) {
            default: return false;
            }
        case 6:
            switch(index) {
            default: return false;
            }
        case 7:
            switch(index) {
            default: return false;
            }
        case 8:
            switch(index) {
            default: return false;
            }
        }
        return false;
    }

    /**
     * Index 0 falls to each inner default and gives the first parameter's name. For ids 1 and 4
     * the single name is returned whatever the index; ids 2 and 3 have no parameters or locals and
     * return null.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch(functionId) {
        case 1: return "databaseName";
        case 2: return null;
        case 3: return null;
        case 4: return "conferenceID";
        case 5:
            switch(index) {
            case 1: return "dataAvailable";
            case 2: return "rs";
            case 3: return "lastUpdate";
            default: return "conferenceID";
            }
        case 6:
            switch(index) {
            case 1: return "rs";
            case 2: return "lastUpdate";
            default: return "conferenceID";
            }
        case 7:
            switch(index) {
            case 1: return "vararg";
            case 2: return "rs";
            case 3: return "rows";
            case 4: return "i";
            case 5: return "rowData";
            case 6: return "fieldCount";
            default: return "sql";
            }
        case 8:
            switch(index) {
            case 1: return "vararg";
            case 2: return "rs";
            case 3: return "rowData";
            case 4: return "i";
            case 5: return "fieldCount";
            default: return "sql";
            }
        }
        return null;
    }
}
