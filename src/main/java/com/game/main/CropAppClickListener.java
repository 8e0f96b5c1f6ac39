package com.game.main;

import android.content.DialogInterface;

import java.util.ArrayList;

final class CropAppClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final ArrayList cropApps;

	CropAppClickListener(MainActivity paramMainActivity,
			ArrayList paramArrayList) {
		activity = paramMainActivity;
		cropApps = paramArrayList;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int id) {
		try {
			activity.startActivityForResult(
					((CropAppInfo) cropApps.get(id)).intent, 998);
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
