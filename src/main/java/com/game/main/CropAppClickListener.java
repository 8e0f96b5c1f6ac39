/*
 * Starts the crop app the user taps in the chooser dialog. The tap position indexes the same
 * cropOptions list the adapter displays, so both must keep one order, and the crop result comes
 * back to MainActivity as CROP_FROM_CAMERA.
 */
package com.game.main;

import android.content.DialogInterface;

import java.util.ArrayList;

final class CropAppClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final ArrayList<CropAppInfo> cropApps;

	CropAppClickListener(MainActivity activity,
			ArrayList<CropAppInfo> cropApps) {
		this.activity = activity;
		this.cropApps = cropApps;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		try {
			activity.startActivityForResult(
					cropApps.get(id).intent, MainActivity.CROP_FROM_CAMERA);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
