/*
 * Binds a list of Mechanism records to list rows and reuses inflated rows through a ViewHolder
 * kept in each view's tag. getView fills in several parts of the row. These are the name, prefixed
 * with the area when there is one, and a rating badge chosen by matching the rating string against
 * three fixed values. They also include the distance, the interest count, a certification icon, a
 * remote image loaded through Universal Image Loader, and a slash-joined tag line that setT cleans
 * up. A tap on a row's container is passed on, with its position, to the listener set through
 * setOnButtonClickLinstener. The static assess field is written on every bind.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.MechanismList;

import java.util.ArrayList;
import java.util.List;

public class MechanismAdapter extends BaseAdapter{
	private List<MechanismList.Mechanism> datas = new ArrayList<MechanismList.Mechanism>();
	private MechanismList.Mechanism mechanism;

	private LayoutInflater mInflater;
	private OnButtonClickLinstener clickLinstener;
	/**
	 * Static, so all adapter instances write the same field; after a bind it holds the rating of
	 * the row bound last.
	 */
	public static String assess=null;
	/**
	 * Built once in the constructor: the placeholder drawable shows for an empty or failed URI,
	 * bitmaps use RGB_565, and images are cached in memory and on disk.
	 */
	DisplayImageOptions options;

	/**
	 * The caller's list is kept by reference, so edits to it show up after notifyDataSetChanged.
	 */
	public MechanismAdapter(Context context, List<MechanismList.Mechanism> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.drawing)
		.showImageOnFail(R.drawable.drawing)
		.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
		.cacheOnDisk(true).build();
		
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MechanismList.Mechanism getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.a_adapter_organization_view, parent,
			false);
			holder = new ViewHolder();
			holder.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.img_excellence = (ImageView) convertView.findViewById(R.id.img_excellence);
			holder.tv_excellence = (TextView) convertView.findViewById(R.id.tv_excellence);
			holder.img_tu = (ImageView)convertView.findViewById(R.id.img_tu);
			holder.img_attestation_school = (ImageView)convertView.findViewById(R.id.img_attestation_school);
			holder.tv_like_people_num =(TextView)convertView.findViewById(R.id.tv_like_people_num);
			holder.tv_scope = (TextView)convertView.findViewById(R.id.tv_scope);
			holder.tv_about1 = (TextView)convertView.findViewById(R.id.tv_about1);
			holder.courses = (RelativeLayout) convertView.findViewById(R.id.courses);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//赋值
		MechanismList.Mechanism mechanism = getItem(position);
		// A new listener is set on every bind, so a recycled row reports the position it now
		// shows, not the one it was built for.
		holder.courses.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickLinstener!=null) {
					clickLinstener.onButtonClick(position);
				}
				
			}
		});
		
		// For example, area "X" and name "Y" give "[X]Y"; a null area shows the name alone.
		if (mechanism.getArea()!=null) {
			holder.tv_course_name.setText("["+mechanism.getArea()+"]"+mechanism.getOrganizeName());
		} else {
			holder.tv_course_name.setText(mechanism.getOrganizeName());
		}
		
		assess = mechanism.getOrganizeValuate();
		// A non-empty rating that matches none of the three values leaves the badge image and text
		// as they already were on the view.
		if (assess!=null && !assess.equals("")) {
			if (assess.equals("\u4f18\u79c0")) {
				holder.img_excellence.setImageResource(R.drawable.outstanding);
				holder.tv_excellence.setText("\u4f18\u79c0");
			}else if (assess.equals("\u826f\u597d")) {
				holder.img_excellence.setImageResource(R.drawable.good);
				holder.tv_excellence.setText("\u826f\u597d");
			}else if (assess.equals("\u4e2d\u7b49")) {
				holder.img_excellence.setImageResource(R.drawable.moderate);
				holder.tv_excellence.setText("\u4e2d\u7b49");
			}
		}else {
			holder.img_excellence.setImageResource(R.drawable.moderate03);
			holder.tv_excellence.setText("\u6682\u65e0\u8bc4\u4ef7");
		}
		
		holder.tv_scope.setText(mechanism.getDistance());
		holder.tv_like_people_num.setText(mechanism.getOrganizeInterest());
		// The icon is hidden with INVISIBLE, so it keeps its space, when the value is null, empty
		// or one fixed string; any other value shows it.
		if ("\u672a\u9a8c\u8bc1".equals(mechanism.getIdentiOrganize()) || mechanism.getIdentiOrganize()==null || "".equals(mechanism.getIdentiOrganize())) {
			holder.img_attestation_school.setVisibility(View.INVISIBLE);
		}else {
			holder.img_attestation_school.setVisibility(View.VISIBLE);
			holder.img_attestation_school.setImageResource(R.drawable.authenticate);
		}
		
		
		
		
		// A null image path joins the base URL as the text "null".
		String tu = mechanism.getOrganizeImg();
		ImageAware imageAware = new ImageViewAware(holder.img_tu, false);
		ImageLoader.getInstance().displayImage(HttpUrl.SERVER_URL + tu,
				imageAware, options);
		
		// A null tab is joined as the text "null", for example "A/null/null"; setT removes these.
		setT(holder.tv_about1, mechanism.getClassTab1()+"/"+mechanism.getClassTab2()+"/"+mechanism.getClassTab3());
		return convertView;
	}


	private class ViewHolder{
		TextView tv_about1;
		TextView tv_course_name,tv_excellence,tv_like_people_num,tv_scope;;
		ImageView img_excellence,img_tu,img_attestation_school;;
		RelativeLayout courses;
	}
	/**
	 * Trace: "A/B/null" becomes "A/B" after removing "/null"; "null/B" still contains "null" after
	 * the replace, so the text is blanked; a null argument shows "-", though the joined string
	 * passed in above is never null.
	 */
	private void setT(TextView tv, String string){
		String str;
		if (string!=null) {
			if (string.contains("null")) {
				str = string.replace("/null", "");
				if (str.contains("null")) {
					str = "";
				}
				tv.setText(str);
			}else {
				tv.setText(string);
			}
		}else {
			tv.setText("-");
		}
		
	}
	/**
	 * Replaces any earlier listener; with null set, taps do nothing.
	 */
	public void setOnButtonClickLinstener(OnButtonClickLinstener linstener){
		clickLinstener = linstener;
	}
	public interface OnButtonClickLinstener {
		 void onButtonClick(int position);
	}

}
