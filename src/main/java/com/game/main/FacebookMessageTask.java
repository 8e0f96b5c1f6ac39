/*
 * When run, shows the stored message as a short Toast on the owner's activity, so callers can post
 * the display as a Runnable.
 */
package com.game.main;

import android.widget.Toast;

final class FacebookMessageTask implements Runnable {
	final FacebookHelper owner;
	final String message;

	FacebookMessageTask(FacebookHelper owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
	}
}
