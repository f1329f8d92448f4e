/*
 * Shows a paged list of courses posted from the server using the filters in SearchHelper's shared
 * SearchEntity, and registers itself as that helper's search listener so a search() call reloads
 * from page 0. onCreate fills the entity with URL, category and keyword, labels the filter bar
 * with setTT, then getData sends the request; a page-0 response replaces dataList and builds a new
 * adapter, while later pages append to the same list. Pull-to-refresh resets the page, and
 * load-more advances it unless nodata is set. A Baidu LocationClient runs alongside and writes a
 * location description into currentplace until one arrives.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.ItemContentAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.model.SearchEntity;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.view.XListView;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class SearchResultfulActivity extends Activity implements
		XListView.IXListViewListener,AdapterView.OnItemLongClickListener,SearchHelper.SearchListener{
	
	private Button title_btn_left;
	private RadioButton constact_all,constact_group;
	private XListView lv_Course;
	private List<CourseList.Course> courses;
	private ItemContentAdapter adapter;
	private TextView tv_scope,tv_course,tv_age,tv_rank,loading;
	private ImageView refresh,img_searchOne,img_close_search;
	private LinearLayout lout_Tooltip;
	private TextView tv_TooltipText,tv_CurrentSearch;
	private EditText et_searchOne;
	protected int currentPosition;
	private String address;
	String searchWord,locationaddress;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	SearchEntity entity;
	public int page=0;// 页码 默认0，点击刷新清0，加载更多++。
	/**
	 * Cleared by any response with code 2, even an empty one, and set by a non-2 code or a network
	 * error; onLoadMore checks it before requesting another page.
	 */
	private boolean nodata = true;// 没有数据 默认是没有数据的。
	private int pagesize = 10;// 加载更多时, 请求数据条数
	protected List<CourseList.Course> dataList;
	SharedPreferences locationSave;
	TextView currentplace;//当前位置
	public static boolean[] barray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_resultful_activity);
		getfindViewById();
		SearchBox();
		
		Intent i = getIntent();
		// The "firstpage" extra becomes the category; if it is absent the category stays null and
		// getData leaves that parameter out.
		String firstpage = i.getStringExtra("firstpage");
		searchWord = i.getStringExtra("searchHot");
			//搜索设置
			SearchHelper.getInstance().setSearchListener(SearchResultfulActivity.this);
			// entity is the shared object, so filters set elsewhere through getSearch() show up
			// here; onDestroy replaces it.
			entity = SearchHelper.getInstance().getSearch();
			entity.setURL(HttpUrl.DETAILED_LIST_COURSES);
			entity.setCategory(firstpage);
			
			if (searchWord != null) {
				entity.setKeyword(searchWord);
			}
		
		setTT();
		
		// The request's lng and lat come from SharedPreferencesUtil, not from the location client
		// started below.
		getData();
		
		//定位
		mLocationClient = new LocationClient(getApplicationContext()); // 声明
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		initLocation();// 传入定位参数
		
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Thread thread =new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The worker thread only posts back to the UI thread, which shows the last
						// saved address or "检查网络" when none has arrived yet.
						currentplace.post(new Runnable() {
							
							@Override
							public void run() {
								if(locationaddress!=null && !locationaddress.equals("")){
									mLocationClient.stop();//关闭定位
									currentplace.setText(locationaddress);
									Log.i("locationaddress", locationaddress);
								}else{
									currentplace.setText("检查网络");
								}
							}
						});
					}
				});
				thread.start();
			}
		});
	
	}
	
	private void getfindViewById() {
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		constact_all = (RadioButton) findViewById(R.id.constact_all);
		constact_group = (RadioButton) findViewById(R.id.constact_group);
		lv_Course = (XListView) findViewById(R.id.lv_Course);
		lv_Course.setXListViewListener(this);
		lv_Course.setOnItemLongClickListener(this);
		lv_Course.setPullLoadEnable(true);// 允许加载更多
		lv_Course.setPullRefreshEnable(true);// 允许刷新
		tv_scope = (TextView) findViewById(R.id.tv_scope);
		tv_course = (TextView) findViewById(R.id.tv_course);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_rank = (TextView) findViewById(R.id.tv_rank);
		refresh = (ImageView) findViewById(R.id.refresh);
		loading = (TextView) findViewById(R.id.loading);
		lout_Tooltip = (LinearLayout) findViewById(R.id.lout_Tooltip);
		tv_TooltipText = (TextView) findViewById(R.id.tv_TooltipText);
		tv_CurrentSearch = (TextView) findViewById(R.id.tv_CurrentSearch);
		
		// Each view gets its own getOnClick, which picks its action by view id; constact_group has
		// no case, so its click does nothing.
		title_btn_left.setOnClickListener(new getOnClick());
		constact_all.setOnClickListener(new getOnClick());
		constact_group.setOnClickListener(new getOnClick());
		tv_scope.setOnClickListener(new getOnClick());
		tv_course.setOnClickListener(new getOnClick());
		tv_age.setOnClickListener(new getOnClick());
		tv_rank.setOnClickListener(new getOnClick());
		currentplace = (TextView) findViewById(R.id.currentplace);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		
		// Each filter is added only when non-null, so an empty string is still sent; for example,
		// an empty search box gives search="".
		DhNet net = new DhNet(entity.getURL());
		String area = entity.getArea();
		String category = entity.getCategory();
		String time = entity.getTime();
		String distance = entity.getDistance();
		String keyword= entity.getKeyword();
		if(area!=null){
			net.addParam("area", area);
		}
		if(category!=null){
			net.addParam("category", entity.getCategory());
		}
		if(time!=null){
			net.addParam("time", time);
		}
		if(distance!=null){
			net.addParam("distance", distance);
		}
		if(keyword!=null){
			net.addParam("search", keyword);
		}
		// The current page index is sent as "start".
		net.addParam("start", page);
		net.addParam("lng", SharedPreferencesUtil.getString("lng"));
		net.addParam("lat", SharedPreferencesUtil.getString("lat"));
		net.doPostInDialog("加载中...",new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				try {
					CourseList data = response.model(CourseList.class);
					// Only code 2 is handled as a result holding data; any other code keeps the
					// current list.
					if(data.getCode()==2){
						nodata=false;
						// A page-0 response replaces the whole list and initData builds a new
						// adapter over it.
						if (page == 0) {
							dataList = data.getData();
							if(dataList.size()==0 || dataList==null){
								dataList.clear();
								if(adapter!=null){
									adapter.notifyDataSetChanged();
								}
							}
							// Load-more is re-enabled only by a full first page: 10 items turn it
							// on, while 7 leave it as it was, possibly off from an earlier
							// onLoadMore.
							if (dataList.size() >= pagesize) {// 满一页时允许加载更多
								lv_Course.setPullLoadEnable(true);
							}
							initData();
						} else {
							// Later pages append to the list the adapter already holds, so
							// notifying it is enough.
							dataList.addAll(data.getData());
							adapter.notifyDataSetChanged();
						}
					}else{
						nodata=true;
						// No adapter exists yet when the first response fails.
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
					}
					// The pull-down and pull-up indicators are stopped whatever the response code.
					stoplist();
					
					// The empty-result tooltip shows when the list is null or empty and hides
					// otherwise; the catch block and onErray apply the same rule.
					if(dataList==null){
						lout_Tooltip.setVisibility(View.VISIBLE);
					}else if(dataList.size() != 0){
						lout_Tooltip.setVisibility(View.GONE);
					}else{
						lout_Tooltip.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// Any exception while reading the response only stops the indicators and
					// updates the tooltip; nodata keeps its previous value.
					stoplist();
					if(dataList==null){
						lout_Tooltip.setVisibility(View.VISIBLE);
					}else if(dataList.size() != 0){
						lout_Tooltip.setVisibility(View.GONE);
					}else{
						lout_Tooltip.setVisibility(View.VISIBLE);
					}
				}

			}
			@Override
			public void onErray(Response response) {
				stoplist();
				// Setting nodata here makes the next load-more refuse to request.
				nodata=true;
				MyToast.showToastShort(SearchResultfulActivity.this, "没有更多数据");
				// The branch below overrides this, hiding the tooltip again when rows are already
				// shown.
				lout_Tooltip.setVisibility(View.VISIBLE);
				if(dataList==null){
					lout_Tooltip.setVisibility(View.VISIBLE);
				}else if(dataList.size() != 0){
					lout_Tooltip.setVisibility(View.GONE);
				}else{
					lout_Tooltip.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void initData() {

	    // A new adapter is built for each page-0 response; a row's button uses its position in
	    // dataList to pass that course's id as "inves_id".
	    adapter = new ItemContentAdapter(SearchResultfulActivity.this, dataList);
		lv_Course.setAdapter(adapter);
		adapter.setOnButtonClickLinstener(new ItemContentAdapter.OnButtonClickLinstener() {
			
			@Override
			public void onButtonClick(int position) {
						currentPosition = position;
						Intent i = new Intent(SearchResultfulActivity.this, CourseIntroductionActivity.class);
						i.putExtra("inves_id", dataList.get(position).getCourseid());
						startActivity(i);
			}
		});
	}
	
	/**
	 * 长按ListView条目事件监听
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 0 and clears nodata so load-more works again after the reload.
		page=0;
		nodata=false;
		getData();
	}
	public void stoplist() {// 停止加载和刷新
		lv_Course.stopLoadMore();
		lv_Course.stopRefresh();
	};
	@Override
	public void onLoadMore() {
		if (nodata) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			// Once disabled here, pull-to-load comes back only when a page-0 response holds at
			// least pagesize items.
			lv_Course.setPullLoadEnable(false);
		}else{
			page++;
			getData();
		}
	}
	
	/**
	 * 查找框的设计
	 */
	private void SearchBox() {
		img_searchOne = (ImageView) findViewById(R.id.img_searchOne);
		et_searchOne = (EditText) findViewById(R.id.et_searchOne);
		img_close_search = (ImageView) findViewById(R.id.img_close_search);

		// 搜索按钮
		img_searchOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search icon restarts at page 0 with the box's text as keyword; the page-0
				// response then replaces the list.
				page=0;
				entity.setKeyword(et_searchOne.getText().toString());
				
					getData();
				
			}
		});

		// 进入清空
		et_searchOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hint is cleared and the cursor shown when the box is tapped.
				et_searchOne.setHint("");
				et_searchOne.setCursorVisible(true);
			}
		});

		// 监听 输入框
		et_searchOne.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 显示关闭按钮
				img_close_search.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 软键盘监听
		et_searchOne.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 搜索点击
					InputMethodManager imm = (InputMethodManager) et_searchOne
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The search key runs the search icon's search: the typed keyword from the first page.
					Toast.makeText(SearchResultfulActivity.this,"正在搜索……", Toast.LENGTH_SHORT).show();
					// Clicking the icon runs the same code as tapping it.
					img_searchOne.performClick();
					return true;
				}
				return false;
			}

		});

		// 关闭按钮
		img_close_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_searchOne.setText("");
				// setText("") fires onTextChanged, which shows the close button, so it must be
				// hidden after the text is cleared.
				img_close_search.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down the keyboard is hidden if the focused view is an EditText and the
		// touch falls outside it; the event is always passed on.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// isHideInput is false for a null or non-EditText focus, so v is non-null whenever
			// getWindowToken is called.
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 隐藏输入框
	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 判断点击是否落在输入框之外
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			// The bounds checks are strict: with left 0 and width 100, a touch at x = 100 counts
			// as outside and hides the keyboard.
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	
	

	/**
	 * 两级条的实现
	 *
	 */
	//指定点击后，刷新列表
	public void search() {
		// Old rows are cleared and the page reset before reloading with the new filters; with no
		// list yet, the request goes out with the current page.
		if(dataList!=null){
			page=0;
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		setTT();
		getData();
	}
	
	
	private void setTT() {
		//附近
		if(entity.getDistance()!=null){
			// A distance filter takes precedence over an area: with distance "1000" and area set,
			// the label still reads "附近".
			tv_scope.setText("附近");
		}else if ( entity.getArea()!=null){
			tv_scope.setText(entity.getArea());
		}else{
			tv_scope.setText("附近");
		}
		
		//课程
		if(entity.getCategory()!=null){
			tv_course.setText(entity.getCategory());
		}else{
			tv_course.setText("全部课程");
		}
		
		//时间
		String time = entity.getTime();
		// Only the times "1", "3", "7" and "15" have labels; any other value leaves the label as
		// it was.
		if(time==null){
			tv_age.setText("时间");
		}else if(time.equals("1")){
			tv_age.setText("当天");
		}else if(time.equals("3")){
			tv_age.setText("3天之内");
		}else if(time.equals("7")){
			tv_age.setText("一周之内");
		}else if(time.equals("15")){
			tv_age.setText("半月之类");
		}
		
		//最新发布
		if(entity.getSearch()!=null){
			// This label is taken from getSearch(), a different field from the keyword sent as
			// "search".
			tv_rank.setText(entity.getSearch());
		}else{
			tv_rank.setText("最新发布");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Resetting the shared entity lets the next visit start without filters.
		SearchHelper.getInstance().clear();
		super.onDestroy();
		mLocationClient.stop();// 关闭定位
	}

	/**
	 * 百度定位监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// substring(1) drops the first character of the description; an empty description
			// would throw here. A fix without a description is skipped.
			if (location != null && location.getLocationDescribe() != null) {
				// 获取当前位置
				address = location.getLocationDescribe().substring(1,
						location.getLocationDescribe().length());// 获取位置描述信息
				// 保存地址到首选项
				locationSave = getSharedPreferences("location", MODE_PRIVATE);
				SharedPreferences.Editor editor = locationSave.edit();
				// The address is saved under "address" in the "location" preferences, then read
				// back into locationaddress, which the refresh button also shows.
				editor.putString("address", address);
				editor.commit();
				// 获取地址
				locationSave = getSharedPreferences("location", MODE_PRIVATE);
				locationaddress = locationSave.getString("address", "");// 获取地址信息
				if(locationaddress!=null && !locationaddress.equals("")){
					// Location updates are stopped after the first non-empty address; otherwise
					// they keep arriving at the scan interval.
					mLocationClient.stop();//关闭定位
					currentplace.setText(locationaddress);
				}else{
					currentplace.setText("检查网络");
				}
			}
		}
	}
	
	/**
	 * 定位参数
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		// Location requests repeat every 1000 ms until the client is stopped.
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置是否需要地址信息
		option.setOpenGps(true);// 设置是否使用gps
		option.setLocationNotify(true);// 设置是否当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation
												// .getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation
												// .getPoiList里得到
		option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
		option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);
		// Starting the client here begins the callbacks to MyLocationListener.
		mLocationClient.start();

	}

	// 点击事件
	private class getOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_btn_left:// 左面按钮 返回
				SearchResultfulActivity.this.finish();
				break;
			case R.id.constact_all://机构
				// The organization screen replaces this one, which finishes and so also clears the
				// shared filters in onDestroy.
				Intent intent0=new Intent(getApplicationContext(), Column_OrganizationContentActivity.class);
				startActivity(intent0);	
				finish();
				break;
			case R.id.tv_scope:
				// Each filter label opens its own popup window anchored to the tapped label.
				PopWindowTwoLevel popWindowTwoLevel = new PopWindowTwoLevel(
						SearchResultfulActivity.this);
				popWindowTwoLevel.showPopupWindow(tv_scope);
				break;
			case R.id.tv_course:
				PopWindowCourse popWindowCours = new PopWindowCourse(
						SearchResultfulActivity.this);
				popWindowCours.showPopupWindow(tv_course);
				break;
			case R.id.tv_age:
				PopWindowAge popWindowAge = new PopWindowAge(
						SearchResultfulActivity.this);
				popWindowAge.showPopupWindow(tv_age);
				break;
			case R.id.tv_rank:
				PopWindowCondition popWindowCondition = new PopWindowCondition(
						SearchResultfulActivity.this);
				popWindowCondition.showPopupWindow(tv_rank);
				break;

			default:
				break;
			}
		}
	}
	

}
