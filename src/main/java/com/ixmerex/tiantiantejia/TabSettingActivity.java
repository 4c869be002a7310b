/*
 * Account tab: a settings icon opens ShezhiActivity, and five rows open mobile store pages in
 * MytaobaoActivity through its url extra. These pages are the account page, two order-list views,
 * browsing history and the cart. The back key is caught to ask before quitting, and confirming
 * ends the whole process instead of finishing this screen.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;

public class TabSettingActivity extends Activity {
	
	private ImageView shezhi;
	private RelativeLayout mytaobao;
	private TextView dingdan,wuliu,lishi,gouwuche;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		
		shezhi=(ImageView) findViewById(R.id.rightimg);
		mytaobao=(RelativeLayout) findViewById(R.id.mytaobao);
		dingdan=(TextView) findViewById(R.id.dingdan);
		wuliu=(TextView) findViewById(R.id.wuliu);
		lishi=(TextView) findViewById(R.id.lishi);
		gouwuche=(TextView) findViewById(R.id.gouwuche);
		
		shezhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TabSettingActivity.this,ShezhiActivity.class);
				startActivity(it);
			}
		});
		
		//跳转到mytaobao
		mytaobao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The rows differ only in the url extra they pass; the target activity is the same
				// for every row.
				Intent it=new Intent(TabSettingActivity.this,MytaobaoActivity.class);
				String url="http://h5.m.taobao.com/my/index.htm#!myTaobao";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		dingdan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TabSettingActivity.this,MytaobaoActivity.class);
				// The order-list views differ only in the number after orderList- in the fragment.
				String url="http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		wuliu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TabSettingActivity.this,MytaobaoActivity.class);
				String url="http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		lishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TabSettingActivity.this,MytaobaoActivity.class);
				String url="http://my.m.taobao.com/view_items.htm?pds=viewItems%23h%23mytb";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
		gouwuche.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TabSettingActivity.this,MytaobaoActivity.class);
				String url="http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics pause calls are paired with the resume calls in onResume.
		MobclickAgent.onPause(this);
		//在每个activity的onPause方法中调用
        DianJinStatisticsPlatform.onPause(this);// 统计SDK接口
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		//在每个activity的onResume方法中调用
		DianJinStatisticsPlatform.onResume(this);// 统计SDK接口
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//如果按下的是返回键，弹出退出确认框
		boolean flag=false;
		// Returning true consumes the back key, so the activity is not finished and stays behind
		// the dialog while the user decides.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要退出本程序吗？").
					setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// killProcess ends this app's own process at once, so no further
							// lifecycle callbacks run.
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling only closes the dialog and leaves the app as it was.
							dialog.cancel();
						}
					}).show();
			flag=true;
		}else{
			// Every other key keeps the default handling.
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
