package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallalia.andylovelearn.model.Myinfolist;

import java.util.List;

/**
 * 我的信息列表适配器。Keeps the messages it is given; it draws no rows yet, so the list stays
 * empty.
 */
public class MyinfoAdapter extends BaseAdapter {
	private Context context;
	private List<Myinfolist.Myinfo> list;

	public MyinfoAdapter(Context context, List<Myinfolist.Myinfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
