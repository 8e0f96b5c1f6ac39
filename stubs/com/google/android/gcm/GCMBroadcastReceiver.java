package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for Google Cloud Messaging's receiver: starts the app's GCMIntentService with the broadcast. */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// No wake lock is taken here, unlike the real receiver.
		context.startService(new Intent(intent).setClassName(context,
				context.getPackageName() + ".GCMIntentService"));
	}
}
