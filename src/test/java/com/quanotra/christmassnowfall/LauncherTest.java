/*
 * Drives the launcher activity under Robolectric. Each test builds a fresh Launcher_act through
 * its start-up lifecycle, finds views by their text or id, clicks them and reads the intent the
 * activity's shadow records as started next. The checks cover the layout, the ad Toasts, where
 * each button leads and the back-button rating prompt, whose answer is kept in shared preferences
 * across rebuilt activities.
 */
package com.quanotra.christmassnowfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private Launcher_act activity;

	/**
	 * Runs before each test and is called again inside a test to stand for reopening the launcher;
	 * the shared preferences written so far stay in place across such calls.
	 */
	@Before
	public void open() {
		activity = Robolectric.buildActivity(Launcher_act.class).setup().get();
	}

	/**
	 * Clicks the first view whose text contains label (FIND_VIEWS_WITH_TEXT matches substrings,
	 * ignoring case) and pops the next started intent, which is null if nothing was started;
	 * found.get(0) throws when no view matches.
	 */
	private Intent click(String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithTitleBannerAndButtons() {
		ArrayList<View> title = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(title, "Christmas SnowFall Live Wallpaper", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(title.get(0) instanceof TextView);
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// Only views the platform reports as touchable are counted, so a Button that is not
		// visible or not clickable is left out of the seven.
		int buttons = 0;
		for (View v : activity.findViewById(R.id.adView).getRootView().getTouchables())
			if (v instanceof Button)
				buttons++;
		assertEquals(7, buttons);
		// Idling runs the work posted to the main looper; after it, the latest Toast must be
		// ToastAdListener's network-error text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ad failed to load: Network Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoadedAdIsToldInAToast() {
		// Calls the callback directly, so the Toast text depends on ToastAdListener alone and not
		// on any ad request.
		new ToastAdListener(activity).onAdLoaded();
		assertEquals("ad loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperOpensThePreviewOfTheService() {
		Intent intent = click("Set wallpaper");
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		ComponentName component = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		assertEquals(LiveWallpaperService.class.getName(), component.getClassName());
		// The click may start only this one intent; anything more would still be queued here.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void buttonsOpenTheirPages() {
		// Each click pops one intent from the shadow's queue, so a button that started two would
		// shift the results of the lines after it.
		assertEquals(WallpaperPreference.class.getName(), click("Settings").getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, click("Share the app").getAction());
		assertEquals("market://details?id=com.quanotra.christmassnowfall", click("Rate us").getDataString());
		assertEquals("market://search?q=pub:Sample+Studio", click("More apps").getDataString());
		assertEquals("http://www.wallpaper-studio.example/policy.html", click("Privacy policy").getDataString());
		assertEquals("market://details?id=com.snowfallchristmas", click("Get the pro version").getDataString());
	}

	@Test
	public void backAsksForARatingUntilItIsGiven() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Declining finishes the activity but leaves "rate" at its default true, so the prompt
		// comes back next time.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(activity.getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, 0).getBoolean("rate", true));

		// The rebuilt activity sees the same preferences; accepting opens the app's store page,
		// finishes, and stores "rate" as false.
		open();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.quanotra.christmassnowfall", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
		assertFalse(activity.getSharedPreferences(Launcher_act.SHARED_PREFS_NAME, 0).getBoolean("rate", true));

		open();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		activity.onBackPressed();
		// With "rate" false, back shows no new dialog, since the latest one is still the dialog
		// from before, and the activity finishes at once.
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}
}
