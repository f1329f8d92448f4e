/*
 * Collects free-text feedback and posts it together with the user's id. A TextWatcher on the input
 * swaps the submit button's background between an empty and a filled look and, on any non-empty
 * text, attaches the click handler that checks the text and calls myopinion. A successful post
 * thanks the user with a toast and closes the screen.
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

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 描述：意见反馈界面
 */
public class PersonalCenter_FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_feedback);
		InitView();
	}

	private EditText opinion;
	private Button submit;
	private TextView tvTitle,tv_head_right;
	private ImageView tvTf;

	private void InitView() {
		opinion=(EditText) findViewById(R.id.opinion);
		opinion.addTextChangedListener(new FeedbackInputWatcher());
		submit=(Button) findViewById(R.id.submit);
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tv_head_right=(TextView)findViewById(R.id.tv_head_right);
		tv_head_right.setVisibility(View.GONE);
		tvTitle.setText("意见反馈");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	class  FeedbackInputWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The empty test here is untrimmed, so input of only spaces still gets the filled
			// look; clicking then shows the 请填写意见！ prompt, because the click check trims.
			if(opinion.getText().toString().equals("")){
				submit.setBackgroundResource(R.drawable.submit);
			}else{
				submit.setBackgroundResource(R.drawable.verification1);
				// Each non-empty change sets a new listener, which replaces the previous one, so
				// only one handler is attached at a time.
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(opinion.getText().toString().trim().equals("")){
							MyToast.showToastShort(getApplicationContext(), "请填写意见！");
						}else {
							myopinion();
						}
					}
				});
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
	
	public void myopinion(){
		Map<String, Object> map = new HashMap<String, Object>();
		// Leading and trailing spaces are trimmed before sending, as the check above trims them.
		map.put("parent.userid", MyApplication.getInstance().getUserID());
		map.put("message.message", opinion.getText().toString().trim());

		DhNet net = new DhNet(HttpUrl.FEEDBACK);
		net.addParams(map).doPostInDialog("加载中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				// The toast uses the application context because finish() runs right after and
				// ends this activity.
				MyToast.showMyToast(MyApplication.getInstance(), "小宝爱学感谢您的反馈！");
				finish();
			}
		});
	}
}
