/*
 * Test driver that boots the app under Robolectric and steers it through its top window. It starts
 * a local data server, points the app at that server through a system property and builds the
 * activity. It then taps views by their text, waits for text to appear, evaluates script code and
 * reads the shown table. Every wait goes through runUntil, which advances the main looper until a
 * condition holds. tap and back idle the looper afterwards so queued UI work lands before the next
 * check. Call stop after each test to shut the server down.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import dataserver.ConferenceDataServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ti.modules.titanium.ui.TiUIProxy;
import ti.modules.titanium.ui.UIModule;

/** The app as Android starts it (the manifest's application, then Esc2011Activity), with the data server. */
final class App {
	static final Path SAMPLE = Path.of("stubs/dataserver/sample");
	static final Path NEWER = Path.of("stubs/dataserver/newer");

	ConferenceDataServer server;
	ActivityController<Esc2011Activity> activity;

	/** The app with a data server of its own serving the sample data. */
	static App withServer() throws Exception {
		App app = new App();
		app.server = ConferenceDataServer.start(0, SAMPLE);
		// A system property is JVM-wide, so this URL stays set for later tests in the same JVM
		// until another withServer overwrites it.
		System.setProperty("conferenceDataUrl", "http://127.0.0.1:" + app.server.port() + "/");
		return app;
	}

	/** The app started with its own data server, past the welcome screen, at the home menu. */
	static App atHomeMenu() throws Exception {
		App app = withServer().start();
		app.tap("  Tap to enter  ");
		app.await("Programme by Day");
		return app;
	}

	App start() {
		activity = Robolectric.buildActivity(Esc2011Activity.class).setup();
		return this;
	}

	UIModule ui() {
		return UIModule.of((Esc2011Application) RuntimeEnvironment.getApplication());
	}

	TiUIProxy top() {
		return ui().getTopWindow();
	}

	/** Runs the main looper (its clock too) until done holds, for at most 20 seconds. */
	void runUntil(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms of wall time, and each round advances the looper clock by 100 ms, so
		// scheduled timers fire much faster than real time. The 20-second limit is wall-clock
		// time, not looper time.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				// The failure message carries the top window's dump, or null when no window is
				// open.
				throw new AssertionError("timed out; top window:\n" + (top() == null ? null : top().dump()));
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// One more idle after the condition holds runs the tasks queued by the step that made it
		// true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs until the top window shows text, and returns the view that shows it. */
	TiUIProxy await(String text) throws InterruptedException {
		runUntil(() -> top() != null && top().find(text) != null);
		return top().find(text);
	}

	/** Taps the view showing text in the top window. */
	void tap(String text) throws InterruptedException {
		await(text).tap();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Evaluates script code in the app's scope. */
	Object eval(String code) {
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			Esc2011Application app = (Esc2011Application) RuntimeEnvironment.getApplication();
			return cx.evaluateString(app.getTiContext().getScope(), code, "test", 1, null);
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}

	void back() {
		activity.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown child of the top window of the given type (tabbed screens hide the others). */
	TiUIProxy shown(String type) {
		TiUIProxy found = null;
		for (TiUIProxy child : top().getChildren()) {
			// Keeps the last matching child, so when several of one type are shown, the later one
			// in child order wins. A missing visible property counts as shown; only an explicit
			// false hides a child.
			if (child.getType().equals(type) && !Boolean.FALSE.equals(child.getProperty("visible"))) {
				found = child;
			}
		}
		return found;
	}

	/**
	 * Collects every non-null text in depth-first pre-order, a view's own text before its
	 * children's, which is the order assertShows matches against.
	 */
	static void texts(TiUIProxy view, List<String> out) {
		if (view.string("text") != null) {
			out.add(view.string("text"));
		}
		for (TiUIProxy child : view.getChildren()) {
			texts(child, out);
		}
	}

	/** The shown table has these texts, in this order (other texts may come between). */
	void assertShows(String... expected) {
		List<String> texts = new ArrayList<>();
		texts(shown("TableView"), texts);
		// Subsequence match: at advances only when a text equals the next expected one. For
		// example, texts [A, x, B] with expected (A, B): A moves at to 1, x is skipped, B moves it
		// to 2, which equals the length, so the assertion passes.
		int at = 0;
		for (String text : texts) {
			if (at < expected.length && text.equals(expected[at])) {
				at++;
			}
		}
		// On failure, the message names the first expected text that was not found in order,
		// followed by all collected texts.
		assertTrue("missing " + (at < expected.length ? expected[at] : "") + " in " + texts, at == expected.length);
	}

	void home() {
		// Presses back until the top window's title is the home menu's, with no bound on the
		// number of presses.
		while (!"Sample 2011".equals(top().string("title"))) {
			back();
		}
	}

	void stop() {
		if (server != null) {
			server.stop();
		}
	}
}
