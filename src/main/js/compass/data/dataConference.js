/*
 * CC.Data.Conference: the lists of a conference that the home menu's screens show
 * (days, topics, session types, speakers, industry, exhibitors, places, general information).
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.Data == "undefined") CC.Data = {};

CC.Data.Conference = {
	// The days screen: name and date per row, dayID for the click.
	getDays: function(conferenceID) {
		return dataManager.selectList("SELECT d.ID AS dayID, d.name, d.date FROM Days d WHERE d.conferenceID = ? ORDER BY d.date;", [conferenceID]);
	},

	// The days screen with timeframes: a section per dayName, timeframeID for the click.
	getTimeframes: function(conferenceID) {
		return dataManager.selectList("SELECT tf.ID AS timeframeID, tf.name, tf.startTime, tf.endTime, d.name AS dayName, d.date FROM Timeframes tf INNER JOIN Days d ON tf.dayID = d.ID WHERE tf.conferenceID = ? ORDER BY d.date, tf.startTime, tf.endTime;", [conferenceID]);
	},

	// Grouped by typeName.
	getTopics: function(conferenceID) {
		return dataManager.selectList("SELECT t.ID, t.name, ty.name AS typeName FROM Topics t LEFT JOIN Types ty ON t.typeID = ty.ID WHERE t.conferenceID = ? ORDER BY ty.orderDesc, t.name;", [conferenceID]);
	},

	getSessiontypeTopics: function(conferenceID) {
		return dataManager.selectList("SELECT t.ID, t.name FROM Topics t INNER JOIN Types ty ON t.typeID = ty.ID WHERE t.conferenceID = ? AND ty.name LIKE '%Sessiontype%' ORDER BY t.name;", [conferenceID]);
	},

	// The persons who give a presentation, grouped by the initial of lastName.
	getSpeakers: function(conferenceID) {
		return dataManager.selectList("SELECT DISTINCT p.ID, p.fullname AS name, p.lastName, i.name AS affiliationName, p.picture, p.isFavorite FROM Persons p INNER JOIN Presentations pr ON pr.speakerID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? ORDER BY p.lastName;", [conferenceID]);
	},

	getExhibitors: function(conferenceID) {
		return dataManager.selectList("SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.isExhibitor = 1 ORDER BY i.name;", [conferenceID]);
	},

	getSponsors: function(conferenceID) {
		return dataManager.selectList("SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.isSponsor = 1 ORDER BY i.sponsorOrder, i.name;", [conferenceID]);
	},

	// The institutions that sponsor a session.
	getSponsorsOfSessions: function(conferenceID) {
		return dataManager.selectList("SELECT DISTINCT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i INNER JOIN Sessions s ON s.sponsorID = i.ID WHERE i.conferenceID = ? ORDER BY i.name;", [conferenceID]);
	},

	// The sponsored sessions, grouped by topicName: the first of their topics that is no session type.
	getIndustrySessions: function(conferenceID) {
		var objectClassID = CC.Data.Tools.getObjectClassID("session");
		return dataManager.selectList("SELECT s.ID, s.name, s.subtitle, t.logo, s.startTime, s.endTime, p.name AS placeName, d.name AS dayName, (SELECT tp.name FROM TopicObjects tob INNER JOIN Topics tp ON tob.topicID = tp.ID LEFT JOIN Types ty ON tp.typeID = ty.ID WHERE tob.objectID = s.ID AND tob.objectClassID = ? AND (ty.name IS NULL OR ty.name NOT LIKE '%Sessiontype%') ORDER BY tob.orderDesc LIMIT 1) AS topicName FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.sponsorID IS NOT NULL ORDER BY topicName, d.date, s.startTime, s.endTime;", [objectClassID, conferenceID]);
	},

	// Places whose type is a room.
	getPlacesRooms: function(conferenceID) {
		return dataManager.selectList("SELECT pl.ID, pl.name FROM Places pl INNER JOIN Types ty ON pl.typeID = ty.ID WHERE pl.conferenceID = ? AND ty.name LIKE '%Room%' ORDER BY pl.name;", [conferenceID]);
	},

	// Places whose type is a stand, grouped by the initial of name.
	getPlacesStands: function(conferenceID) {
		return dataManager.selectList("SELECT pl.ID, pl.name FROM Places pl INNER JOIN Types ty ON pl.typeID = ty.ID WHERE pl.conferenceID = ? AND ty.name LIKE '%Stand%' ORDER BY pl.name;", [conferenceID]);
	},

	// The practical information, as HTML.
	getPracticalInfo: function(conferenceID) {
		return dataManager.selectOne("SELECT c.info FROM Conferences c WHERE c.ID = ?;", [conferenceID]).info || "";
	}
};
