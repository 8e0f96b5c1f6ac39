/*
 * Launches the only crop app found, later: it copies the crop intent, aims it at the first
 * resolved activity and starts it for a CROP_FROM_CAMERA result. MainActivity.doCrop stores it in
 * afterSurfaceCreate, and GameSurfaceView runs it once the surface is created.
 */
package com.game.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

final class StartCropRunnable implements Runnable {
	final MainActivity activity;

	final Intent intent;

	final List<ResolveInfo> resolveInfos;

	StartCropRunnable(MainActivity activity,
			Intent intent, List<ResolveInfo> resolveInfos) {
		this.activity = activity;
		this.intent = intent;
		this.resolveInfos = resolveInfos;
	}

	@Override
	public final void run() {
		Runtime.getRuntime().gc();
		// The stored intent is copied so that setting the component does not change the original.
		Intent cropIntent = new Intent(intent);
		ResolveInfo res = resolveInfos.get(0);
		cropIntent.setComponent(new ComponentName(
				res.activityInfo.packageName, res.activityInfo.name));
		activity.startActivityForResult(cropIntent, MainActivity.CROP_FROM_CAMERA);
	}
}
