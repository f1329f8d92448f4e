/*
 * Shows an about-us screen whose rows each open something else: closing the screen, the website in
 * a browser, a phone call, a mail-app chooser, the training-school page, a share dialog, or the
 * disclaimer screen. onCreate inflates the layout, then InitView finds the header and row views,
 * attaches a TitleOnClick to each clickable one and fills the header. TitleOnClick dispatches
 * purely on the clicked view's id. The share row goes through showShare, which initialises the
 * share SDK on every tap before building and showing a one-key share dialog.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.loginRegistrationActivity.Registration_DisclaimerActivity;
import com.gallalia.andylovelearn.utils.SelectPicPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人中心的“关于我们”页面
 */
public class PersonalCenter_About_usActivity extends Activity {

	SelectPicPopupWindow menuWindow;
	private TextView tvTitle;
	private ImageView tvTf;
	//分享好友
	private TextView tell_friend;
	private LinearLayout website;//访问官网
	private LinearLayout telephone;//拨打电话
	private LinearLayout mailbox;//发送邮箱
	private TextView disclaimer;//免责声明
	TextView tv_school;
	private TextView tv_head_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_about_us);
		// Must run after setContentView, since findViewById only searches the inflated layout and
		// would return null before it.
		InitView();
	}

	/** 初始化控件 */
	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		website = (LinearLayout) findViewById(R.id.website);
		telephone = (LinearLayout) findViewById(R.id.telephone);
		mailbox = (LinearLayout) findViewById(R.id.mailbox);
		disclaimer = (TextView) findViewById(R.id.disclaimer);
		tell_friend = (TextView) findViewById(R.id.tell_friend);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		tv_school = (TextView) findViewById(R.id.tv_school);
		// TitleOnClick keeps no state of its own, so giving each view a separate instance behaves
		// the same as sharing one.
		tvTf.setOnClickListener(new TitleOnClick()); 
		website.setOnClickListener(new TitleOnClick()); 
		telephone.setOnClickListener(new TitleOnClick()); 
		mailbox.setOnClickListener(new TitleOnClick());
		disclaimer.setOnClickListener(new TitleOnClick());
		tell_friend.setOnClickListener(new TitleOnClick());
		tv_school.setOnClickListener(new TitleOnClick());
		tvTitle.setText("关于我们");
		tvTf.setVisibility(View.VISIBLE);
		// Only the left back image is shown in the header; the right slot is hidden on this
		// screen.
		tv_head_right.setVisibility(View.GONE);
	}
	class TitleOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids with no case here fall through the switch and do nothing.
			switch (v.getId()) {
			case R.id.iv_head_left:
				//返回按钮
				finish();
				break;
			case R.id.website:
				//访问公司网站
				Uri uri = Uri.parse("http://www.app-home.example"); 
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri); 
				// The browser is opened from a one-shot Timer with a 1 ms delay; the task cancels
				// its own timer after running so the timer thread ends.
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						// Runs on the timer's background thread, not the UI thread; browserIntent
						// and timer are captured because they are effectively final.
						startActivity(browserIntent);
						timer.cancel();
					}
				};
				timer.schedule(task, 1);
				break;
			case R.id.telephone:
				//拨打电话
				Intent intent=new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:021-55501234"));
				startActivity(intent);
				break;
			case R.id.mailbox:
				//发送邮箱
				Uri mailUri = Uri.parse("mailto:support@mail.example");
				String[] email = {"support@mail.example"};
				Intent mailIntent = new Intent(Intent.ACTION_SENDTO, mailUri); 
				// The same address is both the mailto recipient and the CC entry.
				mailIntent.putExtra(Intent.EXTRA_CC, email);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分");//主题
				mailIntent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分");//正文
				// createChooser makes the user pick a mail app each time rather than using a
				// remembered default.
				startActivity(Intent.createChooser(mailIntent, "请选择邮件类应用"));
				break;
			case R.id.tv_school:
				//查看培训机构主页
				Intent schoolIntent=new Intent(PersonalCenter_About_usActivity.this,PersonalCenter_TrainingschoolActivity.class);
				startActivity(schoolIntent);
				break;
			case R.id.tell_friend:
				//分享给好友
				showShare();
				break;
			case R.id.disclaimer:
				//进入免责声明
				Intent disclaimerIntent = new Intent();
				disclaimerIntent.setClass(getApplicationContext(),Registration_DisclaimerActivity.class);
				startActivity(disclaimerIntent);
				break;
			}
		}
	}
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {

			default:
				break;
			}
		}

	};
	
	/**
	 *分享
	 */
	private void showShare() {
		// Called on every share tap, before the OnekeyShare object is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 关闭sso授权
		oks.setTitle("小宝爱学");
		oks.setTitleUrl("http://www.app-home.example");
		// 分享文本
		oks.setText("【小宝爱学】，为您家小宝精挑细选的优质培训，娱乐，亲子，消费服务信息http://www.app-home.example");
		// The shared image is read from a fixed file name inside the app's cache directory.
		oks.setImagePath(getCacheDir().getPath() + "/my.png");
		oks.setUrl("http://www.app-home.example");// 要分享给外面的人用的url
		// 启动分享GUI
		oks.show(this);
	}
}
