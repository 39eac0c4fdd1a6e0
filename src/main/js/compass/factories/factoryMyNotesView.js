/*
 * CC.UI.createMyNotesView({titleText, titleLogo, objectClass, objectID, win, width, height}): the
 * "My Notes" tab of an object's screen (person, institution, session, presentation), beside the share view of
 * factoryShareView. It lists the object's tags and notes:
 *   a tag row opens myTag {conferenceID, tagID}; "Add a Tag" opens addTag {conferenceID, objectClass, objectID};
 *   a note row opens editNote {noteID, objectClass, objectID}; "Add a Note" opens editNote {objectClass, objectID}.
 *
 * Returns a view with refresh(isFirst), which reads the tags and notes again; the screen's tabbed
 * bar calls it when the tab is shown and when the screen is shown again after those screens.
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.UI == "undefined") CC.UI = {};

CC.UI.createMyNotesView = function(_args) {
	var ccTagsSectionText = "My Tags";
	var ccAddTagText = "Add a Tag";
	var ccNotesSectionText = "My Notes";
	var ccAddNoteText = "Add a Note";

	function tagClick(rowDesc) {
		Titanium.App.fireEvent("loadScreen", {screenName: "myTag", params: {conferenceID: conferenceID, tagID: rowDesc.ID}});
	}

	function addTagClick(rowDesc) {
		Titanium.App.fireEvent("loadScreen", {screenName: "addTag", params: {conferenceID: conferenceID, objectClass: _args.objectClass, objectID: _args.objectID}});
	}

	function noteClick(rowDesc) {
		Titanium.App.fireEvent("loadScreen", {screenName: "editNote", params: {noteID: rowDesc.ID, objectClass: _args.objectClass, objectID: _args.objectID}});
	}

	function addNoteClick(rowDesc) {
		Titanium.App.fireEvent("loadScreen", {screenName: "editNote", params: {objectClass: _args.objectClass, objectID: _args.objectID}});
	}

	function loadRowsDesc() {
		var rowsDesc = [];
		var i;
		rowsDesc.push({create: CC.UI.createTitleTableRow, name: _args.titleText, icon: _args.titleLogo});

		rowsDesc.push({create: CC.UI.createSectionTableRow, text: ccTagsSectionText, logo: "/images/small_tag_section.png"});
		var tags = CC.Data.Tag.getObjectTags(_args.objectClass, _args.objectID);
		for (i = 0; i < tags.length; i++) {
			rowsDesc.push(Gyro.merge(tags[i], {create: CC.UI.createTagTableRow, logo: "/images/small_tag.png", click: tagClick}));
		}
		rowsDesc.push({create: CC.UI.createTagTableRow, name: ccAddTagText, logo: "/images/small_add.png", click: addTagClick});

		rowsDesc.push({create: CC.UI.createSectionTableRow, text: ccNotesSectionText, logo: "/images/small_note_section.png"});
		var notes = CC.Data.Note.getObjectNotes(_args.objectClass, _args.objectID);
		for (i = 0; i < notes.length; i++) {
			rowsDesc.push(Gyro.merge(notes[i], {create: CC.UI.createNoteTableRow, logo: "/images/small_note.png", click: noteClick}));
		}
		rowsDesc.push({create: CC.UI.createNoteTableRow, text: ccAddNoteText, logo: "/images/small_add.png", click: addNoteClick});
		return rowsDesc;
	}

	var myNotesView = Titanium.UI.createView({
		backgroundColor: CC.UI.STYLE.content_bgcolor,
		height: _args.height,
		width: _args.width
	});
	var tableView = CC.UI.createExtendingTableView({
		rowsDesc: loadRowsDesc(),
		backgroundColor: CC.UI.STYLE.content_bgcolor,
		height: _args.height - CC.UI.STYLE.table_bottom,
		width: _args.width,
		top: 0,
		left: 0
	});
	myNotesView.add(tableView);

	myNotesView.refresh = function(isFirst) {
		tableView.loadRowsDesc(loadRowsDesc());
	};
	return myNotesView;
};
