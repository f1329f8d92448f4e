/*
 * Lists the user's own reviews page by page in an XListView. getData posts the user id and the
 * current page as start, then either replaces the list (page 0) or appends to it. Pull-to-refresh
 * resets page to 0, and load-more advances page unless nodata says the last request returned
 * nothing or failed.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.MycommentsAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.MyCommentsList;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.view.XListView;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

//我的点评页面
public class PersonalCenter_MycommentsActivity extends Activity implements
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener {

	private TextView tvTitle;
	private ImageView tvTf;
	private XListView lv_Course;
	/**
	 * Sent to the server as start and advanced by one per load-more, so it counts pages, not
	 * items: the first load-more after a refresh sends start=1.
	 */
	private int page = 0;
	private TextView tv_head_right;
	private MycommentsAdapter adapter;
	protected List<MyCommentsList.Data> dataList;
	/**
	 * Set when a response is empty, unsuccessful or failed; onLoadMore then stops paging instead
	 * of requesting again, and onRefresh clears it.
	 */
	private boolean nodata = true;
	private int pagesize = 20;
	public static boolean barray[];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter_remark);
		InitView();
		getData();

	}
	private void InitView() {
		//点评页面
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		lv_Course = (XListView) findViewById(R.id.personcenter_remark);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		lv_Course.setXListViewListener(this);
		lv_Course.setOnItemLongClickListener(this);
		lv_Course.setPullLoadEnable(true);
		lv_Course.setPullRefreshEnable(true);

		tvTitle.setText("我的点评");
		tvTf.setVisibility(View.VISIBLE);
		tv_head_right.setVisibility(View.GONE);

		// 回退按钮
		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}
	public void getData() {
		DhNet dhNet = new DhNet(HttpUrl.ADDMYREMARK);
		//我的点评
		dhNet.addParam("parent.userid", MyApplication.getInstance().getUserID());
		dhNet.addParam("start", page);
		dhNet.doPostInDialog("加载中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				MyCommentsList data = response.model(MyCommentsList.class);
				if (data.getCode() == 2) {
					// An empty page stops the loading indicators and shows a notice; on page 0 the
					// empty list is still installed below, so the adapter is reset.
					if (data.getData().size() == 0) {
						stoplist();
						nodata = true;
						MyToast.showToastShort(PersonalCenter_MycommentsActivity.this, "没有更多数据");
					}
					// Page 0 builds a fresh adapter over the returned list, dropping any earlier
					// pages; later pages are appended to dataList and the adapter is notified.
					if (page == 0) {
						nodata = data.getData().size() == 0;
						dataList = data.getData();
						lv_Course.setPullLoadEnable(true);
						adapter = new MycommentsAdapter(
								PersonalCenter_MycommentsActivity.this, dataList);
						lv_Course.setAdapter(adapter);
					} else {
						dataList.addAll(data.getData());
						adapter.notifyDataSetChanged();
					}
				} else {
					nodata = true;
				}
				// Both indicators are stopped on every outcome, so neither the header nor the
				// footer stays in its loading state.
				stoplist();
				if (dataList != null) {
					Log.i("datacomm", dataList.toString());
				}
			}
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				stoplist();
				nodata = true;
				MyToast.showToastShort(PersonalCenter_MycommentsActivity.this, "没有更多数据");
			}
		});

	}

	public void stoplist() {
		lv_Course.stopLoadMore();
		lv_Course.stopRefresh();
	}

	@Override
	public void onRefresh() {
		page = 0;
		nodata = false;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Once nodata is set, pulling up only shows a notice and disables load-more until a
		// refresh re-enables it on page 0.
		if (nodata) {
			Toast.makeText(PersonalCenter_MycommentsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			lv_Course.setPullLoadEnable(false);
		} else {
			page++;
			getData();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning false leaves the long press unconsumed, so it has no effect of its own.
		return false;
		
	}
	
}
