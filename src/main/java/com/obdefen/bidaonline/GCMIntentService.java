/*
 * Handles GCM push events: it keeps the registration id both in a static field and in shared
 * preferences, and turns each message into a notification that opens CoThu. getRegisterKey and
 * onRegistered share that field and the same preference file and key. Each message also wakes the
 * screen with a wake lock that a shared static Timer releases five seconds later.
 */
package com.obdefen.bidaonline;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "Service";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * The preference file name and entry key are used by both getRegisterKey and onRegistered, so
     * changing either loses the stored id.
     */
    public static String map = "gcmpreference";
    public static String key = "registrationid";
    static String _registrationId = null;
    /**
     * One timer thread serves all messages, so release tasks queue on it.
     */
    private static final Timer timer = new Timer();

    public GCMIntentService() {

        super(SENDER_ID);

    }

    /**
     * Reads preferences only while the cached id is null, and returns "" rather than null when
     * nothing is stored.
     */
    public static String getRegisterKey(Activity ac) {
        if (_registrationId == null) {
            SharedPreferences settings = ac.getSharedPreferences(map, 0);
            _registrationId = settings.getString(key, null);
        }

        return (_registrationId == null ? "" : _registrationId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // A new or refreshed id replaces the cached and stored one.
        if (!registrationId.equals(_registrationId)) {
            _registrationId = registrationId;
            SharedPreferences settings = getSharedPreferences(map, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, registrationId);
            editor.commit();
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {

    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        String message = intent.getStringExtra("message");

        Intent notificationIntent = new Intent(this, CoThu.class);
        notificationIntent.putExtra("message", message);

        // FLAG_UPDATE_CURRENT makes a matching pending intent carry the newest message extra
        // instead of an older one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message).setContentIntent(contentIntent).getNotification();

        n.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Reusing app_name's resource id as the notification id makes each message replace the
        // previous notification.
        notificationManager.notify(R.string.app_name, n);

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");

        wakeLock.acquire();

        // release the wake lock after five seconds

        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                wakeLock.release();
            }
        };

        // Runs the release task after 5000 ms.
        timer.schedule(task, 5000L);

    }

    @Override
    protected void onError(Context context, String errorId) {

    }
}
