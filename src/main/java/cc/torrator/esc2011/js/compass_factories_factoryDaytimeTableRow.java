/*
 * Publishes a row factory as CC.UI.createDaytimeTableRow and then serves calls to that factory.
 * One class plays two roles, chosen by functionId. Id 0 is the top-level script, started through
 * exec or main. Id 1 is the nested factory that the script creates. The script has to run first,
 * because only it creates the id 1 instance and stores it on CC.UI. The factory copies CC.UI.STYLE
 * onto its first argument, builds a descriptor from that style, passes it to
 * Gyro.UI.createContentTableRow and returns that call's result.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryDaytimeTableRow extends NativeFunction implements Script {
  // Script function that created this nested function.
  private compass_factories_factoryDaytimeTableRow parentFunction;
  /**
   * Picks which body call runs and what the metadata getters report: 0 for the top-level script, 1
   * for the row factory.
   */
  private int functionId;

  /**
   * Factory body. CC and Gyro are looked up in the parent scope bound when the factory was
   * constructed, not in the caller's _scope.
   */
  private static Object createRow(compass_factories_factoryDaytimeTableRow self, Context _context, Scriptable _scope, Scriptable thisObj, Object[] _args) {
    Scriptable _parentScope = self.getParentScope();
    
    // A call such as createDaytimeTableRow(task) is grown to length 2, so row reads as undefined
    // instead of indexing past the array. Arguments after the second are ignored.
    if (_args.length < 2) {
      // Pad missing arguments with undefined.
      _args = ScriptRuntime.padArguments(_args, 2);
    }

    // The factory writes a style property onto task and reads task.name, so task is expected to be
    // an object.
    Object task = _args[0];
    Object row = _args[1];

    // Attach the shared UI style to the first argument.
    ScriptRuntime.setObjectProp(task, "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), _context);

    // Each style value below is read back through task.style, so it reflects the CC.UI.STYLE just
    // assigned. Keys and values pair up by position, and each int array holds one zero per key.
    // Adding a key means adding its value at the same index and lengthening the matching zero
    // array. The descriptor has one text line holding task.name and sets selectable to false.
    return OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Gyro"), "UI", _context, _parentScope), "createContentTableRow", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"row", "logo", "labels", "marginTop", "marginBottom", "marginLeft", "linespacing", "textmargin", "row_separator", "selectable"}, new Object[] {
        row,
        "/images/small_time.png",
        OptRuntime.newArrayLiteral(new Object[] {
          ScriptRuntime.newObjectLiteral(new Object[] {"nlines", "text", "font", "textColor"}, new Object[] {
            OptRuntime.oneObj,
            ScriptRuntime.getObjectProp(task, "name", _context, _parentScope),
            ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {
              ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_title_size", _context, _parentScope),
              ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_title_weight", _context, _parentScope) }, new int[] { 0, 0 }, _context, _parentScope),
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_color", _context, _parentScope) }, new int[] { 0, 0, 0, 0 }, _context, _parentScope) }, null, 0, _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_margin_top", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_margin_bottom", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_text_margin_left", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "linespacing", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "constant_textmargin", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(task, "style", _context, _parentScope), "row_separator", _context, _parentScope),
        Boolean.FALSE }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);
  }

  /**
   * Top-level script body. It reads CC.UI first, so CC must already exist in the scope. It then
   * builds the id 1 factory with this scope as its parent and stores it on CC.UI. The return value
   * is what setObjectProp returns for that assignment.
   */
  private static Object initScript(compass_factories_factoryDaytimeTableRow self, Context _context, Scriptable _scope, Scriptable thisObj, Object[] _args) {
    ScriptRuntime.initScript(self, thisObj, _context, _scope, false);
    Object ccUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _scope, "CC"), "UI", _context, _scope);
    compass_factories_factoryDaytimeTableRow createRowFunction = new compass_factories_factoryDaytimeTableRow(_scope, _context, 1);
    createRowFunction.parentFunction = self;
    Object result = ScriptRuntime.setObjectProp(ccUi, "createDaytimeTableRow", createRowFunction, _context);

    return result;
  }

  /**
   * Builds the top-level script instance (id 0) with no scope setup; exec and call receive the
   * scope later.
   */
  public compass_factories_factoryDaytimeTableRow() {
      functionId = 0;
  }

  /**
   * Builds a nested factory. initScriptFunction binds _scope as the parent scope that createRow
   * later reads back through getParentScope.
   */
  public compass_factories_factoryDaytimeTableRow(Scriptable _scope, Context _context, int id) {
      functionId = id;
      initFunction(_context, _scope);
  }

  private final void initFunction(Context _context, Scriptable _scope) {
      initScriptFunction(_context, _scope);
  }

  /**
   * Hands a new top-level script instance to TiScriptRunner together with the command-line
   * arguments.
   */
  public static void main(String args[]) {
      TiScriptRunner.main(new compass_factories_factoryDaytimeTableRow(), args);
  }

  /**
   * Without an active top call, the call goes through doTopCall, which sets up the runtime's
   * top-call state and then reaches this dispatch. Any id other than 1 runs the script body.
   */
  public final Object call(Context _context, Scriptable _scope, Scriptable thisObj, Object[] _args) {
    if (!ScriptRuntime.hasTopCall(_context)) {
      return ScriptRuntime.doTopCall(this,_context,_scope,thisObj,_args);
    }

    switch(functionId) {
      case 1:
        return createRow(this,_context,_scope,thisObj,_args);
      default:
        return initScript(this,_context,_scope,thisObj,_args);
    }
  }

  /**
   * Runs the script with the scope as this and null arguments; initScript never reads _args.
   */
  public final Object exec(Context _context, Scriptable _scope) {
    return call(_context,_scope,_scope,null);
  }

  public String getFunctionName() {
    switch(functionId) {
      default:
        return "";
    }
  }

  /**
   * For the factory, index 1 is row and every other index reports _args. Id 0 has no slots and
   * returns null.
   */
  public String getParamOrVarName(int _index) {
    switch(functionId) {
      case 1:
        switch(_index) {
        case 1:
          return "row";
        default:
          return "_args";
        }
      default:
        return null;
    }
  }

  public int getLanguageVersion() {
    return 0;
  }

  /**
   * The factory counts two slots, the same as its parameter count, so it has no further locals.
   */
  public int getParamAndVarCount() {
    switch(functionId) {
      case 1:
        return 2;
      default:
        return 0;
    }
  }

  public int getParamCount() {
    switch(functionId) {
      case 1:
        return 2;
      default:
        return 0;
    }
  }

  public boolean getParamOrVarConst(int _index) {
    switch(functionId) {
      case 1:
        switch(_index) {
        default:
          return false;
        }
      default:
        return false;
    }
  }

}
