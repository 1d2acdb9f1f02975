/*
 * Stores push messages as JSON strings in a SharedPreferences file named "<account>#<service>",
 * built from the two values that AndAPIs saves. It also keeps an in-memory list of those messages.
 * AddData and RemoveData are static, so they can change the store while no manager exists.
 * RefreshList reloads the list from slots PushMsgKey0 to PushMsgKey99. GetDueData hands out one
 * message that became due 5 to 120 seconds ago and deletes it from the list and the store. If
 * either saved value is empty, the store name is empty and each operation returns early.
 */
package com.special.warship.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceDataManager implements KeyStrInterface{	
	
	public Context context;
	
	/**
	 * Reflects the store only as of the last RefreshList. AddData and RemoveData do not touch it,
	 * so callers refresh afterwards.
	 */
	private ArrayList<PushData> dataList = null;
	
	public PushServiceDataManager(Context context){
		this.context = context;
		// Loads the store at once, so a new manager starts with the messages already saved.
		RefreshList();
	}
	
	private static String GetPreferenceName(Context context){
		SharedPreferences nameSP = context.getSharedPreferences("PrefenceNameAccount", Context.MODE_PRIVATE); // 实例化SharedPreferences对象（参数1：存储文件名称，参数2：存储方式）
		String name = nameSP.getString("PrefenceKeyAccount", ""); // 从Preferences中根据Key获取存储的值，取不到为空

		nameSP = context.getSharedPreferences("PrefenceNameService", Context.MODE_PRIVATE); // 设置为另一个Preferences
		String pkName = nameSP.getString("PrefenceKeyService", "");
		
		String preName = "";
		
		// Both values are required. For example, account "abc" and service "s1" give the store
		// name "abc#s1", while any empty value gives "".
		if (!name.equals("") && !pkName.equals("")){
			preName = name + "#" + pkName;
			Log.d(PushService.TAG, "in GetPreferenceName == " + preName);
		}
		
		return preName;
	}
	
	public static void AddData(Context context, String str){
		Log.d(PushService.TAG, "AddData == " + str);
		if(context == null){
			Log.d(PushService.TAG, "Error!! in PushServiceDataManager AddData context == null");
			return;
		}
		
		String preName = GetPreferenceName(context);
		if(preName.equals("")){
			Log.d(PushService.TAG, "preName == null in AddData..");
			return;
		}
		
		Log.d(PushService.TAG, "in AddData str == " + str );
		try {
			// Parsing comes before any write, so bad JSON or a missing JsonKey throws before
			// anything is stored, and the exception is only printed.
			JSONObject json = new JSONObject(str); 
			
			SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE); // 实例化SharedPreferences对象
			SharedPreferences.Editor editor = sp.edit();
			
			// The entry key is the message's own JsonKey, so a message with the same key
			// overwrites the earlier one. RefreshList reads only PushMsgKey0 to PushMsgKey99, so
			// other keys are stored but never listed.
			editor.putString(json.getString("JsonKey"), str); // 用putString的方法保存数据
			editor.commit();
			
			Log.d(PushService.TAG, "\u9354\u72b2\u53c6\u93c1\u7248\u5d41\u93b4\u612c\u59db");
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
	}
	
	public static void RemoveData(Context context,String key){
		if(context == null){
			Log.d(PushService.TAG, "Error!! in PushServiceDataManager RemoveData context == null");
			return;
		}
		
		String preName = GetPreferenceName(context);
		if(preName.equals("")){
			Log.d(PushService.TAG, "preName == null in RemoveData..");
			return;
		}
		
		Log.d(PushService.TAG, "in RemoveData key == " + key);
		
		SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE); // 实例化SharedPreferences对象
		// Removing a key that is not stored does nothing.
		if(sp.contains(key)){
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
		}
	}
	
	public void RefreshList(){
		// The list is emptied before the store-name check, so an empty name leaves it empty rather
		// than stale.
		if(dataList == null)
			dataList = new ArrayList<PushData>();
		else
			dataList.clear();

		String preName = GetPreferenceName(context);
		if(preName.equals("")){
			Log.d(PushService.TAG, "preName == null in RefreshList..");
			return;
		}
		
		SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE); // 实例化SharedPreferences对象
		
		String key;
		

		// Only these 100 fixed slot keys are read, and the slot number i becomes the PushData id.
		for(int i = 0; i < 100; i++){
			key = "PushMsgKey" + i;
			if(sp.contains(key)){
				String str = sp.getString(key, "");
				// An empty stored value is skipped with a log line.
				if(str.equals("")){
					Log.d(PushService.TAG, "Error!! in RefreshList key == " + key + " Str == kong");
				}else{
					try {
						// All five fields are required; if any one is missing, that entry is
						// skipped but stays in storage.
						JSONObject json = new JSONObject(str); 
						
						String key2 = json.getString("JsonKey");
						String title1 = json.getString("JsonTitle1");
						String title2 = json.getString("JsonTitle2");
						String content = json.getString("JsonContent");
						String datetime = json.getString("JsonMillis");
						// Argument order maps JsonTitle1 to tipsStr, used as the notification
						// ticker, and JsonTitle2 to titleStr, used as its title.
						dataList.add(new PushData(context,key2,title1,title2,content,datetime,i));
			
					} catch (JSONException e) {
					
						e.printStackTrace();
					}

				}
			}
		}
		
	}
	
	public PushData GetDueData(){
		if(dataList == null || dataList.size() ==0){
			Log.d(PushService.TAG, "in GetDueData " + (dataList == null ? "dataList == null" : "dataList.size == 0"));
			return null;
		}else{
			// Times are compared in whole seconds, dropping the sub-second part of both values.
			int delta = 1000;//毫秒
			
			PushData tempInfo;
			for(int i = 0; i< dataList.size();i++){
				tempInfo = dataList.get(i);
				long second1 = System.currentTimeMillis() / delta;
				long second2 = tempInfo.millis / delta;
				Log.d(PushService.TAG, "\u93c1\u7248\u5d41\u93c3\u5815\u68ff " + GetDateStr(tempInfo.millis) + " key == " + tempInfo.key);
				// Example: the message is due at 100,000 ms (100 s) and now is 110,500 ms (110 s),
				// so r is 10, which falls in the window. Messages more than 120 s late are not
				// returned by this method.
				long r = second1 - second2;
				// 只取到时后 5 到 120 秒之间的推送
				if(r >= 5 && r <= 120){
					// Only the first matching entry in slot order is returned per call; it leaves
					// the list before UnloadSP deletes its stored copy.
					dataList.remove(i);
					tempInfo.UnloadSP();
					return tempInfo;
				}
			}
			
			return null;
		}
	}
	
	/**
	 * SimpleDateFormat uses the device's default time zone.
	 */
	public static String GetDateStr(Long millis){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   

		Date curDate = new Date(millis);
		String   time  =   formatter.format(curDate); 
		
		return time;
	}
	
	public class PushData{
		
		private Context context;
		
		private int id;
		private String tipsStr = "";
		private String titleStr = "";
		private String contentStr = "";
		private String key = "";
		/**
		 * Epoch milliseconds, since GetDueData compares this value with System.currentTimeMillis.
		 */
		private long millis = 0;
		
		public PushData(Context context,String key,String tipsStr,String titleStr,String contentStr,String millis,int id){
			
			this.context = context;
			// The text is parsed as a double and truncated, so "1500000000000.7" becomes
			// 1500000000000.
			this.millis = (long)Double.parseDouble(millis);
			this.key = key;
			this.id = id;
			
			this.tipsStr = tipsStr;
			this.titleStr = titleStr;
			this.contentStr = contentStr;
		}
		
		public int getId(){
			return this.id;
		}
		
		public String getTipsStr() {
			return tipsStr;
		}
		public void setTipsStr(String tipsStr) {
			this.tipsStr = tipsStr;
		}
		public String getTitleStr() {
			return titleStr;
		}
		public void setTitleStr(String titleStr) {
			this.titleStr = titleStr;
		}
		public String getContentStr() {
			return contentStr;
		}
		public void setContentStr(String contentStr) {
			this.contentStr = contentStr;
		}
		
		public void UnloadSP(){
			// The store name is worked out again at call time, so the delete goes to whichever
			// account and service are saved now. The key deleted is the JsonKey that AddData
			// stored the message under.
			String preName = GetPreferenceName(context);
			if(preName.equals("")){
				Log.d(PushService.TAG, "preName == null in UnloadSP..");
				return;
			}
			
			SharedPreferences sp = context.getSharedPreferences(preName, Context.MODE_PRIVATE); // 实例化SharedPreferences对象
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
		}
	}
	



}
