// Stand-in for the Titanium Mobile runtime's KrollProxy: a native object that script code sees as a
// JavaScript object. It keeps every property it is given or set (custom ones too), serves its
// methods and dynamic properties from its binding table (the class named after it + "BindingGen")
// or from the methods it registers itself, and dispatches events to script listeners.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class KrollProxy extends ScriptableObject {
	public static final Object UNDEFINED = Undefined.instance;

	public interface Method {
		Object call(Object[] args) throws Exception;
	}

	public interface Getter {
		Object get();
	}

	private final TiContext tiContext;
	private final Map<String, Object> ownBindings = new HashMap<>();
	private final Map<String, List<Callable>> listeners = new HashMap<>();
	private KrollProxyBindingGen bindingGen;
	private boolean bindingGenLooked;

	public KrollProxy(TiContext tiContext) {
		this.tiContext = tiContext;
		if (tiContext != null && tiContext.getScope() != null) {
			setScope(tiContext.getScope());
		}
		method("addEventListener", args -> {
			addEventListener(Context.toString(args[0]), (Callable) args[1]);
			return UNDEFINED;
		});
		method("fireEvent", args -> {
			fireEvent(Context.toString(args[0]), args.length > 1 && args[1] instanceof Scriptable ? KrollConverter.toKrollDict((Scriptable) args[1]) : null);
			return UNDEFINED;
		});
	}

	public TiContext getTiContext() {
		return tiContext;
	}

	/** Puts this proxy into the script scope (a proxy made before the scope existed). */
	public void setScope(Scriptable scope) {
		setParentScope(scope);
		setPrototype(ScriptableObject.getObjectPrototype(scope));
	}

	public void handleCreationDict(KrollDict options) {
		if (options != null) {
			for (Map.Entry<String, Object> e : options.entrySet()) {
				put(e.getKey(), this, e.getValue());
			}
		}
	}

	@Override
	public String getClassName() {
		return getClass().getSimpleName();
	}

	/** Registers a native method of this proxy under name. */
	protected void method(String name, final Method body) {
		ownBindings.put(name, new KrollMethod(name) {
			@Override
			public Object invoke(KrollInvocation invocation, Object[] args) throws Exception {
				return body.call(args);
			}
		});
	}

	/** Registers a read-only property whose value native code computes on each read. */
	protected void property(String name, final Getter getter) {
		ownBindings.put(name, new KrollDynamicProperty(name, true, false, false) {
			@Override
			public Object dynamicGet(KrollInvocation invocation) {
				return getter.get();
			}

			@Override
			public void dynamicSet(KrollInvocation invocation, Object value) {
			}
		});
	}

	protected KrollProxyBindingGen getBindingGen() {
		if (!bindingGenLooked) {
			bindingGenLooked = true;
			try {
				bindingGen = (KrollProxyBindingGen) Class.forName(getClass().getName() + "BindingGen").getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				bindingGen = null;
			}
		}
		return bindingGen;
	}

	private Object binding(String name) {
		Object binding = ownBindings.get(name);
		if (binding != null) {
			return binding;
		}
		KrollProxyBindingGen gen = getBindingGen();
		return gen != null && gen.hasBinding(name) ? gen.getBinding(name) : null;
	}

	@Override
	public Object get(String name, Scriptable start) {
		Object binding = binding(name);
		if (binding instanceof KrollDynamicProperty && ((KrollDynamicProperty) binding).supportsGet()) {
			return ((KrollDynamicProperty) binding).dynamicGet(new KrollInvocation(this, getParentScope()));
		}
		if (super.has(name, start) || binding == null) {
			return super.get(name, start);
		}
		return binding;
	}

	@Override
	public boolean has(String name, Scriptable start) {
		return super.has(name, start) || binding(name) != null;
	}

	@Override
	public void put(String name, Scriptable start, Object value) {
		Object binding = binding(name);
		if (binding instanceof KrollDynamicProperty && ((KrollDynamicProperty) binding).supportsSet()) {
			((KrollDynamicProperty) binding).dynamicSet(new KrollInvocation(this, getParentScope()), value);
			return;
		}
		super.put(name, start, value);
	}

	/** Reads a property as script code would (a custom one or a native one). */
	public Object getProperty(String name) {
		return ScriptableObject.getProperty(this, name);
	}

	public void addEventListener(String event, Callable listener) {
		listeners.computeIfAbsent(event, k -> new ArrayList<>()).add(listener);
	}

	public boolean hasListeners(String event) {
		List<Callable> list = listeners.get(event);
		return list != null && !list.isEmpty();
	}

	/** Calls the listeners of event with an object holding data, type and source. */
	public void fireEvent(String event, Map<String, Object> data) {
		fireEvent(event, data, this);
	}

	protected void fireEvent(String event, Map<String, Object> data, KrollProxy source) {
		List<Callable> list = listeners.get(event);
		if (list != null) {
			for (Callable listener : new ArrayList<>(list)) {
				callWithEvent(listener, event, data, source);
			}
		}
	}

	/** Calls a script function (a listener, a callback) with an event: data, type and source. */
	public void callWithEvent(final Object function, final String type, final Map<String, Object> data, final KrollProxy source) {
		if (!(function instanceof Callable)) {
			return;
		}
		final Scriptable scope = getParentScope();
		ContextFactory.getGlobal().call(cx -> {
			Scriptable e = cx.newObject(scope);
			if (data != null) {
				for (Map.Entry<String, Object> entry : data.entrySet()) {
					e.put(entry.getKey(), e, entry.getValue());
				}
			}
			e.put("type", e, type);
			e.put("source", e, source);
			return ((Callable) function).call(cx, scope, this, new Object[] { e });
		});
	}

	/** Calls a script function from native code (a callback, a timer). */
	public static Object callFunction(final Object function, final Scriptable scope, final Scriptable thisObj, final Object... args) {
		if (!(function instanceof Callable)) {
			return null;
		}
		return ContextFactory.getGlobal().call(cx -> ((Callable) function).call(cx, scope, thisObj, args));
	}
}
