package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.adpter.TttjAdapter;
import com.ixmerex.tiantiantejia.GoodsDetailActivity;
import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.SousuoActivity;
import com.ixmerex.tiantiantejia.TabTejiaActivity;
import com.ixmerex.util.PullToRefreshView;
import com.pashley.tiantiantejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The daily deals tab against the stand-in server (five goods a page, six in 女装). */
public class TejiaTest extends AppTest {
	private TabTejiaActivity tejia;
	private ListView list;

	@Before
	public void open() {
		tejia = Robolectric.buildActivity(TabTejiaActivity.class).setup().get();
		list = tejia.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Intent started() {
		return shadowOf(tejia).getNextStartedActivity();
	}

	@Test
	public void listShowsGoodsTwoToARowAndTapsOpenTheirDetail() {
		ListAdapter adapter = list.getAdapter();
		assertEquals(1 + 3, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("男士商务衬衫", text(row, R.id.miaoshu));
		assertEquals("￥49", text(row, R.id.nowprice));
		assertEquals("￥99", text(row, R.id.oldprices));
		assertEquals("已售240件", text(row, R.id.number));
		assertEquals("4.9折", text(row, R.id.zhekou));
		assertEquals("纯棉短袖T恤 女", text(row, R.id.miaoshu2));
		assertEquals("￥9.0", text(row, R.id.nowprice2));
		assertEquals(View.GONE, adapter.getView(3, null, list).findViewById(R.id.ll2_1).getVisibility());
		View recycled = adapter.getView(1, adapter.getView(2, null, list), list);
		assertNull(recycled.findViewById(R.id.remai1).getBackground());
		ImageView picture = row.findViewById(R.id.imgview);
		waitFor(() -> picture.getDrawable() != null);

		row.findViewById(R.id.ll1).performClick();
		Intent detail = started();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1007", detail.getStringExtra("id"));
		row.findViewById(R.id.ll2).performClick();
		assertEquals("1003", started().getStringExtra("id"));

		tejia.findViewById(R.id.rightimg).performClick();
		assertEquals(SousuoActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void bannerOnScreenOpensItsLinkWithAppParameters() {
		ViewPager banner = (ViewPager) list.getAdapter().getView(0, null, list);
		waitFor(() -> banner.getAdapter() != null && banner.getCurrentItem() == 1);
		assertEquals(3, banner.getAdapter().getCount());
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).performClick();
		}
		Intent page = started();
		assertEquals(MytaobaoActivity.class.getName(), page.getComponent().getClassName());
		String link = "http://cloud.deals.example/yunying/zt.php?id=2&app_id=YOUR_APP_ID&app_oid=null&app_version=1.0"
				+ "&app_channel=official&sche=tiantiantejia";
		for (; page != null; page = started()) {
			assertEquals(link, page.getStringExtra("url"));
		}
	}

	@Test
	public void menuSlidesInAndACategoryLoadsWithoutTheBanner() {
		View menu = tejia.findViewById(R.id.menu1);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menu.getLayoutParams();
		int hidden = params.leftMargin;
		tejia.findViewById(R.id.img_netease_top).performClick();
		waitFor(() -> params.leftMargin == 0);

		tejia.findViewById(R.id.nz1).performClick();
		assertEquals("时尚女装", text(tejia.findViewById(R.id.content1), R.id.fenlei_jkj_name));
		assertEquals(0, list.getHeaderViewsCount());
		waitFor(() -> params.leftMargin == hidden && list.getAdapter() instanceof TttjAdapter);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("纯棉短袖T恤 女", text(list.getAdapter().getView(0, null, list), R.id.miaoshu));
		View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertNull(recycled.findViewById(R.id.remai2).getBackground());
	}

	private void scrollToEnd() {
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
	}

	private void drag(float dy) {
		PullToRefreshView pull = tejia.findViewById(R.id.main_pull_refresh_view);
		long now = SystemClock.uptimeMillis();
		float y = 200;
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 4; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pullDownReloadsTheFirstPageAndPagingStartsOverFromIt() {
		scrollToEnd();
		drag(-150);
		waitFor(() -> list.getAdapter().getCount() == 1 + 6);
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
		ListAdapter before = list.getAdapter();
		drag(150);
		waitFor(() -> list.getAdapter() != before);
		assertNotSame(before, list.getAdapter());
		assertEquals(1 + 3, list.getAdapter().getCount());

		scrollToEnd();
		drag(-150);
		waitFor(() -> list.getAdapter().getCount() == 1 + 6);
		assertEquals("修身牛仔短裤", text(list.getAdapter().getView(4, null, list), R.id.miaoshu));
	}

	@Test
	public void pullUpAppendsTheNextPageThenSaysNoMore() {
		tejia.findViewById(R.id.nz1).performClick();
		waitFor(() -> list.getAdapter() instanceof TttjAdapter);
		scrollToEnd();
		drag(-150);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("蕾丝吊带背心", text(list.getAdapter().getView(3, null, list), R.id.miaoshu));
		scrollToEnd();
		drag(-150);
		waitFor(() -> "没有更多宝贝啦 ~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getAdapter().getCount());
	}
}
