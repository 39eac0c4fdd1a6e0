/*
 * Tests notes and tags: notes on a person screen's My Notes tab, the per-kind notes lists on the
 * home menu, and tags that group persons. Screens are opened by firing loadScreen. Text is typed
 * into the first text area found and saved with the save button. rows reads a table as the first
 * text of each row: it finds a row showing the text, then climbs parent by parent, each parent
 * found by a search from the top window, until it reaches the TableView.
 */
package cc.torrator.esc2011;

import static cc.torrator.esc2011.FavoriteTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TiUIProxy;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
	private App app;

	@Before
	public void start() throws Exception {
		app = App.atHomeMenu();
	}

	@After
	public void stop() {
		app.stop();
	}

	/** The My Notes tab of a speaker's person screen. */
	private void openMyNotes(int personID) throws Exception {
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'person', params: {conferenceID: 1, personID: " + personID + "}})");
		app.tap("My Notes");
		app.await("Add a Note");
	}

	/** The first text of each row of the table that shows text. */
	private List<String> rows(String text) {
		// When no row shows the text, table is null and getType throws, so callers await the text
		// first.
		TiUIProxy table = rowOf(app.top(), text);
		while (!table.getType().equals("TableView")) {
			// parentIn searches from the root each time, so every level climbed costs a full tree
			// search; it returns null when the view is not in the tree.
			table = parentIn(app.top(), table);
		}
		List<String> texts = new ArrayList<>();
		for (TiUIProxy row : table.getChildren()) {
			// A row with no text anywhere in its subtree adds null.
			texts.add(firstText(row));
		}
		return texts;
	}

	private static TiUIProxy parentIn(TiUIProxy root, TiUIProxy view) {
		for (TiUIProxy child : root.getChildren()) {
			if (child == view) {
				return root;
			}
			TiUIProxy found = parentIn(child, view);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Depth-first pre-order, so a view's own text wins over its children's. An empty string counts
	 * as text, which is how a blank note shows up as "" in rows.
	 */
	private static String firstText(TiUIProxy view) {
		if (view.string("text") != null) {
			return view.string("text");
		}
		for (TiUIProxy child : view.getChildren()) {
			String text = firstText(child);
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Returns the first TextArea in depth-first order; typeAndSave and SessionTest both type into
	 * whatever this finds.
	 */
	static TiUIProxy textArea(TiUIProxy view) {
		if (view.getType().equals("TextArea")) {
			return view;
		}
		for (TiUIProxy child : view.getChildren()) {
			TiUIProxy found = textArea(child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void typeAndSave(String title, String text) throws Exception {
		// Checking the title first ensures the editor window, not the previous screen, is on top
		// before typing.
		assertEquals(title, app.top().string("title"));
		textArea(app.top()).type(text);
		app.tap("save");
	}

	@Test
	public void aNoteAddedToASpeakerShowsInTheTabAndInMyNotes() throws Exception {
		openMyNotes(2);
		assertEquals(List.of("Ben Keller", "My Tags", "Add a Tag", "My Notes", "Add a Note"), rows("Add a Note"));
		app.tap("Add a Note");
		typeAndSave("New Note", "Ask about the new guidelines");
		app.await("Ask about the new guidelines");
		assertEquals(List.of("Ben Keller", "My Tags", "Add a Tag", "My Notes", "Ask about the new guidelines", "Add a Note"), rows("Add a Note"));
		app.tap("Add a Note");
		// Saving without typing still adds a note, shown as an empty row before Add a Note.
		app.tap("save");
		app.await("Add a Note");
		assertEquals(List.of("Ben Keller", "My Tags", "Add a Tag", "My Notes", "Ask about the new guidelines", "", "Add a Note"), rows("Add a Note"));
		app.tap("Ask about the new guidelines");
		// Tapping an existing note opens it as Edit Note, and saving replaces its text instead of
		// adding a row.
		typeAndSave("Edit Note", "Ask about the 2011 guidelines");
		app.await("Ask about the 2011 guidelines");
		assertNull(app.top().find("Ask about the new guidelines"));
	}

	private void addNote(String text) throws Exception {
		app.tap("My Notes");
		app.tap("Add a Note");
		typeAndSave("New Note", text);
		app.await(text);
		// Returns to the home menu so the next step of the test starts from there.
		app.home();
	}

	@Test
	public void eachKindOfObjectsNotesHasItsOwnMyNotesListOnTheHomeMenu() throws Exception {
		// Each entry holds the home menu item, the noun used in its empty-list message, and a text
		// that must show once a note exists.
		String[][] lists = { { "My Presentation Notes", "presentations", "Biomarkers in acute heart failure [S1-2]" },
				{ "My Session Notes", "sessions", "Heart Failure Update" }, { "My Person Notes", "persons", "Ben Keller" },
				{ "My Exhibitor Notes", "exhibitors", "Northwind Pharma" } };
		for (String[] list : lists) {
			app.tap(list[0]);
			app.await("You have not added any notes to " + list[1] + " yet.");
			app.home();
		}
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'presentation', params: {presentationID: 2}})");
		addNote("Which tests?");
		app.tap("Programme by Day");
		app.tap("Morning");
		app.tap("Heart Failure Update");
		addNote("Come early");
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'person', params: {personID: 2}})");
		addNote("Ask about the guidelines");
		app.tap("Exhibitors");
		app.tap("Northwind Pharma");
		addNote("Ask for a demo");
		for (String[] list : lists) {
			app.tap(list[0]);
			app.await(list[2]);
			assertNull(app.top().find("You have not added any notes to " + list[1] + " yet."));
			app.home();
		}
	}

	@Test
	public void aNewTagAndAnExistingOneListTheirPersonsOnMyTag() throws Exception {
		// Person 2's tag is created and then renamed; person 3 then joins the renamed tag from the
		// list of existing tags.
		openMyNotes(2);
		app.tap("Add a Tag");
		app.tap("Add a new tag");
		typeAndSave("New Tag", "Imaging experts");
		app.tap("Imaging experts");
		assertEquals("My Tag", app.top().string("title"));
		assertNotNull(rowOf(app.top(), "Ben Keller"));
		app.tap("Imaging experts");
		typeAndSave("Edit Tag", "Speakers to meet");
		app.back();
		app.await("Speakers to meet");
		// After going back, only the new tag name may be listed.
		assertNull(app.top().find("Imaging experts"));

		openMyNotes(3);
		app.tap("Add a Tag");
		// The first tap picks the existing tag for this person; the second opens that tag's person
		// list, which must now hold both persons.
		app.tap("Speakers to meet");
		app.tap("Speakers to meet");
		assertEquals("My Tag", app.top().string("title"));
		assertNotNull(rowOf(app.top(), "Ben Keller"));
		assertNotNull(rowOf(app.top(), "Clara Duval"));
	}
}
