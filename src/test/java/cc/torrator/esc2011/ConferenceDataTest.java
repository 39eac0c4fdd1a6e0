package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TiUIProxy;

/** The home menu's screens on the sample data (CC.Data.Conference). */
@RunWith(RobolectricTestRunner.class)
public class ConferenceDataTest {
	private App app;

	@Before
	public void start() throws Exception {
		app = App.withServer().start();
		app.tap("  Tap to enter  ");
		app.await("Programme by Day");
	}

	@After
	public void stop() {
		app.stop();
	}

	/** The shown child of the top window of the given type (tabbed screens hide the others). */
	private TiUIProxy shown(String type) {
		TiUIProxy found = null;
		for (TiUIProxy child : app.top().getChildren()) {
			if (child.getType().equals(type) && !Boolean.FALSE.equals(child.getProperty("visible"))) {
				found = child;
			}
		}
		return found;
	}

	private static void texts(TiUIProxy view, List<String> out) {
		if (view.string("text") != null) {
			out.add(view.string("text"));
		}
		for (TiUIProxy child : view.getChildren()) {
			texts(child, out);
		}
	}

	/** The shown table has these texts, in this order (other texts may come between). */
	private void assertShows(String... expected) {
		List<String> texts = new ArrayList<>();
		texts(shown("TableView"), texts);
		int at = 0;
		for (String text : texts) {
			if (at < expected.length && text.equals(expected[at])) {
				at++;
			}
		}
		assertTrue("missing " + (at < expected.length ? expected[at] : "") + " in " + texts, at == expected.length);
	}

	private void home() {
		while (!"Sample 2011".equals(app.top().string("title"))) {
			app.back();
		}
	}

	@Test
	public void programmeSessionTypesPlacesAndGeneralInfoListTheirItemsAndAStandOpensTheMap() throws Exception {
		app.tap("Programme by Day");
		assertShows("Happening now!", "Saturday", "Morning", "08:30 - 12:30", "Afternoon", "14:00 - 18:00", "Sunday", "Morning", "Afternoon");
		home();
		app.tap("Session Types");
		assertShows("Abstract Sessions", "Industry Sessions", "Poster Sessions", "Symposia");
		assertNull(app.top().find("Heart Failure"));
		home();
		app.tap("General Information");
		assertTrue(shown("WebView").string("html").contains("Registration desk"));
		home();
		app.tap("Places");
		assertShows("Poster Area", "Room Lyon", "Room Paris");
		app.tap("Stands");
		assertShows("S", "Stand A10", "Stand B20", "Stand C30");
		app.tap("Stand B20");
		TiUIProxy map = shown("WebView");
		map.fireEvent("load", null);
		assertEquals(Arrays.asList("pointTo(1000 , 1600)"), map.getEvaluated());
	}

	@Test
	public void aTimeframeOrADayOpensItsProgrammeAndNowListsTheSessionRunningNow() throws Exception {
		app.tap("Programme by Day");
		app.tap("Afternoon");
		assertEquals("Saturday", app.top().string("title"));
		assertShows("Afternoon", "New Therapies in Heart Failure", "Valve Disease");
		home();
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'days', params: {useTimeframes: false}})");
		app.tap("Sunday");
		assertEquals("Sunday", app.top().string("title"));
		assertShows("Morning", "Prevention and Risk Factors", "Cardiac Monitoring Today", "Afternoon", "Poster Session: Arrhythmias", "Closing Symposium");
		home();
		app.eval("dataManager.db.execute(\"UPDATE Days SET date = strftime('%d/%m/%Y', 'now', 'localtime') WHERE ID = 2\");"
				+ "dataManager.db.execute(\"UPDATE Sessions SET startTime = '00:00', endTime = '23:59:59' WHERE ID = 6\")");
		app.tap("Programme by Day");
		app.tap("Presentations and Sessions currently running or coming up");
		app.tap("Running");
		assertShows("Cardiac Monitoring Today");
	}

	@Test
	public void aTopicASessionTypeOrASpeakerOpensItsScreen() throws Exception {
		app.tap("Programme by Topic");
		assertShows("Sessiontype", "Abstract Sessions", "Symposia", "Track", "Arrhythmias", "Heart Failure", "Imaging", "Prevention");
		app.tap("Imaging");
		assertEquals("Topic", app.top().string("title"));
		assertShows("Imaging", "Imaging in Practice", "Valve Disease");
		home();
		app.tap("Session Types");
		app.tap("Symposia");
		assertEquals("Session Type", app.top().string("title"));
		assertShows("Symposia", "Heart Failure Update", "Valve Disease", "Closing Symposium");
		home();
		app.tap("Speakers");
		assertShows("B", "Hugo Berger", "D", "Clara Duval", "K", "Ben Keller", "L", "Eva Lindqvist", "M", "Anna Martin", "N", "David Novak", "O", "Frank Osei");
		assertNull(app.top().find("Grace Moreau"));
		app.tap("Anna Martin");
		assertEquals("Person", app.top().string("title"));
		assertShows("Chair of", "Heart Failure Update", "Speaker of", "Results of a sample clinical trial [S3-2]", "Highlights in heart failure [S7-1]");
	}

	@Test
	public void industryListsExhibitorsSessionsAndSponsorsAndAnExhibitorShowsItsRepresentatives() throws Exception {
		app.tap("Industry");
		assertShows("C", "Contoso Medical", "F", "Fabrikam Devices", "N", "Northwind Pharma");
		app.tap("Sessions");
		assertShows("Arrhythmias", "Cardiac Monitoring Today", "Heart Failure", "New Therapies in Heart Failure", "Industries", "Contoso Medical", "Northwind Pharma");
		app.tap("Sponsors");
		assertShows("Northwind Pharma", "Contoso Medical");
		assertNull(shown("TableView").find("Fabrikam Devices"));
		home();
		app.tap("Exhibitors");
		app.tap("Northwind Pharma");
		assertEquals("Exhibitor", app.top().string("title"));
		assertShows("Northwind Pharma", "Representatives", "Eva Lindqvist");
		app.tap("Eva Lindqvist");
		assertEquals("Person", app.top().string("title"));
		assertShows("Eva Lindqvist");
	}
}
