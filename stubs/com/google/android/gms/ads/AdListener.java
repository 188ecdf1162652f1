// Stand-in for Google Mobile Ads' ad listener (the ad service is not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(final int errorCode) {
	}
}
