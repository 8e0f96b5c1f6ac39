/*
 * Stores an install referrer for the game. A referrer extra is pushed as work through
 * MainActivity.pushWork and saved under the key "referrer"; an intent without one stores nothing.
 */
package com.game.core;

import android.content.Intent;

import com.game.main.MainActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

/** Keeps the install referrer for the game, once the activity (and so the engine) exists. */
public final class CampaignHelper {
	public static void handleIntent(Intent intent) {
		final String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			MainActivity.pushWork(new Runnable() {
				@Override
				public void run() {
					Cocos2dxHelper.setStringForKey("referrer", referrer);
				}
			});
		}
	}
}
