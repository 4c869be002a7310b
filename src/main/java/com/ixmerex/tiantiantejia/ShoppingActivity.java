/*
 * Product detail screen that shows the url extra in a WebView and runs a page-cleaning script
 * after each page load. It also offers refresh, forward and back buttons. The script is the Umeng
 * online parameter js_value, with a built-in fallback. backNum and firstNum together limit back
 * navigation: backNum counts pages entered through links and forward taps, and firstNum, set three
 * seconds after creation, is the count at or below which back is refused.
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
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 商品详情页面
 * 
 *
 */
public class ShoppingActivity extends Activity{
	
	//声明UI组件
	private ImageView refresh,goone,backone;
	private WebView webview;
	private int backNum=0;
	private int firstNum=0;
	private Activity activity;
	private TextView textview;
	private ImageView back;
	//js字符串
	private String js_value=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);	//设置该Activity没有标题栏
		setContentView(R.layout.goods_detail);
		
		//友盟在线配置参数
		MobclickAgent.updateOnlineConfig(this);
		//获取配置的kv数据
		js_value=MobclickAgent.getConfigParams(this, "js_value");
		// The fallback is used when the online value is null or empty. It removes the smart frame
		// and banner elements, hides the ad element, strips the listed words from the title and
		// the .d-info block, and replaces the J_NoArea content.
		if(js_value==null || "".equals(js_value)){
			js_value="var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);" +
					 "document.getElementById(\"smartAd\").style.visibility=\"hidden\";" +
					 "document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');" +
					 "var tb_title1=document.querySelector(\".d-info\").innerHTML;" +
					 "document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|一家网/g,'');" +
					 "document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';" +
					 "var removetm=document.getElementById('-banner');" +
					 "removetm.parentNode.removeChild(removetm);";
		}
		
		Bundle bundle=new Bundle();//创建该对象
		bundle.putInt("flag", 0);//使用键值对的形式保存数据
		
		Intent intent=new Intent();
		intent.putExtras(bundle);
		// Hands flag 0 back to whichever activity started this one for a result.
		this.setResult(RESULT_OK, intent);
		
		finish();	//释放该Activity
		
		refresh=(ImageView) findViewById(R.id.refresh);
		goone=(ImageView) findViewById(R.id.goOne);
		backone=(ImageView) findViewById(R.id.backOne);
		webview=(WebView) findViewById(R.id.webview);
		
		webview.getSettings().setBuiltInZoomControls(true);
		
		Intent it=getIntent();
		String url=it.getStringExtra("url");
		
		//设置支持javascript功能
		webview.getSettings().setJavaScriptEnabled(true);
		//获得网页的快照
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		//清除hitory
		webview.clearHistory();
		
		// After three seconds the handler copies backNum into firstNum, so redirects counted
		// during the first load become the floor for the back button. Example: two redirects in
		// that window give firstNum 2; one tapped link raises backNum to 3, back then works once
		// and afterwards shows the toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();
		
		//调用所有监听器
		allListener();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there; the message's what and
	 * obj are not read.
	 */
	Handler handlerSleep=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			firstNum=backNum;
		}
		
	};
	

	/**
	 * 监听器
	 */
	private void allListener(){
		
		//下载链接交给系统处理
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				//实例化一个Uri对象
				Uri uri=Uri.parse(url);
				//实例化一个“调用系统浏览器”的动作
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);	//启动该动作
			}
		});

		//重写webview加载网页时的相关动作
		webview.setWebViewClient(new WebViewClient(){
			// Runs the script as a javascript: URL after every finished page, redirects included.
			@Override
			public void onPageFinished(WebView view, String url) {
				//加载js代码，运行js代码
				webview.loadUrl("javascript:"+js_value);
				
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
				//重写此方法表明点击网页中的链接用本身的webview打开,且判断，如果跳转链接中包含"tel:"就不再进行操作
				if(url.indexOf("tel:")<0){
					// Every URL without tel: is counted here, redirects included.
					backNum++;
					//实例化一个Uri对象
					Uri uri=Uri.parse(url);
					// http and https stay in this WebView. Other schemes go to the system and this
					// screen closes; if no app handles them, the exception is swallowed, the page
					// stays and the count goes back.
					if(uri.getScheme().equals("http")||uri.getScheme().equals("https")){
						view.loadUrl(url);	//交给webview处理
					}else{
						//交给系统处理
						Intent it=new Intent(Intent.ACTION_VIEW,uri);
						try{
							startActivity(it);	//启动该动作
							finish();
						}catch(Exception e){
							backNum--;
						}
					}
				}	
				
				// Returning true for every URL means the WebView never navigates on its own. A
				// tel: link is therefore neither loaded nor counted.
				return true;
			}
			
		});
		
		
		
		//设置刷新监听器
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
	
		 //设置前进监听器
		 goone.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if(webview.canGoForward()){
					 //页面前进
					 webview.goForward();//实现webview前进
					 // Keeps backNum in step so that a page reached by going forward can be left
					 // again with the back button.
					 backNum++;
				 }else{
					 Toast.makeText(ShoppingActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				 }
			 }
		 });
		
	
		//设置后退监听器 
		backone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back is allowed only while backNum is above the floor in firstNum.
				if(firstNum<backNum){
					//下面的方法可以实现页面后退		
					webview.goBack();//实现webview后退
					backNum--;
				}else{
					Toast.makeText(ShoppingActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		//在每个activity的onPause方法中调用
		MobclickAgent.onPause(this);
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
