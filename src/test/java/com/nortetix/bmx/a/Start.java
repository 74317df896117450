/*
 * The entry point that runs the app under Robolectric against the stub wallpaper server, and also
 * the launcher that the other tests share. start() serves the data folder on WallpaperServer.PORT,
 * opens the main screen and advances the main looper 3 seconds so the side menu's delayed slide
 * has run. It then prints the screen class, title, menu labels and recommended count, and stops
 * the server in finally even if a step throws. launch() resolves the launcher activity from the
 * manifest instead of naming a class, sets it up, idles the looper so it can start its next
 * screen, and then builds that screen from the recorded intent.
 */
package com.nortetix.bmx.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.WallpaperServer;

/**
 * The start: runs the app as Android would, with Robolectric as its host. It starts the stub
 * wallpaper server, launches the manifest's launcher activity, lets it open the main screen and
 * prints what that screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The relative path only resolves when the working directory is the project root.
		HttpServer server = WallpaperServer.start(new File("stubs/server/data"), WallpaperServer.PORT);
		try {
			Activity main = launch(RuntimeEnvironment.getApplication()).get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			StringBuilder menu = new StringBuilder();
			// These entries are layouts whose first child holds the label; any entry that is not
			// visible is marked "(hidden)".
			for (int id : new int[] {R.id.menu_rec, R.id.menu_sort, R.id.menu_saved}) {
				View entry = main.findViewById(id);
				menu.append(((TextView) ((ViewGroup) entry).getChildAt(0)).getText())
						.append(entry.getVisibility() == View.VISIBLE ? "" : " (hidden)").append(", ");
			}
			// These two entries have no text label, so their content description is printed
			// instead.
			for (int id : new int[] {R.id.menu_more, R.id.menu_clear}) {
				menu.append(main.findViewById(id).getContentDescription()).append(", ");
			}
			GridView grid = main.findViewById(R.id.rec_grid);
			System.out.println("Screen: " + main.getClass().getSimpleName());
			System.out.println("Title: " + ((TextView) main.findViewById(R.id.content_title_text)).getText());
			// The substring drops the trailing ", " after the last entry.
			System.out.println("Menu: " + menu.substring(0, menu.length() - 2));
			System.out.println("Recommended wallpapers: " + grid.getAdapter().getCount());
		} finally {
			server.stop(0);
		}
	}

	/** Launches the manifest's launcher activity and follows it to the screen it opens. */
	static ActivityController<? extends Activity> launch(Context app) throws ClassNotFoundException {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// Idling runs whatever the launcher posted, including the start of the next screen. If it
		// started nothing, next is null and the getComponent call below throws.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The controller, not the activity, is returned so that callers can drive further
		// lifecycle steps such as pause and resume.
		return Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup();
	}
}
