package com.game.main;

import android.content.DialogInterface;

final class CropCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	CropCancelListener(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		try {
			activity.getContentResolver().delete(activity.mCache, null, null);
			return;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
