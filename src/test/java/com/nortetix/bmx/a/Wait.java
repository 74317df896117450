/*
 * Polls a condition every 20 ms for up to 15 seconds, idling the main looper between checks, and
 * fails the test with "timed out" once the deadline passes.
 */
package com.nortetix.bmx.a;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's background threads (downloads, tasks), running what they post. */
final class Wait {

	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		// Idling once before the first check lets a condition that is met by already-posted work
		// return without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Real threads need real time; the main looper is idled, not slept.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
