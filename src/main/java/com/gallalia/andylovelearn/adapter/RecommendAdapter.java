/*
 * Binds recommended app entries to list rows, reusing each inflated row through a ViewHolder kept
 * in the row's tag. Each row shows the app's name and profile, and its icon is loaded from
 * HttpUrl.IMG_URL plus the entry's image path. The row's button opens the app's download address
 * with an ACTION_VIEW intent, so the system chooses which app handles it.
 */
package com.gallalia.andylovelearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.RecomendInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用推荐列表适配器: one row per app (its icon, name and profile); the free-download button opens
 * the app's download address.
 */
public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private List<RecomendInfoList.RecomendInfo> list = new ArrayList<RecomendInfoList.RecomendInfo>();

	private LayoutInflater mInflater;
	/**
	 * The drawing placeholder covers an empty URI or a failed load; RGB_565 halves the memory of
	 * each icon compared with ARGB_8888, and icons are cached in memory and on disk.
	 */
	DisplayImageOptions options;

	public RecommendAdapter(Context context, List<RecomendInfoList.RecomendInfo> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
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
	public RecomendInfoList.RecomendInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recommend, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.qq);
			holder.content = (TextView) convertView.findViewById(R.id.qqcontent);
			holder.freedown = (Button) convertView.findViewById(R.id.freedown);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值
		final RecomendInfoList.RecomendInfo info = getItem(position);
		// Name and profile share one TextView, split across two lines by the newline.
		holder.content.setText(info.getAppName() + "\n" + info.getAppProfile());
		// Icons are relative to IMG_URL, whereas review images in AssessAdapter are relative to
		// SERVER_URL.
		ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL + info.getImg(), holder.img, options);
		// The listener is replaced on every bind and captures this row's final info, so a recycled
		// button opens the current app's address and not the one it showed before.
		holder.freedown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 免费下载：打开应用的下载地址
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getFreedown()));
				// Uri.parse does not check the address; startActivity throws
				// ActivityNotFoundException when no installed app can handle the URI.
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView img; // 应用图标
		private TextView content; // 应用名称和简介
		private Button freedown; // 免费下载
	}
}
