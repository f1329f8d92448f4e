/*
 * Binds course records to list rows showing a name, a rating badge, a subtitle, an interest count,
 * a distance, several flag icons, a selection checkbox and the first carousel image. isSelected
 * maps each position to a checked state. It is reset to all false both at construction and on
 * every notifyDataSetChanged, so any selection made before a refresh is lost. The public isDelete
 * flag shows or hides the checkboxes on the next bind. The checkbox is disabled, so its checked
 * state comes only from isSelected. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewItemContentAdapter extends BaseAdapter {

	private List<CourseList.Course> datas = new ArrayList<CourseList.Course>();
	private CourseList courseList;

	private LayoutInflater mInflater;
	/**
	 * Every position from 0 to size minus one needs an entry when getView runs, because the
	 * Boolean is unboxed there.
	 */
	public HashMap<Integer, Boolean> isSelected;
	/**
	 * Read on each bind, so a change takes effect for rows bound after it.
	 */
	public boolean isDelete = false;
	/**
	 * Static and shared by all instances; it holds the rating of the row bound last.
	 */
	public static String assess=null;
	DisplayImageOptions options;

	public NewItemContentAdapter(Context context, List<CourseList.Course> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
		isSelected = new HashMap<Integer, Boolean>();
		for(int i=0;i<datas.size();i++){
			isSelected.put(i, false);
		}
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.drawing)
		.showImageOnFail(R.drawable.drawing)
		.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
		.cacheOnDisk(true).build();
		
	}
	
	 @Override
	public void notifyDataSetChanged() {
		isSelected.clear();
		for(int i=0;i<datas.size();i++){
			isSelected.put(i, false);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CourseList.Course getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.a_adapter_view, parent, false);
			holder = new ViewHolder();
			holder.tu = (ImageView) convertView.findViewById(R.id.img_tu);
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.coupon = (ImageView) convertView.findViewById(R.id.img_coupon);
			holder.about1 = (TextView) convertView.findViewById(R.id.tv_about1);
			holder.assess_img = (ImageView) convertView.findViewById(R.id.img_excellence);
			holder.assess_tv = (TextView) convertView.findViewById(R.id.tv_excellence);
			holder.likePeopleNum = (TextView) convertView.findViewById(R.id.tv_like_people_num);
			holder.attestationSchool = (ImageView) convertView.findViewById(R.id.img_attestation_school);
			holder.refundSevenDays = (ImageView) convertView.findViewById(R.id.img_refund_seven_days);
			holder.refundProportion = (ImageView) convertView.findViewById(R.id.img_refund_proportion);
			holder.ticket = (ImageView) convertView.findViewById(R.id.img_ticket);
			holder.courses = (RelativeLayout) convertView.findViewById(R.id.courses);
			holder.scope = (TextView) convertView.findViewById(R.id.tv_scope);
			holder.bt_compile = (CheckBox) convertView.findViewById(R.id.bt_compile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//赋值
		
		CourseList.Course course = getItem(position);
		
		
		String name = course.getSubject();
		if (course.getArea()!=null) {
			 name = "["+course.getArea()+"]"+name;
		} 
		holder.courseName.setText(name);
		
		assess = course.getAssess();
		// A null, empty or unknown rating shows no badge.
		if ("\u4f18\u79c0".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.outstanding);
			holder.assess_tv.setText("\u4f18\u79c0");
		}else if ("\u826f\u597d".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.good);
			holder.assess_tv.setText("\u826f\u597d");
		}else if ("\u4e2d\u7b49".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.moderate);
			holder.assess_tv.setText("\u4e2d\u7b49");
		}else {
			holder.assess_img.setImageResource(R.drawable.moderate03);
			holder.assess_tv.setText("\u6682\u65e0\u8bc4\u4ef7");
		}
		
		holder.about1.setText(course.getSubtitle());
		holder.likePeopleNum.setText(course.getInterest());
		// A null distance shows a fixed label; otherwise "<" is prefixed, so "2km" becomes "<2km".
		if (course.getDistance()==null) {
			holder.scope.setText("\u63a8\u5e7f");
		} else {
			holder.scope.setText("<"+course.getDistance());
		}
		// Calls equals on the value itself, so a null refund flag throws; only an exact match
		// shows the icon. The same holds for the two flag checks below.
		if (course.getProportionalRefund().equals("\u662f")) {
			holder.refundProportion.setVisibility(View.VISIBLE);
			holder.refundProportion.setImageResource(R.drawable.proportion);
		} else {
			holder.refundProportion.setVisibility(View.GONE);
		}
		Log.d("aa", "\u4e03\u65e5\uff1a"+course.getDayRefund());
		if (course.getDayRefund().equals("\u662f")) {
			holder.refundSevenDays.setVisibility(View.VISIBLE);
			holder.refundSevenDays.setImageResource(R.drawable.seven01);
		} else {
			holder.refundSevenDays.setVisibility(View.GONE);
		}
		
		// Hidden with GONE, taking no space, when the value is null, empty or one fixed string.
		if ("\u672a\u9a8c\u8bc1".equals(course.getIdentiOrganize()) || course.getIdentiOrganize()==null || "".equals(course.getIdentiOrganize())) {
			holder.attestationSchool.setVisibility(View.GONE);
		}else {
			holder.attestationSchool.setVisibility(View.VISIBLE);
			holder.attestationSchool.setImageResource(R.drawable.authenticate);
		}
		
		// "0" or null hides the icon; any other value, including an empty string, shows it.
		if ("0".equals(course.getTop())||course.getTop()==null) {
			holder.coupon.setVisibility(View.GONE);
		}else {
			
			holder.coupon.setVisibility(View.VISIBLE);
			holder.coupon.setImageResource(R.drawable.home_icon_01);
		}
		
		if (course.getVoucherDo().equals("\u662f")) {
			holder.ticket.setVisibility(View.VISIBLE);
			holder.ticket.setImageResource(R.drawable.home_icon_02);
		}else {
			holder.ticket.setVisibility(View.GONE);
		}
		// Disabled so taps cannot toggle it; it reflects isSelected only.
		holder.bt_compile.setEnabled(false);
		if (isDelete) {
			holder.bt_compile.setVisibility(View.VISIBLE);
		}
		else {
			holder.bt_compile.setVisibility(View.GONE);
		}
		holder.bt_compile.setChecked(isSelected.get(position));
		// The carousel list must hold at least one entry, or get(0) throws.
		CourseList.Carousel carousel = course.getCarousel().get(0);
		
		String img =carousel.getName();
		// With a null image name the row shows the empty-address placeholder.
		if (img!=null) {
			ImageAware imageAware = new ImageViewAware(holder.tu, false);
			Log.i("ychimg", img);
			// Uses the IMG_URL base rather than the server base used for other images.
			ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL + img, imageAware, options);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.tu, options);
		}
		
		return convertView;
	}

	public class ViewHolder {
		ImageView tu,coupon,assess_img,attestationSchool,refundSevenDays,refundProportion,ticket;
		TextView courseName;
		TextView about1;
		TextView likePeopleNum;
		TextView assess_tv;
		TextView scope;
		RelativeLayout courses;
		public CheckBox bt_compile;
	}

}
