/*
 * Styles a TextView as a rounded red count badge in init, which every constructor runs; only the
 * constructor taking a target then calls applyTo to place it. applyTo moves the target into a new
 * FrameLayout that takes the target's slot in its parent, so the badge is placed only when the
 * target already sits in a ViewGroup. Otherwise the badge stays detached.
 */
package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge with white text (a count) at the top right corner of a target view. Given a
 * target, it puts the target and itself into a FrameLayout that takes the target's place.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, View target) {
		super(context);
		init();
		applyTo(target);
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		float r = 8 * density;
		// An x and a y radius for each of the four corners, all 8 dp; at density 2 that is a 16 px
		// radius on every corner.
		float[] radii = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(Color.parseColor("#E53935"));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		int paddingH = (int) (5 * density);
		int paddingV = (int) (1 * density);
		setPadding(paddingH, paddingV, paddingH, paddingV);
	}

	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		// Index and layout params are read before removeView so the container can take the
		// target's exact position and size in the parent.
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		group.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		group.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, the badge draws above it, pinned to the container's top right
		// corner and sized to its text.
		container.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}
}
