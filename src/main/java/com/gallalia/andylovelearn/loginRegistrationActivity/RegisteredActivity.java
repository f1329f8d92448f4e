/*
 * Runs the phone sign-up screen: the user asks for an SMS code, fills in phone, code and password,
 * then submits them to the server. The verification label also serves as state, because a new code
 * request is accepted only while it reads "获取验证码". A successful code request starts a Timer whose
 * task posts messages to handler, which redraws the label on the UI thread until the countdown
 * ends. RegisterInputWatcher switches the register button's look and attaches the submit listener
 * once phone, code and password are all non-empty. That listener checks every field again before
 * mycomplete posts them.
 */
package com.gallalia.andylovelearn.loginRegistrationActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * 账号注册
 * 
 */
public class RegisteredActivity extends Activity {
	private TextView exemption_clause, verification_code;
	private ClearEditText phone1, code, pass, inviting;
	private Button register;
	private CheckBox clause;
	private TextView tvTitle, tvTit;
	private ImageView tvTf;
	/**
	 * Each call to mythread assigns a new timer and timerTask; onDestroy cancels whichever timer
	 * was assigned last.
	 */
	public Timer timer;
	public TimerTask timerTask;
	/**
	 * Seconds left in the countdown. The timer thread decrements it and handler reads it to fill
	 * the label; mythread resets it to 60 before each countdown.
	 */
	public int time = 60;
	/**
	 * Holds the sms_code from the first data entry of the last code response whose code was 2.
	 */
	public String yzm;

	/**
	 * Built while the activity is constructed, so it uses the main thread's looper. Messages sent
	 * from the Timer thread are therefore handled here, on the thread allowed to touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Countdown tick: shows the current value of time, and puts the prompt text back if
			// time is already 0 when the message is handled.
			case 0:
				verification_code.setText(String.valueOf(time));
				if (time == 0) {
					verification_code.setText("获取验证码");
				}
				break;
			// Sent once, after the count reaches 0; restoring the prompt text is what lets the
			// label accept a new request.
			case 1:
				verification_code.setText("获取验证码");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered);
		InitView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its task no longer posts to handler once the screen is gone;
		// timer is still null if no code request ever succeeded.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Looks up every view before any listener is attached; init runs last because its listeners
	 * read these fields.
	 */
	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		exemption_clause = (TextView) findViewById(R.id.exemption_clause);
		phone1 = (ClearEditText) findViewById(R.id.phone1);
		code = (ClearEditText) findViewById(R.id.code);
		pass = (ClearEditText) findViewById(R.id.pass);
		inviting = (ClearEditText) findViewById(R.id.inviting);
		register = (Button) findViewById(R.id.register);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tvTit = (TextView) findViewById(R.id.tv_head_right);
		verification_code = (TextView) findViewById(R.id.verification_code);
		clause = (CheckBox) findViewById(R.id.clause);

		// Only phone, code and pass drive the button state; the invitation field is optional and
		// is not watched.
		phone1.addTextChangedListener(new RegisterInputWatcher());
		code.addTextChangedListener(new RegisterInputWatcher());
		pass.addTextChangedListener(new RegisterInputWatcher());
		tvTitle.setText("注册");
		tvTit.setVisibility(View.GONE);
		tvTf.setVisibility(1);
		init();
	}

	private void init() {
		tvTf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RegisteredActivity.this.finish();

			}
		});
		exemption_clause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent disclaimerIntent = new Intent();
				disclaimerIntent.setClass(getApplicationContext(),
						Registration_DisclaimerActivity.class);
				startActivity(disclaimerIntent);
			}
		});
		verification_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label text acts as the gate: while a countdown number is shown, a tap only
				// shows the wait toast, so one request runs per countdown.
				if (("获取验证码").equals(verification_code.getText().toString())) {
					// Accepts exactly 11 characters beginning with "1", checked on the untrimmed
					// text. For example, a 10-character entry or one starting with 2 gets the
					// error toast; myyzm trims the number before sending it.
					if (phone1.getText().toString().length() == 11
							&& phone1.getText().toString().substring(0, 1)
									.equals("1")) {
						myyzm();
					} else {
						MyToast.showToastShort(getApplicationContext(),
								"请输入正确的号码");
					}
				} else {
					MyToast.showToastShort(getApplicationContext(),
							"请耐心等待一分钟");
				}
			}
		});
	}

	// ===========================访问发送验证码
	// ==================================================================
	public void myyzm() {
		
		// Sends the trimmed phone number as the single "mobile" parameter to the code endpoint.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", phone1.getText().toString().trim());
		DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
		net.addParams(map).doPost(new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				UserModel usermodel = response.model(UserModel.class);
				// Only code 2 stores the code and starts the countdown; the server message is
				// toasted for every reply.
				if (usermodel.getCode() == 2) {
					yzm = usermodel.data.get(0).sms_code;
					mythread();
				}
				Toast.makeText(RegisteredActivity.this,
						usermodel.getMessage(), Toast.LENGTH_SHORT).show();

			}
		});
	}

	// ======================================提交注册信息=========================================================
	public void mycomplete() {
		Map<String, Object> map = new HashMap<String, Object>();
		String user_name = phone1.getText().toString().trim();
		String user_pwd = pass.getText().toString().trim();
		String inviting_iph = inviting.getText().toString().trim();
		String checkCode = code.getText().toString().trim();

		// Account data goes under the "parent." prefix while checkCode is sent at the top level;
		// the invitation value may be empty.
		map.put("parent.accountId", user_name);
		map.put("parent.userpass", user_pwd);
		map.put("parent.inviter", inviting_iph);
		map.put("checkCode", checkCode);
		DhNet net = new DhNet(HttpUrl.REGISTERED);
		net.addParams(map).doPost(new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				Parent p = response.model(Parent.class);
				// Code 2 closes the screen and blanks the saved username and password entries. Any
				// other code keeps the screen open for corrections, and the message is shown
				// either way.
				if (p.getCode() == 2) {
					RegisteredActivity.this.finish();
					SharedPreferencesUtil.putString(Key_Values.PASSWORD, "");
					SharedPreferencesUtil.putString(Key_Values.USERNAME, "");
				}
				Toast.makeText(RegisteredActivity.this, p.getMessage(),
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * Ticks at once and then every 1000 ms. Runs with time 60 down to 1 post message 0; the 61st
	 * run, at time 0, posts message 1 and cancels, so the prompt returns about 60 seconds after
	 * the first tick.
	 */
	public void mythread() {
		time = 60;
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
					// Cancelling ends further runs. time still drops to -1 after this branch, and
					// mythread sets it back to 60 before any new countdown.
					timer.cancel();
					timerTask.cancel();
				}
				time--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Re-evaluated on every edit of phone, code or pass. Any empty field shows the plain
	 * background, while all three filled shows register01 and attaches the submit listener.
	 */
	class RegisterInputWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if ("".equals(phone1.getText().toString())) {
				register.setBackgroundResource(R.drawable.register);
			} else if ("".equals(code.getText().toString())) {
				register.setBackgroundResource(R.drawable.register);
			} else if ("".equals(pass.getText().toString())) {
				register.setBackgroundResource(R.drawable.register);
			} else {
				register.setBackgroundResource(R.drawable.register01);
				// A fresh listener replaces the old one on each qualifying edit and stays attached
				// even if a field is cleared later, which is why the click checks every field
				// again.
				register.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if ("".equals(phone1.getText().toString())) {
							MyToast.showToastShort(getApplicationContext(),
									"手机号不能为空！");
						} else if ("".equals(code.getText().toString())) {
							MyToast.showToastShort(getApplicationContext(),
									"验证码不能为空！");
						} else if ("".equals(pass.getText().toString())) {
							MyToast.showToastShort(getApplicationContext(),
									"密码不能为空！");
						} else if ((pass.getText().toString()).length() < 6
								|| (pass.getText().toString()).length() > 12) {
							// Reached when the untrimmed password is outside 6 to 12 characters
							// inclusive: 5 is rejected, 6 and 12 pass, 13 is rejected.
							MyToast.showToastShort(getApplicationContext(),
									"密码长度不符合要求！");
						} else if (!clause.isChecked()) {
							// Reached only when the terms box is unchecked; it is the last check
							// before mycomplete sends the form.
							MyToast.showToastShort(getApplicationContext(),
									"是否同意《免责条款》");
						} else {
							mycomplete();
						}
					}
				});

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
