/*
 * Runs the password-reset screen. A phone number is checked locally and sent to the code endpoint,
 * and a 60-second countdown on the code link then blocks repeat requests. A submit button posts
 * the phone, new password and SMS code to the reset endpoint. Three watchers keep the submit
 * button's look and click handler in step with whether all three fields are filled. The countdown
 * spans two threads: a Timer task decrements the shared time field each second and posts messages
 * to a Handler, which rewrites the link's label on the UI thread.
 */
package com.gallalia.andylovelearn.loginRegistrationActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.gallalia.andylovelearn.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class Login_ForgetPasswordActivity extends Activity {
	private ClearEditText inputphone;  // 手机号
	private ClearEditText verification_code; // 验证码
	private ClearEditText password;  //密码
	private Button submit;           //提交按钮
	private TextView tvTitle;        //用于显示页头
	private ImageView tvTf;          //返回键
	private TextView login;          //去登陆
	//验证码倒计时
		public Timer timer;
		public TimerTask timerTask;
		TextView yanzheng;  //获取验证码
		
		/**
		 * Set from the first data entry of a code-2 response to myyzm.
		 */
		public String yzm; //接受返回的验证码
		
		/*下面是验证码的时间变量
		 *60秒之内不能再点击验证码
		 * */
		public int time = 60;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity_forgetpassword);
		InitView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null until the first countdown starts, so this check covers a screen closed
		// before any code was requested.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		login = (TextView) findViewById(R.id.login);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		inputphone = (ClearEditText) findViewById(R.id.inputphone);
		verification_code = (ClearEditText) findViewById(R.id.verification_code);
		password = (ClearEditText) findViewById(R.id.password);
		submit = (Button) findViewById(R.id.submit);
		yanzheng = (TextView) findViewById(R.id.yan_zheng); //获取验证码
		inputphone.addTextChangedListener(new ForgetPasswordInputWatcher());
		verification_code.addTextChangedListener(new ForgetPasswordInputWatcher());
		password.addTextChangedListener(new ForgetPasswordInputWatcher());
		tvTitle.setText("找回密码");
		tvTf.setVisibility(1);
		Init();
	}
	private void Init(){
		/*
		 * 设置点击事件
		 */
		tvTf.setOnClickListener(new View.OnClickListener() {  //返回

			@Override
			public void onClick(View arg0) {
				Login_ForgetPasswordActivity.this.finish();
			}
		});
		// The "go to login" link only finishes this screen, returning to the previous screen in
		// the back stack, the same as the back arrow.
		login.setOnClickListener(new View.OnClickListener() {  //去登陆

			@Override
			public void onClick(View arg0) {
				Login_ForgetPasswordActivity.this.finish();
			}
		});
		//获取验证码的点击事件
		yanzheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The label acts as the lock. During the countdown it shows digits, so any click
				// falls through to the wait toast.
				if ("获取验证码".equals(yanzheng.getText().toString())) {
					// A number passes only with exactly 11 characters and a leading 1. For
					// example, "1" followed by ten digits is sent, while ten characters or a
					// leading 2 shows the error toast. The other characters are not checked.
					if (inputphone.getText().toString().length() == 11
							&& inputphone.getText().toString().substring(0, 1)
									.equals("1")) {
						myyzm();
					} else {
						MyToast.showToastShort(getApplicationContext(),"电话号码有错");
					}
				} else {
					MyToast.showToastShort(getApplicationContext(),"请耐心等待一分钟");
				}
			}
		});

	}
	//找回密码请求
		public void mypass() {
			// mypass reads and trims all three fields and posts them to the reset endpoint without
			// a loading dialog. The fields were last checked for emptiness before trimming.
			Map<String, Object> map = new HashMap<String, Object>();
			final String user_name = inputphone.getText().toString().trim();
			final String user_pwd = password.getText().toString().trim();
			final String verification_codes = verification_code.getText().toString().trim();
			map.put("parent.accountId", user_name);
			map.put("parent.userpass", user_pwd);
			map.put("checkCode", verification_codes);
			DhNet net = new DhNet(HttpUrl.RETRIEVE_PASSWORD);
			net.addParams(map).doPost(new NetTask(Login_ForgetPasswordActivity.this) {
				
				@Override
				public void doInUI(Response response, Integer transfer) {
					Parent p = response.model(Parent.class);
					// On code 2 the screen is finished first, then the stored password and
					// username are blanked. finish does not stop this callback, so the writes and
					// the success toast still run.
					if (p.getCode() == 2) {
						finish();
						//清除保存的密码和用户名
						SharedPreferencesUtil.putString(Key_Values.PASSWORD,"");
						SharedPreferencesUtil.putString(Key_Values.USERNAME,
								"");
						MyToast.showToastShort(getApplicationContext(),"成功找回密码");
					} 
					// This toast sits outside the if, so the server message shows for every code,
					// including right after the success toast.
					Toast.makeText(Login_ForgetPasswordActivity.this, p.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		//验证码
		public void myyzm() {
			Map<String, Object> map = new HashMap<String, Object>();
			// The number is trimmed here, but the 11-character check ran on the untrimmed text.
			map.put("mobile", inputphone.getText().toString().trim());
			DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
			net.addParams(map).doPost(new NetTask(Login_ForgetPasswordActivity.this) {

						@Override
						public void doInUI(Response response, Integer transfer) {
							UserModel usermodel = response.model(UserModel.class);
							// Only a code-2 response keeps the code and starts the countdown. On
							// any other code the link keeps its label and can be clicked again at
							// once.
							if (usermodel.getCode() == 2) {
								yzm = usermodel.data.get(0).sms_code;
								mythread();   //开始倒计时
							}
							Toast.makeText(Login_ForgetPasswordActivity.this,
									usermodel.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					});
		}

		// 验证码倒计时，每秒一次
		public void mythread() {
			// time is reset before scheduling, so each countdown starts from 60.
			time = 60;
			timer = new Timer();   //生成一个Timer对象
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs with time 60 down to 1 each send message 0. The 61st run, about 60 s
					// after the first, sees 0, sends message 1 and cancels both timer and task.
					// time then ends at -1 after the decrement below.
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
			// A delay of 0 makes the first tick immediate, then one follows every 1000 ms, all on
			// the Timer's own thread rather than the UI thread.
			timer.schedule(timerTask, 0, 1000);
		}

		/**
		 * The Handler is created with the activity on the UI thread, so handleMessage runs there
		 * and can update yanzheng. The Timer thread only posts messages to it.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// This shows time as read when the message is handled, which may already be
					// one lower than when the tick was sent.
					yanzheng.setText(String.valueOf(time));  //设置显示数值
					if (time == 0) { 
						yanzheng.setText("获取验证码");
					}
					break;
				case 1:
					// Restoring this exact text is what lets the code link accept a new request.
					yanzheng.setText("获取验证码");
					break;
				default:
					break;
				}
			}
		};
		
	class ForgetPasswordInputWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 虽然没用上，但是这方法好象不能删
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any of the three fields empty keeps the inactive drawable. Only when all three hold
			// text does the button change look and get its listener.
			if (inputphone.getText().toString().equals("")) {
				submit.setBackgroundResource(R.drawable.submit);
			} else if (verification_code.getText().toString().equals("")) {
				submit.setBackgroundResource(R.drawable.submit);
			}else if (password.getText().toString().equals("")) {
				submit.setBackgroundResource(R.drawable.submit);
			} else {
				submit.setBackgroundResource(R.drawable.verification1);
				// 提交事件
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (inputphone.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"手机号不能为空！");
						} else if (verification_code.getText().toString()
								.equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"验证码不能为空！");
						}else if (password.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"密码不能为空！");
						}else {
							mypass();
						}
					}
				});
			}
		}

		public void afterTextChanged(Editable s) {
			// 虽然没用上，但是这方法好象不能删
		}
	}
}
