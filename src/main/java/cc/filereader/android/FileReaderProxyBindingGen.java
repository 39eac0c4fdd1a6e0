/*
 * Exposes FileReaderProxy's readLine and close to script code under the name FileReader. The
 * constructor registers both method names with null placeholders. getBinding builds the matching
 * KrollMethod on the first lookup of a name, caches it in bindings, and returns the cached method
 * on later lookups. Each method casts the invocation's proxy to FileReaderProxy, so it only works
 * when called on such an object. Any other name is resolved by the superclass.
 */
package cc.filereader.android;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class FileReaderProxyBindingGen extends KrollProxyBindingGen
{
	private static final String FULL_API_NAME = "Filereadermoduleandroid.FileReader";
	private static final String SHORT_API_NAME = "FileReader";

	private static final String ID = "cc.filereader.android.FileReaderProxy";
	private static final String TAG = "FileReaderProxyBindingGen";

	private static final String METHOD_readLine = "readLine";
	private static final String METHOD_close = "close";

	public FileReaderProxyBindingGen()
	{
		super();
		// A null value marks the name as known but not yet built; getBinding sees the null and
		// creates the method on demand.
		bindings.put(METHOD_readLine, null);
		bindings.put(METHOD_close, null);
	}

	@Override
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy)
	{
	}

	@Override
	public Object getBinding(String name)
	{
		Object binding = bindings.get(name);

		if (binding == null) {
			if (name.equals(METHOD_readLine)) {
				KrollMethod readLine_method = new KrollMethod(METHOD_readLine) {
					@Override
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
						KrollConverter __readLine_converter = KrollConverter.getInstance();
						// Script arguments are ignored. The returned String, which is null at end
						// of file or on failure, is converted to a script value by the shared
						// KrollConverter.
						String __retVal = ((FileReaderProxy) __invocation.getProxy()).readLine();
						return __readLine_converter.convertNative(__invocation, __retVal);
					}
				};
	
				
				// Caching here means later lookups skip the null branch and reuse this same
				// KrollMethod.
				bindings.put(name, readLine_method);
				binding = readLine_method;
			} else if (name.equals(METHOD_close)) {
				KrollMethod close_method = new KrollMethod(METHOD_close) {
					@Override
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
						((FileReaderProxy) __invocation.getProxy()).close();
						// close produces no value, so the script receives undefined.
						return KrollProxy.UNDEFINED;
					}
				};
	
				
				bindings.put(name, close_method);
				binding = close_method;
			} else {
				binding = super.getBinding(name);
			}
		}

		return binding;
	}

	@Override
	public String getAPIName()
	{
		return FULL_API_NAME;		
	}

	@Override
	public String getShortAPIName()
	{
		return SHORT_API_NAME;		
	}

	@Override
	public String getId()
	{
		return ID;		
	}

	@Override
	public KrollModule newInstance(TiContext context)
	{
		// Returns null because this binding describes a proxy, not a module, matching isModule
		// returning false. FileReader objects are built by the module's createFileReader factory
		// instead.
		return null;
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		return FileReaderProxy.class;
	}

	@Override
	public boolean isModule()
	{
		return false;
	}

}
