package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gallalia.andylovelearn.R;

/**
 * An input box with a clear icon at its right. The icon shows while the box has focus and text;
 * a tap on it empties the box.
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;
	private boolean hasFoucs;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * A drawableRight given in the layout is used as the icon; otherwise the app's clear icon.
	 */
	private void init() {
		// Index 2 of the compound drawables is the right one.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.delete_selector);
		}
		// setCompoundDrawables draws with the bounds as they are, so they must be set before the
		// icon is shown.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		hasFoucs = hasFocus();
		setClearIconVisible(hasFoucs && getText().length() > 0);
	}

	/**
	 * A release between the icon's left edge and the right padding counts as a tap on the icon.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// getTotalPaddingRight includes the icon's width, so the hit zone is the icon plus
				// its drawable padding, not the plain right padding.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& event.getX() < (getWidth() - getPaddingRight());
				if (touchable) {
					// Emptying the text runs onTextChanged, which hides the icon.
					setText("");
				}
			}
		}
		// super still gets the release, so focus and the cursor behave as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		hasFoucs = focused;
		if (mClearDrawable != null) {
			setClearIconVisible(focused && getText().length() > 0);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Called from TextView's constructor too, before init() has loaded the icon.
		if (mClearDrawable != null && hasFoucs) {
			setClearIconVisible(text.length() > 0);
		}
	}

	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] drawables = getCompoundDrawables();
		// Only the right drawable changes; left, top and bottom are kept.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}
}
