/*
 * Shows a splash ad for three seconds, then opens MainActivity and finishes. Tapping the ad sets
 * flag and opens MytaobaoActivity on a fixed page, which stops the timed switch. When the user
 * comes back from that page, onRestart sends them on to MainActivity instead of showing the splash
 * again.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;

public class KaichangAD extends Activity {

	private String adurl;
	private Drawable drawable;
	private LinearLayout layout;
	private int flag=0;
	private String imgurl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaichangad);
		
		layout=(LinearLayout) findViewById(R.id.adimg);
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flag=1;
				Intent it=new Intent(KaichangAD.this,MytaobaoActivity.class);
				String url="http://app.api.deals.example/newapps/1111/index.php";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		// The delayed runnable is posted to the main thread's looper, so it reads flag on the same
		// thread that the click handler writes it.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Not after the user has left this screen with Back.
				if (flag == 0 && !isFinishing()) {
					Intent intent =new Intent(KaichangAD.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 3000);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when this screen was stopped and is shown again, as on return from the ad
		// page; it then hands over to MainActivity and finishes.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private int REQUEST_CODE = 1;
	private int RESULT_OK=1;

			@Override
			protected void onPause() {
				super.onPause();
				MobclickAgent.onPause(this);
				DianJinStatisticsPlatform.onPause(this);
			}
		
			@Override
			protected void onResume() {
				super.onResume();
				MobclickAgent.onResume(this);
				DianJinStatisticsPlatform.onResume(this);
			}
}
