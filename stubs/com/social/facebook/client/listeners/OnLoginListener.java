package com.social.facebook.client.listeners;

/** Stand-in for the Facebook client library's login listener. */
public interface OnLoginListener {
	void onLoginSuccess();

	void onLoginFailure();

	void onLoginError();
}
