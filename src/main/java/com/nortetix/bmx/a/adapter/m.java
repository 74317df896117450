package com.nortetix.bmx.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.utils.k;

import java.util.List;

/**
 * The saved grid over the list of full paths that MainActivity refills in place; the item is
 * the path.
 */
public class m extends BaseAdapter {

	private Context context;
	private List<String> paths;

	public m(Context context, List<String> paths) {
		super();
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_col, null);
		}
		ImageView imgV = (ImageView) convertView.findViewById(R.id.item_col_img);
		imgV.setImageBitmap(k.compressImageFromFile(getItem(position), 200.0F, 200.0F));
		return convertView;
	}

}
