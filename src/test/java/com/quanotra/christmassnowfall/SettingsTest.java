/*
 * Drives the WallpaperPreference screen under Robolectric and checks its row count and banner, the
 * rate prompt shown on opening, which choices are free and which open an upgrade dialog, and the
 * pages its link preferences start. Helpers read the preferences file the screen writes to, tell
 * the upgrade dialog from other dialogs by its dialogButton view, and pop the next started intent
 * from the activity's shadow. open() is called again within tests to reopen the screen with the
 * preferences saved so far.
 */
package com.quanotra.christmassnowfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The android.preference calls used here, such as findPreference and getListView, are deprecated.
 */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private WallpaperPreference activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
	}

	private SharedPreferences prefs() {
		// The same file name the screen's PreferenceManager is asserted to use in
		// opensWithPreferencesAndBanner.
		return activity.getSharedPreferences("BeachWaterfallLiveWallpaper", 0);
	}

	/**
	 * A dialog counts as the upgrade dialog when it holds R.id.dialogButton; while only the rate
	 * prompt is showing this gives false.
	 */
	private boolean upgradeDialogShown() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.dialogButton) != null;
	}

	private String openedPage() {
		// Throws if nothing was started, since the popped intent is null.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void opensWithPreferencesAndBanner() {
		// The list adapter's rows include the categories as well as the preferences themselves.
		assertEquals(21, activity.getListView().getAdapter().getCount());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertEquals("BeachWaterfallLiveWallpaper", activity.getPreferenceManager().getSharedPreferencesName());
	}

	@Test
	public void ratePromptShowsOnOpenUntilOk() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The rate prompt appears as soon as the screen opens; declining stores a reminder time in
		// the default preferences and leaves "rate" true in the screen's own file.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("PREF_REMINDER_TIME", 0) > 0);
		assertTrue(prefs().getBoolean("rate", true));

		open();
		// Accepting stores "rate" as false and opens the app's store page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("rate", true));
		assertEquals("market://details?id=com.quanotra.christmassnowfall", openedPage());

		// With "rate" false, reopening must show no more dialogs, so the count of shown dialogs
		// stays the same.
		int shown = ShadowDialog.getShownDialogs().size();
		open();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void freeValuesAreKeptWithoutTheUpgradeDialog() {
		((ListPreference) activity.findPreference("backPref")).setValue("1");
		((ListPreference) activity.findPreference("forePref")).setValue("0");
		((CheckBoxPreference) activity.findPreference("LightOnOffPref")).setChecked(true);
		// Background 1, foreground 0 and lights on are free: they are saved as chosen and no
		// upgrade dialog appears.
		assertFalse(upgradeDialogShown());
		assertEquals("1", prefs().getString("backPref", null));
		assertEquals("0", prefs().getString("forePref", null));
		assertTrue(prefs().getBoolean("LightOnOffPref", false));
	}

	@Test
	public void proValuesOpenTheUpgradeDialog() {
		// Kept so the final upgrade dialog can be told apart from the rate prompt.
		Dialog rate = ShadowDialog.getLatestDialog();
		((ListPreference) activity.findPreference("backPref")).setValue("2");
		assertTrue(upgradeDialogShown());
		Dialog first = ShadowDialog.getLatestDialog();
		((ListPreference) activity.findPreference("cloudPref")).setValue("1");
		// Each pro choice opens a new upgrade dialog rather than reusing the previous one.
		assertTrue(upgradeDialogShown() && ShadowDialog.getLatestDialog() != first);
		first = ShadowDialog.getLatestDialog();
		((CheckBoxPreference) activity.findPreference("snowOnOffPref")).setChecked(false);
		assertTrue(upgradeDialogShown() && ShadowDialog.getLatestDialog() != first);
		first = ShadowDialog.getLatestDialog();
		Preference fireColor = activity.findPreference("fire_color");
		// fire_color opens the dialog from its click listener, not from a change of value.
		fireColor.getOnPreferenceClickListener().onPreferenceClick(fireColor);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(upgradeDialogShown() && upgrade != first && upgrade != rate);

		// The image, the button and the more-apps link each start a store page, and openedPage
		// pops one intent per click.
		upgrade.findViewById(R.id.imageView1).performClick();
		assertEquals("market://details?id=com.snowfallchristmas", openedPage());
		upgrade.findViewById(R.id.dialogButton).performClick();
		assertEquals("market://details?id=com.snowfallchristmas", openedPage());
		upgrade.findViewById(R.id.morefreeapp).performClick();
		assertEquals("market://search?q=pub:Example+Studio", openedPage());
	}

	/**
	 * Calls the click listener directly and returns the started intent as a URI string, so its
	 * action shows up even when it has no data; assertNotNull reports the missing key by name.
	 */
	private String click(String key) {
		Preference preference = activity.findPreference(key);
		assertNotNull(key, preference);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		return shadowOf(activity).getNextStartedActivity().toUri(0);
	}

	@Test
	public void linksOpenTheirPages() {
		// startsWith is needed because toUri(0) appends the intent's action and other fields after
		// the data URI.
		assertTrue(click("rating").startsWith("market://details?id=com.quanotra.christmassnowfall"));
		assertTrue(click("sharetheapp").contains("action=android.intent.action.CHOOSER"));
		assertTrue(click("moreapp").startsWith("market://search?q=pub:Example+Studio"));
		assertTrue(click("hearts").startsWith("market://details?id=com.quanotra.diwalifireworks"));
		assertTrue(click("cs").startsWith("market://details?id=com.quanotra.Butterfly"));
		assertTrue(click("pro").startsWith("market://details?id=com.snowfallchristmas"));
		// The queue is now empty, so each link started exactly one activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
