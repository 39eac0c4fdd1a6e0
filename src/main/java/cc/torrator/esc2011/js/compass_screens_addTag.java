/*
 * Registers a factory, CC.UI.createAddTagScreen, that builds an "Add Tag" screen: a table with a
 * section header, one row per tag returned by CC.Data.Tag.getTags, and a way to add a new tag. One
 * class serves both as the script and as each of its functions, and functionId picks which body
 * call runs and which metadata the getters report. Running the script (id 0) installs function 1.
 * When function 1 runs it builds the rows and creates handlers 2 to 5, giving each its activation
 * scope as parent scope, so the handlers read win, _args, conferenceID and newTagRowDesc from
 * there. A tag-row click attaches that tag to win.objectClass/objectID and fires navigateBack; the
 * new-tag paths either create a tag from a text field or load the editTag screen.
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
 * Extends NativeFunction so Rhino can call each instance as a script function, and implements
 * Script so the id-0 instance can be run through exec.
 */
public class compass_screens_addTag extends NativeFunction implements Script {
	
// 	 Add Tag
	
	private static Object initScreen(compass_screens_addTag  dcp, Context cx, Scriptable shared_scope, Scriptable thisObj, Object[] ArgList) {
		// Builds the activation scope for function 1. Rhino names its parameters from
		// getParamOrVarName and getParamCount: index 0 is win and index 1 is _args, so the screen
		// is called as (win, _args).
		Scriptable thisobj = ScriptRuntime.createFunctionActivation(dcp, dcp.getParentScope(), ArgList);

		// The activation is entered here and exited in the finally block, so Rhino's activation
		// stack is restored even if one of the script calls below throws.
		ScriptRuntime.enterActivationFunction(cx, thisobj);
		try { // try block	
			// Shared empty array, used both for the empty rowsDesc array literal and for the empty
			// object literal passed to the analytics event.
			Object[] empty_args = ScriptRuntime.emptyArgs;
			
			/* Set the following title strings to be used for UI string */
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "ccTagsSectionText"), "All Tags", 
					cx, thisobj, "ccTagsSectionText");
			// setName(bind(...)) writes into whichever scope in the chain already holds the name.
			// For declared locals such as these two, that is this activation.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "ccNewTagSectionText"), "New Tag", 
					cx, thisobj, "ccNewTagSectionText");
			
			// Lookups go through the scope chain, so win resolves to the first parameter of the
			// screen call.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, thisobj, "win"), "title", "Add Tag", 
					cx);
			
			/* Allow us to have the conference id referencable by the child windows */
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "conferenceID"), 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, thisobj, "_args"), "conferenceID", cx, thisobj), 
					cx, thisobj, "conferenceID");

			// objectClass and objectID are copied onto win because navigateBackHandler and
			// addNewTagHandler later read them from win, not from _args.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, thisobj, "win"), "objectClass", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, thisobj, "_args"), "objectClass", cx, thisobj), cx);
			
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, thisobj, "win"), "objectID", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, thisobj, "_args"), "objectID", cx, thisobj), cx);
	
			// Evaluates CC.Data.Tag.getTags() once. Its length, read later, bounds the row loop.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "tags"), 
				OptRuntime.callProp0 (
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "CC"), "Data", cx, thisobj), "Tag", cx, thisobj), "getTags", cx, thisobj), 
							cx, thisobj, "tags");
			
			// Rows are appended in this order: the "All Tags" header, one row per tag, then any
			// new-tag rows. For example, with 3 tags and isIos falsy, rowsDesc ends with 1 + 3 + 2
			// = 6 descriptors.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowsDesc"), 
				OptRuntime.newArrayLiteral(empty_args, null, 0, cx, thisobj), 
				cx, thisobj, "rowsDesc");
			
			// Every newObjectLiteral call passes zeros in its int array, which marks each key as a
			// plain value rather than a getter or setter.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowDesc"), 
				ScriptRuntime.newObjectLiteral(new Object[] {"create", "text", "logo"}, 
					new Object[] {
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), "createSectionTableRow", cx, thisobj), 
						ScriptRuntime.name(cx, thisobj, "ccTagsSectionText"), 
						"/images/small_tag_section.png"}, 
					new int[] {0, 0, 0}, cx, thisobj), 
					cx, thisobj, "rowDesc");
			
			// getPropFunctionAndThis stores the receiver that lastStoredScriptable reads back. The
			// two must stay adjacent, or push would run against the wrong this.
			OptRuntime.call1 (
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, thisobj, "rowsDesc"), "push", cx, thisobj), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, thisobj, "rowDesc"), 
					cx, thisobj);
			
			// The loop counter i and the bound n are script variables in the activation rather
			// than Java locals, so they are read back through ScriptRuntime.name on each test.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "i"), OptRuntime.zeroObj, 
					cx, thisobj, "i");
			
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "n"), 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, thisobj, "tags"), "length", cx, thisobj), 
					cx, thisobj, "n");
			
			// cmp_LT applies JavaScript's < comparison. If getTags returns an empty list, n is 0
			// and no tag rows are added.
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, thisobj, "i"), 
				ScriptRuntime.name(cx, thisobj, "n"))) {
				// Each row gets a new id-2 function whose parent scope is this activation. It
				// holds no copy of i; the tag arrives as the handler's argument when the row is
				// clicked.
				compass_screens_addTag tagClick = new compass_screens_addTag (
						thisobj, cx, 2);
				// Copies the script instance reference onto the new function, as every function
				// created in this method does.
				tagClick.dcp = dcp.dcp;
				// Calls Gyro.merge with the current tag and an object giving the row factory, logo
				// and click handler, and stores the result as rowDesc.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowDesc"), 
					OptRuntime.call2 (
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.name(cx, thisobj, "Gyro"), "merge", cx, thisobj), 
							ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.getObjectElem(
							ScriptRuntime.name(cx, thisobj, "tags"), 
								ScriptRuntime.name(cx, thisobj, "i"), cx, thisobj), 
						ScriptRuntime.newObjectLiteral(new Object[] {"create", "logo", "click"}, 
							new Object[] {
								ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), "createTagTableRow", cx, thisobj), 
								"/images/small_add.png", 
								tagClick}, 
								new int[] {0, 0, 0}, cx, thisobj), 
								cx, thisobj), 
								cx, thisobj, "rowDesc");
				
				// Appends the merged tag row, so rows keep the order returned by getTags.
				OptRuntime.call1 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, thisobj, "rowsDesc"), "push", cx, thisobj), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.name(cx, thisobj, "rowDesc"), 
						cx, thisobj);
				
				// Steps the loop counter i. Flag 2 is Rhino's post-increment mask, so this acts as
				// i++.
				ScriptRuntime.nameIncrDecr(thisobj, "i", cx, 2);
			}
			// When isIos is falsy, the screen adds a "New Tag" section and an "Add a new tag" row
			// that opens another screen. Otherwise it uses an inline add row handled by functions
			// 3 and 4.
			if(! ScriptRuntime.toBoolean(
				ScriptRuntime.name(cx, thisobj, "isIos"))) {
				ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowDesc"), 
					ScriptRuntime.newObjectLiteral(new Object[] {"create", "text", "logo"}, 
						new Object[] {
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), "createSectionTableRow", cx, thisobj), 
							ScriptRuntime.name(cx, thisobj, "ccNewTagSectionText"), 
							"/images/small_add_section.png"}, 
						new int[] {0, 0, 0}, cx, thisobj), 
						cx, thisobj, "rowDesc");
				
				/* Add to rowsDesc */
				OptRuntime.call1 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, thisobj, "rowsDesc"), "push", cx, thisobj), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.name(cx, thisobj, "rowDesc"), 
						cx, thisobj);
				
				// Add New Tag
				compass_screens_addTag editTagClick = new compass_screens_addTag (
						thisobj, cx, 5);
				// The id-5 handler (editTagHandler) becomes the click action of the "Add a new
				// tag" row.
				editTagClick.dcp = dcp.dcp;
				ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowDesc"), 
					ScriptRuntime.newObjectLiteral(new Object[] {
								"create", "name", "logo", "click"}, 
						new Object[] {
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), 
									"createTagTableRow", cx, thisobj), 
									
							"Add a new tag", 
									
							"/images/small_add.png", 
									editTagClick}, 
							new int[] {0, 0, 0, 0}, cx, thisobj), 
							cx, thisobj, "rowDesc");
				
				OptRuntime.call1 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, thisobj, "rowsDesc"), "push", cx, thisobj), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.name(cx, thisobj, "rowDesc"), 
						cx, thisobj);
			
			} else {
				// The inline add row uses CC.UI.createAddTagTableRow and carries no text or click
				// entry at this point; click is set further down.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "rowDesc"), 
					ScriptRuntime.newObjectLiteral(new Object[] {"create", "logo"}, 
						new Object[] {
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), "createAddTagTableRow", cx, thisobj), 
							"/images/small_add_section.png"}, 
						new int[] {0, 0}, cx, thisobj), 
					cx, thisobj, "rowDesc");
				
				// Saves this descriptor under the name newTagRowDesc so addNewTagHandler can find
				// it later and read its _row property.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "newTagRowDesc"), 
						ScriptRuntime.name(cx, thisobj, "rowDesc"), 
						cx, thisobj, "newTagRowDesc");
				
				// The binding target is looked up before the function is created, and setName then
				// stores the id-3 function as addNewTag. addButtonClickHandler calls it by that
				// name.
				Scriptable addNewTagTarget = ScriptRuntime.bind(cx, thisobj, "addNewTag");
				compass_screens_addTag addNewTag = new compass_screens_addTag (
						thisobj, cx, 3);
				addNewTag.dcp = dcp.dcp;
				ScriptRuntime.setName(addNewTagTarget, 
					addNewTag, 
					cx, thisobj, "addNewTag");

				// Reads back the same object just stored as newTagRowDesc, so the click set below
				// is also visible through that name.
				Object newTagRowDesc = ScriptRuntime.name(cx, thisobj, "rowDesc");
				compass_screens_addTag addButtonClick = new compass_screens_addTag (
						thisobj, cx, 4);
				// The id-4 handler is attached directly to the descriptor's click property.
				addButtonClick.dcp = dcp.dcp;
				ScriptRuntime.setObjectProp(
					newTagRowDesc, "click", 
					addButtonClick, 
					cx);
			}
			
			// create table
			ScriptRuntime.setName(ScriptRuntime.bind(cx, thisobj, "tableView"), 
				OptRuntime.call1 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj), "createExtendingTableView", cx, thisobj), 
							ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.newObjectLiteral(new Object[] {
								"rowsDesc", "top", "left", "height", "width"}, 
						new Object[] {
							ScriptRuntime.name(cx, thisobj, "rowsDesc"), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "win"), "contentTop", cx, thisobj), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "win"), "contentLeft", cx, thisobj), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "win"), "contentHeight", cx, thisobj), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "win"), "contentWidth", cx, thisobj)}, 
						new int[] {0, 0, 0, 0, 0}, cx, thisobj), 
					cx, thisobj), 
					cx, thisobj, "tableView");
			
			/* add table view to the window */
			OptRuntime.call1 (
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, thisobj, "win"), "add", cx, thisobj), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, thisobj, "tableView"), 
					cx, thisobj);
			
			/* record an analytics feature event for this screen */
			if(! ScriptRuntime.toBoolean(
				ScriptRuntime.name(cx, thisobj, "isBB"))) {
				// The analytics featureEvent named "addTag", with an empty object, is sent only
				// when isBB is falsy.
				OptRuntime.call2 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "Titanium"), "Analytics", cx, thisobj), "featureEvent", cx, thisobj), 
							ScriptRuntime.lastStoredScriptable(cx), 
					"addTag", 
					ScriptRuntime.newObjectLiteral(empty_args, empty_args, new int[] {}, cx, thisobj), 
					cx, thisobj);
			}
			// Function 1 has no return value; the screen's effect is the table added to win.
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}   
	}
	
	private static Object navigateBackHandler(compass_screens_addTag   dcp, Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
	 	// Resolves names from its parent scope, the activation of the screen call that created it,
	 	// so win and CC are the ones that screen saw.
	 	Scriptable thisobj = dcp.getParentScope();
	 	Object currentArg;
		// A missing argument becomes undefined. Reading ID from undefined below then raises a
		// script error.
		currentArg = ArgList.length < 1 ? Undefined.instance : ArgList[0];

		// associate the tag with the object
		OptRuntime.callN (
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, thisobj, "CC"), "Data", cx, thisobj), "Tag", cx, thisobj), "addTagToObject", cx, thisobj), 
						ScriptRuntime.lastStoredScriptable(cx), 
					new Object[] {
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "win"), "objectClass", cx, thisobj), 
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "win"), "objectID", cx, thisobj), 
						ScriptRuntime.getObjectProp(
							currentArg, "ID", cx, thisobj)}, 
						cx, thisobj);
		
		// tell the app to navigate back
		OptRuntime.call2 (
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, thisobj, "Titanium"), "App", cx, thisobj), "fireEvent", cx, thisobj), 
					ScriptRuntime.lastStoredScriptable(cx), 
			"navigateBack", 
			ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, 
					ScriptRuntime.emptyArgs, new int[] {}, cx, thisobj), 
					cx, thisobj);
		
		// The tag is linked to the object before navigateBack is fired, so the previous screen can
		// see the new link.
		return Undefined.instance;
	}
	
	private static Object addNewTagHandler(compass_screens_addTag   dcp, Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
	 	// No activation is created here; newTagRow and newTagID are plain Java locals, even though
	 	// the metadata lists them as variables of function 3.
	 	Scriptable thisobj = dcp.getParentScope();
		Object result = Undefined.instance;
		
		// Create new tag for this row
		/* Make sure there is text in this widget */
		if(ScriptRuntime.toBoolean(
			ScriptRuntime.getObjectPropNoWarn(
				ScriptRuntime.name(cx, thisobj, "newTagRowDesc"), "_row", cx))) {
			
			// Runs only when the inline row's descriptor has a truthy _row. getObjectPropNoWarn
			// lets that test read a missing _row without a warning.
			Object newTagRow = ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, thisobj, "newTagRowDesc"), "_row", cx, thisobj);
			// Only a truthy text-field value is turned into a tag; otherwise the handler does
			// nothing.
			if(ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.getObjectProp(
						newTagRow, "addTextField", cx, thisobj), "value", cx))) {
				// createTag gets the text-field value, and the value it returns is used as the tag
				// ID to link to win's object.
				Object newTagID = 
					OptRuntime.call1 (
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "CC"), "Data", cx, thisobj), "Tag", cx, thisobj), "createTag", cx, thisobj), 
									ScriptRuntime.lastStoredScriptable(cx), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									newTagRow, "addTextField", cx, thisobj), "value", cx, thisobj), 
										cx, thisobj);
				
				OptRuntime.callN (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "CC"), "Data", cx, thisobj), "Tag", cx, thisobj), "addTagToObject", cx, thisobj), 
								ScriptRuntime.lastStoredScriptable(cx), 
							new Object[] {
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "win"), "objectClass", cx, thisobj), 
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, thisobj, "win"), "objectID", cx, thisobj), 
								newTagID}, 
								cx, thisobj);
				
				// Fires navigateBack without a data object, unlike navigateBackHandler, which
				// passes an empty one.
				OptRuntime.call1 (
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, thisobj, "Titanium"), "App", cx, thisobj), "fireEvent", cx, thisobj), 
							ScriptRuntime.lastStoredScriptable(cx), 
					"navigateBack", 
					cx, thisobj);
			}
		}
		// Returns undefined on every path, including when nothing was created.
		return result;
	}
	
	private static Object addButtonClickHandler(compass_screens_addTag   dcp, Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
	 	Scriptable thisobj = dcp.getParentScope();
		Object currentArg;
		// The expected argument carries an e property. Reading e.source.name from a missing
		// argument raises a script error.
		currentArg = ArgList.length < 1 ? Undefined.instance : ArgList[0];
		
		// verify click was the right click
		if(ScriptRuntime.eq(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						currentArg, "e", cx, thisobj), "source", cx, thisobj), "name", cx, thisobj), "addButton")) {
			// Looks up addNewTag through the scope chain, finding the id-3 function stored by the
			// screen call. Loose equality (==) decides whether the source name matches
			// "addButton".
			OptRuntime.callName0("addNewTag", cx, thisobj);
		}
		
		return Undefined.instance;
	}
	
	private static Object editTagHandler(compass_screens_addTag   dcp, Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
	 	Scriptable thisobj = dcp.getParentScope();
	 	Object currentArg;
		// currentArg is read for symmetry with the other handlers; the event data below comes only
		// from scope names.
		currentArg = ArgList.length < 1 ? Undefined.instance : ArgList[0];

		// load screen to add tag
		OptRuntime.call2 (
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, thisobj, "Titanium"), "App", cx, thisobj), "fireEvent", cx, thisobj), 
					ScriptRuntime.lastStoredScriptable(cx), 
			"loadScreen", 
			ScriptRuntime.newObjectLiteral(new Object[] {
						"screenName", "params"}, 
				new Object[] {
					
					"editTag", 
					
					ScriptRuntime.newObjectLiteral(new Object[] {
								"tagID", "conferenceID", "objectClass", "objectID"}, 
						new Object[] {
							
							null, 
							ScriptRuntime.name(cx, thisobj, "conferenceID"), 
							
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "_args"), "objectClass", cx, thisobj), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, thisobj, "_args"), "objectID", cx, thisobj)}, 
						new int[] {0, 0, 0, 0}, cx, thisobj)}, 
				new int[] {0, 0}, cx, thisobj), 
				cx, thisobj);
		// Asks the app to load the editTag screen with tagID null, passing on conferenceID and the
		// object class and ID taken from _args.
		return Undefined.instance;
	}
	
	private static Object scriptBody(compass_screens_addTag   dcp, Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
	 	// The script body runs in the shared scope directly; initScript declares the script's
	 	// top-level names there, and false marks it as not an eval.
	 	Scriptable thisobj = shared_scope;
		
		ScriptRuntime.initScript(dcp,the_this_obj, cx, 
				 thisobj, false);
		
		Object uiObject = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, thisobj, "CC"), "UI", cx, thisobj);
		// Only the factory is created at script time; the screen itself is built when
		// CC.UI.createAddTagScreen is later called.
		compass_screens_addTag createScreen = new compass_screens_addTag (thisobj, cx, 1);
		createScreen.dcp = dcp;
		// The value of the assignment, the factory function, is also the script's result.
		return ScriptRuntime.setObjectProp(
			uiObject, "createAddTagScreen", 
			createScreen, 
			cx);
	}
	
	// The script instance that created this function
	private compass_screens_addTag dcp;
	// The number of the functon in the file
	private int functionId;
	/**
	 * All five init methods are identical: initScriptFunction sets this function's parent scope
	 * and prototype from the given scope.
	 */
	private void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private void initFunction2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private void initFunction3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private void initFunction4(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private void initFunction5(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	
	/**
	 * Used for the script instance. functionId 0 routes call to scriptBody and needs no scope,
	 * since exec supplies it.
	 */
	public compass_screens_addTag () { functionId=0;}
	/**
	 * Ids outside 1 to 5 are initialised like id 1, but call still routes them to scriptBody
	 * through its default branch.
	 */
	public compass_screens_addTag (Scriptable scope, Context cx, int id) { functionId=id;
		switch(functionId ) {
						case 1: initFunction1(cx, scope); break;
			 case 2: initFunction2(cx, scope); break;
			 case 3: initFunction3(cx, scope); break;
			 case 4: initFunction4(cx, scope); break;
			 case 5: initFunction5(cx, scope); break;
			 
			 default: initFunction1(cx, scope); break;
		}
	}

	public static void main(String[] ss) { TiScriptRunner.main(new compass_screens_addTag (), ss);}
	
	/**
	 * Every entry runs inside a Rhino top call. If none is active, doTopCall sets one up and calls
	 * back into this method, which then takes the switch.
	 */
	public final Object call(Context cx, Scriptable shared_scope, Scriptable the_this_obj, Object[] ArgList) {
		Object result;
		if ( ScriptRuntime.hasTopCall(cx) ) { 
			switch ( functionId ) {
				 case 0: result = scriptBody(this, cx,shared_scope, the_this_obj, ArgList); break;
				 case 1: result = initScreen(this, cx,shared_scope, the_this_obj, ArgList); break;
				 case 2: result = navigateBackHandler(this, cx,shared_scope, the_this_obj, ArgList); break;
				 case 3: result = addNewTagHandler(this, cx,shared_scope, the_this_obj, ArgList); break;
				 case 4: result = addButtonClickHandler(this, cx,shared_scope, the_this_obj, ArgList); break;
				 case 5: result = editTagHandler(this, cx,shared_scope, the_this_obj, ArgList); break;

				default: result = scriptBody(this, cx,shared_scope, the_this_obj, ArgList); break;
			} 
		
		}
		else { 
			// doTopCall returns the result of the re-entered call.
			result = ScriptRuntime.doTopCall(this,cx,shared_scope,the_this_obj,ArgList);
		}
		return result;
	}

	/**
	 * Runs the script with the scope as both scope and this. The null argument array is not read
	 * by scriptBody.
	 */
	public final Object exec(Context cx, Scriptable scope) { return  call(cx, scope, scope, null); }
	
	/**
	 * Every id maps to "", so all of these functions are reported as anonymous.
	 */
	public String getFunctionName () {
		String result;
		switch(functionId ) {
					 case 0: result = ""; break;  
					 case 1: result = ""; break;  
			 case 2: result = ""; break;  
			 case 3: result = ""; break;  
			 case 4: result = ""; break;  
			 case 5: result = ""; break;  
			 
			 default: result = "";
		}
		return result;
	}
	
	public int getLanguageVersion() { return 0;}
	
	/**
	 * Total number of parameters and variables Rhino reserves per function. For id 1 that is 11,
	 * the names returned for indexes 0 to 10 by getParamOrVarName.
	 */
	public int getParamAndVarCount() { 
		int count;
		switch(functionId ) {
					 case 0: count = 0; break; 
					 case 1: count = 11; break; 
			 case 2: count = 1; break; 
			 case 3: count = 2; break; 
			 case 4: count = 1; break; 
			 case 5: count = 1; break; 
			 
		 default: count = 0;
		}
		return count;
	}
	
	/**
	 * Leading parameter counts. For id 1 these are win and _args; id 3 takes none.
	 */
	public int getParamCount() { 
		int count;
		switch(functionId ) {
					 case 0: count = 0; break; 
					 case 1: count = 2; break; 
			 case 2: count = 1; break; 
			 case 3: count = 0; break; 
			 case 4: count = 1; break; 
			 case 5: count = 1; break; 
			 
			default: count = 0;
		}
		return count;
	}
	
	/**
	 * Every id and index reports false, so no parameter or variable is treated as const.
	 */
	public boolean getParamOrVarConst(int index) { 
		boolean result;
		switch(functionId ) {
						case 1:
				switch( index) {
					 default: result = false; break; 
				}
				break; 
				 case 3:
				switch( index) {
					 default: result = false; break; 
				}
				break; 
			
			default: result = false; break;
		}
		return result;
	}

	/**
	 * The default branch supplies index 0 for each id, for example "win" for id 1 and "newTagRow"
	 * for id 3. Ids with no case, including 0, return null.
	 */
	public String getParamOrVarName(int index) { 
		String result;
		switch(functionId ) {
						case 1:
				switch( index) {
					 case 1: result="_args";  break; 
		 case 2: result="ccTagsSectionText";  break; 
		 case 3: result="ccNewTagSectionText";  break; 
		 case 4: result="conferenceID";  break; 
		 case 5: result="tags";  break; 
		 case 6: result="rowsDesc";  break; 
		 case 7: result="i";  break; 
		 case 8: result="n";  break; 
		 case 9: result="addNewTag";  break; 
		 case 10: result="tableView";  break; 
			
			default: result = "win"; break;
				}
				break; 
			 case 2:
				switch( index) {
					 default: result="rowDesc";  break; 
				}
				break; 
				 case 3:
				switch( index) {
					 case 1: result="newTagID";  break; 
			
			default: result = "newTagRow"; break;
				}
				break; 
				 case 4:
				switch( index) {
					 default: result="rowDesc";  break; 
				}
				break; 
				 case 5:
				switch( index) {
					 default: result="e";  break; 
				}
				break; 
			
		 default: result = null;
		}
		return result;
	}
}
