/*
 * Bridges Android code and Unity: initUaa stores the activity, a Handler and the application and
 * activity manifest meta-data in static fields shared by every instance, and must run before run()
 * or the meta-data getters are used. Each instance keeps its own separator and the names of the
 * Unity object and method that receive messages; the send methods join their arguments with that
 * separator and pass the string to UnityPlayer.UnitySendMessage.
 */
package com.special.warship.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UaaBase {

	/** Unity的MainActivity实例 **/
	public static Activity context;

	public static Handler handler;

	/** 应用及当前Activity的meta-data **/
	private static Bundle mApplicationMetaData, mActivityMetaData;

	/** Unity传递消息字符串内部的分隔符 **/
	public String DOT = "#";

	/** 接收Unity消息的物件的名称 **/
	private String eventTarget = "EventTarget";

	/** 接收Unity消息的sendMessage函数名称 **/
	private String eventCallback = "EventCallback";

	/**
	 * 初始化方法，即将当前作用域中的主activity传递下来
	 * @param mainActivity 当前作用域中的Activity对象
	 */
	public static void initUaa(Activity mainActivity) {
		context = mainActivity;
		// A no-argument Handler binds to the calling thread's Looper, so Runnables passed to run()
		// execute on the thread that called initUaa.
		handler = new Handler();

		// A failure is only printed; if the application lookup throws, the activity lookup is
		// skipped and both fields keep their earlier values.
		try {
			PackageManager manager = mainActivity.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(
					mainActivity.getPackageName(), PackageManager.GET_META_DATA);
			mApplicationMetaData = info.metaData;

			ActivityInfo info2 = manager.getActivityInfo(
					mainActivity.getComponentName(),
					PackageManager.GET_META_DATA);
			mActivityMetaData = info2.metaData;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public static Bundle getApplicationMetaData() {
		return mApplicationMetaData;
	}

	public static Bundle getActivityMetaData() {
		return mActivityMetaData;
	}

	/**
	 * 设置字符串分隔符
	 * @param dot
	 */
	public void setDOT(String dot) {
		DOT = dot;
	}

	/**
	 * 设置消息接收的物件名称
	 * @param eventTarget
	 */
	public void setEventTarget(String eventTarget) {
		this.eventTarget = eventTarget;
	}

	public String getEventTarget() {
		return this.eventTarget;
	}

	/**
	 * 设置消息接收的物件脚本函数名称
	 * @param eventCallback
	 */
	public void setEventCallback(String eventCallback) {
		this.eventCallback = eventCallback;
	}

	public String getEventCallback() {
		return this.eventCallback;
	}

	/**
	 * 通过handler投递运行的方法
	 * @param r 想要运行的函数
	 */
	public void run(Runnable r) {
		handler.post(r);
	}

	/**
	 * 有两个参数的消息发送手段
	 * @param code 指定发送给Unity的消息过滤代码
	 * @param msg  所携带的具体内容
	 */
	public void sendMsgToUnity(String code, String msg) {
		Log.d("", "sendMsgToUnity");
		// With the default separator, code "login" and msg "ok" become "login#ok".
		String outgoing = code + DOT + msg;
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, outgoing);
		Log.d("gg", String.format(
				"UaaBase-Send[target:%s callback:%s t msg:%s]", eventTarget,
				eventCallback, outgoing));
	}

	/**
	 * 单个参数的消息发送手段
	 * @param event 发送给Unity的消息主体
	 */
	public void sendMsgToUnity(String event) {
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback, event);
		Log.d("gg", String.format(
				"UaaBase-Send[target:%s callback:%s t event:%s]", eventTarget,
				eventCallback, event));
	}

	/**
	 * 多个参数的消息发送手段
	 * @param callbackFuncName 需要调用的函数名称
	 * @param messages 参数内容
	 *
	 */
	public void sendMulEventMsgToUnity(String callbackFuncName,
			Object... messages) {
		StringBuilder msgs = new StringBuilder();
		for (int ii = 0; ii < messages.length; ii++) {
			// The separator goes only between items: ("a", 1, true) gives "a#1#true", and no
			// arguments give an empty string.
			if (ii != 0)
				msgs.append(DOT);
			msgs.append(messages[ii]);
		}
		// Targets callbackFuncName rather than the eventCallback field.
		UnityPlayer.UnitySendMessage(eventTarget, callbackFuncName,
				msgs.toString());
	}

}
