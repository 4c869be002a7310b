/*
 * Opens the 9.9 tab and waits for its grid adapter, then checks the shown cells, the taps and the
 * category switch against the server's canned goods.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.GoodsDetailActivity;
import com.ixmerex.tiantiantejia.SousuoActivity;
import com.ixmerex.tiantiantejia.TabJkjActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 9.9 tab against the stand-in server. */
public class JkjTest extends AppTest {
	private TabJkjActivity jkj;
	private GridView grid;

	@Before
	public void open() {
		jkj = Robolectric.buildActivity(TabJkjActivity.class).setup().get();
		grid = jkj.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
	}

	private String text(int position, int id) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsNineNineGoodsAndTapOpensDetail() {
		// Prices are shown with a ￥ sign and discounts with a 折 suffix; a long title is cut and
		// ends in an ellipsis, as cell 3 shows.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("纯棉短袖T恤 女", text(0, R.id.miaoshu));
		assertEquals("￥9.0", text(0, R.id.nowprice));
		assertEquals("￥29", text(0, R.id.oldprices));
		assertEquals("3.1折", text(0, R.id.zhekou));
		assertEquals("玻尿酸补水保湿面膜10片装 深层滋润 收缩毛孔 提亮肤色 男女通用 学...", text(3, R.id.miaoshu));
		assertEquals("2.0折", text(3, R.id.zhekou));

		// A click at position 1 must carry that goods' id, 1001, to the detail screen.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent detail = shadowOf(jkj).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("id"));

		jkj.findViewById(R.id.rightimg).performClick();
		assertEquals(SousuoActivity.class.getName(), shadowOf(jkj).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryLoadsItsDataSrcUnderItsName() {
		// The old adapter is kept so the wait can detect when the category load replaces it.
		ListAdapter before = grid.getAdapter();
		jkj.findViewById(R.id.meizhuang).performClick();
		// The category name label changes at once, before its goods load.
		assertEquals("美妆", ((TextView) jkj.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		waitFor(() -> grid.getAdapter() != before);
		// The 美妆 category's data_src returns a single goods.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("￥9.9", text(0, R.id.nowprice));
		assertEquals("2.0折", text(0, R.id.zhekou));
	}
}
