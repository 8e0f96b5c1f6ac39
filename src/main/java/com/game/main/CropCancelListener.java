/*
 * When the crop-app chooser is cancelled, deletes the cached image at MainActivity.mCache through
 * the content resolver; any failure is only logged.
 */
package com.game.main;

import android.content.DialogInterface;

final class CropCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	CropCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		try {
			activity.getContentResolver().delete(activity.mCache, null, null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
