/*
 * Holds the progress-dialog texts for loading and for submitting.
 */
package com.gallalia.andylovelearn;

public class MyContext {
	public static final String LOADING = "加载中...";
	public static final String COMMIT = "提交中...";	//提交数据时，进度条显示的内容
}
