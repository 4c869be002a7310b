/*
 * Opens a web page whose address comes in the url extra, with the same browsing controls as the
 * goods detail screen. These are refresh, forward, and a back button limited by the backNum and
 * firstNum counters; a script runs after every finished page, and downloads and non-web links go
 * to external apps. Before loading, isWebUrl rejects any given address that is not http or https,
 * and the screen finishes at once.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;

// 我的淘宝
public class MytaobaoActivity extends Activity {
	private WebView webview;
	private ImageView refresh, goone, backone;//刷新，前进，后退
	private int backNum = 0, firstNum = 0;//webview回退次数
	
	private String js_value = null;//js
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);	
		MobclickAgent.updateOnlineConfig(this);
		
		js_value = MobclickAgent.getConfigParams(this, "js_value");
		// A null or empty config value falls back to the built-in script, so a script is always
		// run after each finished page.
		if(js_value==null || "".equals(js_value)){
			js_value = "var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);document.getElementById(\"smartAd\").style.visibility=\"hidden\";document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');var tb_title1=document.querySelector(\".d-info\").innerHTML;document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|一家网/g,'');document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';var removetm=document.getElementById('-banner');removetm.parentNode.removeChild(removetm);";
		}
		refresh=(ImageView)findViewById(R.id.refresh);
		goone=(ImageView)findViewById(R.id.goOne);
		backone=(ImageView)findViewById(R.id.backOne);
		webview = (WebView)findViewById(R.id.webview);             
		webview.getSettings().setBuiltInZoomControls(true);
		//接收要打开的网址
		String url=this.getIntent().getStringExtra("url");
		// Example: a market: or file: address finishes the screen before anything is loaded, while
		// http and https pass in any letter case. The return keeps the WebView and listeners from
		// being set up for a screen that is already finishing.
		if (url != null && !isWebUrl(url)) {
			finish();
			return;
		}

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory();

		//3秒后把当前计数记为可后退的下限
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					// handlerSleep was created on the main thread, so firstNum is captured on the
					// same thread where the WebView callbacks and buttons change backNum. The
					// message's what and obj are not read.
					handlerSleep.sendMessage(
                            handlerSleep.obtainMessage(100,1)); 
				}
				catch (Exception e) {
				}
			}
		}).start();
		allListener();
	}
	
	private static boolean isWebUrl(String url) {
		// The scheme comes back null for an address without one, and equalsIgnoreCase then returns
		// false, so such an address is rejected.
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	private void allListener() {
		
		webview.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);   
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
				startActivity(intent);
			}
		});
		
		webview.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {//页面执行完毕后方法
				super.onPageFinished(view, url);
				webview.loadUrl("javascript:"+js_value);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {

	    		// Returning true means the WebView never navigates on its own. Web links are
	    		// loaded here so backNum can count them, other schemes leave for an external app
	    		// and close this screen, and any address containing tel: is not followed at all.
	    		if(url.indexOf("tel:")<0){
	    			backNum ++;
	    			Uri uri = Uri.parse(url);   
				  	if(uri.getScheme().equals("http")|| uri.getScheme().equals("https")){
				  		view.loadUrl(url);
				  	}else{
				  		Intent it = new Intent(Intent.ACTION_VIEW, uri);
				  		try {
				  			startActivity(it);  
				  			finish();
	        			}catch (Exception e) {
	        				// No page was opened, so the count goes back.
	        				backNum --;
	        			}
				  	}							
				}
	            return true;
	        }

	    });
		refresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
		goone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					backNum ++;
				}else{
					Toast.makeText(MytaobaoActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back is allowed only while backNum is above the floor captured by handlerSleep.
				// Forward steps raise backNum, so they can be undone by back presses.
				if(firstNum<backNum){
					webview.goBack();
					backNum --;
				}else{
					Toast.makeText(MytaobaoActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	Handler handlerSleep = new Handler(){
		public void handleMessage(Message msg) {
			firstNum = backNum;
		};
	};
	//友盟统计SDK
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
