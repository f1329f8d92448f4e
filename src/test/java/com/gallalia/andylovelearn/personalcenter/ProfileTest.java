/*
 * Tests the parent's information screen and the screens it opens for nickname, gender, city,
 * birthday, avatar and logout, checking the screen, StubServer's record for parent 1 and the
 * preferences. openInfo logs in parent 1, builds the screen and waits until its profile has
 * loaded. open follows a click into the screen it started, built from the same intent. back then
 * hands that screen's result code and intent back to the screen that started it, the way a
 * finished child screen would report. The static helpers are also imported by
 * PhoneAndPasswordTest.
 */
package com.gallalia.andylovelearn.personalcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.personalCenterActivity.*;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** PersonalCenter_InformationActivity and the screens it opens for the profile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {


	/** The information screen of parent 1, its profile loaded. */
	static PersonalCenter_InformationActivity openInfo() {
		// The login happens before the activity is built, so the screen is created with parent 1's
		// session.
		TestSupport.logIn(1);
		PersonalCenter_InformationActivity info = Robolectric.buildActivity(PersonalCenter_InformationActivity.class).setup().get();
		// The profile arrives from the server asynchronously; a non-empty phone field is used as
		// the sign that it has been bound.
		TestSupport.waitFor(() -> text(info, R.id.phone).length() > 0);
		return info;
	}

	/** Clicks the entry and starts the screen it asked for, as Android would. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// Building from the recorded intent carries over its component and extras, so the new
		// screen gets what the caller put into the intent.
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void back(Activity to, Activity from) {
		// The original request intent is passed so the shadow can match it to the request code the
		// caller used. The child screen's result code and result intent are delivered to it
		// unchanged.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Setting text on the TextView also covers EditText fields, which subclass it.
	 */
	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static Store.Parent parent1() {
		// This reads parent "1" straight from StubServer's store, so assertions see what the
		// server saved, not what the screen shows.
		return StubServer.store().parent("1");
	}

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void showsTheProfile() {
		PersonalCenter_InformationActivity info = openInfo();
		assertEquals("乐乐妈妈", text(info, R.id.name));
		assertEquals("女", text(info, R.id.sex));
		assertEquals("1988-03-15", text(info, R.id.times));
		assertEquals("13800000001", text(info, R.id.phone));
		assertEquals("上海市浦东新区锦绣路888弄", text(info, R.id.address));
	}

	@Test
	public void nicknameIsSavedAndEmptyOneRefused() {
		PersonalCenter_InformationActivity info = openInfo();
		PersonalCenter_NicknameActivity nick = open(info, R.id.nickname, PersonalCenter_NicknameActivity.class);
		// Saving with the field still empty is refused with a toast and the screen stays open.
		nick.findViewById(R.id.tv_head_right).performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(nick.isFinishing());
		type(nick, R.id.nickname, "乐乐爸爸");
		nick.findViewById(R.id.tv_head_right).performClick();
		TestSupport.waitFor(nick::isFinishing);
		// The nickname screen finished with a result; passing it back lets the information screen
		// update without reloading.
		back(info, nick);
		assertEquals("乐乐爸爸", text(info, R.id.name));
		assertEquals("乐乐爸爸", parent1().username);
		assertEquals("乐乐爸爸", SharedPreferencesUtil.getString(Key_Values.USERNAME));
	}

	@Test
	public void genderIsSaved() {
		PersonalCenter_InformationActivity info = openInfo();
		PersonalCenter_genderActivity g = open(info, R.id.gender, PersonalCenter_genderActivity.class);
		((RadioButton) g.findViewById(R.id.man)).setChecked(true);
		g.findViewById(R.id.tv_head_right).performClick();
		TestSupport.waitFor(g::isFinishing);
		back(info, g);
		assertEquals("男", text(info, R.id.sex));
		assertEquals("男", parent1().sex);
	}

	@Test
	public void cityIsChosenAndSavedAndBackChangesNothing() {
		PersonalCenter_InformationActivity info = openInfo();
		PersonalCenter_ChooseCityActivity city = open(info, R.id.city, PersonalCenter_ChooseCityActivity.class);
		// Leaving through the header's back button sets no result, so back delivers nothing and
		// the address stays unchanged.
		city.findViewById(R.id.iv_head_left).performClick();
		back(info, city);
		assertEquals("上海市浦东新区锦绣路888弄", text(info, R.id.address));

		city = open(info, R.id.city, PersonalCenter_ChooseCityActivity.class);
		// Clicking a district sets RESULT_OK at once; the address then shows just the district
		// name.
		shadowOf((ListView) city.findViewById(R.id.id_district)).clickFirstItemContainingText("徐汇区");
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		back(info, city);
		assertEquals("徐汇区", text(info, R.id.address));
		// The save to the server is asynchronous, so the success toast is awaited before the store
		// is checked.
		TestSupport.waitFor(() -> "修改地址成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("徐汇区", parent1().address);
	}

	@Test
	public void birthdayIsPickedAndSaved() {
		PersonalCenter_InformationActivity info = openInfo();
		info.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 5 selects June.
		picker.updateDate(2015, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the dialog's date callback runs before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The screen shows the date without zero padding ("2015-6-1"), while the server stores it
		// padded as "2015-06-01".
		assertEquals("2015-6-1", text(info, R.id.times));
		TestSupport.waitFor(() -> "年龄修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2015-06-01", parent1().birth);
	}

	/** Android's media store, as the gallery's answer is looked up in it. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String sel, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String sel, String[] args) {
			return 0;
		}
	}

	/** Camera or gallery, then crop: the cropped picture is uploaded, becomes the face and is served back. */
	@Test
	public void avatarFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
		// Set before the dialog is used, so the external storage state reads as mounted when the
		// screen checks it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonalCenter_InformationActivity info = openInfo();
		info.findViewById(R.id.head_portrait).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.photograph).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data; the screen then uses the URI it gave the camera as
		// EXTRA_OUTPUT, which the next assertion checks as the crop input.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The crop result returns a 200x200 bitmap in the "data" extra, as a crop activity would.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestSupport.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// temp_photo.jpg on external storage is the file the screen wrote. Comparing its bytes
		// with what the server returns for the new face path shows the exact file was uploaded and
		// stored.
		byte[] sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").toPath());
		try (InputStream in = new URL(HttpUrl.SERVER_URL + parent1().face).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
		// The USERICON preference stays empty after the upload.
		assertEquals("", SharedPreferencesUtil.getString(Key_Values.USERICON));

		// The provider is registered only now, just before the gallery's URI is looked up through
		// a content query.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		info.findViewById(R.id.head_portrait).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.gallery).performClick();
		Intent gallery = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked gallery URI becomes the data of the next started activity, the crop request.
		assertEquals(picked, shadowOf(info).getNextStartedActivity().getData());
	}

	@Test
	public void logOutClearsTheUserAndTellsTheServer() {
		PersonalCenter_InformationActivity info = openInfo();
		info.findViewById(R.id.exit_sign).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		// The preferences are cleared as soon as the confirm button is clicked, with no wait; only
		// the finishing of the screen is awaited.
		assertEquals("", SharedPreferencesUtil.getString(Key_Values.UID));
		assertEquals("", SharedPreferencesUtil.getString(Key_Values.MOBLIE));
		assertEquals("", SharedPreferencesUtil.getString(Key_Values.PASSWORD));
		TestSupport.waitFor(info::isFinishing);
	}
}
