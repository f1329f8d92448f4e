/*
 * Lets the user set their gender with two radio buttons, with the header's right text acting as
 * the confirm button. For the checked button, it posts the user id and the matching sex value, 男
 * or 女, to the modify-information endpoint. On code 2 it returns that value to the caller under
 * SEX in a RESULT_OK intent and closes. The server's message is toasted for every reply.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_genderActivity extends Activity {
	private TextView tvTitle,tvTit;
	private RadioButton man,girl;
	private ImageView tvTf;
	/**
	 * Extra key for the chosen sex value in the result intent.
	 */
	public static final String SEX = "SEX";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.personalcenter_gender);
		InitView();
	}

	private void InitView() {
		man=(RadioButton) findViewById(R.id.man);
		girl=(RadioButton) findViewById(R.id.girl);
		tvTit=(TextView) findViewById(R.id.tv_head_right);
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		tvTf=(ImageView) findViewById(R.id.iv_head_left);
		tvTitle.setText("修改性别");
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
				// The two branches are separate ifs rather than else-if. With neither button
				// checked, the tap sends nothing.
				if (man.isChecked()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("parent.userid", MyApplication.getInstance().getUserID());
					map.put("parent.sex", "男");
					DhNet net = new DhNet(HttpUrl.MODIFY_INFORMATION);
					net.addParams(map).doPost(new NetTask(PersonalCenter_genderActivity.this) {
						@Override
						public void doInUI(Response response, Integer transfer) {
							Parent p = response.model(Parent.class);
							// Code 2 means success. The result is set to RESULT_OK before finishing.
							if (p.getCode() == 2) {
								// The intent only carries the result. setResult hands it back to
								// the caller, and the named class is not started by it.
								Intent intent = new Intent(PersonalCenter_genderActivity.this, PersonalCenter_InformationActivity.class);
								intent.putExtra(SEX, "男");
								setResult(RESULT_OK, intent);
								finish();
							}
							// Runs for every code, so on failure the message shows and the screen
							// stays open.
							MyToast.showMyToast(PersonalCenter_genderActivity.this, p.getMessage());
						}
					});
				}
				// Same request as the 男 branch. Only the sex value sent and returned differs.
				if (girl.isChecked()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("parent.userid", MyApplication.getInstance().getUserID());
					map.put("parent.sex", "女");
					DhNet net = new DhNet(HttpUrl.MODIFY_INFORMATION);
					net.addParams(map).doPost(new NetTask(PersonalCenter_genderActivity.this) {
						@Override
						public void doInUI(Response response, Integer transfer) {
							Parent p = response.model(Parent.class);
							if (p.getCode() == 2) {
								Intent intent = new Intent(PersonalCenter_genderActivity.this, PersonalCenter_InformationActivity.class);
								intent.putExtra(SEX, "女");
								setResult(RESULT_OK, intent);
								finish();
							}
							// As in the 男 branch, the toast follows the result handling for any
							// code.
							MyToast.showMyToast(PersonalCenter_genderActivity.this, p.getMessage());
						}
					});
				}
			}
		});
	}

}
