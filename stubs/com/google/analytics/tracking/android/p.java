package com.google.analytics.tracking.android;

import android.content.Context;

/** Stand-in for Google Analytics' accessor of the app's one tracker. */
public class p {
	private static bh tracker;

	public static synchronized bh a(Context context) {
		if (tracker == null) {
			tracker = new bh();
		}
		return tracker;
	}
}
