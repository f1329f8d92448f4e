package com.gallalia.andylovelearn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, opened once by init (from MyApplication) and read or written
 * through the static methods afterwards.
 */
public class SharedPreferencesUtil {
	/**
	 * Every static method reads sp, so init must run before any of them.
	 */
	private static final String FILE_NAME = "andylovelearn";
	private static SharedPreferences sp;

	public void init(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" when nothing is stored under the key.
	 */
	public static String getString(String key) {
		// A key stored with the value "" cannot be told apart from a missing key.
		return sp.getString(key, "");
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes to disk on the calling thread and returns only once the write is done.
		editor.commit();
	}
}
