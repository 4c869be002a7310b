package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown when a fetch fails: the network cannot be reached.
 */
public class CannotConnectInternetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("网络无法连接，请检查网络设置后再试");
		setContentView(text);
	}
}
