/*
 * Hosts the four main screens as tabs of a TabActivity and drives them from a bottom RadioGroup
 * rather than the TabHost's own indicators. onCreate sizes the four radio buttons to a quarter of
 * the display width each and registers the tabs under the tags Tejia, Jkj, YuGao and GengDuo. It
 * then attaches checkedChangeListener, which selects the tab with the matching tag and swaps the
 * button backgrounds so only the checked one shows its selected image. Back is intercepted to ask
 * for confirmation before the whole process is ended.
 */
package com.ixmerex.tiantiantejia;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.entity.KaichangADBean;

/*
 * 主界面       
 */
public class MainActivity extends TabActivity{

	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	RadioGroup radioGroup;
    private RadioButton jkj,tejia,yugao,gengduo;
    RelativeLayout bottom_layout;
	ImageView adimg,img;
	private int width, startLeft,phoneWidth;
	private static final String INFO = "info";
	private String status;
	private String imgurl, guanggaourl;
	private KaichangADBean adBean;
	
    /**
     * The tag strings in each case must equal those given to addTab in onCreate. Each case also
     * resets all four backgrounds, so the previous selection needs no tracking.
     */
    private OnCheckedChangeListener checkedChangeListener = 
		new OnCheckedChangeListener() {		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.radio_tejia:
					tabHost.setCurrentTabByTag("Tejia");
					jkj.setBackgroundResource(R.drawable.jiukuaijiu);
					yugao.setBackgroundResource(R.drawable.yugao);
					tejia.setBackgroundResource(R.drawable.tejiax);
					gengduo.setBackgroundResource(R.drawable.gengduo);
					startLeft = width*0;
					break;
				case R.id.radio_jkj:
					tabHost.setCurrentTabByTag("Jkj");
					tejia.setBackgroundResource(R.drawable.tejia);
					yugao.setBackgroundResource(R.drawable.yugao);
					jkj.setBackgroundResource(R.drawable.jiukuaijiux);
					gengduo.setBackgroundResource(R.drawable.gengduo);
					startLeft = width*2;
					break;
				case R.id.radio_yugao:
					tabHost.setCurrentTabByTag("YuGao");
					tejia.setBackgroundResource(R.drawable.tejia);
					jkj.setBackgroundResource(R.drawable.jiukuaijiu);
					yugao.setBackgroundResource(R.drawable.yugaox);
					gengduo.setBackgroundResource(R.drawable.gengduo);
					startLeft = width*1;
					break;
				case R.id.radio_gengduo:
					tabHost.setCurrentTabByTag("GengDuo");
					tejia.setBackgroundResource(R.drawable.tejia);
					jkj.setBackgroundResource(R.drawable.jiukuaijiu);
					yugao.setBackgroundResource(R.drawable.yugao);
					gengduo.setBackgroundResource(R.drawable.gengduox);
					startLeft = width*1;
					break;	
				// Other ids leave the tab and the backgrounds unchanged.
				default:
					break;
				}
	}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);		
		
		phoneWidth = getWindowManager().getDefaultDisplay().getWidth();
		bottom_layout=(RelativeLayout)findViewById(R.id.layoutbottom);
		jkj = (RadioButton)bottom_layout.findViewById(R.id.radio_jkj);
    	tejia = (RadioButton)bottom_layout.findViewById(R.id.radio_tejia);
    	yugao = (RadioButton)bottom_layout.findViewById(R.id.radio_yugao);
    	gengduo = (RadioButton)bottom_layout.findViewById(R.id.radio_gengduo);
    	
    	// Example: on a 1080 pixel wide display each button gets 270 pixels. The same LayoutParams
    	// object is shared by all four buttons.
    	LayoutParams layoutParams = new LayoutParams(phoneWidth/4, LayoutParams.WRAP_CONTENT);

    	tejia.setLayoutParams(layoutParams);
    	yugao.setLayoutParams(layoutParams);
    	jkj.setLayoutParams(layoutParams);
    	gengduo.setLayoutParams(layoutParams);
		
    	SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(INFO, Context.MODE_PRIVATE);
    	// A missing width entry reads as 0, which makes width 0. Otherwise width is the stored
    	// value divided by four with integer division, so a stored 1080 gives 270.
    	width = sharedPrefs.getInt("width", 0)/4;
    	
		img = new ImageView(this);
		tabHost = getTabHost();
		// Tabs are added in this order, so Tejia is the first tab and the one TabHost shows
		// initially.
		tabHost.addTab(tabHost.newTabSpec("Tejia").setIndicator("Tejia").setContent(new Intent(this, TabTejiaActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Jkj").setIndicator("Jkj").setContent(new Intent(this, TabJkjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("YuGao").setIndicator("YuGao").setContent(new Intent(this, YuGaoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("GengDuo").setIndicator("GengDuo").setContent(new Intent(this, TabSettingActivity.class)));
		
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		//为每个RadioButton添加事件监听
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }
    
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b=false;
		// Returning true consumes the key, so the default Back handling that would finish this
		// activity never runs and the dialog alone decides.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("温馨提示")
			.setMessage("您确定要退出本程序吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					// Killing the process ends every activity at once, including the tab children,
					// rather than only finishing this one.
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}
			})
			.setNegativeButton("取消",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.cancel();
				}
			}).show();
			b=true;
		}else{
			b=super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
