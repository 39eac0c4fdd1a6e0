// Stand-in for the Titanium Mobile runtime's KrollBindingUtils: builds the create<Proxy>(options)
// factory methods of a module.
package org.appcelerator.kroll.util;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class KrollBindingUtils {
	public interface KrollProxyCreator {
		KrollProxy create(TiContext context);
	}

	public static KrollMethod createCreateMethod(String name, final KrollProxyCreator creator) {
		return new KrollMethod(name) {
			@Override
			public Object invoke(KrollInvocation invocation, Object[] args) {
				KrollProxy proxy = creator.create(invocation.getTiContext());
				if (args.length > 0 && args[0] instanceof Scriptable) {
					proxy.handleCreationDict(KrollConverter.toKrollDict((Scriptable) args[0]));
				}
				return proxy;
			}
		};
	}
}
