/*
 * Turns JSON array strings into lists of w beans, filling fields from each object and prefixing
 * paths with server URLs from MyApplication, whose onCreate must have run first.
 */
package com.nortetix.bmx.a.utils;

import com.nortetix.bmx.a.bean.w;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json数据
 */
public class JsonParser {
	private MyApplication myApp;

	public JsonParser(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}

	/**
	 * 解析分类信息
	 */
	public List<w> pargerSortInfo(String jsonString) {

		// If the string is not a JSON array, the list is never created and null is returned. If a
		// later element lacks a key, the items before it are returned, so two good objects
		// followed by a bad one give a list of two.
		List<w> myList = null;
		try {
			JSONArray array = new JSONArray(jsonString);
			myList = new ArrayList<w>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = (JSONObject) array.get(i);
				w bean = new w();
				bean.setsName(jsonObject.getString("cName"));
				bean.setsCode(jsonObject.getString("code"));
				bean.setsPath(myApp.getWALLTONE_URL()
						+ jsonObject.getString("cPath"));
				myList.add(bean);
			}
			return myList;
		} catch (JSONException e) {

		}
		return myList;
	}

	/**
	 * 解析每个分类下的所有图片
	 */
	public List<w> pargerSortImage(String jsonString) {
		List<w> imageList = null;
		try {
			JSONArray array = new JSONArray(jsonString);
			imageList = new ArrayList<w>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = (JSONObject) array.get(i);
				w bean = new w();

				String url = myApp.getSERVER_URL() + "/"
						+ jsonObject.getString("wPath");
				bean.setImgUrl(url);
				imageList.add(bean);
			}
			return imageList;
		} catch (JSONException e) {

		}
		return imageList;
	}

}
