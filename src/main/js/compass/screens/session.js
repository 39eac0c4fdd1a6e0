/*
 * The session screen, and the frame it shares with the presentation screen (CC.UI.SessionScreen):
 * the favorite mark at the top-right and, in tabs (CC.UI.SETTINGS.tabs_sessionLabels), the
 * general information, My Notes and Share.
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.UI == "undefined") CC.UI = {};

CC.UI.SessionScreen = {};

// Appends a section header and its rows to rowsDesc, unless there are no rows.
CC.UI.SessionScreen.addSection = function(rowsDesc, text, logo, sectionRowsDesc) {
	if (sectionRowsDesc.length == 0) return rowsDesc;
	rowsDesc.push({create: CC.UI.createSectionTableRow, text: text, logo: logo});
	return rowsDesc.concat(sectionRowsDesc);
};

// o: objectClass, objectID, titleText, titleLogo, infoSectionText, info, and
// getRowsDesc(favoriteRowDesc), the General tab's rows. The info is a section of the General tab,
// or a tab of its own where CC.UI.SETTINGS.tabs_session_showInfoTab says so.
CC.UI.SessionScreen.setup = function(win, _args, o) {
	var SETTINGS = CC.UI.SETTINGS;
	var ccNoInfoText = "<html><body><p>There is no extra information available.</p></body></html>";
	var favoriteManager = new CC.Favorite.FavoriteManager(o.objectClass, o.objectID);
	favoriteManager.setupForScreen(win);
	var tabHeight = CC.UI.STYLE.tabs_height;
	var viewArgs = {titleText: o.titleText, titleLogo: o.titleLogo, objectClass: o.objectClass, objectID: o.objectID,
		win: win, width: win.contentWidth, height: win.contentHeight - tabHeight};

	function addView(view) {
		view.top = win.contentTop + tabHeight;
		view.left = win.contentLeft;
		win.add(view);
		return view;
	}

	function loadGeneralView() {
		var favoriteRowDesc = {create: CC.UI.createFavoriteTableRow};
		favoriteManager.setScreenFavoriteRowDesc(favoriteRowDesc);
		var rowsDesc = o.getRowsDesc(favoriteRowDesc);
		if (!SETTINGS.tabs_session_showInfoTab && o.info) {
			rowsDesc = CC.UI.SessionScreen.addSection(rowsDesc, o.infoSectionText, "/images/small_info_section.png",
				[{create: CC.UI.createTextTableRow, text: o.info + "\n\n", bottom: CC.UI.STYLE.row_margin_bottom}]);
		}
		return addView(CC.UI.createExtendingTableView({rowsDesc: rowsDesc, backgroundColor: _args.style.content_bgcolor,
			height: viewArgs.height, width: viewArgs.width}));
	}

	var labels = SETTINGS.tabs_sessionLabels;
	var loaders = [loadGeneralView,
		function() { return addView(CC.UI.createMyNotesView(viewArgs)); },
		function() { return addView(CC.UI.createShareView(viewArgs)); }];
	if (SETTINGS.tabs_session_showInfoTab) {
		labels = [labels[0], o.infoSectionText].concat(labels.slice(1));
		loaders.splice(1, 0, function() {
			return addView(CC.UI.createInfoView(Gyro.merge(viewArgs, {sectionText: o.infoSectionText, info: o.info || ccNoInfoText})));
		});
	}
	var tabbedBar = Gyro.UI.createTabbedBar({win: win, labels: labels, loaders: loaders, defaultViewIndex: 0, top: win.contentTop, style: _args.style});
	win.add(tabbedBar);
	tabbedBar.start();
	favoriteManager.start();

	win.refresh = function(isFirst) {
		tabbedBar.refresh();
		favoriteManager.refresh();
	};
	if (!isBB) {
		Titanium.Analytics.featureEvent(o.objectClass + "." + o.objectID);
	}
};

CC.UI.createSessionScreen = function(win, _args) {
	var conferenceID = _args.conferenceID;
	var sessionID = _args.sessionID;
	var session = CC.Data.Session.getSessionGeneralInformation(conferenceID, sessionID);
	var addSection = CC.UI.SessionScreen.addSection;

	var ccChairsSectionText = "Chairs";
	var ccSponsorSectionText = "Sponsor";
	var ccPresentationsSectionText = "Presentations";
	var ccTopicsSectionText = "Topics";
	var ccAttachmentsSectionText = "Attachments";

	win.title = "Session";
	CC.UI.SessionScreen.setup(win, _args, {objectClass: "session", objectID: sessionID, titleText: session.name,
		titleLogo: "/images/small_session.png", infoSectionText: "Info",
		info: CC.Data.Session.getSessionExtraInformation(conferenceID, sessionID).info,
		getRowsDesc: function(favoriteRowDesc) {
			var rowsDesc = [{create: CC.UI.createTitleTableRow, name: session.name, icon: "/images/small_session.png"}];
			if (session.sessionSubtitle) {
				rowsDesc.push({create: CC.UI.createTextTableRow, text: session.sessionSubtitle, fontWeight: "normal"});
			}
			rowsDesc.push(favoriteRowDesc);
			rowsDesc.push({create: CC.UI.createDaytimeTableRow, name: session.day + ", " + session.startTime + " - " + session.endTime});
			if (session.placeID) {
				rowsDesc.push({create: CC.UI.createPlaceTableRow, name: CC.Data.Place.getPlace(session.placeID).name, click: function(e) {
					Titanium.App.fireEvent("loadScreen", {screenName: "map", params: {conferenceID: conferenceID, placeID: session.placeID}});
				}});
			}
			if (session.sessionTypeName) {
				rowsDesc.push({create: CC.UI.createSessiontypeTableRow, name: session.sessionTypeName});
			}
			var chairs = [];
			if (session.chair) chairs.push(Gyro.merge(CC.Data.Person.getPerson(conferenceID, session.chair), {ID: session.chair}));
			if (session.coChair) chairs.push(Gyro.merge(CC.Data.Person.getPerson(conferenceID, session.coChair), {ID: session.coChair}));
			rowsDesc = addSection(rowsDesc, ccChairsSectionText, "/images/small_person_section.png", chairs.length > 0 ?
				CC.UI.createPersonTableRowsDesc(chairs) : session.chairText ? [{create: CC.UI.createTextTableRow, text: session.chairText}] : []);
			if (session.sponsorID) {
				var sponsor = Gyro.merge(CC.Data.Sponsor.getSponsor(conferenceID, session.sponsorID), {ID: session.sponsorID});
				rowsDesc = addSection(rowsDesc, ccSponsorSectionText, "/images/small_sponsor_section.png", CC.UI.createInstitutionTableRowsDesc([sponsor]));
			}
			rowsDesc = addSection(rowsDesc, ccPresentationsSectionText, "/images/small_presentation_section.png",
				CC.UI.createPresentationTableRowsDesc(CC.Data.Session.getPresentations(conferenceID, sessionID)));
			rowsDesc = addSection(rowsDesc, ccTopicsSectionText, "/images/small_topic_section.png",
				CC.UI.createTopicTableRowsDesc(CC.Data.Session.getSessionTopics(sessionID)));
			return addSection(rowsDesc, ccAttachmentsSectionText, "/images/small_attachment_section.png",
				CC.UI.createAttachmentTableRowsDesc(CC.Data.Session.getSessionAttachments(conferenceID, sessionID)));
		}
	});
};
