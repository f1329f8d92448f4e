/*
 * Binds the user's comment records to rows, each showing the rated target's name, a time, the
 * content, a rating badge and an optional nested grid of photos. Tapping the name opens one of two
 * screens, depending on whether the record type is "course". Tapping a photo opens a photo screen
 * with the whole photo list and the index that was tapped. The nested ImgAdapter uses the outer
 * inflater and image options, so the constructor builds the options before any row is bound. Rows
 * are reused through a ViewHolder kept in the view's tag.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.columnActivity.Column_Outfit_InformationActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.PhotoActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.MyCommentsList;

import java.util.ArrayList;
import java.util.List;

public class MycommentsAdapter extends BaseAdapter {
	private Context context;
	private List<MyCommentsList.Data> datas = new ArrayList<MyCommentsList.Data>();

	private LayoutInflater mInflater;

	public MycommentsAdapter(Context context, List<MyCommentsList.Data> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
		this.context = context;
		// The options field is declared further down the class; it is built once here and shared
		// with every ImgAdapter.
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
	public MyCommentsList.Data getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the layout parameters of the row's root are not
			// applied.
			convertView = mInflater.inflate(R.layout.my_comments, null);
			holder = new ViewHolder();
			holder.imagebutton = (Button) convertView
					.findViewById(R.id.mycommentsbutton);

			holder.assessTime = (TextView) convertView
					.findViewById(R.id.mycommentstime2015);
			holder.organizeName = (TextView) convertView
					.findViewById(R.id.mycommentsorgname);
			holder.assessContent = (TextView) convertView
					.findViewById(R.id.mycommentstextViewcontent);
			holder.image = (ImageView) convertView
					.findViewById(R.id.mucommentsassess);
			// Uses the same id as assessContent, so both fields point at the same TextView.
			holder.putcomment = (TextView) convertView
					.findViewById(R.id.mycommentstextViewcontent);
			holder.totalAssess = (TextView) convertView
					.findViewById(R.id.mycommentremark);
			holder.img_gv = (GridView) convertView.findViewById(R.id.img_gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值

		final MyCommentsList.Data mycomments = getItem(position);

		MyCommentsList.Data.Assess assess = mycomments.getAssess();

		// Kept in a field and overwritten for each row as it is bound.
		totalAssess = assess.getTotalAssess();
		// A rating that is empty or only spaces gets the no-rating badge.
		if (totalAssess != null && !totalAssess.trim().equals("")) {
			// A non-blank value that matches none of the three fixed strings leaves the image as
			// it was.
			if (totalAssess.equals("\u4f18\u79c0")) {
				holder.image.setImageResource(R.drawable.outstanding);
			} else if (totalAssess.equals("\u826f\u597d")) {
				holder.image.setImageResource(R.drawable.good);
			} else if (totalAssess.equals("\u4e2d\u7b49")) {
				holder.image.setImageResource(R.drawable.moderate);
			}
		} else {
			holder.image.setImageResource(R.drawable.moderate03);
		}
		// The raw rating text is shown whichever badge was picked, and is null when the rating is
		// null.
		holder.totalAssess.setText(assess.getTotalAssess());

		holder.assessTime.setText(assess.getAssessTime());
		// Calls equals on the type, so the type must be non-null or binding throws.
		if (mycomments.getType().equals("course")) {
			holder.organizeName.setText(mycomments.getSubject());
		} else {
			holder.organizeName.setText(mycomments.getOrganizeName());
		}
		// The listener captures this row's final record and is set again on each bind, so a
		// recycled row opens the item it now shows.
		holder.organizeName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i;
				if (mycomments.getType().equals("course")) {
					i = new Intent(context, CourseIntroductionActivity.class);
					i.putExtra("inves_id", mycomments.getCourseid());
				} else {
					i = new Intent(context,
							Column_Outfit_InformationActivity.class);
					// The organisation id is parsed when tapped; text that is not a number throws
					// NumberFormatException.
					i.putExtra("id", Integer.parseInt(mycomments
							.getOrganizeid()));
				}
				context.startActivity(i);
			}
		});
		holder.assessContent.setText(assess.getAssessContent());
		// getImg must return a non-null list; an empty list hides the grid with GONE, so it takes
		// no space.
		if (mycomments.getImg().size() > 0) {
			holder.img_gv.setVisibility(View.VISIBLE);
			ImgAdapter adapter = new ImgAdapter(mycomments.getImg());
			// The cast lets the list go into the Intent as a Serializable extra; it throws
			// ClassCastException if the list is another List type.
			final ArrayList<MyCommentsList.Img> alist = (ArrayList<MyCommentsList.Img>) mycomments.getImg();
			holder.img_gv.setAdapter(adapter);
			holder.img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("ilist", alist);
					intent.putExtra("ID", position);
					// NEW_TASK lets the activity start from a context that is not an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyApplication.getInstance().startActivity(intent);
				}
			});
		} else {
			holder.img_gv.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView organizeName; // 评价机构
		private TextView assessTime; // 评价时间
		private TextView assessContent; // 评价内容
		private ImageView image, imagetime; // 点评人图片 评价时间图片
		private Button imagebutton;// 返回按钮
		private TextView putcomment, totalAssess;
		private GridView img_gv; // 评论图片

	}

	private String time;
	private String totalAssess;
	DisplayImageOptions options;

	/**
	 * A grid adapter over the photos of one comment; a new one is built for each bind.
	 */
	private class ImgAdapter extends BaseAdapter {
		private List<MyCommentsList.Img> imgList;

		public ImgAdapter(List<MyCommentsList.Img> imgList) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A view is inflated only when there is none to reuse; no holder is kept, so the
			// ImageView is looked up on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_img_gv, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
			// The URL is the server base plus each photo's string, and the shared options show the
			// placeholder for an empty or failed load.
			ImageLoader.getInstance().displayImage(
					HttpUrl.SERVER_URL + imgList.get(position).getImgString(),
					iv, options);
			return convertView;
		}

	}
}
