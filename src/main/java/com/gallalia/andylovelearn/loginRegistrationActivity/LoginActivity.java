/*
 * Drives the password login screen. Two text watchers on the phone and password fields swap the
 * login button's background. Once both fields hold text, the watchers attach the click handler
 * that calls myLogin. myLogin posts the trimmed phone and password to the login endpoint behind a
 * loading dialog. On a response code of 2 it saves the returned user id, account id and username,
 * plus the typed password, into shared preferences, then sets result code 123 and hands the
 * activity to UserHelper.userLogin. The header arrow closes the screen, and the header text and
 * two links open the registration, code-login and forgotten-password screens.
 */
package com.gallalia.andylovelearn.loginRegistrationActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class LoginActivity extends Activity {

	private ClearEditText inputphone; // 手机号
	private ClearEditText password; // 密码
	private Button log; // 登录按钮
	private TextView tvTitle; // 用于显示页头
	private ImageView tvTf; // 返回键
	private TextView tvTit; // 注册
	private TextView forget_password; // 忘记密码
	private TextView verification_login; // 验证登陆
	private ImageView delete;
	private ImageView deletes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// InitView must follow setContentView, because each findViewById in it looks up views in
		// the login layout. It calls Init last, so listeners are attached only after the fields
		// hold their views.
		InitView();
	}

	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tvTit = (TextView) findViewById(R.id.tv_head_right);
		forget_password = (TextView) findViewById(R.id.forget_password);
		verification_login = (TextView) findViewById(R.id.verification_login);
		inputphone = (ClearEditText) findViewById(R.id.inputphone);
		password = (ClearEditText) findViewById(R.id.password);
		log = (Button) findViewById(R.id.log);
		// Each field gets its own watcher instance, but every watcher reads both fields, so
		// editing either one re-evaluates the pair.
		inputphone.addTextChangedListener(new LoginInputWatcher());
		password.addTextChangedListener(new LoginInputWatcher());
		tvTitle.setText("登陆");
		tvTit.setText("注册");

		Init();
	}

	private void Init() {

		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back arrow finishes without calling setResult, so the starting activity gets
				// Activity's default cancelled result.
				LoginActivity.this.finish();
			}
		});
		tvTit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent registerIntent = new Intent();
				// The new screens are opened with startActivity, not for a result, so nothing they
				// return reaches this screen.
				registerIntent.setClass(LoginActivity.this.getApplicationContext(),
						RegisteredActivity.class);
				startActivity(registerIntent);
			}
		});
		verification_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent verificationLoginIntent = new Intent();
				verificationLoginIntent.setClass(LoginActivity.this
								.getApplicationContext(),
						Login_VerificationloginActivity.class);
				startActivity(verificationLoginIntent);
			}
		});
		// 忘记密码
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent forgetPasswordIntent = new Intent();
				forgetPasswordIntent.setClass(
						LoginActivity.this	.getApplicationContext(),
						Login_ForgetPasswordActivity.class);
				startActivity(forgetPasswordIntent);
			}
		});
	}

	class LoginInputWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// 虽然没用上，但是这方法好象不能删
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Either field empty keeps the inactive drawable. A field holding only spaces counts
			// as filled here, although myLogin later trims it to an empty string.
			if (inputphone.getText().toString().equals("")) {
				log.setBackgroundResource(R.drawable.log);
			} else if (password.getText().toString().equals("")) {
				log.setBackgroundResource(R.drawable.log);
			} else {
				log.setBackgroundResource(R.drawable.verification1);
				// A fresh click listener replaces the old one on each edit while both fields are
				// filled. If a field is emptied later, the last listener stays attached, so the
				// click handler repeats the emptiness checks in the same order.
				log.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (inputphone.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"手机号不能为空！");
						} else if (password.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(),
									"密码不能为空！");
						} else {
							myLogin();
						}
					}
				});
			}
		}

		public void myLogin() {
			Map<String, Object> map = new HashMap<String, Object>();
			// Both values are trimmed before sending, so " abc " is posted as "abc", and that
			// trimmed password is also what gets stored.
			final String user_name = inputphone.getText().toString().trim();
			final String user_pwd = password.getText().toString().trim();
			map.put("parent.accountId", user_name);
			map.put("parent.userpass", user_pwd);
			DhNet net = new DhNet(HttpUrl.LOGIN);
			net.addParams(map);
			// doPostInDialog shows "加载中..." while the post runs, and doInUI receives the response
			// afterwards.
			net.doPostInDialog("加载中...", new NetTask(LoginActivity.this) {

				@Override
				public void doInUI(Response response, Integer transfer) {
					UserEntity p = response.model(UserEntity.class);
					// Only a code of 2 writes preferences. Any other code shows the server's
					// message in a toast and leaves stored values untouched.
					if (p.getCode() == 2) {
						UserEntity.Data data = p.getData();
						SharedPreferencesUtil.putString(Key_Values.UID,
								data.getUserid());
						SharedPreferencesUtil.putString(Key_Values.MOBLIE,
								data.getAccountId());
						SharedPreferencesUtil.putString(Key_Values.USERNAME,
								data.getUsername());
						
						// The stored password is the trimmed field text, not a value returned by
						// the server.
						SharedPreferencesUtil.putString(Key_Values.PASSWORD,
								user_pwd);
						// Result 123 is set only on this branch, so the starting activity sees it
						// only after a code-2 response.
						setResult(123);
						new UserHelper(MyApplication.getInstance())
						.userLogin(
								LoginActivity.this);
					} else {
						Toast.makeText(LoginActivity.this, p.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}

			});

		}

		public void afterTextChanged(Editable s) {
			// 虽然没用上，但是这方法好象不能删
		}
	}

}
