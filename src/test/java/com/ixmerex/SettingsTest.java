/*
 * Covers the settings screen: each entry's target, the cache-clear toast, the feedback request log
 * and the push switch. Opening the screen with push on schedules an alarm at 10:10 within the next
 * day. The switch flips the isopen preference in tttj, the icon and the alarm together. Firing
 * that alarm must post the reminder notification, whose tap opens the opening screen, and an alarm
 * aimed at BroadcastReceiverUtil must still be scheduled afterward.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixmerex.tiantiantejia.AboutActivity;
import com.ixmerex.tiantiantejia.KaichangAD;
import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.ShezhiActivity;
import com.ixmerex.util.BroadcastReceiverUtil;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The settings screen, its push switch with the 10:10 alarm, and the reminder that alarm brings. */
public class SettingsTest extends AppTest {

	/**
	 * Shadow of the application's alarm service, read again at each call so the checks see the
	 * current schedule.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void entriesOpenTheirScreensAndClearCacheToasts() {
		ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		shezhi.findViewById(R.id.mytaobao).performClick();
		assertEquals("http://my.m.taobao.com/myTaobao.htm", shadowOf(shezhi).getNextStartedActivity().getStringExtra("url"));
		shezhi.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(shezhi).getNextStartedActivity().getComponent().getClassName());
		shezhi.findViewById(R.id.gengduo).performClick();
		Intent apps = shadowOf(shezhi).getNextStartedActivity();
		assertEquals(MytaobaoActivity.class.getName(), apps.getComponent().getClassName());
		assertEquals("http://cloud.vendor.example/yunying/applist.php?app_id=8&app_oid=null&app_version=1.0&app_channel=official",
				apps.getStringExtra("url"));

		shezhi.findViewById(R.id.cleancache).performClick();
		// A cache clear is expected to show two toasts, the latest being the success text.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("清除成功~", ShadowToast.getTextOfLatestToast());

		shezhi.findViewById(R.id.suggestion).performClick();
		// The feedback entry is checked through a log line under the FeedbackAgent tag.
		assertEquals("feedback screen requested by ShezhiActivity", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
	}

	@Test
	public void pushSwitchFlipsThePreferenceAndArmsOrCancelsTheAlarm() {
		ShezhiActivity shezhi = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
		// Push starts out on, which shows as the on drawable.
		assertEquals(R.drawable.on, shadowOf(shezhi.findViewById(R.id.tuisong).getBackground()).getCreatedFromResId());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(10, at.get(Calendar.MINUTE));
		long now = ShadowSystem.currentTimeMillis();
		// At 09:00 the alarm is 10:10 today, and at 11:00 it is 10:10 tomorrow; either way it is
		// after now and within the next 24 hours.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 24 * 3600 * 1000L);

		shezhi.findViewById(R.id.tuisong).performClick();
		assertFalse(shezhi.getSharedPreferences("tttj", 0).getBoolean("isopen", true));
		assertEquals(R.drawable.off, shadowOf(shezhi.findViewById(R.id.tuisong).getBackground()).getCreatedFromResId());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Reopening the screen with push off must not arm the alarm again.
		Robolectric.buildActivity(ShezhiActivity.class).setup();
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		shezhi.findViewById(R.id.tuisong).performClick();
		assertTrue(shezhi.getSharedPreferences("tttj", 0).getBoolean("isopen", false));
		assertEquals(R.drawable.on, shadowOf(shezhi.findViewById(R.id.tuisong).getBackground()).getCreatedFromResId());
		// Turning push back on arms the same trigger time as at first.
		assertEquals(alarm.triggerAtTime, alarms().peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void alarmPostsTheReminderThatOpensTheApp() throws Exception {
		Robolectric.buildActivity(ShezhiActivity.class).setup();
		// Sends the alarm's PendingIntent as the system would at 10:10, then idles so the receiver
		// runs.
		alarms().peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is posted under notification id 0.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("天天特价", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("天天特价开始抢购了，快去看看吧~", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(KaichangAD.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Afterward, an alarm aimed at BroadcastReceiverUtil is still scheduled.
		assertEquals(BroadcastReceiverUtil.class.getName(), shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
	}
}
