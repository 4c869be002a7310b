/*
 * Settings screen whose rows open in-app web pages, the about screen or a feedback form, empty the
 * WebView cache directory, and switch a daily notification alarm on or off. The switch state is
 * kept under isopen in a private preferences file. onCreate reads it once to pick the icon, seed
 * clickcount and arm or cancel the alarm. Each later tap then flips the stored flag, the icon and
 * the alarm together.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CacheManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.service.Source;
import com.ixmerex.util.BroadcastReceiverUtil;

import java.io.File;
import java.util.Calendar;

public class ShezhiActivity extends Activity {
	
	private TextView mytaobao,cleancache,suggestion,about,gengduo;
	private ImageView img,tuisong;
	/**
	 * The parity of this count holds the switch state: even means on and odd means off. It starts
	 * at 0 when the stored state is on and at 1 when it is off, so the first tap always flips the
	 * state.
	 */
	private int clickcount=0;
	
	//分享参数对象
	private SharedPreferences share;
	private  String FILENAME="tttj";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_layout);
		
		mytaobao=(TextView) findViewById(R.id.mytaobao);
		cleancache=(TextView) findViewById(R.id.cleancache);
		suggestion=(TextView) findViewById(R.id.suggestion);
		about=(TextView) findViewById(R.id.about);
		gengduo=(TextView) findViewById(R.id.gengduo);
		img=(ImageView) findViewById(R.id.back);
		tuisong=(ImageView) findViewById(R.id.tuisong);
		
		share=getSharedPreferences(FILENAME, MODE_PRIVATE);	//实例化分享参数对象
		// With no stored value, as on a first run, the default true turns the alarm on.
		boolean tag=share.getBoolean("isopen", true);	//取得分享参数中存储的状态
		
		// The alarm is armed or cancelled here from the stored state, and again by the switch
		// handler below whenever the state changes.
		if(tag){
			//isopen=true为开启状态
			tuisong.setBackgroundResource(R.drawable.on);
			OpenBroadcast();
		}else{
			tuisong.setBackgroundResource(R.drawable.off);
			//下一次点击切换为开启状态
			clickcount=1;
			CloseBroadcast();
		}

		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mytaobao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String url="http://my.m.taobao.com/myTaobao.htm";
				Intent it=new Intent(ShezhiActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});

		cleancache.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(ShezhiActivity.this, "正在清除...", Toast.LENGTH_LONG).show();
				
				// Only the direct entries of the WebView cache directory are deleted, then the
				// directory itself. File.delete reports failure only through its return value, so
				// an entry that cannot be removed is left behind and the success toast still
				// shows.
				File file=CacheManager.getCacheFileBaseDir();
				if(file!=null && file.exists() && file.isDirectory()){
					for(File item:file.listFiles()){
						item.delete();
					}
					file.delete();
				}
				
				Toast.makeText(ShezhiActivity.this, "清除成功~", Toast.LENGTH_LONG).show();
			}
		});

		suggestion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击"意见反馈"触发该方法，显示反馈界面
			    FeedbackAgent agent = new FeedbackAgent(ShezhiActivity.this);
			    agent.startFeedbackActivity();

	            MobclickAgent.onEvent(ShezhiActivity.this, "set", "feedBack");
			}
		});

		about.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(ShezhiActivity.this,AboutActivity.class);
				startActivity(it);
			}
		});

		gengduo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The more-apps address carries the device ANDROID_ID, the version name and the
				// channel string as query parameters.
				String oid=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				String version=Source.getVerName(getApplicationContext());
				
				String url="http://cloud.vendor.example/yunying/applist.php?app_id=8&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel);
				Intent it=new Intent(ShezhiActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		tuisong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				clickcount++;
				
				// An even count after the increment means on. commit writes synchronously, so the
				// flag is stored before the icon and the alarm change.
				if(clickcount%2==0){
				    //点击后显示"打开"图片
					SharedPreferences.Editor editor=share.edit();
					editor.putBoolean("isopen", true);
					editor.commit();//提交数据，写入分享参数中
					tuisong.setBackgroundResource(R.drawable.on);
					OpenBroadcast();
				}else{
				    //点击后显示"关闭"图片
					SharedPreferences.Editor editor=share.edit();
					editor.putBoolean("isopen", false);
					editor.commit();
					tuisong.setBackgroundResource(R.drawable.off);
					CloseBroadcast();
				}
				
			}
		});
	}

	//开启广播（其实就是开启推送功能）
	private void OpenBroadcast() {
		// Finds the next 10:10:00.000 local time. Example: at 09:00 it is 70 minutes away; at
		// 11:00 today's 10:10 has passed, so 86,400,000 ms is added and it falls at 10:10
		// tomorrow.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 10);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long now = System.currentTimeMillis();
		long nexttime = calendar.getTimeInMillis();
		if (now > nexttime) {
			nexttime = nexttime + 24 * 3600 * 1000;
		}
		
		// 启动广播
		Intent intent = new Intent(ShezhiActivity.this, BroadcastReceiverUtil.class);// 广播接收者类
		// The action, target class and request code 0 must match those in CloseBroadcast, because
		// PendingIntent matching compares them and cancel needs an equal PendingIntent.
		intent.setAction("repeating");
		PendingIntent sender = PendingIntent.getBroadcast(ShezhiActivity.this,
				0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 如果是RTC_WAKEUP会唤醒CPU
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (nexttime-now), sender);
	}
	
	//取消广播（其实就是取消推送功能）
	private void CloseBroadcast() {
		Intent intent = new Intent(ShezhiActivity.this, BroadcastReceiverUtil.class);// 广播接收者
    	intent.setAction("repeating");
    	PendingIntent sender = PendingIntent.getBroadcast(ShezhiActivity.this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        // Removes any alarm with a matching PendingIntent; if none is set, nothing happens.
        alarm.cancel(sender);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		//在每个activity的onPause方法中调用
        DianJinStatisticsPlatform.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//在每个activity的onResume方法中调用
		DianJinStatisticsPlatform.onResume(this);
	}


}
