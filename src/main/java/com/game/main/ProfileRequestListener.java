/*
 * Hands the game the answer to a Facebook profile request through NativeHelper's queue. Success
 * queues a JSON object of the id and name under FB_LOGIN_SUCCESS, and failure queues
 * FB_LOGIN_FAILURE with null data.
 */
package com.game.main;

import android.os.Bundle;

import com.global.util.NativeHelper;
import com.social.facebook.client.listeners.OnActionListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileRequestListener implements OnActionListener<Bundle> {
	final FacebookHelper owner;

	ProfileRequestListener(FacebookHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Bundle profile) {
		try {
			JSONObject json = new JSONObject();
			// A missing key gives null, and JSONObject.put with a null value leaves that field out
			// rather than failing.
			json.put("id", profile.getString("id"));
			json.put("name", profile.getString("name"));
			NativeHelper.putData(NativeHelper.FB_LOGIN_SUCCESS, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail(String reason) {
		NativeHelper.putData(NativeHelper.FB_LOGIN_FAILURE);
	}
}
