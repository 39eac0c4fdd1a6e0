// Stand-in for the Titanium Mobile runtime's KrollInvocation: one call from script code into a proxy.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class KrollInvocation {
	private final KrollProxy proxy;
	private final Scriptable scope;
	private final List<KrollArgument> arguments = new ArrayList<>();

	public KrollInvocation(KrollProxy proxy, Scriptable scope) {
		this.proxy = proxy;
		this.scope = scope;
	}

	public KrollProxy getProxy() {
		return proxy;
	}

	public TiContext getTiContext() {
		return proxy.getTiContext();
	}

	public Scriptable getScope() {
		return scope;
	}

	public void addArgument(KrollArgument argument) {
		arguments.add(argument);
	}
}
