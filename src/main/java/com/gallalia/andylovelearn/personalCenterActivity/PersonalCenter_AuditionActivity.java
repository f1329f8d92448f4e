/*
 * Lists the user's audition bookings with pull-to-refresh, paged load-more and an edit mode for
 * deleting several rows at once. getData posts the user id, the page number and fixed coordinates;
 * a page-0 reply replaces dataList and builds a new adapter through initData, while later pages
 * are appended to it. nodata stops further load-more after an error or a reply whose code is not
 * 2. In edit mode a row click toggles its checkbox, updating adapter.isSelected and checkNum; the
 * delete button then sends one server delete per selected row and removes those rows locally.
 * After every reply or deletion the empty-state tooltip is shown when no rows remain.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.NewItemContentAdapter;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.utils.DeleteUtils;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 个人中心的“试听预约”页面
 */
public class PersonalCenter_AuditionActivity extends Activity implements
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener {

	private XListView see_course;
	private NewItemContentAdapter adapter;
	private ImageView tvTf;
	private TextView tvTit;
	private TextView tvTitle;
	private TextView delete;
	private List<CourseList.Course> courses;
	/**
	 * Count of checked rows: raised or lowered on each toggle, and reset to 0 after a delete or
	 * when edit mode is left.
	 */
	private int checkNum;
	/**
	 * Sent as the start parameter; 0 marks the first page, which replaces the list instead of
	 * extending it.
	 */
	private int page = 0;
	public static boolean[] barray;
	/**
	 * Starts true; cleared when a first page arrives or on refresh, and set again on an error or a
	 * reply whose code is not 2.
	 */
	private boolean nodata = true;
	private int pagesize = 20;
	protected int currentPosition;
	deleteItemClickListener deleteClick;
	protected List<CourseList.Course> dataList;
	RelativeLayout lout_Tooltip;//显示无试听预约
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_collection);
		// Created before InitView because InitView registers it as the row click listener.
		deleteClick = new deleteItemClickListener();
		// Scratch buffer for the rows being deleted; filled and then cleared inside one delete
		// click.
		courses = new ArrayList<CourseList.Course>();
		InitView();
		getData();
	}

	/** 初始化控件 */
	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tvTit = (TextView) findViewById(R.id.tv_head_right);
		delete = (TextView) findViewById(R.id.delete);
		see_course = (XListView) findViewById(R.id.see_course);
		see_course.setXListViewListener(this);
		see_course.setOnItemLongClickListener(this);
		// Load-more stays off until the first page has arrived, where it is turned on.
		see_course.setPullLoadEnable(false);
		see_course.setPullRefreshEnable(true);
		see_course.setOnItemClickListener(deleteClick);
		lout_Tooltip=(RelativeLayout)findViewById(R.id.lout_Tooltip);
		tvTitle.setText("我的试听预约");
		tvTit.setText("编辑");
		tvTf.setVisibility(View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkNum > 0) {
					// Rows are only queued in courses during the loop and removed afterwards, so
					// index i keeps pointing at the same row in dataList and in isSelected.
					int l = dataList.size();
					for (int i = 0; i < l; i++) {
						if (adapter.isSelected.get(i)) {
							// Each selected row fires its own delete request, keyed by the row's
							// listen-course value.
							deleteC(dataList.get(i).getListenCourse());
							courses.add(dataList.get(i));
						}
					}
					checkNum = 0;
					delete.setText("已选中" + checkNum + "项");
					dataList.removeAll(courses);
					courses.clear();
					adapter.notifyDataSetChanged();
					// Once the last row is deleted, the list is hidden and the no-bookings tooltip
					// takes its place.
					if (dataList==null) {
						lout_Tooltip.setVisibility(View.VISIBLE);
						see_course.setVisibility(View.GONE);
					}else {
						if (dataList.size()!=0) {
							lout_Tooltip.setVisibility(View.GONE);
						}else {
							lout_Tooltip.setVisibility(View.VISIBLE);
							see_course.setVisibility(View.GONE);
						}
					}
				}
			}
		});

		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PersonalCenter_AuditionActivity.this.finish();

			}
		});
		tvTit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles between edit mode and browse mode. Pull refresh and load-more are turned
				// off while editing, so the rows do not change under the selection. Without a list
				// (the first page never arrived) there is nothing to edit.
				if (adapter == null) {
					return;
				}
				if (tvTit.getText().equals("编辑")) {
					tvTit.setText("取消");
					delete.setVisibility(View.VISIBLE);
					adapter.isDelete = true;
					adapter.notifyDataSetChanged();
					see_course.setPullLoadEnable(false);
					see_course.setPullRefreshEnable(false);
     				
				} else {
					checkNum=0;
					adapter.isDelete = false;
					adapter.notifyDataSetChanged();
					tvTit.setText("编辑");	
					delete.setVisibility(View.GONE);
					see_course.setPullLoadEnable(true);
					see_course.setPullRefreshEnable(true);
				}
				// Refreshed in both branches, so after cancelling the label reads zero selected.
				delete.setText("已选中" + checkNum + "项");
			}
		});

	}

	/**
	 * 删除
	 * 
	 * @param cid
	 *            内部id
	 */
	private void deleteC(String cid) {
		DeleteUtils.deleteListen(cid);
	}

	/**
	 * 获取网络数据，返回结果
	 */
	private void getData() {
		DhNet dhNet = new DhNet(HttpUrl.AUDITION_APPOINTMENT);
		// The latitude and longitude are fixed literals, not read from the device.
		dhNet.addParam("parent.userid", MyApplication.getInstance().getUserID());
		dhNet.addParam("start", page);
		dhNet.addParam("lat", "31.236305");
		dhNet.addParam("lng", "121.4802337");
		dhNet.doPostInDialog("加载中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				CourseList data = response
						.model(CourseList.class);
				if (data.getCode() == 2) {
					// A first-page reply also clears nodata and turns load-more on.
					if (page == 0) {
						nodata = false;
						dataList = data.getData();
						see_course.setPullLoadEnable(true);
						initData();
					} else {
						// Later pages are appended to dataList and the existing adapter is asked
						// to redraw.
						dataList.addAll(data.getData());
						adapter.notifyDataSetChanged();
					}
				} else {
					// A reply whose code is not 2 marks the end, so the next load-more shows a
					// toast instead of sending a request.
					nodata = true;
				}
				// Ends both the refresh and the load-more spinner, whichever of them started this
				// request.
				stoplist();
				if (dataList==null) {
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}else {
					if (dataList.size()!=0) {
						lout_Tooltip.setVisibility(View.GONE);
					}else {
						lout_Tooltip.setVisibility(View.VISIBLE);
						see_course.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onErray(Response response) {
			
				// On a failed request, the spinners stop, nodata is set and the user is told there
				// is no more data.
				stoplist();
				nodata = true;
				MyToast.showToastShort(PersonalCenter_AuditionActivity.this,"没有更多数据");
				if (dataList==null) {
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}else {
					if (dataList.size()!=0) {
						lout_Tooltip.setVisibility(View.GONE);
					}else {
						lout_Tooltip.setVisibility(View.VISIBLE);
						see_course.setVisibility(View.GONE);
					}
				}
				
			}

		});

	}

	private void initData() {
		// barray gets one slot for each row of the first page.
		barray = new boolean[dataList.size()];
		// A new adapter is built on each first-page reply, so a refresh drops any selection the
		// old adapter held.
		adapter = new NewItemContentAdapter(
				PersonalCenter_AuditionActivity.this, dataList);
		see_course.setAdapter(adapter);
	}

	/**
	 * 长按列表项，不做处理
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}

	@Override
	public void onRefresh() {
		// Resetting page to 0 makes the next reply replace the list rather than append to it.
		page = 0;
		nodata = false;
		getData();
	}

	public void stoplist() {
		see_course.stopLoadMore();
		see_course.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Once nodata is set, load-more is switched off instead of requesting another page.
		if (nodata) {
			Toast.makeText(PersonalCenter_AuditionActivity.this,
					"没有更多数据了", Toast.LENGTH_SHORT).show();
			see_course.setPullLoadEnable(false);
			return;
		}
		// For example, after page 0 has loaded, the first load-more sends start=1.
		page++;
		getData();
	}



	class deleteItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// List positions are one ahead of dataList indexes, as both uses of arg2 - 1 show; a
			// click at position 3 maps to row 2.
			if (adapter.isDelete) {
				NewItemContentAdapter.ViewHolder holder = (NewItemContentAdapter.ViewHolder) arg1
						.getTag();
				// The row's checkbox is reached through the ViewHolder stored as the row view's
				// tag, and its new state is saved under the row's data index.
				holder.bt_compile.toggle();
				adapter.isSelected.put(arg2 - 1,
						holder.bt_compile.isChecked());
				if (holder.bt_compile.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}
				delete.setText("已选中" + checkNum + "项");
			} else {
				String courseId = dataList.get(arg2 - 1).getCourseid();
				Intent intent = new Intent(
						PersonalCenter_AuditionActivity.this,
						CourseIntroductionActivity.class);
				intent.putExtra("inves_id", courseId);
				startActivity(intent);
			}
		}

	}

}
