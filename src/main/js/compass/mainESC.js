/*
 * The congress app: loads the compass scripts, opens the database, installs the conference data
 * on first start, then shows the welcome screen over the home menu, with the shortcut bar.
 *
 * The conference data server's address is the app property "conferenceDataUrl" (a Java system
 * property of that name sets it where it was never stored). Sharing by email, Facebook and Twitter
 * goes through the global shareManager; the Facebook app id and the Twitter keys are the app
 * properties "facebookAppID", "twitterConsumerKey", "twitterConsumerSecret" and "twitterCallbackUrl".
 */
Titanium.include(
	"/compass/styles/styleESC.js",
	"/compass/ui/extendingTable.js",
	"/compass/data/dataManager.js",
	"/compass/data/dataCreate.js",
	"/compass/data/dataTools.js",
	"/compass/data/dataType.js",
	"/compass/data/dataDay.js",
	"/compass/data/dataTimeframe.js",
	"/compass/data/dataSession.js",
	"/compass/data/dataSessionType.js",
	"/compass/data/dataPresentation.js",
	"/compass/data/dataPerson.js",
	"/compass/data/dataInstitution.js",
	"/compass/data/dataExhibitor.js",
	"/compass/data/dataSponsor.js",
	"/compass/data/dataPlace.js",
	"/compass/data/dataTopic.js",
	"/compass/data/dataNote.js",
	"/compass/data/dataTag.js",
	"/compass/data/dataMyNotes.js",
	"/compass/data/dataMyTags.js",
	"/compass/data/dataNow.js",
	"/compass/data/dataConference.js",
	"/compass/share/shareTemplates.js",
	"/compass/share/shareManager.js",
	"/compass/favorite/favoriteManager.js",
	"/compass/factories/factoryTitleTableRow.js",
	"/compass/factories/factorySectionTableRow.js",
	"/compass/factories/factoryTextTableRow.js",
	"/compass/factories/factoryOneLineTextTableRow.js",
	"/compass/factories/factoryTimeSectionTableRow.js",
	"/compass/factories/factoryDayTableRow.js",
	"/compass/factories/factoryDaytimeTableRow.js",
	"/compass/factories/factoryFavoriteTableRow.js",
	"/compass/factories/factorySessionTableRow.js",
	"/compass/factories/factorySessionTableRowsDesc.js",
	"/compass/factories/factorySessiontypeTableRow.js",
	"/compass/factories/factoryPresentationTableRow.js",
	"/compass/factories/factoryPresentationTableRowsDesc.js",
	"/compass/factories/factoryPersonTableRow.js",
	"/compass/factories/factoryPersonTableRowsDesc.js",
	"/compass/factories/factoryPersonTitleTableRow.js",
	"/compass/factories/factoryInstitutionTableRow.js",
	"/compass/factories/factoryInstitutionTableRowsDesc.js",
	"/compass/factories/factoryInstitutionTitleTableRow.js",
	"/compass/factories/factoryTopicTableRow.js",
	"/compass/factories/factoryTopicTableRowsDesc.js",
	"/compass/factories/factoryPlaceTableRow.js",
	"/compass/factories/factoryAttachmentTableRow.js",
	"/compass/factories/factoryAttachmentTableRowsDesc.js",
	"/compass/factories/factoryNoteTableRow.js",
	"/compass/factories/factoryAddNoteTableRow.js",
	"/compass/factories/factoryTagTableRow.js",
	"/compass/factories/factoryAddTagTableRow.js",
	"/compass/factories/factoryEditTagTableRow.js",
	"/compass/factories/factoryShareTableRow.js",
	"/compass/factories/factoryShareView.js",
	"/compass/factories/factoryMyNotesView.js",
	"/compass/factories/factoryInfoView.js",
	"/compass/factories/factoryLargeImageView.js",
	"/compass/screens/update.js",
	"/compass/screens/welcome.js",
	"/compass/screens/homemenu.js",
	"/compass/screens/days.js",
	"/compass/screens/dayprogramme.js",
	"/compass/screens/session.js",
	"/compass/screens/presentation.js",
	"/compass/screens/now.js",
	"/compass/screens/topics.js",
	"/compass/screens/topic.js",
	"/compass/screens/sessionTypes.js",
	"/compass/screens/speakers.js",
	"/compass/screens/person.js",
	"/compass/screens/industryESC.js",
	"/compass/screens/exhibitors.js",
	"/compass/screens/institution.js",
	"/compass/screens/placeList.js",
	"/compass/screens/map.js",
	"/compass/screens/generalInfoESC.js",
	"/compass/screens/largeImage.js",
	"/compass/screens/webview.js",
	"/compass/screens/myNotes.js",
	"/compass/screens/myTag.js",
	"/compass/screens/addTag.js",
	"/compass/screens/editTag.js",
	"/compass/screens/editNote.js"
);

var conferenceID = 1;

var dataManager = new CC.Data.DataManager("esc2011");
dataManager.init();
dataManager.initConference(conferenceID);

var upd = new Gyro.App.UpdateManager({
	url: Titanium.App.Properties.getString("conferenceDataUrl", "http://www.app-vendor.example/conferenceData/2011-08-congress/"),
	conferenceID: conferenceID,
	windowArgs: {logo: "/images/icon.png", style: CC.UI.STYLE}
});

var shareManager = new CC.Share.ShareManager({
	emailEnabled: true,
	facebookEnabled: true,
	facebookAppID: Titanium.App.Properties.getString("facebookAppID", ""),
	twitterEnabled: true,
	twitterConsumerKey: Titanium.App.Properties.getString("twitterConsumerKey", ""),
	twitterConsumerSecret: Titanium.App.Properties.getString("twitterConsumerSecret", ""),
	twitterCallbackUrl: Titanium.App.Properties.getString("twitterCallbackUrl", ""),
	template: shareTemplate
});

Gyro.App.screenArgs = {
	homeMenu: {
		title: "Sample 2011",
		logo: "/images/homemenu_esc_banner.png",
		sponsorLogo: "/images/homemenu_sponsor.png",
		sponsorTargetName: "Northwind Pharma",
		sponsorTargetImage: "/images/sponsor_northwind.png",
		menuDesc: [
			{title: "Programme by Day", icon: "/images/main_days.png", screenName: "days"},
			{title: "Programme by Topic", icon: "/images/main_topics.png", screenName: "topics"},
			{title: "Session Types", icon: "/images/main_sessiontypes.png", screenName: "sessionTypes"},
			{title: "Speakers", icon: "/images/main_search.png", screenName: "speakers"},
			{title: "Industry", icon: "/images/main_industry.png", screenName: "industry"},
			{title: "Exhibitors", icon: "/images/main_industry.png", screenName: "exhibitors"},
			{title: "Places", icon: "/images/main_map.png", screenName: "placeList"},
			{title: "General Information", icon: "/images/main_generalinfo.png", screenName: "generalInfo"},
			{title: "My Presentation Notes", icon: "/images/main_mybriefcase.png", screenName: "myPresentationNotes"},
			{title: "My Session Notes", icon: "/images/main_mybriefcase.png", screenName: "mySessionNotes"},
			{title: "My Person Notes", icon: "/images/main_mybriefcase.png", screenName: "myPersonNotes"},
			{title: "My Exhibitor Notes", icon: "/images/main_mybriefcase.png", screenName: "myExhibitorNotes"}
		]
	},
	days: {title: "Programme by Day", useTimeframes: true},
	topics: {title: "Programme by Topic", useTopicTree: false},
	sessionTypes: {title: "Session Types"},
	speakers: {title: "Speakers"},
	industry: {title: "Industry"},
	exhibitors: {title: "Exhibitors"},
	placeList: {title: "Places"},
	generalInfo: {title: "General Information", imageTab2: "/images/schedule.png", imageTab2Width: 1000, imageTab2Height: 1400},
	myPresentationNotes: {title: "My Notes", objectClass: "presentation"},
	mySessionNotes: {title: "My Notes", objectClass: "session"},
	myPersonNotes: {title: "My Notes", objectClass: "person"},
	myExhibitorNotes: {title: "My Notes", objectClass: "exhibitor"},
	now: {title: "Now"},
	map: {title: "Map"}
};

var shortcutBar = Gyro.UI.createShortcutBar([
	{screenName: "homeMenu", defaultImage: "/images/bot_home.png", selectedImage: "/images/bot_home_selected.png"},
	{screenName: "topics", defaultImage: "/images/bot_topics.png", selectedImage: "/images/bot_topics_selected.png"},
	{screenName: "now", defaultImage: "/images/bot_myprogramme.png", selectedImage: "/images/bot_myprogramme_selected.png"},
	{screenName: "speakers", defaultImage: "/images/bot_search.png", selectedImage: "/images/bot_search_selected.png"},
	{screenName: "placeList", defaultImage: "/images/bot_floorplan.png", selectedImage: "/images/bot_floorplan_selected.png"},
	{screenName: "myPresentationNotes", defaultImage: "/images/bot_briefcase.png", selectedImage: "/images/bot_briefcase_selected.png"},
	{screenName: "generalInfo", defaultImage: "/images/bot_help.png", selectedImage: "/images/bot_help_selected.png"}
], CC.UI.STYLE);

// The home menu, and the welcome screen over it.
function startApp() {
	Titanium.App.fireEvent("loadScreen", {screenName: "homeMenu"});
	var welcome = Titanium.UI.createWindow({backgroundColor: CC.UI.STYLE.content_bgcolor, navBarHidden: true});
	CC.UI.createWelcomeScreen(welcome, {images: ["/images/welcome.png"], durations: [3000], tap_position: "bottom"});
	Gyro.App.pushScreen(welcome);
	welcome.open();
	upd.checkForUpdate();
}

if (dataManager.isConferenceDataAvailable(conferenceID)) {
	startApp();
} else {
	upd.getUpdate(true, startApp);
}
