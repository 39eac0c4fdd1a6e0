// Stand-in for the Titanium Mobile runtime's top-level Titanium object (alias Ti): include() of the
// app's compiled scripts, the timers and require() of native modules.
package ti.modules.titanium;

import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TitaniumModule extends KrollModule {
	private final Deque<String> folders = new ArrayDeque<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Runnable> timers = new HashMap<>();
	private int lastTimer;

	public TitaniumModule(final TiContext tiContext) {
		super(tiContext);
		method("include", args -> {
			Object result = UNDEFINED;
			for (Object path : args) {
				result = include(Context.toString(path));
			}
			return result;
		});
		method("setTimeout", args -> {
			final int id = ++lastTimer;
			final Object function = args[0];
			Runnable timer = () -> {
				timers.remove(id);
				callFunction(function, getParentScope(), getParentScope());
			};
			timers.put(id, timer);
			handler.postDelayed(timer, args.length > 1 ? (long) Context.toNumber(args[1]) : 0);
			return id;
		});
		method("clearTimeout", args -> {
			Runnable timer = timers.remove((int) Context.toNumber(args[0]));
			if (timer != null) {
				handler.removeCallbacks(timer);
			}
			return UNDEFINED;
		});
		method("require", args -> {
			String id = Context.toString(args[0]);
			KrollModuleInfo info = KrollModule.getModuleInfo(id);
			KrollModule module = info == null ? null : tiContext.getTiApp().requireModule(tiContext, info);
			if (module == null) {
				throw Context.reportRuntimeError("Requested module not found: " + id);
			}
			module.setScope(getParentScope());
			return module;
		});
	}

	/** Makes Titanium, Ti and the global functions known in scope. */
	public void bindGlobals(Scriptable scope) {
		for (String name : new String[] { "Titanium", "Ti" }) {
			ScriptableObject.putProperty(scope, name, this);
		}
		for (String name : new String[] { "setTimeout", "clearTimeout", "require" }) {
			ScriptableObject.putProperty(scope, name, get(name, this));
		}
	}

	/**
	 * Runs the compiled class of the script at path (app package + ".js", the path's '/' as '_'); a
	 * relative path is taken from the folder of the script that includes it.
	 */
	public Object include(String path) {
		String full = Paths.get(path.startsWith("/") ? path : (folders.isEmpty() ? "/" : folders.peek()) + path).normalize().toString();
		String className = getTiContext().getTiApp().getPackageName() + ".js." + full.substring(1).replaceFirst("\\.js$", "").replace('/', '_');
		Script script;
		try {
			script = (Script) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.reportRuntimeError("Script not found: " + full);
		}
		folders.push(full.substring(0, full.lastIndexOf('/') + 1));
		try {
			return script.exec(Context.getCurrentContext(), getParentScope());
		} finally {
			folders.pop();
		}
	}
}
