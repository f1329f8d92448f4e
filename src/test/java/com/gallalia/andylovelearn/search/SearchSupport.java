package com.gallalia.andylovelearn.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.SearchHelper;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.model.MechanismList;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the search tests share: the stand-in, the stored place, and reading the lists and popups. */
final class SearchSupport {
	/** The stored place (the organization list sends this one itself). */
	static final String LAT = "31.236305", LNG = "121.4802337";

	private SearchSupport() {
	}

	/** Reseeds the stand-in, stores the place and forgets filters an earlier test left in SearchHelper. */
	static void setUp() {
		TestSupport.server();
		SharedPreferencesUtil.putString("lat", LAT);
		SharedPreferencesUtil.putString("lng", LNG);
		SearchHelper.getInstance().clear();
		SearchHelper.getInstance().oClear();
	}

	/** Clicks the view and waits until the request it started ("加载中" dialog) has been answered. */
	static void clickAndWait(View v) {
		v.performClick();
		waitLoaded();
	}

	/**
	 * This is done when no dialog has been shown yet or the latest one is closed. Only the latest
	 * dialog is checked, so a request without a dialog is not awaited.
	 */
	static void waitLoaded() {
		TestSupport.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/**
	 * XListView wraps its adapter to add its header and footer; unwrapping keeps them out of
	 * counts and items.
	 */
	static Adapter rows(ListView lv) {
		Adapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The ids of the rows shown, e.g. "134,133". */
	static String ids(ListView lv) {
		Adapter a = rows(lv);
		StringBuilder sb = new StringBuilder();
		// A list without an adapter gives "". Any item that is not a Course is cast to Mechanism,
		// so other item types throw a ClassCastException.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			sb.append(i > 0 ? "," : "").append(o instanceof CourseList.Course ? ((CourseList.Course) o).getCourseid()
					: ((MechanismList.Mechanism) o).getOrganizeid());
		}
		return sb.toString();
	}

	/** Taps row i where the adapters take taps (their "courses" area). */
	static void tapRow(ListView lv, int i) {
		// getView with no view to reuse builds a fresh row; its "courses" view carries the click
		// listener.
		rows(lv).getView(i, null, lv).findViewById(R.id.courses).performClick();
	}

	/** Loads the next page the way the list offers it: a tap on its footer. */
	static void loadMore(ListView lv) {
		clickAndWait(lv.findViewById(R.id.xlistview_footer_content));
	}

	/** The content of the popup the click opened. */
	static View popup(View anchor) {
		anchor.performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// This is the latest popup of the whole application, so the click must open one.
		return p.getContentView();
	}

	/** Picks row i of the area list of the area-or-distance popup. */
	static void pickArea(View popup, int i) {
		ListView lv = (ListView) popup.findViewById(R.id.lv_01);
		// The position and id are both i.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/**
	 * Each call takes the started intent off the queue, so a second call returns the next one.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
