/*
 * Shows each string of a fixed array as a single text row, with the position doubling as the item
 * id. Every getView call inflates a new row and does not reuse convertView.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * 筛选左侧显示适配器
 */
public class RangeLeftAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] leftdatas;
	private int selectedPos = 0;

	public RangeLeftAdapter(Context context, String[] data) {
		this.mInflater = LayoutInflater.from(context);
		this.leftdatas = data;

	}

	@Override
	public int getCount() {
		return leftdatas.length;
	}

	@Override
	public Object getItem(int position) {
		return leftdatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is overwritten, so a new view is inflated for every row shown.
		convertView = mInflater.inflate(R.layout.fragment_item_gray, null);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_Range);
		textView.setText(leftdatas[position]);
		return convertView;
	}
}
