/*
 * Logs at info level with a "ych"-prefixed tag, only while MyApplication.isRelease is false.
 */
package com.gallalia.andylovelearn.utils;

import android.util.Log;

import com.gallalia.andylovelearn.MyApplication;

public class Yl {

	public static void i(String TAG, String msg) {
		if (!MyApplication.isRelease) {
			Log.i("ych" + TAG, msg);
		}
	}
}
