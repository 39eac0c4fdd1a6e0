/*
 * Supplies fixed app metadata to the Titanium runtime through ITiAppInfo. Every getter returns a
 * constant. The constructor also writes two system properties, so building this object during
 * Esc2011Application.onCreate changes app-wide settings as a side effect.
 */
package cc.torrator.esc2011;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class Esc2011AppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public Esc2011AppInfo(TiApplication app)
	{
		// The properties belong to the application, not to this object, so these values hold for
		// the whole app once the object is constructed.
		TiProperties properties = app.getSystemProperties();
		// Turns fast-dev off and sets the deploy type to production; any later code that reads
		// these keys sees these values.
		properties.setBool("ti.android.fastdev", false);
		properties.setString("ti.deploytype", "production");

	}

	/**
	 * @return <tt>cc.torrator.esc2011</tt>
	 */
	@Override
	public String getId()
	{
		return "cc.torrator.esc2011";
	}

	@Override
	public String getName()
	{
		return "Sample 2011";
	}

	/**
	 * @return <tt>1.0</tt>
	 */
	@Override
	public String getVersion()
	{
		return "1.0";
	}
	
	@Override
	public String getPublisher()
	{
		return "Example Vendor";
	}

	@Override
	public String getUrl()
	{
		return "http://www.vendor.example";
	}

	@Override
	public String getCopyright()
	{
		return "2011 by Example Vendor";
	}

	@Override
	public String getDescription()
	{
		return "The mobile app for the Sample Congress, 26 - 31 August 2011, Paris - France.";
	}

	/**
	 * @return <tt>Icon.png</tt>
	 */
	@Override
	public String getIcon()
	{
		return "Icon.png";
	}

	/**
	 * @return <tt>true</tt>
	 */
	@Override
	public boolean isAnalyticsEnabled()
	{
		// Returns true, and Esc2011Application also boots AnalyticsModule among its modules.
		return true;
	}

	@Override
	public String getGUID()
	{
		return "YOUR_APP_GUID";
	}

	/**
	 * @return <tt>false</tt>
	 */
	@Override
	public boolean isFullscreen()
	{
		return false;
	}

	/**
	 * @return <tt>true</tt>
	 */
	@Override
	public boolean isNavBarHidden()
	{
		return true;
	}

}
