// Stand-in for the Titanium Mobile runtime's KrollProxyBindingGen: the generated table of a proxy's
// methods and properties, found by name (proxy class name + "BindingGen").
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public abstract class KrollProxyBindingGen {
	protected Map<String, Object> bindings = new HashMap<>();

	public abstract void bindContextSpecific(KrollBridge bridge, KrollProxy proxy);

	/**
	 * Always null here, even when hasBinding is true; Titanium returns the entry from bindings.
	 */
	public Object getBinding(String name) {
		return null;
	}

	public boolean hasBinding(String name) {
		return bindings.containsKey(name);
	}

	public abstract String getAPIName();

	public abstract String getShortAPIName();

	public abstract String getId();

	public abstract KrollModule newInstance(TiContext context);

	public abstract Class<? extends KrollProxy> getProxyClass();

	public abstract boolean isModule();
}
