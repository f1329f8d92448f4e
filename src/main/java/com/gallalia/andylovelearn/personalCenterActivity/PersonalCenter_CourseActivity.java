/*
 * Shows the signed-in user's purchased courses and activities as a pull-to-refresh, paged list,
 * and lets the user tick rows and delete them. getData posts the current page with the user id,
 * builds the adapter on page 0 through initData and appends later pages; onRefresh and onLoadMore
 * drive it by resetting or advancing page. The header's right text switches the adapter between
 * browse mode, where a tap opens the course introduction, and edit mode, where taps toggle
 * checkboxes counted in checkNum. The delete button sends one delete per ticked course, drops
 * those rows locally and shows the empty-state tooltip once nothing is left.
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
import java.util.concurrent.atomic.AtomicInteger;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 *	描述：我购买的课程/活动列表界面
 */
public class PersonalCenter_CourseActivity extends Activity implements XListView.IXListViewListener,AdapterView.OnItemLongClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_collection);
		// The listener is created before InitView because InitView registers it on the list;
		// created after, a null listener would be registered instead.
		deleteClick=new deleteItemClickListener();
		InitView();
		getData();
	}
	private TextView tvTitle;
	private ImageView tvTf;
	private TextView tvTit,delete;
	private XListView see_course;
	/**
	 * checkNum counts ticked rows in edit mode and feeds the 已选中N项 label; page is the zero-based
	 * page index sent to the server as start.
	 */
	private int checkNum, page = 0;// 保存勾选项的值
	/**
	 * Set when a reply carries no usable page or the request fails, so onLoadMore stops asking for
	 * more until a refresh clears it.
	 */
	private boolean nodata = true;
	private int pagesize = 20;
	private int count = 0;
	/**
	 * Scratch list of the rows picked in one delete press; emptied again once they are removed
	 * from dataList.
	 */
	private List<CourseList.Course> courses;
	protected int currentPosition;
	RelativeLayout lout_Tooltip;


	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tvTit=(TextView) findViewById(R.id.tv_head_right);
		see_course = (XListView) findViewById(R.id.see_course);
		see_course.setOnItemClickListener(deleteClick);
		delete=(TextView)findViewById(R.id.delete);
		lout_Tooltip=(RelativeLayout)findViewById(R.id.lout_Tooltip);
		see_course.setXListViewListener(this);
		see_course.setOnItemLongClickListener(this);
		// Loading more stays off until the first page arrives; getData turns it on after page 0.
		see_course.setPullLoadEnable(false);
		see_course.setPullRefreshEnable(true);


		tvTitle.setText("我购买的课程/活动");
		tvTf.setVisibility(1);
		tvTit.setText("编辑");
		courses=new ArrayList<CourseList.Course>();
		tvTf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(checkNum>0) {
					// Ticked rows are gathered first and removed after the loop, because removing
					// inside it would shift the indices that isSelected is keyed by.
					int l= dataList.size();
					for(int i=0;i<l;i++){
								if(adapter.isSelected.get(i)){
									deleteC(dataList.get(i).getOrderCourse());
									courses.add(dataList.get(i));
								}
							}
					checkNum = 0;
					delete.setText("已选中" + checkNum + "项");
					dataList.removeAll(courses);
					courses.clear();
					adapter.notifyDataSetChanged();
					// With no rows left the tooltip replaces the list; e.g. deleting both rows of
					// a two-row list leaves size 0 and takes the last branch.
					if(dataList==null){
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
					}else if(dataList.size()!=0){
						lout_Tooltip.setVisibility(View.GONE);
					}else{
						lout_Tooltip.setVisibility(View.VISIBLE);
						see_course.setVisibility(View.GONE);
					}
				}
			}
		});
		tvTit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The right header text doubles as the mode flag. Edit mode shows checkboxes and
				// turns off both pull gestures so a reload can't shift rows under the selection.
				// Until the first page has built the adapter there is no list to edit.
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
					checkNum = 0;
					adapter.isDelete = false;
					adapter.notifyDataSetChanged();
					tvTit.setText("编辑");
					delete.setVisibility(View.GONE);
					see_course.setPullLoadEnable(true);
					see_course.setPullRefreshEnable(true);
				}
				delete.setText("已选中" + checkNum + "项");
			}
		});
	}

	public static boolean visiblecheck=false;
	deleteItemClickListener deleteClick;
	/**
	 * In edit mode a tap toggles the row's checkbox and mirrors it into adapter.isSelected;
	 * otherwise it opens the course introduction for that row.
	 */
	class deleteItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if (adapter.isDelete) {
				NewItemContentAdapter.ViewHolder holder = (NewItemContentAdapter.ViewHolder) arg1.getTag();
				holder.bt_compile.toggle();
				// List positions run one ahead of dataList indices here, so position 3 is stored
				// and read as index 2; the browse branch below uses the same offset.
				adapter.isSelected.put(arg2 - 1, holder.bt_compile.isChecked());
				if (holder.bt_compile.isChecked()) {
					checkNum++;
				} else {
					checkNum--;
				}
				delete.setText("已选中" + checkNum + "项");
			} else {
				String courseId=dataList.get(arg2-1).getCourseid();
				Intent intent = new Intent(PersonalCenter_CourseActivity.this, CourseIntroductionActivity.class);
				intent.putExtra("inves_id", courseId);
				startActivity(intent);
			}
		}


	}

	private void deleteC(String cid){
		DeleteUtils.deleteCourse(cid);
	}

	private void getData() {
		// Posts the page index, the user id and a fixed latitude/longitude pair, with a loading
		// dialog shown while the request runs.
		DhNet dhNet = new DhNet(HttpUrl.PURCHASE_COURSE);
		dhNet.addParam("parent.userid", MyApplication.getInstance().getID());
		dhNet.addParam("start", page);
		dhNet.addParam("lat", "31.236305");
		dhNet.addParam("lng", "121.4802337");
		dhNet.doPostInDialog("加载中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				CourseList data= response.model(CourseList.class);
				// A code of 2 is treated as success: page 0 replaces the list and builds a fresh
				// adapter, later pages append to the existing one.
				if(data.getCode()==2) {
					if(page==0){
						nodata=false;
						dataList = data.getData();
						see_course.setPullLoadEnable(true);
						initData();
					}else {
						dataList.addAll(data.getData());
						adapter.notifyDataSetChanged();
					}
				}else{
					nodata=true;
				}
				// Both pull indicators are stopped on every outcome, so neither the refresh header
				// nor the load-more footer keeps spinning.
				stoplist();
				if(dataList==null){
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}else if(dataList.size()!=0){
					lout_Tooltip.setVisibility(View.GONE);
				}else{
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErray(Response response) {
				stoplist();
				nodata = true;
				MyToast.showToastShort(PersonalCenter_CourseActivity.this, "没有更多数据");
				if(dataList==null){
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}else if(dataList.size()!=0){
					lout_Tooltip.setVisibility(View.GONE);
				}else{
					lout_Tooltip.setVisibility(View.VISIBLE);
					see_course.setVisibility(View.GONE);
				}
		}});
	}

	public  static boolean[] barray;
	private NewItemContentAdapter adapter;
	protected List<CourseList.Course> dataList;

	private void initData() {
		// One false flag per row of the first page; rows appended by later pages get no entry
		// here.
		barray = new boolean[dataList.size()];
		for(int i=0;i<dataList.size();i++){
			barray[i]=false;
		}
		System.out.println(barray.length);
		adapter = new NewItemContentAdapter(this, dataList);
		see_course.setAdapter(adapter);
	}

	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from page 0, which makes getData replace the list rather than append to
		// it.
		page = 0;
		nodata = false;
		getData();

	}
	public void stoplist(){
		see_course.stopLoadMore();
		see_course.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Once nodata is set, a pull only shows a toast and switches loading more off.
		if (nodata) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			see_course.setPullLoadEnable(false);
		} else {
			page++;
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		visiblecheck=false;
		super.onDestroy();
	}
}
