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
import com.ixmerex.tiantiantejia.YuGaoActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Tomorrow's preview tab against the stand-in server. */
public class YugaoTest extends AppTest {
	private YuGaoActivity yugao;
	private GridView grid;

	@Before
	public void open() {
		yugao = Robolectric.buildActivity(YuGaoActivity.class).setup().get();
		grid = yugao.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
	}

	private String text(int position, int id) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsTomorrowsGoodsAndTapOpensDetailByNumIid() {
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("碎花长裙", text(0, R.id.miaoshu));
		assertEquals("￥39", text(0, R.id.nowprice));
		assertEquals("￥89", text(0, R.id.oldprices));
		assertEquals("4.4折", text(0, R.id.zhekou));

		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent detail = shadowOf(yugao).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2003", detail.getStringExtra("id"));

		yugao.findViewById(R.id.rightimg).performClick();
		assertEquals(SousuoActivity.class.getName(), shadowOf(yugao).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryLoadsItsCid() {
		ListAdapter before = grid.getAdapter();
		yugao.findViewById(R.id.shuma3).performClick();
		assertEquals("数码", ((TextView) yugao.findViewById(R.id.fenlei_jkj_name)).getText().toString());
		waitFor(() -> grid.getAdapter() != before);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("充电宝 10000mAh", text(0, R.id.miaoshu));
	}
}
