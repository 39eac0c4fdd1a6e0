// Stand-in for the Titanium Mobile runtime's TiContext: what native modules and proxies share: the
// application, the activity that runs the scripts and the script scope.
package org.appcelerator.titanium;

import android.app.Activity;

import org.mozilla.javascript.Scriptable;

public class TiContext {
	private final TiApplication application;
	private Activity activity;
	private Scriptable scope;

	public TiContext(TiApplication application) {
		this.application = application;
	}

	public TiApplication getTiApp() {
		return application;
	}

	public Activity getActivity() {
		return activity;
	}

	public Scriptable getScope() {
		return scope;
	}

	void setActivity(Activity activity, Scriptable scope) {
		this.activity = activity;
		this.scope = scope;
	}
}
