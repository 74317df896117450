package com.nortetix.bmx.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.utils.k;

import java.util.List;

/**
 * One page of a category's images. Each cell shows the cached file IMAGECACHE_PATH plus the hash
 * of the image URL, and nothing while it is not downloaded yet; this adapter never downloads.
 */
public class y extends BaseAdapter {

	private Context context;
	private MyApplication myApp;
	private List<w> pageList;

	public y(Context context, MyApplication myApp, List<w> pageList) {
		super();
		this.context = context;
		this.myApp = myApp;
		this.pageList = pageList;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public w getItem(int position) {
		return pageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
		}
		String path = myApp.getIMAGECACHE_PATH() + getItem(position).getImgUrl().hashCode();
		ImageView imgV = (ImageView) convertView.findViewById(R.id.item_list_image);
		imgV.setImageBitmap(k.compressImageFromFile(path, 200.0F, 200.0F));
		return convertView;
	}

}
