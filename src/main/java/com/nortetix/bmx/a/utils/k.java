package com.nortetix.bmx.a.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File, asset and bitmap helpers shared by the screens.
 */
public class k {

	/**
	 * The file names in an assets folder: "sm" for the thumbnails, "jpg" for the full wallpapers.
	 */
	public static String[] getBig(Context context, String folder) {
		try {
			return context.getAssets().list(folder);
		} catch (IOException e) {
			LogUtil.log("Cannot list assets: " + folder);
			return new String[0];
		}
	}

	/**
	 * Full paths of the files in the saved folder, in name order, so an index into it stays valid
	 * across a delete; empty when the folder is missing or empty.
	 */
	public static List<String> getSaved(String folder) {
		List<String> list = new ArrayList<String>();
		File[] files = new File(folder).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				list.add(file.getPath());
			}
		}
		return list;
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String InputStream2String(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(is, out);
		} catch (IOException e) {
			LogUtil.log("Cannot read stream");
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Decodes an image file with a sample size so that it fits about width x height; null when
	 * there is no such file.
	 */
	public static Bitmap compressImageFromFile(String path, float width, float height) {
		if (!new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int be = (int) Math.max(opts.outWidth / width, opts.outHeight / height);
		opts.inSampleSize = be < 1 ? 1 : be;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Removes a file, or a folder and all it holds.
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Decodes an asset; null when it is missing.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try {
			InputStream is = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Copies the full wallpaper "jpg/name" from the assets to folder + name.
	 */
	public static void CopyAssets(Context context, String folder, String name) {
		try {
			InputStream is = context.getAssets().open("jpg/" + name);
			OutputStream os = new FileOutputStream(folder + name);
			try {
				copy(is, os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			LogUtil.log("Cannot copy asset: " + name);
		}
	}

	/**
	 * Copies a file; false when the source is missing or the copy fails.
	 */
	public static boolean copyFile(String from, String to) {
		try {
			InputStream is = new FileInputStream(from);
			OutputStream os = new FileOutputStream(to);
			try {
				copy(is, os);
			} finally {
				os.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void copy(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
	}
}
