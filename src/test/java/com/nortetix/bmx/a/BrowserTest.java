package com.nortetix.bmx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;

import com.google.ads.AdView;
import com.nortetix.bmx.a.activity.t;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.view.v;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	private MyApplication app;
	private String[] names;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		names = k.getBig(app, "jpg");
	}

	/** Opens the browser as the grids do; the host then gives its window the focus. */
	private t open(String imgUrl) {
		return Robolectric.buildActivity(t.class, new Intent().putExtra("imgUrl", imgUrl)).setup()
				.windowFocusChanged(true).get();
	}

	private static int shownColour(t browser) {
		v image = browser.findViewById(R.id.browser_img);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
	}

	@Test
	public void assetBrowserWalksTheAssetsAndSavesTheShownOne() {
		t browser = open(names[0]);
		int first = shownColour(browser);
		browser.findViewById(R.id.browser_img_pre).performClick();
		assertEquals(app.getString(R.string.img_first), ShadowToast.getTextOfLatestToast());

		browser.findViewById(R.id.browser_img_next).performClick();
		browser.findViewById(R.id.browser_img_next).performClick();
		assertTrue(first != shownColour(browser));
		browser.findViewById(R.id.browser_img_next).performClick();
		assertEquals(app.getString(R.string.img_last), ShadowToast.getTextOfLatestToast());

		browser.findViewById(R.id.browser_img_pre).performClick();
		browser.findViewById(R.id.browser_save).performClick();
		assertEquals(app.getString(R.string.save_s), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(app.getSAVED_PATH() + names[1]).isFile());
		assertEquals(1, k.getSaved(app.getSAVED_PATH()).size());
	}

	@Test
	public void savedBrowserDeletesAndMovesToTheRightNeighbourThenTheLeft() {
		new File(app.getSAVED_PATH()).mkdirs();
		for (String name : names) {
			k.CopyAssets(app, app.getSAVED_PATH(), name);
		}
		List<String> saved = k.getSaved(app.getSAVED_PATH());
		t browser = open(saved.get(1));
		browser.findViewById(R.id.browser_share).performClick();
		Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(saved.get(1), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
		browser.findViewById(R.id.browser_save).performClick();
		assertEquals(app.getString(R.string.del_s), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(saved.get(0), saved.get(2)), k.getSaved(app.getSAVED_PATH()));

		browser.findViewById(R.id.browser_save).performClick();
		assertEquals(List.of(saved.get(0)), k.getSaved(app.getSAVED_PATH()));
		browser.findViewById(R.id.browser_save).performClick();
		assertTrue(k.getSaved(app.getSAVED_PATH()).isEmpty());
		assertEquals(app.getString(R.string.save_no), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toolsSetWallpaperShareZoomDragAndBack() throws Exception {
		t browser = open(names[0]);
		assertTrue(((android.view.ViewGroup) browser.findViewById(R.id.browser_ads)).getChildAt(0) instanceof AdView);

		browser.findViewById(R.id.browser_set).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.setwallpaper), shadowOf(progress).getMessage().toString());
		Wait.until(() -> !progress.isShowing());
		assertEquals(app.getString(R.string.setwallpaper_s), ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		browser.findViewById(R.id.browser_share).performClick();
		Intent chooser = shadowOf(browser).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.sharedtext1) + names[0] + app.getString(R.string.sharedtext2)
				+ app.getPLAY_APP() + app.getPLAY_KEY(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).isFile());

		v image = browser.findViewById(R.id.browser_img);
		float fit = values(image)[Matrix.MSCALE_X];
		float left = values(image)[Matrix.MTRANS_X];
		touch(browser, MotionEvent.ACTION_DOWN, 100, 200);
		touch(browser, MotionEvent.ACTION_MOVE, 150, 230);
		touch(browser, MotionEvent.ACTION_UP, 150, 230);
		assertEquals(left + 50, values(image)[Matrix.MTRANS_X], 0.01);

		touch(browser, MotionEvent.ACTION_DOWN, 100, 200);
		touch(browser, MotionEvent.ACTION_POINTER_DOWN, 100, 200, 200, 200);
		touch(browser, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
		touch(browser, MotionEvent.ACTION_UP, 50, 200);
		assertEquals(2 * fit, values(image)[Matrix.MSCALE_X], 0.01);

		// Zoomed below its fitted size, the image goes back to it when the fingers lift.
		touch(browser, MotionEvent.ACTION_DOWN, 50, 200);
		touch(browser, MotionEvent.ACTION_POINTER_DOWN, 50, 200, 250, 200);
		touch(browser, MotionEvent.ACTION_MOVE, 100, 200, 120, 200);
		assertTrue(values(image)[Matrix.MSCALE_X] < fit);
		touch(browser, MotionEvent.ACTION_UP, 100, 200);
		assertEquals(fit, values(image)[Matrix.MSCALE_X], 0.01);
		assertEquals(left, values(image)[Matrix.MTRANS_X], 0.01);

		browser.findViewById(R.id.browser_title_img).performClick();
		assertTrue(browser.isFinishing());
	}

	private static float[] values(v image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	/** A touch on the screen with one or two fingers at the given x, y pairs. */
	private static void touch(t browser, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		int masked = action == MotionEvent.ACTION_POINTER_DOWN
				? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
		browser.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
