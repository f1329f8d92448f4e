/*
 * Shows a swipeable, full-screen gallery of remote images handed over in the launching Intent,
 * with a "current/total" counter on top. onCreate takes the first non-null list among the four
 * extras, in the order alist, ilist, clist, olist. For each entry it calls initListViews, which
 * builds an ImageView that the shared ImageLoader fills from HttpUrl.SERVER_URL plus the entry's
 * path. The views go to MyPageAdapter in list order. The page-change listener then rewrites the
 * counter from the selected position and the total kept in all, and the "ID" extra picks the
 * starting page.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseAssessEntity;
import com.gallalia.andylovelearn.model.CourseInfoEntity;
import com.gallalia.andylovelearn.model.MyCommentsList;
import com.gallalia.andylovelearn.model.OrganizationEntity;

import java.util.ArrayList;

public class PhotoActivity extends Activity {
	private MyPageAdapter adapter;
	private ViewPager pager;
	private ArrayList<CourseAssessEntity.AssessImg> alist;
	private ArrayList<MyCommentsList.Img> ilist;
	private ArrayList<OrganizationEntity.AssessImg> olist;
	private ArrayList<CourseInfoEntity.AssessImg>clist;
	private ArrayList<View> listViews = null;
	/**
	 * Zero-based position of the selected page, written only by pageChangeListener.
	 */
	protected int count;
	TextView index;
	/**
	 * Total page count shown after the slash in the counter. It is set once in onCreate from the
	 * size of the chosen list.
	 */
	int all;
	RelativeLayout photo_relativeLayout;
	/**
	 * One-based form of count, used only to build the counter text.
	 */
	int pageNumber = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// Each list has its own extra; the branch order below decides which one is shown.
		alist = (ArrayList<CourseAssessEntity.AssessImg>) getIntent().getSerializableExtra("list");
		ilist = (ArrayList<MyCommentsList.Img>) getIntent().getSerializableExtra("ilist");
		olist = (ArrayList<OrganizationEntity.AssessImg>) getIntent().getSerializableExtra("olist");
		clist=(ArrayList<CourseInfoEntity.AssessImg>) getIntent().getSerializableExtra("clist");
		photo_relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// The int is an ARGB colour: black with an alpha of 0x70, so the layout behind the pager
		// is partly see-through.
		photo_relativeLayout.setBackgroundColor(0x70000000);
		index = (TextView) findViewById(R.id.index);
		// The exit, delete and enter buttons in this layout are hidden, so this screen only views
		// images.
		Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_exit.setVisibility(View.GONE);
		Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		photo_bt_del.setVisibility(View.GONE);
		Button photo_bt_enter = (Button) findViewById(R.id.photo_bt_enter);
		photo_bt_enter.setVisibility(View.GONE);
		pager = (ViewPager) findViewById(R.id.viewpager);

		pager.setOnPageChangeListener(pageChangeListener);
		if (alist != null) {
			all = alist.size();
			index.setVisibility(View.VISIBLE);
			// Until the first page change the counter is written here; a list of 4 images starts
			// at "1/4".
			index.setText("1/"+all);
			for (int i = 0; i < alist.size(); i++) {
				initListViews(alist.get(i).getImgString());// 绑定图片路径
			}
		} else if (ilist != null) {
			all = ilist.size();
			index.setVisibility(View.VISIBLE);
			index.setText("1/"+all);
			for (int i = 0; i < ilist.size(); i++) {
				initListViews(ilist.get(i).getImgString());
			}
		}
		else if (clist != null) {
			all = clist.size();
			index.setVisibility(View.VISIBLE);
			index.setText("1/"+all);
			for (int i = 0; i < clist.size(); i++) {
				initListViews(clist.get(i).getImgString());
			}
		} 
		else {
			all = olist.size();
			index.setVisibility(View.VISIBLE);
			index.setText("1/"+all);
			for (int i = 0; i < olist.size(); i++) {
				initListViews(olist.get(i).getImgString());
			}
		}

		// If the chosen list is empty, initListViews never runs and listViews stays null, so the
		// adapter reports zero pages.
		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);

		// Without the extra, the pager opens on page 0; the call comes after setAdapter so the
		// pager has pages to move to.
		int id = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(id);

	}

	/**
	 * Appends one page per call, so page order equals call order. The image arrives
	 * asynchronously, and until then the page shows only its black background.
	 */
	private void initListViews(String str) {
		if (listViews == null)
			listViews = new ArrayList<View>();

		ImageView img = new ImageView(this);// 构造ImageView对象

		img.setBackgroundColor(Color.BLACK);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The path is joined straight onto the server base URL, so str must be relative to it, for
		// example "img/a.jpg" becomes SERVER_URL + "img/a.jpg".
		ImageLoader.getInstance().displayImage(HttpUrl.SERVER_URL+str, img);
		listViews.add(img);// 添加view
	}

	/**
	 * Serves the prebuilt views in order. size is cached when the list is passed in, so later
	 * changes to that list are not seen until setListViews is called again.
	 */
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;// content

		private int size;// 页数

		public MyPageAdapter(ArrayList<View> listViews) {// 构造方法，参数是页面
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {// 用来设置数据
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		@Override
		public int getCount() {// 返回数量
			return size;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed after
			// notifyDataSetChanged, so all pages are rebuilt.
			return POSITION_NONE;
		}

		/**
		 * arg1 % size maps the page position into the list range; for positions below size it is
		 * the position itself, for example 2 % 5 = 2.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {// 销毁view对象
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * Adds the page's view to the pager at child index 0 and returns that same view as the
		 * page key, which isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {// 返回view对象
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
			} catch (Exception e) {
			}
			return listViews.get(arg1 % size);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Keeps the counter in step with swiping; selecting position 2 of 5 images sets count to 2 and
	 * shows "3/5".
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int arg0) {
			count = arg0;
			pageNumber = arg0 + 1;
			index.setText(pageNumber + "/" + all);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	};
}
