/*
 * Checks the fetch-and-parse calls against the test server's canned answers, and the parsing rules
 * on literal JSON. Each Source call must return null for a url the server does not know. The
 * parsers return null, drop a bad entry, or keep what came before it, depending on the format.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.KaichangADBean;
import com.ixmerex.entity.TttjBean;
import com.ixmerex.entity.TttjTotalBean;
import com.ixmerex.service.DataService;
import com.ixmerex.service.Source;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Source's calls against the stand-in server, and DataService's parsing rules. */
public class DataCallsTest extends AppTest {
	private static final String TTTJ = "http://api.deals.example/newapps/tttj/api/index.php?model=tttj_data";

	/**
	 * Builds one goods object carrying every field the parser reads, with numbers sent as JSON
	 * strings.
	 */
	private static String goods(String id) {
		return "{\"num_iid\":\"" + id + "\",\"title\":\"t" + id + "\",\"pic_url\":\"p\",\"origin_price\":\"20\",\"now_price\":\"10\","
				+ "\"is_hot\":\"0\",\"is_cheap\":\"1\",\"deal_num\":\"5\",\"stock\":\"9\",\"discount\":\"5\"}";
	}

	@Test
	public void sourceCallsFetchAndParseEachAnswer() {
		// Page 4 is the last page: one bean holding goods 1016 and 1017, with is_end "1"; the
		// first page reports "0".
		TttjTotalBean page = Source.getTttj(TTTJ + "&page=4");
		assertEquals("1", page.getIs_end());
		assertEquals(1, page.getList().size());
		assertEquals("1016", page.getList().get(0).getId());
		assertEquals("1017", page.getList().get(0).getId2());
		assertEquals("0", Source.getTttj(TTTJ).getIs_end());

		assertEquals(9, Source.getYugao("http://app.api.deals.example/newapps/tttj/api/index.php?model=tttj_tomorrow_data").size());
		assertEquals("玻尿酸补水保湿面膜10片装 深层滋润 收缩毛孔 提亮肤色 男女通用 学生党宿舍必备",
				Source.getJkj("http://jkjby.deals.example/jkjby/view/etao99.php?cid=5").get(0).getTitle());
		assertEquals("http://cloud.deals.example/yunying/zt.php?id=1", Source.getAdvices("http://cloud.deals.example/yunying/spzt.php?").get(0).getLink());
		assertEquals("T恤", Source.getKeywords("http://testapp.vendor.example/top_tao/").get(1).get(0));
		List<FenleiBean> categories = Source.getJkjId("http://app.api.deals.example/cnine/api/index.php?model=cate_list");
		assertEquals("美食", categories.get(8).getTitle());
		// For these categories the id holds the data_src url, which getJkj can fetch directly,
		// giving 1 item for category 8.
		assertEquals("http://jkjby.deals.example/jkjby/view/etao99.php?cid=8", categories.get(8).getId());
		assertEquals(1, Source.getJkj(categories.get(8).getId()).size());
		assertEquals("1.0", Source.getVerName(RuntimeEnvironment.getApplication()));

		// An unknown url must give null, not an empty list, for each of these calls.
		assertNull(Source.getTttj("http://api.deals.example/missing"));
		assertNull(Source.getJkj("http://api.deals.example/missing"));
		assertNull(Source.getKeywords("http://api.deals.example/missing"));
		assertNull(Source.getKaichangBean("http://api.deals.example/missing"));
	}

	@Test
	public void tttjPairsGoodsTwoToABeanAndNeedsItemsAndIsEnd() {
		// Three goods are packed two per bean: the first bean holds goods 1 and 2 with getIs2
		// true, and the second holds only goods 3, with id2 null.
		TttjTotalBean odd = DataService.parseTttj("{\"list\":[" + goods("1") + "," + goods("2") + "," + goods("3") + "],\"is_end\":\"0\"}");
		List<TttjBean> rows = odd.getList();
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).getIs2());
		assertEquals("2", rows.get(0).getId2());
		assertFalse(rows.get(1).getIs2());
		assertNull(rows.get(1).getId2());

		// An empty list, a missing is_end, bad JSON and null input each give null.
		assertNull(DataService.parseTttj("{\"list\":[],\"is_end\":\"1\"}"));
		assertNull(DataService.parseTttj("{\"list\":[" + goods("1") + "]}"));
		assertNull(DataService.parseTttj("not json"));
		assertNull(DataService.parseTttj(null));
	}

	@Test
	public void listParsersKeepWhatWasBuiltBeforeABadEntry() {
		String jkj = "{\"list\":[{\"num_iid\":\"1\",\"title\":\"a\",\"pic_url\":\"p\",\"now_price\":\"9\",\"origin_price\":\"18\",\"discount\":\"5\","
				+ "\"start_discount\":\"5\",\"is_vip_price\":\"0\",\"is_onsale\":\"1\"},{\"num_iid\":\"2\"}]}";
		// The second entry lacks most fields, so it is dropped and the first bean is kept.
		List<JkjBean> list = DataService.parseJkj(jkj);
		assertEquals(1, list.size());
		assertEquals("18", list.get(0).getOrigin_price());
		assertEquals("9", list.get(0).getNow_price());
		// An advice entry without pic_url is dropped, leaving an empty list rather than null.
		assertEquals(0, DataService.parseAdvice("{\"data\":[{\"title\":\"a\",\"link\":\"l\"}]}").size());

		// The entry lacking an id is dropped; null input gives null.
		List<FenleiBean> ids = DataService.parseTttjAndZkbId("[{\"title\":\"女装\",\"id\":\"1\"},{\"title\":\"男装\"}]");
		assertEquals(1, ids.size());
		assertEquals("1", ids.get(0).getId());
		assertNull(DataService.parseTttjAndZkbId(null));
	}

	@Test
	public void openingAdNeedsAllThreeValues() {
		KaichangADBean ad = DataService.parseKaichang("{\"status\":\"1\",\"imgUrl\":\"i\",\"clickUrl\":\"c\"}");
		assertEquals("1", ad.getStatus());
		assertEquals("i", ad.getImgUrl());
		assertEquals("c", ad.getClickUrl());
		// A missing clickUrl makes the whole result null.
		assertNull(DataService.parseKaichang("{\"status\":\"1\",\"imgUrl\":\"i\"}"));
	}
}
