package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's notification builder, on the platform's Notification.Builder. */
public class ah {
	private final Context context;
	private final Notification.Builder builder;

	public ah(Context context) {
		this.context = context;
		builder = new Notification.Builder(context);
	}

	/** Small icon: the app's icon. */
	public ah a() {
		builder.setSmallIcon(context.getApplicationInfo().icon);
		return this;
	}

	public ah a(long when) {
		builder.setWhen(when);
		return this;
	}

	public ah a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public ah b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public ah a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification b() {
		return builder.build();
	}
}
