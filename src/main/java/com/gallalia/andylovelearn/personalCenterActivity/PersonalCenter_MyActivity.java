/*
 * Shows the personal center. On every resume it reads the stored login fields from
 * SharedPreferencesUtil and fills in the avatar, display name, login button and voucher amount,
 * falling back to a guest view when no UID is stored. When a logged-in user has no cached avatar
 * URL, getData asks the server for the profile and caches the returned image address, so later
 * refreshes load the image directly. One TitleOnClick listener routes every tappable item to its
 * screen, and most entries are guarded by Tools.isLogin. The login button starts LoginActivity for
 * a result, and a successful return triggers the same refresh.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.loginRegistrationActivity.LoginActivity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.utils.Tools;
import com.gallalia.andylovelearn.view.BadgeView;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

//个人中心
public class PersonalCenter_MyActivity extends Activity {
	//我的优惠券
	private Button my_voucher;
	// 我的收藏
	private Button collection;
	// 消息;
	private ImageView message;
	// 登录
	private ImageView login;
	//自定义左上按钮 finish()销毁当前页面
	private ImageView left;
	//试听预约
	private LinearLayout audition_appointment;
	//已购买课程
	private LinearLayout purchased_course_activity;
	// 培训机构/学校合作申请
	private LinearLayout training_school;
	// 我的点评
	private Button comment;
	// 意见反馈
	private LinearLayout feedback;
	//关于我们
	private LinearLayout about_us;
	//头像
	private ImageView head_portrait;
	// 名字
	TextView name;
	
	BadgeView badge1;
	// 优惠券金额
	TextView pe_tv_v;
	// 充值中心
    private ImageView recharge;
	String newPath = Environment.getExternalStorageDirectory() + "/" + "temp_photo.jpg";// 得到普通相册地址
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_my_activity);
		// Only binds views and listeners here; the login-dependent contents are filled in
		// onResume, which always follows onCreate.
		InitView();
	}
	/**
	 * 	//初始化控件
	 * */
	private void InitView() {
		name = (TextView) findViewById(R.id.name);
		head_portrait = (ImageView) findViewById(R.id.head_portrait);
		pe_tv_v = (TextView) findViewById(R.id.pe_tv_v);
	     left = (ImageView) this.findViewById(R.id.left);
		//消息
		 message = (ImageView) this.
				findViewById(R.id.message);
		login = (ImageView) this.findViewById(R.id.login);
		my_voucher = (Button) findViewById(R.id.my_voucher);
		collection = (Button) findViewById(R.id.collection);
		comment = (Button) findViewById(R.id.comment);
		audition_appointment = (LinearLayout) findViewById(R.id.audition_appointment);
		purchased_course_activity = 
				(LinearLayout) findViewById(R.id.purchased_course_activity);
		training_school = (LinearLayout) findViewById(R.id.training_school);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		about_us = (LinearLayout) findViewById(R.id.about_us);
		//充值
		recharge = (ImageView) findViewById(R.id.recharge);
		
		// Each view gets its own TitleOnClick, but the class keeps no state and dispatches on the
		// clicked view's id, so a single shared instance would behave the same.
		head_portrait.setOnClickListener(new TitleOnClick());
		my_voucher.setOnClickListener(new TitleOnClick());
		audition_appointment.setOnClickListener(new TitleOnClick());
		purchased_course_activity.setOnClickListener(new TitleOnClick());
		training_school.setOnClickListener(new TitleOnClick());
		feedback.setOnClickListener(new TitleOnClick());
		about_us.setOnClickListener(new TitleOnClick());
		collection.setOnClickListener(new TitleOnClick());
		login.setOnClickListener(new TitleOnClick());
		left.setOnClickListener(new TitleOnClick());
		message.setOnClickListener(new TitleOnClick());
		comment.setOnClickListener(new TitleOnClick());
		recharge.setOnClickListener(new TitleOnClick());
	}
	@Override
	protected void onResume() {
		// Refreshes the header every time the page comes back to the front, so changes made in the
		// profile or login screens show up without recreating the activity.
		isLogin();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 is the one used when the login button starts LoginActivity; other request
		// codes are ignored.
		case 1:
			// Only result code 123 counts as a successful login; any other result leaves the page
			// as it was until the next onResume.
			if (resultCode == 123) {// 登录成功
				MyToast.showMyToast(this, "欢迎进入小宝爱学"); 
				isLogin();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	//判断是否登录
	private void isLogin() {

		// An empty UID means no logged-in user: the default drawing, the welcome text, a visible
		// login button and a zero voucher amount are shown.
		if (SharedPreferencesUtil.getString(Key_Values.UID).equals("")) {
			head_portrait.setImageResource(R.drawable.drawing);
			name.setText("欢迎您来到小宝爱学");
			login.setVisibility(View.VISIBLE);
			pe_tv_v.setText("￥0.0");
		} else {
			// The display name falls back in order: stored user name, then the stored MOBLIE
			// value, then the welcome text, so a logged-in user never gets a blank header.
			String userName = SharedPreferencesUtil.getString(Key_Values.USERNAME);
			if (userName.equals("")) {
				if (!SharedPreferencesUtil.getString(Key_Values.MOBLIE).equals(
						"")) {
					userName = SharedPreferencesUtil.getString(Key_Values.MOBLIE);
				} else {
					userName = "欢迎您来到小宝爱学";
				}
				name.setText(userName);
			} else {
				name.setText(userName);
			}

			if (!SharedPreferencesUtil.getString(Key_Values.UID).equals("")) {
				login.setVisibility(View.GONE);
				// A cached avatar URL is loaded through ImageLoader with memory and disk caching.
				// Only when none is stored does getData contact the server, and it saves the URL
				// so this branch is taken next time.
				if (!SharedPreferencesUtil.getString(Key_Values.USERICON)
						.equals("")) {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true).build(); // 内存和磁盘缓存
					ImageLoader
							.getInstance()
							.displayImage(
									SharedPreferencesUtil
											.getString(Key_Values.USERICON),
									head_portrait, options);
				} else {
					getData();
				}
			} else {
				login.setVisibility(View.VISIBLE);
			}
			// When no VOUCHERS value is stored the label is not touched, so it keeps whatever text
			// it already had.
			if (!SharedPreferencesUtil.getString(Key_Values.VOUCHERS).equals(
					"")) {
				pe_tv_v.setText("￥"
						+ SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
			}
		}
	}
	
	private void getData() {
		// Fetches the parent profile for the current user id and uses only its face field.
		DhNet dhNet = new DhNet(HttpUrl.SHOWPARENTINFO);
		dhNet.addParam("parent.userid", MyApplication.getInstance().getUserID());

		dhNet.doPostInDialog(new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {

				JSONObject json;
				try {
					json = new JSONObject(response.plain());
					int code = json.optInt("code");
					// Code 2 is treated as success; any other code, a missing data object or a
					// JSONException leaves the current avatar in place.
					if (code == 2) {
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							// face is a path relative to the server: a value of "img/a.jpg" is
							// loaded from SERVER_URL followed by "img/a.jpg", and that full
							// address is both displayed and stored.
							String imagesUrl = data.optString("face");
							ImageLoader
									.getInstance()
									.displayImage(
											HttpUrl.SERVER_URL + imagesUrl,
											head_portrait);
							//保存头像路径地址
							SharedPreferencesUtil.putString(Key_Values.USERICON, HttpUrl.SERVER_URL + imagesUrl);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}



	// 设置点击事件
	class TitleOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Entries wrapped in Tools.isLogin open only when that check returns true; training
			// school, feedback, about us and messages open without it.
			switch (v.getId()) {
			case R.id.comment://我的点评
				if(Tools.isLogin(PersonalCenter_MyActivity.this)) {
					 Intent commentIntent = new Intent();
					commentIntent.setClass(getApplicationContext(),
							PersonalCenter_MycommentsActivity.class);
					startActivity(commentIntent);
				}
				break;

			case R.id.login://登录
				Intent loginIntent = new Intent();
				loginIntent.setClass(getApplicationContext(), LoginActivity.class);
				// Request code 1 ties the login result back to onActivityResult, which refreshes
				// the header on result code 123.
				startActivityForResult(loginIntent, 1);
				break;
			case R.id.head_portrait://头像
				Intent headPortraitIntent = new Intent();
				// Checks the application's stored user id rather than calling Tools.isLogin. With
				// an id the profile screen opens; otherwise the login screen opens, started
				// without a result, so only onResume refreshes the header afterwards.
				if (!MyApplication.getInstance().getUserID().equals("")) {
					headPortraitIntent.setClass(getApplicationContext(),
							PersonalCenter_InformationActivity.class);
				} else {
					headPortraitIntent.setClass(getApplicationContext(),
							LoginActivity.class);
				}

				startActivity(headPortraitIntent);
				break;
			case R.id.left://finish()销毁当前页面
				finish();
				break;
			case R.id.message://消息
				Intent messageIntent = new Intent();
				messageIntent.setClass(getApplicationContext(),
						PersonalCenter_Information.class);
				startActivity(messageIntent);
				break;
			case R.id.recharge://充值中心
				// Recharge has no screen; the tap only shows a short notice.
				MyToast.showToastShort(PersonalCenter_MyActivity.this, "暂不支持");
				break;
				
			case R.id.collection://我的收藏
				if(Tools.isLogin(PersonalCenter_MyActivity.this)) {
					Intent collectionIntent = new Intent();
					collectionIntent.setClass(getApplicationContext(),
							PersonalCenter_CollectionActivity.class);
					startActivity(collectionIntent);
				}
				break;

			case R.id.my_voucher://我的优惠券
				if(Tools.isLogin(PersonalCenter_MyActivity.this)) {
					Intent voucherIntent = new Intent();
					voucherIntent.setClass(getApplicationContext(),
							PersonalCenter_VoucherActivity.class);
					startActivity(voucherIntent);
				}
				break;
			case R.id.audition_appointment:
				if(Tools.isLogin(PersonalCenter_MyActivity.this)) {
					Intent auditionIntent = new Intent();
					auditionIntent.setClass(getApplicationContext(),
							PersonalCenter_AuditionActivity.class);
					startActivity(auditionIntent);
				}
				break;
			case R.id.purchased_course_activity:
				if(Tools.isLogin(PersonalCenter_MyActivity.this)) {
					Intent purchasedCourseIntent = new Intent();
					purchasedCourseIntent.setClass(getApplicationContext(),
							PersonalCenter_CourseActivity.class);
					startActivity(purchasedCourseIntent);
					
				}
				break;
			case R.id.training_school:
				Intent trainingSchoolIntent = new Intent();
				trainingSchoolIntent.setClass(getApplicationContext(),
						PersonalCenter_TrainingschoolActivity.class);
				startActivity(trainingSchoolIntent);
				break;
			case R.id.feedback:
				Intent feedbackIntent = new Intent();
				feedbackIntent.setClass(getApplicationContext(),
						PersonalCenter_FeedbackActivity.class);
				startActivity(feedbackIntent);
				break;
			case R.id.about_us:
				Intent aboutUsIntent = new Intent();
				aboutUsIntent.setClass(getApplicationContext(),
						PersonalCenter_About_usActivity.class);
				startActivity(aboutUsIntent);
				break;
			}
		}
	}

}
