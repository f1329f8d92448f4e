/*
 * Checks SearchActivity: a hot word or a typed word starts SearchResultfulActivity with the word
 * as "searchHot", and typed words go into a history. That history is read back from a newly built
 * SearchActivity, both after searches and after clearing. It also checks that SearchEnterActivity
 * echoes the typed word and that its close and return icons work.
 */
package com.gallalia.andylovelearn.search;

import static com.gallalia.andylovelearn.search.SearchSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.columnActivity.SearchActivity;
import com.gallalia.andylovelearn.columnActivity.SearchEnterActivity;
import com.gallalia.andylovelearn.columnActivity.SearchResultfulActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen (hot words, typed search, history) and the search entry screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

	private static String text(SearchActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the box and taps tv_search_title, which starts the search; each call starts a new
	 * results intent and adds the word to the history.
	 */
	private static void search(SearchActivity a, String word) {
		((EditText) a.findViewById(R.id.et_searchOne)).setText(word);
		a.findViewById(R.id.tv_search_title).performClick();
	}

	@Test
	public void hotWordsAndTypedWordsOpenResultsAndTypedOnesAreKept() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText box = (EditText) a.findViewById(R.id.et_searchOne);
		a.findViewById(R.id.tv_hot9).performClick();
		Intent hot = next(a);
		assertEquals(SearchResultfulActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals("英语", hot.getStringExtra("searchHot"));

		search(a, "钢琴");
		assertEquals("钢琴", next(a).getStringExtra("searchHot"));
		search(a, "围棋");
		// Newest first: "围棋", typed after "钢琴", takes row 1.
		assertEquals("围棋", text(a, R.id.tv_search_history1));
		assertEquals("钢琴", text(a, R.id.tv_search_history2));
		// tbr_null, the empty-history row, is hidden once any word is stored.
		assertEquals(View.GONE, a.findViewById(R.id.tbr_null).getVisibility());

		// a row puts its word back; one tap on the clear icon empties the box
		a.findViewById(R.id.tbr_2).performClick();
		assertEquals("钢琴", box.getText().toString());
		a.findViewById(R.id.iv_close_search).performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.iv_close_search).getVisibility());

		a.findViewById(R.id.tv_clear_search_history).performClick();
		// A new screen reads the stored history, so this shows that clearing removed the words
		// themselves.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.tbr_null).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.tbr_1).getVisibility());
	}

	@Test
	public void historyRingShowsTheNewestFirstOnceAllSlotsAreFull() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		for (int i = 1; i <= 17; i++) {
			search(a, "w" + i);
		}
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		int[] rows = {R.id.tv_search_history1, R.id.tv_search_history2, R.id.tv_search_history3,
				R.id.tv_search_history4, R.id.tv_search_history5};
		for (int i = 0; i < rows.length; i++) {
			assertEquals("w" + (17 - i), text(again, rows[i]));
		}
		assertEquals(16, again.returnlist().size());
	}

	@Test
	public void searchEntryEchoesTheTypedWord() {
		SearchEnterActivity a = Robolectric.buildActivity(SearchEnterActivity.class).setup().get();
		TextView echo = (TextView) a.findViewById(R.id.tv_search_content);
		((EditText) a.findViewById(R.id.et_searchOne)).setText("舞蹈");
		// The label wraps the typed word in quotes after "查找"; clearing the box brings back the
		// "查找……" text.
		assertEquals("查找\"舞蹈\"", echo.getText().toString());
		a.findViewById(R.id.iv_close_search).performClick();
		assertEquals("查找……", echo.getText().toString());
		// The return icon finishes the entry screen.
		a.findViewById(R.id.iv_return).performClick();
		assertTrue(a.isFinishing());
	}
}
