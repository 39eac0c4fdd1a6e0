// Stand-in for the Titanium Mobile runtime's Titanium.API: script logging to Android's log.
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Context;

public class APIModule extends KrollModule {
	private static final String LCAT = "TiAPI";

	public APIModule(TiContext tiContext) {
		super(tiContext);
		// Only info, debug and error; Titanium.API also offers warn and trace.
		method("info", args -> {
			Log.i(LCAT, Context.toString(args[0]));
			return UNDEFINED;
		});
		method("debug", args -> {
			Log.d(LCAT, Context.toString(args[0]));
			return UNDEFINED;
		});
		method("error", args -> {
			Log.e(LCAT, Context.toString(args[0]));
			return UNDEFINED;
		});
	}
}
