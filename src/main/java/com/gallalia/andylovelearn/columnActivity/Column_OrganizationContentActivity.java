/*
 * Lists organizations from a server query built from the shared SearchHelper filter model: area,
 * distance, class tab and keyword. The list is paged through an XListView. Text labels open popup
 * windows for area, course and ranking conditions, and a search box sets the keyword. Because this
 * activity registers as the helper's OSearch listener, a filter change calls oSearch, which
 * relabels the header and reloads from page 0. The page, nodata and dataList fields are shared by
 * refresh, load-more and search, and getData reads them when its response arrives. On destroy, the
 * helper's state is cleared.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.MechanismAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.MechanismList;
import com.gallalia.andylovelearn.model.OSearchModle;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.view.XListView;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class Column_OrganizationContentActivity extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemLongClickListener,SearchHelper.OSearchListener {
	
	/**
	 * 分类界面标头
	 */
	private Button title_btn_left;
	/**
	 * tab标签
	 */
	private RadioButton constact_all,constact_group;
	/**
	 * 全部数据
	 */
	private XListView lv_Organization;
	
private TextView tv_scope;
private TextView tv_course;
private TextView tv_rank;
private LinearLayout lout_Tooltip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_organization_content_activity);
		// Views must be bound before SearchBox and setTT use them. The filter model is fetched and
		// given its URL before setTT and getData read it.
		getfindViewById();
		SearchBox();
		SearchHelper.getInstance().setOSearchListener(this);
		oEntity = SearchHelper.getInstance().getOSearch();
		oEntity.setURL(HttpUrl.ORGANIE_NEW);
		setTT();
		getData();
	}


	private void getfindViewById() {
		title_btn_left=(Button) findViewById(R.id.title_btn_left);
		constact_all=(RadioButton) findViewById(R.id.constact_all);
		constact_group=(RadioButton) findViewById(R.id.constact_group);
		lv_Organization=(XListView) findViewById(R.id.lv_Organization);
		lv_Organization.setXListViewListener(this);
		lv_Organization.setOnItemLongClickListener(this);
		lv_Organization.setPullLoadEnable(true);
		lv_Organization.setPullRefreshEnable(true);
		tv_scope=(TextView) findViewById(R.id.tv_scope);
		tv_course=(TextView) findViewById(R.id.tv_course);
		tv_rank=(TextView) findViewById(R.id.tv_rank);
		lout_Tooltip=(LinearLayout) findViewById( R.id.lout_Tooltip);
		// Each view gets its own instance of the same dispatcher, which switches on the clicked
		// view's id.
		title_btn_left.setOnClickListener(new getOnClick());
		constact_all.setOnClickListener(new getOnClick());
		constact_group.setOnClickListener(new getOnClick());
		tv_scope.setOnClickListener(new getOnClick());
		tv_course.setOnClickListener(new getOnClick());
		tv_rank.setOnClickListener(new getOnClick());
	}

	/**
	 * 点击事件代码
	 */
	private class getOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.title_btn_left://监听左键点击_返回
				finish();
				break;
			// The group tab replaces this screen with the search-result screen instead of stacking
			// on top of it.
			case R.id.constact_group://分类
				Intent intent =new Intent(getApplicationContext(),SearchResultfulActivity.class);
				startActivity(intent);
				finish();
				   break;
			case R.id.tv_scope:
					// Each tap builds a new popup anchored to the tapped label. The popups are
					// given this activity as their context.
					OrganizePopWindowTwoLevel area=new OrganizePopWindowTwoLevel(Column_OrganizationContentActivity.this);
					area.showPopupWindow(tv_scope);
				break;
			case R.id.tv_course:
				OrganizePopWindowCourse course=new OrganizePopWindowCourse(Column_OrganizationContentActivity.this);
				course.showPopupWindow(tv_course);
			    break;
			case R.id.tv_rank:
				OrganizePopWindowCondition condition=new OrganizePopWindowCondition(Column_OrganizationContentActivity.this);
				condition.showPopupWindow(tv_rank);
				break;
			}
		}
		
	}
		
	/**
	 * 获取机构
	 */
	private  MechanismAdapter adapter;
	protected List<MechanismList.Mechanism> dataList;
	private List<MechanismList.Mechanism> mechanism;
	/**
	 * A zero-based page counter, sent as the start parameter. Refresh and search reset it to 0,
	 * and load-more increments it.
	 */
	private int page = 0;
	/**
	 * Starts true, so load-more before the first successful page only shows the no-more-data
	 * toast; a successful page or a refresh clears it.
	 */
	private boolean nodata = true;
	/**
	 * Used only to compare the first page's size when deciding whether to enable pull-to-load.
	 */
	private int pagesize = 20;
	
	private void getData() {
		
		DhNet dhNet = new DhNet(oEntity.getURL());
		dhNet.addParam("area", oEntity.getArea());
		dhNet.addParam("distance", oEntity.getDistance());
		dhNet.addParam("classTab", oEntity.getClassTab());
		// The keyword is sent only when it is non-null. An empty string typed into the box is
		// still sent as an empty search.
		if (null != oEntity.getKeyword()) {
			dhNet.addParam("search", oEntity.getKeyword());
		}
		dhNet.addParam("start", page);
		// The same fixed longitude and latitude are sent with every query, whatever the device's
		// position.
		dhNet.addParam("lng", "121.4802337");
		dhNet.addParam("lat", "31.236305");
		dhNet.doGetInDialog(new NetTask(Column_OrganizationContentActivity.this) {
			@Override
			public void doInUI(Response response, Integer transType) {
				try {
					MechanismList data = response.model(MechanismList.class);
					if (data.getCode() == 2) {
						// Page 0 replaces the list and builds a new adapter through initData.
						// Later pages append to the existing list, so initData must have run
						// first.
						if (page == 0) {
							nodata = false;
							dataList = data.getData();
							if (dataList.size() >= pagesize) {
								lv_Organization.setPullLoadEnable(true);
							}
							initData();
						} else {
							dataList.addAll(data.getData());
							adapter.notifyDataSetChanged();
						}
					} else
						nodata = true;
					stoplist();
					// The empty-result tooltip shows when no list exists yet or the list is empty,
					// and hides once it holds at least one organization.
					if (dataList == null) {
						lout_Tooltip.setVisibility(View.VISIBLE);
					} else if (dataList.size() != 0) {
						lout_Tooltip.setVisibility(View.GONE);
					}else{
						lout_Tooltip.setVisibility( View.VISIBLE);
					}
				} catch (Exception e) {
					// A parse failure or other exception still stops the spinners and updates the
					// tooltip, but it leaves nodata unchanged.
					stoplist();
					if (dataList == null) {
						lout_Tooltip.setVisibility( View.VISIBLE);
					} else if (dataList.size() != 0) {
						lout_Tooltip.setVisibility(View.GONE);
					}else{
						lout_Tooltip.setVisibility( View.VISIBLE);
					}
				}
				
			}

			@Override
			public void onErray(Response response) {
				// A failed request ends paging, so the next load-more shows the no-more-data toast
				// and disables pull-to-load.
				stoplist();
				nodata = true;
				MyToast.showToastShort(Column_OrganizationContentActivity.this, "没有更多数据");
				lout_Tooltip.setVisibility( View.VISIBLE);
				if (dataList == null) {
					lout_Tooltip.setVisibility( View.VISIBLE);
				} else if (dataList.size() != 0) {
					lout_Tooltip.setVisibility(View.GONE);
				}else{
					lout_Tooltip.setVisibility( View.VISIBLE);
				}
			}
		});
	}
	private void initData() {
       adapter=new MechanismAdapter(Column_OrganizationContentActivity.this, dataList);
       lv_Organization.setAdapter(adapter);
        adapter.setOnButtonClickLinstener(new MechanismAdapter.OnButtonClickLinstener(){

			@Override
			public void onButtonClick(int position) {
				 // The tapped row's organizeid is parsed to an int and sent under the "id" extra
				 // to the organization details screen.
				 currentPosition = position;
				 Intent intent =new Intent(Column_OrganizationContentActivity.this,Column_Outfit_InformationActivity.class);
				 intent.putExtra("id",Integer.parseInt(dataList.get(position).getOrganizeid()));
				 startActivity(intent);
			}
        	
        });
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed, so it has no effect of its own here.
		return false;
	}

	@Override
	public void onRefresh() {
		page = 0;
		nodata = false;
		getData();
	}
	public void stoplist() {
		lv_Organization.stopLoadMore();
		lv_Organization.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		// Paging stops only after a failed, non-success or exception-free end-of-data response has
		// set nodata. A successful page or a refresh clears it again.
		if (nodata) {
			Toast.makeText(Column_OrganizationContentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			lv_Organization.setPullLoadEnable(false);
		} else {
			page++;
			getData();
		}
	}

	public static boolean[] barray;
	private ImageView img_searchOne;
	private EditText et_searchOne;
	private ImageView img_close_search;
	protected int currentPosition;

	private void SearchBox() {

		img_searchOne = (ImageView) findViewById(R.id.img_searchOne);
		et_searchOne = (EditText) findViewById(R.id.et_searchOne);
		img_close_search = (ImageView) findViewById(R.id.img_close_search);
		
		img_searchOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Searching restarts from the first page with whatever text is in the box,
				// replacing the model's keyword.
				page = 0;
				oEntity.setKeyword(et_searchOne.getText().toString());
				getData();
				
			}

		});

		et_searchOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hint is cleared and the cursor shown on tap.
				et_searchOne.setHint("");
				et_searchOne.setCursorVisible(true);
			}
		});

		et_searchOne.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text change, including clearing, shows the close icon.
				img_close_search.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_searchOne.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Hides the keyboard through the focused view's window token before the search
					// runs.
					InputMethodManager imm = (InputMethodManager) et_searchOne
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							Column_OrganizationContentActivity.this
									.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The search key runs the search icon's search: the typed keyword from the first page.
					Toast.makeText(Column_OrganizationContentActivity.this, "正在搜索……", Toast.LENGTH_SHORT).show();
					img_searchOne.performClick();
					return true;
				}
				return false;
			}
		});

		img_close_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") fires onTextChanged, which shows the close icon again, so hiding it
				// must come after.
				et_searchOne.setText("");
				img_close_search.setVisibility(View.GONE);
			}

		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down outside the focused EditText, the keyboard is hidden. The event is
		// still passed on, so the touch works as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The touch is tested against the focused view's window rectangle, with strict comparisons.
	 * For a box at left 20, top 100, width 200 and height 40, a touch at (100, 120) keeps the
	 * keyboard, while (300, 120) or a point exactly on an edge hides it. A non-EditText focus, or
	 * no focus at all, never hides it.
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		boolean needHide = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				needHide = false;
			} else {
				needHide = true;
			}
			
		}
		return needHide;
	}

	private void HideSoftInput(IBinder token) {
		// With a null token, such as when nothing has focus, the keyboard is left as is.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	OSearchModle oEntity ;
	@Override
	public void oSearch() {
		// Clears the shown list and restarts at page 0 before relabeling and reloading. When no
		// page has loaded yet, the list, adapter and page are left untouched.
		if (dataList != null) {
			page = 0;
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		setTT();
		getData();
	}
	private void setTT() {
		// A non-null distance takes precedence and shows "附近" even if an area is also set. The
		// area's name is shown only when there is no distance.
		if (oEntity.getDistance() != null) {
			tv_scope.setText("附近");
		} else if(oEntity.getArea() != null) {
			tv_scope.setText(oEntity.getArea());	
		} else {
			tv_scope.setText("附近");
		}
		
		if (oEntity.getClassTab() != null) {
			tv_course.setText(oEntity.getClassTab());
		} else {
			tv_course.setText("全部课程");
		} 
		
		// The rank label reads getSearch, which is a separate field from the keyword that getData
		// sends.
		if (oEntity.getSearch() != null) {
			tv_rank.setText(oEntity.getSearch());	
		} else {
			tv_rank.setText("最新发布");
		}
	}

	@Override
	protected void onDestroy() {
		// Calls oClear on the shared SearchHelper, whose filter model this screen read and
		// changed.
		SearchHelper.getInstance().oClear();
		super.onDestroy();
	}
}
