/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, address, avatar, plus
 * links to the phone, password and sign-out screens. onCreate builds the views and calls getData,
 * which posts the user id and fills the labels from the returned JSON. Each clickable row shares
 * the TitleOnClick handler, which either starts a child screen for a result, opens a date picker
 * or the avatar chooser, or shows the sign-out dialog. onActivityResult takes those results back
 * by request code. The avatar path runs camera or gallery, then the system crop screen, then a
 * JPEG written to one fixed file and uploaded with the user id.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Dialog_bgs;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenter_InformationActivity extends Activity {
	private TextView tv_head_right;
	private LinearLayout gender, nickname, head_portrait, birthday, phone_number,
			login_password;
	private CircleImageView icon;
	private TextView tvTitle, name, sex, time, phone, address;
	private ImageView tvTf;

	private static final String TAG = "PersonalCenter_InformationActivity";
	/**
	 * One file at the root of external storage is shared by the camera capture, the saved crop
	 * result and the upload, so each new avatar overwrites the last one.
	 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	private File tempFile;
	/**
	 * REQUSET and SEX are the result codes for the nickname and gender screens; the photo codes 1
	 * to 3 must stay distinct from them and from the 123 used for the city screen.
	 */
	public static final int REQUSET = 4;
	public static final int SEX = 5;
	private static final int PHOTO_REQUEST_CAMERA = 1;// 相机
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	private String Name; // 昵称
	private String imagesUrl;
	private Button exit_sign;
	private Bitmap bitmap;
	private String filePath;
	private LinearLayout city;

	AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personalcenter_information_activity);
		// The dialog is created once here and reused each time the avatar row is clicked; its
		// layout is set on its window in TitleOnClick.
		dialog = new AlertDialog.Builder(this).create();
		InitView();
		getData();
	}

	private void InitView() {
		gender = (LinearLayout) findViewById(R.id.gender);
		nickname = (LinearLayout) findViewById(R.id.nickname);
		head_portrait = (LinearLayout) findViewById(R.id.head_portrait);
		birthday = (LinearLayout) findViewById(R.id.birthday);
		phone_number = (LinearLayout) findViewById(R.id.phone_number);
		login_password = (LinearLayout) findViewById(R.id.login_password);
		address = (TextView) findViewById(R.id.address);
		city = (LinearLayout) findViewById(R.id.city);
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		time = (TextView) findViewById(R.id.times);
		phone = (TextView) findViewById(R.id.phone);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		icon = (CircleImageView) findViewById(R.id.icon);
		exit_sign = (Button) findViewById(R.id.exit_sign);
		tvTitle.setText("个人信息");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// A separate TitleOnClick instance is attached to each row; it picks the action from the
		// clicked view's id.
		gender.setOnClickListener(new TitleOnClick());
		nickname.setOnClickListener(new TitleOnClick());
		head_portrait.setOnClickListener(new TitleOnClick());
		birthday.setOnClickListener(new TitleOnClick());
		phone_number.setOnClickListener(new TitleOnClick());
		login_password.setOnClickListener(new TitleOnClick());
		exit_sign.setOnClickListener(new TitleOnClick());
		city.setOnClickListener(new TitleOnClick());
		tv_head_right.setVisibility(View.GONE);
	}

	/**
	 * 响应修改头像，修改性别，修改年龄
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 123 matches the startActivityForResult call for the city row; the picked city is
		// shown first, then posted with the user id, and the server's code 2 counts as success.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			String str = data.getStringExtra("city");
			address.setText(str);
			DhNet net = new DhNet(HttpUrl.ADD_ADDRESS_URL);
			net.addParam("parent.userid", MyApplication.getInstance().getUserID());
			net.addParam("parent.address", str);
			net.doPostInDialog("加载中...", new NetTask(PersonalCenter_InformationActivity.this) {
				@Override
				public void doInUI(Response response, Integer transfer) {
					Parent p = response.model(Parent.class);
					if (p.getCode() == 2) {
						MyToast.showMyToast(PersonalCenter_InformationActivity.this, "修改地址成功");
					} else {
						MyToast.showMyToast(PersonalCenter_InformationActivity.this, "修改失败");
					}
				}
			});

		}
		// The nickname screen returns the new name under the "KEY_USER_ID" extra; only the label
		// is updated here.
		if (requestCode == REQUSET && resultCode == Activity.RESULT_OK) {
			String str = data.getStringExtra("KEY_USER_ID");
			name.setText(str);
		}
		if (requestCode == SEX && resultCode == Activity.RESULT_OK) {
			String str = data.getStringExtra("SEX");
			sex.setText(str);
		}
		// The gallery branch checks only that data is present, not resultCode, so a cancelled pick
		// that returns no data is simply ignored.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// filePath gets the file system path of the picked image through a MediaStore
				// query, and the same uri is passed to crop.
				filePath = getRealPathFromURI(uri);
				crop(uri);
			}

		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// 从相机返回的数据
			if (hasSdcard()) {
				// This rebuilds the path that the camera was told to write through EXTRA_OUTPUT,
				// so the photo is read from that file and not from data.
				tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				// 获取绝对路径
				filePath = tempFile.getAbsolutePath();
				crop(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {

			try {

				// Because crop asks for return-data, the cropped bitmap arrives in the "data"
				// extra; it is shown at once and then written over the shared temp file.
				File fileTest = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				bitmap = data.getParcelableExtra("data");
				icon.setImageBitmap(bitmap);
				FileOutputStream fos = new FileOutputStream(fileTest);
				// It is re-encoded as JPEG at quality 50 before upload, whatever format the source
				// had.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
				fos.close();
				// 网络请求
				DhNet net = new DhNet(HttpUrl.UPLOADIMG);
				net.addParam("parent.userid", MyApplication.getInstance().getUserID());
				// The file is sent under the part name "fileTest" along with the user id; any
				// exception while writing or sending is only printed.
				net.upload("fileTest", fileTest, new NetTask(PersonalCenter_InformationActivity.this) {
					@Override
					public void doInUI(Response response, Integer transfer) {
						Parent p = response.model(Parent.class);
						if (p.getCode() == 2) {
							MyToast.showMyToast(PersonalCenter_InformationActivity.this, p.getMessage());
							// On success the cached icon value is set to an empty string, so later
							// readers of USERICON do not use the old value.
							SharedPreferencesUtil.putString(Key_Values.USERICON, "");
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 */
	private void crop(Uri uri) {
		// This is the system crop action; its result comes back under PHOTO_REQUEST_CUT and is
		// handled in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// An aspect of 1 to 1 with a 200 by 200 output gives a square bitmap small enough to come
		// back inside the intent.
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);// 关闭人脸检测
		// return-data true makes the crop screen put the bitmap in the result intent instead of
		// writing it out, which the PHOTO_REQUEST_CUT branch relies on.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * External storage counts as usable only when its state is exactly MEDIA_MOUNTED; read-only or
	 * absent storage returns false.
	 */
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Loads the profile once, from onCreate, by posting the current user id and filling the labels
	 * while a progress dialog shows.
	 */
	private void getData() {
		DhNet dhNet = new DhNet(HttpUrl.SHOWPARENTINFO);
		dhNet.addParam("parent.userid", MyApplication.getInstance().getUserID());
		dhNet.doPostInDialog(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				try {
					// The raw response text is parsed directly; nothing is filled unless "code" is
					// 2 and a "data" object is present.
					JSONObject json = new JSONObject(response.plain());
					if (json.optInt("code") == 2) {
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							// 加载个人帐号信息
							name.setText(data.optString("username"));
							sex.setText(data.optString("sex"));
							time.setText(data.optString("birth"));
							phone.setText(data.optString("accountId"));
							imagesUrl = data.optString("face");
							address.setText(data.optString("address"));
							SharedPreferencesUtil.putString(Key_Values.USERNAME, data.optString("username"));
							// The "face" value is joined to SERVER_URL, so the server is expected
							// to return a relative path; the username is also cached in shared
							// preferences.
							ImageLoader.getInstance().displayImage(HttpUrl.SERVER_URL + imagesUrl, icon);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Queries the MediaStore DATA column for the uri and returns the first row's value;
	 * managedQuery ties the cursor to this activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	class TitleOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.city:
				// 修改地址
				intent = new Intent(PersonalCenter_InformationActivity.this, PersonalCenter_ChooseCityActivity.class);
				startActivityForResult(intent, 123);

				break;
			case R.id.gender:
				// 修改性别
				Intent genderIntent = new Intent();
				genderIntent.setClass(getApplicationContext(), PersonalCenter_genderActivity.class);
				startActivityForResult(genderIntent, SEX);
				break;
			case R.id.nickname:
				// 修改昵称
				Intent nicknameIntent = new Intent();
				nicknameIntent.setClass(getApplicationContext(), PersonalCenter_NicknameActivity.class);
				startActivityForResult(nicknameIntent, REQUSET);
				break;
			case R.id.head_portrait:
				// 修改头像
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_icon);
				LinearLayout photograph = (LinearLayout) window.findViewById(R.id.photograph);
				photograph.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						if (hasSdcard()) {
							// When storage is mounted, the camera is told to save straight into
							// the shared temp file, the same path the PHOTO_REQUEST_CAMERA branch
							// reads back.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
						}
						startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
						dialog.cancel();
					}
				});
				LinearLayout gallery = (LinearLayout) window.findViewById(R.id.gallery);
				gallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						dialog.cancel();
					}
				});
				break;
			case R.id.birthday:
				// 修改年龄
				Calendar c = Calendar.getInstance();
				// 设置默认日期,年月作为参数
				new DatePickerDialog(PersonalCenter_InformationActivity.this, 0, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
						// DatePicker months start at 0, hence the +1; month index 2 with day 5
						// gives "-3-5" at the end, with no zero padding.
						String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("parent.userid", MyApplication.getInstance().getUserID());
						map.put("parent.birth", textString);
						DhNet net = new DhNet(HttpUrl.MODIFY_INFORMATION);
						net.addParams(map).doPost(new NetTask(PersonalCenter_InformationActivity.this) {
							@Override
							public void doInUI(Response response, Integer transfer) {
								Parent p = response.model(Parent.class);
								if (p.getCode() == 2) {
									MyToast.showMyToast(PersonalCenter_InformationActivity.this, "年龄修改成功");
								} else {
									MyToast.showMyToast(PersonalCenter_InformationActivity.this, "修改失败");
								}
							}
						});

						// The label is set right after the request is sent, before the response
						// arrives, so it shows the picked date whatever the server returns.
						time.setText(textString);
					}
				}/** 设置年月日 */
				, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH)).show()// 传入天数
						;
				break;
			case R.id.phone_number:
				// 修改手机
				Intent phoneIntent = new Intent();
				phoneIntent.setClass(getApplicationContext(), PersonalCenter_ModifyphoneActivity.class);
				// The phone and password screens are started without a request code, so nothing
				// comes back to onActivityResult from them.
				startActivity(phoneIntent);
				break;
			case R.id.login_password:
				// 修改等陆密码
				Intent passwordIntent = new Intent();
				passwordIntent.setClass(getApplicationContext(), PersonalCenter_ChangePasswordActivity.class);
				startActivity(passwordIntent);
				break;
			case R.id.exit_sign:
				// 退出
				Dialog_bgs signOutDialog = new Dialog_bgs(PersonalCenter_InformationActivity.this, R.style.mystyle, R.layout.sign_out);
				signOutDialog.show();
				break;
			}
		}
	}

}
