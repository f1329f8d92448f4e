/*
 * Tests reviews for courses and organizations: the review line on their pages, the full list with
 * its rating filters and paging, the writing screen, and the parent's own reviews. Screens are
 * built from the intents the tests capture, then driven with clicks. Because the server replies
 * asynchronously, waitFor polls until the list or label shows the expected result. Helpers count
 * list rows without headers and footers and get row views through the adapter.
 * writeFromListAndLeave and write chain the list screen and the writing screen, so a new review
 * appears first on the list and then on the page. Tests that change StubServer's store do so
 * before the screens under test are built.
 */
package com.gallalia.andylovelearn.review;

import static com.gallalia.andylovelearn.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.TestSupport;
import com.gallalia.andylovelearn.columnActivity.Column_CommentActivity;
import com.gallalia.andylovelearn.columnActivity.Column_Comment_detailsActivity;
import com.gallalia.andylovelearn.columnActivity.Column_Outfit_InformationActivity;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.columnActivity.PhotoActivity;
import com.gallalia.andylovelearn.personalCenterActivity.PersonalCenter_MycommentsActivity;
import com.gallalia.andylovelearn.utils.Key_Values;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Review lists, writing a review and my reviews, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void coursePageFirstReviewThenListAndWriteFromIt() {
		Store s = StubServer.store();
		// Must be done before the course page is built, since the page reads the trial state while
		// loading.
		s.mark(s.listens, 1, 102, null); // parent 1 applied for a trial of 102, which has no review
		TestSupport.logIn(1);
		CourseIntroductionActivity page = Robolectric.buildActivity(CourseIntroductionActivity.class,
				new Intent().putExtra("inves_id", "102")).setup().get();
		TextView all = (TextView) page.findViewById(R.id.tv_all_comment);
		// With no reviews yet, the line offers to add the first one.
		waitFor(() -> "添加第一条评论".equals(all.getText().toString()));

		// Tapped until the page knows of the trial (before that it asks for one).
		waitFor(() -> {
			all.performClick();
			return shadowOf(page).peekNextStartedActivity() != null;
		});
		Intent intent = shadowOf(page).getNextStartedActivity();
		// IS_COMMENT is true when writing starts from the course page's line; writing from the
		// list sets it false.
		assertTrue(intent.getBooleanExtra(Key_Values.IS_COMMENT, false));
		// The rating buttons map to grades as the assertions show: general1 gives "优秀", general2
		// "良好" and general3 "中等".
		write(intent, R.id.general2, "老师很细心");
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.findViewById(R.id.lout_ReUser_Info).getVisibility());
		// The reviewer is shown as the mobile number with its middle four digits masked.
		assertEquals("138****0001", text(page, R.id.tv_comment_man));
		assertEquals("良好", text(page, R.id.tv_comment_grade));
		assertEquals("老师很细心", text(page, R.id.tv_comment_content));
		// The count in the line includes the new review.
		assertEquals("查看全部点评（1）", all.getText().toString());

		writeFromListAndLeave(page, all, "第二次来写");
		assertEquals("第二次来写", text(page, R.id.tv_comment_content));
		assertEquals("138****0001", text(page, R.id.tv_comment_man));
		assertEquals("查看全部点评（2）", all.getText().toString());
	}

	@Test
	public void organizationFirstReviewShowsAtOnceAndCounts() {
		TestSupport.logIn(1);
		Column_Outfit_InformationActivity page = Robolectric.buildActivity(Column_Outfit_InformationActivity.class,
				new Intent().putExtra("id", 2)).setup().get();
		TextView all = (TextView) page.findViewById(R.id.tv_all_comment);
		waitFor(() -> "添加第一条评论".equals(all.getText().toString()));
		// The single-review block stays hidden while the organization has no reviews.
		assertEquals(View.GONE, page.findViewById(R.id.lout_ReUser_Info).getVisibility());

		page.findViewById(R.id.comment).performClick();
		// The organization page's comment button starts the writing screen directly, not the list.
		write(shadowOf(page).getNextStartedActivity(), R.id.general1, "环境很好");
		assertEquals(View.VISIBLE, page.findViewById(R.id.lout_ReUser_Info).getVisibility());
		assertEquals("环境很好", text(page, R.id.tv_comment_content));
		assertEquals("优秀", text(page, R.id.tv_comment_grade));
		assertEquals("查看全部点评（1）", all.getText().toString());

		writeFromListAndLeave(page, all, "老师也很好");
		assertEquals("老师也很好", text(page, R.id.tv_comment_content));
		assertEquals("查看全部点评（2）", all.getText().toString());
	}

	@Test
	public void ratingFilterAndReviewImages() {
		Column_Outfit_InformationActivity page = Robolectric.buildActivity(Column_Outfit_InformationActivity.class,
				new Intent().putExtra("id", 3)).setup().get();
		TextView all = (TextView) page.findViewById(R.id.tv_all_comment);
		// Organization 3 is loaded without a login; its line reports two existing reviews.
		waitFor(() -> "查看全部点评（2）".equals(all.getText().toString()));
		// The page's review images (olist) open in PhotoActivity.
		GridView images = (GridView) page.findViewById(R.id.img_gv);
		images.performItemClick(null, 0, 0);
		// Tapping the first page image opens PhotoActivity with a pager of two pages.
		assertEquals(2, pages(start(PhotoActivity.class, shadowOf(page).getNextStartedActivity())));

		all.performClick();
		ActivityController<Column_Comment_detailsActivity> c = Robolectric.buildActivity(Column_Comment_detailsActivity.class,
				shadowOf(page).getNextStartedActivity()).setup();
		Activity list = c.get();
		ListView lv = (ListView) list.findViewById(R.id.lv_xl);
		// Before a filter is chosen, the list shows both of organization 3's reviews.
		waitFor(() -> rows(lv) == 2);

		// Each filter reloads the list from the server with only that grade, so the row count
		// changes asynchronously.
		list.findViewById(R.id.r_y).performClick();
		waitFor(() -> rows(lv) == 1);
		View row = row(lv, 0);
		assertEquals("优秀", ((TextView) row.findViewById(R.id.tv_comment_grade)).getText().toString());
		assertEquals("138****0001", ((TextView) row.findViewById(R.id.tv_comment_man)).getText().toString());
		((GridView) row.findViewById(R.id.img_gv)).performItemClick(null, 0, 0);
		assertEquals(1, pages(start(PhotoActivity.class, shadowOf(list).getNextStartedActivity())));

		list.findViewById(R.id.r_z).performClick();
		// A grade with no reviews shows a toast and leaves the list with zero rows.
		waitFor(() -> "还没有这类评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(lv));

		list.findViewById(R.id.r_l).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("良好", ((TextView) row(lv, 0).findViewById(R.id.tv_comment_grade)).getText().toString());
		// Back from another screen the chosen filter is reloaded.
		c.pause().resume();
		// Resuming reloads the list behind a progress dialog; waiting for the dialog to hide
		// ensures the reload has finished before the rows are counted.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, rows(lv));
		assertEquals("良好", ((TextView) row(lv, 0).findViewById(R.id.tv_comment_grade)).getText().toString());
	}

	@Test
	public void pagingToTheEndAndBackFromWriting() {
		Store s = StubServer.store();
		for (int i = 0; i < 10; i++) { // course 101 has 2 reviews: with these, a page of 10 and one of 2
			Store.Review r = new Store.Review();
			// nextReviewId keeps the added ids from clashing with the reviews already in the
			// store.
			r.id = s.nextReviewId();
			r.parentid = 2;
			r.courseid = 101;
			r.organizeid = 1;
			r.time = "2026-09-1" + i + " 10:00";
			r.rating = "良好";
			r.content = "第" + i + "条";
			s.reviews.add(r);
		}
		ActivityController<Column_Comment_detailsActivity> c = Robolectric.buildActivity(Column_Comment_detailsActivity.class,
				new Intent().putExtra(Key_Values.COURSEID, "101").putExtra(Key_Values.ASSESSTYPE, Key_Values.CTYPE)).setup();
		ListView lv = (ListView) c.get().findViewById(R.id.lv_xl);
		// The first load stops at a page of 10.
		waitFor(() -> rows(lv) == 10);
		footer(lv).performClick();
		// The footer click loads the next page of 2, giving 12 rows.
		waitFor(() -> rows(lv) == 12);

		// Back from another screen the list starts again at the first page.
		c.pause().resume();
		waitFor(() -> rows(lv) == 10);

		footer(lv).performClick();
		waitFor(() -> rows(lv) == 12);
		footer(lv).performClick();
		// Past the last page, the first extra click shows this toast once the server reply
		// arrives.
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		footer(lv).performClick();
		// The next click shows a different toast at once and takes the listener off the footer, so
		// further clicks do nothing.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertFalse(footer(lv).hasOnClickListeners());
		assertEquals(12, rows(lv));
	}

	@Test
	public void emptyReviewIsRefused() {
		TestSupport.logIn(1);
		Column_CommentActivity w = start(Column_CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), Column_CommentActivity.class)
				.putExtra(Key_Values.COURSEID, 101).putExtra(Key_Values.ASSESSTYPE, Key_Values.CTYPE));
		// Whitespace-only text is refused the same way as empty text, and the screen stays open.
		for (String text : new String[] {"", "   "}) {
			((EditText) w.findViewById(R.id.textEditText)).setText(text);
			w.findViewById(R.id.btn_confirm).performClick();
			assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
			assertFalse(w.isFinishing());
		}
	}

	@Test
	public void myReviewsOpenTheirCourseAndImages() {
		TestSupport.logIn(1);
		StubServer.store().reviews.stream().filter(r -> r.id == 3).findFirst().get().rating = "";// course 110's
		PersonalCenter_MycommentsActivity mine = start(PersonalCenter_MycommentsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalCenter_MycommentsActivity.class));
		ListView lv = (ListView) mine.findViewById(R.id.personcenter_remark);
		waitFor(() -> rows(lv) == 3);
		// Newest first: the reviews of courses 107, 110 and 101.
		View first = row(lv, 0);
		TextView name = (TextView) first.findViewById(R.id.mycommentsorgname);
		assertEquals(StubServer.store().courses.get(107).subject, name.getText().toString());
		assertEquals("优秀", ((TextView) first.findViewById(R.id.mycommentremark)).getText().toString());
		name.performClick();
		// The course screen's start is read from the application's shadow, where this list's
		// starts are recorded.
		Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CourseIntroductionActivity.class.getName(), course.getComponent().getClassName());
		// The course id goes to the course page as the string extra "inves_id".
		assertEquals("107", course.getStringExtra("inves_id"));
		// The unrated review, bound as the list recycles the first row, shows the no-rating badge.
		View unrated = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, first, lv);
		assertEquals(R.drawable.moderate03,
				shadowOf(((ImageView) unrated.findViewById(R.id.mucommentsassess)).getDrawable()).getCreatedFromResId());

		((GridView) row(lv, 2).findViewById(R.id.img_gv)).performItemClick(null, 1, 1);
		Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(2, pages(start(PhotoActivity.class, photo)));
	}

	/** From the page's review line: the list, its write icon, a review, back to the list, and leaving it. */
	private static void writeFromListAndLeave(Activity page, TextView all, String text) {
		all.performClick();
		ActivityController<Column_Comment_detailsActivity> c = Robolectric.buildActivity(Column_Comment_detailsActivity.class,
				shadowOf(page).getNextStartedActivity()).setup();
		ListView lv = (ListView) c.get().findViewById(R.id.lv_xl);
		// The list opened from the page shows only the one review written so far.
		waitFor(() -> rows(lv) == 1);
		// The pages tell a new review from the shown one by its time: let the clock move on.
		long second = System.currentTimeMillis() / 1000;
		waitFor(() -> System.currentTimeMillis() / 1000 != second);
		c.get().findViewById(R.id.iv_write).performClick();
		Intent write = shadowOf(c.get()).getNextStartedActivity();
		assertFalse(write.getBooleanExtra(Key_Values.IS_COMMENT, false));
		// The list is paused while writing so that resuming it afterwards makes it reload, as when
		// coming back from another screen.
		c.pause();
		write(write, R.id.general3, text);
		c.resume();
		// After the reload the new review comes first in the list, with the grade of the general3
		// button.
		waitFor(() -> rows(lv) == 2);
		assertEquals(text, ((TextView) row(lv, 0).findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals("中等", ((TextView) row(lv, 0).findViewById(R.id.tv_comment_grade)).getText().toString());
		// The list is torn down, so the page underneath is the one whose review line is checked
		// next.
		c.pause().stop().destroy();
	}

	/** Runs the writing screen: a rating, the text, submit, until it closes. */
	private static void write(Intent intent, int rating, String text) {
		assertEquals(Column_CommentActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<Column_CommentActivity> c = Robolectric.buildActivity(Column_CommentActivity.class, intent).setup();
		Column_CommentActivity w = c.get();
		// A rating button is clicked before the text is entered, so the review is sent with that
		// grade.
		w.findViewById(rating).performClick();
		((EditText) w.findViewById(R.id.textEditText)).setText(text);
		w.findViewById(R.id.btn_confirm).performClick();
		// The screen finishes only after the server accepts the review, so this waits for it.
		waitFor(w::isFinishing);
		c.pause().stop().destroy();
	}


	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static int pages(PhotoActivity photo) {
		return ((ViewPager) photo.findViewById(R.id.viewpager)).getAdapter().getCount();
	}

	private static int rows(ListView lv) {
		// A list whose adapter is not yet set counts as empty. Otherwise headers and footers are
		// subtracted, so only review rows count.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(ListView lv, int i) {
		// Positions are shifted past the headers, and no convertView is passed, so the adapter
		// binds a fresh row view.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** The "load more" footer of an XListView. */
	private static View footer(ListView lv) {
		// The footer is the last adapter position; its content view carries the click listener
		// that loads the next page.
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.xlistview_footer_content);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
