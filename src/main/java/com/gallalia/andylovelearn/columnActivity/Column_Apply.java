/*
 * Lets a parent apply for a trial lesson. xUtils injects the annotated views and binds the two
 * click methods. onCreate fills in the course name and the stored mobile number. Submitting posts
 * the course id and the user id to LISTEN_COURSE_URL while a progress dialog shows, and the reply
 * is read as a plain Parent.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 申请试听：the trial lesson application for the course in the "name" and Key_Values.COURSEID extras,
 * made with the logged-in parent's number.
 */
public class Column_Apply extends Activity {
	@ViewInject(R.id.tv_course)
	TextView tv_course;// 课程名称
	@ViewInject(R.id.tv_parent_mobile)
	TextView tv_parent_mobile;// 家长手机号

	/**
	 * Read as a String extra in onCreate and sent unchanged as course.courseid; a missing extra
	 * leaves it null.
	 */
	String courseid;

	@OnClick(R.id.img_head_back)
	public void onBack(View v) {
		finish();
	}

	@OnClick(R.id.submit)
	public void onSubmit(View v) {
		apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_apply);
		// Must follow setContentView, because injection looks up the fields and click targets in
		// the content layout; called earlier, the fields would stay null.
		ViewUtils.inject(this);
		courseid = getIntent().getStringExtra(Key_Values.COURSEID);
		tv_course.setText(getIntent().getStringExtra("name"));
		// The number is only displayed; the request identifies the parent by the user id from
		// MyApplication.
		tv_parent_mobile.setText(SharedPreferencesUtil.getString(Key_Values.MOBLIE));
	}

	// 提交试听申请
	private void apply() {
		DhNet net = new DhNet(HttpUrl.LISTEN_COURSE_URL);
		net.addParam("course.courseid", courseid);
		net.addParam("parent.userid", MyApplication.getInstance().getUserID());
		net.doPostInDialog("提交中...", new NetTask(this) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				// Only code and message are read from the reply, so the base Parent model is
				// enough.
				Parent p = response.model(Parent.class);
				// Only code 2 closes the screen; any other code shows the server's message.
				if (p.getCode() == 2) {
					MyToast.showToastShort(Column_Apply.this, "申请试听成功");
					finish();
				} else {
					MyToast.showToastShort(Column_Apply.this, p.getMessage());
				}
			}
		});
	}
}
