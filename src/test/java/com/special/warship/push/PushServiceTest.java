/*
 * Covers the path of a scheduled message. AndAPIs stores it as JSON in preferences named after the
 * account and service. PushService registers DataChangeReceiver for the minute tick, and on each
 * tick any due message becomes a notification and is deleted. The tests also cover when the
 * service gets started and how it behaves while the game is in front.
 */
package com.special.warship.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import com.special.warship.MainActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private Application app;
	private AndAPIs api;
	private ServiceController<PushService> service;

	@Before
	public void launch() {
		// The app is launched first, as on a device, before AndAPIs is used.
		Robolectric.buildActivity(MainActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
		api = AndAPIs.GetInstance();
	}

	/**
	 * Destroying the service unregisters its receiver so that later tests see no leftover tick
	 * handling.
	 */
	@After
	public void stop() {
		if (service != null)
			service.destroy();
	}

	/**
	 * Builds the JSON that AddMsg expects. For example, key "PushMsgKey3" gives ticker "ticker
	 * PushMsgKey3", title "title PushMsgKey3" and text "text PushMsgKey3".
	 */
	private static String msg(String key, long millis) {
		return "{\"JsonKey\":\"" + key + "\",\"JsonTitle1\":\"ticker " + key + "\",\"JsonTitle2\":\"title " + key
				+ "\",\"JsonContent\":\"text " + key + "\",\"JsonMillis\":" + millis + "}";
	}

	/**
	 * The preferences file is named account#service, so "acc" and "svc" give "acc#svc".
	 */
	private SharedPreferences store() {
		return app.getSharedPreferences("acc#svc", Context.MODE_PRIVATE);
	}

	/**
	 * Idling runs the broadcast, and so the receiver's MakeNotificationForActivity call, before
	 * the test reads the results.
	 */
	private void tick() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void addMsgStoresUnderJsonKeyAndRemoveMsgDeletes() {
		api.SetAccountName("acc");
		api.SetServiceName("svc");
		// The whole JSON string is kept as the value, under its JsonKey.
		api.AddMsg(msg("PushMsgKey3", 1000));
		assertEquals(msg("PushMsgKey3", 1000), store().getString("PushMsgKey3", null));

		api.RemoveMsg("PushMsgKey3");
		assertFalse(store().contains("PushMsgKey3"));
	}

	@Test
	public void nothingIsStoredWithoutAccountOrWithBadJson() {
		api.SetServiceName("svc");
		api.AddMsg(msg("PushMsgKey1", 1000));
		// Without an account the file would be "#svc", and it stays empty.
		assertTrue(app.getSharedPreferences("#svc", Context.MODE_PRIVATE).getAll().isEmpty());

		api.SetAccountName("acc");
		// Truncated JSON and a message without a JsonKey both store nothing.
		api.AddMsg("{\"JsonKey\": ");
		api.AddMsg("{\"JsonTitle1\":\"no key\"}");
		assertTrue(store().getAll().isEmpty());
	}

	@Test
	public void startsThePushServiceOnlyBelowApi26() {
		// SDK_INT is overwritten by reflection and restored in finally, so other tests see the
		// real level.
		int sdk = Build.VERSION.SDK_INT;
		try {
			for (int level : new int[] { 25, 35 }) {
				// Three routes are tried at each level: the API call, a boot broadcast and a
				// destroyed service. At 25 each one starts PushService; at 35 none does.
				ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
				api.StartPushService();
				Intent fromApi = shadowOf(app).getNextStartedService();
				app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
				shadowOf(Looper.getMainLooper()).idle();
				Intent fromBoot = shadowOf(app).getNextStartedService();
				Robolectric.buildService(PushService.class).create().destroy();
				Intent fromDestroy = shadowOf(app).getNextStartedService();

				for (Intent started : new Intent[] { fromApi, fromBoot, fromDestroy }) {
					if (level == 25)
						assertEquals(new ComponentName(app, PushService.class), started.getComponent());
					else
						assertNull(started);
				}
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void tickShowsDueMessagesOnceAndKeepsTheOthers() {
		long now = System.currentTimeMillis();
		api.SetAccountName("acc");
		api.SetServiceName("svc");
		// PushMsgKey0, ten seconds past, is expected to show. PushMsgKey5, ten minutes ahead, and
		// PushMsgKey6, five minutes past, are expected to stay stored and unshown.
		api.AddMsg(msg("PushMsgKey0", now - 10000));
		api.AddMsg(msg("PushMsgKey5", now + 600000));
		api.AddMsg(msg("PushMsgKey6", now - 300000));
		service = Robolectric.buildService(PushService.class).create();

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The repeating alarm's interval must equal PushService.millis.
		assertEquals(PushService.millis, shadowOf(alarms).getNextScheduledAlarm().interval);

		tick();
		// The notification id is the number after "PushMsgKey": key 0 gives id 0, and key 3 gives
		// id 3.
		Notification shown = notification(0);
		assertEquals("title PushMsgKey0", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("text PushMsgKey0", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("ticker PushMsgKey0", shown.tickerText.toString());
		// A shown message is deleted from the store so that the next tick does not show it again.
		assertFalse(store().contains("PushMsgKey0"));
		assertNull(notification(5));
		assertNull(notification(6));
		assertTrue(store().contains("PushMsgKey5"));
		assertTrue(store().contains("PushMsgKey6"));

		// a message added while the service runs is picked up at the next tick
		api.AddMsg(msg("PushMsgKey3", now - 10000));
		tick();
		assertEquals("title PushMsgKey3", notification(3).extras.getString(Notification.EXTRA_TITLE));

		// a destroyed service leaves no time-tick receiver behind
		service.destroy();
		service = null;
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof DataChangeReceiver));
	}

	@Test
	public void noNotificationWhileTheGameIsInFront() {
		api.SetAccountName("acc");
		api.SetServiceName("svc");
		api.AddMsg(msg("PushMsgKey2", System.currentTimeMillis() - 10000));
		// Making MainActivity the top task simulates the game being in front; the due message is
		// then neither shown nor deleted.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		service = Robolectric.buildService(PushService.class).create();

		tick();
		assertNull(notification(2));
		assertTrue(store().contains("PushMsgKey2"));
	}
}
