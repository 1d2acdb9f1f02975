/*
 * Compresses a bitmap on its own thread and sends it Base64-encoded to ShowPhoto on the Unity
 * object Global.
 */
package com.special.warship.util;

import android.graphics.Bitmap;

import com.unity3d.player.UnityPlayer;

public class YaSuoPicThread extends Thread {
	private Bitmap mBitmap;
	private Bitmap mSmallBitmap;

	public YaSuoPicThread(Bitmap _bitmap) {
		mBitmap = _bitmap;
	}

	@Override
	public void run() {
		// Overwrites mBitmap, so the later calls use the compressed image.
		mBitmap = PhotoPicUtil.compBitmap(mBitmap,500,750);
		mSmallBitmap = PhotoPicUtil.compBitmap(mBitmap, 60, 80);
		UnityPlayer.UnitySendMessage("Global", "ShowPhoto",
				PhotoPicUtil.getBitmapStrBase64(mBitmap));
	}
}
