/*
 * Tests the favorite marks: the header icon on a topic screen and the row icon beside a session.
 * Both are checked by their background images, which switch between the isNotFavorite and
 * isFavorite images on each tap. withProperty and rowOf search a view tree depth-first and return
 * the first match or null, and other test classes reuse them. Screens are opened by firing the
 * app's loadScreen event, and the session test moves sample dates to today so the session shows on
 * the Now screen's Running tab.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.modules.titanium.ui.TiUIProxy;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	private static final String TOPIC_IS_FAVORITE = "This topic has been added to My To Do list.";
	private static final String TOPIC_IS_NOT_FAVORITE = "Click on the icon at the top-right to add this topic to My To Do list.";

	private App app;

	@After
	public void stop() {
		app.stop();
	}

	/** The first view in root's tree whose property name is value. */
	static TiUIProxy withProperty(TiUIProxy root, String name, String value) {
		// Compares with value.equals, so a view lacking the property (null) never matches; value
		// itself must not be null.
		if (value.equals(root.string(name))) {
			return root;
		}
		for (TiUIProxy child : root.getChildren()) {
			TiUIProxy found = withProperty(child, name, value);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The table row in root's tree that shows text. */
	static TiUIProxy rowOf(TiUIProxy root, String text) {
		// find searches the row's whole subtree, so any descendant's text qualifies. Because a row
		// is checked before its children, the outermost matching row is returned.
		if (root.getType().equals("TableViewRow") && root.find(text) != null) {
			return root;
		}
		for (TiUIProxy child : root.getChildren()) {
			TiUIProxy found = rowOf(child, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void startAndOpenTopic() throws Exception {
		app = App.atHomeMenu();
		openTopic();
	}

	private void openTopic() throws Exception {
		// Opens topic 1 of conference 1 without going through the menus, then waits until that
		// topic's text is drawn.
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'topic', params: {conferenceID: 1, topicID: 1}})");
		app.await("Heart Failure");
	}

	/** Opens the Now screen from the shortcut bar, on its Running tab. */
	private void openNowRunning() throws Exception {
		withProperty(app.top(), "backgroundImage", "/images/bot_myprogramme.png").tap();
		app.tap("Running");
	}

	@Test
	public void theHeaderIconMarksTheTopic() throws Exception {
		startAndOpenTopic();
		app.await(TOPIC_IS_NOT_FAVORITE);
		TiUIProxy icon = withProperty(app.top(), "backgroundImage", "/images/top_isNotFavorite.png");
		icon.tap();
		assertEquals("/images/top_isFavorite.png", icon.string("backgroundImage"));
		TiUIProxy row = rowOf(app.top(), TOPIC_IS_FAVORITE);
		assertNotNull(withProperty(row, "backgroundImage", "/images/small_isFavorite.png"));
		// Going back and reopening the topic checks that the mark was stored, not only changed on
		// the open screen.
		app.back();
		openTopic();
		app.await(TOPIC_IS_FAVORITE);
		assertNotNull(withProperty(app.top(), "backgroundImage", "/images/top_isFavorite.png"));
	}

	@Test
	public void theRowIconPutsTheSessionInMyProgrammeAndASecondTapTakesItOut() throws Exception {
		startAndOpenTopic();
		// Session 1 runs all day today.
		app.eval("dataManager.db.execute(\"UPDATE Days SET date = strftime('%d/%m/%Y', 'now', 'localtime') WHERE ID = 1\");"
				+ "dataManager.db.execute(\"UPDATE Sessions SET startTime = '00:00', endTime = '23:59:59' WHERE ID = 1\")");
		TiUIProxy topic = app.top();
		TiUIProxy icon = withProperty(rowOf(topic, "Heart Failure Update"), "backgroundImage", "/images/small_isNotFavorite.png");
		icon.tap();
		assertEquals("/images/small_isFavorite.png", icon.string("backgroundImage"));
		// Tapping the row icon must not open the session: the same topic screen stays on top.
		assertEquals(topic, app.top());
		openNowRunning();
		app.await("Sessions in My Programme (1)");
		assertNotNull(rowOf(app.top(), "Heart Failure Update"));
		app.back();
		icon.tap();
		assertEquals("/images/small_isNotFavorite.png", icon.string("backgroundImage"));
		openNowRunning();
		app.await("Heart Failure Update");
		// After the second tap, the count heading must be gone while the session itself is still
		// listed as running.
		assertNull(app.top().find("Sessions in My Programme (1)"));
	}
}
