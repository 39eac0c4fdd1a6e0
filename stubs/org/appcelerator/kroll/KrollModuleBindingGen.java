// Stand-in for the Titanium Mobile runtime's KrollModuleBindingGen: the binding table of a module.
package org.appcelerator.kroll;

public abstract class KrollModuleBindingGen extends KrollProxyBindingGen {
}
