/*
 * Sends debug logs under one fixed tag; show accepts a message but does nothing.
 */
package com.nortetix.bmx.a.utils;

import android.util.Log;

import com.nortetix.bmx.a.activity.BaseActivity;

/**
 * 日志简单封装
 */
public class LogUtil {

	public static void log(Object obj) {
		String TAG = "JG";
		Log.d(TAG, obj + "");
	}

	// 不显示任何提示
	public static void show(BaseActivity activity, String msg) {
	}
}
