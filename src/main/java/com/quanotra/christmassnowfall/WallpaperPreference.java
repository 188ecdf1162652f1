/*
 * Settings screen for a live wallpaper that also shows ads, a rate prompt and upgrade offers.
 * onCreate binds the preference list to the named preferences file and attaches a click handler to
 * each store link, share item and upgrade item. It also loads a banner and an interstitial ad and
 * decides whether to show the rate prompt. The prompt's reminder timestamp lives in the default
 * preferences file, while its "rate" flag lives in the named file. Changing certain settings or
 * choosing high values opens the upgrade dialog, and each change may also show the interstitial
 * while the activity is visible.
 */
package com.quanotra.christmassnowfall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * Acts as the listener for changes in its own preferences file; the click listener it implements
 * is not attached to any preference here.
 */
public class WallpaperPreference extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
Preference.OnPreferenceClickListener {
	
/**
 * File name shared by the preference screen and sharedPref, so both read and write the same
 * values.
 */
public final String SHARED_PREFS_NAME="BeachWaterfallLiveWallpaper";
private SharedPreferences sharedPref;
private AdView mAdView;
InterstitialAd interstitialAds;
ProgressDialog mProgress;
/**
 * Gates the interstitial: set true in onStart and onResume, false in onStop and onDestroy, so an
 * ad is shown only while the screen is visible.
 */
Boolean ad1=true;
	
	/**
	 * Accepts a fragment only when its name equals this activity's class name; any other fragment
	 * name is rejected.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
	    return WallpaperPreference.class.getName().equals(fragmentName);
	}
	
	private static final String TAG = "DialogActivity";
	    Drawable icon; 
	    private AlertDialogButtonListener listener;
	    public WallpaperPreference() {
	       
	    }
	    
	    /**
	     * Undoes onCreate's setup: it stops interstitials, releases the banner and unregisters the
	     * change listener so no callbacks reach a destroyed activity.
	     */
	    @Override
		protected void onDestroy() {
	    	ad1=false;
	    	mAdView.destroy();
	    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}
	    
		@Override
		protected void onResume() {
			ad1=true;
			super.onResume();
		}

		@Override
		protected void onStart() {
			ad1=true;
			super.onStart();
		}

		@Override
		protected void onStop() {
			ad1=false;
			super.onStop();
		}
		
		
		@Override
		    public void onBackPressed() {
			super.onBackPressed();
		    }

	    @SuppressWarnings("deprecation")
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.preference);
	        // Must run before addPreferencesFromResource so the settings widgets load and save in
	        // the named file rather than the default one.
	        getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
	        addPreferencesFromResource(R.xml.settings);
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
			findPreference("fire_color").setOnPreferenceClickListener(
					new Preference.OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							unlockpro();
							return true;
						}
					});
			// Opens the same file the preference screen uses, so the "rate" flag written by the
			// rate prompt's OK button is seen here on later launches.
			sharedPref = getSharedPreferences(SHARED_PREFS_NAME,
					MODE_PRIVATE);
			mAdView = findViewById(R.id.adView);
			mAdView.setAdListener(new ToastAdListener(this));
			mAdView.loadAd(new AdRequest.Builder().build());
			// Interstitial is requested now but only shown from onSharedPreferenceChanged, once
			// isLoaded reports true.
			interstitialAds = new InterstitialAd(this);
			interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAds.loadAd(new AdRequest.Builder().build());
			interstitialAds.setAdListener(new ToastAdListener(this){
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
	         listener = new AlertDialogButtonListener();
	        
	        Calendar c = Calendar.getInstance();
	        long currentTimeStamp = c.getTimeInMillis();
	 
	        // Stored reminder defaults to 0, so on first launch any current time is greater and
	        // the prompt appears.
	        long reminderTimeStamp = getReminderTime();
	 
	        // The rate prompt needs both conditions: "rate" not yet set to false (by OK) and the
	        // reminder time already passed.
	        if(sharedPref.getBoolean("rate", true)){
	        
	        if (currentTimeStamp > reminderTimeStamp) {
	            showDialog();
	        }
	        }
	         
	         // Each listener below returns true to mark the click handled; the market links open
	         // the store app through ACTION_VIEW.
	         Preference rateus = findPreference("rating");rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Uri uri = Uri.parse("market://details?id=com.quanotra.christmassnowfall");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						return true;
					}
				});
	         Preference share = findPreference("sharetheapp");share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					@Override
					public boolean onPreferenceClick(Preference preference) {
						share();
						return true;
					}
				});
	         Preference moreapp = findPreference("moreapp");moreapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						return true;
					}
				});
	         Preference hearts = findPreference("hearts");hearts.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Uri uri = Uri.parse("market://details?id=com.quanotra.diwalifireworks");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						return true;
					}
				});
	         Preference cs = findPreference("cs");cs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Uri uri = Uri.parse("market://details?id=com.quanotra.Butterfly");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						return true;
					}
				});
				Preference pro = findPreference("pro");pro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {							
					 @Override
					 public boolean onPreferenceClick(Preference preference) {
						 Uri uri = Uri.parse("market://details?id=com.snowfallchristmas");
						 startActivity(new Intent(Intent.ACTION_VIEW, uri));
						 return true;
					 }
				 });
	    }
	    
	    Button button;
	   Context con;Dialog dialog;
		
		/**
		 * Builds a fresh dialog on every call, so several changes in a row can stack several
		 * dialogs. The local variable hides the dialog field. All three views open the store: the
		 * image and main button go to the full version, and the third button goes to the
		 * publisher's search page.
		 */
		public void unlockpro() {
			Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.snowfall_dialog);
			
			dialog.setTitle("       Get the Full Version");
			ImageView pro = (ImageView) dialog.findViewById(R.id.imageView1);
			pro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("market://details?id=com.snowfallchristmas");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					
				}
			});
	       Button dialogButton = (Button) dialog.findViewById(R.id.dialogButton);
			 dialogButton.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
					Uri uri = Uri.parse("market://details?id=com.snowfallchristmas");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					
				}
			});
			 
			 button = (Button) dialog.findViewById(R.id.morefreeapp);button.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
						Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						
					}
				});
			dialog.show();
		}
		
	    
	    /**
	     * Builds the rate prompt with one shared listener for both buttons. Cancelling with back
	     * dismisses it without changing any stored state, so it can appear again on the next
	     * launch.
	     */
	    private void showDialog() {      
	      AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	      builder.setIcon(getIcon());      
	      builder.setTitle("Rate this app");      
	      builder.setMessage(Html.fromHtml("Please rate us!", null, null));
	      builder.setPositiveButton("OK", listener);      
	      builder.setNegativeButton("Not now", listener);     
	      builder.setCancelable(true);
	      AlertDialog dialog = builder.create();
	        // Showing a dialog for a finishing activity can fail, so the prompt is skipped in that
	        // case.
	        if(this != null && !isFinishing()){
	         dialog.show(); 
	        }
	     }
	    
	    /**
	     * Uses the icon field when set, otherwise the application's launcher icon.
	     */
	    public Drawable getIcon() { 
	        return icon != null ? icon : getDefaultAppIcon(); 
	    }  
	    
	     private Drawable getDefaultAppIcon() { 
	        Drawable d = getApplicationInfo().loadIcon(getPackageManager());
	        
	         return d;
	    }
	     
	     /**
	      * Tells the buttons apart by the which code passed to onClick.
	      */
	     private class AlertDialogButtonListener implements Dialog.OnClickListener {
	      @Override
	       public void onClick(DialogInterface dialog, int which) {
	         switch (which) {
	         // OK writes "rate" = false so the prompt never appears again, then opens this app's
	         // store page.
	         case Dialog.BUTTON_POSITIVE:
	           
	        	 SharedPreferences.Editor editor = sharedPref.edit();
	 	        editor.putBoolean("rate", false);
	 	        editor.commit();
	               Uri uri = Uri.parse("market://details?id=com.quanotra.christmassnowfall");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
	                break;
	         // "Not now" stores 0, reads it back and passes 0 minutes to remindMeLater. The new
	         // reminder therefore equals the current time, so the prompt returns on the next
	         // launch after this moment.
	         case Dialog.BUTTON_NEGATIVE:
	        	 setReminderTime(0);
	        	 remindMeLater(getReminderTime());
		                break;
	         }
	       }
	    }
	     
	     /**
	      * Argument is in minutes: for example, 60 stores the current time plus one hour, which
	      * onCreate compares against the clock in milliseconds.
	      */
	     public void remindMeLater(long reminderTimer) {
	         Calendar c = Calendar.getInstance();     
	         final long currentTimeStamp = c.getTimeInMillis();
	         c.add(Calendar.MINUTE, (int)(reminderTimer));
	         long reminderTimeStamp = c.getTimeInMillis();
	         setReminderTime(reminderTimeStamp);
	     }
	     
	     /**
	      * commit writes synchronously, so getReminderTime sees the new value immediately.
	      */
	     private void setReminderTime(long reminderTimeStamp) {
	     SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	         prefs.edit().putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();
	    }
	     
	     
	     public long getReminderTime() {
	    	    SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
	    	    return prefs.getLong("PREF_REMINDER_TIME", 0);
	     }
	 /**
	  * Sends a plain-text subject and body through the system chooser, letting the user pick any
	  * app that handles ACTION_SEND.
	  */
	 public void share()
	 {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "The  most customizable and realistic Christmas SnowFall Live Wallpaper.Enjoy different views of  Christmas , Snowfall i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.quanotra.christmassnowfall";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Christmas SnowFall Live Wallpaper");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
	 }

	/**
	 * Returning false leaves the click unhandled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
	/**
	 * Runs after a value in the named file changes. It opens the upgrade dialog for the gated
	 * keys, then may show the interstitial for any change, gated or not.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Pro-only options open the upgrade dialog
		if (key != null)
		{
			 // Any change to these switches, on or off, opens the upgrade dialog.
			 if ((key.equals("firefliesOnOffPref"))|| (key.equals("snowOnOffPref"))||(key.equals("SnowQPref")) ||(key.equals("SnowSPref"))||(key.equals("SnowManOnOffPref"))||(key.equals("StarOnOffPref")))
			 {
				  unlockpro();
			 }	
else if (key.equals("forePref"))
{
	// Values are read as numeric strings, with "0" as the default: for example, "1" passes and "2"
	// opens the upgrade dialog.
	select_background(sharedPreferences.getString(key, "0"),
			key);
}
else if (key.equals("backPref"))
{
	select_background(sharedPreferences.getString(key, "0"),
			key);
}
else if (key.equals("cloudPref"))
{
// Here the threshold is 1, so only "0" avoids the upgrade dialog.
select_cloud(sharedPreferences.getString(key, "0"),
			key);
	}
else if (key.equals("touchPref"))
{
select_cloud(sharedPreferences.getString(key, "0"),
			key);
	}
else if (key.equals("SnowPref"))
{
select_cloud(sharedPreferences.getString(key, "0"),
			key);
}
else if (key.equals("LightPref"))
{
select_cloud(sharedPreferences.getString(key, "0"),
			key);
}
}
		// Shows the ad only if it has finished loading and the screen is between onStart and
		// onStop.
		if (interstitialAds.isLoaded()&&ad1) {
			interstitialAds.show();
			}
	}
	/**
	 * Parses the stored value as an integer and opens the upgrade dialog for 1 or more. The key
	 * argument is not used.
	 */
	private void select_cloud(final String value,
			final String key) {
		if (Integer.parseInt(value) >= 1) {
			unlockpro();
		}
	}
	/**
	 * Same check as select_cloud but with a threshold of 2, so values 0 and 1 stay free.
	 */
	private void select_background(final String value,
			final String key) {
		if (Integer.parseInt(value) >= 2) {
			unlockpro();
		}
	}
}
