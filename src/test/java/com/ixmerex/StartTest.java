package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.ixmerex.tiantiantejia.CannotConnectInternetActivity;
import com.ixmerex.tiantiantejia.KaichangAD;
import com.ixmerex.tiantiantejia.MainActivity;
import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.TabJkjActivity;
import com.ixmerex.tiantiantejia.TabSettingActivity;
import com.ixmerex.tiantiantejia.TabTejiaActivity;
import com.ixmerex.tiantiantejia.YuGaoActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;

/** The opening ad, the main tabs, and what a failed fetch does. */
public class StartTest extends AppTest {

	@Test
	public void openingAdOpensMainAfterThreeSeconds() {
		KaichangAD ad = Robolectric.buildActivity(KaichangAD.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(ad).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void tapOnAdOpensItsPageAndComingBackOpensMain() {
		ActivityController<KaichangAD> controller = Robolectric.buildActivity(KaichangAD.class).setup();
		KaichangAD ad = controller.get();
		ad.findViewById(R.id.adimg).performClick();
		Intent page = shadowOf(ad).getNextStartedActivity();
		assertEquals(MytaobaoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://app.api.deals.example/newapps/1111/index.php", page.getStringExtra("url"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(ad).getNextStartedActivity());

		controller.pause().stop().restart().start().resume();
		assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void radioButtonsSwitchTabsAndBackAsksBeforeQuitting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(TabTejiaActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		Object[][] tabs = {
				{R.id.radio_jkj, "Jkj", TabJkjActivity.class, R.drawable.jiukuaijiux},
				{R.id.radio_yugao, "YuGao", YuGaoActivity.class, R.drawable.yugaox},
				{R.id.radio_gengduo, "GengDuo", TabSettingActivity.class, R.drawable.gengduox},
				{R.id.radio_tejia, "Tejia", TabTejiaActivity.class, R.drawable.tejiax}};
		for (Object[] tab : tabs) {
			RadioButton button = main.findViewById((Integer) tab[0]);
			button.setChecked(true);
			assertEquals(tab[1], main.getTabHost().getCurrentTabTag());
			assertEquals(tab[2], main.getLocalActivityManager().getCurrentActivity().getClass());
			assertEquals(tab[3], shadowOf(button.getBackground()).getCreatedFromResId());
		}
		assertEquals(R.drawable.jiukuaijiu, shadowOf(main.findViewById(R.id.radio_jkj).getBackground()).getCreatedFromResId());

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要退出本程序吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void failedFetchOpensOfflineScreenAndExits() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			ActivityController<TabTejiaActivity> tejia = Robolectric.buildActivity(TabTejiaActivity.class);
			String exit = null;
			try {
				tejia.setup();
				waitFor(() -> false);
			} catch (SecurityException e) {
				exit = e.getMessage();
			}
			assertEquals(AppRunner.EXIT + "(0)", exit);
			Intent offline = shadowOf(tejia.get()).getNextStartedActivity();
			assertEquals(CannotConnectInternetActivity.class.getName(), offline.getComponent().getClassName());
			assertEquals(1, offline.getIntExtra("flag", 0));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
