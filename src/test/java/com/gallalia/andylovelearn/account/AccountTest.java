/*
 * Drives the login, registration, SMS-login, forgotten-password and disclaimer screens against
 * StubServer, which is reseeded before each test. Codes are read back with StubServer.lastSms and
 * typed in. Tests follow links with follow(), which asserts the started Intent and builds the next
 * activity from it. They then wait for the reply to finish the screen and read the stored user
 * from SharedPreferencesUtil. Screens that start a code countdown keep a timer, which each test
 * cancels after use.
 */
package com.gallalia.andylovelearn.account;

import static com.gallalia.andylovelearn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.gallalia.andylovelearn.MainActivity;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.loginRegistrationActivity.LoginActivity;
import com.gallalia.andylovelearn.loginRegistrationActivity.Login_ForgetPasswordActivity;
import com.gallalia.andylovelearn.loginRegistrationActivity.Login_VerificationloginActivity;
import com.gallalia.andylovelearn.loginRegistrationActivity.RegisteredActivity;
import com.gallalia.andylovelearn.loginRegistrationActivity.Registration_DisclaimerActivity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import stubserver.StubServer;

/** The account screens against the stand-in server; the SMS code typed is the one the app received. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The reseed restores seeded parents and passwords, so the registration and password-change
	 * tests do not affect others.
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void signInWithNobodyLoggedInOpensLoginWherePasswordLoginStoresTheUser() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no user id stored, tv_Sign opens LoginActivity.
		LoginActivity login = follow(home, R.id.tv_Sign, LoginActivity.class);
		logIn(login, "13800000001", "123456");
		// Login finishes the screen only after a successful reply has been handled.
		waitFor(login::isFinishing);
		// These values come from seeded parent 1: id 1, this phone, this name and 120 vouchers.
		assertEquals("1", pref(Key_Values.UID));
		assertEquals("13800000001", pref(Key_Values.MOBLIE));
		assertEquals("乐乐妈妈", pref(Key_Values.USERNAME));
		assertEquals("120", pref(Key_Values.VOUCHERS));
	}

	@Test
	public void registerWithTheSentCodeThenLogIn() {
		LoginActivity login = login();
		RegisteredActivity reg = follow(login, R.id.tv_head_right, RegisteredActivity.class);
		type(reg, R.id.phone1, "13511112222");
		// Clicking the code button requests an SMS, and the button then shows the seconds left.
		click(reg, R.id.verification_code);
		TextView count = (TextView) reg.findViewById(R.id.verification_code);
		waitFor(() -> count.getText().toString().matches("\\d+"));
		// More than 55 seconds left means the countdown has just started.
		assertTrue(Integer.parseInt(count.getText().toString()) > 55);
		assertNull(reg.yzm);// the code comes by SMS only, not in the app's answer
		// A second click during the countdown asks for no code and only shows a toast.
		click(reg, R.id.verification_code);
		assertEquals("请耐心等待一分钟", ShadowToast.getTextOfLatestToast());
		// lastSms returns the code StubServer recorded for this number.
		type(reg, R.id.code, StubServer.lastSms("13511112222"));
		type(reg, R.id.pass, "abc123");
		((CheckBox) reg.findViewById(R.id.clause)).setChecked(true);
		click(reg, R.id.register);
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Cancelling stops the timer's thread, which would otherwise keep updating the finished
		// screen.
		reg.timer.cancel();
		// The original login screen is reused with the new account.
		logIn(login, "13511112222", "abc123");
		waitFor(login::isFinishing);
		assertEquals("13511112222", pref(Key_Values.MOBLIE));
	}

	@Test
	public void disclaimerLinkShowsTheRawText() {
		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		Registration_DisclaimerActivity d = follow(reg, R.id.exemption_clause, Registration_DisclaimerActivity.class);
		String text = ((TextView) d.findViewById(R.id.clause)).getText().toString();
		// The screen shows the text as it is stored, starting with its title line.
		assertTrue(text, text.startsWith("小宝爱学免责条款\n") && text.contains("免责"));
	}

	@Test
	public void smsLoginStoresTheUserAndCloses() {
		Login_VerificationloginActivity sms = follow(login(), R.id.verification_login,
				Login_VerificationloginActivity.class);
		type(sms, R.id.phone, "13700000003");
		click(sms, R.id.yan_zheng);
		// The timer is set only once the code request has succeeded, so the code exists on the
		// server.
		waitFor(() -> sms.timer != null);
		type(sms, R.id.verification_code, StubServer.lastSms("13700000003"));
		click(sms, R.id.verification);
		waitFor(sms::isFinishing);
		sms.timer.cancel();
		// Seeded parent 3 has 0 vouchers, stored as the string "0".
		assertEquals("3", pref(Key_Values.UID));
		assertEquals("13700000003", pref(Key_Values.MOBLIE));
		assertEquals("小米妈妈", pref(Key_Values.USERNAME));
		assertEquals("0", pref(Key_Values.VOUCHERS));
	}

	@Test
	public void forgottenPasswordThenLoginWithTheNewOne() {
		LoginActivity login = login();
		Login_ForgetPasswordActivity forget = follow(login, R.id.forget_password, Login_ForgetPasswordActivity.class);
		type(forget, R.id.inputphone, "13900000002");
		click(forget, R.id.yan_zheng);
		waitFor(() -> forget.timer != null);
		type(forget, R.id.verification_code, StubServer.lastSms("13900000002"));
		type(forget, R.id.password, "new654");
		click(forget, R.id.submit);
		waitFor(forget::isFinishing);
		forget.timer.cancel();
		// Only the new password logs in, which proves the change reached the server.
		logIn(login, "13900000002", "new654");
		waitFor(login::isFinishing);
		assertEquals("2", pref(Key_Values.UID));
	}

	@Test
	public void countdownsEndAtZeroAndRunAgainForASecondCode() throws InterruptedException {
		Login_ForgetPasswordActivity forget = Robolectric.buildActivity(Login_ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.inputphone, "13900000002");
		// The IntConsumer writes the screen's own time field, so the one helper works for both
		// activity types.
		countTwice(forget, R.id.yan_zheng, t -> forget.time = t);
		forget.timer.cancel();
		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		type(reg, R.id.phone1, "13511112222");
		countTwice(reg, R.id.verification_code, t -> reg.time = t);
		reg.timer.cancel();
	}

	/** Asks for a code, lets the countdown end at zero, then asks again: a new minute is counted. */
	private static void countTwice(Activity a, int id, IntConsumer time) throws InterruptedException {
		TextView button = (TextView) a.findViewById(id);
		click(a, id);
		waitFor(() -> button.getText().toString().matches("\\d+"));
		// The count runs on a java.util.Timer in real time: start it near its end.
		time.accept(2);
		// At zero the button shows its label again.
		waitFor(() -> "获取验证码".equals(button.getText().toString()));
		// After 1.5 s the label must still be shown: the count neither goes below zero nor starts
		// again by itself.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取验证码", button.getText().toString());
		click(a, id);
		waitFor(() -> button.getText().toString().matches("\\d+"));
		// The second request starts a new count with more than 55 seconds left.
		assertTrue(Integer.parseInt(button.getText().toString()) > 55);
	}

	@Test
	public void startRefreshesTheStoredUsersNameAndVouchers() {
		// The user id is stored first; the application's onCreate then fetches that user's
		// profile.
		SharedPreferencesUtil.putString(Key_Values.UID, "4");
		// The application's start, now with a stored user id.
		RuntimeEnvironment.getApplication().onCreate();
		// Seeded parent 4 has 60 vouchers; waiting on them means the refresh reply has been
		// stored.
		waitFor(() -> "60".equals(pref(Key_Values.VOUCHERS)));
		assertEquals("安安奶奶", pref(Key_Values.USERNAME));
	}

	@Test
	public void serverRefusalsShowTheirMessage() {
		LoginActivity login = login();
		logIn(login, "13800000001", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login stores no user id, which reads back as an empty string.
		assertEquals("", pref(Key_Values.UID));

		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		type(reg, R.id.phone1, "13522223333");
		click(reg, R.id.verification_code);
		waitFor(() -> reg.timer != null);
		String sent = StubServer.lastSms("13522223333");
		// Builds a code that is surely wrong: (sent + 1) mod 1,000,000, padded to six digits, so
		// "000123" becomes "000124" and "999999" becomes "000000".
		type(reg, R.id.code, String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
		type(reg, R.id.pass, "abc123");
		((CheckBox) reg.findViewById(R.id.clause)).setChecked(true);
		click(reg, R.id.register);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// With the correct code but a number that is already registered, the server refuses with
		// its own message.
		type(reg, R.id.phone1, "13800000001");
		type(reg, R.id.code, sent);
		click(reg, R.id.register);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		reg.timer.cancel();
	}

	@Test
	public void inputChecksShowTheirMessages() {
		RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		// A ten-digit number starting with 2 is rejected before any request is made.
		type(reg, R.id.phone1, "2351111222");
		click(reg, R.id.verification_code);
		assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.phone1, "13511112222");
		type(reg, R.id.code, "123456");
		// A 5-character password fails the length check; with 6 characters, the next check is the
		// unchecked clause box.
		type(reg, R.id.pass, "12345");
		click(reg, R.id.register);
		assertEquals("密码长度不符合要求！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.pass, "123456");
		click(reg, R.id.register);
		assertEquals("是否同意《免责条款》", ShadowToast.getTextOfLatestToast());
		// An empty code is reported even though the clause is still unchecked, so the code check
		// comes before the clause check.
		type(reg, R.id.code, "");
		click(reg, R.id.register);
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

		LoginActivity login = login();
		type(login, R.id.inputphone, "13800000001");
		type(login, R.id.password, "1");
		type(login, R.id.password, "");
		click(login, R.id.log);
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

		Login_ForgetPasswordActivity forget = Robolectric.buildActivity(Login_ForgetPasswordActivity.class).setup().get();
		// Ten digits are rejected as a wrong number.
		type(forget, R.id.inputphone, "1390000000");
		click(forget, R.id.yan_zheng);
		assertEquals("电话号码有错", ShadowToast.getTextOfLatestToast());
	}

	private static LoginActivity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void logIn(LoginActivity a, String phone, String pass) {
		type(a, R.id.inputphone, phone);
		type(a, R.id.password, pass);
		click(a, R.id.log);
	}

	/** Clicks a link and starts the screen it opened, with its Intent. */
	private static <T extends Activity> T follow(Activity from, int link, Class<T> cls) {
		click(from, link);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick returns true only if a click listener ran, so this also fails on views that
		// have no listener.
		assertTrue(a.findViewById(id).performClick());
	}

	private static String pref(String key) {
		return SharedPreferencesUtil.getString(key);
	}
}
