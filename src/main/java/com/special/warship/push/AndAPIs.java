/*
 * Entry points for the game side to control locally stored push messages and the push service.
 * AddMsg and RemoveMsg write to or delete from PushServiceDataManager's store using the context
 * inherited from the base class. When PushService is alive, they then reload its in-memory list so
 * its next due check sees the change. SetAccountName and SetServiceName save the two values that
 * PushServiceDataManager joins into the store's name, and both must be non-empty before adds or
 * removes have any effect. StartPushService starts PushService only below Android 8.0.
 */
package com.special.warship.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.special.warship.util.UaaBase;

public class AndAPIs extends UaaBase implements KeyStrInterface {
	private static AndAPIs mInstance = null;

	/**
	 * Creates the single instance on the first call and hands back that same object afterwards.
	 */
	public static AndAPIs GetInstance() {
		if (mInstance == null) {
			mInstance = new AndAPIs();
		}
		return mInstance;
	}

	private static String TAG = "BattleWarShip";

	public void AddMsg(String str) {
		Log.i(TAG," AddMsg : " + str);
		PushServiceDataManager.AddData(this.context, str);

		// PushService.dm is non-null only between the service's onCreate and onDestroy. When it is
		// null there is no list to refresh, because a newly created service loads the store in the
		// manager's constructor.
		if (PushService.dm != null) {
			PushService.dm.RefreshList();
		}
	}

	public void RemoveMsg(String key) {
		Log.i(TAG," RemoveMsg : " + key);
		PushServiceDataManager.RemoveData(this.context, key);

		if (PushService.dm != null) {
			PushService.dm.RefreshList();
		}
	}

	public void StartPushService() {// android 8.0之前启动服务
		Log.d("WarshipStartPushService", "in AndAPIs StartService... Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);

		Intent i = new Intent();
		i.putExtra(PushService.IntentKey,"from StartPushService");
		i.setClass(this.context, PushService.class);
		try {
			// From Android 8.0 on, nothing is started and nothing is logged, because the platform
			// refuses background service starts there.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				this.context.startService(i);
			}
		} catch (Exception e) {
			Log.d(TAG, "onDestroy restart service error : " + e.toString());
		}
	}

    public void SetAccountName(String s){
    	// PushServiceDataManager reads this value back; while it is empty, every message add,
    	// remove and reload returns early.
    	SharedPreferences sp = this.context.getSharedPreferences("PrefenceNameAccount", Context.MODE_PRIVATE); // 实例化SharedPreferences对象（参数1：存储文件名称，参数2：存储方式）
		SharedPreferences.Editor editor = sp.edit();
	  	
		editor.putString("PrefenceKeyAccount", s); // 用putString的方法保存数据
		editor.commit();
    }
    
    public void SetServiceName(String s){
    	SharedPreferences sp = this.context.getSharedPreferences("PrefenceNameService", Context.MODE_PRIVATE); // 实例化SharedPreferences对象（参数1：存储文件名称，参数2：存储方式）
		SharedPreferences.Editor editor = sp.edit();
	  	
		editor.putString("PrefenceKeyService", s); // 用putString的方法保存数据
		editor.commit();
    }
}
