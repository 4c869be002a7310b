/*
 * Shows the about screen: it hides the title bar, loads the about layout, puts the app version
 * name followed by 版 into the version text, and closes itself when the back image is tapped. The
 * pause and resume hooks report this screen to the two statistics SDKs.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.pashley.tiantiantejia.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.service.Source;

public class AboutActivity  extends Activity{ 
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 

        super.onCreate(savedInstanceState); 
        // Window features must be requested before setContentView or the framework throws, so this
        // call has to stay ahead of the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about); 
        
        imageview=(ImageView)findViewById(R.id.back); 
        textview=(TextView)findViewById(R.id.version);
        
        version=Source.getVerName(this);
        
        textview.setText(version+"版"); 

        imageview.setOnClickListener(new OnClickListener() { 
           public void onClick(View v) {
        	   AboutActivity.this.finish();
           } 
        }); 
    } 
    
    private TextView textview; 
    private ImageView imageview;
    private String version;
    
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
