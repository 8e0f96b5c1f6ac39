/*
 * Removes a dismissed popup from MainActivity's popup list, so the back key only dismisses popups
 * that are still showing.
 */
package com.game.main;

import android.widget.PopupWindow;

final class PopupDismissListener implements
		PopupWindow.OnDismissListener {
	final MainActivity activity;
	final PopupWindow window;

	PopupDismissListener(MainActivity activity,
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public final void onDismiss() {
		activity.hide(window);
	}
}
