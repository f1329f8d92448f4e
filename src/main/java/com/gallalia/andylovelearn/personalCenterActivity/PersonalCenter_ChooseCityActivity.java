/*
 * Shows a fixed list of district names; tapping one returns its name under the CITY key with
 * RESULT_OK and closes the screen. The back arrow finishes without calling setResult, so the
 * caller receives RESULT_CANCELED and no data.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * 选择城市：the Shanghai districts of the area filter (PopWindowTwoLevel); the chosen one goes back
 * to the caller in the "city" extra with RESULT_OK.
 */
public class PersonalCenter_ChooseCityActivity extends Activity {
	private TextView tvTitle, tvTit;
	private ImageView tvTf;
	private ListView id_district;
	/**
	 * Key under which the chosen district is returned; callers read the result with this same
	 * constant.
	 */
	public static final String CITY = "city";
	// 上海的区
	private final String[] districts = new String[] { "黄浦区", "卢湾区", "徐汇区", "长宁区", "静安区", "普陀区", "闸北区",
			"虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "南汇区",
			"奉贤区", "崇明区" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center__choose_city);
		InitView();
	}

	private void InitView() {
		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTit = (TextView) findViewById(R.id.tv_head_right);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		id_district = (ListView) findViewById(R.id.id_district);
		tvTitle.setText("选择城市");
		// The shared header layout has a right-side text and a left-side arrow; only the arrow is
		// used here, as the back button.
		tvTit.setVisibility(View.GONE);
		tvTf.setVisibility(View.VISIBLE);
		tvTf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		id_district.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, districts));
		id_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The ArrayAdapter shows the array in order, so the tapped position indexes it
				// directly: position 0 returns 黄浦区.
				intent.putExtra(CITY, districts[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
