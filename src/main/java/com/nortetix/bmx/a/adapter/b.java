package com.nortetix.bmx.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.utils.k;

/**
 * The recommended grid: one cell per wallpaper name, showing its thumbnail "sm/name" from the
 * assets. The item is the name, which the browser opens from "jpg/".
 */
public class b extends BaseAdapter {

	private Context context;
	private String[] names;

	public b(Context context, String[] names) {
		super();
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public String getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rec, null);
		}
		ImageView imgV = (ImageView) convertView.findViewById(R.id.item_rec_img);
		imgV.setImageBitmap(k.getBitmapFromAsset(context, "sm/" + getItem(position)));
		return convertView;
	}

}
