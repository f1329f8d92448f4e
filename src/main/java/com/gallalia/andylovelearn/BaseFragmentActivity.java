/*
 * Shows the title-bar layout and closes the screen when its left title button is tapped. The
 * listener is attached in onCreate, so it exists only after onCreate has run.
 */
package com.gallalia.andylovelearn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class BaseFragmentActivity extends Activity {
	private RadioGroup radiogroup;
	private Button title_btn_left;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.column__title_bar);
		title_btn_left=(Button) findViewById(R.id.title_btn_left);
		title_btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	

}
