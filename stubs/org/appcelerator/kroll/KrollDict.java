// Stand-in for the Titanium Mobile runtime's KrollDict (no registry serves that runtime):
// the options object that script code hands to a proxy, as a Java map.
package org.appcelerator.kroll;

import java.util.HashMap;

/**
 * Unlike Titanium's KrollDict, this adds no typed getters such as getString.
 */
public class KrollDict extends HashMap<String, Object> {
}
