/*
 * Handles a broadcast by building a legacy Notification, attaching a PendingIntent that starts an
 * activity, and posting it through the system NotificationManager.
 */
package com.ixmerex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pashley.tiantiantejia.R;
import com.ixmerex.tiantiantejia.KaichangAD;

/**
 * Each broadcast posts a notification opening KaichangAD; notify always uses id 0, so it
 * replaces the previous one.
 */
public class BroadcastReceiverUtil extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//创建一个NotificationManager的引用
		NotificationManager notificationManager = (NotificationManager)context.getSystemService
				(Context.NOTIFICATION_SERVICE);
		//定义Notification的各种属性
		Notification notification = new Notification(R.drawable.icon,"来自天天特价的消息",
				System.currentTimeMillis());
		//定义下拉通知栏时要展现的内容信息
		Intent i = new Intent(context, KaichangAD.class);
		// Request code 0 and flags 0 mean repeated broadcasts get back the same matching
		// PendingIntent instead of creating new ones.
		PendingIntent pendingintent =PendingIntent.getActivity(context, 0, i, 0);
		// Only the default sound is requested; vibration and lights are left off.
		notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType= Notification.STREAM_DEFAULT;
		// Sets the expanded title and text and makes a tap fire pendingintent; this must happen
		// before notify.
		notification.setLatestEventInfo(context, "天天特价","天天特价开始抢购了，快去看看吧~",pendingintent);
		//用notificationManager的notify方法通知用户生成标题栏消息通知
		notificationManager.notify(0,notification);	
	}
}
