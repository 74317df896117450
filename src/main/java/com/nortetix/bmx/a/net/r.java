package com.nortetix.bmx.a.net;

import com.nortetix.bmx.a.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the body of a URL as a stream.
 */
public class r {

	/**
	 * An HTTP GET of url; the body's stream, or null when the server can't be reached or does not
	 * answer 200. Call it off the UI thread.
	 */
	public InputStream getStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
			conn.disconnect();
		} catch (IOException e) {
			LogUtil.log("Connection failed: " + url);
		}
		return null;
	}
}
