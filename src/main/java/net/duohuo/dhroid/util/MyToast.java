/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text of the
 * one on screen instead of queueing another.
 */
package net.duohuo.dhroid.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
	/**
	 * The first call creates it with that call's context and duration; later calls only change the
	 * text, so the first duration stays for all later toasts.
	 */
	private static Toast toast=null;
	public static void showToastShort(Context context,String info){
		if(toast==null){
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}else{
			toast.setText(info);
		}
		toast.show();
	}
	public static void showToastLong(Context context,String info){
		if(toast==null){
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}else{
			toast.setText(info);
		}
		toast.show();
	}
	public static void showToastShort(Context context,int resId){
		if(toast==null){
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}else{
			toast.setText(resId);
		}
		toast.show();
	}
	public static void showToastLong(Context context,int resId){
		if(toast==null){
			toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		}else{
			toast.setText(resId);
		}
		toast.show();
	}
}
