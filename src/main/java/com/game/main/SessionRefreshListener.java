/*
 * When a session refresh reports the session open, the owner's pending Facebook action is resumed.
 * A closed session or a failure does nothing.
 */
package com.game.main;

import com.social.facebook.client.listeners.OnActionListener;

final class SessionRefreshListener implements OnActionListener<Boolean> {
	final FacebookHelper owner;

	SessionRefreshListener(FacebookHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Boolean open) {
		if (open) {
			owner.performPendingAction();
		}
	}

	@Override
	public final void onFail(String reason) {
	}
}
