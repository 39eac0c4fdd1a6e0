// Stand-in for the Titanium Mobile runtime's Titanium.Analytics: feature events go to the log
// (there is no analytics service here).
package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Context;

/**
 * Only featureEvent here; Titanium.Analytics also records navEvent and addEvent.
 */
public class AnalyticsModule extends KrollModule {
	public AnalyticsModule(TiContext tiContext) {
		super(tiContext);
		method("featureEvent", args -> {
			Log.i("TiAnalytics", "featureEvent " + Context.toString(args[0]));
			return UNDEFINED;
		});
	}
}
