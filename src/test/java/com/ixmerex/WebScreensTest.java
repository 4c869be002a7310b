package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerex.tiantiantejia.GoodsDetailActivity;
import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.ShoppingActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web screens: goods detail, the "url" screen and the shopping screen. */
public class WebScreensTest extends AppTest {

	@Test
	public void goodsDetailLoadsItemUrlAndItsButtonsAndLinksWork() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "1001");
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		WebView web = detail.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://cloud.deals.example/goto/item.php?app_id=YOUR_APP_ID&app_oid=null&app_version=1.0"
				+ "&app_channel=official&id=1001&sche=tiantiantejia", shadow.getLastLoadedUrl());

		detail.findViewById(R.id.refresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		detail.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());

		shadow.getDownloadListener().onDownloadStart("http://dl.deals.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
		assertEquals("http://dl.deals.example/app.apk", shadowOf(detail).getNextStartedActivity().getDataString());

		WebViewClient client = shadow.getWebViewClient();
		client.onPageFinished(web, shadow.getLastLoadedUrl());
		assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:var removead=document.getElementById('J_smartFrame');"));
		assertTrue(client.shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=1001"));
		assertEquals("https://item.taobao.com/item.htm?id=1001", shadow.getLastLoadedUrl());
		assertFalse(detail.isFinishing());
		client.shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=1001");
		Intent outside = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("taobao://item.taobao.com/item.htm?id=1001", outside.getDataString());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void urlScreenLoadsItsUrlAndClosesOnANonWebUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MytaobaoActivity.class).putExtra("url", "http://my.m.taobao.com/myTaobao.htm");
		MytaobaoActivity page = Robolectric.buildActivity(MytaobaoActivity.class, intent).setup().get();
		assertEquals("http://my.m.taobao.com/myTaobao.htm", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertFalse(page.isFinishing());

		intent.putExtra("url", "taobao://my.m.taobao.com");
		assertTrue(Robolectric.buildActivity(MytaobaoActivity.class, intent).create().get().isFinishing());
	}

	@Test
	public void shoppingHandsBackFlagZeroAndCloses() {
		ShoppingActivity shopping = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
		assertTrue(shopping.isFinishing());
		assertEquals(0, shadowOf(shopping).getResultIntent().getIntExtra("flag", -1));
	}
}
