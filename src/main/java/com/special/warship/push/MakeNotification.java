/*
 * Builds and posts one system notification for a stored push message. The caller's intent becomes
 * the tap action and also supplies the id through its "NotificationID" extra, which defaults to 1.
 * Because notify with an id already in use replaces that notification, two messages in the same
 * storage slot share one notification. Sound and icons are looked up by name in the
 * com.special.warship package. Any exception is printed and forwarded to Unity as a
 * GetSomeErrorfromAndroid message on the "Global" object.
 */
package com.special.warship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class MakeNotification {

	public static final String TAG = "BattleWarshipsPushService";

	public void CreateNotificationMsg( Context context, 
			Intent intent,
			PushServiceDataManager.PushData info) {

		try {
			NotificationManager mn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// PushService stores the message's slot index (0 to 99) here, so the slot number
			// becomes the notification id.
			int notificationId = intent.getIntExtra("NotificationID", 1);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);  
			Resources resource = context.getResources();

			Log.i(TAG,"   MakeNotification ");
			// getIdentifier returns 0 when no resource of that name and type exists, and the sound
			// URI is then built with 0.
			int musicResourceID = resource.getIdentifier("zhandou", "raw", "com.special.warship");
			int iconResourceID ;
			// android 5.0 及以上使用白色小图标
			boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

			// From Android 5.0 on, the small icon comes from the raw resource app_whiteicon; on
			// earlier levels it comes from the app_icon drawable.
			if (useWhiteIcon)
				iconResourceID = resource.getIdentifier("app_whiteicon", "raw", "com.special.warship");
			else
				iconResourceID = resource.getIdentifier("app_icon", "drawable", "com.special.warship");

			Log.i(TAG,"   icon id = " + iconResourceID + "   music id = " + musicResourceID);

			// The large icon is the app_icon drawable on every API level, whichever small icon was
			// chosen.
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resource.getIdentifier("app_icon", "drawable", "com.special.warship"));
			Notification notification = new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle(info.getTitleStr())
					.setContentText(info.getContentStr()).setContentIntent(pendingIntent).setNumber(1).setTicker(info.getTipsStr())
					.setSmallIcon(iconResourceID).setLargeIcon(icon).setWhen(System.currentTimeMillis())
					.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + musicResourceID);
			mn.notify(notificationId, notification);

			Log.i(TAG,"   notification.icon = " + notification.icon  + "  sound = " +notification.sound);

			Log.i("WarshipStartPushService", "notification : " + info.getTitleStr()+"   ticker : " + info.getTipsStr());


		}catch (Exception e) {  
			e.printStackTrace();  
			UnityPlayer.UnitySendMessage("Global", "GetSomeErrorfromAndroid",e.toString()); 
		}
	}
	

}
