/*
 * Sends push broadcasts through the manifest and checks that both the message action and the
 * receive action resolve to PushMessageReceiver. The test passes if handling them, and an unknown
 * action, throws nothing.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixmerex.baidupush.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Push broadcasts reach PushMessageReceiver through the manifest. */
public class PushTest extends AppTest {

	@Test
	public void receiverTakesMessageAndReceiveAndIgnoresOthers() {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "今日特价");
		Intent receive = new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("error_msg", 0).putExtra("content", "{\"response_params\":{}}".getBytes(StandardCharsets.UTF_8));
		for (Intent intent : new Intent[] {message, receive}) {
			assertEquals(PushMessageReceiver.class.getName(),
					app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
			app.sendBroadcast(intent);
		}
		// Called directly because no receiver is registered for this action; it must be ignored
		// without error.
		new PushMessageReceiver().onReceive(app, new Intent("com.baidu.android.pushservice.action.OTHER"));
		// Runs whatever the receiver posted, so its failures surface in this test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
