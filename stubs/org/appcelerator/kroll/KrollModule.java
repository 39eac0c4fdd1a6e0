// Stand-in for the Titanium Mobile runtime's KrollModule: a proxy that script code reaches as
// Titanium.<API name> or through require(id), and the registry of native module infos.
package org.appcelerator.kroll;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.titanium.TiContext;

public class KrollModule extends KrollProxy {
	private static final Map<String, KrollModuleInfo> moduleInfos = new LinkedHashMap<>();

	public KrollModule(TiContext tiContext) {
		super(tiContext);
	}

	public static void addModuleInfo(KrollModuleInfo info) {
		moduleInfos.put(info.getId(), info);
	}

	public static KrollModuleInfo getModuleInfo(String id) {
		return moduleInfos.get(id);
	}

	/** The module id of its binding table (the id it is required by), else its API name. */
	public String getId() {
		KrollProxyBindingGen gen = getBindingGen();
		return gen != null ? gen.getId() : getAPIName();
	}

	/** The name under Titanium: the class name less "Module" (UIModule is Titanium.UI). */
	public String getAPIName() {
		return getClass().getSimpleName().replaceFirst("Module$", "");
	}
}
