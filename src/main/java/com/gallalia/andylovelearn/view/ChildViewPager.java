/*
 * Turns taps on a paged grid into 1-based cell numbers for a listener, and decides whether this
 * pager or its parent pager handles a drag. On down it records the start point and blocks the
 * parent. Each move lets the parent take over while the finger stays within 40 px horizontally of
 * the start. An up within 5 px of the start, on both axes, counts as a tap.
 */
package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	float width, height;
	public ChildViewPager(Context context) {
		super(context);
	}
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	PointF downP = new PointF();
	PointF curP = new PointF();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Claiming every event here means child views never receive touches, so all of them arrive
		// in onTouchEvent.
		return true;
	}
	/**
	 * index is set through setIndex and selects the page offset; pos holds the last tap result
	 * that onSingleTouch reports.
	 */
	int index = 0;
	int pos = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		width = getWidth();
		height = getHeight();
		curP.x = event.getX();
		curP.y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = event.getX();
			downP.y = event.getY();
			// 此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，
			//不要对我的操作进行干扰
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (curP.x > downP.x - 40 && curP.x < downP.x + 40) {

				getParent().requestDisallowInterceptTouchEvent(false);
				// 此处恢复父Viewpager的事件传递
			} else {

				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(isClick(downP,curP)){
				// Cells are laid out 4 per row in 2 rows; pages after the first are offset by 8
				float interval = width / 4;
				// Example: width 400 and a tap at x 250 in the lower half give interval 100, then
				// pos 3, then 7, then 15 when index is nonzero.
				pos = (int) (curP.x / interval) + 1;
				if (curP.y > height / 2) {
					pos += 4;
				}

				if (index == 0) {
					pos +=  0;
				} else {
					pos += 8;
				}
				onSingleTouch();
				return true;
			}

		}

		return super.onTouchEvent(event);
	}

	private boolean isClick(PointF down, PointF up) {
		return !(up.x < down.x - 5 || up.x > down.x + 5
				|| up.y < down.y - 5 || up.y > down.y + 5)  ;
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(pos);
		}
	}
	OnSingleTouchListener onSingleTouchListener;

	public interface OnSingleTouchListener {
		public void onSingleTouch(int position);
	}
	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
	
	public void setIndex(int x){
		index = x;
	}
}
