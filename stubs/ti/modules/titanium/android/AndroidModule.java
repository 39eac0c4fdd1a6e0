// Stand-in for the Titanium Mobile runtime's Titanium.Android: booted and reachable as Titanium.Android;
// the app's scripts call none of its members.
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Lacks Titanium.Android's intents and activities.
 */
public class AndroidModule extends KrollModule {
	public AndroidModule(TiContext tiContext) {
		super(tiContext);
	}
}
