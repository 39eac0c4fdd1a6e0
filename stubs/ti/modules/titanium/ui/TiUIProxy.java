// Stand-in for the Titanium Mobile runtime's view proxies (windows, views, labels, rows, dialogs,
// web views): each keeps every property it is given or set and its children in the order added,
// and can show its tree as text (dump). A web view fires load once its html or url is set and the
// setting script has returned (nothing is fetched or drawn). tap() delivers a click as a touch
// would: to the view touched, then to each view that holds it; type(text) types into a text area
// or field.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TiUIProxy extends KrollProxy {
	private static final String[] SHOWN = { "title", "text", "value", "message", "image", "url", "html", "subject", "messageBody" };

	private final String type;
	private final UIModule ui;
	private final List<TiUIProxy> children = new ArrayList<>();
	private final List<String> evaluated = new ArrayList<>();
	private TiUIProxy parent;
	private boolean loading;

	public TiUIProxy(TiContext tiContext, String type, UIModule ui) {
		super(tiContext);
		this.type = type;
		this.ui = ui;
		property("children", () -> Context.getCurrentContext().newArray(getParentScope(), children.toArray()));
		method("add", args -> add((TiUIProxy) args[0]));
		method("remove", args -> {
			children.remove(args[0]);
			((TiUIProxy) args[0]).parent = null;
			return UNDEFINED;
		});
		method("show", args -> {
			put("visible", this, true);
			if (type.equals("AlertDialog")) {
				ui.opened(this);
			}
			return UNDEFINED;
		});
		method("hide", args -> {
			put("visible", this, false);
			return UNDEFINED;
		});
		method("open", args -> {
			ui.opened(this);
			fireEvent("open", null);
			return UNDEFINED;
		});
		method("close", args -> {
			close();
			return UNDEFINED;
		});
		// focus does nothing here; in Titanium it moves input focus to the view.
		method("focus", args -> UNDEFINED);
		// Scripts are recorded, not run, and the result is always an empty string, where Titanium
		// returns what the page's script gave.
		method("evalJS", args -> {
			evaluated.add(Context.toString(args[0]));
			return "";
		});
	}

	public String getType() {
		return type;
	}

	public List<TiUIProxy> getChildren() {
		return children;
	}

	/** The scripts handed to evalJS, in order. */
	public List<String> getEvaluated() {
		return evaluated;
	}

	private Object add(TiUIProxy child) {
		children.add(child);
		child.parent = this;
		return UNDEFINED;
	}

	/** A table view's data: its rows, given all at once; a web view's page: html or url, then load. */
	@Override
	public void put(String name, Scriptable start, Object value) {
		if ((name.equals("html") || name.equals("url")) && type.equals("WebView") && !loading) {
			loading = true;
			new Handler(Looper.getMainLooper()).post(() -> {
				loading = false;
				fireEvent("load", null);
			});
		}
		// Rows come only through data; Titanium's table view also has appendRow, insertRowBefore
		// and deleteRow.
		if (name.equals("data") && type.equals("TableView") && value instanceof NativeArray) {
			children.clear();
			for (Object row : (NativeArray) value) {
				add((TiUIProxy) row);
			}
		}
		super.put(name, start, value);
	}

	public void close() {
		ui.closed(this);
		fireEvent("close", null);
	}

	/** A touch on this view: its click listeners, then those of each view that holds it. */
	public void tap() {
		for (TiUIProxy view = this; view != null; view = view.parent) {
			view.fireEvent("click", null, this);
		}
	}

	/** Typing into a text area or field: its value becomes text, then a change event with the value. */
	public void type(String text) {
		put("value", this, text);
		Map<String, Object> data = new HashMap<>();
		data.put("value", text);
		fireEvent("change", data);
	}

	/** The first view in this tree whose title, text or value is text. */
	public TiUIProxy find(String text) {
		for (String name : new String[] { "title", "text", "value" }) {
			if (text.equals(string(name))) {
				return this;
			}
		}
		for (TiUIProxy child : children) {
			TiUIProxy found = child.find(text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A property as text, or null where it is not set. */
	public String string(String name) {
		Object value = ScriptableObject.getProperty(this, name);
		return value == NOT_FOUND || value == null || value == UNDEFINED ? null : Context.toString(value);
	}

	/** The tree as text: a line a view (type, then its set title/text/value/...), children indented. */
	public String dump() {
		StringBuilder out = new StringBuilder();
		dump(out, "");
		return out.toString();
	}

	private void dump(StringBuilder out, String indent) {
		out.append(indent).append(type);
		for (String name : SHOWN) {
			String value = string(name);
			if (value != null) {
				out.append(' ').append(name).append("=\"").append(value).append('"');
			}
		}
		if (Boolean.FALSE.equals(ScriptableObject.getProperty(this, "visible"))) {
			out.append(" (hidden)");
		}
		out.append('\n');
		for (TiUIProxy child : children) {
			child.dump(out, indent + "  ");
		}
	}

	@Override
	public String toString() {
		return "[object Ti" + type + "]";
	}
}
