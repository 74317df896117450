package com.nortetix.bmx.a.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The browser's image: fitted and centred at start, dragged with one finger, zoomed with two.
 * The activity hands its touch events on through mouseDown, mousePointDown, mouseMove and mouseUp.
 */
public class v extends ImageView {

	public interface ICustomMethod {
		/** Called with whether the image is zoomed in, when that changes. */
		void customMethod(Boolean currentStatus);
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Matrix fitMatrix = new Matrix();
	private float fitScale = 1;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;
	private boolean zoomed;
	private ICustomMethod method;

	public v(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Fits the bitmap into screenW x screenH, centred. Touch points are mapped through the view's
	 * own place in the window, so statusBarHeight is not needed for that.
	 */
	public void imageInit(Bitmap bitmap, int screenW, int screenH, int statusBarHeight,
			ICustomMethod method) {
		this.method = method;
		fitScale = Math.min((float) screenW / bitmap.getWidth(),
				(float) screenH / bitmap.getHeight());
		fitMatrix.setScale(fitScale, fitScale);
		fitMatrix.postTranslate((screenW - bitmap.getWidth() * fitScale) / 2,
				(screenH - bitmap.getHeight() * fitScale) / 2);
		matrix.set(fitMatrix);
		setImageMatrix(matrix);
		mode = NONE;
		zoomed = false;
	}

	public void mouseDown(MotionEvent event) {
		savedMatrix.set(matrix);
		start.set(event.getX(), event.getY());
		mode = DRAG;
	}

	/** A second finger went down: the next moves zoom. */
	public void mousePointDown(MotionEvent event) {
		oldDist = spacing(event);
		if (oldDist > 10f) {
			savedMatrix.set(matrix);
			int[] loc = new int[2];
			getLocationInWindow(loc);
			mid.set((event.getX(0) + event.getX(1)) / 2 - loc[0],
					(event.getY(0) + event.getY(1)) / 2 - loc[1]);
			mode = ZOOM;
		}
	}

	public void mouseMove(MotionEvent event) {
		if (mode == DRAG) {
			matrix.set(savedMatrix);
			matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
		} else if (mode == ZOOM && event.getPointerCount() > 1) {
			float newDist = spacing(event);
			if (newDist <= 10f) {
				return;
			}
			float scale = newDist / oldDist;
			matrix.set(savedMatrix);
			matrix.postScale(scale, scale, mid.x, mid.y);
		} else {
			return;
		}
		setImageMatrix(matrix);
		setZoomed(getScale() > fitScale);
	}

	/** Ends the gesture; an image zoomed below its fitted size goes back to it. */
	public void mouseUp() {
		mode = NONE;
		if (getScale() < fitScale) {
			matrix.set(fitMatrix);
			setImageMatrix(matrix);
			setZoomed(false);
		}
	}

	private float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void setZoomed(boolean value) {
		if (value != zoomed) {
			zoomed = value;
			if (method != null) {
				method.customMethod(value);
			}
		}
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
