/*
 * Tests the personal-center screen twice, once with nobody logged in and once after parent 1 logs
 * in, and checks what it shows and which screen each entry starts. The @Before step calls
 * TestSupport.server() so each test starts from the same server setup. The helper opens clicks an
 * entry and takes the next queued start from the activity's shadow. Because each read removes that
 * start from the queue, the clicks in a test can be checked one after another.
 */
package com.gallalia.andylovelearn.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.loginRegistrationActivity.LoginActivity;
import com.gallalia.andylovelearn.personalCenterActivity.*;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** PersonalCenter_MyActivity, for a visitor and for a logged-in parent. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/**
	 * Clicks the view and compares the class name of the component in the next recorded start with
	 * the expected screen. The start is removed from the shadow's queue, so a later call sees the
	 * click it made itself.
	 */
	private static void opens(Activity a, int id, Class<?> screen) {
		a.findViewById(id).performClick();
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Casts to TextView and reads its current text as a String, so it also works for subclasses
	 * such as EditText.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void visitorSeesWelcomeAndIsSentToLogin() {
		Activity my = Robolectric.buildActivity(PersonalCenter_MyActivity.class).setup().get();
		assertEquals("欢迎您来到小宝爱学", text(my, R.id.name));
		assertEquals(View.VISIBLE, my.findViewById(R.id.login).getVisibility());
		// A visitor's balance shows as "￥0.0"; the logged-in test below expects "￥120" for parent
		// 1.
		assertEquals("￥0.0", text(my, R.id.pe_tv_v));
		// Each of these entries needs an account, so for a visitor every one of them starts
		// LoginActivity instead of its own screen.
		for (int id : new int[] { R.id.login, R.id.head_portrait, R.id.my_voucher, R.id.collection, R.id.comment,
				R.id.audition_appointment, R.id.purchased_course_activity }) {
			opens(my, id, LoginActivity.class);
		}
		// These four entries open their own screens even without a login.
		opens(my, R.id.message, PersonalCenter_Information.class);
		opens(my, R.id.training_school, PersonalCenter_TrainingschoolActivity.class);
		opens(my, R.id.feedback, PersonalCenter_FeedbackActivity.class);
		opens(my, R.id.about_us, PersonalCenter_About_usActivity.class);
		// Recharge starts no screen; it only shows a toast.
		my.findViewById(R.id.recharge).performClick();
		assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parentSeesNameAvatarVouchersAndEntries() {
		TestSupport.logIn(1);
		// The controller is kept so the lifecycle can be driven again at the end of the test.
		ActivityController<PersonalCenter_MyActivity> c = Robolectric.buildActivity(PersonalCenter_MyActivity.class).setup();
		Activity my = c.get();
		assertEquals("乐乐妈妈", text(my, R.id.name));
		assertEquals(View.GONE, my.findViewById(R.id.login).getVisibility());
		assertEquals("￥120", text(my, R.id.pe_tv_v));
		// the avatar's address comes from showParentInfo
		TestSupport.waitFor(() -> !SharedPreferencesUtil.getString(Key_Values.USERICON).equals(""));
		// The stored avatar address is the server base URL followed by the relative image path.
		assertEquals(HttpUrl.SERVER_URL + "img/face.png", SharedPreferencesUtil.getString(Key_Values.USERICON));
		opens(my, R.id.head_portrait, PersonalCenter_InformationActivity.class);
		opens(my, R.id.my_voucher, PersonalCenter_VoucherActivity.class);
		opens(my, R.id.collection, PersonalCenter_CollectionActivity.class);
		opens(my, R.id.comment, PersonalCenter_MycommentsActivity.class);
		opens(my, R.id.audition_appointment, PersonalCenter_AuditionActivity.class);
		opens(my, R.id.purchased_course_activity, PersonalCenter_CourseActivity.class);
		// without a nickname the number is shown
		SharedPreferencesUtil.putString(Key_Values.USERNAME, "");
		// Pausing and resuming makes the screen fill in the name again from the now empty USERNAME
		// preference, so the fallback to the stored mobile number can be seen.
		c.pause().resume();
		assertEquals("13800000001", text(my, R.id.name));
	}
}
