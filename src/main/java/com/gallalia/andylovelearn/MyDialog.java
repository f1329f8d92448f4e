package com.gallalia.andylovelearn;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the given size in dp showing the given layout. The layout is set in the
 * constructor, so its views can be looked up with findViewById before show().
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int width, int height, int layout, int theme) {
		super(context, theme);
		setContentView(layout);
		float density = context.getResources().getDisplayMetrics().density;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Converts dp to pixels, rounding to the nearest: 101 dp at density 1.5 is 151.5, and
		// adding 0.5 before truncating gives 152.
		params.width = (int) (width * density + 0.5f);
		params.height = (int) (height * density + 0.5f);
		params.gravity = Gravity.CENTER;
		// Writes the changed params back so the window applies the new size and centring.
		window.setAttributes(params);
	}
}
