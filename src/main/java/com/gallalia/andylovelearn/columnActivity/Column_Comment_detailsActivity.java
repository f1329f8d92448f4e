/*
 * Shows the reviews for one course or one organization, chosen by the type extra, as a paged list
 * with a rating filter. Every reload goes through getComment. It posts the id, the page counter
 * and any rating filter, then replaces the list on page 0 or appends on later pages. The page and
 * noData fields are shared by the radio group, pull-to-refresh, load-more and onResume, and each
 * of these resets or advances them before calling getComment. On destroy, the first loaded review
 * is passed to the application's shared comment holder.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.AssessAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseAssessEntity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.Tools;
import com.gallalia.andylovelearn.utils.Yl;
import com.gallalia.andylovelearn.view.XListView;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 评论详情: reviews for one course or one organization, filtered by a rating radio group and
 * paged through an XListView.
 */
public class Column_Comment_detailsActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, XListView.IXListViewListener {
	RadioGroup rg_assesst;
	ImageView iv_write;
	TextView tv_head_right;
	ImageView iv_head_left;
	TextView tv_head_title;
	String courseid = null;
	int organizeId;
	int page = 0;
	boolean noData = false;
	List<CourseAssessEntity.Data> cList;
	AssessAdapter adapter;
	XListView lv_assess;
	String assesst = "全部";
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_comment_details);
		// The type defaults to -1 when the extra is missing. A course id is read as a String and
		// an organization id as an int, both under the same COURSEID key. Any type other than
		// CTYPE is later queried and written as an organization in getComment.
		type = getIntent().getIntExtra(Key_Values.ASSESSTYPE, -1);
		if (type == Key_Values.CTYPE) {
			courseid = getIntent().getStringExtra(Key_Values.COURSEID);
			type = Key_Values.CTYPE;
		} else if (type == Key_Values.OTYPE) {
			organizeId = getIntent().getIntExtra(Key_Values.COURSEID, -1);
			type = Key_Values.OTYPE;
		}
		Yl.i("comment", courseid + "/" + organizeId);
		setViews();
	}

	@Override
	protected void onResume() {
		// Reloads the first page with the chosen filter on every resume, so returning from the write
		// screen shows the new review when it fits that filter.
		page = 0;
		getComment(assesst);
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		try {
			// Passes the first review's account, time, rating and content to the application-wide
			// comment holder. If nothing has loaded, or the list is empty, the access throws and
			// only a log line is written.
			CourseAssessEntity.Data comment = cList.get(0);
			String commentAccount = Tools.setAccount(comment.getAccountId());
			String time = comment.getAssessTime();
			String totalComment = comment.getTotalAssess();
			String commentContent = comment.getAssessContent();
			MyApplication.getInstance().getComment()
					.setComment(commentAccount, time, totalComment, commentContent);
		} catch (Exception e) {
			Yl.i("comment", "没有评论");
		}
		super.onDestroy();
	}

	// 查找点击控件
	private void setViews() {
		rg_assesst = (RadioGroup) findViewById(R.id.rg_assesst);
		rg_assesst.setOnCheckedChangeListener(this);
		iv_write = (ImageView) findViewById(R.id.iv_write);
		iv_write.setOnClickListener(this);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_right.setVisibility(View.GONE);
		tv_head_title.setText("点评详情");
		iv_head_left = (ImageView) findViewById(R.id.iv_head_left);
		iv_head_left.setOnClickListener(this);
		lv_assess = (XListView) findViewById(R.id.lv_xl);
		lv_assess.setXListViewListener(this);
		lv_assess.setPullLoadEnable(true);
		lv_assess.setPullRefreshEnable(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button to the rating label sent as the filter. "全部" means no filter is
		// added in getComment.
		switch (checkedId) {
		case R.id.r_all:
			assesst = "全部";
			break;
		case R.id.r_y:
			assesst = "优秀";
			break;
		case R.id.r_l:
			assesst = "良好";
			break;
		case R.id.r_z:
			assesst = "中等";
			break;
		}
		// A new filter starts from the first page and allows load-more again. Without this, a
		// previous filter's end-of-data flag would block paging.
		page = 0;
		noData = false;
		getComment(assesst);
	}

	/**
	 * Course and organization reviews use different endpoints and id parameter names, so the type
	 * is checked twice with the same split.
	 */
	private void getComment(String assesst) {
		String url;
		if (type == Key_Values.CTYPE) {
			url = HttpUrl.MYREMARKINFO;
		} else {
			url = HttpUrl.OMYREMARKINFO;
		}

		DhNet net = new DhNet(url);
		if (type == Key_Values.CTYPE) {
			net.addParam("course.courseid", courseid);
		} else {
			net.addParam("organize.organizeid", organizeId);
			Log.i("ychurl", organizeId + "");
		}
		net.addParam("start", page);// page即为起始条数
		// The rating label is sent as is. The "全部" label sends no rating, so all reviews are
		// returned.
		if (!assesst.equals("全部")) {
			net.addParam("assess.totalAssess", assesst);
		}

		net.doPostInDialog("加载中...", new NetTask(Column_Comment_detailsActivity.this) {
			@Override
			public void doInUI(Response response, Integer transType) {

				CourseAssessEntity cEntity = response.model(CourseAssessEntity.class);

				// Code 2 is the only response treated as success. Any other code ends paging and,
				// on page 0, empties the list.
				if (cEntity.getCode() == 2) {

					// An empty page stops the list spinners and blocks further loads; stoplist
					// runs here because this path returns early. An empty first page also
					// clears the previous filter's entries.
					if (cEntity.getData().size() == 0) {
						if (page == 0 && cList != null) {
							cList.clear();
							adapter.notifyDataSetChanged();
						}
						stoplist();
						noData = true;
						MyToast.showToastShort(Column_Comment_detailsActivity.this, "没有更多数据");
						return;
					}
					// The first page builds a new adapter over the returned list. Later pages
					// append to that same list and refresh the existing adapter, so the adapter
					// must exist before any page above 0.
					if (page == 0) {
						noData = false;
						cList = cEntity.getData();
						if (cList.size() >= 0) {
							lv_assess.setPullLoadEnable(true);
						}

						adapter = new AssessAdapter(cList, Column_Comment_detailsActivity.this);
						lv_assess.setAdapter(adapter);
					} else {
						cList.addAll(cEntity.getData());
						adapter.notifyDataSetChanged();
					}
				} else {
					noData = true;
					if (page == 0) {
						// 首次加载失败时列表尚未创建
						if (cList != null) {
							cList.clear();
							adapter.notifyDataSetChanged();
						}
						MyToast.showMyToast(Column_Comment_detailsActivity.this, "还没有这类评价");
					} else {
						MyToast.showToastShort(Column_Comment_detailsActivity.this, "没有更多数据");
					}

				}
				// Always stops both list spinners, whether the page was appended, replaced or
				// rejected.
				stoplist();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.iv_write:
			intent = new Intent(Column_Comment_detailsActivity.this,
					Column_CommentActivity.class);
			if (type == Key_Values.CTYPE) {
				// The course id is parsed from its String form to an int, so the write screen
				// receives an int under COURSEID for both types, along with the type itself.
				intent.putExtra(Key_Values.COURSEID, Integer.parseInt(courseid));
				intent.putExtra(Key_Values.ASSESSTYPE, Key_Values.CTYPE);
				startActivity(intent);
			} else if (type == Key_Values.OTYPE) {
				intent.putExtra(Key_Values.COURSEID, organizeId);
				intent.putExtra(Key_Values.ASSESSTYPE, Key_Values.OTYPE);
				startActivity(intent);
			}
			break;
		case R.id.iv_head_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		noData = false;
		getComment(assesst);
	}

	@Override
	public void onLoadMore() {
		// When the last request found no more data, load-more shows a toast and turns off
		// pull-to-load. Otherwise it advances the page by one, so three load-mores after a refresh
		// send start 3.
		if (noData) {
			Toast.makeText(Column_Comment_detailsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
					.show();
			lv_assess.setPullLoadEnable(false);
		} else {
			page++;
			getComment(assesst);
		}
	}

	public void stoplist() {
		lv_assess.stopLoadMore();
		lv_assess.stopRefresh();
	}

}
