package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Stand-in for Google Cloud Messaging's registrar: the answer comes back as a REGISTRATION broadcast. */
public final class GCMRegistrar {
	private static final String GSF = "com.google.android.gsf";

	/** Checks that the device has the Google services framework. */
	public static void checkDevice(Context context) {
		// Only the package is checked; GCMRegistrar also rejects devices below API level 8.
		try {
			context.getPackageManager().getPackageInfo(GSF, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + GSF);
		}
	}

	/** Asks the Google services framework to register this app for the sender. */
	public static void register(Context context, String sender) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GSF);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", sender);
		context.startService(intent);
	}
}
