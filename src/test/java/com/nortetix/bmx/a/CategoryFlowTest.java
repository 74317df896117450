package com.nortetix.bmx.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.nortetix.bmx.a.activity.MainActivity;
import com.nortetix.bmx.a.activity.t;
import com.nortetix.bmx.a.activity.u;
import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.net.ImageDownloader;
import com.nortetix.bmx.a.net.r;
import com.nortetix.bmx.a.utils.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.WallpaperServer;

/** Categories, their list and the network browser, against the stub server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFlowTest {

	private static final File DATA = new File("stubs/server/data");
	private static HttpServer server;
	private MyApplication app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WallpaperServer.start(DATA, WallpaperServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	private boolean cached(String dir, String url) {
		return new File(dir + url.hashCode()).isFile();
	}

	private byte[] served(String url) throws Exception {
		return Files.readAllBytes(new File(DATA, url.substring(url.indexOf("/walltone/") + 10)).toPath());
	}

	@Test
	public void categoriesAreFetchedShownWithThumbnailsAndOpenTheirList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View entry = main.findViewById(R.id.menu_sort);
		assertEquals(View.GONE, entry.getVisibility());
		entry.performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		Wait.until(() -> main.findViewById(R.id.sort_grid) != null);
		GridView grid = main.findViewById(R.id.sort_grid);
		assertEquals(2, grid.getAdapter().getCount());
		Wait.until(() -> cached(app.getSORT_PATH(), ((w) grid.getAdapter().getItem(1)).getsPath()));
		assertFalse(progress.isShowing());
		assertEquals(main.getString(R.string.menu_sort),
				((TextView) main.findViewById(R.id.content_title_text)).getText().toString());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Nature", ((TextView) cell.findViewById(R.id.item_sort_text)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.item_sort_img)).getDrawable());
		assertEquals("City", ((w) grid.getAdapter().getItem(0)).getsName());

		grid.performItemClick(cell, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(u.class.getName(), intent.getComponent().getClassName());
		assertEquals("nature", intent.getStringExtra("sortCode"));
	}

	private u openList() throws Exception {
		u list = Robolectric.buildActivity(u.class, new Intent().putExtra("sortCode", "nature")).setup().get();
		Wait.until(() -> list.findViewById(R.id.list_grid) instanceof GridView
				&& ((GridView) list.findViewById(R.id.list_grid)).getAdapter() != null);
		GridView grid = list.findViewById(R.id.list_grid);
		Wait.until(() -> cached(app.getIMAGECACHE_PATH(), ((w) grid.getAdapter().getItem(11)).getImgUrl()));
		return list;
	}

	@Test
	public void listPagesTwelveAPageDownloadsThumbnailsAndOpensTheBrowser() throws Exception {
		u list = openList();
		GridView grid = list.findViewById(R.id.list_grid);
		TextView page = list.findViewById(R.id.list_page_num);
		assertEquals("nature", ((TextView) list.findViewById(R.id.list_title_text)).getText().toString());
		assertEquals("1/2", page.getText().toString());
		assertEquals(12, grid.getAdapter().getCount());
		assertNotNull(((ImageView) grid.getAdapter().getView(11, null, grid)).getDrawable());
		assertTrue(((ViewGroup) list.findViewById(R.id.list_ads)).getChildAt(0) instanceof AdView);

		list.findViewById(R.id.list_page_pre).performClick();
		assertEquals(list.getString(R.string.page_first), ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.list_page_next).performClick();
		assertEquals("2/2", page.getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		String last = ((w) grid.getAdapter().getItem(0)).getImgUrl();
		assertTrue(last.endsWith("/walltone/nature/nature13.jpg"));
		Wait.until(() -> cached(app.getIMAGECACHE_PATH(), last));
		list.findViewById(R.id.list_page_next).performClick();
		assertEquals(list.getString(R.string.page_last), ShadowToast.getTextOfLatestToast());

		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(t.class.getName(), intent.getComponent().getClassName());
		assertEquals(12, intent.getIntExtra("position", -1));
		assertEquals(last, intent.getStringExtra("imgUrl"));

		// The next category's request fails: its list is empty, not the last category's.
		app.setGET_SORT_IMAGES(app.getWALLTONE_URL() + "/nothing?categoryCode=");
		u missing = Robolectric.buildActivity(u.class, new Intent().putExtra("sortCode", "city")).setup().get();
		Wait.until(() -> missing.findViewById(R.id.list_grid) instanceof GridView
				&& ((GridView) missing.findViewById(R.id.list_grid)).getAdapter() != null);
		assertEquals(0, ((GridView) missing.findViewById(R.id.list_grid)).getAdapter().getCount());
	}

	@Test
	public void networkBrowserPagesDownloadsAndSavesAndSharesTheShownImage() throws Exception {
		u list = openList();
		((GridView) list.findViewById(R.id.list_grid)).performItemClick(null, 10, 10);
		t browser = Robolectric.buildActivity(t.class, shadowOf(list).getNextStartedActivity()).setup()
				.windowFocusChanged(true).get();
		List<w> all = app.getTotalList();
		String last = all.get(12).getImgUrl();
		assertFalse(cached(app.getIMAGECACHE_PATH(), last));

		browser.findViewById(R.id.browser_img_next).performClick();
		browser.findViewById(R.id.browser_share).performClick();
		Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(all.get(11).getImgUrl()));

		browser.findViewById(R.id.browser_img_next).performClick();
		Wait.until(() -> cached(app.getIMAGECACHE_PATH(), last));
		browser.findViewById(R.id.browser_save).performClick();
		assertEquals(app.getString(R.string.save_s), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(served(last),
				Files.readAllBytes(new File(app.getSAVED_PATH() + last.hashCode() + ".jpg").toPath()));

		browser.findViewById(R.id.browser_img_next).performClick();
		assertEquals(app.getString(R.string.img_last), ShadowToast.getTextOfLatestToast());
		browser.findViewById(R.id.browser_img_pre).performClick();
		browser.findViewById(R.id.browser_save).performClick();
		assertTrue(new File(app.getSAVED_PATH() + all.get(11).getImgUrl().hashCode() + ".jpg").isFile());
	}

	@Test
	public void imageDownloaderSavesTheUrlUnderItsHash() throws Exception {
		String url = app.getWALLTONE_URL() + "/city/city2.jpg";
		File dir = new File(app.getBASE_PATH(), "dl");
		new ImageDownloader().dlImg(url, dir.getPath() + "/");
		Wait.until(() -> new File(dir, String.valueOf(url.hashCode())).isFile());
		assertArrayEquals(served(url), Files.readAllBytes(new File(dir, String.valueOf(url.hashCode())).toPath()));
	}

	@Test
	public void streamIsNullForAMissingPathOrWhenNothingAnswers() throws Exception {
		assertNull(new r().getStream(app.getWALLTONE_URL() + "/nothing/here.jpg"));
		int port;
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertNull(new r().getStream("http://www.server.example:" + port + "/walltone/getCategoryInfo"));
	}
}
