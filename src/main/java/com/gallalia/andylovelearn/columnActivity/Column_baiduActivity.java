package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 附近地图：the map of courses around the user. For now it opens as an empty screen.
 */
public class Column_baiduActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
