/*
 * Stand-in for xUtils' HttpHandler: the handle of one download that HttpUtils started.
 */
package com.lidroid.xutils.http;

/**
 * This class is empty, so a download cannot be cancelled, unlike xUtils, whose handle has
 * cancel().
 */
public class HttpHandler<T> {
}
