// Stand-in for the Titanium Mobile runtime's KrollConverter: turns native values into script values
// and back.
package org.appcelerator.kroll;

import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class KrollConverter {
	private static final KrollConverter INSTANCE = new KrollConverter();

	public static KrollConverter getInstance() {
		return INSTANCE;
	}

	public Object convertNative(KrollInvocation invocation, Object value) {
		// Only maps are converted here; Titanium's converter also turns arrays and other native
		// types into script values.
		if (value instanceof Map) {
			Scriptable object = Context.getCurrentContext().newObject(invocation.getScope());
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(e.getKey()), object, convertNative(invocation, e.getValue()));
			}
			return object;
		}
		return value;
	}

	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> target) {
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (target == String.class) {
			return Context.toString(value);
		}
		if (target == KrollDict.class && value instanceof Scriptable) {
			return toKrollDict((Scriptable) value);
		}
		return value;
	}

	public static KrollDict toKrollDict(Scriptable object) {
		KrollDict dict = new KrollDict();
		for (Object id : object.getIds()) {
			dict.put(String.valueOf(id), ScriptableObject.getProperty(object, String.valueOf(id)));
		}
		return dict;
	}
}
