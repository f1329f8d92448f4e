/*
 * Drives SearchResultfulActivity under Robolectric and checks which course ids its list shows. It
 * covers a hot word, each category, time and area filter, each order, paging to the end, a refresh
 * and a typed keyword. Each test starts with open, which stores the activity and its course
 * XListView in a and list, so open must run before label or any assertion. Every action that
 * starts a request is followed by waitLoaded, directly or through clickAndWait, because the list
 * is only filled once the loading dialog has closed.
 */
package com.gallalia.andylovelearn.search;

import static com.gallalia.andylovelearn.search.SearchSupport.clickAndWait;
import static com.gallalia.andylovelearn.search.SearchSupport.ids;
import static com.gallalia.andylovelearn.search.SearchSupport.loadMore;
import static com.gallalia.andylovelearn.search.SearchSupport.next;
import static com.gallalia.andylovelearn.search.SearchSupport.pickArea;
import static com.gallalia.andylovelearn.search.SearchSupport.popup;
import static com.gallalia.andylovelearn.search.SearchSupport.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.Column_OrganizationContentActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.SearchActivity;
import com.gallalia.andylovelearn.columnActivity.SearchResultfulActivity;
import com.gallalia.andylovelearn.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course results: search word, current place, filters, orders, paging, keyword. */
@RunWith(RobolectricTestRunner.class)
public class CourseResultsTest {
	/**
	 * Replaced by each call to open and null until then; label and every findViewById in the tests
	 * read from it.
	 */
	private SearchResultfulActivity a;
	private XListView list;

	@Before
	public void setUp() {
		// SearchHelper is a singleton that outlives the activities, so filters picked in one test
		// would narrow the next test's results unless they are cleared here.
		SearchSupport.setUp();
	}

	/**
	 * setup() takes the activity through create, start and resume, which sends the first request;
	 * waitLoaded returns only after its dialog has closed, so the list holds the first page when
	 * open returns.
	 */
	private void open(Intent intent) {
		a = Robolectric.buildActivity(SearchResultfulActivity.class, intent).setup().get();
		list = (XListView) a.findViewById(R.id.lv_Course);
		waitLoaded();
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private String label(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hotWordShowsItsCoursesAndThePlaceAndTheyOpenCourseAndOrganizations() {
		Context app = RuntimeEnvironment.getApplication();
		// Without this grant, the location client's getLastKnownLocation throws SecurityException
		// and its listeners get null instead of this place.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The network provider is the first one the location client asks, so this fix is the one
		// reported.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2317);
		here.setLongitude(121.4726);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The hot word's click starts the results screen; next(search) takes that intent so open
		// gets the same extras the search screen sent.
		search.findViewById(R.id.tv_hot2).performClick();
		open(next(search));

		assertEquals("118,117,116,102", ids(list));
		// Polled because the place comes from a location listener posted to the main looper, after
		// the list has loaded; each coordinate is shown with five decimals, so 31.2317 becomes
		// "31.23170".
		TestSupport.waitFor(() -> label(R.id.currentplace).equals("31.23170, 121.47260附近"));
		// tapRow taps the row's "courses" view, where the adapter listens, not the list item
		// itself.
		SearchSupport.tapRow(list, 0);
		Intent course = next(a);
		assertEquals(CourseIntroductionActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("118", course.getStringExtra("inves_id"));
		// The organizations switch also finishes this screen instead of leaving it under the new
		// one.
		a.findViewById(R.id.constact_all).performClick();
		assertEquals(Column_OrganizationContentActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void eachFilterReloadsFromTheFirstPage() {
		open(new Intent());
		// Ten rows per page here (see the count after onRefresh), so 20 rows means two pages are
		// loaded; the filter below must replace them, not append to them.
		loadMore(list);
		assertEquals(20, SearchSupport.rows(list).getCount());
		clickAndWait(popup(a.findViewById(R.id.tv_course)).findViewById(R.id.btn_course03));
		assertEquals("133,111,110", ids(list));
		assertEquals("体育运动", label(R.id.tv_course));
		// Filters add up: the age filter narrows the category's result 133,111,110 to 133,110.
		clickAndWait(popup(a.findViewById(R.id.tv_age)).findViewById(R.id.btn_age03));
		assertEquals("133,110", ids(list));
		assertEquals("3天之内", label(R.id.tv_age));
		View range = popup(a.findViewById(R.id.tv_scope));
		// Area row 0 does not reload; it opens the distance choices in lout_RangeNext, and only a
		// distance such as tv_Range01 starts the request.
		pickArea(range, 0);
		assertEquals(View.VISIBLE, range.findViewById(R.id.lout_RangeNext).getVisibility());
		clickAndWait(range.findViewById(R.id.tv_Range01));
		assertEquals("133", ids(list));
		// The item click starts the request itself, so the test waits separately instead of using
		// clickAndWait.
		pickArea(popup(a.findViewById(R.id.tv_scope)), 13); // a district replaces the distance
		waitLoaded();
		assertEquals("110", ids(list));
		pickArea(popup(a.findViewById(R.id.tv_scope)), 1);
		waitLoaded();
		assertEquals("", ids(list));
		// With no rows, the tooltip layout is shown in place of the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.lout_Tooltip).getVisibility());
	}

	@Test
	public void aFilterAfterAnEmptyFirstPageStillReloads() {
		// "searchHot" is the extra that carries the keyword into the results screen.
		open(new Intent().putExtra("searchHot", "钢琴"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lout_Tooltip).getVisibility());
		// Checks that a filter still sends a new request when the first page came back empty.
		clickAndWait(popup(a.findViewById(R.id.tv_course)).findViewById(R.id.btn_course03));
		assertEquals("体育运动", label(R.id.tv_course));
		assertEquals("", ids(list));
	}

	@Test
	public void eachOrderSortsTheCourses() {
		open(new Intent());
		// Pairs of the label each rank button sets and the ids expected first. Only that prefix is
		// compared: ids(list) is cut to the length of the expected string, e.g. "134,133,132,131"
		// is 15 characters. The label doubles as the failure message.
		String[][] orders = {{"最新发布", "134,133,132,131"}, {"收藏最多", "115,103,110,113"},
				{"试听最多", "115,103,113,110"}, {"离我最近", "113,114,115,104"}, {"评价最好", "113,114,115,101"},
				{"环境最好", "116,117,118,110"}, {"师资最好", "113,114,115,107"}};
		// Index-aligned with orders; each pass reopens the rank popup before clicking.
		int[] buttons = {R.id.btn_rank01, R.id.btn_rank02, R.id.btn_rank03, R.id.btn_rank04, R.id.btn_rank05,
				R.id.btn_rank06, R.id.btn_rank07};
		for (int i = 0; i < buttons.length; i++) {
			clickAndWait(popup(a.findViewById(R.id.tv_rank)).findViewById(buttons[i]));
			assertEquals(orders[i][0], label(R.id.tv_rank));
			assertEquals(orders[i][0], orders[i][1], ids(list).substring(0, orders[i][1].length()));
		}
	}

	@Test
	public void pagingEndsAndANewKeywordStartsAgainAtTheFirstPage() {
		open(new Intent());
		// Fetched once so its click listener can be checked after the last page.
		View footer = list.findViewById(R.id.xlistview_footer_content);
		// The first page has 10 rows, then 20, 30 and 34. The fourth load finds nothing new, so
		// the count stays at 34.
		for (int shown : new int[] {20, 30, 34, 34}) {
			loadMore(list);
			assertEquals(shown, SearchSupport.rows(list).getCount());
		}
		footer.performClick();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// Past the end, a footer tap only toasts, and the footer drops its listener.
		assertFalse(footer.hasOnClickListeners());

		// The pull-to-refresh callback, called directly: it reloads from the first page, back to
		// 10 rows.
		a.onRefresh();
		waitLoaded();
		assertEquals(10, SearchSupport.rows(list).getCount());
		// A second page is loaded first so the keyword search below must discard it rather than
		// add to it.
		loadMore(list);
		EditText box = (EditText) a.findViewById(R.id.et_searchOne);
		box.setText("舞蹈");
		clickAndWait(a.findViewById(R.id.img_searchOne));
		assertEquals("118,117,116,102", ids(list));
		box.setText("英语"); // the keyboard's search key searches too
		// The box is given focus as the keyboard would have it, before the search key is sent.
		shadowOf(a).setCurrentFocus(box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitLoaded();
		assertEquals("115,114,113", ids(list));
	}
}
