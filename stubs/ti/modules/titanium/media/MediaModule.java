// Stand-in for the Titanium Mobile runtime's Titanium.Media: booted and reachable as Titanium.Media;
// the app's scripts call none of its members.
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Lacks Titanium.Media's camera, sounds and vibrate.
 */
public class MediaModule extends KrollModule {
	public MediaModule(TiContext tiContext) {
		super(tiContext);
	}
}
