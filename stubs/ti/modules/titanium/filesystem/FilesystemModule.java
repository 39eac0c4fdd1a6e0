// Stand-in for the Titanium Mobile runtime's Titanium.Filesystem: files on the device's storage.
// applicationDataDirectory is the app's files folder, resourcesDirectory its "Resources" folder.
package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;

public class FilesystemModule extends KrollModule {
	public FilesystemModule(TiContext tiContext) {
		super(tiContext);
		put("separator", this, File.separator);
		property("applicationDataDirectory", () -> getTiContext().getTiApp().getFilesDir().getAbsolutePath() + File.separator);
		// getDir gives a private writable folder, which Android names app_Resources, not the
		// bundled assets that Titanium's resourcesDirectory points to.
		property("resourcesDirectory", () -> getTiContext().getTiApp().getDir("Resources", 0).getAbsolutePath() + File.separator);
		method("getFile", args -> {
			StringBuilder path = new StringBuilder();
			for (Object part : args) {
				path.append(path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar ? File.separator : "").append(Context.toString(part));
			}
			FileProxy file = new FileProxy(getTiContext(), new File(path.toString()));
			file.setScope(getParentScope());
			return file;
		});
	}

	public static class FileProxy extends KrollProxy {
		private final File file;

		FileProxy(TiContext tiContext, File file) {
			super(tiContext);
			this.file = file;
			put("nativePath", this, file.toURI().toString());
			// Files here offer only read and nativePath; Titanium's file objects also write,
			// delete and test exists().
			method("read", args -> {
				if (!file.exists()) {
					return null;
				}
				KrollProxy blob = new KrollProxy(getTiContext());
				blob.setScope(getParentScope());
				blob.put("text", blob, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				return blob;
			});
		}

		public File getFile() {
			return file;
		}
	}
}
