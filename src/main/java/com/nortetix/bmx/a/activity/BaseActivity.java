/*
 * Base activity that keeps the MyApplication instance in a static field and removes the title bar.
 */
package com.nortetix.bmx.a.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.nortetix.bmx.a.utils.MyApplication;

public class BaseActivity extends Activity{
	
	public static MyApplication myApp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
		// Must precede setContentView, so subclasses call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}
	
}
