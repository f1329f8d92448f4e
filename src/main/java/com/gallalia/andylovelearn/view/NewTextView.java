/*
 * Draws ruled-paper lines over an ordinary TextView. onDraw runs the normal text drawing first, so
 * the lines sit on top of it. It strokes the left and bottom edges with one paint and a vertical
 * line at the margin distance with another. Every constructor calls inti first, so both paints and
 * the margin are ready before any draw.
 */
package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

public class NewTextView extends TextView {
	private Paint marignPaint;
	private Paint linPaint;
	int paperColor;
	/**
	 * margin comes from getDimension, so it is already in pixels and is used directly as the x
	 * coordinate of the margin line.
	 */
	float margin;

	public NewTextView(Context context) {
		super(context);
		inti();
	}

	public NewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inti();
	}

	public NewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inti();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		canvas.drawLine(0, 0, 0, getMeasuredHeight(), linPaint);
		canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(),
				getMeasuredHeight(), linPaint);
		canvas.drawLine(margin, 0, margin, getMeasuredHeight(), marignPaint);
		canvas.save();
		canvas.translate(0,0);
		canvas.restore();
	} 

	private void inti() {
		Resources myResources = getResources();
		marignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		marignPaint.setColor(myResources.getColor(R.color.margin));
		linPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linPaint.setColor(myResources.getColor(R.color.line));
		paperColor = myResources.getColor(R.color.paper);
		margin = myResources.getDimension(R.dimen.margin);
	}
}
