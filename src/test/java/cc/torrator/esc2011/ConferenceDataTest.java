/*
 * End-to-end tests of the home menu's screens on the sample data. Each test starts a fresh app at
 * the home menu with its own data server. It taps through screens by their visible text, checks
 * the shown table's texts in order, and returns home between screens. Some tests first rewrite
 * rows in the app's database through script code, so that data tied to today's date or to a place
 * can be set up.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu's screens on the sample data (CC.Data.Conference). */
@RunWith(RobolectricTestRunner.class)
public class ConferenceDataTest {
	private App app;

	@Before
	public void start() throws Exception {
		app = App.atHomeMenu();
	}

	@After
	public void stop() {
		app.stop();
	}

	@Test
	public void programmeSessionTypesPlacesAndGeneralInfoListTheirItemsAndAStandOpensTheMap() throws Exception {
		app.tap("Programme by Day");
		app.assertShows("Happening now!", "Saturday", "Morning", "08:30 - 12:30", "Afternoon", "14:00 - 18:00", "Sunday", "Morning", "Afternoon");
		app.home();
		app.tap("Session Types");
		app.assertShows("Abstract Sessions", "Industry Sessions", "Poster Sessions", "Symposia");
		// Session types must not list topic entries. find returns null when no view in the top
		// window shows the text.
		assertNull(app.top().find("Heart Failure"));
		app.home();
		app.tap("General Information");
		// The General Information screen is a web view, so its content is checked in the html
		// property rather than by text search.
		assertTrue(app.shown("WebView").string("html").contains("Registration desk"));
		app.home();
		app.tap("Places");
		app.assertShows("Poster Area", "Room Lyon", "Room Paris");
		app.tap("Stands");
		app.assertShows("S", "Stand A10", "Stand B20", "Stand C30");
		app.tap("Stand B20");
		// Tapping a stand makes the map's web view evaluate one pointTo call with that stand's
		// coordinates; getEvaluated lists the scripts the web view ran.
		assertEquals(Arrays.asList("pointTo(1000 , 1600)"), app.shown("WebView").getEvaluated());
	}

	@Test
	public void generalInformationsScheduleTabShowsTheScheduleImage() throws Exception {
		app.tap("General Information");
		app.tap("Schedule");
		assertEquals("<html><body><img src=\"images/schedule.png\"></body></html>", app.shown("WebView").string("html"));
	}

	@Test
	public void theSponsorBannerOpensTheSponsorsImage() throws Exception {
		// The sponsor banner has no text to tap by, so it is found through its background image.
		FavoriteTest.withProperty(app.top(), "backgroundImage", "/images/homemenu_sponsor.png").tap();
		assertEquals("Northwind Pharma", app.top().string("title"));
		assertTrue(app.shown("WebView").string("html").contains("<img src=\"images/sponsor_northwind.png\""));
	}

	@Test
	public void aTimeframeOrADayOpensItsProgrammeAndNowListsTheSessionsRunningNow() throws Exception {
		app.tap("Programme by Day");
		app.tap("Afternoon");
		assertEquals("Saturday", app.top().string("title"));
		app.assertShows("Afternoon", "New Therapies in Heart Failure", "Valve Disease");
		app.home();
		// Fires the app's loadScreen event directly to open the days list with useTimeframes
		// false, so days rather than timeframes are listed and a day can be tapped.
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'days', params: {useTimeframes: false}})");
		app.tap("Sunday");
		assertEquals("Sunday", app.top().string("title"));
		app.assertShows("Morning", "Prevention and Risk Factors", "Cardiac Monitoring Today", "Afternoon", "Poster Session: Arrhythmias", "Closing Symposium");
		app.home();
		// Moves day 2 to today's local date and stretches sessions 5 and 6 over the whole day so
		// they count as running now. Session 5 also loses its place, so the Running list must
		// still show a session that has no place.
		app.eval("dataManager.db.execute(\"UPDATE Days SET date = strftime('%d/%m/%Y', 'now', 'localtime') WHERE ID = 2\");"
				+ "dataManager.db.execute(\"UPDATE Sessions SET startTime = '00:00', endTime = '23:59:59', placeID = NULL WHERE ID = 5\");"
				+ "dataManager.db.execute(\"UPDATE Sessions SET startTime = '00:00', endTime = '23:59:59' WHERE ID = 6\")");
		app.tap("Programme by Day");
		app.tap("Presentations and Sessions currently running or coming up");
		app.tap("Running");
		// Only the two sessions made to run today are expected; the rest of the sample data lies
		// on other dates.
		app.assertShows("Prevention and Risk Factors", "Cardiac Monitoring Today");
	}

	@Test
	public void aTopicASessionTypeOrASpeakerOpensItsScreen() throws Exception {
		app.tap("Programme by Topic");
		app.assertShows("Sessiontype", "Abstract Sessions", "Symposia", "Track", "Arrhythmias", "Heart Failure", "Imaging", "Prevention");
		app.tap("Imaging");
		assertEquals("Topic", app.top().string("title"));
		app.assertShows("Imaging", "Imaging in Practice", "Valve Disease");
		app.home();
		app.tap("Session Types");
		app.tap("Symposia");
		assertEquals("Session Type", app.top().string("title"));
		app.assertShows("Symposia", "Heart Failure Update", "Valve Disease", "Closing Symposium");
		app.home();
		app.tap("Speakers");
		app.assertShows("B", "Hugo Berger", "D", "Clara Duval", "K", "Ben Keller", "L", "Eva Lindqvist", "M", "Anna Martin", "N", "David Novak", "O", "Frank Osei");
		// A person in the sample data who must not appear among the speakers.
		assertNull(app.top().find("Grace Moreau"));
		app.tap("Anna Martin");
		assertEquals("Person", app.top().string("title"));
		app.assertShows("Chair of", "Heart Failure Update", "Speaker of", "Results of a sample clinical trial [S3-2]", "Highlights in heart failure [S7-1]");
	}

	@Test
	public void industryListsExhibitorsSessionsAndSponsorsAndAnExhibitorShowsItsRepresentatives() throws Exception {
		app.tap("Industry");
		app.assertShows("C", "Contoso Medical", "F", "Fabrikam Devices", "N", "Northwind Pharma");
		app.tap("Sessions");
		app.assertShows("Arrhythmias", "Cardiac Monitoring Today", "Heart Failure", "New Therapies in Heart Failure", "Industries", "Contoso Medical", "Northwind Pharma");
		app.tap("Sponsors");
		app.assertShows("Northwind Pharma", "Contoso Medical");
		// The Sponsors tab must not list the third institution, even though it appears under
		// Exhibitors.
		assertNull(app.shown("TableView").find("Fabrikam Devices"));
		app.home();
		app.tap("Exhibitors");
		app.tap("Northwind Pharma");
		assertEquals("Exhibitor", app.top().string("title"));
		app.assertShows("Northwind Pharma", "Representatives", "Eva Lindqvist");
		app.tap("Eva Lindqvist");
		assertEquals("Person", app.top().string("title"));
		app.assertShows("Eva Lindqvist");
		app.home();
		// Clears the exhibitor flag of institution 2, so its screen opens as a sponsor: it keeps
		// My Notes but loses the Share tab and the favorite hint.
		app.eval("dataManager.db.execute(\"UPDATE Institutions SET isExhibitor = 0 WHERE ID = 2\")");
		app.tap("Industry");
		app.tap("Sponsors");
		app.tap("Contoso Medical");
		assertEquals("Sponsor", app.top().string("title"));
		assertNotNull(app.top().find("My Notes"));
		assertNull(app.top().find("Share"));
		assertNull(app.top().find("Click on the icon at the top-right to add this exhibitor to My To Do list."));
	}
}
