package com.game.main;

import android.widget.PopupWindow;

final class PopupDismissListener implements
		android.widget.PopupWindow.OnDismissListener {
	final MainActivity activity;
	final PopupWindow window;

	PopupDismissListener(MainActivity paramMainActivity,
			PopupWindow paramPopupWindow) {
		activity = paramMainActivity;
		window = paramPopupWindow;
	}

	@Override
	public final void onDismiss() {
		activity.hide(window);
	}
}
