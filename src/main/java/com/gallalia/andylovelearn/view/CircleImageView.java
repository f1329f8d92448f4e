/*
 * Turns whatever image is set into a bitmap, wraps it in a clamped BitmapShader and paints it in
 * onDraw as a filled circle, with a stroked circle over it for the border. Every setImage*
 * override and onSizeChanged end in setup, which rebuilds the shader, both radii and the shader
 * matrix from the current bitmap and view size. mReady and mSetupPending hold back a setup that
 * comes before init has run, and init replays it.
 */
package com.gallalia.andylovelearn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gallalia.andylovelearn.R;

/**
 * An ImageView that draws its picture cropped to a circle (centre-crop), ringed by a border of
 * border_width in border_color (layout attributes; no border by default).
 */
public class CircleImageView extends ImageView {
	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	private final RectF mDrawableRect = new RectF();
	private final RectF mBorderRect = new RectF();
	private final Matrix mShaderMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint();
	private final Paint mBorderPaint = new Paint();

	private int mBorderColor = DEFAULT_BORDER_COLOR;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;

	// Set from setImage* calls, which ImageView's constructor already makes for android:src, so
	// these carry no initializer.
	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;
	private float mDrawableRadius;
	private float mBorderRadius;
	/**
	 * False until init runs; a setup call made before then only sets mSetupPending, and init
	 * performs it once the border attributes are read.
	 */
	private boolean mReady;
	private boolean mSetupPending;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
		a.recycle();
		init();
	}

	private void init() {
		super.setScaleType(ScaleType.CENTER_CROP);
		mReady = true;
		if (mSetupPending) {
			setup();
			mSetupPending = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// setup leaves the shader null when there is no bitmap, so such a view draws nothing at
		// all.
		if (getDrawable() == null || mBitmapShader == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawableRadius, mBitmapPaint);
		if (mBorderWidth > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mBorderRadius, mBorderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both radii and the inner rect come from the view size, so they must be rebuilt whenever
		// the size changes.
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	/**
	 * A BitmapDrawable gives its bitmap; any other drawable is drawn into a new bitmap of its own
	 * size (a plain colour into a 1x1 one).
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				// A ColorDrawable has no intrinsic size; one pixel of its colour, stretched by the
				// shader matrix and clamped, fills the whole circle.
				bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			} else {
				int w = drawable.getIntrinsicWidth();
				int h = drawable.getIntrinsicHeight();
				// Other drawables without an intrinsic size give no bitmap, so the view draws
				// nothing.
				if (w <= 0 || h <= 0) {
					return null;
				}
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void setup() {
		if (!mReady) {
			mSetupPending = true;
			return;
		}
		if (mBitmap == null) {
			mBitmapShader = null;
			invalidate();
			return;
		}
		mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setShader(mBitmapShader);

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);

		mBorderRect.set(0, 0, getWidth(), getHeight());
		// The stroke is centred on its circle, so that radius is pulled in by half the border
		// width to keep the ring inside the view. Example: a 100x80 view with border 4 gives
		// mBorderRadius = min(38, 48) = 38; the inner rect runs 4..96 by 4..76, so mDrawableRadius
		// = min(36, 46) = 36.
		mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2,
				(mBorderRect.width() - mBorderWidth) / 2);
		mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width() - mBorderWidth,
				mBorderRect.height() - mBorderWidth);
		mDrawableRadius = Math.min(mDrawableRect.height() / 2, mDrawableRect.width() / 2);

		updateShaderMatrix();
		invalidate();
	}

	/**
	 * Scales the bitmap to cover the inner rect and centres it (centre-crop).
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		mShaderMatrix.set(null);
		// Cross-multiplied aspect test: a bitmap relatively wider than the rect is scaled by
		// height and its excess width split on both sides. Example: 200x100 in a 92x72 rect: 14400
		// > 9200, scale 0.72, scaled width 144, dx = (92 - 144) / 2 = -26.
		if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
			scale = mDrawableRect.height() / (float) bitmapHeight;
			dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = mDrawableRect.width() / (float) bitmapWidth;
			dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
		}
		mShaderMatrix.setScale(scale, scale);
		// The offset is rounded, then moved by the rect's top-left so the image sits inside the
		// border; for dx -26 the cast truncates -25.5 to -25, and with left 4 the shift is -21.
		mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left,
				(int) (dy + 0.5f) + mDrawableRect.top);
		mBitmapShader.setLocalMatrix(mShaderMatrix);
	}
}
