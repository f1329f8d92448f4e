/*
 * Shows a strip of up to two advertisement images. Carousel entries arrive through the argument
 * bundle. Each entry's name is appended to the image host path and loaded by the shared image
 * loader, and the second slot is blanked when no second entry is given.
 */
package com.gallalia.andylovelearn.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.AdvEntity;

/**
 * 中间广告条Fragment
 */
public class AdvFragment extends Fragment{
	
	 LayoutInflater inflater;
	 AdvEntity.Carousel c1;
	 AdvEntity.Carousel c2;
	 DisplayImageOptions options;
	@Override
	public void setArguments(Bundle args) {
		// Unpacked as soon as the bundle is attached. onCreateView reads c1 without a null check,
		// so callers must always supply the key c1.
		c1 = (AdvEntity.Carousel) args.getSerializable("c1");
		c2 = (AdvEntity.Carousel) args.getSerializable("c2");
		super.setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getActivity());
		// RGB_565 uses half the memory per pixel of ARGB_8888 but has no alpha. An empty name or a
		// failed load both fall back to the same placeholder drawable.
		options = new DisplayImageOptions.Builder()
		  .showImageForEmptyUri(R.drawable.drawing)
		  .showImageOnFail(R.drawable.drawing)
		  .bitmapConfig(Bitmap.Config.RGB_565)
		  .cacheInMemory(true).cacheOnDisk(true).build();
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_adv_layout,null);
		ImageView iv_adv1 = (ImageView)view.findViewById(R.id.iv_adv1);
		ImageView iv_adv2 = (ImageView)view.findViewById(R.id.iv_adv2);
		ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL+c1.getName(), iv_adv1, options);
		if (c2 != null) {
			ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL+c2.getName(), iv_adv2, options);
		} else {
			// INVISIBLE keeps the second slot's layout space.
			iv_adv2.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
