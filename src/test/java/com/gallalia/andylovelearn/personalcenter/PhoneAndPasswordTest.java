/*
 * Tests the two phone-number screens and the password screen started from the information screen,
 * each using an SMS code that StubServer records. The helper code asks for a code, waits until
 * StubServer has logged it for the given number, and then types either that code or one that is
 * sure to differ. After each change the tests check both the local preferences and parent 1's
 * record on the server. Each rejected case must leave the screen open and the stored value
 * unchanged. The screens are reached through ProfileTest.openInfo and ProfileTest.open, so parent
 * 1 is always the one logged in.
 */
package com.gallalia.andylovelearn.personalcenter;

import static com.gallalia.andylovelearn.personalcenter.ProfileTest.open;
import static com.gallalia.andylovelearn.personalcenter.ProfileTest.openInfo;
import static com.gallalia.andylovelearn.personalcenter.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_ChangePasswordActivity;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_InformationActivity;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_ModifyphoneActivity;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_NewPhoneActivity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Change of phone number and of password, with their SMS codes, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Asks for the code on the screen and answers the SMS the server sent (a wrong code when asked). */
	private static void code(Activity a, int ask, String mobile, boolean right) {
		// The request is answered asynchronously, so the SMS is polled for with waitFor instead of
		// being read at once.
		a.findViewById(ask).performClick();
		TestSupport.waitFor(() -> StubServer.lastSms(mobile) != null);
		String sent = StubServer.lastSms(mobile);
		// A wrong code is made by picking a fixed value that differs from the sent one: if
		// "000000" was sent, "111111" is typed, otherwise "000000".
		type(a, R.id.verification_code, right ? sent : sent.equals("000000") ? "111111" : "000000");
	}

	private static void toast(String text) {
		// Toasts from server replies arrive asynchronously, so this waits until the latest toast
		// has the expected text instead of asserting it straight away.
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneIsMovedToTheNewNumber() {
		PersonalCenter_InformationActivity info = openInfo();
		PersonalCenter_ModifyphoneActivity old = open(info, R.id.phone_number, PersonalCenter_ModifyphoneActivity.class);
		type(old, R.id.original_phone, "13800000001");
		code(old, R.id.yanzhengma, "13800000001", true);
		old.findViewById(R.id.verification).performClick();
		// Verifying the old number needs a server round trip; this waits until the screen has
		// queued its next start before open clicks again and reads the queued intent.
		TestSupport.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
		PersonalCenter_NewPhoneActivity neu = open(old, R.id.verification, PersonalCenter_NewPhoneActivity.class);
		type(neu, R.id.new_phone, "13500000005");
		code(neu, R.id.yan_zheng, "13500000005", true);
		TextView ask = neu.findViewById(R.id.yan_zheng);
		// A label made only of digits means the resend countdown is running.
		TestSupport.waitFor(() -> ask.getText().toString().matches("\\d+"));
		// Setting the activity's public time field to 1 lets the countdown end at its next tick,
		// so the label returns to the request text without waiting out the full period.
		neu.time = 1; // the minute has nearly passed
		TestSupport.waitFor(() -> "获取验证码".equals(ask.getText().toString()));
		ask.performClick(); // a second code, counted down again
		// The digits are checked before parseInt so the request label never reaches it. A value
		// above 50 shows the countdown restarted from the top for the second code.
		TestSupport.waitFor(() -> ask.getText().toString().matches("\\d+") && Integer.parseInt(ask.getText().toString()) > 50);
		// lastSms now returns the second code, so this checks that the latest code is the one
		// accepted.
		type(neu, R.id.verification_code, StubServer.lastSms("13500000005"));
		neu.findViewById(R.id.verification).performClick();
		TestSupport.waitFor(neu::isFinishing);
		assertEquals("13500000005", SharedPreferencesUtil.getString(Key_Values.MOBLIE));
		// The server's account id follows the new number, not only the local MOBLIE preference.
		assertEquals("13500000005", ProfileTest.parent1().accountId);
	}

	@Test
	public void wrongCodeForTheOldNumberStopsTheChange() {
		PersonalCenter_ModifyphoneActivity old = open(openInfo(), R.id.phone_number, PersonalCenter_ModifyphoneActivity.class);
		type(old, R.id.original_phone, "13800000001");
		code(old, R.id.yanzhengma, "13800000001", false);
		old.findViewById(R.id.verification).performClick();
		toast("验证码错误");
		// No start was recorded, so the new-number screen was never reached after the wrong code.
		assertNull(shadowOf(old).getNextStartedActivity());
	}

	@Test
	public void passwordIsChangedWithTheSmsCode() {
		PersonalCenter_ChangePasswordActivity pw = open(openInfo(), R.id.login_password, PersonalCenter_ChangePasswordActivity.class);
		// The code is requested before the password fields are filled; the click on determine
		// sends all of them together.
		code(pw, R.id.yanzhengma, "13800000001", true);
		type(pw, R.id.original_password, "123456");
		type(pw, R.id.new_password, "abc1234");
		type(pw, R.id.again_input, "abc1234");
		pw.findViewById(R.id.determine).performClick();
		TestSupport.waitFor(pw::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// A successful change also writes the new password into the local preferences.
		assertEquals("abc1234", SharedPreferencesUtil.getString(Key_Values.PASSWORD));
		assertEquals("abc1234", ProfileTest.parent1().password);
	}

	@Test
	public void passwordChecksAndWrongCodeAreRefused() {
		PersonalCenter_ChangePasswordActivity pw = open(openInfo(), R.id.login_password, PersonalCenter_ChangePasswordActivity.class);
		// The rows are tried in order. Each fills one more field than the row before, so each
		// row's message comes from the first check that still fails: an empty old password, an
		// empty new one, a missing repeat, a too-short "abc12", a repeat that does not match, and
		// finally an old password the server rejects.
		String[][] cases = { // old, new, again, message
				{ "", "", "", "原密码不能为空！" },
				{ "123456", "", "", "新密码不能为空！" },
				{ "123456", "abc12", "", "请再次输入密码！" },
				{ "123456", "abc12", "abc12", "密码长度不符合要求！" },
				{ "123456", "abc1234", "abc1235", "两次输入的新密码不一致" },
				{ "654321", "abc1234", "abc1234", "原密码错误" } };
		for (String[] c : cases) {
			type(pw, R.id.original_password, c[0]);
			type(pw, R.id.new_password, c[1]);
			type(pw, R.id.again_input, c[2]);
			// The toast record is cleared before each click, so a toast left over from the
			// previous row cannot pass the assertion.
			ShadowToast.reset();
			pw.findViewById(R.id.determine).performClick();
			// These toasts are read right after the click with no wait.
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// With the code wrong but the old password valid, the failure must come from the server's
		// code check.
		code(pw, R.id.yanzhengma, "13800000001", false);
		type(pw, R.id.original_password, "123456");
		pw.findViewById(R.id.determine).performClick();
		toast("验证码错误");
		assertFalse(pw.isFinishing());
		// The server still holds the original password, so nothing was changed.
		assertEquals("123456", ProfileTest.parent1().password);
	}
}
