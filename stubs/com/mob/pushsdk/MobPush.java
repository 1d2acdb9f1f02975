/*
 * Stand-in for the Mob push SDK's MobPush, which is not here, nor is its push server. It keeps the
 * stopped flag and the alias in memory, makes one registration id per install, and shows local
 * notifications through NotificationManager.
 */
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MobPush {
	private static final String CHANNEL = "mobpush";
	private static boolean stopped;
	private static String alias;
	private static final Set<Integer> shown = new HashSet<>();

	public static boolean isPushStopped() {
		return stopped;
	}

	public static void stopPush() {
		stopped = true;
	}

	public static void restartPush() {
		stopped = false;
	}

	public static void setAlias(String alias) {
		MobPush.alias = alias;
	}

	public static void deleteAlias() {
		alias = null;
	}

	/** The id is made on the first call and kept; it reaches the callback later, on the main looper. */
	public static void getRegistrationId(final MobPushCallback<String> callback) {
		SharedPreferences sp = MobSDK.getContext().getSharedPreferences(CHANNEL, Context.MODE_PRIVATE);
		String id = sp.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("registrationId", id).commit();
		}
		final String registrationId = id;
		new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(registrationId));
	}

	public static void addLocalNotification(MobPushLocalNotification local) {
		Context context = MobSDK.getContext();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager().createNotificationChannel(
					new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setContentTitle(local.title).setContentText(local.content)
				.setWhen(local.timestamp).setShowWhen(true)
				.setSmallIcon(context.getApplicationInfo().icon).build();
		manager().notify(local.notificationId, notification);
		shown.add(local.notificationId);
	}

	public static void removeLocalNotification(int notificationId) {
		manager().cancel(notificationId);
		shown.remove(notificationId);
	}

	public static void clearLocalNotifications() {
		for (int id : shown)
			manager().cancel(id);
		shown.clear();
	}

	private static NotificationManager manager() {
		return (NotificationManager) MobSDK.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
