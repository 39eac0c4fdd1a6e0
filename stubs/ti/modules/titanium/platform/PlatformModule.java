// Stand-in for the Titanium Mobile runtime's Titanium.Platform: the platform's name and the
// device's display, read from Android.
package ti.modules.titanium.platform;

import android.util.DisplayMetrics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class PlatformModule extends KrollModule {
	private final KrollProxy displayCaps;

	public PlatformModule(TiContext tiContext) {
		super(tiContext);
		// Only name and osname; Titanium.Platform also has version, model and locale.
		put("osname", this, "android");
		put("name", this, "android");
		displayCaps = new KrollProxy(tiContext) {
			{
				property("platformWidth", () -> metrics().widthPixels);
				property("platformHeight", () -> metrics().heightPixels);
				property("density", () -> {
					int dpi = metrics().densityDpi;
					return dpi <= DisplayMetrics.DENSITY_LOW ? "low" : dpi <= DisplayMetrics.DENSITY_MEDIUM ? "medium" : "high";
				});
			}
		};
		put("displayCaps", this, displayCaps);
	}

	private DisplayMetrics metrics() {
		return getTiContext().getTiApp().getResources().getDisplayMetrics();
	}

	@Override
	public void setScope(Scriptable scope) {
		super.setScope(scope);
		displayCaps.setScope(scope);
	}
}
