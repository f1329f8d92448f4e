/*
 * Builds a ProgressDialog with a fixed title and loading message; the caller must show and dismiss
 * it.
 */
package com.gallalia.andylovelearn.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待动画工具类
 */
public class ProgressTool {
	/**
	 * 加载框
	 */
	public static ProgressDialog getDialog(Context context) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle("提示");
		pd.setMessage("正在加载中，请稍后..");
		return pd;
	}
}
