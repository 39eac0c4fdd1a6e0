/*
 * The presentation screen, in the frame of the session screen (CC.UI.SessionScreen): its session,
 * time and place, speaker and authors, topics, attachments and abstract.
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.UI == "undefined") CC.UI = {};

CC.UI.createPresentationScreen = function(win, _args) {
	var conferenceID = _args.conferenceID;
	var presentationID = _args.presentationID;
	var presentation = CC.Data.Presentation.getPresentationGeneralInformation(presentationID);
	var title = presentation.code ? presentation.name + " [" + presentation.code + "]" : presentation.name;
	var addSection = CC.UI.SessionScreen.addSection;

	var ccSessionText = "Session: ";
	var ccSpeakerSectionText = "Speaker";
	var ccAuthorsSectionText = "Authors";
	var ccTopicsSectionText = "Topics";
	var ccAttachmentsSectionText = "Attachments";

	win.title = "Presentation";
	CC.UI.SessionScreen.setup(win, _args, {objectClass: "presentation", objectID: presentationID, titleText: title,
		titleLogo: "/images/small_presentation.png", infoSectionText: "Abstract",
		info: CC.Data.Presentation.getPresentationExtraInformation(conferenceID, presentationID).info,
		getRowsDesc: function(favoriteRowDesc) {
			var rowsDesc = [{create: CC.UI.createTitleTableRow, name: title, icon: "/images/small_presentation.png"}, favoriteRowDesc];
			rowsDesc.push({create: CC.UI.createDaytimeTableRow, name: presentation.day + ", " + presentation.startTime + " - " + presentation.endTime});
			if (presentation.placeID) {
				rowsDesc.push({create: CC.UI.createPlaceTableRow, name: CC.Data.Place.getPlace(presentation.placeID).name, click: function(e) {
					Titanium.App.fireEvent("loadScreen", {screenName: "map", params: {conferenceID: conferenceID, placeID: presentation.placeID}});
				}});
			}
			rowsDesc.push({create: CC.UI.createOneLineTextTableRow, text: ccSessionText + presentation.sessionName, click: function(e) {
				Titanium.App.fireEvent("loadScreen", {screenName: "session", params: {conferenceID: conferenceID, sessionID: presentation.sessionID}});
			}});
			if (presentation.sessionTypeName) {
				rowsDesc.push({create: CC.UI.createSessiontypeTableRow, name: presentation.sessionTypeName});
			}
			var speaker = presentation.speakerID ? [Gyro.merge(CC.Data.Person.getPerson(conferenceID, presentation.speakerID), {ID: presentation.speakerID})] : [];
			rowsDesc = addSection(rowsDesc, ccSpeakerSectionText, "/images/small_person_section.png", speaker.length > 0 ?
				CC.UI.createPersonTableRowsDesc(speaker) : presentation.speakerText ? [{create: CC.UI.createTextTableRow, text: presentation.speakerText}] : []);
			rowsDesc = addSection(rowsDesc, ccAuthorsSectionText, "/images/small_person_section.png",
				CC.UI.createPersonTableRowsDesc(CC.Data.Presentation.getPresentationAuthors(presentationID)));
			rowsDesc = addSection(rowsDesc, ccTopicsSectionText, "/images/small_topic_section.png",
				CC.UI.createTopicTableRowsDesc(CC.Data.Presentation.getPresentationTopics(presentationID)));
			return addSection(rowsDesc, ccAttachmentsSectionText, "/images/small_attachment_section.png",
				CC.UI.createAttachmentTableRowsDesc(CC.Data.Presentation.getPresentationAttachments(conferenceID, presentationID)));
		}
	});
};
