package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's app events: the activation is logged, nothing is sent. */
public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
	}
}
