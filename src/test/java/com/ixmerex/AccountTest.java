/*
 * Drives the account tab: each entry must start the web page screen with its own url extra, the
 * top-right icon must open settings, and Back must show a confirmation dialog instead of leaving.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.ShezhiActivity;
import com.ixmerex.tiantiantejia.TabSettingActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account tab. */
public class AccountTest extends AppTest {

	@Test
	public void entriesOpenTheirPagesAndIconOpensSettings() {
		TabSettingActivity account = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
		// Each pair holds a view id and the url that tapping it must put in the started intent.
		Object[][] entries = {
				{R.id.mytaobao, "http://h5.m.taobao.com/my/index.htm#!myTaobao"},
				{R.id.dingdan, "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1"},
				{R.id.wuliu, "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1"},
				{R.id.lishi, "http://my.m.taobao.com/view_items.htm?pds=viewItems%23h%23mytb"},
				{R.id.gouwuche, "http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm"}};
		for (Object[] entry : entries) {
			account.findViewById((Integer) entry[0]).performClick();
			// getNextStartedActivity takes intents off in order, so each click is checked against
			// exactly the intent it produced.
			Intent page = shadowOf(account).getNextStartedActivity();
			assertEquals(MytaobaoActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(entry[1], page.getStringExtra("url"));
		}
		account.findViewById(R.id.rightimg).performClick();
		assertEquals(ShezhiActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		// onKeyDown returning true means Back was consumed; the dialog check confirms that it asks
		// before exiting.
		assertTrue(account.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
