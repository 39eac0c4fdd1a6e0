// Stand-in for the Titanium Mobile runtime's TiApplication: the Android application that boots the
// native modules (bootModules, when it is created) and creates required modules on demand.
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.util.Log;

public class TiApplication extends Application {
	private static final String LCAT = "TiApplication";

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected List<KrollModule> modules = new ArrayList<>();
	private TiProperties systemProperties;
	private TiProperties appProperties;
	private TiContext tiContext;

	@Override
	public void onCreate() {
		super.onCreate();
		systemProperties = new TiProperties(this, "system");
		appProperties = new TiProperties(this, "titanium");
	}

	public TiProperties getSystemProperties() {
		return systemProperties;
	}

	public TiProperties getAppProperties() {
		return appProperties;
	}

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	public List<KrollModule> getModules() {
		return modules;
	}

	public TiContext getTiContext() {
		return tiContext;
	}

	protected void postAppInfo() {
		Log.i(LCAT, appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
	}

	protected void postOnCreate() {
		tiContext = new TiContext(this);
		bootModules(tiContext);
	}

	protected void bootModules(TiContext tiContext) {
	}

	/** The module already created for info's id, or null. */
	public KrollModule requireModule(TiContext tiContext, KrollModuleInfo info) {
		for (KrollModule module : modules) {
			if (info.getId().equals(module.getId())) {
				return module;
			}
		}
		return null;
	}
}
