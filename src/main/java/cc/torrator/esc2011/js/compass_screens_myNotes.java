/*
 * Defines a "My Notes" screen for a Titanium app in Java by driving the Rhino JavaScript runtime
 * directly. One class acts both as the top-level script and as each JavaScript function that
 * script creates, and the id field decides which body call() runs. Running the script stores an
 * id-1 instance at CC.UI.createMyNotesScreen. Calling that instance with (win, _args) opens a
 * fresh activation scope holding the label strings, conferenceID and objectClass, then attaches
 * id-2 and id-3 instances to win as loadRowsDesc and refresh. Those two instances resolve names
 * through that activation whenever they are later called. The screen's table view is filled from
 * the first loadRowsDesc result, and refresh rebuilds the rows and passes them to win.tableView.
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
 * Extends NativeFunction so each instance is a callable JavaScript function, and implements Script
 * so the id-0 instance can be exec'd as the top-level script that installs the screen builder.
 */
public class compass_screens_myNotes extends NativeFunction implements Script
{
	private Object[] reserved;

// CC.UI.createMyNotesScreen = function (win, _args) {...}
private static Object initScreen(compass_screens_myNotes reference, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{

	// The activation object binds the incoming arguments to the names from getParamOrVarName, so
	// args[0] becomes win and args[1] becomes _args. Missing arguments are undefined. Its parent
	// is the scope given when this function was built in runScript, which is how CC, isBB and
	// Titanium are found below.
	Scriptable varScope = ScriptRuntime.createFunctionActivation(reference, reference.getParentScope(), args);
	// Pushes the activation onto the Context; it must be popped by the exitActivationFunction call
	// in the finally block, whether the body returns or throws.
	ScriptRuntime.enterActivationFunction(cx, varScope);

	// Any JavaScript call below (CC.UI, win.add, analytics) may throw, and the finally still runs
	// so the activation stack stays balanced.
	try
	{
// var ccPresentationsSectionText = 'Presentations'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccPresentationsSectionText"), "Presentations", cx, varScope, "ccPresentationsSectionText");

// var ccSessionsSectionText = 'Sessions'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccSessionsSectionText"), "Sessions", cx, varScope, "ccSessionsSectionText");

// var ccPersonsSectionText = 'Persons'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccPersonsSectionText"), "Persons", cx, varScope, "ccPersonsSectionText");

// var ccExhibitorsSectionText = 'Exhibitors'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccExhibitorsSectionText"), "Exhibitors", cx, varScope, "ccExhibitorsSectionText");

// var ccMyPresentationNotesEmpty = 'You have not added any notes to presentations yet.'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccMyPresentationNotesEmpty"), "You have not added any notes to presentations yet.", cx, varScope, "ccMyPresentationNotesEmpty");

// var ccMySessionNotesEmpty = 'You have not added any notes to sessions yet.'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccMySessionNotesEmpty"), "You have not added any notes to sessions yet.", cx, varScope, "ccMySessionNotesEmpty");

// var ccMyPersonNotesEmpty = 'You have not added any notes to persons yet.'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccMyPersonNotesEmpty"), "You have not added any notes to persons yet.", cx, varScope, "ccMyPersonNotesEmpty");

// var ccMyExhibitorNotesEmpty = 'You have not added any notes to exhibitors yet.'
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "ccMyExhibitorNotesEmpty"), "You have not added any notes to exhibitors yet.", cx, varScope, "ccMyExhibitorNotesEmpty");

// win.title = 'My Notes'
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varScope, "win"), "title", "My Notes", cx);

// var conferenceID = _args.conferenceID
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "_args"), "conferenceID", cx, varScope), cx, varScope, "conferenceID");

// var objectClass = _args.objectClass
ScriptRuntime.setName(ScriptRuntime.bind(cx, varScope, "objectClass"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "_args"), "objectClass", cx, varScope), cx, varScope, "objectClass");

// win.loadRowsDesc = function () {...}
Object loadRowsOwner = ScriptRuntime.name(cx, varScope, "win");
// Id 2 makes call() route to loadRows. Passing varScope as the parent scope lets loadRows later
// read this particular call's objectClass, conferenceID and label variables. Each screen creation
// makes its own instance, so two screens never see each other's values.
compass_screens_myNotes loadRowsFunction = new compass_screens_myNotes(varScope, cx, 2);
// Links the new function to the same top-level script instance that the screen function received
// in runScript.
loadRowsFunction.enclosing = reference.enclosing;
// Must be assigned before the table view is created, because that object literal calls
// win.loadRowsDesc() immediately to get the initial rows.
ScriptRuntime.setObjectProp(loadRowsOwner, "loadRowsDesc", loadRowsFunction, cx);

// win.tableView = CC.UI.createExtendingTableView({rowsDesc: win.loadRowsDesc(), backgroundColor: _args.style.content_bgcolor, top: win.contentTop, left: win.contentLeft, height: win.contentHeight, width: win.contentWidth})
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varScope, "win"), "tableView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "CC"), "UI", cx, varScope), "createExtendingTableView", cx, varScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "rowsDesc", "backgroundColor", "top", "left", "height", "width" }, new Object[] { OptRuntime.callProp0(ScriptRuntime.name(cx, varScope, "win"), "loadRowsDesc", cx, varScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "_args"), "style", cx, varScope), "content_bgcolor", cx, varScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "win"), "contentTop", cx, varScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "win"), "contentLeft", cx, varScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "win"), "contentHeight", cx, varScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "win"), "contentWidth", cx, varScope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, varScope), cx, varScope), cx);

// win.add(win.tableView)
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varScope, "win"), "add", cx, varScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "win"), "tableView", cx, varScope), cx, varScope);

// win.refresh = function () {...}
Object refreshOwner = ScriptRuntime.name(cx, varScope, "win");
// Id 3 routes call() to refreshRows; like the loader it is scoped to this call's activation, so it
// reaches the same win.
compass_screens_myNotes refreshFunction = new compass_screens_myNotes(varScope, cx, 3);
refreshFunction.enclosing = reference.enclosing;
// refresh looks up win.tableView only when it runs; by this point it has already been assigned and
// added to win.
ScriptRuntime.setObjectProp(refreshOwner, "refresh", refreshFunction, cx);

// if (!isBB) {
if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, varScope, "isBB")))
{
	// Titanium.Analytics.featureEvent('myNotes', {})
	OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "Titanium"), "Analytics", cx, varScope), "featureEvent", cx, varScope), ScriptRuntime.lastStoredScriptable(cx), "myNotes", ScriptRuntime.newObjectLiteral(new Object[] { }, new Object[] { }, new int[] { }, cx, varScope), cx, varScope);
}

// The screen function yields undefined; everything it builds is left on win as properties and
// child views.
return Undefined.instance;

	}

	finally
	{
		// Matches enterActivationFunction above; skipping it would leave this activation on the
		// Context for later calls.
		ScriptRuntime.exitActivationFunction(cx);
	}
}

// win.loadRowsDesc: builds the row descriptions for the selected object class
private static Object loadRows(compass_screens_myNotes reference, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	// No activation is created here, so this function's JavaScript locals live as Java locals.
	// Names such as objectClass, conferenceID, CC and the label texts resolve from the parent
	// scope, which is the activation of the screen call that built this instance. The scope
	// argument is not consulted.
	Scriptable parentScope = reference.getParentScope();
	// The four checks use loose equality against objectClass, so a string value matches at most
	// one branch. A value matching none leaves an empty array. A matching branch first pushes a
	// section header row, then either concatenates the rows built from the noted items or pushes
	// one text row carrying the empty message. For example, 'session' with no noted sessions gives
	// [header, empty-text row]. concat returns a new array, which is why rowsDesc is reassigned
	// rather than appended to.
	Object result;

// var rowsDesc = []
Object rowsDesc = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

// if (objectClass == 'presentation') {
if (ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "objectClass"), "presentation"))
{
	// var rowDesc = {create: CC.UI.createSectionTableRow, text: ccPresentationsSectionText, logo: '/images/small_presentation_section.png'}
	Scriptable rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccPresentationsSectionText"), "/images/small_presentation_section.png" }, new int[] { 0, 0, 0 }, cx, parentScope);

	// rowsDesc.push(rowDesc)
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);

	// var presentations = CC.Data.MyNotes.getPresentationsWithNote(conferenceID)
	Object presentations = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "MyNotes", cx, parentScope), "getPresentationsWithNote", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), cx, parentScope);

	// if (presentations.length != 0) {
	if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(presentations, "length", cx, parentScope), OptRuntime.zeroObj))
	{
		// rowsDesc = rowsDesc.concat(CC.UI.createPresentationTableRowsDesc(presentations))
		rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createPresentationTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), presentations, cx, parentScope), cx, parentScope);
	}
	else
	{
		// rowDesc = {create: CC.UI.createTextTableRow, text: ccMyPresentationNotesEmpty}
		rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createTextTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccMyPresentationNotesEmpty") }, new int[] { 0, 0 }, cx, parentScope);

		// rowsDesc.push(rowDesc)
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
	}
}

// if (objectClass == 'session') {
if (ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "objectClass"), "session"))
{
	// var rowDesc = {create: CC.UI.createSectionTableRow, text: ccSessionsSectionText, logo: '/images/small_session_section.png'}
	Scriptable rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccSessionsSectionText"), "/images/small_session_section.png" }, new int[] { 0, 0, 0 }, cx, parentScope);

	// rowsDesc.push(rowDesc)
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);

	// var sessions = CC.Data.MyNotes.getSessionsWithNote(conferenceID)
	Object sessions = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "MyNotes", cx, parentScope), "getSessionsWithNote", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), cx, parentScope);

	// if (sessions.length != 0) {
	if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(sessions, "length", cx, parentScope), OptRuntime.zeroObj))
	{
		// rowsDesc = rowsDesc.concat(CC.UI.createSessionTableRowsDesc(sessions))
		rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSessionTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), sessions, cx, parentScope), cx, parentScope);
	}
	else
	{
		// rowDesc = {create: CC.UI.createTextTableRow, text: ccMySessionNotesEmpty}
		rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createTextTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccMySessionNotesEmpty") }, new int[] { 0, 0 }, cx, parentScope);

		// rowsDesc.push(rowDesc)
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
	}
}

// if (objectClass == 'person') {
if (ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "objectClass"), "person"))
{
	// var rowDesc = {create: CC.UI.createSectionTableRow, text: ccPersonsSectionText, logo: '/images/small_person_section.png'}
	Scriptable rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccPersonsSectionText"), "/images/small_person_section.png" }, new int[] { 0, 0, 0 }, cx, parentScope);

	// rowsDesc.push(rowDesc)
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);

	// var persons = CC.Data.MyNotes.getPersonsWithNote(conferenceID)
	Object persons = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "MyNotes", cx, parentScope), "getPersonsWithNote", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), cx, parentScope);

	// if (persons.length != 0) {
	if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(persons, "length", cx, parentScope), OptRuntime.zeroObj))
	{
		// rowsDesc = rowsDesc.concat(CC.UI.createPersonTableRowsDesc(persons))
		rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createPersonTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), persons, cx, parentScope), cx, parentScope);
	}
	else
	{
		// rowDesc = {create: CC.UI.createTextTableRow, text: ccMyPersonNotesEmpty}
		rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createTextTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccMyPersonNotesEmpty") }, new int[] { 0, 0 }, cx, parentScope);

		// rowsDesc.push(rowDesc)
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
	}
}

// if (objectClass == 'exhibitor') {
if (ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "objectClass"), "exhibitor"))
{
	// var rowDesc = {create: CC.UI.createSectionTableRow, text: ccExhibitorsSectionText, logo: '/images/small_exhibitor_section.png'}
	Scriptable rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createSectionTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccExhibitorsSectionText"), "/images/small_exhibitor_section.png" }, new int[] { 0, 0, 0 }, cx, parentScope);

	// rowsDesc.push(rowDesc)
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);

	// var exhibitors = CC.Data.MyNotes.getExhibitorsWithNote(conferenceID)
	Object exhibitors = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "Data", cx, parentScope), "MyNotes", cx, parentScope), "getExhibitorsWithNote", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "conferenceID"), cx, parentScope);

	// if (exhibitors.length != 0) {
	if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(exhibitors, "length", cx, parentScope), OptRuntime.zeroObj))
	{
		// rowsDesc = rowsDesc.concat(CC.UI.createInstitutionTableRowsDesc(exhibitors))
		rowsDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createInstitutionTableRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), exhibitors, cx, parentScope), cx, parentScope);
	}
	else
	{
		// rowDesc = {create: CC.UI.createTextTableRow, text: ccMyExhibitorNotesEmpty}
		rowDesc = ScriptRuntime.newObjectLiteral(new Object[] { "create", "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "createTextTableRow", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccMyExhibitorNotesEmpty") }, new int[] { 0, 0 }, cx, parentScope);

		// rowsDesc.push(rowDesc)
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowsDesc, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowDesc, cx, parentScope);
	}
}

// return rowsDesc
result = rowsDesc;

	// A new array is built on every call from a fresh CC.Data.MyNotes query, so refresh always
	// sees the current notes rather than a cached list.
	return result;	
}

// win.refresh: reloads the table rows
private static Object refreshRows(compass_screens_myNotes reference, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	// win is found through the parent scope, i.e. the screen call that created this function.
	// win.tableView must already exist, which holds once that call has passed the table view
	// assignment.
	Scriptable parentScope = reference.getParentScope();
	Object result;

// win.tableView.loadRowsDesc(win.loadRowsDesc())
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tableView", cx, parentScope), "loadRowsDesc", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "loadRowsDesc", cx, parentScope), cx, parentScope);

// The result of tableView.loadRowsDesc is ignored; refresh itself yields undefined.
result = Undefined.instance;

	return result;	
}

	/**
	 * Leaves id at 0, so call() falls through to runScript. Unlike the other constructor it sets
	 * no parent scope or prototype; the scope arrives later through exec or call.
	 */
	public compass_screens_myNotes()
	{
		id = 0;
	}

	/**
	 * Used for the nested functions; the id chosen here is fixed for the object's lifetime and
	 * later selects both the body and the metadata answers below.
	 */
	public compass_screens_myNotes(Scriptable scope, Context cx, int id)
	{
		this.id = id;

		// Ids 2 and 3 have their own init paths; id 1 and any other id use initBase. All three
		// currently perform the same initScriptFunction call, which sets the parent scope and
		// function prototype from scope.
		switch (id)
		{
			case 2:
				initLoadRows(cx, scope);
			break;

			case 3:
				initRefresh(cx, scope);
			break;

			default:
				initBase(cx, scope);
			break;
		}
	}

	private final void initBase(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initLoadRows(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initRefresh(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}


	/**
	 * Entry point that hands a new top-level (id 0) instance and the command-line arguments to
	 * TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new compass_screens_myNotes(), args);
	}

	/**
	 * 0 means the top-level script, 1 createMyNotesScreen, 2 win.loadRowsDesc, 3 win.refresh. Read
	 * by call() and by every parameter and variable getter.
	 */
	private int id;
	/**
	 * Points at the top-level script instance. It is set right after construction, in runScript
	 * for the screen function and copied from that function for the two nested ones.
	 */
	private compass_screens_myNotes enclosing;

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// When no top-level call is active on this Context, doTopCall sets one up and re-enters
		// call(), so the dispatch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

		// An unmatched id, including 0, runs the top-level script body.
		switch (id)
		{
			case 1:
				return initScreen(this, cx, scope, thisObj, args);
			case 2:
				return loadRows(this, cx, scope, thisObj, args);
			case 3:
				return refreshRows(this, cx, scope, thisObj, args);
			default:
				return runScript(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope serving as both the scope and the this object. The args are
		// null, and runScript never reads them.
		return call(cx, scope, scope, null);
	}

	private static Object runScript(compass_screens_myNotes reference, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Prepares scope for the top-level script before any assignment; false marks this as a
		// normal script run rather than an eval.
		ScriptRuntime.initScript(reference, thisObj, cx, scope, false);
		Object result;

// CC.UI.createMyNotesScreen = function (win, _args) {...}
Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope);
// The global scope becomes the screen function's parent, so the activation it creates per call can
// reach CC, isBB and Titanium.
compass_screens_myNotes createScreenFunction = new compass_screens_myNotes(scope, cx, 1);
createScreenFunction.enclosing = reference;
// setObjectProp returns the assigned value, so exec yields the screen function itself.
result = ScriptRuntime.setObjectProp(ui, "createMyNotesScreen", createScreenFunction, cx);

		return result;	
	}

	@Override
	public String getFunctionName()
	{
		// The switch has no cases, so every id reports an empty name and all four functions appear
		// anonymous.
		switch(id)
		{
		}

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
		// Slot counts must agree with getParamOrVarName. Id 1 has 2 parameters plus 10 variables =
		// 12 slots, and id 2 has 6 variables. Ids 0 and 3 declare none.
		switch(id)
		{
		case 1:
			return 12;
		case 2:
			return 6;
		}

		return 0;
	}

	@Override
	public int getParamCount()
	{
		// Only the screen function takes parameters, win and _args, filling slots 0 and 1 of its
		// activation; the nested functions take none.
		switch(id)
		{
		case 1:
			return 2;
		}

		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// The inner switches are empty, so every slot of every id falls through to false and none
		// is treated as constant.
		switch(id)
		{
		case 1:
		switch(index)
		{
		}
		break;
		case 2:
		switch(index)
		{
		}
		break;
		}

		return false;	
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 has no case, so it reaches the fallback after each inner switch: "win" for id 1
		// and "rowsDesc" for id 2. For id 1, index 1 gives "_args" and index 11 gives
		// "objectClass". An index outside the listed cases also yields the fallback name, and ids
		// 0 and 3 yield null.
		switch(id)
		{
		case 1:
		switch(index)
		{
			case 1:
				return "_args";
			case 2:
				return "ccPresentationsSectionText";
			case 3:
				return "ccSessionsSectionText";
			case 4:
				return "ccPersonsSectionText";
			case 5:
				return "ccExhibitorsSectionText";
			case 6:
				return "ccMyPresentationNotesEmpty";
			case 7:
				return "ccMySessionNotesEmpty";
			case 8:
				return "ccMyPersonNotesEmpty";
			case 9:
				return "ccMyExhibitorNotesEmpty";
			case 10:
				return "conferenceID";
			case 11:
				return "objectClass";
		}

		return "win";
		case 2:
		switch(index)
		{
			case 1:
				return "rowDesc";
			case 2:
				return "presentations";
			case 3:
				return "sessions";
			case 4:
				return "persons";
			case 5:
				return "exhibitors";
		}

		return "rowsDesc";
		}

		return null;
	}
}
