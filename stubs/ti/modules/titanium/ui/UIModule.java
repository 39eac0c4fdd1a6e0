// Stand-in for the Titanium Mobile runtime's Titanium.UI: its factories make view proxies that keep
// their properties and children (nothing is drawn), text areas and fields with value "" until typed
// into; it keeps the stack of open windows and the dialogs shown, and logs the view tree of each
// window it opens.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Scriptable;

public class UIModule extends KrollModule {
	/**
	 * Only these factories; Titanium.UI also makes tab groups, tabs, pickers, switches, sliders
	 * and option dialogs.
	 */
	private static final String[] TYPES = { "View", "Label", "ImageView", "Button", "TableView", "TableViewRow",
			"Window", "ProgressBar", "ScrollView", "WebView", "TextArea", "TextField", "ActivityIndicator",
			"AlertDialog", "EmailDialog" };

	private final List<TiUIProxy> windows = new ArrayList<>();
	private final List<TiUIProxy> dialogs = new ArrayList<>();

	public UIModule(TiContext tiContext) {
		super(tiContext);
		for (final String type : TYPES) {
			method("create" + type, args -> create(type, args));
		}
		// The only constant here; Titanium.UI also defines INPUT_BORDERSTYLE_NONE, LINE and BEZEL
		// and many others.
		put("INPUT_BORDERSTYLE_ROUNDED", this, 3);
	}

	/** A new view proxy of type, with the options in args[0]. */
	public TiUIProxy create(String type, Object[] args) {
		TiUIProxy proxy = new TiUIProxy(getTiContext(), type, this);
		proxy.setScope(getParentScope());
		if (type.startsWith("Text")) {
			proxy.put("value", proxy, "");
		}
		if (args.length > 0 && args[0] instanceof Scriptable) {
			proxy.handleCreationDict(KrollConverter.toKrollDict((Scriptable) args[0]));
		}
		return proxy;
	}

	public static UIModule of(TiApplication app) {
		for (KrollModule module : app.getModules()) {
			if (module instanceof UIModule) {
				return (UIModule) module;
			}
		}
		return null;
	}

	/** The open windows, the first opened first. */
	public List<TiUIProxy> getWindows() {
		return windows;
	}

	public TiUIProxy getTopWindow() {
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	/** The alert and email dialogs shown so far, in order. */
	public List<TiUIProxy> getDialogs() {
		return dialogs;
	}

	void opened(TiUIProxy proxy) {
		if (proxy.getType().equals("Window")) {
			windows.remove(proxy);
			windows.add(proxy);
			Log.i("TiUI", "Window opened:\n" + proxy.dump());
		} else {
			dialogs.add(proxy);
			Log.i("TiUI", proxy.getType() + " shown:\n" + proxy.dump());
		}
	}

	void closed(TiUIProxy proxy) {
		windows.remove(proxy);
	}
}
