/*
 * Binds message entries to list rows, reusing each inflated row through a ViewHolder kept in the
 * row's tag, and holds the caller's list by reference.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.model.Myinfolist;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息列表适配器: one row per message (its title, the school, the time and the text).
 */
public class MyinfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This empty list is replaced in the constructor, so getCount depends on the caller passing a
	 * non-null list.
	 */
	private List<Myinfolist.Myinfo> list = new ArrayList<Myinfolist.Myinfo>();

	private LayoutInflater mInflater;

	public MyinfoAdapter(Context context, List<Myinfolist.Myinfo> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Myinfolist.Myinfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with false applies the ListView's layout parameters to the row
			// without attaching it; the ListView adds the row itself.
			convertView = mInflater.inflate(R.layout.myinfomation, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.myinfotextView);
			holder.time = (TextView) convertView.findViewById(R.id.myinfotime2015);
			holder.organizeName = (TextView) convertView.findViewById(R.id.myinfoorgname);
			holder.content = (TextView) convertView.findViewById(R.id.myinfocontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值
		Myinfolist.Myinfo info = getItem(position);
		// All four fields are set on every bind, so a recycled row shows none of the previous
		// message's text.
		holder.title.setText(info.getTitle());
		holder.time.setText(info.getTime());
		holder.organizeName.setText(info.getOrganizeName());
		holder.content.setText(info.getContent());
		return convertView;
	}

	private class ViewHolder {
		private TextView title; // 消息标题
		private TextView time; // 消息时间
		private TextView organizeName; // 机构名称
		private TextView content; // 消息内容
	}
}
