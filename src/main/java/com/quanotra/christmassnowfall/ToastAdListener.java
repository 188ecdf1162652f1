/*
 * Keeps the Context it is given and shows a short Toast on it for each AdListener callback it
 * overrides. A failed load turns the AdRequest error code into a reason before showing it, and
 * LauncherTest reads these texts back through the shadow Toast.
 */
package com.quanotra.christmassnowfall;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Tells each ad event in a Toast: a load, or a failed load with its reason.
 */
public class ToastAdListener extends AdListener {

    private final Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(mContext, "ad loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String errorReason;
        // The switch names the four AdRequest error constants; any other value falls to default
        // and keeps its number, so a code of 7 gives "Unknown error 7".
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                errorReason = "Unknown error " + errorCode;
        }
        // LauncherTest expects "ad failed to load: Network Error" once the main looper has run
        // after the launcher opens.
        Toast.makeText(mContext, "ad failed to load: " + errorReason, Toast.LENGTH_SHORT).show();
    }
}
