// Stand-in for the B4A runtime's Notification object.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private static final String CHANNEL = "default";
	private Notification.Builder builder;
	/**
	 * Starts at 0, so in this stub a new notification has no sound, vibration or light until a
	 * setter turns it on, unlike the B4A Notification, which starts with all three on.
	 */
	private int defaults;

	public void Initialize() {
		Context c = BA.applicationContext;
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
		builder = new Notification.Builder(c, CHANNEL);
	}
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}
	private void setDefault(int flag, boolean value) {
		defaults = value ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}
	public void setVibrate(boolean value) {
		setDefault(Notification.DEFAULT_VIBRATE, value);
	}
	public void setSound(boolean value) {
		setDefault(Notification.DEFAULT_SOUND, value);
	}
	public void setLight(boolean value) {
		setDefault(Notification.DEFAULT_LIGHTS, value);
	}
	/** Title, body, and the activity (a class) that a tap opens. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Intent i = new Intent(BA.applicationContext, (Class<?>) activity);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(BA.applicationContext, 0, i, PendingIntent.FLAG_IMMUTABLE));
		setObject(builder.build());
	}
}
