/*
 * Starts the app the way Android does and checks the first home screen. It checks that the
 * manifest's application is MyApplication, that the search entry is visible, that the city label
 * reads "上海", that the first tab is checked, that the category grid has two pages and that
 * zero_yuan_area is on screen.
 */
package com.gallalia.andylovelearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gallalia.andylovelearn.view.ChildViewPager;

/** The app starts as Android starts it: the manifest's application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void homeScreenShowsTitleBarTabsAndCategoryGrid() {
		// RuntimeEnvironment builds the application named in the manifest, so this fails if the
		// manifest names another class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// setup() runs create, start, post-create, resume and visible, so the views below are laid
		// out.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(View.VISIBLE, home.findViewById(R.id.luot_search).getVisibility());
		assertEquals("上海", ((TextView) home.findViewById(R.id.tv_City)).getText().toString());
		assertTrue(((RadioButton) home.findViewById(R.id.tab_1)).isChecked());
		ChildViewPager grid = (ChildViewPager) home.findViewById(R.id.vPager);
		assertEquals(2, grid.getAdapter().getCount());
		// isShown is true only if this view and every ancestor are visible and attached.
		assertTrue(home.findViewById(R.id.zero_yuan_area).isShown());
	}
}
