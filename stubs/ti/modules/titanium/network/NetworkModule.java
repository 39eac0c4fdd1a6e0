// Stand-in for the Titanium Mobile runtime's Titanium.Network: HTTP clients over
// HttpURLConnection (GET and the like, with no request body). A request runs on its own thread; onload, onerror and ondatastream (progress
// 0..1) are called on the main looper. With `file` set, the body is written to that file.
package ti.modules.titanium.network;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.filesystem.FilesystemModule.FileProxy;

public class NetworkModule extends KrollModule {
	public NetworkModule(TiContext tiContext) {
		super(tiContext);
		// Only createHTTPClient; Titanium.Network also reports online and networkType.
		method("createHTTPClient", args -> {
			HTTPClient client = new HTTPClient(getTiContext());
			client.setScope(getParentScope());
			if (args.length > 0 && args[0] instanceof Scriptable) {
				client.handleCreationDict(org.appcelerator.kroll.KrollConverter.toKrollDict((Scriptable) args[0]));
			}
			return client;
		});
	}

	public static class HTTPClient extends KrollProxy {
		private final Handler main = new Handler(Looper.getMainLooper());
		private String method, url;

		HTTPClient(TiContext tiContext) {
			super(tiContext);
			// No setRequestHeader, abort or onreadystatechange here, though Titanium's HTTPClient
			// has all three.
			method("open", args -> {
				method = Context.toString(args[0]);
				url = Context.toString(args[1]);
				return UNDEFINED;
			});
			method("send", args -> {
				final Object target = get("file", this);
				new Thread(() -> request(target instanceof FileProxy ? (FileProxy) target : null)).start();
				return UNDEFINED;
			});
		}

		private void request(FileProxy file) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod(method);
				int status = connection.getResponseCode();
				if (status >= 400) {
					throw new java.io.IOException("HTTP " + status + " for " + url);
				}
				long length = connection.getContentLengthLong();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				try (InputStream in = connection.getInputStream();
						OutputStream out = file != null ? new FileOutputStream(file.getFile()) : text) {
					byte[] buffer = new byte[8192];
					long done = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						if (length > 0) {
							call("ondatastream", "progress", (double) done / length);
						}
					}
				}
				final String response = text.toString("UTF-8");
				main.post(() -> put("responseText", this, response));
				// The status goes only into the event data; Titanium's client also exposes it as
				// its status property.
				call("onload", "status", status);
			} catch (Exception e) {
				call("onerror", "error", e.toString());
			}
		}

		/** Calls the script callback stored under name on the main looper, with {key: value}. */
		private void call(final String name, final String key, final Object value) {
			main.post(() -> {
				Map<String, Object> data = new HashMap<>();
				data.put(key, value);
				callWithEvent(get(name, this), name, data, this);
			});
		}
	}
}
