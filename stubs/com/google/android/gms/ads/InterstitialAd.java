// Stand-in for Google Mobile Ads' old interstitial (the ad service is not rebuilt): its loads fail
// as AdLoader says, so it is never loaded and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdLoader.ListenerSource {
	private AdListener mAdListener;
	private String mAdUnitId;

	public InterstitialAd(final Context context) {
	}

	@Override
	public AdListener getAdListener() { return this.mAdListener; }
	public void setAdListener(final AdListener adListener) { this.mAdListener = adListener; }
	public void setAdUnitId(final String adUnitId) { this.mAdUnitId = adUnitId; }

	public void loadAd(final AdRequest adRequest) {
		AdLoader.load(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
