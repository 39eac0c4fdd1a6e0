// Stand-in for the Titanium Mobile runtime's TiProperties: application properties kept in Android's
// shared preferences. A property never set falls back to the Java system property of that name.
package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

public class TiProperties {
	private final SharedPreferences preferences;

	public TiProperties(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setBool(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		// Titanium's getString returns defaultValue for a missing key without reading system
		// properties.
		return preferences.getString(key, System.getProperty(key, defaultValue));
	}
}
