package com.gallalia.andylovelearn.view;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * A ListView with pull-to-refresh and load-more. The header is a row at position 0 (so the
 * adapter's rows start at position 1) whose height follows a downward drag at the top of the
 * list; released past its full height it calls onRefresh. The footer is the last row: an upward
 * drag at the end of the list, or a tap on it, calls onLoadMore.
 */
public class XListView extends ListView {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int ROTATE_ANIM_DURATION = 180;
	// Drag distance is divided by this, so the header and footer follow the finger with a drag.
	private static final float OFFSET_RADIO = 1.8f;
	// An upward pull of the footer beyond this many dp loads more on release.
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no last y yet; it is set again on a press or by the first move seen.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// Header: a wrapper row holding the inflated layout, whose height is what the drag changes.
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer;
	private RelativeLayout mHeaderViewContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// Footer: the inflated layout itself; its content's bottom margin grows with the drag.
	private LinearLayout mFooterView;
	private View mFooterViewContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private int mPullLoadMoreDelta;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		float density = getResources().getDisplayMetrics().density;
		// Example: at density 2 the threshold is 100 px.
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * density);

		mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderView = new LinearLayout(context);
		// Height 0: the header starts folded; the drag changes this height.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = (RelativeLayout) mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderTimeView.setText(now());
		// Heights of 0 or below (including wrap_content and match_parent) are replaced by a
		// measured one.
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		if (mHeaderViewHeight <= 0) {
			mHeaderViewContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderViewHeight = mHeaderViewContent.getMeasuredHeight();
		}
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		// Not selectable: taps on header and footer never reach the caller's OnItemClickListener.
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterViewContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(mFooterView, null, false);
		// Load-more starts switched off, with the footer folded away.
		setPullLoadEnable(false);
	}

	/**
	 * Switches the pull-down refresh on or off. While off the header stays folded and its
	 * content is hidden.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Switches load-more on or off. On: the footer shows "查看更多" and a tap on it loads more.
	 * Off: the footer is folded to no height and ignores taps.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			setFooterContentHeight(0);
			mFooterViewContent.setOnClickListener(null);
		} else {
			// Enabling clears a load still marked as running.
			mPullLoading = false;
			setFooterContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFooterState(STATE_NORMAL);
			mFooterViewContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Ends a refresh: the header folds away and the update time becomes now.
	 */
	public void stopRefresh() {
		// A call while no refresh is running changes nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderTimeView.setText(now());
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load-more: the footer shows its normal hint again.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Moves can arrive here without a press seen first, so the first event sets the baseline.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen y, so the delta does not depend on the list's own position.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// At the top: the header follows the drag.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// At the end: the footer follows an upward drag.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Release (or cancel): a header dragged past its height refreshes, a footer pulled
			// past the threshold loads more.
			mLastY = -1;
			// onRefresh fires only for a header taller than its full height, and once until
			// stopRefresh.
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Refreshing keeps the header at full height; otherwise it folds to 0.
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadMoreDelta) {
					startLoadMore();
				}
				// The footer's stretch always springs back; the loading state stays until
				// stopLoadMore.
				setFooterBottomMargin(0);
			}
			break;
		}
		// The list still scrolls under every event, which is why updateHeaderHeight pins row 0.
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			if (getHeaderVisibleHeight() > mHeaderViewHeight) {
				setHeaderState(STATE_READY);
			} else {
				setHeaderState(STATE_NORMAL);
			}
		}
		// Keep the header row on top while it grows.
		setSelection(0);
	}

	/**
	 * While refreshing the header keeps its full height; otherwise it folds away.
	 */
	private void resetHeaderHeight() {
		setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// A shrink below 0 is clamped, so the header folds fully.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mHeaderArrow.clearAnimation();
				mHeaderArrow.startAnimation(mRotateUpAnim);
				mHeaderHintTextView.setText(R.string.xlistview_header_hint_ready);
			} else {
				// mHeaderState still holds the old state here; it is set only at the end, so the
				// arrow rotates back down only when leaving READY.
				if (mHeaderState == STATE_READY) {
					mHeaderArrow.startAnimation(mRotateDownAnim);
				} else {
					mHeaderArrow.clearAnimation();
				}
				mHeaderHintTextView.setText(R.string.xlistview_header_hint_normal);
			}
		}
		mHeaderState = state;
	}

	private void updateFooterHeight(float delta) {
		// An upward drag gives a positive delta here, growing the bottom margin.
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > mPullLoadMoreDelta) {
				setFooterState(STATE_READY);
			} else {
				setFooterState(STATE_NORMAL);
			}
		}
		setFooterBottomMargin(height);
	}

	private void startLoadMore() {
		// A second request while loading is ignored until stopLoadMore.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams();
		lp.bottomMargin = height;
		mFooterViewContent.setLayoutParams(lp);
	}

	/**
	 * WRAP_CONTENT shows the footer and 0 folds it; either way any stretch is dropped.
	 */
	private void setFooterContentHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams();
		lp.height = height;
		lp.bottomMargin = 0;
		mFooterViewContent.setLayoutParams(lp);
	}

	/**
	 * Unlike the header, there is no same-state check, so the hint is set again on every call.
	 */
	private void setFooterState(int state) {
		if (state == STATE_REFRESHING) {
			mFooterHintView.setVisibility(View.INVISIBLE);
			mFooterProgressBar.setVisibility(View.VISIBLE);
		} else {
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private static String now() {
		// Month-day and 24-hour time, in the device's default time zone.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}

	/**
	 * Told when the user asks for fresh data (header) or for the next page (footer).
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
