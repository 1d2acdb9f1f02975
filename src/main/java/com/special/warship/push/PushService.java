/*
 * Long-lived background Service that schedules itself and turns stored messages into
 * notifications. onCreate sets an hourly wakeup alarm that re-delivers a start intent to this
 * service. It also creates the shared static manager dm, which AndAPIs refreshes after changes,
 * and registers a DataChangeReceiver for the per-minute time tick, giving it this service.
 * onStartCommand requests sticky restart. onDestroy clears dm, unregisters the receiver and, below
 * Android 8.0, starts the service again. MakeNotificationForActivity posts the next due message
 * only when the app is not both in the foreground and on the top task.
 */
package com.special.warship.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.special.warship.MainActivity;

import java.util.Iterator;
import java.util.List;

public class PushService extends Service{

	/**
	 * Result of GetAppStatus: Closed covers no matching process, no task for the package, or a
	 * missing system service.
	 */
	public enum AppStatus {
		InFront, InBackground, Closed
	}

	private DataChangeReceiver receiver;
	public static final String TAG = "WarshipStartPushService";
	public static String IntentKey = "KEY_FROM";

	/**
	 * One hour between alarm firings.
	 */
	public static long millis = AlarmManager.INTERVAL_HOUR;//一小时

	/**
	 * Static so AndAPIs can reach the live manager; it is null before onCreate and after
	 * onDestroy.
	 */
	public static PushServiceDataManager dm = null;


	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is used only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "in " + this.getClass().getSimpleName() + " onCreate");

		StartAlarmManager();

		dm = new PushServiceDataManager(this);

		// Drops any receiver this instance already holds, so at most one is registered per
		// instance.
		if(receiver != null){
			unregisterReceiver(receiver);
		}

		receiver = new DataChangeReceiver();
		receiver.con = this;
		// ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
		// code, as done here.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));

		super.onCreate();
	}

	private void StartAlarmManager(){
		try {
			// Cancels first, so repeated calls leave one alarm. GetIntent builds a matching
			// PendingIntent each time, which is why cancel can find the earlier one.
			StopAlarmManager();

		    AlarmManager alarm = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
		    // elapsedRealtime counts from boot, including sleep. If it reads 10,000 ms, the first
		    // firing is at 3,610,000 ms and later ones follow every 3,600,000 ms.
		    long timer =  SystemClock.elapsedRealtime() + millis;//SystemClock.elapsedRealtime()获取开机时间

			// Any failure while scheduling is swallowed, leaving the service running without an
			// alarm.
			alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, timer , millis, GetIntent());
		}catch (Exception ex) {}
	}

	private void StopAlarmManager(){
	      AlarmManager alarm=(AlarmManager) getSystemService(Service.ALARM_SERVICE);	      
	      alarm.cancel(GetIntent());
	}

	private PendingIntent GetIntent(){
		Intent intent = new Intent(this, PushService.class);
        intent.putExtra(IntentKey,"from AlarmManager");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its
        // extras instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
        		intent,PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null)
			intent.getStringExtra(IntentKey);

		return super.onStartCommand(intent,START_STICKY, startId);
	}

	@Override
	public void onDestroy(){
		// Cleared first, so AndAPIs stops refreshing a manager that belongs to a destroyed
		// service.
		dm = null;
		unregisterReceiver(receiver);
		// 服务被销毁时重新启动自己
		Intent i = new Intent();
		i.setClass(this, this.getClass());
		try {
			// Restarting is skipped from Android 8.0 on, where a background startService call is
			// rejected.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				this.startService(i);
			}
		} catch (Exception e) {
			Log.d(TAG, "onDestroy restart service error : " + e.toString());
		}
	}

	public void MakeNotificationForActivity(){

		AppStatus appSt = GetAppStatus(this);
		Log.d(PushService.TAG, "appStatus == " + appSt);
		// The app counts as in front only if its process is foreground and its package owns the
		// top task.
		boolean infront =  appSt  == AppStatus.InFront;

		boolean activityRunning = isTopActivity(this);
		infront &= activityRunning;

		PushServiceDataManager.PushData info;
		if(!infront){
			if(dm != null){
				// GetDueData removes the returned message from both the list and storage, so each
				// message is posted at most once.
				info = dm.GetDueData();
				if(info != null){
					Log.d(PushService.TAG, "data != null");
					Intent intent = new Intent();
					intent.setClass(this, MainActivity.class);   
					
					// The slot index becomes the notification id, so later messages from the same
					// slot replace the earlier notification.
					intent.putExtra("NotificationID", info.getId());
					
					new MakeNotification().CreateNotificationMsg(this,intent,info);
				}
			}else{
				Log.d(PushService.TAG, "in MakeNotificationForActivity PushService.dm == null");
			}
		}
	}


	private boolean isTopActivity(Context context) {
		String packageName = context.getPackageName();
		ActivityManager aManager = (ActivityManager) context.getSystemService(Service.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksinfo = aManager.getRunningTasks(1);
		boolean result = false;
		// An empty or null task list means the app is not treated as on top.
		if (tasksinfo != null && tasksinfo.size() >= 1) {
			String topAcPName = tasksinfo.get(0).topActivity.getPackageName();
			result = packageName.equals(topAcPName);
		}
		return result;
	}
	public static boolean isActivityRunning(Context context) {
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 100 tasks and returns true as soon as any task's base activity belongs to
		// this package.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);
		if (tasksInfo.size() > 0) {
			for (ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
				if (taskInfo.baseActivity.getPackageName().equals(packageName))
					return true;
			}
		}
		return false;
	}

	public static AppStatus GetAppStatus(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) return AppStatus.Closed;

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) return AppStatus.Closed;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only the process named exactly after the package is considered; other processes of
			// the app are ignored.
			if (appProcess.processName.equals(context.getPackageName())) {
				// Any importance but foreground means background if a task exists, and closed if
				// none does.
				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					return isActivityRunning(context) ? AppStatus.InBackground :AppStatus.Closed;
				} else {
					return AppStatus.InFront;
				}
			}
		}
		return AppStatus.Closed;
	}
}
