package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' tracker: hits and activity reports are logged, nothing is sent. */
public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	/** Sets a field that each later hit carries. */
	public void set(String key, String value) {
		fields.put(key, value);
	}

	/** Sends a hit with the fields set. */
	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		Log.i("GAV", "hit " + sent);
	}

	/** An activity started. */
	public void activityStart(Activity activity) {
		Log.i("GAV", "start " + activity.getClass().getName());
	}

	/** The activity stopped. */
	public void activityStop() {
		Log.i("GAV", "stop");
	}
}
