package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.utils.Key_Values;

/**
 * 地图标注：one school's place on the map, from the Key_Values.LATITUDE, LONGITUDE and COLUM extras.
 */
public class BaiduMarkActivity extends Activity {
	private MapView mapView;
	private ImageView baiduback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidumark);
		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduback = (ImageView) findViewById(R.id.baiduback);
		// The callers send the coordinates as text; the organization page sends null before its
		// data has arrived, and then the map stays on the course page's default point.
		double lat = toDouble(getIntent().getStringExtra(Key_Values.LATITUDE), 31.227427);
		double lng = toDouble(getIntent().getStringExtra(Key_Values.LONGITUDE), 121.55052);
		// The centre is always set, falling back to the default point when the extras are missing.
		mapView.setCenter(lat, lng);
		// 标注：the school's name
		mapView.setMarkerLabel(getIntent().getStringExtra(Key_Values.COLUM));
		baiduback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The coordinate written in s, or def when s holds none (the map screens get them as text). */
	static double toDouble(String s, double def) {
		// Catching Exception covers both a null s (NullPointerException) and text that does not
		// parse (NumberFormatException): "31.2" gives 31.2, "abc" gives def.
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return def;
		}
	}
}
