/*
 * Binds a list of CourseList.Course to rows of a_adapter_view, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each bind builds the title with an optional area prefix and
 * picks an assessment badge. It shows the subtitle and interest count, then a distance or
 * promotion label. It also toggles the refund, verified-organisation, top and voucher icons, and
 * loads the first carousel image through the shared ImageLoader. Row taps are passed by position
 * to the listener the caller sets. The isDelete flag shows or hides each row's checkbox on the
 * next bind.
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

import java.util.List;

/**
 * item适配器
 */

public class ItemContentAdapter extends BaseAdapter {
	/**
	 * Read on every bind, so rows already on screen change only when getView runs again.
	 */
	public boolean isDelete = false;

	/**
	 * Caches the view lookups for one inflated row, so a reused row skips findViewById.
	 */
	public class ViewHolder {
		TextView courseName;
		public CheckBox bt_compile;
		TextView scope, likePeopleNum, about1;
		ImageView tu, coupon, assess_img, ticket,
				refundProportion, attestationSchool, 
				refundSevenDays;
		TextView assess_tv;
		RelativeLayout courses;
	}

	/**
	 * Static, so all adapters share it; after each bind it holds the assessment of the row bound
	 * most recently.
	 */
	public static String assess = null;

	private LayoutInflater mInflater;

	/**
	 * Held by reference, so changes to the caller's list show up on the next redraw.
	 */
	private List<CourseList.Course> datas;

	DisplayImageOptions options;

	public ItemContentAdapter(Context context, List<CourseList.Course> datas) {
		mInflater = LayoutInflater.from(context);
		this.datas = datas;
		// Shows the drawing placeholder for a null address or a failed load. It decodes as RGB_565
		// (2 bytes per pixel) and caches in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.drawing)
				.showImageOnFail(R.drawable.drawing).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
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
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with false takes the parent's layout params without attaching the
			// row; the ListView attaches it.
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
		final CourseList.Course course = getItem(position);
		// Set again on every bind, because a reused holder now stands for a different position.
		// The listener field is read at tap time, so one set later still applies.
		holder.courses.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (clickLinstener != null) {
					clickLinstener.onButtonClick(position);
				}

			}
		});

		String name = course.getSubject();
		if (course.getArea() != null) {
			// For example, area "North" and subject "Math" give "[North]Math".
			name = '[' + course.getArea() + ']' + name;

		}
		holder.courseName.setText(name);
		assess = course.getAssess();
		// A null, empty or unknown assess value shows no badge.
		if ("优秀".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.outstanding);
			holder.assess_tv.setText("优秀");
		} else if ("良好".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.good);
			holder.assess_tv.setText("良好");
		} else if ("中等".equals(assess)) {
			holder.assess_img.setImageResource(R.drawable.moderate);
			holder.assess_tv.setText("中等");
		} else {
			// Every other value, null included, sets the moderate03 image and the no-rating text.
			holder.assess_img.setImageResource(R.drawable.moderate03);
			holder.assess_tv.setText("暂无评价");
		}

		holder.about1.setText(course.getSubtitle());
		holder.likePeopleNum.setText(course.getInterest());
		if (course.getDistance() == null) {
			holder.scope.setText("推广");
		} else {
			// For example, a distance of "3km" shows "<3km".
			holder.scope.setText("<" + course.getDistance());

		}
		// Each icon sets its visibility in both branches, because a reused row still shows the
		// previous course's state.
		if (course.getProportionalRefund() != null) {
			holder.refundProportion.setVisibility(View.VISIBLE);
			holder.refundProportion.setImageResource(R.drawable.proportion);
		} else {
			holder.refundProportion.setVisibility(View.GONE);
		}
		if (course.getDayRefund() != null) {
			holder.refundSevenDays.setVisibility(View.VISIBLE);
			holder.refundSevenDays.setImageResource(R.drawable.seven01);
		} else {
			holder.refundSevenDays.setVisibility(View.GONE);
		}
		// The verified icon is hidden when the organisation status is null, empty or the
		// unverified text.
		if (("未验证").equals(course.getIdentiOrganize())
				|| course.getIdentiOrganize() == null
				|| "".equals(course.getIdentiOrganize())) {
			holder.attestationSchool.setVisibility(View.GONE);
		} else {
			holder.attestationSchool.setVisibility(View.VISIBLE);
			holder.attestationSchool.setImageResource(R.drawable.authenticate);
		}
		// A top value of "0" or null hides the top icon.
		if (("0").equals(course.getTop())||course.getTop()==null) {
			holder.coupon.setVisibility(View.GONE);
		} else {
			holder.coupon.setVisibility(View.VISIBLE);
			holder.coupon.setImageResource(R.drawable.home_icon_01);
		}
		// A null voucher hides the voucher icon.
		if (course.getVoucherDo() == null) {
			holder.ticket.setVisibility(View.GONE);
		} else {
			holder.ticket.setVisibility(View.VISIBLE);
			holder.ticket.setImageResource(R.drawable.home_icon_02);
		}

		if (isDelete) {
			holder.bt_compile.setVisibility(View.VISIBLE);
		} else {
			holder.bt_compile.setVisibility(View.GONE);
		}

		String img=null;
		// An empty or null carousel list throws here and is caught; then, as with a null name, the
		// row shows the empty-address placeholder.
		try {
			img = course.getCarousel().get(0).getName();
			if(img!=null){
				// ImageViewAware lets the loader size the request to the ImageView; false sizes it
				// from the view's layout parameters rather than its measured size.
				ImageAware imageAware = new ImageViewAware(holder.tu, false);
				Log.i("ychimg", img);
				// The full address is HttpUrl.IMG_URL followed by the carousel image name.
				ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL + img,imageAware, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (img == null) {
			// This also replaces any picture a reused row still shows with the placeholder.
			ImageLoader.getInstance().displayImage(null, holder.tu, options);
		}
		return convertView;
	}

	/**
	 * Lets the caller react to a row tap with that row's position.
	 */
	public interface OnButtonClickLinstener {
		void onButtonClick(int position);
	}

	private OnButtonClickLinstener clickLinstener;

	/**
	 * Passing null stops taps from being forwarded.
	 */
	public void setOnButtonClickLinstener(OnButtonClickLinstener linstener) {
		this.clickLinstener = linstener;
	}

}
