/*
 * Lets the user change their nickname, with the header's right text acting as the confirm button.
 * It posts the trimmed name and the current user id to the personal-center endpoint. On response
 * code 2 it returns the name to the caller as an activity result, closes, and stores the name in
 * shared preferences. The server's message is shown as a toast for every reply.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_NicknameActivity extends Activity {
	private TextView tvTitle,tvTit;
	private ImageView tvTf;
	private ClearEditText nickname;
    /**
     * Extra key under which the result intent carries the new nickname text, not a user id.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.personalcenter_nickname);
		InitView();
	}

	private void InitView() {
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		tvTf=(ImageView) findViewById(R.id.iv_head_left);
		tvTit=(TextView) findViewById(R.id.tv_head_right);
		nickname= (ClearEditText) findViewById(R.id.nickname);
		
		tvTitle.setText("修改昵称");
		tvTit.setText("确定");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTit.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only field is rejected; the name is sent trimmed.
				if(nickname.getText().toString().trim().equals("")){
					MyToast.showToastShort(getApplicationContext(), "昵称不能为空！");
					}else{
				Map<String, Object> map = new HashMap<String, Object>();
				// Declared final so the network callback can store the exact value that was sent,
				// after the request returns.
				final String user_name = nickname.getText().toString().trim();
				map.put("parent.userid", MyApplication.getInstance().getUserID());
				map.put("parent.username", user_name);
				DhNet net = new DhNet(HttpUrl.PERSONAL_CENTER);
				// The callback parses the reply as a Parent and branches only on its code.
				net.addParams(map).doPost(new NetTask(PersonalCenter_NicknameActivity.this) {
					@Override
					public void doInUI(Response response, Integer transfer) {
						Parent p = response.model(Parent.class);
						if (p.getCode() == 2) {
							Intent intent = new Intent(PersonalCenter_NicknameActivity.this, PersonalCenter_InformationActivity.class);
							// The field is read again here, at response time, while the stored
							// preference below uses the value captured when the request was sent.
							intent.putExtra(KEY_USER_ID, nickname.getText().toString().trim());
							// The caller only sees the extra when the update succeeded.
							setResult(RESULT_OK, intent);
							finish();
							
							// finish() only marks the activity to close, so this write still runs
							// in the same callback.
							SharedPreferencesUtil.putString(Key_Values.USERNAME, user_name);
						}
						// Runs for every code, so on failure the server's message shows and the
						// screen stays open for another try.
						MyToast.showMyToast(PersonalCenter_NicknameActivity.this, p.getMessage());
					}
				});
					}
			}
		});
	}

}
