/*
 * Stand-in for xUtils' HttpException: the error a failed download reports.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
