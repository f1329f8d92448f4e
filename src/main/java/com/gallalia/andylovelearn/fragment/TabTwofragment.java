package com.gallalia.andylovelearn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallalia.andylovelearn.BaseFragment;
import com.gallalia.andylovelearn.R;

/**
 * 首页分类第二页
 * Taps on the categories are turned into positions by ChildViewPager and handled in
 * MainActivity.onSingleTouch.
 **/
public class TabTwofragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are dropped and the
		// pager's defaults apply.
		View view = inflater.inflate(R.layout.column_tabtwo, null);
		return view;
	}

}
