/*
 * Checks that the about screen shows the version label and that its back control finishes the
 * activity.
 */
package com.ixmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixmerex.tiantiantejia.AboutActivity;
import com.pashley.tiantiantejia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutTest extends AppTest {

	@Test
	public void showsVersionAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0版", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.back).performClick();
		// isFinishing becomes true only once finish() has been called, which the back click must
		// do.
		assertTrue(about.isFinishing());
	}
}
