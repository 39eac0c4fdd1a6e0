/*
 * Publishes CC.UI.createEditTagTableRow and serves calls to it, building an editable tag row from
 * Titanium widgets. As in the daytime variant, functionId picks the role: 0 runs the script body,
 * which creates and publishes the id 1 factory, and 1 runs the factory. The factory fills the
 * given row, or a new one, with a title label, a rename button holding its own caption, a text
 * field prefilled with task.tagName and a delete button. It stores the three interactive widgets
 * as properties of the row so that code holding the returned row can reach them. Geometry comes
 * from the static constants, and fonts and colours from CC.UI.STYLE.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_factories_factoryEditTagTableRow extends NativeFunction implements Script {
  /**
   * SMALL_MARGIN (5) sets the top of the title label, the top and right inset of the rename
   * button, and the right inset of the text field.
   */
  private static Integer SMALL_MARGIN=new Integer((int)5);
  /**
   * Height of the rename button.
   */
  private static Integer ROW_HEIGHT=new Integer((int)20);
  /**
   * Width of the rename button; the delete button also uses it as its top offset.
   */
  private static Integer BUTTON_WIDTH=new Integer((int)70);
  /**
   * Top of the text field; the delete button also uses it as its height.
   */
  private static Integer FIELD_TOP=new Integer((int)30);
  /**
   * Text field height. The field spans from top 30 to 55 (30 + 25), which leaves 15 between it and
   * the delete button at top 70.
   */
  private static Integer FIELD_HEIGHT=new Integer((int)25);
  /**
   * Font size used only by the text field; the labels take their sizes from CC.UI.STYLE.
   */
  private static Integer FONT_SIZE=new Integer((int)14);
  /**
   * Width of the delete button.
   */
  private static Integer FULL_WIDTH=new Integer((int)100);
  // Script function that created this nested function.
  private compass_factories_factoryEditTagTableRow parentFunction;
  /**
   * 0 selects the top-level script and 1 selects the row factory, both for call and for the
   * metadata getters.
   */
  private int functionId;

  /**
   * Factory body. task supplies logo, which becomes the rename button's background image, and
   * tagName, which fills the text field. row is either an existing row to fill or a falsy value.
   * Titanium, CC and isIos resolve in the parent scope bound at construction.
   */
  private static Object createRow(compass_factories_factoryEditTagTableRow self, Context _context, Scriptable _scope, Scriptable thisObj, Object[] _args) {
    Scriptable _parentScope = self.getParentScope();
    
    // A call with only task grows the array to length 2, so row becomes undefined and the branch
    // below creates a new row.
    if (_args.length < 2) {
      // Pad missing arguments with undefined.
      _args = ScriptRuntime.padArguments(_args, 2);
    }

    Object task = _args[0];
    Object row = _args[1];
    Object nameLabel;
    Object renameButton;
    Object renameButtonLabel;
    Object renameTextField;
    Object deleteButton;

    // Create a fresh table row when none was passed in.
    if (!ScriptRuntime.toBoolean(row)) {
      // Any falsy row, such as undefined, null, false, 0 or an empty string, is replaced by a row
      // created with an empty options object. A truthy row is filled in place.
      row = OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createTableViewRow", _context, _parentScope),
        ScriptRuntime.lastStoredScriptable(_context),
        ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], _context, _parentScope), _context, _parentScope);
    }

    // Configure the row.
    ScriptRuntime.setObjectProp(row, "height", "auto", _context);
    ScriptRuntime.setObjectProp(row, "focusable", Boolean.FALSE, _context);

    // isIos is a global read by name. Titanium.UI.iPhone is only looked up inside this branch,
    // where the row's selection style is set to NONE.
    if (ScriptRuntime.toBoolean(ScriptRuntime.name(_context, _parentScope, "isIos"))) {
      ScriptRuntime.setObjectProp(row, "selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "iPhone", _context, _parentScope), "TableViewCellSelectionStyle", _context, _parentScope), "NONE", _context, _parentScope), _context);
    }

    // Create the name label.
    nameLabel = OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createLabel", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "color", "top", "left", "height", "width"}, new Object[] {
        "Rename tag:",
        ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {
          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_title_size", _context, _parentScope),
          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_title_weight", _context, _parentScope) }, new int[] { 0, 0 }, _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "section_color", _context, _parentScope),
        SMALL_MARGIN,
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_text_margin_left", _context, _parentScope),
        "auto",
        "auto" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);

    // Children are added in the order title label, rename button, text field, delete button. Each
    // widget's position comes from its own top, left, right or bottom values.
    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(row, "add", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context), nameLabel, _context, _parentScope);

      // Create the rename button.
    renameButton = OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createButton", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"backgroundImage", "top", "right", "height", "width"}, new Object[] {
        ScriptRuntime.getObjectProp(task, "logo", _context, _parentScope),
        SMALL_MARGIN,
        SMALL_MARGIN,
        ROW_HEIGHT,
        BUTTON_WIDTH }, new int[] { 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);

    // Create the rename button label.
    renameButtonLabel = OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createLabel", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "color", "height", "width", "touchEnabled"}, new Object[] {
        "Rename",
        ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {
          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_subtext_size", _context, _parentScope),
          "bold" }, new int[] { 0, 0 }, _context, _parentScope),
        "#444",
        "auto",
        "auto",
        Boolean.FALSE }, new int[] { 0, 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);

    // The caption sits inside the button. Its touchEnabled is false, so the caption itself takes
    // no touches.
    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(renameButton, "add", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context), renameButtonLabel, _context, _parentScope);

    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(row, "add", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context), renameButton, _context, _parentScope);

    // Exposing the button as row.renameButton lets code that holds only the returned row reach it.
    ScriptRuntime.setObjectProp(row, "renameButton", renameButton, _context);

    // Create the rename text field.
    renameTextField = OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createTextField", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"left", "top", "right", "height", "backgroundColor", "borderStyle", "font", "value"}, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_text_margin_left", _context, _parentScope),
        FIELD_TOP,
        SMALL_MARGIN,
        FIELD_HEIGHT,
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "section_bgcolor", _context, _parentScope),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "INPUT_BORDERSTYLE_ROUNDED", _context, _parentScope),
        ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {
          FONT_SIZE }, new int[] { 0 }, _context, _parentScope),
        ScriptRuntime.getObjectProp(task, "tagName", _context, _parentScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);

    // The text field is indented by row_text_margin_left, the same value as the title label's left
    // edge, and stretches to 5 from the right.
    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(row, "add", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context), renameTextField, _context, _parentScope);

    // Exposing the field as row.renameTextField lets code read the edited tag name from the row.
    ScriptRuntime.setObjectProp(row, "renameTextField", renameTextField, _context);
    // Create the delete button.
    deleteButton = OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "Titanium"), "UI", _context, _parentScope), "createButton", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context),
      ScriptRuntime.newObjectLiteral(new Object[] {"top", "height", "width", "bottom", "title", "color"}, new Object[] {
        BUTTON_WIDTH,
        FIELD_TOP,
        FULL_WIDTH,
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _parentScope, "CC"), "UI", _context, _parentScope), "STYLE", _context, _parentScope), "row_margin_bottom", _context, _parentScope),
        "Delete",
        "red" }, new int[] { 0, 0, 0, 0, 0, 0 }, _context, _parentScope), _context, _parentScope);

    // The delete button has neither left nor right set. Its top is 70, its height 30 and its width
    // 100, and its bottom is row_margin_bottom from CC.UI.STYLE.
    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(row, "add", _context, _parentScope),
      ScriptRuntime.lastStoredScriptable(_context), deleteButton, _context, _parentScope);

    // Exposing the button as row.deleteButton lets code that holds only the row reach it.
    ScriptRuntime.setObjectProp(row, "deleteButton", deleteButton, _context);

    // Returns the passed-in row when it was truthy, otherwise the new one, now holding all four
    // children.
    return row;
  }

  /**
   * Top-level script body. It reads CC.UI first, so CC must already exist in the scope. It then
   * creates the id 1 factory with this scope as its parent and assigns it to
   * CC.UI.createEditTagTableRow.
   */
  private static Object initScript(compass_factories_factoryEditTagTableRow self, Context _context, Scriptable _scope, Scriptable thisObj, Object[] _args) {
    ScriptRuntime.initScript(self, thisObj, _context, _scope, false);
    Object ccUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(_context, _scope, "CC"), "UI", _context, _scope);
    compass_factories_factoryEditTagTableRow createRowFunction = new compass_factories_factoryEditTagTableRow(_scope, _context, 1);
    createRowFunction.parentFunction = self;
    Object result = ScriptRuntime.setObjectProp(ccUi, "createEditTagTableRow", createRowFunction, _context);

    return result;
  }

  /**
   * Builds the top-level script instance (id 0) with no scope setup; the scope arrives through
   * exec or call.
   */
  public compass_factories_factoryEditTagTableRow() {
      functionId = 0;
  }

  /**
   * Builds a nested factory. initScriptFunction binds _scope as the parent scope that createRow
   * later reads through getParentScope.
   */
  public compass_factories_factoryEditTagTableRow(Scriptable _scope, Context _context, int id) {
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
      TiScriptRunner.main(new compass_factories_factoryEditTagTableRow(), args);
  }

  /**
   * Without an active top call, the call goes through doTopCall, which sets up the runtime's
   * top-call state before this dispatch runs. Any id other than 1 runs the script body.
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
   * Runs the script with the scope as this and null arguments; initScript ignores _args.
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
   * Slot names follow the factory's locals: 1 is row, and 2 to 6 run from nameLabel to
   * deleteButton. Index 0 and any index above 6 report _args, and id 0 returns null.
   */
  public String getParamOrVarName(int _index) {
    switch(functionId) {
      case 1:
        switch(_index) {
        case 1:
          return "row";
        case 2:
          return "nameLabel";
        case 3:
          return "renameButton";
        case 4:
          return "renameButtonLabel";
        case 5:
          return "renameTextField";
        case 6:
          return "deleteButton";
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
   * Seven slots for the factory: the two parameters plus the five widget locals.
   */
  public int getParamAndVarCount() {
    switch(functionId) {
      case 1:
        return 7;
      default:
        return 0;
    }
  }

  /**
   * Two declared parameters, task and row; the other five slots are locals.
   */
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
