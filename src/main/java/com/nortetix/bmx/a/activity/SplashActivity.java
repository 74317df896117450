/*
 * Startup screen that creates the image-cache and saved-image directories if absent, stores the
 * screen size and a false first-start flag in shared preferences, passes a non-empty image-cache
 * directory to k.delete on a background thread, then posts a message whose handler opens
 * MainActivity.
 */
package com.nortetix.bmx.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.utils.k;

import java.io.File;

public class SplashActivity extends BaseActivity{
	
	/**
	 * Message 0 opens MainActivity and finishes the splash so Back does not return here; other
	 * codes are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		
		File cachefile = new File(myApp.getIMAGECACHE_PATH());
		if(!cachefile.exists()){
			cachefile.mkdirs();
		}
		
		File savedfile = new File(myApp.getSAVED_PATH());
		if(!savedfile.exists()){
			savedfile.mkdirs();
		}
		
		savedDisplay();
		myApp.getShareds().edit().putBoolean(myApp.getSHARED_IS_FIRST_START(), false).commit();
		
		// Clear the image cache in the background
		new Thread(new Runnable() {
			@Override
			public void run() {
				File imgCache = new File(myApp.getIMAGECACHE_PATH());
				String[] cached = imgCache.list();
				// list() gives null when the path is not a readable directory, so null and empty
				// both skip the call.
				if (cached != null && cached.length != 0) {
					k.delete(imgCache);
				}
			}
		}).start();
		
		// Sent at once, so MainActivity may open before the cleanup thread ends.
		handler.sendEmptyMessage(0);
		
	}
	
	void savedDisplay(){
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		
		int screenWidth = dm.widthPixels;  
		int screenHeight = dm.heightPixels;
		
		myApp.getShareds().edit().putInt(myApp.getSHARED_PIXELS_WIDTH(), screenWidth).commit();
		myApp.getShareds().edit().putInt(myApp.getSHARED_PIXELS_HEIGHT(), screenHeight).commit();
		
		myApp.getShareds().getInt(myApp.getSHARED_PIXELS_WIDTH(), 480);
		myApp.getShareds().getInt(myApp.getSHARED_PIXELS_HEIGHT(), 800);
		
	}

}
