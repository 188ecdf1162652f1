// Stand-in for Google Mobile Ads' loading (the ad service is not rebuilt): no ad server can be
// reached from here, so every load fails with a network error, told on the main looper to the
// listener set when it completes. Nothing is ever loaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {
	interface ListenerSource {
		AdListener getAdListener();
	}

	static void load(final ListenerSource pSource) {
		new Handler(Looper.getMainLooper()).post(() -> {
			final AdListener listener = pSource.getAdListener();
			if (listener != null) {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}
}
