// Stand-in for the Titanium Mobile runtime's TiRootActivity: the launcher activity that makes the
// script scope (Titanium with the modules the application booted) and runs the compiled app.js.
// The back key goes to the top window as "android:back"; a window with no listener for it closes.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.TitaniumModule;
import ti.modules.titanium.ui.TiUIProxy;
import ti.modules.titanium.ui.UIModule;

public class TiRootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context cx = Context.enter();
		try {
			createScope(this).include("app.js");
		} finally {
			Context.exit();
		}
	}

	/** Makes the script scope of activity: Titanium (alias Ti) with the modules the application booted. */
	public static TitaniumModule createScope(Activity activity) {
		TiApplication app = (TiApplication) activity.getApplication();
		TiContext tiContext = app.getTiContext();
		ScriptableObject scope = Context.getCurrentContext().initStandardObjects();
		tiContext.setActivity(activity, scope);
		TitaniumModule titanium = new TitaniumModule(tiContext);
		for (KrollModule module : app.getModules()) {
			module.setScope(scope);
			titanium.put(module.getAPIName(), titanium, module);
		}
		titanium.bindGlobals(scope);
		return titanium;
	}

	@Override
	public void onBackPressed() {
		UIModule ui = UIModule.of((TiApplication) getApplication());
		TiUIProxy window = ui.getTopWindow();
		if (window == null) {
			super.onBackPressed();
		} else if (window.hasListeners("android:back")) {
			window.fireEvent("android:back", null);
		} else {
			window.close();
		}
	}
}
