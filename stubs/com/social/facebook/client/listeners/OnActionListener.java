package com.social.facebook.client.listeners;

/** Stand-in for the Facebook client library's listener of a session check, profile or invite. */
public interface OnActionListener<T> {
	void onComplete(T result);

	void onFail(String reason);
}
