/*
 * Stand-in for the ad service's banner view (not the real SDK): an empty view that lets the
 * screens add their banner. It shows nothing and makes no request.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and adUnitId arguments are ignored here; the real banner uses both.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
