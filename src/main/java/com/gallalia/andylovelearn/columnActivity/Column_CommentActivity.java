/*
 * Posts a review made of one of three rating words and the typed text to COMMENT_URL, keyed by a
 * course id or an organization id depending on the type extra. Views are looked up in setViews,
 * which must run after setContentView. The RadioGroup listener keeps totalAssess current, and the
 * confirm button checks that the text is not blank before submit. On code 2 the first entry of the
 * reply's data is passed to the waiting page's Comment callback when isComment is set, and the
 * screen closes.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseAssessEntity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.Tools;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 写点评：a review of the course or organization in the Key_Values.COURSEID and ASSESSTYPE extras.
 * When opened with IS_COMMENT (from a course or organization page), the new review is handed to
 * that page through MyApplication.getComment().
 */
public class Column_CommentActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {
	RadioGroup radioGroup1;
	EditText textEditText;
	Button btn_confirm;
	ImageView iv_head_left;
	TextView tv_head_title;
	/**
	 * Read as an int extra; a missing extra, or one stored under another type, yields -1.
	 */
	int id;
	/**
	 * Compared only with Key_Values.CTYPE; every other value, -1 included, sends the id as an
	 * organization id.
	 */
	int type;
	boolean isComment;
	/**
	 * Starts as the first option's word, so submitting without touching the group still sends a
	 * rating.
	 */
	String totalAssess = "优秀";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_comment);
		id = getIntent().getIntExtra(Key_Values.COURSEID, -1);
		type = getIntent().getIntExtra(Key_Values.ASSESSTYPE, -1);
		isComment = getIntent().getBooleanExtra(Key_Values.IS_COMMENT, false);
		setViews();
	}

	private void setViews() {
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setText("写点评");
		iv_head_left = (ImageView) findViewById(R.id.iv_head_left);
		iv_head_left.setOnClickListener(this);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup1.setOnCheckedChangeListener(this);
		textEditText = (EditText) findViewById(R.id.textEditText);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the three known ids change the rating; any other id keeps the previous word.
		switch (checkedId) {
		case R.id.general1:
			totalAssess = "优秀";
			break;
		case R.id.general2:
			totalAssess = "良好";
			break;
		case R.id.general3:
			totalAssess = "中等";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_left:
			finish();
			break;
		case R.id.btn_confirm:
			// Trimming makes text that is only whitespace count as empty, which shows the prompt
			// and skips the request.
			String content = textEditText.getText().toString().trim();
			if (content.equals("")) {
				MyToast.showToastShort(this, "请输入点评内容");
			} else {
				submit(content);
			}
			break;
		}
	}

	private void submit(String content) {
		DhNet net = new DhNet(HttpUrl.COMMENT_URL);
		if (type == Key_Values.CTYPE) {
			// The same id is sent under the course key or the organization key, and the type
			// decides which.
			net.addParam("course.courseid", id);
		} else {
			net.addParam("organize.organizeid", id);
		}
		net.addParam("parent.userid", MyApplication.getInstance().getUserID());
		net.addParam("assess.totalAssess", totalAssess);
		net.addParam("assess.assessContent", content);
		net.doPostInDialog("提交中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transType) {
				CourseAssessEntity entity = response.model(CourseAssessEntity.class);
				if (entity.getCode() == 2) {
					// The application context is used because this activity finishes right after,
					// and the toast has to outlive it.
					MyToast.showToastShort(MyApplication.getInstance(), "点评成功");
					Comment comment = MyApplication.getInstance().getComment();
					// Both conditions are needed: the caller must have asked for the result, and a
					// page must have registered a Comment callback.
					if (isComment && comment != null) {
						// The first entry of the reply's data is the saved review; its account id
						// is masked by Tools.setAccount before it is handed on with the time,
						// rating and text.
						CourseAssessEntity.Data d = entity.getData().get(0);
						comment.setComment(Tools.setAccount(d.getAccountId()), d.getAssessTime(),
								d.getTotalAssess(), d.getAssessContent());
					}
					finish();
				} else {
					MyToast.showToastShort(Column_CommentActivity.this, entity.getMessage());
				}
			}
		});
	}
}
