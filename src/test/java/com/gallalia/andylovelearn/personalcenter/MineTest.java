/*
 * Tests the personal-centre screens under Robolectric, with parent 1 logged in before each test
 * and the StubServer store kept in s. Sign-in tests set up parent 1's last sign-in and streak,
 * then find the reward dialog with dialogWith and read its picture through picture. The other
 * tests type into fields, submit, and check toasts, started intents and the records the store has
 * collected. Screens are opened through MyCoursesTest's openFromMine, and settle waits for the
 * loading dialog to close.
 */
package com.gallalia.andylovelearn.personalcenter;

import static com.gallalia.andylovelearn.personalcenter.MyCoursesTest.openFromMine;
import static com.gallalia.andylovelearn.personalcenter.MyCoursesTest.settle;
import static com.gallalia.andylovelearn.personalcenter.MyCoursesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.MainActivity;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.loginRegistrationActivity.Registration_DisclaimerActivity;
import com.gallalia.andylovelearn.personalCenterActivity.*;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Sign-in, messages, feedback, school application, about us, app recommendations and recharge. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * Shared with the helpers; fetched in setUp after the server has started.
	 */
	Store s;

	@Before
	public void setUp() {
		TestSupport.server();
		s = StubServer.store();
		TestSupport.logIn(1);
	}

	/** Parent 1 signed in yesterday, ending a run of that many days. */
	void signedYesterday(int run) {
		// Setting yesterday in ISO form makes today's sign-in continue the run instead of starting
		// a new one.
		s.parents.get(1).lastSign = LocalDate.now().minusDays(1).toString();
		s.parents.get(1).signStreak = run;
	}

	/** The shown dialog that holds this view. */
	static Dialog dialogWith(int id) {
		// Returns the first shown dialog that is still showing and contains the view, or null when
		// none does.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	static int picture(Dialog d) {
		// The resource id the reward picture was created from, so a test can compare it with
		// R.drawable constants.
		return shadowOf(((ImageView) d.findViewById(R.id.img_chit_money)).getDrawable()).getCreatedFromResId();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void homeSignInShowsBalanceGainAndTomorrow() {
		// After a run of 4 days, today's gain is 10 (balance 120 + 10 = 130) and tomorrow's
		// promise is 15.
		signedYesterday(4);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.tv_Sign).performClick();
		settle();
		Dialog d = dialogWith(R.id.img_chit_money);
		assertEquals("130", text(d.getWindow().getDecorView(), R.id.tv_chit_surplus));
		assertEquals(R.drawable.money_10, picture(d));
		assertEquals("明日登录可领取15元哦", text(d.getWindow().getDecorView(), R.id.tv_chit_reminder));
		assertEquals("签到成功，获得10元代金券", ShadowToast.getTextOfLatestToast());
		assertEquals(130, s.parents.get(1).vouchers);
	}

	@Test
	public void voucherScreenSignInShowsBalanceGainAndTomorrow() {
		// After a run of 1 day, the gain is 3, giving 123, which also lands in the local
		// preference; tomorrow's promise is 5.
		signedYesterday(1);
		PersonalCenter_VoucherActivity v = openFromMine(R.id.my_voucher, PersonalCenter_VoucherActivity.class);
		v.findViewById(R.id.lout_sign).performClick();
		settle();
		Dialog d = dialogWith(R.id.img_chit_money);
		assertEquals("123", text(d.getWindow().getDecorView(), R.id.tv_chit_surplus));
		assertEquals(R.drawable.money_03, picture(d));
		assertEquals("明日登录可领取5元哦", text(d.getWindow().getDecorView(), R.id.tv_chit_reminder));
		assertEquals("123", SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
	}

	@Test
	public void secondSignInTheSameDayGivesNothing() {
		// With no run set up, the first sign-in today takes parent 1 from 120 to 121.
		PersonalCenter_VoucherActivity v = openFromMine(R.id.my_voucher, PersonalCenter_VoucherActivity.class);
		v.findViewById(R.id.lout_sign).performClick();
		settle();
		dialogWith(R.id.bt_sign_dialog).findViewById(R.id.bt_sign_dialog).performClick();
		assertEquals(121, s.parents.get(1).vouchers);

		v.findViewById(R.id.lout_sign).performClick(); // the app knows: the balance, no request
		Dialog over = dialogWith(R.id.bt_sign_dialog);
		// The repeat dialog has no reward picture and just shows the current balance.
		assertNull(over.findViewById(R.id.img_chit_money));
		assertEquals("121", text(over.getWindow().getDecorView(), R.id.tv_chit_surplus));
		over.findViewById(R.id.bt_sign_dialog).performClick();

		SharedPreferencesUtil.putString(Key_Values.NOWTIME, ""); // the app forgot: the server refuses
		// A new activity reads the emptied NOWTIME value, so its sign-in goes to the server and is
		// refused there.
		PersonalCenter_VoucherActivity again = Robolectric.buildActivity(PersonalCenter_VoucherActivity.class).setup().get();
		again.findViewById(R.id.lout_sign).performClick();
		settle();
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		assertEquals(121, s.parents.get(1).vouchers);
		// After the refusal NOWTIME is filled again and the balance stays 121.
		assertTrue(SharedPreferencesUtil.getString(Key_Values.NOWTIME).length() > 0);
	}

	@Test
	public void messagesTellOfTrialsAndOrders() {
		PersonalCenter_Information a = openFromMine(R.id.message, PersonalCenter_Information.class);
		ListView l = (ListView) a.findViewById(R.id.myinfolistView);
		// The list fills in after its request, so the adapter is waited for before the three
		// messages are counted.
		TestSupport.waitFor(() -> l.getAdapter() != null);
		assertEquals(3, l.getAdapter().getCount());
		View first = l.getAdapter().getView(0, null, l);
		// The first row is a trial application, with its organisation, time and course in the
		// content. The third row is a purchase.
		assertEquals("试听申请", text(first, R.id.myinfotextView));
		assertEquals("张江科学探索营", text(first, R.id.myinfoorgname));
		assertEquals("2026-10-20 10:15", text(first, R.id.myinfotime2015));
		assertTrue(text(first, R.id.myinfocontent).contains("机器人编程"));
		assertEquals("购买成功", text(l.getAdapter().getView(2, null, l), R.id.myinfotextView));
	}

	@Test
	public void feedbackIsSentAndThanked() {
		PersonalCenter_FeedbackActivity a = openFromMine(R.id.feedback, PersonalCenter_FeedbackActivity.class);
		type(a, R.id.opinion, "希望多开周末的课");
		a.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("小宝爱学感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		// The stored feedback carries parentid 1 from the login together with the typed message.
		assertEquals("1 希望多开周末的课", s.feedbacks.get(0).get("parentid") + " " + s.feedbacks.get(0).get("message"));
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		PersonalCenter_FeedbackActivity a = openFromMine(R.id.feedback, PersonalCenter_FeedbackActivity.class);
		// A submit on a field that was never touched shows no toast. Once typed into and cleared,
		// it shows the fill-in prompt, and nothing is stored in either case.
		a.findViewById(R.id.submit).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		type(a, R.id.opinion, "好");
		type(a, R.id.opinion, "");
		a.findViewById(R.id.submit).performClick();
		assertEquals("请填写意见！", ShadowToast.getTextOfLatestToast());
		assertTrue(s.feedbacks.isEmpty());
	}

	/** Opens the school application from About us, as the app joins them. */
	static PersonalCenter_TrainingschoolActivity application() {
		// Fills the four required fields. The remark is optional and is left for each test to set.
		PersonalCenter_About_usActivity about = openFromMine(R.id.about_us, PersonalCenter_About_usActivity.class);
		about.findViewById(R.id.tv_school).performClick();
		Intent i = shadowOf(about).getNextStartedActivity();
		assertEquals(PersonalCenter_TrainingschoolActivity.class.getName(), i.getComponent().getClassName());
		PersonalCenter_TrainingschoolActivity a = Robolectric.buildActivity(PersonalCenter_TrainingschoolActivity.class, i).setup().get();
		type(a, R.id.name, "彩虹美术工作室");
		type(a, R.id.person_charge, "王老师");
		type(a, R.id.phone, "021-55556666");
		type(a, R.id.address, "徐汇区天钥桥路100号");
		return a;
	}

	@Test
	public void schoolApplicationIsSentAndKeepsTheLogin() {
		PersonalCenter_TrainingschoolActivity a = application();
		type(a, R.id.remarks, "少儿美术");
		a.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("申请已提交，我们会尽快与您联系！", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = s.applications.get(0);
		assertEquals("1 彩虹美术工作室 王老师 021-55556666 徐汇区天钥桥路100号 少儿美术", String.join(" ", sent.get("parentId"),
				sent.get("organizeName"), sent.get("contactPerson"), sent.get("contactTel"), sent.get("organizeAddress"), sent.get("remark")));
		// Submitting the application leaves the stored login name and password as they were.
		assertEquals("乐乐妈妈", SharedPreferencesUtil.getString(Key_Values.USERNAME));
		assertEquals("123456", SharedPreferencesUtil.getString(Key_Values.PASSWORD));
	}

	@Test
	public void schoolApplicationNeedsEveryRequiredField() {
		PersonalCenter_TrainingschoolActivity a = application();
		int[] fields = {R.id.name, R.id.person_charge, R.id.phone, R.id.address};
		String[] messages = {"机构名称不能为空！", "负责人不能为空！", "联系电话不能为空！", "机构地址不能为空！"};
		// Each required field is emptied in turn while the others stay filled, then put back. Each
		// one gives its own toast, and no application is stored.
		for (int i = 0; i < fields.length; i++) {
			String before = ((EditText) a.findViewById(fields[i])).getText().toString();
			type(a, fields[i], "");
			a.findViewById(R.id.submit).performClick();
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			type(a, fields[i], before);
		}
		assertTrue(s.applications.isEmpty());
	}

	@Test
	public void aboutUsOpensSitePhoneMailShareAndDisclaimer() {
		PersonalCenter_About_usActivity a = openFromMine(R.id.about_us, PersonalCenter_About_usActivity.class);
		a.findViewById(R.id.website).performClick();
		// The website intent is started asynchronously, so the test waits for it before reading
		// it.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent site = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://www.app-home.example", site.getAction() + " " + site.getDataString());
		a.findViewById(R.id.telephone).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:021-55501234", call.getAction() + " " + call.getDataString());
		a.findViewById(R.id.mailbox).performClick();
		// Mail and share both go through a chooser; the real ACTION_SENDTO or ACTION_SEND intent
		// is its EXTRA_INTENT.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO + " mailto:support@mail.example", mail.getAction() + " " + mail.getDataString());
		a.findViewById(R.id.tell_friend).performClick();
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("【小宝爱学】"));
		a.findViewById(R.id.disclaimer).performClick();
		assertEquals(Registration_DisclaimerActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendationsAndRechargeWorkWhenStarted() {
		// Both screens are built directly, not from the personal centre. Each recommended app
		// row's download button opens its APK URL.
		PersonalCenter_ApprecommendActivity a = Robolectric.buildActivity(PersonalCenter_ApprecommendActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.relist);
		TestSupport.waitFor(() -> l.getAdapter() != null);
		assertEquals(3, l.getAdapter().getCount());
		View row = l.getAdapter().getView(0, null, l);
		assertTrue(text(row, R.id.qqcontent).startsWith("小宝绘本\n"));
		row.findViewById(R.id.freedown).performClick();
		assertEquals("http://download.example/xiaobao-huiben.apk", shadowOf(a).getNextStartedActivity().getDataString());

		PersonalCenter_Recharge r = Robolectric.buildActivity(PersonalCenter_Recharge.class).setup().get();
		assertEquals("账户充值", ((TextView) r.findViewById(R.id.tv_head_title)).getText().toString());
	}
}
