/*
 * Search screen: a typed query or a tapped hot keyword is URL-encoded into a search address and
 * opened in MytaobaoActivity. The keywords are fetched on a background thread and passed to
 * mHandler, which fills the grid. A null result goes to handlerError instead, which opens the
 * no-connection screen and ends the process.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.SousuoAdapter;
import com.ixmerex.service.Source;

import java.net.URLEncoder;
import java.util.List;

public class SousuoActivity extends Activity{
	
	private EditText edit;
	private GridView mGridView;
	private SousuoAdapter adapter;
	private ImageView image;
	/**
	 * Keyword rows from Source.getKeywords, in which element 0 of each row is the keyword. The
	 * loader thread writes it and the grid click handler reads it.
	 */
	private List<List> list;
	private String oid,version = null,content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);	//设置无标题
		setContentView(R.layout.sousuo);
		
		//获取客户端版本号
		version=Source.getVerName(this);
		//获取oid
		oid=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		
		edit=(EditText) findViewById(R.id.edit);
		mGridView=(GridView) findViewById(R.id.gridview);
		image=(ImageView) findViewById(R.id.gosearch);
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				content=edit.getText().toString();
				// Only a fully empty field is rejected; a field of spaces passes and is searched.
				if(content.equals("")){
					Toast.makeText(getApplicationContext(), "还没有输入搜索内容哦 ~", Toast.LENGTH_LONG).show();
				}else{
					// The typed text is appended last as q, url-encoded. Typed searches and grid taps
					// both open MytaobaoActivity.
					String url="http://cloud.vendor.example/searchtb/search.php?app_id=8&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&q="+URLEncoder.encode(content);
					
					Intent it=new Intent(SousuoActivity.this,MytaobaoActivity.class);
					it.putExtra("url", url);
					startActivity(it);
				}
			}
		});
		
		//获取关键字，显示到gridview上面
		new Thread(){
			@Override
			public void run() {
				// Runs off the main thread because it fetches over the network; its results reach
				// the UI only through the two handlers.
				list=Source.getKeywords("http://testapp.vendor.example/top_tao/");
				if(list!=null){
					Message msg=new Message();
					msg.what=1;
					msg.obj=list;
					mHandler.sendMessage(msg);
				}else{
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
			}
		}.start();
		
		//对gridview的选项进行监听
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes list directly, which matches the grid because the adapter was
				// built from this same list.
				String content=(String) list.get(position).get(0);
				// URLEncoder.encode without a charset uses the platform default, UTF-8 on Android,
				// and turns a space into +, so "red dress" is sent as q=red+dress.
				String url="http://cloud.vendor.example/searchtb/search.php?app_id=8&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&q="+URLEncoder.encode(content);
				Intent it=new Intent(SousuoActivity.this,MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		
	}
		
	Handler handlerError=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Intent intent=new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(SousuoActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			// Ends the whole process right after asking for the error screen, which receives flag
			// 1 as its extra.
			System.exit(0);
		}
		
	};
	
	//定义Handler对象
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				if(list!=null){
					list=(List<List>) msg.obj;
					// The adapter gets the same list object the click handler reads, so grid
					// positions line up with rows.
					adapter=new SousuoAdapter(SousuoActivity.this, list);
					mGridView.setAdapter(adapter);
				}else{
					handlerError.sendMessage(handlerError.obtainMessage(100, 1));
				}
				
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		//在每个activity的onPause方法中调用
        DianJinStatisticsPlatform.onPause(this);// 统计SDK接口
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		//在每个activity的onResume方法中调用
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);// 统计SDK接口
	}



}
