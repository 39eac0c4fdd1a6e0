/*
 * Checks that Robolectric starts the manifest's application class with its modules registered in a
 * fixed order. It also checks that the file reader module's info is registered under its require
 * name and that the app id matches the package. The list comparison is order-sensitive, so adding
 * or reordering a module means changing the expected list.
 */
package cc.torrator.esc2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
	@Test
	public void startsTheManifestsApplicationWithItsModules() {
		assertEquals(Esc2011Application.class, RuntimeEnvironment.getApplication().getClass());
		Esc2011Application app = (Esc2011Application) RuntimeEnvironment.getApplication();
		List<String> names = new ArrayList<>();
		for (KrollModule module : app.getModules()) {
			names.add(module.getAPIName());
		}
		assertEquals(List.of("Locale", "App", "Analytics", "API", "XML", "Network", "Media", "Platform", "JSON",
				"Android", "Facebook", "Database", "UI", "Filesystem"), names);
		assertNotNull(KrollModule.getModuleInfo("cc.filereader.android"));
		assertEquals("cc.torrator.esc2011", app.getAppInfo().getId());
	}
}
