/*
 * Static wrappers around MobSDK and MobPush for the game side. InitSDK reads the app key and
 * secret from the manifest meta-data and passes them to MobSDK.init. StopPush and RestartPush
 * first read the current state and act only when it differs from the target. The state queries,
 * the start and stop calls and GetRegistrationId catch Throwable and log it through
 * MainActivity.logDebug. SetAlias, DeleteAlias and the local-notification calls let errors reach
 * the caller. GetRegistrationId is asynchronous: the id arrives later in a callback and goes to
 * the Unity object and method that the caller named.
 */
package com.special.warship.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushLocalNotification;
import com.special.warship.MainActivity;
import com.unity3d.player.UnityPlayer;

public class MobPushSDK {
	private static String TAG = "BattleWarShip";

	public static void InitSDK(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			// If a meta-data entry is absent, the empty default is what gets passed to
			// MobSDK.init.
			String appKey = "";
			String appSecret = "";

			if (appInfo.metaData.containsKey("Mob-AppKey")) {					
				appKey = appInfo.metaData.getString("Mob-AppKey");
			}
			if (appInfo.metaData.containsKey("Mob-AppSecret")) {
				appSecret = appInfo.metaData.getString("Mob-AppSecret");
			}

			MobSDK.init(context,appKey, appSecret);

			MainActivity.logDebug("MobPushSDK InitSDK.appKey : " + appKey);
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught here; init is then skipped and only a log line
			// records it.
			MainActivity.logDebug("MobPushSDK InitSDK error : " + e.getMessage());
		}
	}

	public static boolean IsPushStopped(){
		// Starts as true, so a failed query reports the push as stopped.
		boolean isStopped = true;
		try {
			MainActivity.logDebug("MobPushSDK IsPushStopped : " + MobPush.isPushStopped());
			isStopped = MobPush.isPushStopped();
		}catch(Throwable t1){
			MainActivity.logDebug("MobPushSDK IsPushStopped error : " + t1.getMessage());
		}
		return isStopped;
	}

	public static void RestartPush(){
		try {
			MainActivity.logDebug("MobPushSDK RestartPush : " + MobPush.isPushStopped());
			// Restarts only when the push is stopped, so calling this while running does nothing.
			if(IsPushStopped())
				MobPush.restartPush();
		}catch(Throwable t1){
			MainActivity.logDebug("MobPushSDK RestartPush error : " + t1.getMessage());
		}
	}

	public static void StopPush(){
		try {
			MainActivity.logDebug("MobPushSDK StopPush : " + MobPush.isPushStopped());
			// Stops only when the push is running, which makes repeated calls harmless.
			if(!IsPushStopped())
				MobPush.stopPush();
		}catch(Throwable t1){
			MainActivity.logDebug("MobPushSDK StopPush error : " + t1.getMessage());
		}
	}

	public static void SetAlias(String str){
		MainActivity.logDebug("MobPushSDK SetAlias : "  + str);
		MobPush.setAlias(str);
	}

	public static void DeleteAlias(){
		MainActivity.logDebug("MobPushSDK deleteAlias ." );
		MobPush.deleteAlias();
		
	}
	
	public static void GetRegistrationId(String gameObj,String method ){
		try {
			MainActivity.logDebug("11111MobPushSDK GetRegistrationId : " + gameObj + "   method : "  + method );
			MobPush.getRegistrationId(new MobPushCallback<String>() {
				@Override
				public void onCallback(String registrationId) {
				try {
					// The target is checked only when the callback fires. A null or empty object
					// or method name drops the id, leaving just a log line.
					if(gameObj == null || gameObj.length() <= 0 || method == null || method.length() <= 0){
						MainActivity.logDebug("MobPushSDK GetRegistrationId callback error  is null : " + gameObj  + "   method : "  + method + "   registrationId : " + registrationId);
							return;
						}

					MainActivity.logDebug("MobPushSDK GetRegistrationId callback : " + gameObj + "   method : "  + method + "   registrationId : " + registrationId);

					// A null or empty registration id is not forwarded, so Unity receives no
					// message in that case.
					if(registrationId != null && !registrationId.isEmpty() && !registrationId.equals(""))
						UnityPlayer.UnitySendMessage(gameObj,method,registrationId); 

					MainActivity.logDebug("MobPushSDK GetRegistrationId callback : " + gameObj + "   method : "  + method + "   registrationId : " + registrationId);
				}catch(Throwable t2){
					MainActivity.logDebug("MobPushSDK callback GetRegistrationId error : " + t2.getMessage());	
				}	
				}
			});
				
		}catch(Throwable t1){
			MainActivity.logDebug("MobPushSDK GetRegistrationId error : " + t1.getMessage());	
		}
	}
	
	public static void AddLocalNotification(int notificationId,String messageId ,String title ,String content,long timestamp){
		// The first argument is fixed at 1 and the last three flags are all true; only the title,
		// content, message id and timestamp vary per call.
		MobPushLocalNotification localNotification = new MobPushLocalNotification(
			1,
			title,
			content,
			"",
			null,
			null,
			messageId,
			timestamp,
			true, true, true
		);
		// This is the id that RemoveLocalNotification later needs to cancel this entry.
		localNotification.setNotificationId(notificationId);
		MobPush.addLocalNotification( localNotification);
	}
		
	/**
	 * notificationId is the one given to AddLocalNotification.
	 */
	public static void RemoveLocalNotification(int notificationId){
		MobPush.removeLocalNotification(notificationId);
	}
	
	/**
	 * Removes every local notification at once, not only the ones added through this class.
	 */
	public static void ClearLocalNotifications(){
		MobPush.clearLocalNotifications();
	}
}
