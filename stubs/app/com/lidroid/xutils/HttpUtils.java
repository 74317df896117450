/*
 * Stand-in for xUtils' HttpUtils, which no registry here serves: a small working download with
 * java.net.HttpURLConnection on a background thread. The file is written to exactly the target
 * path, which callers find it again by, so autoRename (false in every caller) is not applied, and
 * autoResume is not applied either: each download starts from the beginning. The callback runs on
 * the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final Handler main = new Handler(Looper.getMainLooper());

	public HttpHandler<File> download(final String url, final String target, boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					final long total = fetch(url, file);
					main.post(new Runnable() {
						@Override
						public void run() {
							// onLoading is reported once, only after the whole body arrived,
							// whereas xUtils reports progress while the transfer runs.
							callBack.onLoading(total, total);
							callBack.onSuccess(file);
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}).start();
		return new HttpHandler<File>();
	}

	/** Writes the body to a part file first, so target only appears once it is whole. */
	private static long fetch(String url, File target) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
			}
			File part = new File(target.getPath() + ".part");
			long total = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					total += len;
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(target)) {
				throw new IOException("Cannot write " + target);
			}
			return total;
		} finally {
			conn.disconnect();
		}
	}
}
