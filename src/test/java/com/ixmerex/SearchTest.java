/*
 * Checks the search screen: the keyword grid from the server, a tapped keyword, and typed queries.
 * Each search must open the web page screen with the query UTF-8 percent-encoded after SEARCH.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.MytaobaoActivity;
import com.ixmerex.tiantiantejia.SousuoActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The search screen: keyword grid from the stand-in server, tapped and typed searches. */
public class SearchTest extends AppTest {
	/**
	 * Shared prefix of every search url; the query is appended last.
	 */
	private static final String SEARCH = "http://cloud.vendor.example/searchtb/search.php?app_id=8&app_oid=null&app_version=1.0&app_channel=official&q=";
	private SousuoActivity sousuo;
	private GridView grid;

	@Before
	public void open() {
		sousuo = Robolectric.buildActivity(SousuoActivity.class).setup().get();
		grid = sousuo.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
	}

	private Intent started() {
		return shadowOf(sousuo).getNextStartedActivity();
	}

	@Test
	public void keywordGridShowsFirstWordsAndTapSearchesIt() {
		// The server sends six keyword rows, and each cell shows its row's first word.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("连衣裙", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		Intent search = started();
		assertEquals(MytaobaoActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(SEARCH + "%E9%9D%A2%E8%86%9C", search.getStringExtra("url"));
	}

	@Test
	public void typedQueryOpensSearchAndEmptyQueryOnlyToasts() {
		sousuo.findViewById(R.id.gosearch).performClick();
		// An empty field only shows a toast and starts nothing, so started() returns null.
		assertEquals("还没有输入搜索内容哦 ~", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		((EditText) sousuo.findViewById(R.id.edit)).setText("凉鞋");
		sousuo.findViewById(R.id.gosearch).performClick();
		Intent search = started();
		assertEquals(MytaobaoActivity.class.getName(), search.getComponent().getClassName());
		// The typed 凉鞋 is sent UTF-8 percent-encoded.
		assertEquals(SEARCH + "%E5%87%89%E9%9E%8B", search.getStringExtra("url"));
	}
}
