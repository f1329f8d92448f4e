package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallalia.andylovelearn.model.CourseAssessEntity;

import java.util.List;

/**
 * 评价列表适配器。Keeps the reviews it is given; it draws no rows yet, so the list stays empty.
 */
public class AssessAdapter extends BaseAdapter {
	private List<CourseAssessEntity.Data> list;
	private Context context;

	public AssessAdapter(List<CourseAssessEntity.Data> list, Context context) {
		this.list = list;
		this.context = context;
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
