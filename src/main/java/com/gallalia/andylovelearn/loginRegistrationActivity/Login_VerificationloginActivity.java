/*
 * Runs the SMS-code login screen. The code link checks the phone number locally, requests a code,
 * and on success starts a 60-second countdown. During the countdown a Timer thread decrements the
 * shared time field and a UI-thread Handler rewrites the link's label. Two watchers enable the
 * submit handler once phone and code are both filled, and mycomplete then posts them to the
 * code-login endpoint. On a response code of 2, mycomplete stores the returned user id, account id
 * and username, blanks the stored password, sets result 123 and calls UserHelper.userLogin, the
 * same as password login. The server message is shown in every case.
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

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.UserHelper;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.UserEntity;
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

public class Login_VerificationloginActivity extends Activity {

	private TextView tvTitle; // 用于显示页头
	private TextView yan_zheng; // 发送验证码
	private TextView switch_verification_login; // 切换为密码登陆
	private ImageView tvTf; // 返回键
	private ClearEditText phone; // 手机号
	private ClearEditText verification_code; // 验证码
	private Button verification; // 提交按钮
	// 验证码倒计时
	public Timer timer;
	public TimerTask timerTask;
	/**
	 * Filled from the first data entry of a code-2 response to myyzm.
	 */
	public String yzm; // 接受返回的验证码
	/*
	 * 下面是验证码的时间变量 60秒之内不能再点击验证码
	 */
	public int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity_verificationlogin);
		InitView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null until a code has been requested, hence the null check before cancelling.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		yan_zheng = (TextView) findViewById(R.id.yan_zheng);
		switch_verification_login = (TextView) findViewById(R.id.switch_verification_login);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		phone = (ClearEditText) findViewById(R.id.phone);
		verification_code = (ClearEditText) findViewById(R.id.verification_code);
		verification = (Button) findViewById(R.id.verification);
		phone.addTextChangedListener(new VerificationLoginInputWatcher());
		verification_code.addTextChangedListener(new VerificationLoginInputWatcher());
		tvTitle.setText(" ");
		tvTf.setVisibility(1);
		Init();
	}

	private void Init() {
		/*
		 * 设置点击事件
		 */
		tvTf.setOnClickListener(new View.OnClickListener() { // 返回

			@Override
			public void onClick(View arg0) {
				Login_VerificationloginActivity.this.finish();
			}
		});
		// LoginActivity opens this screen with startActivity, so finishing it returns to password
		// login.
		switch_verification_login.setOnClickListener(new View.OnClickListener() { // 切换为密码登陆

			@Override
			public void onClick(View arg0) {
				Login_VerificationloginActivity.this.finish();
			}
		});
		// 获取验证码的点击事件
		yan_zheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While the countdown runs, the label holds digits instead of this text, so clicks
				// only show the wait toast.
				if ("获取验证码".equals(yan_zheng.getText().toString())) {
					// The number must be exactly 11 characters starting with 1. For example, "1"
					// followed by ten digits passes, and a leading 0 fails.
					if (phone.getText().toString().length() == 11
							&& phone.getText().toString().substring(0, 1)
									.equals("1")) {
						myyzm();
					} else {
						MyToast.showToastShort(getApplicationContext(),"请输入正确的号码");
					}
				} else {
					MyToast.showToastShort(getApplicationContext(),"请耐心等待一分钟");
				}
			}
		});
	}

	// 验证码登陆请求
	public void mycomplete() {
		// mycomplete trims the phone and code and posts them without a loading dialog. The
		// callback runs on the UI thread.
		Map<String, Object> map = new HashMap<String, Object>();
		final String user_name = phone.getText().toString().trim();
		final String verification_codes = verification_code.getText()
				.toString().trim();
		map.put("parent.accountId", user_name);
		map.put("checkCode", verification_codes);
		DhNet net = new DhNet(HttpUrl.VERIFICATION_LOGIN);
		net.addParams(map).doPost(new NetTask(Login_VerificationloginActivity.this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				UserEntity p = response.model(UserEntity.class);
				// Only code 2 stores the user and reports result 123. Other codes change no
				// preferences.
				if (p.getCode() == 2) {
					// 保存返回的用户，清除保存的密码，刷新后关闭（同密码登录）
					SharedPreferencesUtil.putString(Key_Values.UID, p.getData().getUserid());
					SharedPreferencesUtil.putString(Key_Values.MOBLIE, p.getData().getAccountId());
					// A code login has no typed password, so any password saved by an earlier
					// password login is blanked.
					SharedPreferencesUtil
							.putString(Key_Values.PASSWORD, "");
					SharedPreferencesUtil.putString(Key_Values.USERNAME, p.getData().getUsername());
					setResult(123);
					new UserHelper(MyApplication.getInstance()).userLogin(Login_VerificationloginActivity.this);
				}
				// This toast is outside the if, so the server message shows on success and on
				// failure alike.
				Toast.makeText(Login_VerificationloginActivity.this,
						p.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 验证码
	public void myyzm() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The trimmed number is sent, although the length check ran on the untrimmed text.
		map.put("mobile", phone.getText().toString().trim());
		DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
		net.addParams(map).doPost(new NetTask(Login_VerificationloginActivity.this) {

					@Override
					public void doInUI(Response response, Integer transfer) {
						UserModel usermodel = response.model(UserModel.class);
						// Without code 2 no countdown starts, so the link stays clickable for
						// another try.
						if (usermodel.getCode() == 2) {
							yzm = usermodel.data.get(0).sms_code;
							mythread(); // 开始倒计时
						}
						Toast.makeText(Login_VerificationloginActivity.this,
								usermodel.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	// 验证码倒计时，每秒一次
	public void mythread() {
		// Each countdown restarts from 60 and builds a new timer, and that timer is the one
		// onDestroy cancels.
		time = 60;
		timer = new Timer(); // 生成一个Timer对象
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Ticks with time 60 down to 1 send message 0. The next tick, about 60 s in, finds
				// 0, sends message 1 and cancels the timer, leaving time at -1.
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
		// The first tick fires at once, then one follows every 1000 ms on the Timer thread.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Created on the UI thread, so the label updates below run there rather than on the Timer
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Shows whatever time holds when handled, which may already be one lower than at
				// the tick.
				yan_zheng.setText(String.valueOf(time)); // 设置显示数值
				if (time == 0) {
					yan_zheng.setText("获取验证码");
				}
				break;
			case 1:
				// Restores the exact text the click handler compares against, unlocking a new
				// request.
				yan_zheng.setText("获取验证码");
				break;
			default:
				break;
			}
		}
	};

	class VerificationLoginInputWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 虽然没用上，但是这方法好象不能删
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Either field empty keeps the inactive drawable. Both filled switches the drawable
			// and binds the submit listener.
			if (phone.getText().toString().equals("")) {
				verification.setBackgroundResource(R.drawable.log);
			} else if (verification_code.getText().toString().equals("")) {
				verification.setBackgroundResource(R.drawable.log);
			} else {
				verification.setBackgroundResource(R.drawable.verification1);
				// 提交事件
				verification.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (phone.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"手机号不能为空！");
						} else if (verification_code.getText().toString()
								.equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"验证码不能为空！");
						} else {
							mycomplete();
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
