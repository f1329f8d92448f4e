package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 申请试听：the trial lesson application for the course in the "name" and Key_Values.COURSEID extras.
 * For now it opens as an empty screen.
 */
public class Column_Apply extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
