/*
 * Robolectric tests that drive the conference app against a local ConferenceDataServer: each
 * builds an App, taps labels by their text, awaits text, and checks UI proxies and the session
 * data installed. App.withServer() runs the server but starts the app only on start(), so a test
 * can alter the server first, as the retry test does. Data is read by evaluating script in the
 * app's scope, through the app's own dataManager.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import dataserver.ConferenceDataServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ti.modules.titanium.ui.TiUIProxy;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private App app;

	@After
	public void stop() {
		app.stop();
	}

	private Object sessionName(int id) {
		// The id is spliced into the script text and bound to the query's ? placeholder;
		// Context.toString turns the returned script value into Java text.
		return Context.toString(app.eval("dataManager.selectOne('SELECT name FROM Sessions WHERE ID = ?', " + id + ").name"));
	}

	@Test
	public void firstStartInstallsTheDataAndReachesTheHomeMenu() throws Exception {
		app = App.withServer().start();
		app.tap("  Tap to enter  ");
		assertTrue(ShadowLog.getLogsForTag("TiUI").get(0).msg.contains("Installing the conference data \n for first use."));
		app.await("Programme by Day");
		assertEquals("Sample 2011", app.top().string("title"));
		assertEquals("Imaging in Practice", sessionName(2));
		assertEquals(8.0, Context.toNumber(app.eval("dataManager.selectList('SELECT ID FROM Sessions').length")), 0);
	}

	@Test
	public void aFailedDownloadIsRetried() throws Exception {
		app = App.withServer();
		// Read before stopping so the server restarted below answers on the same port.
		int port = app.server.port();
		app.server.stop();
		app.start();
		TiUIProxy retry = app.await("Retry");
		app.await("Update failed! Please make sure you are connected to the internet and try again.");
		assertEquals(true, retry.getProperty("visible"));
		assertFalse((Boolean) app.top().find("Cancel").getProperty("visible"));
		app.server = ConferenceDataServer.start(port, App.SAMPLE);
		retry.tap();
		app.await("  Tap to enter  ");
		assertEquals("Imaging in Practice", sessionName(2));
	}

	@Test
	public void aNewerVersionRaisesTheUpdateBarWhoseTapAppliesIt() throws Exception {
		app = App.atHomeMenu();
		TiUIProxy bar = app.top().find("A programme update is available. Click here.");
		assertEquals(false, bar.getProperty("visible"));
		app.server.setFolder(App.NEWER);
		app.eval("upd.checkForUpdate()");
		// Polled with runUntil, since the eval does not wait for the outcome of checkForUpdate.
		app.runUntil(() -> Boolean.TRUE.equals(bar.getProperty("visible")));
		bar.tap();
		app.await("Installing programme update.");
		app.await("Programme by Day");
		assertEquals("Cardiac Imaging in Practice", sessionName(2));
		app.runUntil(() -> Boolean.FALSE.equals(bar.getProperty("visible")));
	}

	@Test
	public void myNotesOpensAndBackReturnsToTheHomeMenu() throws Exception {
		app = App.withServer().start();
		app.tap("  Tap to enter  ");
		TiUIProxy home = app.top();
		app.tap("My Person Notes");
		assertEquals("My Notes", app.top().string("title"));
		app.back();
		// The same proxy instance shows that back closed My Notes instead of building a new home
		// window.
		assertEquals(home, app.top());
		assertNotNull(home.find("Programme by Day"));
	}
}
