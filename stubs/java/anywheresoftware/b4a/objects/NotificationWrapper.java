// Stand-in for the B4A runtime's Notification type: builds a real Notification.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private Notification.Builder builder;
	private int defaults;

	public void Initialize() {
		builder = new Notification.Builder(BA.applicationContext, ServiceHelper.CHANNEL_ID);
		defaults = Notification.DEFAULT_ALL;
	}

	/** The icon is a drawable of the app, by name. */
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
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

	private void setDefault(int flag, boolean value) {
		defaults = value ? defaults | flag : defaults & ~flag;
	}

	/** Title and body; a module (Class) given as target is opened when the notification is touched. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object target) {
		builder.setContentTitle(title).setContentText(body);
		if (target instanceof Class) {
			Intent i = new Intent(ba.context, (Class<?>) target);
			builder.setContentIntent(PendingIntent.getActivity(ba.context, 0, i, PendingIntent.FLAG_IMMUTABLE));
		}
	}

	@Override
	public Notification getObject() {
		return builder.setDefaults(defaults).build();
	}
}
