package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * Static recharge screen: it sets the title and a back button, and nothing else.
 */
public class PersonalCenter_Recharge extends Activity {
	private TextView tvTitle;
	private ImageView tvTf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.personalcenter_recharge);
		InitView();
	}

	private void InitView() {
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		tvTf=(ImageView) findViewById(R.id.iv_head_left);
		tvTitle.setText("账户充值");
		// 1 holds none of the visibility bits (INVISIBLE is 4, GONE 8), so the back icon stays
		// visible and its listener closes the screen.
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
