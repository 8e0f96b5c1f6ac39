package com.game.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

final class StartCropRunnable implements Runnable {
	final MainActivity activity;

	final Intent intent;

	final List resolveInfos;

	StartCropRunnable(MainActivity paramMainActivity,
			Intent paramIntent, List paramList) {
		activity = paramMainActivity;
		intent = paramIntent;
		resolveInfos = paramList;
	}

	@Override
	public final void run() {
		Runtime.getRuntime().gc();
		Intent localIntent = new Intent(intent);
		ResolveInfo res = (ResolveInfo) resolveInfos.get(0);
		localIntent.setComponent(new ComponentName(
				res.activityInfo.packageName, res.activityInfo.name));
		activity.startActivityForResult(localIntent, 998);
	}
}
