/*
 * Collects a cooperation application for a training organisation or school and posts it to the
 * apply-organize endpoint. Each of the five text fields has its own SubmitStateWatcher. On every
 * edit, the watcher sets the submit button's background according to whether the four required
 * fields are non-empty. Once all four are filled, it attaches the click handler, which checks them
 * again and then calls mycomplete. Remarks is optional. On reply code 2 the screen closes, and the
 * server message is toasted either way.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_TrainingschoolActivity extends Activity {
	private TextView tvTitle;
	TextView tv_head_right;
	private EditText name,person_charge,phone,address,remarks;
	private Button submit;
	private ImageView tvTf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.personalcenter_trainingschool);
		InitView();
	}

	private void InitView() {
		
		tv_head_right=(TextView) findViewById(R.id.tv_head_right);
		
		name=(EditText) findViewById(R.id.name);
		person_charge=(EditText) findViewById(R.id.person_charge);
		phone=(EditText) findViewById(R.id.phone);
		address=(EditText) findViewById(R.id.address);
		remarks=(EditText) findViewById(R.id.remarks);
		// Each field gets a fresh watcher, and every watcher reads all the fields, so any edit
		// re-evaluates the whole form, including edits to remarks.
		name.addTextChangedListener(new SubmitStateWatcher()); 
		person_charge.addTextChangedListener(new SubmitStateWatcher()); 
		phone.addTextChangedListener(new SubmitStateWatcher()); 
		address.addTextChangedListener(new SubmitStateWatcher()); 
		remarks.addTextChangedListener(new SubmitStateWatcher()); 
		// Until a watcher has seen all four required fields filled, the button has no click
		// listener and a tap does nothing.
		submit=(Button) findViewById(R.id.submit);
		
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		tvTf=(ImageView) findViewById(R.id.iv_head_left);
		
		tvTitle.setText("培训机构/学校合作申请");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The header's right text is hidden because this screen submits through the submit button.
		tv_head_right.setVisibility(View.GONE);
	}
	/**
	 * Values are trimmed only here. The empty checks in the watcher compare untrimmed text, so a
	 * field holding only spaces counts as filled there.
	 */
	public void mycomplete() {

		Map<String, Object> map = new HashMap<String, Object>();
		// The parent id comes from getID(), whereas the nickname and gender screens send
		// getUserID().
		map.put("applyOrganize.parentId", MyApplication.getInstance().getID());
		map.put("applyOrganize.organizeName", name.getText().toString().trim());
		map.put("applyOrganize.contactPerson", person_charge.getText().toString().trim());
		map.put("applyOrganize.contactTel", phone.getText().toString().trim());
		map.put("applyOrganize.organizeAddress", address.getText().toString().trim());
		map.put("applyOrganize.remark", remarks.getText().toString().trim());
		DhNet net = new DhNet(HttpUrl.APPLYORGANIZE);
			net.addParams(map).doPost(new NetTask(PersonalCenter_TrainingschoolActivity.this) {
				@Override
				public void doInUI(Response response, Integer transfer) {
					Parent p = response.model(Parent.class);
					// On code 2 the screen closes.
					if (p.getCode() == 2) {
						finish();
					}
					// Shown for any code. On success, finish() has already been called, so the
					// toast appears as the screen closes.
					Toast.makeText(PersonalCenter_TrainingschoolActivity.this, p.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
	}
	/**
	 * Keeps the submit button in step with the form. Only onTextChanged has a body.
	 */
	class SubmitStateWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// onTextChanged fires after the new text is in place, so reading the fields here sees
			// the edit. Any empty required field gives the plain submit background, and remarks is
			// never checked.
			if (name.getText().toString().equals("")) {
				submit.setBackgroundResource(R.drawable.submit);
			}else if(person_charge.getText().toString().equals("")){
				submit.setBackgroundResource(R.drawable.submit);
			}else if(phone.getText().toString().equals("")){
				submit.setBackgroundResource(R.drawable.submit);
			}else if(address.getText().toString().equals("")){
				submit.setBackgroundResource(R.drawable.submit);
			}else {
				// All four are filled, so the button gets the active background. Each such edit
				// attaches a new listener, which replaces the previous one.
				submit.setBackgroundResource(R.drawable.verification1);
				submit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checked again at tap time because the listener stays attached after a
						// field is cleared. The first empty field, in the order name, person,
						// phone, address, chooses the toast text.
						if (name.getText().toString().equals("")) {
							MyToast.showToastShort(getApplicationContext(), "机构名称不能为空！");
						}else if(person_charge.getText().toString().equals("")){
							MyToast.showToastShort(getApplicationContext(), "负责人不能为空！");
						}else if(phone.getText().toString().equals("")){
							MyToast.showToastShort(getApplicationContext(), "联系电话不能为空！");
						}else if(address.getText().toString().equals("")){
							MyToast.showToastShort(getApplicationContext(), "机构地址不能为空！");
						}else {
							mycomplete();
						}
					}
				});
			}
		}
	}

}
