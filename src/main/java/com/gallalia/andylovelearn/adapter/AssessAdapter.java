/*
 * Binds a list of course reviews to list rows, reusing each inflated row through a ViewHolder kept
 * in the row's tag. A review that has images gets its own ImgAdapter over those images in the
 * row's GridView, and both adapters load pictures with the same display options. Tapping an image
 * starts PhotoActivity with the review's whole image list and the tapped index. The list is held
 * by reference, so changes to it show once notifyDataSetChanged is called.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.columnActivity.PhotoActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseAssessEntity;
import com.gallalia.andylovelearn.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器：each row shows the reviewer's masked number, the time, the rating badge and text,
 * the content and the review's images; a tap on an image opens PhotoActivity on that image.
 */
public class AssessAdapter extends BaseAdapter {
	private List<CourseAssessEntity.Data> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Shared by this adapter and ImgAdapter: the drawing placeholder covers an empty URI or a
	 * failed load, RGB_565 takes 2 bytes per pixel instead of ARGB_8888's 4, and pictures are
	 * cached in memory and on disk.
	 */
	DisplayImageOptions options;

	public AssessAdapter(List<CourseAssessEntity.Data> list, Context context) {
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.drawing)
				.showImageOnFail(R.drawable.drawing)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CourseAssessEntity.Data getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// holder back from the tag, so every field below must be set again on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lv_assess, null);
			holder = new ViewHolder();
			holder.tv_comment_man = (TextView) convertView.findViewById(R.id.tv_comment_man);
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.img_comment_grade = (ImageView) convertView.findViewById(R.id.img_comment_grade);
			holder.tv_comment_grade = (TextView) convertView.findViewById(R.id.tv_comment_grade);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.img_gv = (GridView) convertView.findViewById(R.id.img_gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseAssessEntity.Data assess = getItem(position);
		if (assess.getAccountId() != null) {
			holder.tv_comment_man.setText(Tools.setAccount(assess.getAccountId()));
		}
		holder.tv_comment_time.setText(assess.getAssessTime());
		// The rating string and both views go to Tools.setImg, which fills in the badge image and
		// its text.
		Tools.setImg(assess.getTotalAssess(), holder.img_comment_grade, holder.tv_comment_grade);
		holder.tv_comment_content.setText(assess.getAssessContent());
		// Both branches set the visibility, because a recycled row may come from a review that had
		// images; GONE also removes the grid's space so the row shrinks.
		if (assess.getAssessImg() != null && assess.getAssessImg().size() > 0) {
			// The cast assumes the parsed list is an ArrayList, which is Serializable and can go
			// into putExtra; any other List type would throw ClassCastException here.
			final ArrayList<CourseAssessEntity.AssessImg> alist = (ArrayList<CourseAssessEntity.AssessImg>) assess.getAssessImg();
			holder.img_gv.setVisibility(View.VISIBLE);
			// A new adapter and listener are set on every bind so that a recycled grid shows, and
			// opens, only this review's images.
			holder.img_gv.setAdapter(new ImgAdapter(alist));
			holder.img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position here is the tapped image's index within the grid, not the
					// row's; tapping the third image sends ID 2.
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("list", alist);
					intent.putExtra("ID", position);
					context.startActivity(intent);
				}
			});
		} else {
			holder.img_gv.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_comment_man; // 评论人
		private TextView tv_comment_time; // 评论时间
		private ImageView img_comment_grade; // 评分等级
		private TextView tv_comment_grade; // 评分文字
		private TextView tv_comment_content; // 评论内容
		private GridView img_gv; // 评论图片
	}

	/**
	 * Grid adapter for one review's images.
	 */
	private class ImgAdapter extends BaseAdapter {
		private List<CourseAssessEntity.AssessImg> imgList;

		public ImgAdapter(List<CourseAssessEntity.AssessImg> imgList) {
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
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_img_gv, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
			// getImgString is a path relative to HttpUrl.SERVER_URL; the loader uses the outer
			// adapter's options, so a missing path shows the placeholder.
			ImageLoader.getInstance().displayImage(
					HttpUrl.SERVER_URL + imgList.get(position).getImgString(), iv, options);
			return convertView;
		}
	}
}
