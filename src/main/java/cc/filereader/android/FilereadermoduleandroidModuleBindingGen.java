/*
 * Binds the module object to script code with three members: a createFileReader factory, a
 * readable and writable exampleProp property, and an example method. It follows the same lazy
 * pattern as the FileReader binding. The constructor seeds each name with null, and getBinding
 * builds the member on first request, caches it in bindings and returns the cache afterwards.
 * Property and method bodies cast the invocation's proxy to FilereadermoduleandroidModule and
 * delegate to its getExampleProp, setExampleProp and example methods. newInstance and
 * getProxyClass supply that module class, and isModule reports true.
 */
package cc.filereader.android;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class FilereadermoduleandroidModuleBindingGen extends KrollModuleBindingGen
{
	private static final String FULL_API_NAME = "Filereadermoduleandroid";
	private static final String SHORT_API_NAME = "Filereadermoduleandroid";

	private static final String ID = "cc.filereader.android";
	private static final String TAG = "FilereadermoduleandroidModuleBindingGen";

	private static final String CREATE_FileReader = "createFileReader";
	private static final String METHOD_example = "example";
	private static final String DYNPROP_exampleProp = "exampleProp";

	public FilereadermoduleandroidModuleBindingGen()
	{
		super();
		// Null placeholders make these three names known before anything is built; getBinding
		// fills each in on first use.
		bindings.put(CREATE_FileReader, null);
		bindings.put(DYNPROP_exampleProp, null);
		bindings.put(METHOD_example, null);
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
			if (name.equals(CREATE_FileReader)) {
				// The creator only constructs a FileReaderProxy with the given context.
				// createCreateMethod wraps it in the script-callable createFileReader method.
				KrollBindingUtils.KrollProxyCreator creator = new KrollBindingUtils.KrollProxyCreator() {
					public KrollProxy create(TiContext context) {
						return new FileReaderProxy(context);
					}
				};
	
				KrollMethod createFileReader_method = KrollBindingUtils.createCreateMethod(CREATE_FileReader, creator);
				
				bindings.put(name, createFileReader_method);
				binding = createFileReader_method;
			} else if (name.equals(DYNPROP_exampleProp)) {
				KrollDynamicProperty exampleProp_property = new KrollDynamicProperty(DYNPROP_exampleProp, true, true, true) {
					@Override
					public Object dynamicGet(KrollInvocation __invocation) {
						KrollConverter __getExampleProp_converter = KrollConverter.getInstance();
						// The getter takes no arguments. It reads the module's current value and
						// converts the String, or null, to a script value.
						String __retVal = ((FilereadermoduleandroidModule) __invocation.getProxy()).getExampleProp();
						return __getExampleProp_converter.convertNative(__invocation, __retVal);
					}

					@Override
					public void dynamicSet(KrollInvocation __invocation, Object __value) {
						KrollArgument __value_argument = new KrollArgument("value");
						__value_argument.setOptional(false);
						// Asks the converter for a String. The cast below still guards the result,
						// turning a ClassCastException into an IllegalArgumentException that names
						// the received value. A null value passes the cast and reaches
						// setExampleProp as null.
						Object __setExampleProp_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __value, String.class);
	
						String __setExampleProp_valueTemp;
						try {
							__setExampleProp_valueTemp = (String) __setExampleProp_tmp;
						} catch (ClassCastException e) {
							throw new IllegalArgumentException("Expected java.lang.String type"
									+ " for argument \"value\" in \"setExampleProp\", but got " + __setExampleProp_tmp);
						}
	
						// The converted value is recorded on the invocation as a required argument
						// named "value" before the setter runs.
						__value_argument.setValue(__setExampleProp_valueTemp);
						__invocation.addArgument(__value_argument);
						((FilereadermoduleandroidModule) __invocation.getProxy()).setExampleProp(__setExampleProp_valueTemp);
					}
				};

				// Both directions of conversion for this property use the same shared
				// KrollConverter instance.
				exampleProp_property.setJavascriptConverter(KrollConverter.getInstance());
				exampleProp_property.setNativeConverter(KrollConverter.getInstance());
				
				bindings.put(name, exampleProp_property);
				binding = exampleProp_property;
			} else if (name.equals(METHOD_example)) {
				KrollMethod example_method = new KrollMethod(METHOD_example) {
					@Override
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
						KrollConverter __example_converter = KrollConverter.getInstance();
						// example takes no script arguments; its String result is converted in the
						// same way as readLine's.
						String __retVal = ((FilereadermoduleandroidModule) __invocation.getProxy()).example();
						return __example_converter.convertNative(__invocation, __retVal);
					}
				};
	
				
				bindings.put(name, example_method);
				binding = example_method;
			} else {
				// Names not listed here are resolved by KrollModuleBindingGen.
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
		// Unlike the FileReader binding, which returns null, this builds a fresh module bound to
		// the given context.
		return new FilereadermoduleandroidModule(context);
	}

	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		return FilereadermoduleandroidModule.class;
	}

	@Override
	public boolean isModule()
	{
		return true;
	}

}
