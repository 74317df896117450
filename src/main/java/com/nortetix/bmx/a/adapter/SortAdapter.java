/*
 * Fills a list view with one row per w item, showing its name and a thumbnail read from local
 * storage. The thumbnail file is SORT_PATH from MyApplication plus the hash code of the item's
 * sPath. ImageDownloader names its downloads the same way, so a picture appears only once that
 * file has been saved there.
 */
package com.nortetix.bmx.a.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.utils.LogUtil;

import java.util.List;

public class SortAdapter extends BaseAdapter {

	private Context context;
	private MyApplication myApp;
	private List<w> myList;

	public SortAdapter(Context context, MyApplication myApp, List<w> myList) {
		super();
		this.context = context;
		this.myApp = myApp;
		this.myList = myList;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public w getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its child views are cached in a ViewHolder tag once; recycled
		// rows reuse the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sort, null);
			vh.imgV = (ImageView) convertView.findViewById(R.id.item_sort_img);
			vh.textV = (TextView) convertView.findViewById(R.id.item_sort_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String url = getItem(position).getsPath();
		// Negative hashes keep their sign, so a hash of -1234 gives SORT_PATH + "-1234".
		String path = myApp.getSORT_PATH() + url.hashCode();
		LogUtil.log(path);
		String name = getItem(position).getsName();
		vh.textV.setText(name);
		Bitmap bm =k.compressImageFromFile(path, 200.0F, 200.0F);
		vh.imgV.setImageBitmap(bm);
		return convertView;
	}

	class ViewHolder {
		private ImageView imgV;
		private TextView textV;

	}

}
