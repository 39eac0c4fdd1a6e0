/*
 * Robolectric tests drive the app by tapping visible labels and checking each screen's title and
 * texts. Each test gets a fresh App in start, which stop shuts down afterwards. One test walks the
 * day programme from a session to its presentation and speaker. The other moves the first day and
 * the first session and presentation to the current time, marks both as favorites with notes, and
 * checks their list rows.
 */
package cc.torrator.esc2011;

import static cc.torrator.esc2011.FavoriteTest.rowOf;
import static cc.torrator.esc2011.FavoriteTest.withProperty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TiUIProxy;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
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
	public void aSessionOfTheDayProgrammeLeadsToItsPresentationsAndTheirSpeakers() throws Exception {
		app.tap("Programme by Day");
		app.tap("Morning");
		app.tap("Heart Failure Update");
		assertEquals("Session", app.top().string("title"));
		app.assertShows("Heart Failure Update", "What is new in 2011", "Saturday, 09:00 - 10:30", "Room Paris", "Symposium", "Chairs",
				"Anna Martin", "Presentations", "New guidelines for heart failure [S1-1]", "Biomarkers in acute heart failure [S1-2]");
		// The label proxy is kept so its color can be read again after the tap; tapping General
		// must leave that color unchanged.
		TiUIProxy generalTabLabel = app.top().find("General");
		String selectedColor = generalTabLabel.string("color");
		app.tap("General");
		assertEquals(selectedColor, generalTabLabel.string("color"));
		app.tap("New guidelines for heart failure [S1-1]");
		assertEquals("Presentation", app.top().string("title"));
		app.assertShows("New guidelines for heart failure [S1-1]", "Saturday, 09:00 - 09:45", "Room Paris", "Session: Heart Failure Update",
				"Speaker", "Ben Keller", "Authors", "Ben Keller", "Anna Martin", "Abstract");
		app.tap("Session: Heart Failure Update");
		assertEquals("Session", app.top().string("title"));
		// The session screen was opened from the presentation, so going back returns to the
		// presentation, where the speaker is tapped.
		app.back();
		app.tap("Ben Keller");
		assertEquals("Person", app.top().string("title"));
		app.assertShows("Ben Keller", "Speaker of", "New guidelines for heart failure [S1-1]");
	}

	/** Marks the shown screen's object a favorite and adds a note to it. */
	private void markAndNote(String note) throws Exception {
		// The icon is looked up by its not-favorite image, so the shown object must start
		// unmarked.
		TiUIProxy icon = withProperty(app.top(), "backgroundImage", "/images/top_isNotFavorite.png");
		icon.tap();
		assertEquals("/images/top_isFavorite.png", icon.string("backgroundImage"));
		app.tap("My Notes");
		app.tap("Add a Note");
		NotesTest.textArea(app.top()).type(note);
		app.tap("save");
		// Waits for the saved note to appear before the caller goes back.
		app.await(note);
	}

	@Test
	public void nowsRowsOpenBothScreensWhereTheFavoriteMarkAndNotesWork() throws Exception {
		// Sets day 1 to today's local date in the day/month/year form and stretches session and
		// presentation 1 over the whole day, so they fall under Running whatever the clock says.
		app.eval("dataManager.db.execute(\"UPDATE Days SET date = strftime('%d/%m/%Y', 'now', 'localtime') WHERE ID = 1\");"
				+ "dataManager.db.execute(\"UPDATE Sessions SET startTime = '00:00', endTime = '23:59:59' WHERE ID = 1\");"
				+ "dataManager.db.execute(\"UPDATE Presentations SET startTime = '00:00', endTime = '23:59:59' WHERE ID = 1\")");
		withProperty(app.top(), "backgroundImage", "/images/bot_myprogramme.png").tap();
		app.tap("Running");
		app.tap("Heart Failure Update");
		assertEquals("Session", app.top().string("title"));
		markAndNote("Sit in the front row");
		app.back();
		// Back on the list, the session's row must now carry the small favorite icon.
		assertNotNull(withProperty(rowOf(app.top(), "Heart Failure Update"), "backgroundImage", "/images/small_isFavorite.png"));
		app.tap("New guidelines for heart failure [S1-1]");
		assertEquals("Presentation", app.top().string("title"));
		markAndNote("Ask for the slides");
		app.back();
		assertNotNull(withProperty(rowOf(app.top(), "New guidelines for heart failure [S1-1]"), "backgroundImage", "/images/small_isFavorite.png"));
	}
}
