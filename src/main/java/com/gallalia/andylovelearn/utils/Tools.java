/*
 * Static helpers for the UI. They check external storage, map a rating string to an icon and label
 * in two view styles, gate screens on a stored user id, and mask an account string.
 */
package com.gallalia.andylovelearn.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.loginRegistrationActivity.LoginActivity;

public class Tools {
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts. A read-only or unmounted state returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 设置评价条的整个图标及文字状态
	 * @param assess
	 * @param iv
	 * @param tv
	 */
	public static void setImg(String assess,ImageView iv ,TextView tv){
		// A null or empty value shows the placeholder icon. A non-empty value matching none of the
		// three ratings leaves both views as they were.
		if(assess == null || assess.equals("")){
			iv.setImageResource(R.drawable.moderate03);
			tv.setText("暂无评价");
		}else{
			if(assess.equals("优秀")){
				iv.setImageResource(R.drawable.outstanding);
				tv.setText("优秀");
			}else if(assess.equals("良好")){
				iv.setImageResource(R.drawable.good);
				tv.setText("良好");
			}else if(assess.equals("中等")){
				iv.setImageResource(R.drawable.moderate);
				tv.setText("中等");
			}
		}
		
		
	}
	
	/**
	 * 设置学生的评优
	 * @param assess
	 * @param tv
	 */
	public static void setImg(String assess,TextView tv){
		if(assess == null || assess.equals("")){
			Drawable img=MyApplication.getInstance().getResources().getDrawable(R.drawable.moderate03);
			tv.setText("--");
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// icon would have zero size and not appear.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			tv.setCompoundDrawables(img, null, null, null);
		}else{
			if(assess.equals("优秀")){
				Drawable img=MyApplication.getInstance().getResources().getDrawable(R.drawable.outstanding);
				tv.setText("优秀");
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				tv.setCompoundDrawables(img, null, null, null);
			}else if(assess.equals("良好")){
				Drawable img=MyApplication.getInstance().getResources().getDrawable(R.drawable.good);
				tv.setText("良好");
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				tv.setCompoundDrawables(img, null, null, null);
			}else if(assess.equals("中等")){
				Drawable img=MyApplication.getInstance().getResources().getDrawable(R.drawable.moderate);
				tv.setText("中等");
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				tv.setCompoundDrawables(img, null, null, null);
			}
		}
	}
	/**
	 * 判断是否登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Activity context){
		boolean login = true;
		// An empty stored UID means not logged in. The method then also starts LoginActivity, so
		// callers should stop their own work when it returns false.
		if(SharedPreferencesUtil.getString(Key_Values.UID).equals("")){
			context.startActivity(new Intent(context,LoginActivity.class));
			login = false;
		}	
		
		return login;
	}
	/**
	 * 将账号第4到7位替换为****
	 */
	public static String setAccount(String id){
		// Keeps the first three characters and everything from index 7, so "13812345678" becomes
		// "138****5678". Input shorter than 7 characters throws StringIndexOutOfBoundsException.
		String be=id.substring(0, 3);
		String end=id.substring(7,id.length());
		
		return be+"****"+end;
	}
}
