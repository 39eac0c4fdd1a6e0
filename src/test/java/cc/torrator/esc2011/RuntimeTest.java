package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ti.modules.titanium.ui.TiUIProxy;
import ti.modules.titanium.ui.UIModule;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
	private final Scripts scripts = new Scripts();

	@Test
	public void includedScriptsOpenTheUpdateWindow() {
		scripts.eval("isAndroid = true; isIos = false; isIpad = false; isBB = false;"
				+ "Titanium.include('/compass/styles/styleESC.js', '/compass/screens/update.js');"
				+ "var win = CC.UI.createUpdateWindow({isBase: true, updateManager: {retry: function() {}, cancel: function() {}}});"
				+ "win.open(); win.updateDownloadProgress(0.4);");
		TiUIProxy window = UIModule.of((Esc2011Application) RuntimeEnvironment.getApplication()).getTopWindow();
		String dump = window.dump();
		assertTrue(dump, dump.contains("Installing the conference data"));
		assertEquals(dump, 2, dump.split("ProgressBar", -1).length - 1);
		assertTrue(dump, dump.contains("ProgressBar value=\"0.4\" message=\"Downloading\""));
	}

	@Test
	public void relativeIncludeResolvesAgainstTheIncludingScriptAndAMissingOneIsNamed() {
		scripts.eval("Titanium.include('/gyro/ui/tabbedbar.js')");
		assertEquals("function", scripts.eval("typeof Gyro.UI.createTabbedBar"));
		try {
			scripts.eval("Titanium.include('/compass/nowhere.js')");
			fail();
		} catch (EvaluatorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("/compass/nowhere.js"));
		}
	}

	@Test
	public void filereaderModuleReadsAFileLineByLine() throws Exception {
		File file = File.createTempFile("lines", ".sql");
		Files.writeString(file.toPath(), "first\nsecond\n");
		scripts.eval("var m = require('cc.filereader.android');"
				+ "var r = m.createFileReader({path: '" + file.toURI() + "'});"
				+ "var lines = [r.readLine(), r.readLine(), r.readLine()]; r.close();"
				+ "m.exampleProp = 'set'; var example = m.example();");
		assertEquals("first,second,", Context.toString(scripts.eval("lines.join(',')")));
		assertEquals(true, scripts.eval("lines[2] === null"));
		assertEquals("set", Context.toString(scripts.eval("m.exampleProp")));
		assertEquals("hello world", Context.toString(scripts.eval("example")));
		assertEquals(true, scripts.eval("require('cc.filereader.android') === m"));
	}

	@Test
	public void databaseBindsValuesAsParameters() {
		scripts.eval("var db = Titanium.Database.open('test');"
				+ "db.execute('CREATE TABLE T (ID INTEGER PRIMARY KEY, name TEXT, score REAL)');"
				+ "db.execute('INSERT INTO T (name, score) VALUES (?, ?)', \"O'Brien\", 0.5);"
				+ "db.execute('INSERT INTO T (name, score) VALUES (?, ?)', ['Smith', 2]);"
				+ "var id = db.lastInsertRowId;"
				+ "var rs = db.execute('SELECT name, score FROM T WHERE score > ? ORDER BY ID', 0.1);"
				+ "var rows = []; while (rs.isValidRow()) { rows.push(rs.fieldByName('name') + ':' + rs.field(1)); rs.next(); }"
				+ "var count = rs.fieldCount; var first = rs.fieldName(0); rs.close();");
		assertEquals("O'Brien:0.5,Smith:2", Context.toString(scripts.eval("rows.join(',')")));
		assertEquals(2.0, Context.toNumber(scripts.eval("id")), 0);
		assertEquals(2.0, Context.toNumber(scripts.eval("count")), 0);
		assertEquals("name", Context.toString(scripts.eval("first")));
	}
}
