package com.gallalia.andylovelearn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import stubserver.StubServer;

/**
 * The start command ({@code mvn -q test -Dtest=StartApp}): starts the stand-in server, then the app as
 * Android starts it (the manifest's application, then the launcher activity), waits until the home
 * screen has its courses and ads, prints what the screen shows and saves a screenshot as home.png in
 * the build directory (target/). The host has no network location, so the app uses its fallback point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Returns the proxy port.
		int port = StubServer.startForApp();
		System.out.println("stand-in server: https://www.server.example/ through the proxy http://127.0.0.1:" + port + "/");
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric reports no network location, as a phone with it turned off.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// The launcher activity is resolved from the manifest rather than named here.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// This takes the first match and throws if the manifest declares no launcher.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(app, launcher.activityInfo.name);
		System.out.println("application: " + app.getClass().getName() + ", launcher: " + launcher.activityInfo.name);
		// The activity is built with the launch Intent, as a launcher would start it.
		Activity home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();

		final ListView courses = (ListView) home.findViewById(R.id.course);
		final ViewPager ads = (ViewPager) home.findViewById(R.id.adv_pager);
		TestSupport.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0 && ads.getAdapter() != null);
		// Let the image loader fetch the pictures on screen, and the carousel finish any page turn.
		for (int i = 0; i < 30; i++) {
			// 30 rounds of 50 ms give 1.5 s of looper time and 1.5 s of real time for loader
			// threads and the carousel.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}

		System.out.println("place: " + SharedPreferencesUtil.getString("lat") + ", " + SharedPreferencesUtil.getString("lng")
				+ " (no network location: the app's fallback point)");
		System.out.println("title bar: " + texts(home.findViewById(R.id.lout_ChoiceCity).getParent()));
		RadioButton tab1 = (RadioButton) home.findViewById(R.id.tab_1), tab2 = (RadioButton) home.findViewById(R.id.tab_2);
		System.out.println("tabs: " + tab1.getText() + (tab1.isChecked() ? " (chosen)" : "") + ", " + tab2.getText()
				+ (tab2.isChecked() ? " (chosen)" : ""));
		FragmentPagerAdapter grid = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vPager)).getAdapter();
		for (int i = 0; i < grid.getCount(); i++) {
			System.out.println("categories, page " + (i + 1) + ": " + texts(grid.getItem(i).getView()));
		}
		System.out.println("ad pages: " + ads.getAdapter().getCount());
		Adapter list = courses.getAdapter();
		System.out.println("courses (" + list.getCount() + " listed, " + courses.getChildCount() + " rows on screen):");
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView builds a fresh row for every course, including rows off screen.
			View row = list.getView(i, null, courses);
			System.out.println("  " + ((TextView) row.findViewById(R.id.tv_course_name)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.tv_scope)).getText());
		}

		View root = home.getWindow().getDecorView();
		// The qualifiers fix the screen at 360×640 dp. At xhdpi (2 px per dp) that is 720×1280 px.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The build directory (target/ by default), as the build wrote it into Robolectric's config.
		Properties config = new Properties();
		// The build writes this Robolectric config file, and its android_resource_apk path lies in
		// the build directory.
		try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			config.load(in);
		}
		File png = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "home.png");
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
		assertTrue(png.length() > 0);
	}

	/**
	 * Collects the texts of every TextView under the view, depth first. The parameter is an Object
	 * because getParent() returns a ViewParent, and any other view adds nothing.
	 */
	private static List<CharSequence> texts(Object view) {
		List<CharSequence> out = new ArrayList<>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
