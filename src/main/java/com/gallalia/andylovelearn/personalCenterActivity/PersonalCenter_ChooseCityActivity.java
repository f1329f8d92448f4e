package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 选择城市：the city picker whose answer goes back in the "city" extra. For now it opens as an empty
 * screen.
 */
public class PersonalCenter_ChooseCityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
