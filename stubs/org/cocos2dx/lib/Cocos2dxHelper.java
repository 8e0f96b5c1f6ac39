package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the cocos2d-x engine's helper: the game's key-value store over the app's SharedPreferences. */
public class Cocos2dxHelper {
	private static SharedPreferences preferences;

	static void init(Context context) {
		// Not the engine's own preferences file, unlike cocos2d-x.
		preferences = context.getSharedPreferences("cocos2dx", 0);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
