/*
 * Receives push-service broadcasts and tells the two kinds apart by their action string. A message
 * delivery yields the text payload. A result broadcast for calls such as binding yields the method
 * name, an error code read from the error_msg key, and a byte payload turned into text.
 */
package com.ixmerex.baidupush;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();
	AlertDialog.Builder builder;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			// 获取消息内容
			String message = intent.getExtras().getString(
					"message_string");
		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			// 处理绑定等方法的返回数据
			String method = intent
					.getStringExtra("method");

			// 获取绑定是否成功
			int errorCode = intent.getIntExtra(
					"error_msg", 0);
			// 获取内容
			byte[] content = intent
					.getByteArrayExtra("content");
			// The bytes are decoded with the platform default charset.
			String result = new String(content);
		}
	}


}
