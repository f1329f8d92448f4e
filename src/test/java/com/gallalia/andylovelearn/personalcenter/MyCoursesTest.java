/*
 * Tests the personal centre's collected, trial and bought course lists under Robolectric, using
 * the StubServer store both to seed records and to check deletions. The static helpers are shared
 * with MineTest. openFromMine taps an entry on PersonalCenter_MyActivity and builds the screen it
 * starts, and settle waits for the latest loading dialog to close. The XListView has a header at
 * position 0 and a footer last, so rows subtracts 2 and tap shifts by 1. Deletion and paging tests
 * wait on the server's records or the row count, because the requests finish asynchronously.
 */
package com.gallalia.andylovelearn.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.personalCenterActivity.*;
import com.gallalia.andylovelearn.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The personal centre's collected, trial-applied and bought course lists, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}


	/** Opens the personal centre's entry as the user taps it, and starts the screen it asks for. */
	static <T extends Activity> T openFromMine(int entry, Class<T> screen) {
		// Asserts that the entry starts the expected class before building it, so a wrongly wired
		// entry fails here.
		Activity mine = Robolectric.buildActivity(PersonalCenter_MyActivity.class).setup().get();
		mine.findViewById(entry).performClick();
		Intent i = shadowOf(mine).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** Waits until the last request's loading dialog has gone (its answer has been handled). */
	static void settle() {
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static XListView list(Activity a) {
		return (XListView) a.findViewById(R.id.see_course);
	}

	/** The course rows shown (the header and footer left out). */
	static int rows(Activity a) {
		// Returns -1 while there is no adapter, so a wait for 0 rows can tell an empty list from
		// one that has not loaded.
		return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getCount() - 2;
	}

	/** Row n (0-based) as drawn, tapped as the user taps it. */
	static View tap(Activity a, int n) {
		ListView l = list(a);
		// Position n + 1 skips the header; the same index is passed as both position and id.
		View row = l.getAdapter().getView(n + 1, null, l);
		l.performItemClick(row, n + 1, n + 1);
		return row;
	}

	static void tapFooter(Activity a) {
		ListView l = list(a);
		// The footer is the last adapter item, and clicking its content asks for the next page.
		l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).findViewById(R.id.xlistview_footer_content).performClick();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void collectionPagesRefreshesAndOpensTheCourse() {
		TestSupport.logIn(1);
		Store s = StubServer.store();
		// With parent 1's two existing collects plus these ten there are 12 records: the first
		// page shows 10, the footer adds 2, and a third load finds nothing.
		for (int c = 114; c <= 123; c++) {
			s.mark(s.collects, 1, c, null); // as the course page's collect records it
		}
		PersonalCenter_CollectionActivity a = openFromMine(R.id.collection, PersonalCenter_CollectionActivity.class);
		TestSupport.waitFor(() -> rows(a) == 10);
		tapFooter(a);
		TestSupport.waitFor(() -> rows(a) == 12);
		tapFooter(a);
		settle();
		tapFooter(a);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		// A refresh reloads only the first page, so the count falls back to 10.
		a.onRefresh();
		TestSupport.waitFor(() -> rows(a) == 10);
		View row = tap(a, 0);
		// The newest collect, course 123, is the first row, and tapping it opens the course page
		// with "123" as inves_id.
		assertEquals("[长宁区]宝宝成长礼包", text(row, R.id.tv_course_name));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseIntroductionActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("123", i.getStringExtra("inves_id"));
	}

	@Test
	public void trialAndBoughtListsMeasureFromTheSentPlace() {
		TestSupport.logIn(1);
		PersonalCenter_AuditionActivity trial = openFromMine(R.id.audition_appointment, PersonalCenter_AuditionActivity.class);
		TestSupport.waitFor(() -> rows(trial) == 1);
		View row = tap(trial, 0);
		assertEquals("[浦东新区]机器人编程", text(row, R.id.tv_course_name));
		// The distance is measured from the location the app sent, and shown as "<" followed by km
		// to one decimal.
		assertEquals("<11.0km", text(row, R.id.tv_scope));
		assertEquals("107", shadowOf(trial).getNextStartedActivity().getStringExtra("inves_id"));

		PersonalCenter_CourseActivity bought = openFromMine(R.id.purchased_course_activity, PersonalCenter_CourseActivity.class);
		TestSupport.waitFor(() -> rows(bought) == 2);
		assertEquals("<10.9km", text(tap(bought, 0), R.id.tv_scope));
		assertEquals("<6.4km", text(tap(bought, 1), R.id.tv_scope));
	}

	@Test
	public void editWithoutAFirstPageDoesNothing() {
		for (Class<? extends Activity> c : java.util.List.of(PersonalCenter_CollectionActivity.class,
				PersonalCenter_AuditionActivity.class, PersonalCenter_CourseActivity.class)) {
			Activity a = Robolectric.buildActivity(c).setup().get(); // nobody logged in: the server refuses the list
			settle();
			// With no first page loaded, edit mode does not start: the delete bar stays GONE and
			// the empty tip stays visible.
			a.findViewById(R.id.tv_head_right).performClick();
			assertEquals(View.GONE, a.findViewById(R.id.delete).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.lout_Tooltip).getVisibility());
		}
	}

	/** Parent 1's collect records on the server (read under the server's lock). */
	static long collected(Store s) {
		// Reads under the StubServer class lock so the count does not race with a delete request
		// being handled.
		synchronized (StubServer.class) {
			return s.collects.stream().filter(m -> m.parentid == 1).count();
		}
	}

	@Test
	public void editModeDeletesTheSelectedRecordsUntilTheListIsEmpty() {
		TestSupport.logIn(1);
		Store s = StubServer.store();
		PersonalCenter_CollectionActivity a = openFromMine(R.id.collection, PersonalCenter_CollectionActivity.class);
		// Parent 1 starts with two collects, course 113 and course 102.
		TestSupport.waitFor(() -> rows(a) == 2);
		TextView edit = (TextView) a.findViewById(R.id.tv_head_right), delete = (TextView) a.findViewById(R.id.delete);
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		assertEquals(View.VISIBLE, delete.getVisibility());
		// In edit mode a tap selects the row instead of opening the course, so no activity is
		// started.
		tap(a, 0);
		assertEquals("已选中1项", delete.getText().toString());
		assertTrue(shadowOf(a).getNextStartedActivity() == null);

		delete.performClick(); // the newest, course 113
		assertEquals("已选中0项", delete.getText().toString());
		// The row goes from the list at once, and the server record is removed later, which is why
		// the store is waited on.
		assertEquals(1, rows(a));
		TestSupport.waitFor(() -> collected(s) == 1);
		assertEquals(102, s.collects.stream().filter(m -> m.parentid == 1).findFirst().get().courseid);

		tap(a, 0);
		delete.performClick();
		// Deleting the last row hides the list and shows the empty tip.
		assertEquals(View.VISIBLE, a.findViewById(R.id.lout_Tooltip).getVisibility());
		assertEquals(View.GONE, list(a).getVisibility());
		TestSupport.waitFor(() -> collected(s) == 0);

		// A fresh screen confirms with the server that no collects are left.
		PersonalCenter_CollectionActivity again = Robolectric.buildActivity(PersonalCenter_CollectionActivity.class).setup().get();
		TestSupport.waitFor(() -> rows(again) == 0);
		assertEquals(View.VISIBLE, again.findViewById(R.id.lout_Tooltip).getVisibility());
	}
}
