package com.special.warship;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.special.warship.push.AndAPIs;
import com.special.warship.push.MobPushSDK;
import com.special.warship.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part under Robolectric. Android launches the app, the game's scripts
 * call the plug-in, Android creates PushService and sends the time tick. Not a test (surefire's name
 * patterns skip it); run it with mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", activity: " + activity.getClass().getName());

		MobPushSDK.InitSDK(activity);
		MobPushSDK.GetRegistrationId("Global", "OnRegId");
		shadowOf(Looper.getMainLooper()).idle();

		AndAPIs api = AndAPIs.GetInstance();
		api.SetAccountName("player1");
		api.SetServiceName("server1");
		api.AddMsg("{\"JsonKey\":\"PushMsgKey7\",\"JsonTitle1\":\"Fleet ready\",\"JsonTitle2\":\"Warship\","
				+ "\"JsonContent\":\"Your fleet is back in port\",\"JsonMillis\":" + (System.currentTimeMillis() - 10000) + "}");

		Robolectric.buildService(PushService.class).create();
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification: title=" + n.extras.getString(Notification.EXTRA_TITLE)
					+ ", text=" + n.extras.getString(Notification.EXTRA_TEXT) + ", ticker=" + n.tickerText);
	}
}
