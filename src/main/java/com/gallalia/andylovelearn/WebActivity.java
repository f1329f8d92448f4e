/*
 * Shows a course page, or an organisation page, in a WebView. The page type and id come from
 * intent extras. ViewUtils.inject binds the annotated views and the back-button click to this
 * activity after the layout is set. JavaScript is enabled before the URL is loaded.
 */
package com.gallalia.andylovelearn;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gallalia.andylovelearn.http.HttpUrl;

public class WebActivity extends Activity {
	@ViewInject(R.id.tv_head_title)
	TextView title;
	@ViewInject(R.id.tv_head_right)
	TextView right;
	@ViewInject(R.id.web)
	WebView web;

	@OnClick(R.id.btn_back)
	public void onBack(View v) {

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Must follow setContentView, because injection looks up the annotated ids in that layout.
		ViewUtils.inject(this);
		title.setText("优选信息");
		right.setVisibility(View.GONE);
		// A missing "isc" extra defaults to true, so the course page loads; a missing "id" becomes
		// 0.
		boolean isc = getIntent().getBooleanExtra("isc", true);
		int id = getIntent().getIntExtra("id", 0);
		WebSettings webSettings =web.getSettings(); 
        webSettings.setJavaScriptEnabled(true); 
		String url = HttpUrl.WEB_URL + "course.courseid=" + id;
		if (!isc) {
			// For example, isc false and id 15 load ORGANIZE_INFO + "organize.organizeid=15".
			url = HttpUrl.ORGANIZE_INFO + "organize.organizeid=" + id;
		}
		Log.i("ych", url);
		web.loadUrl(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web, menu);
		return true;
	}

}
