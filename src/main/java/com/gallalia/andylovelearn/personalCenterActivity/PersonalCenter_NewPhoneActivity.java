/*
 * Lets the user replace the account's mobile number. The old number arrives in the intent extra
 * oldAccountid, the code label requests an SMS code for the new number, and the submit button
 * posts the old number, the new number and the typed code. A successful code request starts a
 * 60-second countdown on the same label, whose text also serves as the lock against new requests.
 * On a successful change the new number is saved under MOBLIE and the screen closes.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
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
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_NewPhoneActivity extends Activity {

	private ImageView tvTf;
	private TextView tvTitle;
	private EditText new_phone, verification_code;
	private TextView yan_zheng;
	private Button verification;
	// 旧手机号码
	private String oldPhone;
	// 验证码
	public String yzm;
	public int time = 60;// 设置验证码的时长60秒
	public Timer timer;

	public TimerTask timerTask;

	/**
	 * Created on the main thread, so handleMessage runs there; the countdown's TimerTask runs on
	 * the Timer's own thread and must pass its updates through this handler before yan_zheng is
	 * touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 0 is one countdown tick and shows the current value of time; message 1 marks
			// the end and restores the prompt text, which unlocks new requests.
			case 0:
				yan_zheng.setText(String.valueOf(time));// 显示验证码发送之后的时间
				if (time == 0) {
					yan_zheng.setText("获取验证码");

				}
				break;
			case 1:
				yan_zheng.setText("获取验证码");// 倒计时结束
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_newphone);
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		// 获取验证码
		yan_zheng = (TextView) findViewById(R.id.yan_zheng);
		/* 新手机号 */
		new_phone = (EditText) findViewById(R.id.new_phone);
		/* 验证码 */
		verification = (Button) findViewById(R.id.verification);
		verification_code = (EditText) findViewById(R.id.verification_code);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		oldPhone = getIntent().getStringExtra("oldAccountid");

		tvTitle.setText("修改手机");
		tvTf.setVisibility(View.VISIBLE);
		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		verification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; the typed code is sent as checkCode and judged
				// by the server.
				if (new_phone.getText().toString().equals("")) {
					MyToast.showToastShort(getApplicationContext(), "手机号不能为空！");
				} else if (verification_code.getText().toString().equals("")) {
					MyToast.showToastShort(getApplicationContext(), "验证码不能为空！");
				} else {
					/*
					 * 执行修改手机操作，并保存修改到的手机号码
					 */
					Map<String, Object> map = new HashMap<String, Object>();
					 final String newPhone = new_phone.getText().toString().trim();
					String verification_codes = verification_code.getText().toString().trim();
				    map.put("oldAccountid", oldPhone);
				    map.put("newAccountid", newPhone);
					map.put("checkCode", verification_codes);
					DhNet net = new DhNet(HttpUrl.NEW_PHONE_NUMBER);// 修改手机号。
					//执行修改手机
					net.addParams(map).doPost(new NetTask(
							PersonalCenter_NewPhoneActivity.this) {
						@Override
						public void doInUI(
								Response response,
								Integer transfer) {
							Parent p = response
									.model(Parent.class);
							// Code 2 means the change was accepted. The server's message is shown
							// either way, but the stored MOBLIE value is replaced only on success.
							if(p.getCode()==2){
								finish();
								//保存新的手机号
								SharedPreferencesUtil.putString(Key_Values.MOBLIE, newPhone);
							}
							Toast.makeText(
									PersonalCenter_NewPhoneActivity.this,
									p.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});

		yan_zheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the label shows a count instead of the prompt, taps only ask the user to
				// wait.
				if ("获取验证码".equals(yan_zheng.getText().toString())) {
					// 判断输入框里是否为正确的手机号
					if (new_phone.getText().toString().length() == 11
							&& new_phone.getText().toString().substring(0, 1)
									.equals("1")) {
						// 点击获取验证码执行的方法，完成验证码的显示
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

	// 执行点击获取验证码的方法，完成验证码的显示
	public void myyzm() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", new_phone.getText().toString().trim());
		DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
		net.addParams(map).doPost(new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				UserModel usermodel = response.model(UserModel.class);
				// The countdown starts only after the server reports code 2, so a failed request
				// leaves the prompt in place and can be retried at once.
				if (usermodel.getCode() == 2) {

					yzm = usermodel.data.get(0).sms_code;// 获取验证码
					mythread();
				}
				Toast.makeText(PersonalCenter_NewPhoneActivity.this,
						usermodel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 执行开启倒计时想程序，完成验证码的倒计时显示
	public void mythread() {
		// Reset here so a repeated request counts from 60 again; the finished task leaves time at
		// -1.
		time = 60;// 每次重新开始计时
		timer = new Timer();

		timerTask = new TimerTask() {
			@Override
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
				time--;

			}

		};
		// Runs immediately and then once per second. While time is above zero, each tick posts
		// message 0 and decrements, so about 60 ticks show the count before a tick at zero posts
		// message 1 and cancels the timer.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Stops further ticks so the task does not keep posting to the handler after the
			// screen is gone.
			timer.cancel();
		}
		super.onDestroy();
	}

}
