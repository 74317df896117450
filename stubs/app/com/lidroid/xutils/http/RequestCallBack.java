/*
 * Stand-in for xUtils' RequestCallBack: what a download reports, on the main thread.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.exception.HttpException;

public abstract class RequestCallBack<T> {

	/**
	 * onStart is abstract here; xUtils gives it an empty default body.
	 */
	public abstract void onStart();

	public abstract void onLoading(long total, long current);

	public abstract void onSuccess(T result);

	public abstract void onFailure(HttpException error, String msg);
}
