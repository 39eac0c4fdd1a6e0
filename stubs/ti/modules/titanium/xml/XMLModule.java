// Stand-in for the Titanium Mobile runtime's Titanium.XML: booted and reachable as Titanium.XML;
// the app's scripts call none of its members.
package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class XMLModule extends KrollModule {
	public XMLModule(TiContext tiContext) {
		super(tiContext);
	}
}
