/*
 * Drives CourseIntroductionActivity under Robolectric against the data held by StubServer's Store,
 * first checking that the page shows a course's fields, badges, carousel, branches and school, and
 * then following each tap into the screen it opens: call popup, collect, share sheet, trial
 * application, voucher payment, map and photo viewer. Expected values come from Store records
 * instead of literals wherever the store holds them. open and start build activities from intents
 * and wait until they are loaded. flag reads the page's private status booleans by reflection, so
 * a test can wait for the purchase or trial status to arrive before tapping.
 */
package com.gallalia.andylovelearn.course;

import static com.gallalia.andylovelearn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.BaiduMarkActivity;
import com.gallalia.andylovelearn.columnActivity.ChitPayActivity;
import com.gallalia.andylovelearn.columnActivity.Column_Apply;
import com.gallalia.andylovelearn.columnActivity.Column_Outfit_InformationActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.PhotoActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.view.ToastWindow;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The course page (CourseIntroductionActivity) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseIntroductionTest {

	/**
	 * Runs before each test, so every test starts against the server that TestSupport.server()
	 * provides.
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void pageShowsTheCourseItsCarouselBranchesDetailsAndSchool() {
		// Expectations are read from course 101 and its organisation in the store, so these
		// assertions follow the fixture data instead of repeating it.
		Store s = StubServer.store();
		Store.Course c = s.courses.get(101);
		Store.Org o = s.orgOf(c);
		CourseIntroductionActivity page = open(101).get();

		assertEquals(c.subject, text(page, R.id.tv_course_name));
		assertEquals("¥" + c.presentPrice, text(page, R.id.tv_course_now_money));
		assertEquals("¥" + c.originalPrice, text(page, R.id.tv_course_before_money));
		assertEquals(c.category, text(page, R.id.tv_type_ocourse));
		assertEquals(c.subtitle, text(page, R.id.tv_concessions_course_name));
		// The start date is relative to the day the test runs: a course with startsInDays 3
		// expects the ISO date three days after today, such as yyyy-MM-dd.
		assertEquals(LocalDate.now().plusDays(c.startsInDays).toString(), text(page, R.id.tv_start_time));
		assertEquals(c.enrollment, text(page, R.id.tv_recruit_student_number));
		assertEquals(c.courseNum, text(page, R.id.tv_course_numbera));
		assertEquals(c.remark, text(page, R.id.tv_notes));
		// For course 101 the voucher note must say that one 50-yuan voucher can be used, and the
		// seven-day refund badge must show.
		assertEquals("可用一张50元代金券", text(page, R.id.tv_use_instructions));
		assertEquals(o.address, text(page, R.id.tv_address));
		assertEquals(o.name, text(page, R.id.tv_school_name));
		assertEquals(o.facts.get("foundTime"), text(page, R.id.tv_school_history));
		assertEquals(o.facts.get("teacherNum"), text(page, R.id.tv_teacher_number));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_refund_seven_days).getVisibility());
		// The carousel has two pages, and the indicator row has one dot per page.
		assertEquals(2, ((ViewPager) page.findViewById(R.id.vp)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_point)).getChildCount());
		ViewGroup branches = (ViewGroup) page.findViewById(R.id.course_branch);
		assertEquals(o.branches.size(), branches.getChildCount());
		// Checking the row at index 1 by name shows that the branch rows keep the order of
		// o.branches.
		assertEquals(o.branches.get(1).name, ((TextView) branches.getChildAt(1).findViewById(R.id.branch_name)).getText().toString());
		// The details web view loads WEB_URL with "course.courseid=" and the course id appended.
		assertEquals(HttpUrl.WEB_URL + "course.courseid=101",
				shadowOf((WebView) page.findViewById(R.id.webView_course_details)).getLastLoadedUrl());

		page.findViewById(R.id.tv_school_name).performClick();
		// Tapping the school name starts Column_Outfit_InformationActivity with the organisation's
		// id as an int extra. The default of -1 makes a missing extra fail the check.
		Intent school = shadowOf(page).getNextStartedActivity();
		assertEquals(Column_Outfit_InformationActivity.class.getName(), school.getComponent().getClassName());
		assertEquals(o.id, school.getIntExtra("id", -1));
	}

	@Test
	public void flagsThatSayNoHideTheirBadges() {
		// Course 103's flags are off, so the refund and ticket badges are GONE, the free-demo
		// badge shows and the voucher note says vouchers are not supported.
		CourseIntroductionActivity page = open(103).get();

		assertEquals(View.GONE, page.findViewById(R.id.tv_refund_seven_days).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.tv_refund_proportion).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.tv_ticket).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_free_demo).getVisibility());
		assertEquals("不支持代金券", text(page, R.id.tv_use_instructions));
	}

	@Test
	public void callPopupShowsTheNumberAndATapDialsIt() {
		// Organisation 1 is taken as the owner of course 101, so its tel is the number the call
		// popup must show.
		Store.Org o = StubServer.store().orgs.get(1);
		CourseIntroductionActivity page = open(101).get();

		page.findViewById(R.id.lout_counseling).performClick();
		PopupWindow popup = latestPopup();
		TextView phone = (TextView) popup.getContentView().findViewById(R.id.phone);
		assertEquals(o.tel, phone.getText().toString());
		// Tapping the number starts an ACTION_CALL intent with a tel: URI and closes the popup.
		phone.performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + o.tel, call.getDataString());
		assertFalse(popup.isShowing());

		((ViewGroup) page.findViewById(R.id.course_branch)).getChildAt(1).performClick();
		// Tapping a branch row opens the same phone popup, this time with that branch's own
		// number.
		assertEquals(o.branches.get(1).tel, popupText(R.id.phone));
	}

	@Test
	public void collectIsRecordedAndTheIconStaysDisabled() {
		// A login is needed because the collect record is keyed by parent id; the check looks for
		// parent 1 with course 104.
		TestSupport.logIn(1);
		ActivityController<CourseIntroductionActivity> first = open(104);

		first.get().findViewById(R.id.img_collect).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Store.find(StubServer.store().collects, 1, 104));
		// The first page is torn down, so the second open has to learn from the server that the
		// course is already collected.
		first.pause().stop().destroy();

		CourseIntroductionActivity again = open(104).get();
		// The icon is disabled only after the server answers, so the test waits instead of
		// asserting at once.
		waitFor(() -> !again.findViewById(R.id.img_collect).isEnabled());
	}

	@Test
	public void shareHandsTitleTextAndTheSharePageToTheShareSheet() throws Exception {
		CourseIntroductionActivity page = open(104).get();

		page.findViewById(R.id.img_share).performClick();
		// Share starts an ACTION_CHOOSER whose EXTRA_INTENT is the ACTION_SEND carrying the
		// subject and body.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("小宝爱学", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("【小宝爱学】"));
		// The body must end with SHARED_URL plus the course id.
		String url = HttpUrl.SHARED_URL + "104";
		assertTrue(body.endsWith(url));
		// The share URL is fetched over HTTP from StubServer, and the page it returns must contain
		// the course subject.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(StubServer.store().courses.get(104).subject));
		}
	}

	@Test
	public void trialApplicationIsSentThenASecondTryIsTurnedAway() {
		TestSupport.logIn(1);
		ActivityController<CourseIntroductionActivity> c = open(104);
		CourseIntroductionActivity page = c.get();

		page.findViewById(R.id.lout_apply_audition).performClick();
		// start first checks that the intent names Column_Apply and only then builds that screen.
		Column_Apply apply = start(Column_Apply.class, shadowOf(page).getNextStartedActivity());
		assertEquals(StubServer.store().courses.get(104).subject, text(apply, R.id.tv_course));
		// The parent mobile field is filled in from logged-in parent 1.
		assertEquals("13800000001", text(apply, R.id.tv_parent_mobile));
		apply.findViewById(R.id.submit).performClick();
		// After a successful submit the application screen finishes itself, then the success toast
		// and the listens record are checked.
		waitFor(apply::isFinishing);
		assertEquals("申请试听成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(Store.find(StubServer.store().listens, 1, 104));

		// A pause and resume cycle, followed by the wait on isListen, lets the page pick up the
		// new application before the second tap.
		c.pause().resume();
		waitFor(() -> flag(page, "isListen"));
		page.findViewById(R.id.lout_apply_audition).performClick();
		assertEquals("您已经申请过该课程试听", popupText(R.id.tv_content));
		// A null next activity shows that the second tap opened only the refusal popup and did not
		// start Column_Apply.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aSecondTrialApplicationIsRefused() {
		TestSupport.logIn(1);
		// Parent 1 already has a trial application for course 107, so the page refuses once
		// isListen has arrived.
		CourseIntroductionActivity page = open(107).get();
		waitFor(() -> flag(page, "isListen"));
		page.findViewById(R.id.lout_apply_audition).performClick();
		assertEquals("您已经申请过该课程试听", popupText(R.id.tv_content));

		// The server turns it away too, and the application screen stays open.
		Column_Apply apply = start(Column_Apply.class, new Intent().putExtra("name", "x").putExtra(Key_Values.COURSEID, "107"));
		apply.findViewById(R.id.submit).performClick();
		waitFor(() -> "您已经申请过该课程试听".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(apply.isFinishing());
	}

	@Test
	public void purchaseWithVouchersThenASecondTryIsTurnedAway() {
		TestSupport.logIn(1);
		// Course 104 is taken as belonging to organisation 2, whose name and tel the payment
		// screen shows.
		Store.Org o = StubServer.store().orgs.get(2);
		ActivityController<CourseIntroductionActivity> c = open(104);
		CourseIntroductionActivity page = c.get();

		// Both the pay icon and the buy row start ChitPayActivity with the same "pay" and
		// course-id extras; the price is "30".
		page.findViewById(R.id.img_pay).performClick();
		Intent viaImg = shadowOf(page).getNextStartedActivity();
		page.findViewById(R.id.lout_buy_course).performClick();
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(ChitPayActivity.class.getName(), viaImg.getComponent().getClassName());
		assertEquals("30", buy.getStringExtra("pay"));
		assertEquals(buy.getStringExtra("pay"), viaImg.getStringExtra("pay"));
		assertEquals(buy.getStringExtra(Key_Values.COURSEID), viaImg.getStringExtra(Key_Values.COURSEID));

		ChitPayActivity pay = start(ChitPayActivity.class, buy);
		// Parent 1 starts with 120 in vouchers. Adding a 20 and then a 10 gives a subtotal of 30
		// and a balance of 120 - 30 = 90.
		assertEquals("120", text(pay, R.id.tv_chit_surplus02));
		assertEquals("￥30元", text(pay, R.id.tv_chit_pay_number));
		assertEquals(o.name, text(pay, R.id.tv_user_name));
		assertEquals(o.tel, text(pay, R.id.tv_payee));
		pay.findViewById(R.id.img_add20).performClick();
		pay.findViewById(R.id.img_add10).performClick();
		assertEquals("30", text(pay, R.id.tv_subtotal));
		assertEquals("90", text(pay, R.id.tv_chit_surplus02));
		pay.findViewById(R.id.img_affirm_pay).performClick();
		waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		// The local preference holds the new balance as "90.0", while the server's parent record
		// holds the integer 90.
		assertEquals("90.0", SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
		assertNotNull(Store.find(StubServer.store().orders, 1, 104));
		assertEquals(90, StubServer.store().parents.get(1).vouchers);

		// The page picks up the purchase through isPurchase after resuming, and then refuses a
		// second buy with a popup and no new activity.
		c.pause().resume();
		waitFor(() -> flag(page, "isPurchase"));
		page.findViewById(R.id.lout_buy_course).performClick();
		assertEquals("您已经购买了该课程", popupText(R.id.tv_content));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aSecondPurchaseAndAnUnknownCourseAreRefused() {
		TestSupport.logIn(1);
		CourseIntroductionActivity page = open(101).get();
		// Parent 1 has already bought course 101, so the page refuses as soon as isPurchase
		// arrives.
		waitFor(() -> flag(page, "isPurchase"));
		page.findViewById(R.id.lout_buy_course).performClick();
		assertEquals("您已经购买了该课程", popupText(R.id.tv_content));

		// Payment screens are started directly. The server refuses the repeat purchase and the
		// unknown course 999, and the balance stays at "120".
		ChitPayActivity again = start(ChitPayActivity.class, payIntent("50", "101"));
		again.findViewById(R.id.img_affirm_pay).performClick();
		waitFor(() -> "已经购买了此课程，无法完成再次支付".equals(ShadowToast.getTextOfLatestToast()));
		ChitPayActivity unknown = start(ChitPayActivity.class, payIntent("50", "999"));
		unknown.findViewById(R.id.img_affirm_pay).performClick();
		waitFor(() -> "信息出错，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("120", SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
	}

	@Test
	public void voucherStepsKeepToTheBalanceAndThePrice() {
		// Parent 2 has 30, so the 50 step is refused with the not-enough-vouchers toast and
		// nothing changes.
		TestSupport.logIn(2); // 30 in vouchers
		ChitPayActivity pay = start(ChitPayActivity.class, payIntent("100", "105"));
		click(pay, R.id.img_add50);
		assertEquals("您的代金券金额不足！", ShadowToast.getTextOfLatestToast());
		assertSteps(pay, "30", "0");
		// 20 + 10 uses the whole balance: the balance goes to 0 and the subtotal to 30. The next 1
		// step is then refused with the same toast.
		click(pay, R.id.img_add20);
		click(pay, R.id.img_add10);
		assertSteps(pay, "0", "30");
		click(pay, R.id.img_add1);
		assertEquals("您的代金券金额不足！", ShadowToast.getTextOfLatestToast());
		click(pay, R.id.img_subtract5); // none chosen: nothing to take back
		// Taking back the 20 returns 20 to the balance (20, subtotal 10) and sets the 20 count
		// field back to "0".
		click(pay, R.id.img_subtract20);
		assertSteps(pay, "20", "10");
		assertEquals("0", text(pay, R.id.edit_20));
		// Reset restores the full balance and a zero subtotal, and shows its own toast.
		click(pay, R.id.img_reset);
		assertSteps(pay, "30", "0");
		assertEquals("清零……！", ShadowToast.getTextOfLatestToast());
		click(pay, R.id.img_close_pay_dialog);
		assertTrue(pay.isFinishing());

		// With a price of 20, any step that would push the subtotal above the price is dropped
		// without a toast. After the 20 step, the 1 step is dropped, leaving balance 10 and
		// subtotal 20.
		ChitPayActivity cheap = start(ChitPayActivity.class, payIntent("20", "108"));
		click(cheap, R.id.img_add50); // more than the price: ignored without a word
		assertNull(ShadowToast.getTextOfLatestToast());
		click(cheap, R.id.img_add20);
		click(cheap, R.id.img_add1);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertSteps(cheap, "10", "20");
		click(cheap, R.id.img_head_back);
		assertTrue(cheap.isFinishing());
	}

	@Test
	public void mapShowsTheSchoolWhereItIs() {
		// The map screen's centre must equal organisation 2's latitude and longitude to within
		// 1e-9, with the marker labelled with its name.
		Store.Org o = StubServer.store().orgs.get(2);
		CourseIntroductionActivity page = open(104).get();

		page.findViewById(R.id.img_search_address).performClick();
		BaiduMarkActivity map = start(BaiduMarkActivity.class, shadowOf(page).getNextStartedActivity());
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		assertEquals(o.lat, view.getCenterLatitude(), 1e-9);
		assertEquals(o.lng, view.getCenterLongitude(), 1e-9);
		assertEquals(o.name, view.getMarkerLabel());
		map.findViewById(R.id.baiduback).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void reviewImageOpensThePhotosAtThatImage() {
		// At least two review images are needed, so that tapping position 1 is not also the first
		// image.
		CourseIntroductionActivity page = open(101).get();
		GridView grid = (GridView) page.findViewById(R.id.img_gv);
		int n = grid.getAdapter().getCount();
		assertTrue(n > 1);

		// Tapping the image at position 1 opens PhotoActivity on item 1 of all n images, with the
		// counter shown 1-based as "2/n".
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		PhotoActivity photos = start(PhotoActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals("2/" + n, text(photos, R.id.index));
		ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
		assertEquals(n, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}


	/** Opens the course page as the lists do and waits until the course has been shown. */
	private static ActivityController<CourseIntroductionActivity> open(int courseId) {
		// The course id travels as a String extra named "inves_id", just as the list screens send
		// it.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseIntroductionActivity.class)
				.putExtra("inves_id", String.valueOf(courseId));
		// setup() takes the activity through create, start and resume. The course name shows "-"
		// until the course has loaded, which is what the wait checks.
		ActivityController<CourseIntroductionActivity> c = Robolectric.buildActivity(CourseIntroductionActivity.class, i).setup();
		waitFor(() -> !text(c.get(), R.id.tv_course_name).equals("-"));
		return c;
	}

	/** The pay screen's extras as the course page sends them. */
	private static Intent payIntent(String pay, String courseId) {
		// Only the price and the course id vary between tests; name and num are fixed.
		return new Intent().putExtra("name", "机构").putExtra("num", "021-1").putExtra("pay", pay)
				.putExtra(Key_Values.COURSEID, courseId);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// An intent with no component, as built by new Intent(), is accepted as it is; one that
		// names a component must name the expected class.
		assertEquals(type.getName(), intent.getComponent() == null ? type.getName() : intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		// Clearing the toast first means a null latest toast afterwards proves that this click
		// showed none.
		ShadowToast.reset();
		a.findViewById(id).performClick();
	}

	private static void assertSteps(ChitPayActivity pay, String balance, String subtotal) {
		assertEquals(balance, text(pay, R.id.tv_chit_surplus02));
		assertEquals(subtotal, text(pay, R.id.tv_subtotal));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String popupText(int id) {
		PopupWindow w = latestPopup();
		// Popups holding tv_content must be ToastWindow instances, which marks them as the page's
		// refusal messages and not the phone popup.
		if (id == R.id.tv_content) {
			assertTrue(w instanceof ToastWindow);
		}
		return ((TextView) w.getContentView().findViewById(id)).getText().toString();
	}

	/** The page's flag from its status request (the wait for that request's answer). */
	private static boolean flag(CourseIntroductionActivity page, String name) {
		try {
			// A missing or unreadable field becomes an AssertionError, so a renamed field fails
			// the test instead of waiting forever.
			java.lang.reflect.Field f = CourseIntroductionActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.getBoolean(page);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
