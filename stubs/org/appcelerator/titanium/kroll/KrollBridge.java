// Stand-in for the Titanium Mobile runtime's KrollBridge, the link between native code and the
// script engine; here the script engine is Rhino itself, so it carries nothing.
package org.appcelerator.titanium.kroll;

public class KrollBridge {
}
