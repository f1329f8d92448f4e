/*
 * Shows a list of recommended apps fetched from the server. onCreate wires the header back button,
 * then getData posts to the recommendation endpoint behind a progress dialog. When the parsed
 * reply has code 2, its list replaces the list field and a new RecommendAdapter is bound to the
 * ListView; with any other code no adapter is set and the list stays empty.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.RecommendAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.RecomendInfoList;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_ApprecommendActivity extends Activity {
	ListView listv;
	/**
	 * Starts empty and is replaced rather than filled when the reply arrives.
	 */
	List<RecomendInfoList.RecomendInfo> list = new ArrayList<RecomendInfoList.RecomendInfo>();
	private TextView tvTitle;
	private ImageView tvTf;
	RecommendAdapter adapter;
	private TextView te;
	public static boolean[] barray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_apprecommend);
		InitView();
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		listv = (ListView) findViewById(R.id.relist);
		tvTitle.setText("应用推荐");
		tvTf.setVisibility(View.VISIBLE);
		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PersonalCenter_ApprecommendActivity.this.finish();

			}
		});

	}

	/**
	 * 获取应用推荐内容
	 */
	private void getData() {
		DhNet dhNet = new DhNet(HttpUrl.RECOMEND);
		// The dialog text is shown while the request runs; doInUI receives the response once it
		// returns.
		dhNet.doPostInDialog("加载中...请稍后", new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {

				RecomendInfoList data = response
						.model(RecomendInfoList.class);
				// Code 2 is the only value treated as success here.
				if (data.getCode() == 2) {
					list = data.getData();
					adapter = new RecommendAdapter(
							PersonalCenter_ApprecommendActivity.this, list);
					listv.setAdapter(adapter);
					// Item clicks are caught but ignored, so tapping a recommendation does
					// nothing.
					listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

						}
					});
				}
			}
		});

	}

}
