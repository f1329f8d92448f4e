package com.gallalia.andylovelearn.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

/**
 * A toast-like note shown just above the anchor view (below it when there is no room above),
 * which goes away by itself after two seconds.
 */
public class ToastWindow extends PopupWindow {
	private static final long DURATION = 2000;

	/**
	 * The note shows itself as soon as it is built.
	 */
	public ToastWindow(final Activity activity, View parent, String text) {
		View view = View.inflate(activity, R.layout.toast_text, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_content);
		tv.setText(text);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow acts on outside touches only when it has a background, hence an empty one.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(false);
		setOutsideTouchable(true);

		// Measured before showing, as its size sets where it goes.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Centred over the anchor. Example: anchor at x 100, 200 wide, note 120 wide: x = 100 + 40
		// = 140.
		int x = location[0] + (parent.getWidth() - view.getMeasuredWidth()) / 2;
		int y = location[1] - view.getMeasuredHeight();
		if (y < 0) {
			// No room above the screen top, so it goes just below the anchor.
			y = location[1] + parent.getHeight();
		}
		// NO_GRAVITY makes x and y offsets from the screen's top left, matching
		// getLocationOnScreen.
		showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

		// The Handler uses the looper of the constructing thread, so the constructor must run on a
		// thread with one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The activity may have been closed meanwhile, taking the window with it.
				if (isShowing() && !activity.isFinishing()) {
					dismiss();
				}
			}
		}, DURATION);
	}
}
