package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 写点评：a review of the course or organization in the Key_Values.COURSEID and ASSESSTYPE extras. For
 * now it opens as an empty screen.
 */
public class Column_CommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
