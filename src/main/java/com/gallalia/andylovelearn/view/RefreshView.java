package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * A vertical container whose content (the first child, a ScrollView or a list) can be pulled up
 * once it is scrolled to its end. That reveals a footer laid out just below the content; released
 * with the whole footer shown, it calls OnFooterRefreshListener.onFooterRefresh and keeps the
 * footer shown until onFooterRefreshComplete. A tap on the footer does the same.
 */
public class RefreshView extends LinearLayout {
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private View mFooterView;
	private TextView mFooterTextView;
	private ProgressBar mFooterProgressBar;
	private int mFooterViewHeight;
	private int mFooterState = PULL_TO_REFRESH;
	private int mTouchSlop;
	// Last touch y, in this view's coordinates (they do not move while the content is pulled).
	private float mLastMotionY;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public RefreshView(Context context) {
		super(context);
		init();
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * The footer goes after the children of the layout, with its own fixed height, so it lies
	 * just below the content, out of sight until the view is scrolled.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterView();
	}

	private void addFooterView() {
		// Not attached here; addView below adds it with a fixed height.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		// Measured unbounded before any layout, so its natural height is known at once.
		mFooterView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFooterState != REFRESHING) {
					footerRefreshing();
				}
			}
		});
		// The footer's fixed height is also the scroll distance that shows it whole.
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// The baseline is reset here, as this move is not delivered to onTouchEvent; the next
			// delta counts from this y.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				mLastMotionY = y;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * The gesture is taken from the content when the footer is already partly shown, or when the
	 * finger moves up past the touch slop while the content cannot scroll any further down.
	 */
	private boolean isRefreshViewScroll(float deltaY) {
		if (mFooterState == REFRESHING || mFooterView == null) {
			return false;
		}
		// A scroll above 0 means the footer is partly shown, so every move belongs to the pull.
		if (getScrollY() > 0) {
			return true;
		}
		return deltaY < -mTouchSlop && isContentAtBottom();
	}

	private boolean isContentAtBottom() {
		// With only the footer as child there is no content to scroll, which counts as being at
		// the end.
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(0);
		// canScrollVertically(1) is true while more content lies below.
		return !content.canScrollVertically(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While refreshing, touches get the plain LinearLayout handling and the footer stays
		// shown.
		if (mFooterView == null || mFooterState == REFRESHING) {
			return super.onTouchEvent(event);
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Claims the gesture when no child took the press.
			return true;
		case MotionEvent.ACTION_MOVE:
			float deltaY = y - mLastMotionY;
			mLastMotionY = y;
			changeFooterOffset(deltaY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release with the whole footer shown refreshes; a partly shown footer springs
			// back.
			if (getScrollY() >= mFooterViewHeight) {
				footerRefreshing();
			} else {
				scrollTo(0, 0);
				setFooterState(PULL_TO_REFRESH);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The content moves up by half the finger's travel, at most twice the footer's height.
	 */
	private void changeFooterOffset(float deltaY) {
		// An upward move gives a negative delta, so the offset grows. Example: footer 60, scroll
		// 20, finger up 30 px: offset = 20 + 15 = 35, and it never exceeds 120.
		int offset = getScrollY() - (int) (deltaY * 0.5f);
		if (offset < 0) {
			offset = 0;
		} else if (offset > mFooterViewHeight * 2) {
			offset = mFooterViewHeight * 2;
		}
		scrollTo(0, offset);
		setFooterState(offset >= mFooterViewHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
	}

	private void footerRefreshing() {
		setFooterState(REFRESHING);
		// Held at exactly the footer's height while the listener works.
		scrollTo(0, mFooterViewHeight);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setFooterState(int state) {
		// Same state: the labels are not set again.
		if (state == mFooterState) {
			return;
		}
		mFooterState = state;
		if (state == REFRESHING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		} else {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterTextView.setText(state == RELEASE_TO_REFRESH
					? R.string.pull_to_refresh_footer_release_label
					: R.string.pull_to_refresh_footer_pull_label);
		}
	}

	/**
	 * Hides the footer again once the caller has loaded its data.
	 */
	public void onFooterRefreshComplete() {
		// Works from any state; the footer's click and the pull are enabled again.
		scrollTo(0, 0);
		setFooterState(PULL_TO_REFRESH);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(RefreshView view);
	}
}
