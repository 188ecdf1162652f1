// Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt): an empty view that
// a layout can hold; its loads fail as AdLoader says.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdLoader.ListenerSource {
	private AdListener mAdListener;

	public AdView(final Context context) {
		super(context);
	}

	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public AdListener getAdListener() { return this.mAdListener; }
	public void setAdListener(final AdListener adListener) { this.mAdListener = adListener; }

	public void loadAd(final AdRequest adRequest) {
		AdLoader.load(this);
	}

	public void destroy() {
		this.mAdListener = null;
	}
}
