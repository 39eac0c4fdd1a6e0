/*
 * Tests the Share tab of session, presentation and exhibitor screens. Email opens an email dialog
 * filled from a template. Twitter and Facebook first ask for a login, and once logged in they hand
 * their text to the service. Results are read where the test runtime records them: the last dialog
 * in the UI module's list, the last TiAPI log item for a tweet, and the Facebook module's posted
 * feeds.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ti.modules.titanium.facebook.FacebookModule;
import ti.modules.titanium.ui.TiUIProxy;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private App app;

	@Before
	public void start() throws Exception {
		app = App.atHomeMenu();
	}

	@After
	public void stop() {
		app.stop();
	}

	private TiUIProxy lastDialog() {
		List<TiUIProxy> dialogs = app.ui().getDialogs();
		// The newest dialog is the last in the list; an empty list makes get throw.
		return dialogs.get(dialogs.size() - 1);
	}

	@Test
	public void theSessionsShareTabSendsItByEmailWithTheTemplatesText() throws Exception {
		app.tap("Programme by Day");
		app.tap("Morning");
		app.tap("Heart Failure Update");
		app.tap("Share");
		app.await("Share via Facebook");
		app.await("Share via Twitter");
		app.tap("Share via Email");
		TiUIProxy email = lastDialog();
		assertEquals("EmailDialog", email.getType());
		assertEquals("Check out this session", email.string("subject"));
		String body = email.string("messageBody");
		// The template's markup is matched exactly, spaces included, so any change to the template
		// breaks these strings.
		assertTrue(body, body.contains("<b> Heart Failure Update</b> <br>What is new in 2011</p>"));
		assertTrue(body, body.contains("<b>Time:</b> Saturday 27/08/2011, 09:00 - 10:30</p><p><b>Place:</b>Room Paris</p>"));
		assertTrue(body, body.contains("<li> Biomarkers in acute heart failure <br> Clara Duval (Example University Hospital) <br> 09:45 - 10:30 </li>"));
	}

	@Test
	public void aTweetNeedsTheTwitterLogin() throws Exception {
		app.eval("Titanium.App.fireEvent('loadScreen', {screenName: 'presentation', params: {presentationID: 1}})");
		app.tap("Share");
		app.tap("Share via Twitter");
		assertEquals("Please log in on Twitter using the login button.", lastDialog().string("message"));
		// Logging in turns the button into Logout, which the test awaits before sharing again.
		app.tap("Login");
		app.await("Logout");
		app.tap("Share via Twitter");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TiAPI");
		assertEquals("BirdHouse: tweet Check out presentation at #congress2011.Sat 27, 09:00. New guidelines for heart failure ",
				logs.get(logs.size() - 1).msg);
	}

	@Test
	public void anExhibitorSharedOnFacebookWhenLoggedInHandsTheFeedDialogItsNameAndLink() throws Exception {
		app.tap("Exhibitors");
		app.tap("Northwind Pharma");
		app.tap("Share");
		app.tap("Share via Facebook");
		assertEquals("Please log in on Facebook using the login button.", lastDialog().string("message"));
		// This button has no text to tap by, so it is found through its style; tapping it logs in,
		// so the next share goes through.
		FavoriteTest.withProperty(app.top(), "style", "wide").tap();
		app.tap("Share via Facebook");
		// The module is looked up by type among the app's modules; get fails if none is
		// registered.
		FacebookModule facebook = (FacebookModule) ((Esc2011Application) RuntimeEnvironment.getApplication()).getModules().stream()
				.filter(module -> module instanceof FacebookModule).findFirst().get();
		// Takes the first post, since this test makes only one.
		KrollDict feed = facebook.getPosted().get(0);
		assertEquals("feed", feed.get("action"));
		assertEquals("Check out this exhibitor", feed.get("name"));
		assertEquals("www.congress-society.example/congresses/congress-2011", feed.get("link"));
		assertEquals("<b>Northwind Pharma.</b> Stand A10.", feed.get("description"));
	}
}
