/*
 * Downloads an image into a cache directory under a file named by the URL's hash code, creating
 * the directory first if needed. Failures are only logged; the start, progress and success
 * callbacks do nothing.
 */
package com.nortetix.bmx.a.net;

import com.nortetix.bmx.a.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDownloader {
	private List<HttpHandler> httpList = new ArrayList<HttpHandler>();

	public void dlImg(final String url, String cacheDir) {
		File file = new File(cacheDir);
		if (!file.exists()) {
			LogUtil.log("缓存目录尚未创建");
			file.mkdirs();
		}
		// cacheDir is joined without a separator, so it must end with '/'; passing autoRename
		// false keeps this hash name, which readers rebuild.
		final String path = cacheDir + url.hashCode();
		HttpUtils http = new HttpUtils();
		HttpHandler<File> httpHandler = http.download(url, path, true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current) {
					}

					@Override
					public void onSuccess(File result) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtil.log("下载图片失败：" + url);
					}
				});

		httpList.add(httpHandler);
	}
}
