/*
 * Checks the user's current phone number by SMS code before moving to the new-number screen.
 * Tapping the code label posts the number to get an SMS code and, on success, starts a 60 second
 * countdown shown on that same label. The verify button posts the old number with the typed code,
 * and on success opens PersonalCenter_NewPhoneActivity with the old number. A Timer thread and the
 * main thread Handler share the time field; onDestroy stops the timer.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.model.UserModel;
import com.gallalia.andylovelearn.utils.MyToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_ModifyphoneActivity extends Activity {

	private ImageView tvTf;
	private TextView tvTitle;
	private TextView original_phone;
	private EditText verification_code;
	private Button verification;
	private TextView yanzhengma; // 验证码
	/**
	 * yzm keeps the sms_code of the first element in the code response's data list.
	 */
	public String yzm; // 验证码
	public Timer timer; // 线程
	public TimerTask timerTask;
	/**
	 * Seconds left in the countdown; the timer thread decrements it and the handler reads it to
	 * draw the label.
	 */
	public int time = 60; // 时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_modifyphone);
		InitView();

	}

	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		yanzhengma = (TextView) findViewById(R.id.yanzhengma);
		verification = (Button) findViewById(R.id.verification);
		original_phone = (TextView) findViewById(R.id.original_phone);
		verification_code = (EditText) findViewById(R.id.verification_code);
		tvTitle.setText("修改手机");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		verification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 验证原手机号码

				if (original_phone.getText().toString().equals("")) {
					MyToast.showToastShort(getApplicationContext(), "手机号不能为空！");
				} else if (verification_code.getText().toString().equals("")) {
					MyToast.showToastShort(getApplicationContext(), "验证码不能为空！");
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					String user_name = original_phone.getText().toString().trim();
					String verification_codes = verification_code.getText().toString().trim();
					map.put("oldAccountid", user_name);
					map.put("checkCode", verification_codes);

					DhNet net = new DhNet(HttpUrl.MODIFY_MOBILE_PHONE);
					net.addParams(map).doPost(new NetTask(PersonalCenter_ModifyphoneActivity.this) {
						@Override
						public void doInUI(Response response, Integer transfer) {
							Parent p = response.model(Parent.class);
							if (p.getCode() == 2) {
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), PersonalCenter_NewPhoneActivity.class);
								// The old number is passed on under "oldAccountid", the same key
								// used in the verify request.
								intent.putExtra("oldAccountid", original_phone.getText().toString().trim());
								startActivity(intent);
							}
							// The server message is shown whether or not the check succeeded.
							Toast.makeText(PersonalCenter_ModifyphoneActivity.this, p.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});

				}
			}
		});

		yanzhengma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 验证码

				if ("获取验证码".equals(yanzhengma.getText().toString())) {
					// The number must be 11 characters long and start with "1"; a 10-character
					// entry, or one starting with another digit, gets the error toast.
					if ((original_phone.getText().toString().length() == 11) && original_phone.getText().toString().substring(0, 1).equals("1")) {
						myyzm();
					} else {
						MyToast.showToastShort(getApplicationContext(), "请输入正确的号码");
					}
				} else {
					MyToast.showToastShort(getApplicationContext(), "请耐心等待一分钟");
				}
			}
		});

	}

	public void myyzm() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", original_phone.getText().toString().trim());
		DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
		net.addParams(map).doPost(new NetTask(PersonalCenter_ModifyphoneActivity.this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				UserModel usermodel = response.model(UserModel.class);
				if (usermodel.getCode() == 2) {
					yzm = usermodel.data.get(0).sms_code;
					// The countdown starts only when the server returns code 2.
					mythread();
				}
				Toast.makeText(PersonalCenter_ModifyphoneActivity.this, usermodel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 倒计时
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. Message 0 draws the current value of time, read when it is
			// handled rather than when sent; message 1, or time reaching 0, restores the request
			// label.
			switch (msg.what) {
			case 0:
				yanzhengma.setText(String.valueOf(time));
				if (time == 0) {
					yanzhengma.setText("获取验证码");
				}
				break;
			case 1:
				yanzhengma.setText("获取验证码");
				break;
			default:
				break;
			}
		}
	};

	public void mythread() {
		// 每次重新开始计时
		time = 60;
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				if (time > 0) {
					Message message = handler.obtainMessage();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
					timer.cancel();
					timerTask.cancel();
				}
				// The decrement follows the send, so starting from 60 there are 60 ticks of
				// message 0, then one tick at 0 that sends message 1 and cancels.
				time--;
			}
		};
		// The first tick runs at once, with later ones every 1000 ms on the Timer's own thread,
		// not the UI thread.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the task from posting countdown messages after the screen is gone;
		// timer stays null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
