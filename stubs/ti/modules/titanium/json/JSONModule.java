// Stand-in for the Titanium Mobile runtime's Titanium.JSON: booted and reachable as Titanium.JSON;
// the app's scripts call none of its members.
package ti.modules.titanium.json;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Lacks Titanium.JSON's stringify and parse.
 */
public class JSONModule extends KrollModule {
	public JSONModule(TiContext tiContext) {
		super(tiContext);
	}
}
