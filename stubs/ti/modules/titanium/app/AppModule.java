// Stand-in for the Titanium Mobile runtime's Titanium.App: application-wide events and the
// application properties (Titanium.App.Properties).
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class AppModule extends KrollModule {
	private final KrollProxy properties;

	public AppModule(TiContext tiContext) {
		super(tiContext);
		properties = new KrollProxy(tiContext) {
			{
				// Properties offers only getString here; Titanium's also reads other types and
				// sets values.
				method("getString", args -> {
					TiProperties app = getTiContext().getTiApp().getAppProperties();
					return app.getString(Context.toString(args[0]), args.length > 1 ? Context.toString(args[1]) : null);
				});
			}
		};
		put("Properties", this, properties);
	}

	@Override
	public void setScope(Scriptable scope) {
		super.setScope(scope);
		properties.setScope(scope);
	}
}
