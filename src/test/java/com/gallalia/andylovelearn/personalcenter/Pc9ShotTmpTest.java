package com.gallalia.andylovelearn.personalcenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.personalCenterActivity.*;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Pc9ShotTmpTest {
	static void shot(Activity a, String name) throws Exception {
		for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/pc9shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		TestSupport.server();
		MyCoursesTest.logIn();
		Activity a = Robolectric.buildActivity(PersonalCenter_Information.class).setup().get();
		TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.myinfolistView)).getAdapter() != null);
		shot(a, "info");
		Activity r = Robolectric.buildActivity(PersonalCenter_ApprecommendActivity.class).setup().get();
		TestSupport.waitFor(() -> ((ListView) r.findViewById(R.id.relist)).getAdapter() != null);
		Thread.sleep(1500);
		shot(r, "rec");
	}
}
