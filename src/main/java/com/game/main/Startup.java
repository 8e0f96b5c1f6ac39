/*
 * Queues the launch intent's "message" extra for the game as PUSH_MESSAGE. MainActivity.instance
 * must already be set.
 */
package com.game.main;

import com.global.util.NativeHelper;

final class Startup {
	/** Hands the game the push message that the opening notification carries, if any. */
	static void init() {
		String message = MainActivity.instance.getIntent().getStringExtra("message");
		if (message != null) {
			NativeHelper.putData(NativeHelper.PUSH_MESSAGE, message);
		}
	}
}
