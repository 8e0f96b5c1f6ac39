package com.google.analytics.tracking.android;

import android.content.Context;

/** Stand-in for Google Analytics' accessor of the app's one tracker. */
public class EasyTracker {
	private static Tracker tracker;

	public static synchronized Tracker getInstance(Context context) {
		// The context is ignored here, while the real EasyTracker reads the app's analytics
		// settings through it.
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
