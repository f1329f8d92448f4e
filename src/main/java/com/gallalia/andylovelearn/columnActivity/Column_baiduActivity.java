package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

/**
 * 附近地图：the map around the user, centred on the place MainActivity stored ("lat", "lng").
 */
public class Column_baiduActivity extends Activity {
	private MapView mapView;
	private ImageView baidu_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_baidu);
		mapView = (MapView) findViewById(R.id.baidumapView);
		baidu_return = (ImageView) findViewById(R.id.baidu_return);
		// With no stored place yet, the map stays on MainActivity's default point.
		double lat = BaiduMarkActivity.toDouble(SharedPreferencesUtil.getString("lat"), 31.227427);
		double lng = BaiduMarkActivity.toDouble(SharedPreferencesUtil.getString("lng"), 121.55052);
		mapView.setCenter(lat, lng);
		// The label is fixed, unlike BaiduMarkActivity, which labels its marker with the school's
		// name.
		mapView.setMarkerLabel("我的位置");
		baidu_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
