/*
 * Turns a Facebook invite outcome into a message through the owner's showMessage. Success gives
 * the count of invited IDs, and failure gives the reason.
 */
package com.game.main;

import com.social.facebook.client.listeners.OnActionListener;

final class FacebookInviteListener implements OnActionListener<String[]> {
	final FacebookHelper owner;

	FacebookInviteListener(FacebookHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(String[] invited) {
		owner.showMessage("Invited " + invited.length + " friends");
	}

	@Override
	public final void onFail(String reason) {
		owner.showMessage("Invite failed: " + reason);
	}
}
