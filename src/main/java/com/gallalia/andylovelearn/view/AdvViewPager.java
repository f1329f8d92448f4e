package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad carousel pager. Each page shows two ads side by side, so a tap is turned into the index of
 * the tapped ad: the left half of page p is ad 2p, the right half ad 2p + 1. Swipes still page
 * through super.onTouchEvent.
 */
public class AdvViewPager extends ViewPager {
	float width;
	public AdvViewPager(Context context) {
		super(context);
	}
	public AdvViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	PointF downP = new PointF();
	PointF curP = new PointF();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every touch is taken from the pages, so their own views never see taps; a tap reaches
		// the listener only through onTouchEvent below.
		return true;
	}
	int index = 0;
	int pos = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Read on each event, as the view may have been resized since the last one.
		width = getWidth();
		curP.x = event.getX();
		curP.y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = event.getX();
			downP.y = event.getY();
			// 通知父控件（ScrollView）现在是广告条在处理触摸
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A mostly vertical drag (under 40 px sideways) goes back to the parent so the page
			// can still scroll; a wider drift keeps it here so the carousel swipes.
			if (curP.x > downP.x - 40 && curP.x < downP.x + 40) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap is a release within 5 px of the press on both axes. Example: width 400, page
			// index 1, tap at x 250: right half, pos = 2 * 1 + 1 = 3.
			if (isClick(downP, curP)) {
				// index must already hold the page shown, or a tap reports the ad of another page.
				pos = index * 2;
				if (curP.x > width / 2) {
					// The odd last page shows one ad only: its empty right half is no ad.
					if (!secondShown()) {
						return true;
					}
					pos += 1;
				}
				// A consumed tap returns before super sees ACTION_UP, so the pager does not settle
				// a drag on a tap.
				onAdvSingleTouch();
				return true;
			}
		}

		// Swipes, and releases that are not taps, go to ViewPager, so paging still works.
		return super.onTouchEvent(event);
	}

	/** Whether the page under the tap holds a second ad: its second image is visible. */
	private boolean secondShown() {
		// Pages are laid out side by side in scrolled space, so the tap x plus the scroll gives
		// the page under the finger.
		int x = (int) curP.x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			if (x >= page.getLeft() && x < page.getRight()) {
				// The page's layout may be wrapped in single-child frames.
				while (page instanceof ViewGroup && ((ViewGroup) page).getChildCount() == 1) {
					page = ((ViewGroup) page).getChildAt(0);
				}
				return page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 1
						&& ((ViewGroup) page).getChildAt(1).getVisibility() == View.VISIBLE;
			}
		}
		// No page under the tap counts as a second ad being shown.
		return true;
	}

	private boolean isClick(PointF down, PointF up) {
		// Both bounds are inclusive: a 5 px drift on either axis is still a tap.
		return !(up.x < down.x - 5 || up.x > down.x + 5
				|| up.y < down.y - 5 || up.y > down.y + 5);
	}

	private void onAdvSingleTouch() {
		if (onAdvSingleTouchListener != null) {
			onAdvSingleTouchListener.onAdvSingleTouch(pos);
		}
	}
	OnAdvSingleTouchListener onAdvSingleTouchListener;

	public interface OnAdvSingleTouchListener {
		public void onAdvSingleTouch(int position);
	}
	public void setOnAdvSingleTouchListener(
			OnAdvSingleTouchListener onAdvSingleTouchListener) {
		this.onAdvSingleTouchListener = onAdvSingleTouchListener;
	}

	/**
	 * The page now shown (the caller passes it from onPageScrolled); taps report ads of this page.
	 */
	public void setIndex(int x) {
		index = x;
	}
}
