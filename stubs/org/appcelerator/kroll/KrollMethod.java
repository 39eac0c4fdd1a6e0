// Stand-in for the Titanium Mobile runtime's KrollMethod: a native method that script code calls
// on a proxy (this is the proxy the method was looked up on).
package org.appcelerator.kroll;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public abstract class KrollMethod extends BaseFunction {
	private final String name;

	public KrollMethod(String name) {
		this.name = name;
	}

	public abstract Object invoke(KrollInvocation invocation, Object[] args) throws Exception;

	@Override
	public String getFunctionName() {
		return name;
	}

	@Override
	public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		KrollProxy proxy = thisObj instanceof KrollProxy ? (KrollProxy) thisObj : null;
		try {
			return invoke(new KrollInvocation(proxy, scope), args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
