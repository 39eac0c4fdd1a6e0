/*
 * Sets up CC.Data.Now on the shared JavaScript global CC, holding two query functions that list a
 * conference's presentations or sessions happening now or soon, filtered by favourite status. One
 * Rhino NativeFunction class plays three roles chosen by functionId: 0 runs the top-level script,
 * 1 is getNowPresentations and 2 is getNowSessions. Running the script, through exec or main,
 * creates the two function instances with the script's scope as their parent. Each later call
 * finds CC.Data.Tools and dataManager in that scope. Queries bind parameters by position, so the
 * SQL text and the argument array must stay in the same order.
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

public class compass_data_dataNow extends NativeFunction
    implements Script
{
    /**
     * Body for functionId 0; it reads neither thisObj nor args, which is why exec may pass null
     * args.
     */
    private static Object runScript(compass_data_dataNow fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        // CC is replaced only when typeof CC is "undefined", so an existing CC that is null or
        // otherwise falsy is kept as it is.
        Object result = Undefined.instance;
        // CC = CC || {}
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CC"),
              ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope) : ScriptRuntime.name(cx, scope, "CC")
              , cx, scope, "CC");
        // CC.Data = CC.Data || {}
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data",
              ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined") ? Boolean.FALSE : Boolean.TRUE)
              ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)
              : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope)
              , cx);
        // CC.Data is read back after the assignment, so data is the object actually stored,
        // whether it already existed or was just created.
        Object data = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        // CC.Data.Now = { getNowPresentations, getNowSessions }
        compass_data_dataNow presentations = new compass_data_dataNow(scope, cx, 1);
        presentations.parentFunction = fn;
        compass_data_dataNow sessions = new compass_data_dataNow(scope, cx, 2);
        sessions.parentFunction = fn;
        // The getter/setter flags 0,0 make both entries plain properties; the value returned, the
        // new Now object, becomes the script's result.
        return ScriptRuntime.setObjectProp(data, "Now",
              ScriptRuntime.newObjectLiteral(new Object[] { "getNowPresentations", "getNowSessions" },
              new Object[] { presentations, sessions }, new int[] { 0, 0 }, cx, scope), cx);
    }

    /**
     * Arguments are (conferenceID, isFavorite, running); it returns whatever
     * dataManager.selectList returns for the built SQL.
     */
    private static Object presentationsQuery(compass_data_dataNow fn, Context cx, Scriptable scope, Scriptable thisObj,
          Object[] args)
    {
        Scriptable p = fn.getParentScope();
        // Missing arguments are padded with undefined, so a call with only a conferenceID reads
        // isFavorite and running as falsy and takes the non-favourite and upcoming branches.
        Object[] var = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
        Object conferenceID = var[0];
        Object isFavorite = var[1];
        Object running = var[2];
        Object result = Undefined.instance;
        // Calls CC.Data.Tools.getObjectClassID("presentation"); lastStoredScriptable supplies the
        // Tools object that getPropFunctionAndThis just stored as the call's this.
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, p, "CC"), "Data", cx, p), "Tools", cx, p), "getObjectClassID", cx, p), ScriptRuntime.lastStoredScriptable(cx), "presentation", cx, p);
        // In the false branch, items with no FavoriteObjects row have f.isFavorite NULL, so the
        // NOT(...) test yields NULL rather than true; the IS NULL clause keeps those unrated
        // items.
        String queryFavorite = ScriptRuntime.toBoolean(isFavorite) ? " AND (f.isFavorite = 1 OR f.recommendation > 0.8)" : " AND (NOT (f.isFavorite = 1 OR f.recommendation > 0.8) OR (f.isFavorite IS NULL))";
        // running: currently in progress; otherwise starting within the next 30 minutes
        String queryRunning = ScriptRuntime.toBoolean(running) ? " AND d.date = strftime('%d/%m/%Y',?, 'localtime') AND time(p.startTime) <= time(?, 'localtime') AND time(p.endTime) >= time(?, 'localtime')" : " AND d.date = strftime('%d/%m/%Y',?, 'localtime') AND time(p.startTime) >= time(?, 'localtime') AND time(p.startTime) <= time(?, 'localtime', '+30 minutes')";
        // Appended in order: base select, favourite filter, time filter, poster exclusion,
        // ordering. Presentations whose session is missing have s.name NULL, and NOT LIKE then
        // yields NULL, so they are excluded too. d.date only matches if stored as dd/mm/yyyy.
        Object query = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add("SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, pl.name as placeName FROM Presentations p LEFT JOIN FavoriteObjects f ON (f.objectID = p.ID AND f.objectClassID = ?) LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places pl ON s.placeID = pl.ID WHERE p.conferenceID = ?", queryFavorite, cx), queryRunning, cx), " AND s.name NOT LIKE '%Poster%'", cx), " ORDER BY p.startTime, p.endTime;", cx);
        // Parameter order follows the placeholders: objectClassID for the favourites join,
        // conferenceID for the WHERE, then three "now" values for the time filter. For example, at
        // 10:00 with running false, a talk starting 10:20 today is returned and one starting 10:45
        // is not.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, p, "dataManager"), "selectList", cx, p), ScriptRuntime.lastStoredScriptable(cx), query, OptRuntime.newArrayLiteral(new Object[] { objectClassID, conferenceID, "now", "now", "now" }, null, 0, cx, p), cx, p);
    }

    /**
     * Same contract and parameter binding as presentationsQuery, but it uses the "session" class
     * ID, filters on the session's own times and has no poster exclusion.
     */
    private static Object sessionsQuery(compass_data_dataNow fn, Context cx, Scriptable scope, Scriptable thisObj,
          Object[] args)
    {
        // Names are looked up in the parent scope set at construction, not in the caller's scope.
        Scriptable p = fn.getParentScope();
        Object[] var = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
        Object conferenceID = var[0];
        Object isFavorite = var[1];
        Object running = var[2];
        Object result = Undefined.instance;
        Object objectClassID = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, p, "CC"), "Data", cx, p), "Tools", cx, p), "getObjectClassID", cx, p), ScriptRuntime.lastStoredScriptable(cx), "session", cx, p);
        String queryFavorite = ScriptRuntime.toBoolean(isFavorite) ? " AND (f.isFavorite = 1 OR f.recommendation > 0.8)" : " AND (NOT (f.isFavorite = 1 OR f.recommendation > 0.8) OR (f.isFavorite IS NULL))";
        // running: currently in progress; otherwise starting within the next 30 minutes
        String queryRunning = ScriptRuntime.toBoolean(running) ? " AND d.date = strftime('%d/%m/%Y',?, 'localtime') AND time(s.startTime) <= time(?, 'localtime') AND time(s.endTime) >= time(?, 'localtime')" : " AND d.date = strftime('%d/%m/%Y',?, 'localtime') AND time(s.startTime) >= time(?, 'localtime') AND time(s.startTime) <= time(?, 'localtime', '+30 minutes')";
        Object query = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add("SELECT s.ID, s.name, s.subtitle, s.startTime, s.endTime, p.name AS placeName FROM Sessions s LEFT JOIN FavoriteObjects f ON (f.objectID = s.ID AND f.objectClassID = ?) LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ?", queryFavorite, cx), queryRunning, cx), " ORDER BY s.startTime, s.endTime;", cx);
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, p, "dataManager"), "selectList", cx, p), ScriptRuntime.lastStoredScriptable(cx), query, OptRuntime.newArrayLiteral(new Object[] { objectClassID, conferenceID, "now", "now", "now" }, null, 0, cx, p), cx, p);
    }


    /**
     * Runs the top-level script (functionId 0) through TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new compass_data_dataNow(), args);
    }

    /**
     * The no-argument form is the top-level script and has no parent scope until exec or call
     * supplies one.
     */
    public compass_data_dataNow()
    {
        functionId = 0;
    }

    /**
     * Id 1 goes through the default branch; both init paths call initScriptFunction with the given
     * scope as parent.
     */
    public compass_data_dataNow(Scriptable scope, Context cx, int functionId)
    {
        this.functionId = functionId;
        switch (functionId) {
          default:
            init1(cx, scope);
            break;
          case 2:
            init2(cx, scope);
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

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                             Object[] args)
    {
        // Without an active top call, doTopCall sets one up and re-enters call, so the dispatch
        // below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // functionId 0 and any unknown id fall through to runScript.
        switch (functionId) {
          default:
           return runScript(this, cx, scope, thisObj, args);
          case 1:
            return presentationsQuery(this,cx,scope,thisObj,args);
          case 2:
            return sessionsQuery(this,cx,scope,thisObj,args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope also used as this.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id gets the empty name.
        switch (functionId) {
        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
	return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // The counts match the name tables below: indices 0 to 11 for presentations and 0 to 10
        // for sessions.
        switch (functionId) {
	  case 1: return 12;
	  case 2: return 11;
	}
        return 0;
    }

    @Override
    public int getParamCount()
    {
      switch (functionId) {
        case 1: return 3;
        case 2: return 3;
        default: return 0;
      }
    }

    /**
     * No parameter or variable of either function is declared const, so every index yields false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId) {

          case 2:
            switch (index) {
            }
            break;
          case 1:
            switch (index) {
            }
            break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Index 0, and any index not listed, maps to conferenceID. Presentations has an extra
        // queryNoPoster at 10, which moves query to 11.
        switch (functionId) {
          default:
            return null;
          case 2:
            switch (index) {
              case 1: return "isFavorite";
              case 2: return "running";
              case 3: return "currentDate";
              case 4: return "currentTime";
              case 5: return "objectClassID";
              case 6: return "queryBegin";
              case 7: return "queryEnd";
              case 8: return "queryFavorite";
              case 9: return "queryRunning";
              case 10: return "query";
              default: return "conferenceID";
            }
          case 1:
            switch (index) {
              case 1: return "isFavorite";
              case 2: return "running";
              case 3: return "currentDate";
              case 4: return "currentTime";
              case 5: return "objectClassID";
              case 6: return "queryBegin";
              case 7: return "queryEnd";
              case 8: return "queryFavorite";
              case 9: return "queryRunning";
              case 10: return "queryNoPoster";
              case 11: return "query";
              default: return "conferenceID";
            }
        }
    }

    /**
     * Set to the creating script for the two query functions; stays null for the top-level script.
     */
    private compass_data_dataNow parentFunction;
    private Object[] values;
    /**
     * Selects the role: 0 top-level script, 1 presentations query, 2 sessions query.
     */
    private int functionId;
}
