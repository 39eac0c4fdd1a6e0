/*
 * Runs app scripts in a bare Titanium scope without app.js, to check two pieces in isolation: the
 * update window built from included style and screen scripts, and the file reader module used
 * through require. Each test instance gets a fresh scope from its own Scripts.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ti.modules.titanium.ui.TiUIProxy;
import ti.modules.titanium.ui.UIModule;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
	private final Scripts scripts = new Scripts();

	@Test
	public void includedScriptsOpenTheUpdateWindow() {
		// The platform flags are set as globals before the include, so they exist when the
		// included scripts run.
		scripts.eval("isAndroid = true; isIos = false; isIpad = false; isBB = false;"
				+ "Titanium.include('/compass/styles/styleESC.js', '/compass/screens/update.js');"
				+ "var win = CC.UI.createUpdateWindow({isBase: true, updateManager: {retry: function() {}, cancel: function() {}}});"
				+ "win.open(); win.updateDownloadProgress(0.4);");
		TiUIProxy window = UIModule.of((Esc2011Application) RuntimeEnvironment.getApplication()).getTopWindow();
		String dump = window.dump();
		assertTrue(dump, dump.contains("Installing the conference data"));
		// Counts occurrences: split with limit -1 keeps trailing empty pieces, so the number of
		// pieces minus one equals the number of matches. For example, two bars give three pieces.
		assertEquals(dump, 2, dump.split("ProgressBar", -1).length - 1);
		assertTrue(dump, dump.contains("ProgressBar value=\"0.4\" message=\"Downloading\""));
	}

	@Test
	public void filereaderModuleReadsAFileLineByLine() throws Exception {
		File file = File.createTempFile("lines", ".sql");
		Files.writeString(file.toPath(), "first\nsecond\n");
		// The file is passed as a file URI. The third readLine comes after both lines have been
		// read, and the assertions below expect it to give null.
		scripts.eval("var m = require('cc.filereader.android');"
				+ "var r = m.createFileReader({path: '" + file.toURI() + "'});"
				+ "var lines = [r.readLine(), r.readLine(), r.readLine()]; r.close();"
				+ "m.exampleProp = 'set'; var example = m.example();");
		// join turns the null third element into an empty string, hence the trailing comma.
		assertEquals("first,second,", Context.toString(scripts.eval("lines.join(',')")));
		assertEquals(true, scripts.eval("lines[2] === null"));
		assertEquals("set", Context.toString(scripts.eval("m.exampleProp")));
		assertEquals("hello world", Context.toString(scripts.eval("example")));
		// require must return the same module object each time it is called.
		assertEquals(true, scripts.eval("require('cc.filereader.android') === m"));
	}
}
