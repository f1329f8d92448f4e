/*
 * Drives MainActivity against StubServer, whose data TestSupport.server() reseeds before each
 * test. The tests cover the course list: its sort order by distance from the stored or fixed
 * point, the first location fix, and paging from the footer. They also cover the ad carousel, the
 * category grid and the title bar with its back-to-exit rule. Server replies come on other
 * threads, so every check waits through TestSupport.waitFor, which idles the paused main looper.
 * The Carousel helper finds the carousel's thread by its stack frames and interrupts its pause, so
 * tests turn pages at once instead of waiting 5 s.
 */
package com.gallalia.andylovelearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import com.gallalia.andylovelearn.columnActivity.Column_baiduActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.SearchActivity;
import com.gallalia.andylovelearn.columnActivity.SearchResultfulActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_MyActivity;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import stubserver.StubServer;

/** The home screen's jobs against the stand-in server: course list, paging, ads, categories, title bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The reseed undoes store edits such as the one in
	 * adNamingNeitherCourseNorOrganizationOpensNothing, so no test sees another's data.
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void coursesNearStoredPlaceNearestFirstAndRowOpensCourse() {
		// With lat and lng already stored, the home screen loads courses around this point without
		// waiting for a location fix.
		SharedPreferencesUtil.putString("lat", "31.2385");// 陆家嘴国学堂 (organization 2)
		SharedPreferencesUtil.putString("lng", "121.504");
		MainActivity home = start();
		ListView list = (ListView) home.findViewById(R.id.course);
		// Rows appear only after the reply is handled on the main looper, which waitFor keeps
		// running.
		TestSupport.waitFor(() -> list.getChildCount() > 0);

		// The first page holds 10 courses.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("[浦东新区]少儿国学启蒙", text(row, R.id.tv_course_name));
		assertEquals("<0.1km", text(row, R.id.tv_scope));
		// Each course's model distance is parsed after dropping "km", so it must be a plain
		// number; the loop fails if any course is closer than the one before it.
		double last = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			double km = Double.parseDouble(course(list, i).getDistance().replace("km", ""));
			assertTrue(km >= last);
			last = km;
		}
		// The listener sits on the row's inner courses view, so the click goes there and not to
		// the list item.
		row.findViewById(R.id.courses).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(CourseIntroductionActivity.class.getName(), opened.getComponent().getClassName());
		// The inves_id extra carries the course id as a string: 104 for the nearest course here.
		assertEquals("104", opened.getStringExtra("inves_id"));
	}

	@Test
	public void firstLocationFixLoadsCoursesOnlyOnce() {
		// Turning on the network provider makes MainActivity register for updates; nothing is
		// stored in advance, so the course list waits for the first fix.
		ShadowLocationManager lm = network(true);
		MainActivity home = start();
		ListView list = (ListView) home.findViewById(R.id.course);
		lm.simulateLocation(fix(31.2233, 121.442, 0));// 静安棋院 (organization 7)
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		// The fix is written to preferences as a string, with its decimals as given.
		assertEquals("31.2233", SharedPreferencesUtil.getString("lat"));
		assertEquals("[静安区]少儿围棋", text(list.getChildAt(0), R.id.tv_course_name));

		// A later fix is stored but loads nothing again: no request (no loading dialog), same rows.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// This fix is dated 2,000,000 ms later on both the wall clock and the elapsed clock,
		// through fix().
		lm.simulateLocation(fix(31.299, 121.514, 2000000));
		// Runs whatever the fix posted before the counts below are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("31.299", SharedPreferencesUtil.getString("lat"));
		// Each course request shows a loading dialog, so an unchanged dialog count means no
		// request was made.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void disabledProviderFallsBackToFixedPoint() {
		// With the provider off, MainActivity shows a toast and stores its own fixed coordinates
		// instead.
		network(false);
		MainActivity home = start();
		ListView list = (ListView) home.findViewById(R.id.course);
		TestSupport.waitFor(() -> list.getChildCount() > 0);

		assertEquals("定位失败检查你的网络", ShadowToast.getTextOfLatestToast());
		assertEquals("31.227427", SharedPreferencesUtil.getString("lat"));
		assertEquals("121.55052", SharedPreferencesUtil.getString("lng"));
		assertEquals("[浦东新区]创意绘画班", text(list.getChildAt(0), R.id.tv_course_name));// 小星星艺术中心 is nearest
	}

	@Test
	public void footerPullLoadsNextPagesUntilNoneIsLeft() {
		SharedPreferencesUtil.putString("lat", "31.227427");
		SharedPreferencesUtil.putString("lng", "121.55052");
		MainActivity home = start();
		ListView list = (ListView) home.findViewById(R.id.course);
		ViewGroup refresh = (ViewGroup) home.findViewById(R.id.custom_scroll_view);
		// The footer is the refresh view's last child.
		View footer = refresh.getChildAt(refresh.getChildCount() - 1);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// Each pull adds a page of up to 10 courses. The third page adds only 4, so the counts run
		// 10 → 20 → 30 → 34.
		for (int n : new int[] {20, 30, 34}) {
			footer.performClick();
			// The loop variable n is a fresh variable on each pass, so the lambda can capture it.
			TestSupport.waitFor(() -> list.getAdapter().getCount() == n);
		}
		// Page 4 is past the last: the server says so and the list stays; the next pull asks nothing.
		footer.performClick();
		// This first pull past the end reaches the server, and the reply's message is shown.
		TestSupport.waitFor(() -> "没有跟多数据了".equals(ShadowToast.getTextOfLatestToast()));
		footer.performClick();
		// The next pull shows a different message, because the list already knows that no page is
		// left.
		TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting the ids in a set proves that no page repeated rows: 34 distinct ids for 34
		// rows.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(course(list, i).getCourseid());
		}
		assertEquals(34, ids.size());
		assertEquals(34, list.getAdapter().getCount());
	}

	@Test
	public void adCarouselTurnsByItselfWrapsAndTapOpensWebPage() throws Exception {
		Carousel c = new Carousel();
		assertEquals(3, c.ads.getAdapter().getCount());// 5 ads, two a page
		assertEquals(View.VISIBLE, adPage(c.ads, 0).findViewById(R.id.iv_adv2).getVisibility());
		c.turnTo(1);
		c.turnTo(2);
		c.turnTo(0);// after the last page, the first again
		// Both halves of page 0 are tapped on one screen: the left ad names a course, and the
		// right one names an organization.
		Intent left = c.tap(0.25f), right = c.tap(0.75f);
		c.turnTo(1);
		// A course ad opens WEB_URL with its courseid, and an organization ad opens ORGANIZE_INFO
		// with its organizeid.
		assertWebPage(left, HttpUrl.WEB_URL + "course.courseid=101", "创意绘画班");
		assertWebPage(right, HttpUrl.ORGANIZE_INFO + "organize.organizeid=6", "徐家汇舞蹈学院");
	}

	@Test
	public void oddLastAdIsAloneOnItsPage() throws Exception {
		Carousel c = new Carousel();
		// Page 2 holds only ad 5: its second slot is INVISIBLE, not GONE.
		assertEquals(View.VISIBLE, adPage(c.ads, 2).findViewById(R.id.iv_adv1).getVisibility());
		assertEquals(View.INVISIBLE, adPage(c.ads, 2).findViewById(R.id.iv_adv2).getVisibility());
		c.turnTo(1);
		c.turnTo(2);
		assertWebPage(c.tap(0.25f), HttpUrl.WEB_URL + "course.courseid=121", "儿童写真套餐");// ad 5
		assertNull(c.tap(0.75f));// its empty half opens nothing
	}

	@Test
	public void adNamingNeitherCourseNorOrganizationOpensNothing() throws Exception {
		// The store is edited before Carousel starts the activity, so the ads reply already lacks
		// the course id; the right half of the same page is unaffected.
		StubServer.store().ads.get(2).courseid = null;// ad 3, the left half of page 2
		Carousel c = new Carousel();
		c.turnTo(1);
		assertNull(c.tap(0.25f));
		assertWebPage(c.tap(0.75f), HttpUrl.ORGANIZE_INFO + "organize.organizeid=3", "张江科学探索营");
	}

	@Test
	public void closedHomeEndsItsCarouselThreadAndLocationUpdates() throws Exception {
		ShadowLocationManager lm = network(true);
		Carousel c = new Carousel();
		// MainActivity itself is the registered LocationListener.
		assertTrue(lm.getLocationUpdateListeners().contains(c.home));
		// Destroying the activity must remove its location listener and end its carousel thread.
		c.controller.pause().stop().destroy();
		// The interrupt cuts the thread's 5 s pause; the thread must then exit within 3 s instead
		// of looping again.
		for (Thread t : c.threads) {
			t.interrupt();
			t.join(3000);
			assertFalse(t.isAlive());
		}
		assertFalse(lm.getLocationUpdateListeners().contains(c.home));
	}

	/**
	 * The home screen's ad carousel. Its thread turns a page every 5 s; a turn here interrupts that
	 * pause, so the test need not wait, and each tap follows a fresh turn.
	 */
	private static class Carousel {
		/**
		 * The controller is kept so closedHomeEndsItsCarouselThreadAndLocationUpdates can drive
		 * the activity to destroy.
		 */
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		final MainActivity home;
		final ViewPager ads;
		/**
		 * Only carousel threads started by this activity go here, so threads of earlier activities
		 * in the same JVM are never interrupted.
		 */
		final Set<Thread> threads = new HashSet<>();

		Carousel() {
			// This snapshot comes before setup, so carousel threads that already exist are left
			// out later.
			Set<Thread> before = carouselThreads();
			home = controller.setup().get();
			ads = (ViewPager) home.findViewById(R.id.adv_pager);
			// Waits until the third ad page's fragment has a view, so all three pages exist.
			TestSupport.waitFor(() -> ads.getAdapter() != null && adPage(ads, 2) != null);
			// Polls because the thread may start after setup, and it shows a whatOption frame only
			// once it is running.
			TestSupport.waitFor(() -> {
				threads.addAll(carouselThreads());
				threads.removeAll(before);
				return !threads.isEmpty();
			});
		}

		/**
		 * Interrupting wakes each carousel thread from its pause, so it posts its next turn at
		 * once.
		 */
		void turnTo(int page) {
			for (Thread t : threads) {
				t.interrupt();
			}
			// This turn, not the thread's next own one 5 s later, shows the page.
			long end = System.currentTimeMillis() + 3000;
			// Polls for up to 3 s, idling the main looper so the posted page change runs.
			while (ads.getCurrentItem() != page) {
				assertTrue("page " + page + " not shown", System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				SystemClock.sleep(10);
			}
			// The page slides in as the screen is drawn (Robolectric draws nothing by itself here).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// createBitmap throws on a zero width or height, so this needs the window laid out by
			// setup().
			View root = home.getWindow().getDecorView();
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}

		/** Taps the shown page at this fraction of its width; returns the screen it opened. */
		Intent tap(float x) {
			// Tapping at mid-height keeps the tap inside the ad images on either half.
			HomeTest.tap(ads, ads.getWidth() * x, ads.getHeight() / 2f);
			// getNextStartedActivity returns null if the tap opened nothing, and it consumes the
			// Intent it returns.
			return shadowOf(home).getNextStartedActivity();
		}
	}

	@Test
	public void categoryTabsSwitchPagesAndCellsOpenSearchResults() {
		MainActivity home = start();
		ViewPager grid = (ViewPager) home.findViewById(R.id.vPager);
		TestSupport.waitFor(() -> grid.getWidth() > 0);
		// Each grid page has 4 columns and 2 rows: w is one cell's width and h is one row's
		// height, so (w * (c + 0.5), h * (r + 0.5)) hits the centre of column c and row r.
		float w = grid.getWidth() / 4f, h = grid.getHeight() / 2f;

		home.findViewById(R.id.tab_2).performClick();
		assertEquals(1, grid.getCurrentItem());
		assertTrue(((RadioButton) home.findViewById(R.id.tab_2)).isChecked());
		// On page 1 the cells run 9–16, so column 2 of row 0 is cell 9 + 2 = 11.
		tap(grid, w * 2.5f, h / 2);// cell 11
		assertEquals("语言国学", searchCategory(home));
		// Column 3 of row 1 is cell 9 + 4 + 3 = 16.
		tap(grid, w * 3.5f, h * 1.5f);// cell 16
		assertEquals("其他", searchCategory(home));

		home.findViewById(R.id.tab_1).performClick();
		assertEquals(0, grid.getCurrentItem());
		tap(grid, w / 2, h / 2);// cell 1
		assertEquals("0元专区", searchCategory(home));
		// Column 0 of row 1 on page 0 is cell 5.
		tap(grid, w / 2, h * 1.5f);// cell 5
		assertEquals("美术绘图", searchCategory(home));

		// This Intent is read from the application's shadow, not the activity's, so the start is
		// made through the application context.
		home.findViewById(R.id.zero_yuan_area).performClick();
		assertEquals(BaseFragmentActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void titleBarItemsAndBackTwiceLeaves() {
		MainActivity home = start();
		for (int id : new int[] {R.id.lout_ChoiceCity, R.id.tv_City, R.id.iv_ChoiceCity}) {
			// Resetting first means each assertion reads the toast from this click alone.
			ShadowToast.reset();
			home.findViewById(id).performClick();
			assertEquals("亲，目前只支持\n上海地区哦！", ShadowToast.getTextOfLatestToast());
		}
		home.findViewById(R.id.luot_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		for (int id : new int[] {R.id.iv_mine, R.id.lout_mine}) {
			home.findViewById(id).performClick();
			assertEquals(PersonalCenter_MyActivity.class.getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.lout_location).performClick();
		assertEquals(Column_baiduActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The first back press only warns; the second, made right after it, finishes the activity.
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The adapter's items are CourseList.Course objects.
	 */
	private static CourseList.Course course(ListView list, int i) {
		return (CourseList.Course) list.getAdapter().getItem(i);
	}

	/**
	 * Returns the shadow so tests can feed fixes and read the registered listeners.
	 */
	private static ShadowLocationManager network(boolean on) {
		ShadowLocationManager lm = shadowOf(
				(LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
		return lm;
	}

	/**
	 * later is in ms: it is added to the wall time, and times 1,000,000 to the elapsed
	 * nanoseconds; for example, 2,000,000 ms adds 2×10^12 ns.
	 */
	private static Location fix(double lat, double lng, long later) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis() + later);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + later * 1000000);
		return l;
	}

	/**
	 * This relies on getItem returning the fragment the pager shows; its view is null until that
	 * fragment is created, which Carousel waits for.
	 */
	private static View adPage(ViewPager ads, int i) {
		return ((FragmentPagerAdapter) ads.getAdapter()).getItem(i).getView();
	}

	/** A tap as a finger makes it: down and up at one point. */
	private static void tap(View v, float x, float y) {
		// Down and up come 50 ms apart at the same point, so the view sees a click and not a drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Asserts that the cell opened SearchResultfulActivity and returns its firstpage extra, the
	 * category name.
	 */
	private static String searchCategory(MainActivity home) {
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultfulActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("firstpage");
	}

	/** The ad opened WebActivity, which loads the url; the stand-in serves that page with the name. */
	private static void assertWebPage(Intent i, String url, String name) throws Exception {
		// Starting WebActivity with the ad's Intent lets the shadow WebView record the url it was
		// told to load.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
		// The fetch goes through the JVM proxy that TestSupport.server() pointed at StubServer.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + name + "</h2>"));
		}
	}

	/**
	 * A thread counts as a carousel thread if any frame of its stack is a whatOption call; the set
	 * merges repeated frames of one thread.
	 */
	private static Set<Thread> carouselThreads() {
		Set<Thread> found = new HashSet<>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement f : e.getValue()) {
				if (f.getMethodName().equals("whatOption")) {
					found.add(e.getKey());
				}
			}
		}
		return found;
	}

	/**
	 * Only the key-down event is sent; it is enough for the back handling.
	 */
	private static void back(MainActivity home) {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
