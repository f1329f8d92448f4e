/*
 * Covers the organization list reached from the course results, one organization's page opened by
 * id, and the nearby map opened from MainActivity. organizations() and page() build their screens
 * and wait out the first request, so assertions see loaded data. next() reads the intent each tap
 * started, and tests build the target activity from that intent when they go on.
 * SearchSupport.setUp reseeds the server data before each test, so a nulled phone number or a
 * recorded error report stays in the test that made it.
 */
package com.gallalia.andylovelearn.search;

import static com.gallalia.andylovelearn.search.SearchSupport.clickAndWait;
import static com.gallalia.andylovelearn.search.SearchSupport.ids;
import static com.gallalia.andylovelearn.search.SearchSupport.next;
import static com.gallalia.andylovelearn.search.SearchSupport.pickArea;
import static com.gallalia.andylovelearn.search.SearchSupport.popup;
import static com.gallalia.andylovelearn.search.SearchSupport.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.gallalia.andylovelearn.MainActivity;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.columnActivity.BaiduMarkActivity;
import com.gallalia.andylovelearn.columnActivity.Column_OrganizationContentActivity;
import com.gallalia.andylovelearn.columnActivity.Column_Outfit_InformationActivity;
import com.gallalia.andylovelearn.columnActivity.Column_baiduActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.PhotoActivity;
import com.gallalia.andylovelearn.columnActivity.SearchResultfulActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The organization list, an organization's page, and the map around the user. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

	@Before
	public void setUp() {
		SearchSupport.setUp();
	}

	/**
	 * Reads the text of a TextView in any activity; a non-TextView id throws ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Enters through the results screen's constact_all button and builds the organization screen
	 * from the very intent it sent, so extras the results screen adds reach it. There are two
	 * waits: one for the results' first page, one for the organizations'.
	 */
	private static Column_OrganizationContentActivity organizations() {
		SearchResultfulActivity results = Robolectric.buildActivity(SearchResultfulActivity.class).setup().get();
		waitLoaded();
		results.findViewById(R.id.constact_all).performClick();
		Column_OrganizationContentActivity a = Robolectric
				.buildActivity(Column_OrganizationContentActivity.class, next(results)).setup().get();
		waitLoaded();
		return a;
	}

	/**
	 * Opens one organization by its int extra "id"; an unknown id still builds the screen, and
	 * only the request fails (see organizationWithoutPhoneAndUnknownOrganization).
	 */
	private static Column_Outfit_InformationActivity page(int id) {
		Column_Outfit_InformationActivity a = Robolectric.buildActivity(Column_Outfit_InformationActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		waitLoaded();
		return a;
	}

	@Test
	public void organizationListOpensAnOrganizationAndGoesBackToCourses() {
		Column_OrganizationContentActivity a = organizations();
		ListView list = (ListView) a.findViewById(R.id.lv_Organization);
		// Twelve organizations, listed from 12 down to 1.
		assertEquals("12,11,10,9,8,7,6,5,4,3,2,1", ids(list));
		View row = SearchSupport.rows(list).getView(0, null, list);
		// A row shows the district in brackets before the name, then the number from
		// tv_like_people_num after a space.
		assertEquals("[普陀区]长寿路少儿运动馆 55", ((TextView) row.findViewById(R.id.tv_course_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_like_people_num)).getText());
		SearchSupport.tapRow(list, 0);
		Intent org = next(a);
		assertEquals(Column_Outfit_InformationActivity.class.getName(), org.getComponent().getClassName());
		// The organization id goes as an int extra "id", unlike a course's String extra
		// "inves_id".
		assertEquals(12, org.getIntExtra("id", 0));
		// The courses switch finishes this screen, the same way the results screen does when going
		// to organizations.
		a.findViewById(R.id.constact_group).performClick();
		assertEquals(SearchResultfulActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void organizationFiltersOrdersKeywordAndPagingEnd() {
		Column_OrganizationContentActivity a = organizations();
		XListView list = (XListView) a.findViewById(R.id.lv_Organization);
		// organize_btn_rank01 is clicked last, which brings back the order the list opened with
		// (12,11,10…). The paging and keyword steps below run on that order.
		String[][] orders = {{"关注最多", "5,1,4"}, {"离我最近", "5,2,9"}, {"评价最好", "5,1,6"},
				{"环境最好", "6,4,1"}, {"师资最好", "5,3,2"}, {"最新发布", "12,11,10"}};
		int[] buttons = {R.id.organize_btn_rank02, R.id.organize_btn_rank03, R.id.organize_btn_rank04,
				R.id.organize_btn_rank05, R.id.organize_btn_rank06, R.id.organize_btn_rank01};
		for (int i = 0; i < buttons.length; i++) {
			clickAndWait(popup(a.findViewById(R.id.tv_rank)).findViewById(buttons[i]));
			assertEquals(orders[i][0], text(a, R.id.tv_rank));
			assertEquals(orders[i][0], orders[i][1], ids(list).substring(0, orders[i][1].length()));
		}

		// the end of the list, then a keyword starts again at the first page
		SearchSupport.loadMore(list);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_searchOne)).setText("国学");
		clickAndWait(a.findViewById(R.id.img_searchOne));
		// The keyword narrows the list to organization 2.
		assertEquals("2", ids(list));
		// the keyboard's search key searches too
		EditText box = (EditText) a.findViewById(R.id.et_searchOne);
		// An empty keyword sent with the keyboard's search key reloads all twelve organizations.
		box.setText("");
		shadowOf(a).setCurrentFocus(box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitLoaded();
		assertEquals("12,11,10,9,8,7,6,5,4,3,2,1", ids(list));

		View range = popup(a.findViewById(R.id.tv_scope));
		// Area row 0 opens the distance choices; tv_Range01 then narrows the list to five
		// organizations.
		pickArea(range, 0);
		clickAndWait(range.findViewById(R.id.tv_Range01));
		assertEquals("12,9,7,5,2", ids(list));
		// The category adds to the distance filter: of 12,9,7,5,2 only 7 is left.
		clickAndWait(popup(a.findViewById(R.id.tv_course)).findViewById(R.id.organize_btn_course09));
		assertEquals("益智棋类", text(a, R.id.tv_course));
		assertEquals("7", ids(list));
		// a district replaces the distance
		pickArea(popup(a.findViewById(R.id.tv_scope)), 13);
		waitLoaded();
		assertEquals("3", ids(list));
		// Area row 19 leaves no match, so the tooltip layout is shown.
		pickArea(popup(a.findViewById(R.id.tv_scope)), 19);
		waitLoaded();
		assertEquals("", ids(list));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lout_Tooltip).getVisibility());
	}

	@Test
	public void organizationPageShowsItsFieldsCoursesImagesAndWebPage() {
		// Organization 3 has one of each thing the page can show: ratings, a badge, comments,
		// courses, two images and a web page.
		Column_Outfit_InformationActivity a = page(3);
		assertEquals("张江科学探索营", text(a, R.id.tv_name));
		assertEquals("浦东新区祖冲之路899号", text(a, R.id.tv_address));
		assertEquals("科学探索/益智棋类", text(a, R.id.tv_school_lable));
		// Four ratings joined by spaces: teaching, teachers, environment and traffic.
		assertEquals("优秀 优秀 优秀 良好", text(a, R.id.tv_teach_quality) + " " + text(a, R.id.tv_teacher_quality)
				+ " " + text(a, R.id.tv_school_environment) + " " + text(a, R.id.tv_school_traffic));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_identification).getVisibility());
		// The header counts both comments; the fields below show the first comment only.
		assertEquals("查看全部点评（2）", text(a, R.id.tv_all_comment));
		assertEquals("139****0002 2026-11-10 09:15 良好 机构整体环境很好，交通也方便。", text(a, R.id.tv_comment_man) + " "
				+ text(a, R.id.tv_comment_time) + " " + text(a, R.id.tv_comment_grade) + " "
				+ text(a, R.id.tv_comment_content));
		// The web view's address is HttpUrl.ORGANIZE_INFO followed directly by
		// "organize.organizeid=3".
		assertEquals(HttpUrl.ORGANIZE_INFO + "organize.organizeid=3",
				shadowOf((WebView) a.findViewById(R.id.webView_course_details)).getLastLoadedUrl());

		ListView courses = (ListView) a.findViewById(R.id.lv_course);
		assertEquals("107,108,109", ids(courses));
		// Position 1 is the second row, so course 108 opens.
		SearchSupport.tapRow(courses, 1);
		Intent course = next(a);
		assertEquals(CourseIntroductionActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("108", course.getStringExtra("inves_id"));

		GridView images = (GridView) a.findViewById(R.id.img_gv);
		assertEquals(2, images.getAdapter().getCount());
		// The second image (position 1) opens PhotoActivity; its index shows position plus one
		// over the count, "2/2".
		images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, next(a)).setup().get();
		assertEquals("2/2", text(photos, R.id.index));
	}

	@Test
	public void organizationPageCallsShowsTheMapAndReportsAMistake() {
		Column_Outfit_InformationActivity a = page(3);
		// The kefu popup shows the phone number, and tapping it starts ACTION_CALL with a "tel:"
		// uri.
		TextView phone = (TextView) popup(a.findViewById(R.id.kefu)).findViewById(R.id.phone);
		assertEquals("021-58883003", phone.getText().toString());
		phone.performClick();
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-58883003", call.getData().toString());

		// imageView3 opens BaiduMarkActivity with latitude, longitude and name as String extras
		// under Key_Values keys.
		a.findViewById(R.id.imageView3).performClick();
		Intent map = next(a);
		assertEquals(BaiduMarkActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("31.204 121.59 张江科学探索营", map.getStringExtra(Key_Values.LATITUDE) + " "
				+ map.getStringExtra(Key_Values.LONGITUDE) + " " + map.getStringExtra(Key_Values.COLUM));

		// The phone and school items are tapped, then submit; the server's store records exactly
		// one report, for organization 3, with items "tel" and "school".
		View report = popup(a.findViewById(R.id.baocuo));
		report.findViewById(R.id.phone).performClick();
		report.findViewById(R.id.school).performClick();
		clickAndWait(report.findViewById(R.id.submit));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		List<Store.WrongReport> reports = StubServer.store().wrongReports;
		assertEquals(1, reports.size());
		assertEquals(3, reports.get(0).organizeid);
		assertEquals(List.of("tel", "school"), reports.get(0).items);
	}

	@Test
	public void organizationWithoutPhoneAndUnknownOrganization() {
		// The store entry looked up with 2 loses its phone before page(2) loads, so the popup
		// shows the no-contact text.
		StubServer.store().orgs.get(2).tel = null;
		TextView phone = (TextView) popup(page(2).findViewById(R.id.kefu)).findViewById(R.id.phone);
		assertEquals("暂无联系方式", phone.getText().toString());
		// Loading fails for unknown id 99, and only the toast is checked.
		page(99);
		assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearbyMapFromHomeIsCentredOnTheStoredPlaceAndBackClosesIt() {
		// The home location button opens the nearby map; its centre must equal the stored LAT and
		// LNG to within 1e-9.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.iv_location).performClick();
		Column_baiduActivity map = Robolectric.buildActivity(Column_baiduActivity.class, next(home)).setup().get();
		MapView view = (MapView) map.findViewById(R.id.baidumapView);
		assertEquals(Double.parseDouble(SearchSupport.LAT), view.getCenterLatitude(), 1e-9);
		assertEquals(Double.parseDouble(SearchSupport.LNG), view.getCenterLongitude(), 1e-9);
		// The map's return button finishes the map screen.
		map.findViewById(R.id.baidu_return).performClick();
		assertTrue(map.isFinishing());
	}
}
