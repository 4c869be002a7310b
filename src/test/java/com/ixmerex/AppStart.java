/*
 * Walks the app's start path end to end and prints what it sees instead of asserting: the opening
 * screen, the activity it starts after 3 seconds, the main screen's current tab, the banner count
 * and each goods row.
 */
package com.ixmerex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.KaichangAD;
import com.ixmerex.tiantiantejia.MainActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start command: opens the launcher as the host does, lets its 3 s pass, and prints
 * what the main screen and its first tab show.
 */
public class AppStart extends AppTest {

	@Test
	public void start() {
		KaichangAD ad = Robolectric.buildActivity(KaichangAD.class).setup().get();
		System.out.println("Opening screen: " + ad.getClass().getSimpleName());
		// Advances the main looper's clock by 3 s so the opening screen's delayed step runs
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(ad).getNextStartedActivity();
		System.out.println("After 3 s it opens: " + next.getComponent().getShortClassName() + (ad.isFinishing() ? " (and closes)" : ""));

		// Starting MainActivity with the captured intent keeps any extras that the opening screen
		// set.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.listview);
		// The first tab fills its list from another thread; a count above 1 means goods rows have
		// arrived beyond position 0.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		System.out.println("Current tab: " + main.getTabHost().getCurrentTabTag()
				+ " (" + main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName() + ")");
		// Position 0 of the list is the banner pager, which is why the goods loop starts at 1.
		ViewPager banner = (ViewPager) list.getAdapter().getView(0, null, list);
		waitFor(() -> banner.getAdapter() != null);
		System.out.println("Banners: " + banner.getAdapter().getCount());
		ListAdapter adapter = list.getAdapter();
		for (int i = 1; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			System.out.println("  " + goods(row, R.id.miaoshu, R.id.nowprice, R.id.oldprices, R.id.zhekou, R.id.number));
			// A row can hold a second goods, which is printed only when ll2_1 is visible.
			if (row.findViewById(R.id.ll2_1).getVisibility() == View.VISIBLE) {
				System.out.println("  " + goods(row, R.id.miaoshu2, R.id.nowprice2, R.id.oldprices2, R.id.zhekou2, R.id.number2));
			}
		}
	}

	private static String goods(View row, int... ids) {
		StringBuilder text = new StringBuilder();
		for (int id : ids) {
			text.append(((TextView) row.findViewById(id)).getText()).append("  ");
		}
		// trim drops the trailing two-space separator.
		return text.toString().trim();
	}
}
