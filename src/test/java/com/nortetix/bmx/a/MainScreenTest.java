/*
 * Robolectric tests that drive the main screen the way a user would, checking the files,
 * preferences, started intents, toasts and dialogs that result. Each test launches through
 * Start.launch, which goes from the manifest's launcher activity to the main screen. The private
 * launch helper then uses Wait to let background work finish and keeps the controller for later
 * lifecycle calls. Delayed UI work, such as the side menu sliding away, only runs when a test
 * advances the main looper by hand with idle or idleFor.
 */
package com.nortetix.bmx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.nortetix.bmx.a.activity.MainActivity;
import com.nortetix.bmx.a.activity.t;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.view.x;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private MyApplication app;
	/**
	 * Set by launch(); the saved-grid test uses it to pause and resume the same activity, which is
	 * what makes the grid reload.
	 */
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Launches the app with a file in the image cache, and waits until the launch cleared it. */
	private MainActivity launch() throws Exception {
		// Seeding a file makes the launch-time cache clearing observable. The wait below ends only
		// once the whole folder is gone, not just the file, and fails with "timed out" after 15
		// seconds otherwise.
		File cache = new File(app.getIMAGECACHE_PATH());
		cache.mkdirs();
		new File(cache, "old").createNewFile();
		controller = Start.launch(app);
		Wait.until(() -> !cache.exists());
		return (MainActivity) controller.get();
	}

	@Test
	public void launchMakesFoldersStoresScreenClearsCacheAndOpensMain() throws Exception {
		MainActivity main = launch();

		assertTrue(app.getBASE_PATH().endsWith("/ExampleStudio/Three/"));
		assertTrue(new File(app.getSAVED_PATH()).isDirectory());
		SharedPreferences prefs = app.getSharedPreferences("Three", 0);
		// The default of 0 only matches if the launch never wrote a value and the screen really
		// were 0 pixels wide, so this checks that the size was stored.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels, prefs.getInt("widthPixels", 0));
		assertEquals(main.getResources().getDisplayMetrics().heightPixels, prefs.getInt("heightPixels", 0));
		// The default is true, so this passes only if the launch explicitly stored false.
		assertFalse(prefs.getBoolean("isFirstStart", true));
		assertTrue(((ViewGroup) main.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void launchGoesOnWhenItsFoldersCannotBeMade() throws Exception {
		// A plain file is created where the base folder should be, so every mkdirs beneath it
		// fails.
		File base = new File(app.getBASE_PATH());
		base.getParentFile().mkdirs();
		base.createNewFile();
		AtomicReference<Throwable> crash = new AtomicReference<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on background threads reach the default handler, so one is recorded here. The
		// finally block restores the previous handler so that later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		try {
			assertTrue(Start.launch(app).get() instanceof MainActivity);
			// This gives background threads 300 ms to crash before the check; a crash that comes
			// later goes unnoticed.
			Thread.sleep(300);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNull(crash.get());
	}

	@Test
	public void recommendedGridShowsAssetsAndOpensTheBrowserOnTheTappedName() throws Exception {
		MainActivity main = launch();
		GridView grid = main.findViewById(R.id.rec_grid);
		assertEquals(3, grid.getAdapter().getCount());
		ImageView cell = (ImageView) grid.getAdapter().getView(2, null, grid);
		assertNotNull(cell.getDrawable());

		// This clicks position 1 (id 1), not the cell built for index 2. So the expected URL is
		// element 1 of the array that k.getBig returns for "jpg".
		grid.performItemClick(cell, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(t.class.getName(), intent.getComponent().getClassName());
		assertEquals(k.getBig(main, "jpg")[1], intent.getStringExtra("imgUrl"));
	}

	@Test
	public void sideMenuSlidesAwayAfterTwoSecondsTogglesAndSwitchesTheGrid() throws Exception {
		MainActivity main = launch();
		x sliding = main.findViewById(R.id.slidingLayout);
		View content = main.findViewById(R.id.content);
		TextView title = main.findViewById(R.id.content_title_text);
		// Right after launch the left menu is open, so the content is pushed to the right.
		assertTrue(sliding.isLeftLayoutVisible());
		assertTrue(content.getLeft() > 0);

		// Advancing the fake clock by 3 seconds runs the slide-away that is scheduled about 2
		// seconds after launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(sliding.isLeftLayoutVisible());
		assertEquals(0, content.getLeft());

		main.findViewById(R.id.content_title_img).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(sliding.isLeftLayoutVisible());
		// While the menu is open, the content's left edge sits exactly at the menu's width.
		assertEquals(sliding.getLeftLayout().getWidth(), content.getLeft());

		main.findViewById(R.id.menu_saved).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(main.getString(R.string.menu_saved), title.getText().toString());
		// Choosing the saved list replaces the first child of content_content with the col_grid
		// view and closes the menu.
		assertEquals(R.id.col_grid, ((ViewGroup) main.findViewById(R.id.content_content)).getChildAt(0).getId());
		assertEquals(0, content.getLeft());

		// No idle is needed here: the title and the grid switch back synchronously on the click.
		main.findViewById(R.id.menu_rec).performClick();
		assertEquals(main.getString(R.string.menu_rec), title.getText().toString());
		assertEquals(R.id.rec_grid, ((ViewGroup) main.findViewById(R.id.content_content)).getChildAt(0).getId());
	}

	@Test
	public void savedGridIsEmptyWithAToastThenRefreshedOnResumeAndOpensTheSavedBrowser() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.menu_saved).performClick();
		// With no saved files yet, opening the saved list only shows the save_no toast.
		assertEquals(main.getString(R.string.save_no), ShadowToast.getTextOfLatestToast());

		k.CopyAssets(main, app.getSAVED_PATH(), "wall1.jpg");
		k.CopyAssets(main, app.getSAVED_PATH(), "wall2.jpg");
		// The copies come after the grid was built, so only the refresh on pause and resume can
		// pick them up.
		controller.pause().resume();
		GridView grid = main.findViewById(R.id.col_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());

		// A null view is enough, because the item is chosen by position. Position 1 must map to
		// wall2.jpg, the second copied file.
		grid.performItemClick(null, 1, 1);
		assertEquals(app.getSAVED_PATH() + "wall2.jpg",
				shadowOf(main).getNextStartedActivity().getStringExtra("imgUrl"));
	}

	@Test
	public void clearCacheMoreAppsWithWebFallbackAndTheExitDialog() throws Exception {
		MainActivity main = launch();
		// The name is appended directly, which assumes the cache path ends with a separator.
		File cached = new File(app.getIMAGECACHE_PATH() + "img");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		main.findViewById(R.id.menu_clear).performClick();
		assertFalse(cached.exists());
		assertEquals(main.getString(R.string.clear_s), ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.menu_more).performClick();
		// With activity checks off, Robolectric records the store intent even though nothing could
		// handle it.
		assertEquals("market://search?q=pub:Example+Publisher", shadowOf(main).getNextStartedActivity().getDataString());
		// No store app: the store link falls back to the web page.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:Example+Publisher"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// With checks on, the market intent has no handler, and the registered browser is the only
		// handler for the web URL, so the next started intent must be the web fallback.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		main.findViewById(R.id.menu_more).performClick();
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
		// Checks are switched off again so that the later store link from the exit dialog is
		// recorded without a handler.
		shadowOf(app).checkActivities(false);

		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button of the exit dialog opens the app's own store page rather than
		// leaving; the idle runs any work it posted.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.nortetix.bmx.a",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
