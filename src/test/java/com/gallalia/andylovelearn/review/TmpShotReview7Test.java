package com.gallalia.andylovelearn.review;

import static com.gallalia.andylovelearn.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.Column_CommentActivity;
import com.gallalia.andylovelearn.columnActivity.Column_Comment_detailsActivity;
import com.gallalia.andylovelearn.utils.Key_Values;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotReview7Test {
	@Test
	public void shots() throws Exception {
		TestSupport.server();
		Activity w = Robolectric.buildActivity(Column_CommentActivity.class, new Intent().putExtra(Key_Values.COURSEID, 101).putExtra(Key_Values.ASSESSTYPE, 1)).setup().get();
		shot(w, "/tmp/review7_write.png");
		Activity l = Robolectric.buildActivity(Column_Comment_detailsActivity.class, new Intent().putExtra(Key_Values.COURSEID, 3).putExtra(Key_Values.ASSESSTYPE, 0)).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.lv_xl);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		for (int i = 0; i < 30; i++) { waitFor(() -> true); Thread.sleep(50); }
		shot(l, "/tmp/review7_list.png");
	}
	static void shot(Activity a, String path) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
}
