/*
 * Robolectric tests of rules that need no screen: JsonParser turns server JSON into w entries and
 * puts the server's base URLs in front of their paths, and k.copyFile and k.CopyAssets copy files.
 * Both tests run against the real application object for its paths.
 */
package com.nortetix.bmx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.utils.JsonParser;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.utils.k;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Test
	public void parserGivesNullForNoArrayAndTheEntriesReadBeforeAMissingField() {
		JsonParser parser = new JsonParser(app);
		// A JSON object instead of an array gives null, and so does text that is not JSON at all.
		assertNull(parser.pargerSortInfo("{\"cName\": \"Nature\"}"));
		assertNull(parser.pargerSortImage("not json"));

		List<w> sorts = parser.pargerSortInfo("[{\"cName\": \"Nature\", \"code\": \"nature\", "
				+ "\"cPath\": \"/nature/1.jpg\"}, {\"cName\": \"City\"}]");
		// The second entry lacks code and cPath, so parsing stops there and only the entry read
		// before it is kept; the same holds for the empty object below.
		assertEquals(1, sorts.size());
		assertEquals("nature", sorts.get(0).getsCode());
		assertEquals(app.getWALLTONE_URL() + "/nature/1.jpg", sorts.get(0).getsPath());

		List<w> images = parser.pargerSortImage("[{\"wPath\": \"walltone/city/1.jpg\"}, {}]");
		assertEquals(1, images.size());
		// cPath is appended to WALLTONE_URL as is, while wPath gets a "/" inserted after
		// SERVER_URL, giving SERVER_URL + "/walltone/city/1.jpg".
		assertEquals(app.getSERVER_URL() + "/walltone/city/1.jpg", images.get(0).getImgUrl());
	}

	@Test
	public void copyFileFailsOnAMissingSource() {
		File dir = new File(app.getBASE_PATH());
		dir.mkdirs();
		// A failed copy must leave no target file behind.
		assertFalse(k.copyFile(app.getBASE_PATH() + "missing.jpg", app.getBASE_PATH() + "copy.jpg"));
		assertFalse(new File(dir, "copy.jpg").exists());
		k.CopyAssets(app, app.getBASE_PATH(), "wall1.jpg");
		assertTrue(k.copyFile(app.getBASE_PATH() + "wall1.jpg", app.getBASE_PATH() + "copy.jpg"));
		// Equal lengths are the evidence that the whole asset was copied.
		assertEquals(new File(dir, "wall1.jpg").length(), new File(dir, "copy.jpg").length());
	}
}
