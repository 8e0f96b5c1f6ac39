/*
 * Hides the soft keyboard from the focused window of MainActivity.instance, but only while the
 * input method is accepting text. Any failure, such as having no focused view, is silently
 * ignored.
 */
package com.game.main;

import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable {
	@Override
	public final void run() {
		InputMethodManager imm = null;
		try {
			imm = (InputMethodManager) MainActivity.instance
					.getSystemService(MainActivity.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) {
				imm.hideSoftInputFromWindow(MainActivity.instance
						.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Throwable e) {
		}
	}
}
