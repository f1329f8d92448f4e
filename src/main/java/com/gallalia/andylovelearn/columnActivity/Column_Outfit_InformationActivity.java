/*
 * Shows one organization's detail screen. onCreate reads the "id" extra, looks up the views, and
 * posts a detail request with the lng/lat stored in SharedPreferences. On success it fills the
 * labels, ratings, latest comment, course list, review-image grid and an embedded web page from
 * the first returned data entry. The activity registers itself as the application-wide Comment
 * callback in onCreate and unregisters in onDestroy, so setComment can refresh the latest-comment
 * block and the count while the screen exists. The text of tv_all_comment doubles as state:
 * "添加第一条评论" means no comments yet, and both the comment button and the label branch on it. Two
 * bottom popups let the user report wrong details or see and dial the contact number.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.ItemContentAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.model.OrganizationEntity;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.utils.Tools;
import com.gallalia.andylovelearn.utils.Yl;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 机构信息
 * 
 */
public class Column_Outfit_InformationActivity extends Activity implements
		Comment {
	private Button comment, baocuo, kefu;
	/**
	 * Filled from the response's lng/lat only when the detail request succeeds. Until then the map
	 * tap passes null extras.
	 */
	String currentx, currenty;// 当前经度、纬度
	private ImageView tvTf;
	private TextView tvTitle;
	private WebView webView_course_details;
	/**
	 * Comes from the "id" extra and defaults to 0 when it is absent. It is sent as
	 * organize.organizeid in the detail, comment and error-report requests.
	 */
	int organizeId;
	// 显示网络图片
	private DisplayImageOptions options;
	ListView courseDetails;
	TextView tv_name, tv_address, tv_school_lable, tv_school_traffic,
			tv_school_environment, tv_teacher_quality, tv_teach_quality,
			tv_totalAssess, tv_all_comment;
	ImageView iv_identification;
	List<CourseList.Course> dlist;
	ImageView iv_orimg;
	private ImageView imagebaidu;
	LinearLayout co_ll_comment;
	ImageView img_look_at_comment, img_comment_grade;
	TextView tv_comment_man, tv_comment_time, tv_comment_grade,
			tv_comment_content;
	LinearLayout lout_ReUser_Info;// 最新评论父layout
	/**
	 * Count shown in "查看全部点评（n）". It is set from the response and incremented by setComment when a
	 * comment has a new time.
	 */
	int commentNum;
	/**
	 * Sentinel default that PopupWindows1 compares against before it wires the dial action. The
	 * detail response replaces it only when a number is present.
	 */
	String phone = "暂无联系方式";
	GridView img_gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_outfit_information);
		// Used only by ImgAdapter; the organization image is loaded without these options.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.drawing)
				.showImageOnFail(R.drawable.drawing)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
		organizeId = getIntent().getIntExtra("id", 0);

		imagebaidu = (ImageView) findViewById(R.id.imageView3);
		imagebaidu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(
						Column_Outfit_InformationActivity.this,
						BaiduMarkActivity.class);
				// Passes the current coordinates and whatever name the title view shows at tap
				// time.
				intent.putExtra(Key_Values.LATITUDE, currenty);
				intent.putExtra(Key_Values.LONGITUDE, currentx);
				intent.putExtra(Key_Values.COLUM, tv_name.getText().toString());
				startActivity(intent);
			}
		});
		// Initview must run first, because the response callback in setValues and the comment
		// callback both write to the views it looks up.
		Initview();
		setValues();
		// 设置全局评论回调接口
		MyApplication.getInstance().setComment(
				Column_Outfit_InformationActivity.this);
	}

	@Override
	protected void onDestroy() {
		// 释放全局回调接口
		MyApplication.getInstance().disComment();
		super.onDestroy();
	}

	// 设置数值
	private void setValues() {
		// Posts the organization id with the saved longitude and latitude behind a loading dialog.
		// The result is parsed in the NetTask callback below.
		DhNet dhNet = new DhNet(HttpUrl.AFENCIES_DETAIL);
		dhNet.addParam("organize.organizeid", organizeId);
		dhNet.addParam("lng", SharedPreferencesUtil.getString("lng"));
		dhNet.addParam("lat", SharedPreferencesUtil.getString("lat"));
		dhNet.doPostInDialog("加载中...", new NetTask(this) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				Yl.i("ychych", response.result);
				OrganizationEntity entity = response
						.model(OrganizationEntity.class);
				// The first data element is read before the code is checked; a missing or empty
				// data list leaves it null.
				OrganizationEntity.Data data = entity.getData() == null
						|| entity.getData().isEmpty() ? null : entity.getData().get(0);
				// Only code 2 with an entry is treated as success. Anything else shows a toast and
				// leaves every view unfilled.
				if (entity.getCode() == 2 && data != null) {
					currentx = data.getLng();
					currenty = data.getLat();
					try {
						// A null verification field throws here. Like any exception in this block,
						// it shows "解析信息失败" and returns before the course list and image grid are
						// set, and views filled earlier keep their values.
						if(data.getIdentiOrganize().equals("未验证")){
							iv_identification.setVisibility(View.GONE);
						}
						Tools.setImg(data.getTeachQuality(), tv_teach_quality);
						Tools.setImg(data.getStrengthTeacher(),
								tv_teacher_quality);
						Tools.setImg(data.getCampusEnvironment(),
								tv_school_environment);
						Tools.setImg(data.getTrafficEasy(), tv_school_traffic);
						// Missing tabs concatenate as the text "null", which setT strips.
						setT(tv_school_lable, data.getClassTab1() + "/"
								+ data.getClassTab2() + "/" + data.getClassTab3());
						setT(tv_address, data.getOrganizeAddress());
						setT(tv_name, data.getOrganizeName());

						// A number replaces the "暂无联系方式" default that the contact popup checks
						// before enabling the call action; without one the default stays.
						if (data.getContactTel() != null) {
							phone = data.getContactTel();
						}

						// 进入该界面的时候，判断是否有评论。如果没有添加评论表示为0.
						if (data.getAssessList() == 0) {
							setT(tv_all_comment, "添加第一条评论");
							lout_ReUser_Info.setVisibility(View.GONE);// 没评论的时候隐藏最新评论
						} else {
							setT(tv_all_comment, "查看全部点评（"
									+ data.getAssessList() + "）");
							commentNum = data.getAssessList();// 让系统记住评论的数量
						}
						if (data.getAccountId() != null) {
							tv_comment_man.setText(Tools.setAccount(data
									.getAccountId()));
						}

						if (data.getAssessContent() != null) {
							tv_comment_content.setText(data
									.getAssessContent());
						}
						if (data.getAssessTime() != null) {
							tv_comment_time.setText(data.getAssessTime());
						}
						// One rating value sets both the grade image and its text label.
						Tools.setImg(data.getTotalAssess(),
								img_comment_grade, tv_comment_grade);

						if (data.getOrganizeImg() != null) {
							ImageLoader.getInstance().displayImage(
									HttpUrl.SERVER_URL
											+ data.getOrganizeImg(), iv_orimg); // 显示机构图片
						}
						// The page is addressed by the same organization id, and JavaScript for it
						// is enabled in Initview.
						webView_course_details
								.loadUrl(HttpUrl.ORGANIZE_INFO
										+ "organize.organizeid="
										+ organizeId);
					} catch (Exception e) {
						Toast.makeText(MyApplication.getInstance(), "解析信息失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Kept in a separate try so a failure in the course or image part leaves the
					// header already filled. Its exceptions are swallowed without a message.
					try {
						dlist = data.getCourse();
						ItemContentAdapter adapter = new ItemContentAdapter(
								Column_Outfit_InformationActivity.this, dlist);
						adapter.setOnButtonClickLinstener(new ItemContentAdapter.OnButtonClickLinstener() {

							@Override
							public void onButtonClick(int position) {
								// Itent传课程ID给课程详情activity
								Intent intent = new Intent(
										Column_Outfit_InformationActivity.this,
										CourseIntroductionActivity.class);
								// position indexes dlist, the same list handed to the adapter.
								intent.putExtra("inves_id",
										dlist.get(position).getCourseid());
								startActivityForResult(intent, 1);

							}
						});
						courseDetails.setAdapter(adapter);

						final List<OrganizationEntity.AssessImg> list = data.getAssessImg();

						// The cast lets the list go into the intent as a Serializable extra. A
						// non-ArrayList list throws ClassCastException here, and a null list fails
						// at size(); both land in the empty catch.
						final ArrayList<OrganizationEntity.AssessImg> olist=(ArrayList<OrganizationEntity.AssessImg>) list;

						// An empty list leaves the grid with no adapter, so nothing is shown and
						// taps do nothing.
						if (list.size() != 0) {
							ImgAdapter gvAdapter = new ImgAdapter(list);
							img_gv.setAdapter(gvAdapter);
							img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(Column_Outfit_InformationActivity.this,
											PhotoActivity.class);
									intent.putExtra("olist",olist);
									// "ID" is the tapped index into olist, so PhotoActivity can
									// open at that image.
									intent.putExtra("ID", position);
									startActivity(intent);
								}
							});
						}
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(MyApplication.getInstance(), "获取信息失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	/**
	 * null shows "-". Any value containing "null" has every "/null" removed, e.g. "Art/null/null"
	 * becomes "Art". A value with "null" but no "/null" is shown unchanged.
	 */
	private void setT(TextView tv, String v) {
		if (v != null) {
			if (v.contains("null")) {
				tv.setText(v.replace("/null", ""));
			} else
				tv.setText(v);
		} else {
			tv.setText("-");
		}
	}

	/**
	 * Looks up every view and wires the click handlers. The comment button and the tv_all_comment
	 * label route the same way.
	 */
	private void Initview() {
		img_gv = (GridView) findViewById(R.id.img_gv);
		lout_ReUser_Info = (LinearLayout) findViewById(R.id.lout_ReUser_Info);
		tv_comment_man = (TextView) findViewById(R.id.tv_comment_man);// 发评论的人
		tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);// 评论时间
		img_comment_grade = (ImageView) findViewById(R.id.img_comment_grade);// 评分等级
		tv_comment_grade = (TextView) findViewById(R.id.tv_comment_grade);// 评分文字描述
		tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);// 评论内容
		tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);// 查看全部评论
		img_look_at_comment = (ImageView) findViewById(R.id.img_look_at_comment);// 查看阅读评论状态
		co_ll_comment = (LinearLayout) findViewById(R.id.co_ll_comment);// 查看全部评论按键父LL

		tv_totalAssess = (TextView) findViewById(R.id.tv_totalAssess);// 综合评分
		iv_identification = (ImageView) findViewById(R.id.iv_identification);// 是否认证
		tv_teach_quality = (TextView) findViewById(R.id.tv_teach_quality);// 优秀教学质量
		tv_teacher_quality = (TextView) findViewById(R.id.tv_teacher_quality);// 教师力量强
		tv_school_environment = (TextView) findViewById(R.id.tv_school_environment);// 校园环境优美
		tv_school_traffic = (TextView) findViewById(R.id.tv_school_traffic);// 交通方便
		tv_school_lable = (TextView) findViewById(R.id.tv_school_lable);// 其他标签名
		tv_address = (TextView) findViewById(R.id.tv_address);// 机构地址
		tv_name = (TextView) findViewById(R.id.tv_name);// 机构名称
		courseDetails = (ListView) findViewById(R.id.lv_course);

		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		comment = (Button) findViewById(R.id.comment);
		baocuo = (Button) findViewById(R.id.baocuo);

		kefu = (Button) findViewById(R.id.kefu);
		tvTitle.setText("机构信息");
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When Tools.isLogin returns false, this handler does nothing further.
				if (Tools.isLogin(Column_Outfit_InformationActivity.this)) {
					// The label text chooses the target. "添加第一条评论" opens the comment editor with
					// IS_COMMENT true; any other text opens the full comment list.
					if (tv_all_comment.getText().toString()
							.equals("添加第一条评论")) {
						Intent ai = new Intent(
								Column_Outfit_InformationActivity.this,
								Column_CommentActivity.class);
						ai.putExtra(Key_Values.COURSEID, organizeId);
						ai.putExtra(Key_Values.ASSESSTYPE, Key_Values.OTYPE);
						ai.putExtra(Key_Values.IS_COMMENT, true);
						startActivity(ai);
					} else {
						Intent intentc = new Intent(
								Column_Outfit_InformationActivity.this,
								Column_Comment_detailsActivity.class);
						intentc.putExtra(Key_Values.COURSEID, organizeId);
						intentc.putExtra(Key_Values.ASSESSTYPE, Key_Values.OTYPE);
						startActivity(intentc);
					}
				}
			}
		});
		baocuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new PopupWindows(Column_Outfit_InformationActivity.this,
						baocuo);
			}
		});
		kefu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new PopupWindows1(Column_Outfit_InformationActivity.this,
						kefu);
			}
		});
		tv_all_comment.setOnClickListener(new OutfitOnClickListener());

		iv_orimg = (ImageView) findViewById(R.id.iv_orimg);// 机构图片页面

		webView_course_details = (WebView) findViewById(R.id.webView_course_details);
		// 设置支持javascript
		webView_course_details.getSettings().setJavaScriptEnabled(true);

	}

	/**
	 * Reached through the application-level callback. It shows the latest-comment block and
	 * replaces its fields. Example: the label reads "查看全部点评（3）" with previous time T1; a comment
	 * at T2 makes commentNum 4, while a repeat at T1 leaves it at 3.
	 */
	@Override
	public void setComment(String commentAccount, String time,
			String totalCommment, String commentContent) {
		lout_ReUser_Info.setVisibility(View.VISIBLE);
		// Read before the time view is overwritten below, so the old and new times can be
		// compared.
		String thistime = tv_comment_time.getText().toString();
		tv_comment_man.setText(commentAccount);
		tv_comment_time.setText(time);
		Tools.setImg(totalCommment, img_comment_grade, tv_comment_grade);
		tv_comment_content.setText(commentContent);
		// On the first comment commentNum and the label jump straight to 1.
		if (tv_all_comment.getText().toString()
				.equals("添加第一条评论")) {
			// The first comment sets the count straight to 1 instead of incrementing it.
			commentNum = 1;
			tv_all_comment
					.setText("查看全部点评（" + 1 + "）");
		} else if (!thistime.equals(time)) {
			commentNum++;// 当缓存评论时间与此次评论时间不一致时，证明是新评论。就让评论数+1.
			tv_all_comment.setText("查看全部点评（"
					+ commentNum + "）");
		}

	}

	/**
	 * Backs the review-image grid. Each cell loads SERVER_URL plus the item's image path with the
	 * shared display options.
	 */
	private class ImgAdapter extends BaseAdapter {
		private List<OrganizationEntity.AssessImg> imgList;

		public ImgAdapter(List<OrganizationEntity.AssessImg> imgList) {
			this.imgList = imgList;
		}

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when given one; otherwise it inflates a new one with the
			// application context.
			if (convertView == null) {
				convertView = View.inflate(MyApplication.getInstance(),
						R.layout.item_img_gv, null);
			}

			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
			ImageLoader.getInstance().displayImage(
					HttpUrl.SERVER_URL + imgList.get(position).getImgString(),
					iv, options);

			return convertView;
		}
	}

	// 查看全部评论点击事件
	class OutfitOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_all_comment: {
				if (tv_all_comment.getText().toString()
						.equals("添加第一条评论")) {
					Intent ai = new Intent(
							Column_Outfit_InformationActivity.this,
							Column_CommentActivity.class);
					ai.putExtra(Key_Values.COURSEID, organizeId);
					ai.putExtra(Key_Values.ASSESSTYPE, Key_Values.OTYPE);
					ai.putExtra(Key_Values.IS_COMMENT, true);
					startActivity(ai);
				} else {
					Intent intentc = new Intent(
							Column_Outfit_InformationActivity.this,
							Column_Comment_detailsActivity.class);
					intentc.putExtra(Key_Values.COURSEID, organizeId);
					intentc.putExtra(Key_Values.ASSESSTYPE, Key_Values.OTYPE);
					startActivity(intentc);
				}
			}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Full-screen bottom popup with three checkboxes, each toggled by tapping its row. Submit
	 * reports only the checked items for this organization.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			final View view = View.inflate(mContext,
					R.layout.column_baocuo, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// The background drawable plus focusable and outside-touchable let a touch outside the
			// content or the back key close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Shown from the constructor, so creating the object is enough to display it.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			final CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb1);
			final CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb2);
			final CheckBox cb3 = (CheckBox) view.findViewById(R.id.cb3);
			LinearLayout bt1 = (LinearLayout) view
					.findViewById(R.id.phone);
			LinearLayout bt2 = (LinearLayout) view
					.findViewById(R.id.address);
			LinearLayout bt3 = (LinearLayout) view
					.findViewById(R.id.school);
			Button bt4 = (Button) view
					.findViewById(R.id.submit);
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cb1.isChecked()) {
						cb1.setChecked(false);
					} else {
						cb1.setChecked(true);
					}
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cb2.isChecked()) {
						cb2.setChecked(false);
					} else {
						cb2.setChecked(true);
					}
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cb3.isChecked()) {
						cb3.setChecked(false);
					} else {
						cb3.setChecked(true);
					}
				}
			});
			bt4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DhNet dhNet = new DhNet(HttpUrl.BAOCUO_URL);// 接口
					// With nothing checked, no request is sent, but the popup still closes below.
					if (cb1.isChecked() || cb2.isChecked() || cb3.isChecked()) {
						dhNet.addParam("organize.organizeid", organizeId);
						if (cb1.isChecked()) {
							// Each checked item is sent as a fixed marker value; only the presence
							// of the parameter carries meaning.
							dhNet.addParam("wrongOrganize.tel", "tel");
						}
						if (cb2.isChecked()) {
							dhNet.addParam("wrongOrganize.address", "address");
						}
						if (cb3.isChecked()) {
							dhNet.addParam("wrongOrganize.school", "school");
						}
						dhNet.doPostInDialog("加载中...", new NetTask(
								Column_Outfit_InformationActivity.this) {
							@Override
							public void doInUI(Response response,
									Integer transfer) {
								Parent p = response.model(Parent.class);
								// Code 2 means success, the same convention the detail request
								// uses.
								if (p.getCode() == 2) {
									MyToast.showToastShort(
											MyApplication.getInstance(), "提交成功");
								} else {
									MyToast.showToastShort(
											MyApplication.getInstance(), "提交失败");
								}
							}
						});
					}
					// Closes immediately after the request is started, without waiting for its
					// result.
					dismiss();
				}
			});
		}

	}

	/**
	 * Bottom popup that shows the contact number and a close button.
	 */
	public class PopupWindows1 extends PopupWindow {

		public PopupWindows1(Context mContext, View parent) {

			final View view = View.inflate(mContext,
					R.layout.consultation_pouupwindow, null);

			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			TextView bt1 = (TextView) view.findViewById(R.id.phone);
			bt1.setText(phone);
			Button bt2 = (Button) view.findViewById(R.id.submit);
			// With the default text still in place the number row stays inert. Otherwise a tap
			// dials through ACTION_CALL, which needs the CALL_PHONE permission.
			if (!phone.equals("暂无联系方式")) {
				bt1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 用intent启动拨打电话
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone));
						startActivity(intent);
						dismiss();
					}
				});
			}
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}
}
