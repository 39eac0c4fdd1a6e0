// Stand-in for the Titanium Mobile runtime's KrollDynamicProperty: a proxy property whose reads and
// writes go to native code.
package org.appcelerator.kroll;

public abstract class KrollDynamicProperty {
	private final String name;
	private final boolean get, set;

	public KrollDynamicProperty(String name, boolean get, boolean set, boolean retain) {
		this.name = name;
		this.get = get;
		this.set = set;
	}

	public abstract Object dynamicGet(KrollInvocation invocation);

	public abstract void dynamicSet(KrollInvocation invocation, Object value);

	public boolean supportsGet() {
		return get;
	}

	public boolean supportsSet() {
		return set;
	}

	/**
	 * Converters are dropped here; Titanium's class keeps them.
	 */
	public void setJavascriptConverter(KrollConverter converter) {
	}

	public void setNativeConverter(KrollConverter converter) {
	}
}
