// Stand-in for the Baidu map SDK's MapView (a map renderer, which cannot be had here): a small view
// that draws a plain area, its centre (latitude, longitude) as a dot with the coordinates, and an
// optional marker label beside the dot. Usable from a layout (full class name) or from code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double latitude, longitude;
	private String markerLabel;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Centres the map on this place. */
	public void setCenter(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		invalidate();
	}

	/** Puts a marker at the centre with this label; null removes it. */
	public void setMarkerLabel(String label) {
		markerLabel = label;
		invalidate();
	}

	public double getCenterLatitude() {
		return latitude;
	}

	public double getCenterLongitude() {
		return longitude;
	}

	public String getMarkerLabel() {
		return markerLabel;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		float cx = w / 2f, cy = h / 2f, d = getResources().getDisplayMetrics().density;
		canvas.drawColor(Color.rgb(0xE9, 0xEF, 0xE1));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(d);
		paint.setColor(Color.rgb(0xD0, 0xD8, 0xC6));
		for (float x = cx % (40 * d); x < w; x += 40 * d) {
			canvas.drawLine(x, 0, x, h, paint);
		}
		for (float y = cy % (40 * d); y < h; y += 40 * d) {
			canvas.drawLine(0, y, w, y, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0xE9, 0x4B, 0x3C));
		canvas.drawCircle(cx, cy, 7 * d, paint);
		paint.setTextSize(14 * d);
		paint.setTextAlign(Paint.Align.CENTER);
		if (markerLabel != null) {
			paint.setColor(Color.rgb(0x33, 0x33, 0x33));
			canvas.drawText(markerLabel, cx, cy - 14 * d, paint);
		}
		paint.setTextSize(11 * d);
		paint.setColor(Color.rgb(0x66, 0x66, 0x66));
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f", latitude, longitude), cx, cy + 24 * d, paint);
	}
}
