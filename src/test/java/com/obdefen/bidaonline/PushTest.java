/*
 * Robolectric tests of cloud-messaging and install-referrer handling. Broadcasts go through
 * GCMBroadcastReceiver to GCMIntentService, and the tests read the results from
 * NativeHelper.gcmid, the notification manager, the wake lock and Cocos2dxHelper keys. gcm() plays
 * the path in order: send the broadcast, idle the main looper so the receiver runs and records a
 * started service, then build and run that service on the recorded intent.
 */
package com.obdefen.bidaonline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.game.main.MainActivity;
import com.global.util.NativeHelper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The Robolectric application that receives the broadcasts and records the services they
	 * start.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Sends a cloud-messaging broadcast and runs the service that GCMBroadcastReceiver starts. */
	void gcm(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Broadcast delivery waits on the main looper; idling it runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records started services without running them, so one is built from the
		// recorded intent and handleIntent is called directly.
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
	}

	void register(String id) {
		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id));
	}

	@Test
	public void newestRegistrationIdIsKeptForTheGame() {
		// With the static id cleared, the two registrations are its only source, and the later one
		// wins.
		GCMIntentService._registrationId = null;
		register("reg-1");
		register("reg-2");
		Robolectric.buildActivity(CoThu.class).setup();
		assertEquals("reg-2", NativeHelper.gcmid);
		// Even with the static field cleared, a later launch still gets "reg-2", so the id is also
		// kept outside _registrationId.
		GCMIntentService._registrationId = null;
		Robolectric.buildActivity(CoThu.class).setup();
		assertEquals("reg-2", NativeHelper.gcmid);
	}

	@Test
	public void launchRequestsRegistrationOnlyWithGoogleServices() {
		Robolectric.buildActivity(CoThu.class).setup();
		// Without the com.google.android.gsf package installed, launch requests no registration.
		assertNull(shadowOf(app).getNextStartedService());
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		Robolectric.buildActivity(CoThu.class).setup();
		// With that package installed, launch starts the REGISTER service and passes the sender
		// extra.
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
	}

	@Test
	public void messageIsOneNotificationAndWakesTheScreen() throws Exception {
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "First"));
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Second"));
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// Two messages leave one notification showing the later text, so each message replaces the
		// one before.
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Second", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Tapping the notification opens CoThu with the message extra, which Startup then queues
		// for the game as PUSH_MESSAGE.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CoThu.class.getName(), open.getComponent().getClassName());
		assertEquals("Second", open.getStringExtra("message"));
		// Handling a message holds a wake lock that is let go later; the 5.5-second sleep checks
		// that it has been released by then.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		Thread.sleep(5500);
		assertFalse(lock.isHeld());
	}

	@Test
	public void installReferrerIsKeptForTheGameAndTracked() {
		// With no activity, analytics logs the referrer at once, but it is stored only once the
		// activity is created.
		MainActivity.instance = null;
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("GAV").toString().contains("campaign utm_source=a"));
		Robolectric.buildActivity(CoThu.class).setup();
		assertEquals("utm_source=a", Cocos2dxHelper.getStringForKey("referrer", null));
		// Once the activity exists, a new referrer overwrites the stored one as soon as the
		// broadcast is handled.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=b"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=b", Cocos2dxHelper.getStringForKey("referrer", null));
	}
}
