/*
 * Shows one clickable image whose tap opens BaseFragmentActivity. The view is built in
 * onCreateView, and its listener is attached in onActivityCreated, which the fragment lifecycle
 * always runs afterwards.
 */
package com.gallalia.andylovelearn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallalia.andylovelearn.BaseFragment;
import com.gallalia.andylovelearn.BaseFragmentActivity;
import com.gallalia.andylovelearn.R;

/**
 * 零元专区
 * **/
public class TabOnefragment extends BaseFragment {
	private ImageView zero_yuan_area;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.column_tabone,null);

		 zero_yuan_area = (ImageView) view.findViewById(R.id.zero_yuan_area);
		 // Asks the image's parent and that parent's ancestors not to intercept touch events, so
		 // touches on the image are not taken over by an enclosing view group.
		 zero_yuan_area.getParent().requestDisallowInterceptTouchEvent(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		zero_yuan_area.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Log.i("ych", "onclikc");
				Intent intent = new Intent();
				// The target component is resolved with the application context, but the launch
				// goes through the activity, so no new-task flag is needed.
				intent.setClass(TabOnefragment.this.getActivity().getApplicationContext(), BaseFragmentActivity.class);
				TabOnefragment.this.getActivity().startActivity(intent);
			}
		});
	}

}
