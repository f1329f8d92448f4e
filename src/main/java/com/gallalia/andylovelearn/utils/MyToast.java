/*
 * Shows centred toasts through one static Toast that is kept between calls. The long-text and
 * resource-id variants reuse that instance and change only its text and duration. Only the first
 * call's context is used to create it; later calls ignore their context argument.
 */
package com.gallalia.andylovelearn.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {
	private static Toast  toast = null;
	public static void showToastShort(Context context, String content){
		// This overload always builds a new Toast, while the others reuse the existing one and
		// set the duration that they name.
		toast=Toast.makeText(context, content, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	public static void showToastLong(Context context, String content){
		if(toast == null){
			toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
		}else{
			toast.setText(content);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Here content is a string resource id, resolved by makeText or setText rather than shown as a
	 * number.
	 */
	public static void showToastShort(Context context, int content){
		if(toast == null){
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		}else{
			toast.setText(content);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	public static void showToastLong(Context context, int content){
		if(toast == null){
			toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
		}else{
			toast.setText(content);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	/**
	 * Delegates to the String short variant, so it always replaces the shared toast with a new
	 * one.
	 */
	public static void showMyToast(Context context,String str){
		
		showToastShort(context,str);
	}
}
