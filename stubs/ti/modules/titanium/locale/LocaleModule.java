// Stand-in for the Titanium Mobile runtime's Titanium.Locale: booted and reachable as Titanium.Locale;
// the app's scripts call none of its members.
package ti.modules.titanium.locale;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Lacks Titanium.Locale's getString and currentLanguage.
 */
public class LocaleModule extends KrollModule {
	public LocaleModule(TiContext tiContext) {
		super(tiContext);
	}
}
