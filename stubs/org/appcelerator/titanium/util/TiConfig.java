// Stand-in for the Titanium Mobile runtime's TiConfig: build-time logging switches.
package org.appcelerator.titanium.util;

public class TiConfig {
	public static final boolean LOGD = true;
}
