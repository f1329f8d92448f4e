/*
 * Serves as the app's home screen. It wires the title bar buttons, a two-tab pager of fragments,
 * an ad carousel and a paged course list. The ads come from one request, are grouped two per page,
 * and are advanced by a background thread that posts page numbers to a main-thread handler.
 * Courses are requested with latitude and longitude read from SharedPreferences. On startup they
 * load at once if a latitude was saved before; otherwise isLoc makes the first location fix, or a
 * disabled provider with fixed coordinates, trigger the first load. Later pages are appended
 * through the footer refresh, driven by the shared page and noData fields.
 */
package com.gallalia.andylovelearn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.gallalia.andylovelearn.adapter.ItemContentAdapter;
import com.gallalia.andylovelearn.adapter.ItemContentAdapter.OnButtonClickLinstener;
import com.gallalia.andylovelearn.columnActivity.Column_baiduActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.SearchActivity;
import com.gallalia.andylovelearn.columnActivity.SearchResultfulActivity;
import com.gallalia.andylovelearn.fragment.AdvFragment;
import com.gallalia.andylovelearn.fragment.TabOnefragment;
import com.gallalia.andylovelearn.fragment.TabTwofragment;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.AdvEntity;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.model.SignEntity;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_MyActivity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.utils.Tools;
import com.gallalia.andylovelearn.utils.Yl;
import com.gallalia.andylovelearn.view.AdvViewPager;
import com.gallalia.andylovelearn.view.AdvViewPager.OnAdvSingleTouchListener;
import com.gallalia.andylovelearn.view.ChildViewPager;
import com.gallalia.andylovelearn.view.ChildViewPager.OnSingleTouchListener;
import com.gallalia.andylovelearn.view.RefreshView;
import com.gallalia.andylovelearn.view.RefreshView.OnFooterRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * Receives single touches from the tab pager and the ad pager through the two listener interfaces,
 * and location callbacks from the network provider requested in onCreate.
 */
public class MainActivity extends FragmentActivity implements OnSingleTouchListener,
		OnAdvSingleTouchListener,LocationListener {

	private ChildViewPager viewPager;
	private List<Fragment> fragments;
	private RadioButton voiceAnswer, healthPedia;
	private ImageView imageView;// 动画图片
	private int offset = 0;// 动画图片偏移量
	/**
	 * Tab the indicator animation starts from; onPageSelected reads it before overwriting it with
	 * the new tab.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * Both tab fragments are created with the activity and handed to myPagerAdapter in
	 * InitViewPager.
	 */
	private TabOnefragment mStudy1 = new TabOnefragment();
	private TabTwofragment mStudy2 = new TabTwofragment();
	private int selectedColor, unSelectedColor;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * exit toast.
	 */
	private long mExitTime; // 退出 时间
	public TextView tv_no_data;
	/**
	 * Replaced when page 0 loads and appended to for later pages; the adapter shares this list, so
	 * an append must be followed by notifyDataSetChanged.
	 */
	protected List<CourseList.Course> dataList;
	private TextView tv_Sign, tv_chit_surplus, city, tv_chit_surplus_over,
			tv_chit_reminder;
	private ImageView img_chit_money;
	private LinearLayout Sign, choiceCity, search, location, mine;
	private ItemContentAdapter adapter;
	Time t;
	/**
	 * Set in SignDialogOnClick and read later in getSign's callback, which stores it as the date
	 * of the last sign.
	 */
	String today;
	private RefreshView scrollView;
	private ImageView iv_choiceCity,
			iv_location, iv_mine;
	/**
	 * Set to this instance in onCreate, so code holding only the class can reach the activity.
	 */
	public static MainActivity mainActivity;
	ScrollView sv;
	private ListView course;
	private ImageView[] imageViews = null;
	private ViewPager advPager = null;
	/**
	 * Index of the next carousel page, written by the background carousel thread and delivered to
	 * viewHandler as the message's what value.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * The carousel thread posts pages only while this is true.
	 */
	private boolean isContinue = true;
	protected int currentPosition;
	/**
	 * Zero-based page sent as "start"; 0 replaces the course list, any higher value appends to it.
	 */
	private int page = 0;
	/**
	 * noData is set by every course response and stops further footer loads when true; isLoc is
	 * true when no latitude was saved at startup, so the first location fix loads courses.
	 */
	boolean noData,isLoc;
	private boolean nodata = true;
	private int pagesize = 10;
	private static final int pageSize = 2;
	private List<CourseList.Course> courses;
	/**
	 * Re-created with one flag per course each time page 0 loads.
	 */
	public static boolean[] barray;
	int[] signDialogChitMoneyImg = { R.drawable.money_01, R.drawable.money_03, R.drawable.money_07,
			R.drawable.money_10, R.drawable.money_15, R.drawable.money_20 };
	/** 会话广播 刷新消息列表*/
	public static final String REFRESHMESSAGE = "com.gallalia.cloudprint.update_message";
	/** 会话广播 账号被踢*/
	public static final String ACCOUNT_LOGIN_OUT = "com.gallalia.cloudprint.account_login_out";

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getTitleView must run first: it binds scrollView before init() attaches the footer
		// listener, and binds advPager and course before the network callbacks use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		getTitleView();// 获得title头部的实例
		IntentFilter introductionfilter = new IntentFilter();
		introductionfilter.addAction(REFRESHMESSAGE);
		introductionfilter.addAction(ACCOUNT_LOGIN_OUT);
		mainActivity = MainActivity.this;
		InitTextView();
		InitViewPager();
		InitImageView();
		initViewPager();
		UmengUpdateAgent.update(this);
		// A saved latitude means coordinates from an earlier run exist, so courses load at once
		// with them.
		if(!SharedPreferencesUtil.getString("lat").equals("")){
			getData();
		}else{
			isLoc = true;  
		}
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);  
		// Updates come at most about every 1,000,000 ms (about 16.7 minutes) and after moving 1000
		// m; the listener's callbacks run on the main thread because the request is made from it.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000000, 1000, this); 
	}

	@Override
	protected void onDestroy() {
		// Once destroyed, isDestroyed() returns true, which ends the carousel thread's loop.
		super.onDestroy();
		// The updates asked for in onCreate end with the activity.
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	/**
	 * Binds the title bar and the main content views; every clickable title view gets its own
	 * TitleOnClick, which dispatches on the view id.
	 */
	private void getTitleView() {
		choiceCity = (LinearLayout) findViewById(R.id.lout_ChoiceCity);
		city = (TextView) findViewById(R.id.tv_City);
		iv_choiceCity = (ImageView) findViewById(R.id.iv_ChoiceCity);
		search = (LinearLayout) findViewById(R.id.luot_search);
		location = (LinearLayout) findViewById(R.id.lout_location);
		mine = (LinearLayout) findViewById(R.id.lout_mine);
		Sign = (LinearLayout) findViewById(R.id.lout_Sign);
		tv_Sign = (TextView) findViewById(R.id.tv_Sign);
		iv_mine = (ImageView) findViewById(R.id.iv_mine);
		iv_location = (ImageView) findViewById(R.id.iv_location);
		advPager = (ViewPager) findViewById(R.id.adv_pager);
		// The ad pager keeps up to five pages on each side of the current one attached.
		advPager.setOffscreenPageLimit(5);
		scrollView = (RefreshView) findViewById(R.id.custom_scroll_view);
		// Must follow the binding of scrollView above, because init() registers its footer
		// listener on it.
		init();
		sv = (ScrollView) findViewById(R.id.ssss);
		// Starts the outer scroll view at the top.
		sv.scrollTo(0, 0);
		course = (ListView) findViewById(R.id.course);
		choiceCity.setOnClickListener(new TitleOnClick());
		city.setOnClickListener(new TitleOnClick());
		iv_choiceCity.setOnClickListener(new TitleOnClick());
		search.setOnClickListener(new TitleOnClick());
		location.setOnClickListener(new TitleOnClick());
		mine.setOnClickListener(new TitleOnClick());
		Sign.setOnClickListener(new TitleOnClick());
		tv_Sign.setOnClickListener(new TitleOnClick());
		iv_mine.setOnClickListener(new TitleOnClick());
	}
	
	/**
	 * The three city views all show the same centred toast; the layout and the icon for "mine" and
	 * for sign share one case each.
	 */
	private class TitleOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.lout_ChoiceCity:// 选择城市
				Toast toast = Toast.makeText(getApplicationContext(), "亲，目前只支持\n上海地区哦！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case R.id.tv_City:// 选择城市
				Toast toast1 = Toast.makeText(getApplicationContext(), "亲，目前只支持\n上海地区哦！", Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
				break;
			case R.id.iv_ChoiceCity:// 选择城市
				Toast toast2 = Toast.makeText(getApplicationContext(), "亲，目前只支持\n上海地区哦！", Toast.LENGTH_SHORT);
				toast2.setGravity(Gravity.CENTER, 0, 0);
				toast2.show();
				break;
			case R.id.luot_search:// 搜索
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.lout_location:// 百度地图
				Intent locationIntent = new Intent();
				locationIntent.setClass(MainActivity.this, Column_baiduActivity.class);
				// Only this layout path adds the "baidu" extra; the icon path below starts the
				// same activity without it.
				locationIntent.putExtra("baidu", "");
				startActivity(locationIntent);
				break;
			case R.id.iv_location:// 百度地图
				Intent locationIconIntent = new Intent();
				locationIconIntent.setClass(MainActivity.this, Column_baiduActivity.class);
				startActivity(locationIconIntent);
				break;
			case R.id.lout_mine:
			case R.id.iv_mine:// 我的
				Intent mineIntent = new Intent();
				mineIntent.setClass(MainActivity.this, PersonalCenter_MyActivity.class);
				startActivity(mineIntent);
				break;
			case R.id.lout_Sign:
			case R.id.tv_Sign:// 签到
				SignDialogOnClick();
				break;
			}
		}
	}

	/**
	 * Fetches the ad list; only a response with code 2 builds pages, so any other code leaves the
	 * ad pager without an adapter and no carousel thread starts.
	 */
	private void initViewPager() {
		DhNet net = new DhNet(HttpUrl.ADV_URL);
		net.doGet(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				AdvEntity data = response.model(AdvEntity.class);
				if(data.getCode()==2){
					// Kept in the field so onAdvSingleTouch can map a touched position back to its
					// entry.
					clist = data.getData();
					boolean isOdd = false;
					int  num = clist.size();
					final List<AdvFragment> fl = new ArrayList<AdvFragment>();
					// Both branches halve the count; the odd case only records that one entry is
					// left over. With 5 entries, num becomes 2 and isOdd becomes true.
					if(num%2==0){
						num = num/2;
					}else{
						num = num/2;
						isOdd = true;
					}
					int count = 0;
					for(int i = 0;i<num;i++){
						Bundle bundle = new Bundle();
						// Each entry contributes only the first item of its carousel list; page i
						// holds entries 2i and 2i+1, e.g. with 5 entries the pages are (0,1),
						// (2,3) and then (4) alone.
						bundle.putSerializable("c1", clist.get(count).getCarousel().get(0));
						bundle.putSerializable("c2", clist.get(count+1).getCarousel().get(0));
						count+=2;
						AdvFragment f = new AdvFragment();
						 f.setArguments(bundle);
						fl.add(f);
					}
					if(isOdd){
						// 奇数个广告时，最后一个单独成页
						Bundle bundle = new Bundle();
						bundle.putSerializable("c1",clist.get(count).getCarousel().get(0));
						AdvFragment f = new AdvFragment();
						f.setArguments(bundle);
						fl.add(f);
					}
					Yl.i("ych", fl.size()+"2");
					AdvFAdapter adapter =  new AdvFAdapter(getSupportFragmentManager(), fl);
					advPager.setAdapter(adapter);
					// The layout's ad pager is cast to AdvViewPager, which provides the
					// single-touch listener and setIndex.
					final AdvViewPager pager = (AdvViewPager) advPager;
					pager.setOnAdvSingleTouchListener(MainActivity.this);
					pager.setOnPageChangeListener(new OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int arg0) {
							
						}
						
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							// arg0 is the leftmost page being shown, so the pager's index follows
							// the scroll as it happens, not only after it settles.
							pager.setIndex(arg0);
						}
						
						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
					});
					// Background loop for automatic carousel paging, until the activity is destroyed.
					// While isContinue is true it posts the current page index to viewHandler and
					// then sleeps in whatOption. The page change itself must happen on the UI
					// thread, which is why it goes through the handler.
					new Thread(new Runnable() {
						public void run() {
							while (!isDestroyed()) {
								if (isContinue) {
									// Posts the current index first and then advances it, so page
									// 0 is shown immediately and each following page 5 seconds
									// later.
									viewHandler.sendEmptyMessage(what.get());
									whatOption(fl.size());
								}
							}
						}
					}).start();
				}
			}
		});
	}
	/**
	 * Raw ad entries from the last successful ad response, indexed by onAdvSingleTouch.
	 */
	List<AdvEntity.Data> clist;
	/**
	 * Serves the prebuilt ad fragments in list order; the page count is the list size.
	 */
	class AdvFAdapter extends FragmentPagerAdapter{
		 List<AdvFragment> list ;
		public AdvFAdapter(FragmentManager fm,List<AdvFragment> list) {
			super(fm);
			this.list = list;
			Yl.i("ych", "ada");
		}

		@Override
		public Fragment getItem(int arg0) {
			Yl.i("ych",list.size()+"");
			return list.get(arg0);
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
	}
	/**
	 * Moves the shared page index forward by one and then blocks the calling thread for 5 seconds.
	 * When the index passes the last page it goes back to the first.
	 */
	private void whatOption(int size) {
		what.incrementAndGet();
		// With size 3 the index goes 1, 2, then 3, which resets to 0; with size 0 or 1 it stays at
		// 0.
		if (what.get() > size - 1) {
			what.set(0);
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 按轮播线程发来的页码切换广告页
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	/**
	 * Posts page, lng and lat behind a "loading" dialog; code 2 counts as data, any other code
	 * sets noData and shows a toast.
	 */
	private void getData(){
		DhNet dhNet = new DhNet(HttpUrl.COURSE);
		dhNet.addParam("start", page);
		dhNet.addParam("lng", SharedPreferencesUtil.getString("lng"));
		dhNet.addParam("lat", SharedPreferencesUtil.getString("lat"));
		dhNet.doPostInDialog("加载中...", new NetTask(MainActivity.this) {
			
			@Override
			public void doInUI(Response response, Integer transfer) {
				CourseList data = response.model(CourseList.class);
				if (data.getCode() == 2) {
					noData = false;
					// Page 0 must go through initData, which creates the adapter; later pages
					// append and rely on the adapter created then.
					if(page==0){
						dataList = data.getData();
						initData();
					}else{
						dataList.addAll(data.getData());
						adapter.notifyDataSetChanged();
					}
				}else{
					noData = true;
					Toast.makeText(MainActivity.this, "没有跟多数据了", Toast.LENGTH_SHORT).show();
				}
			}
			});
		}
	/**
	 * Builds the adapter over dataList and opens a course's introduction when its button is
	 * tapped.
	 */
	private void initData(){
		// Sized by the first page only; courses appended later have no flag.
		barray = new boolean[dataList.size()];
	    adapter = new ItemContentAdapter(this, dataList);
	    course.setAdapter(adapter);
	    adapter.setOnButtonClickLinstener(new OnButtonClickLinstener() {
			
			@Override
			public void onButtonClick(int position) {
				// Remembers the tapped row so the result of the started activity can be matched to
				// it.
				currentPosition = position;
				Intent intent = new Intent(MainActivity.this,CourseIntroductionActivity.class);
				intent.putExtra("inves_id", dataList.get(position).getCourseid());
				// The course id goes out as "inves_id", with request code 1.
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 初始化
	 */
	private void init() {
		scrollView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(final RefreshView view) {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(300);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if(noData){
							Toast.makeText(MainActivity.this, "没有更多数据了",Toast.LENGTH_SHORT).show();
						}else{
							// Moving off page 0 makes getData append, e.g. the first pull sends
							// start=1.
							page+=1;
							getData();
						}
						// Runs right after the request is started, so the footer indicator closes
						// before the new courses arrive.
						scrollView.onFooterRefreshComplete();
					}
				}.execute();
			}
		});
	}

	/**
	 * 初始化Viewpager
	 */
	private void InitViewPager() {
		viewPager = (ChildViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		fragments.add(mStudy1);
		fragments.add(mStudy2);
		viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setOnSingleTouchListener(this);
	}

	private void InitTextView() {
		voiceAnswer = (RadioButton) findViewById(R.id.tab_1);
		healthPedia = (RadioButton) findViewById(R.id.tab_2);
		// Each listener carries its page index: 0 for the first tab, 1 for the second.
		voiceAnswer.setOnClickListener(new MyOnClickListener(0));
		healthPedia.setOnClickListener(new MyOnClickListener(1));
	}

	private void InitImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the indicator within half the screen; e.g. a 1080 px width with bmpW 0 gives
		// (540 - 0) / 2 = 270.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
	}

	/**
	 * An adapter over a fixed fragment list; a null or empty list yields count 0 and a null item.
	 */
	class myPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int index) {
			return (fragmentList == null || fragmentList.size() == 0) ? null
					: fragmentList.get(index);
		}

		public CharSequence getPageTitle(int position) {
			return null;
		}

		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}
	}

	/**
	 * 签到弹出框
	 */
	public void SignDialogOnClick() {
		// Signing in needs a logged-in user. A date string is built at each tap, and t.month
		// is zero-based from Time. If the saved sign date equals today's string, only the
		// remaining vouchers are shown. Otherwise the sign dialog opens and the sign request is
		// sent.
		if (Tools.isLogin(MainActivity.this)) {
			// t is kept, but the date is read again at each tap, so it is right past midnight.
			if (t == null) {
				t = new Time();
			}
			t.setToNow(); // 取得系统时间。
			today = t.year + "年" + t.month + "月" + t.monthDay + "日";
			String saveTime = SharedPreferencesUtil
					.getString(Key_Values.NOWTIME);
			// Compared as a whole string against what getSign stored, so both must be built from
			// this same today field.
			if (saveTime.equals(today)) {
				// Shows the voucher total stored by the last successful sign, without a new
				// request.
				final MyDialog dialog_over = new MyDialog(MainActivity.this,
						280, 250, R.layout.dialog_sign, R.style.Theme_dialog);
				Button button = (Button) dialog_over
						.findViewById(R.id.bt_sign_dialog);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_over.dismiss();
					}
				});
				tv_chit_surplus_over = (TextView) dialog_over
						.findViewById(R.id.tv_chit_surplus);
				tv_chit_surplus_over.setText(SharedPreferencesUtil
						.getString(Key_Values.VOUCHERS));
				dialog_over.show();
			} else {
				final MyDialog dialog2 = new MyDialog(MainActivity.this, 280,
						250, R.layout.sign_dialog, R.style.Theme_dialog);
				Button button = (Button) dialog2
						.findViewById(R.id.bt_sign_dialog);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getApplicationContext(),
								"签到完成……！", Toast.LENGTH_LONG).show();
						dialog2.dismiss();
					}
				});

				// Looked up into fields because getSign's callback fills them in when the response
				// arrives, so getSign must come after these lookups.
				tv_chit_surplus = (TextView) dialog2
						.findViewById(R.id.tv_chit_surplus);
				img_chit_money = (ImageView) dialog2
						.findViewById(R.id.img_chit_money);
				tv_chit_reminder = (TextView) dialog2
						.findViewById(R.id.tv_chit_reminder);
				dialog2.show();

				getSign();

			}
		}

	}

	/**
	 * 签到
	 */
	private void getSign() {
		DhNet net = new DhNet(HttpUrl.SIGN_URL);
		net.addParam("parentSign.parentid", MyApplication.getInstance()
				.getUserID());
		net.doPostInDialog("加载中...", new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				SignEntity data = response.model(SignEntity.class);
				if (data.getCode() == 1) {
					SharedPreferencesUtil.putString(Key_Values.NOWTIME, today);
				} else if (data.getCode() == 2) {
					try {
						// The date is stored before the data is read, so an exception later in
						// this block still marks today as signed.
						SharedPreferencesUtil.putString(Key_Values.NOWTIME, today);
						SignEntity.Data sd = data.getData();
						String vouchers = sd.getVoucher();
						if (vouchers != null) {
							SharedPreferencesUtil.putString(
									Key_Values.VOUCHERS, vouchers);
						}
						tv_chit_surplus.setText(vouchers);
						String jindou = sd.getGain();
						if (jindou != null) {
							// Gains 1, 3, 5, 7, 10, 15 and 20 each pick their matching drawable;
							// any other value leaves the layout's image.
							if (jindou.equals("1")) {
								img_chit_money.setImageResource(R.drawable.money_01);
							}
							if (jindou.equals("3")) {
								img_chit_money.setImageResource(R.drawable.money_03);
							}
							if (jindou.equals("5")) {
								img_chit_money.setImageResource(R.drawable.money_05);
							}
							if (jindou.equals("7")) {
								img_chit_money.setImageResource(R.drawable.money_07);
							}
							if (jindou.equals("15")) {
								img_chit_money.setImageResource(R.drawable.money_15);
							}
							if (jindou.equals("20")) {
								img_chit_money.setImageResource(R.drawable.money_20);
							}
							if (jindou.equals("10")) {
								img_chit_money.setImageResource(R.drawable.money_10);
							}
						}
						String tomorrow = sd.getTomorrow();
						if (tomorrow != null) {
							// E.g. a tomorrow value of "5" shows "明日登录可领取5元哦".
							tv_chit_reminder.setText("明日登录可领取" + tomorrow + "元哦");
						}
					} catch (Exception e) {
						// An error while reading or showing the data is only logged, and the
						// message toast below still appears.
						Log.i("ychtime", e.toString());
					}
				}
				MyToast.showMyToast(MainActivity.this, data.getMessage());
			}
		});
	}

	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Presses at t and t+1500 ms finish the activity; presses at t and t+2500 ms show the
		// toast again and restart the 2000 ms window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSingleTouch(int pos) {
		Intent intent = new Intent();
		switch (pos) {
		case 1:
			intent.putExtra("firstpage", "0元专区");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.putExtra("firstpage", "体育运动");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.putExtra("firstpage", "亲子活动");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent.putExtra("firstpage", "小宝服务");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 5:
			intent.putExtra("firstpage", "美术绘图");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 6:
			intent.putExtra("firstpage", "儿童摄影");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 7:
			intent.putExtra("firstpage", "声乐舞蹈");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 8:
			intent.putExtra("firstpage", "益智棋类");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 9:
			intent.putExtra("firstpage", "小宝用品");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 10:
			intent.putExtra("firstpage", "科学探索");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 11:
			intent.putExtra("firstpage", "语言国学");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 12:
			intent.putExtra("firstpage", "手工才艺");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 13:
			intent.putExtra("firstpage", "艺术表演");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 14:
			intent.putExtra("firstpage", "情商早教");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 15:
			intent.putExtra("firstpage", "基础学习");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		case 16:
			intent.putExtra("firstpage", "其他");
			intent.setClass(MainActivity.this, SearchResultfulActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 活动广告点击
	 */
	@Override
	public void onAdvSingleTouch(int pos) {
	// A courseid takes precedence over an organizeid. "isc" tells WebActivity which of the two the
	// numeric id refers to. Both ids are parsed as integers, so a non-numeric id throws. An entry
	// with neither opens nothing.
	Intent intent = null;
	// pos is used directly as an index into clist, the entries from the last ad response.
	if(this.clist.get(pos).getCourseid()!=null){
		intent = new Intent(this,WebActivity.class);
		intent.putExtra("isc", true);
		intent.putExtra("id", Integer.parseInt(this.clist.get(pos).getCourseid()));
	}else if(this.clist.get(pos).getOrganizeid()!=null){
		intent = new Intent(this,WebActivity.class);
		intent.putExtra("isc", false);
		intent.putExtra("id", Integer.parseInt(this.clist.get(pos).getOrganizeid()));
	}
	if (intent != null) {
		startActivity(intent);
	}
	}

	/**
	 * Checks the radio button for its index and then moves the tab pager to that page.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// An index other than 0 or 1 checks nothing but still moves the pager.
			switch (index) {
			case 0:
				voiceAnswer.setChecked(true);
				break;
			case 1:
				healthPedia.setChecked(true);
				break;
			default:
				break;
			}
			viewPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Read once, when the listener is built in InitViewPager, from the offset and bmpW at that
		 * time.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Built before currIndex is overwritten, so it runs from the old tab's position to the
			// new one; e.g. with one = 300 going from tab 0 to tab 1 it covers 0 to 300.
			Animation animation = new TranslateAnimation(one * currIndex,
					one * index, 0, 0);
			currIndex = index;
			animation.setFillAfter(true);
			animation.setDuration(300);
			switch (index) {
			case 0:
				voiceAnswer.setChecked(true);
				// Tells the ChildViewPager which page is current.
				viewPager.setIndex(0);
				break;
			case 1:
				healthPedia.setChecked(true);
				viewPager.setIndex(1);
				break;
			}
		}

	}

	/**
	 * 区域监听
	 */
	public void onLocationChanged(Location location) {


		// Every fix overwrites the stored coordinates, so later course loads use the latest
		// position.
		SharedPreferencesUtil.putString("lat", location.getLatitude()+"");
		SharedPreferencesUtil.putString("lng", location.getLongitude()+"");

		// Loads courses on the first fix only, and only if no coordinates existed at startup.
		if(isLoc){
			// Cleared before loading, so later fixes only update the stored coordinates.
			isLoc = false;
			getData();
		}
	}

	@Override
	/**
	 * 禁用定位
	 */
	public void onProviderDisabled(String provider) {
		MyToast.showMyToast(MainActivity.this, "定位失败检查你的网络");
		// Only when no fix has come yet and no coordinates were saved at startup are fixed
		// coordinates stored and courses loaded.
		if(isLoc){
			SharedPreferencesUtil.putString("lat", "31.227427");
			SharedPreferencesUtil.putString("lng", "121.55052");
			getData();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
