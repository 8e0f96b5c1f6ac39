package com.social.facebook.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.social.facebook.client.listeners.OnActionListener;
import com.social.facebook.client.listeners.OnLoginListener;

/**
 * Stand-in for the Facebook client library (a sign-in service, not rebuilt). Login and invite are
 * screens that Facebook shows: they are started for result, and their answers come back through
 * onActivityResult. The session (the user's id and name) is kept in the app's preferences.
 */
public class FacebookClient {
	/** Request codes that none of the app's own requests use. */
	static final int LOGIN = 64001, INVITE = 64002;

	private static Activity activity;
	private static FacebookConfiguration configuration;
	private static OnLoginListener loginListener;
	private static OnActionListener<String[]> inviteListener;

	public static FacebookClient getInstance(Activity a) {
		activity = a;
		return new FacebookClient();
	}

	public static void setConfiguration(FacebookConfiguration c) {
		configuration = c;
	}

	private static SharedPreferences session() {
		return activity.getSharedPreferences("facebook_session", 0);
	}

	public static void checkSession(OnActionListener<Boolean> listener) {
		listener.onComplete(session().contains("id"));
	}

	public static void login(OnLoginListener listener) {
		if (session().contains("id")) {
			listener.onLoginSuccess();
			return;
		}
		loginListener = listener;
		activity.startActivityForResult(new Intent("com.facebook.LOGIN")
				.putExtra("app_id", configuration.appId), LOGIN);
	}

	public static void fetchProfile(OnActionListener<Bundle> listener) {
		if (!session().contains("id")) {
			listener.onFail("No open session");
			return;
		}
		Bundle profile = new Bundle();
		profile.putString("id", session().getString("id", null));
		profile.putString("name", session().getString("name", null));
		listener.onComplete(profile);
	}

	public static void invite(String message, OnActionListener<String[]> listener, String data) {
		inviteListener = listener;
		activity.startActivityForResult(new Intent("com.facebook.INVITE")
				.putExtra("app_id", configuration.appId).putExtra("message", message)
				.putExtra("data", data), INVITE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN && loginListener != null) {
			OnLoginListener listener = loginListener;
			loginListener = null;
			if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
				session().edit().putString("id", data.getStringExtra("id"))
						.putString("name", data.getStringExtra("name")).commit();
				listener.onLoginSuccess();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				listener.onLoginFailure();
			} else {
				listener.onLoginError();
			}
		} else if (requestCode == INVITE && inviteListener != null) {
			OnActionListener<String[]> listener = inviteListener;
			inviteListener = null;
			if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("to")) {
				listener.onComplete(data.getStringArrayExtra("to"));
			} else {
				listener.onFail(resultCode == Activity.RESULT_CANCELED ? "canceled" : "error");
			}
		}
	}
}
