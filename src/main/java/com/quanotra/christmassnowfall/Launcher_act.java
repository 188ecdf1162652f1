/*
 * Launcher screen of the wallpaper app. It shows a layout with a banner ad, preloads an
 * interstitial ad, and provides View-taking handlers that open the live wallpaper picker, the
 * settings screen, a share sheet, store pages and a policy page. Setting the wallpaper shows the
 * interstitial if it has finished loading. Pressing back shows a rating dialog until the user
 * accepts it once, which is stored as a false "rate" flag in private shared preferences; either
 * dialog button closes the activity.
 */
package com.quanotra.christmassnowfall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Launcher_act extends Activity {

    /**
     * Name of the private preferences file; its "rate" key decides whether back shows the rating
     * dialog.
     */
    public static final String SHARED_PREFS_NAME = "wallpaperpreference";
    ProgressDialog mProgress;
    /**
     * Set true in onStart and onResume, and false in onPause, onStop and onDestroy.
     */
    Boolean ad = true;
    InterstitialAd interstitialAds;
    private AdView mAdView;
    private SharedPreferences sharedPref;

    @Override
    protected void onDestroy() {
        ad = false;
        // mAdView is assigned in onCreate, so this relies on onCreate having finished; the banner
        // is released along with the activity.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ad = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        ad = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        ad = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ad = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws; the custom
        // title layout is installed once the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.snowfall_christmas_lwp);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.header);
        sharedPref = getSharedPreferences(
                SHARED_PREFS_NAME, MODE_PRIVATE);

        // The type is inferred from the field, so the view with the adView id must be an AdView or
        // the cast fails.
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());

        // Loaded only once, here; setwallpaper shows it only if loading has finished.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAds.loadAd(new AdRequest.Builder().build());

        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                interstitialAds.isLoaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

        });
    }

    public void policy(View v) {
        Uri uri = Uri.parse("http://www.wallpaper-studio.example/policy.html");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void moreapp(View v) {
        // Needs an app that handles market: URIs; if none does, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri
                .parse("market://search?q=pub:Sample+Studio");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setwallpaper(View v) {
        Intent i = new Intent();
        // API 16 and later can open the picker with this wallpaper preselected through
        // EXTRA_LIVE_WALLPAPER_COMPONENT; older versions only get the general chooser, so a toast
        // names the wallpaper to pick.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component is built from LiveWallpaperService's package and canonical class name,
            // which must match the service declared for this app.
            String p = LiveWallpaperService.class.getPackage().getName();
            String c = LiveWallpaperService.class.getCanonicalName();
            i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
            startActivityForResult(i, 0);

            // The interstitial opens over the picker only if already loaded, so a slow or failed
            // load simply skips it.
            if (interstitialAds.isLoaded()) {
                interstitialAds.show();
            }

        } else {
            i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(getApplicationContext(),
                    "Christmas SnowFall Live Wallpaper", Toast.LENGTH_LONG).show();
            startActivityForResult(i, 0);
        }
    }

    public void setting(View v) {
        Intent i = new Intent(Launcher_act.this,
                WallpaperPreference.class);
        startActivity(i);
    }

    public void share(View v) {

        Intent sharingIntent = new Intent(
                Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "The  most customizable and realistic Christmas SnowFall Live Wallpaper.Enjoy different views of  Christmas , Snowfall i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.quanotra.christmassnowfall";
        sharingIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                "Christmas SnowFall Live Wallpaper");
        sharingIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                shareBody);
        // The chooser lists apps that accept plain text and passes the subject and body as extras.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void rate(View v) {
        Uri uri = Uri
                .parse("market://details?id=com.quanotra.christmassnowfall");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onBackPressed() {
        // A missing flag counts as true, so the dialog appears until the user has pressed ok once.
        if (sharedPref.getBoolean("rate",
                true)) {
            dialogbox();
        } else
            super.onBackPressed();
    }

    public void dialogbox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Launcher_act.this);
        // Not cancelable, so back or a tap outside cannot dismiss it; both buttons finish the
        // activity.
        builder.setMessage(
                "     *****         please Rate us...     ******\n\n")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri
                                .parse("market://details?id=com.quanotra.christmassnowfall");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        SharedPreferences.Editor editor = sharedPref
                                .edit();
                        editor.putBoolean("rate", false);
                        // commit writes synchronously, so the flag is stored before the activity
                        // finishes.
                        editor.commit();
                        Launcher_act.this.finish();
                    }
                })
                .setNegativeButton("Remind me later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The flag stays true, so the dialog returns on the next back
                                // press.
                                Launcher_act.this.finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void pro(View v) {
        // Opens the store page of a different package.
        Uri uri = Uri
                .parse("market://details?id=com.snowfallchristmas");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
