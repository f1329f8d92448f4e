package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 地图标注：one school's place on the map, from the Key_Values.LATITUDE, LONGITUDE and COLUM extras.
 * For now it opens as an empty screen.
 */
public class BaiduMarkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
