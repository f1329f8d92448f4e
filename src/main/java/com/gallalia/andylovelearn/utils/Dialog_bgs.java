/*
 * A two-button confirmation dialog for signing out. Cancel only dismisses it. Confirm blanks the
 * stored login values and then posts a sign-out request. When the reply's code is 2, the hosting
 * activity is finished.
 */
package com.gallalia.andylovelearn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_bgs extends Dialog implements View.OnClickListener {

	public static final int TOAST_TIME = 1000;
	Context context;
	int layoutRes;
	private Button confirmBtn,cancelBtn;
	private RadioButton myRadioButton;
	private int check_count = 0;

	public Dialog_bgs(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The layout passed here must contain confirm_btn and cancel_btn, or onCreate throws when it
	 * colours them.
	 */
	public Dialog_bgs(Context context, int resLayout) {
		super(context);
		this.context = context;
		layoutRes = resLayout;
	}

	public Dialog_bgs(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		confirmBtn.setTextColor(0xFF1E90FF);
		cancelBtn.setTextColor(0xFF1E90FF);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			dismiss();
			break;
		case R.id.confirm_btn:
			signOut();
			break;
		}
	}

	/*
	 * 退出登录，清除整个界面
	 * 
	 */
	private void signOut() {
		//清除本地保存的登录信息
		SharedPreferencesUtil.putString(Key_Values.MOBLIE, "");
		SharedPreferencesUtil.putString(Key_Values.PASSWORD, "");
		SharedPreferencesUtil.putString(Key_Values.USERNAME, "");
		SharedPreferencesUtil.putString(Key_Values.UID, "");
		SharedPreferencesUtil.putString(Key_Values.USERICON, "");
		SharedPreferencesUtil.putString(Key_Values.NOWTIME, "");
		SharedPreferencesUtil.putString(Key_Values.VOUCHERS, "");
		// The local values are cleared before the request is sent. If the reply is not code 2, the
		// user is already signed out locally but the activity stays open.
		DhNet dhNet=new DhNet(HttpUrl.SIGNOUTLOGIN);
		// The context given to the constructor must be an Activity, because the success branch
		// casts it to finish it.
		dhNet.doPostInDialog(new NetTask(context) {
			
			@Override
			public void doInUI(Response response, Integer transfer) {
				try {
					// A body that is not JSON throws JSONException, which is only printed. optInt
					// yields 0 for a missing code, which does not match 2.
					JSONObject json=new JSONObject(response.plain());
					int code=json.optInt("code");
					if(code==2){
						((Activity) Dialog_bgs.this.context).finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
