/*
 * Starts the app without a data server and echoes TiUI log messages and any log item at error
 * level or above to standard output. Each round advances the looper and prints the log items not
 * yet examined, which printed counts. The loop ends once no matching item has appeared for the
 * quiet period; each match resets that clock.
 */
package cc.torrator.esc2011;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): starts the app as Android does and prints each window it opens,
 * and the script errors, until it has been quiet for start.seconds (default 10).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		App app = new App().start();
		long quiet = Long.getLong("start.seconds", 10) * 1000;
		int printed = 0;
		for (long last = System.currentTimeMillis(); System.currentTimeMillis() - last < quiet;) {
			// A condition that already holds makes runUntil skip its loop and just idle the looper
			// once.
			app.runUntil(() -> true);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
			for (; printed < logs.size(); printed++) {
				ShadowLog.LogItem item = logs.get(printed);
				if (item.tag.equals("TiUI") || item.type >= android.util.Log.ERROR) {
					System.out.println(item.msg);
					last = System.currentTimeMillis();
				}
			}
			Thread.sleep(100);
		}
	}
}
