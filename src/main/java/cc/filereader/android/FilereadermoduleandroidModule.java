/*
 * Exposes a sample method and a sample string property to script code through the Titanium module
 * base. example only logs and returns a fixed string. The property's getter returns one instance
 * field, and its setter logs the new value and then replaces that field.
 */
package cc.filereader.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

/**
 * The module that script code gets from require("cc.filereader.android"). Its factory
 * createFileReader, served by FilereadermoduleandroidModuleBindingGen, makes a FileReaderProxy for
 * the "path" option; example and exampleProp are the module's sample method and property.
 */
public class FilereadermoduleandroidModule extends KrollModule {
	private static final String LCAT = "FilereadermoduleandroidModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Each module instance has its own value. It starts as a fixed string and then holds whatever
	 * setExampleProp last stored, null included, since the setter does no check.
	 */
	private String exampleProp = "hello world";

	public FilereadermoduleandroidModule(TiContext tiContext) {
		super(tiContext);
	}

	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	public String getExampleProp() {
		return exampleProp;
	}

	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
		exampleProp = value;
	}
}
