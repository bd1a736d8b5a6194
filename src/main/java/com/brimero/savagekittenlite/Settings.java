/*
 * Preference screen for the wallpaper, with a banner and an interstitial through AdManager. It
 * sets prefFile and versionCode in GameState, updates GameState from preference changes and from
 * its info dialog, and writes those values in onPause under the keys LiveWallpaper reads when it
 * populates its scene. The static consent fields decide how AdManager builds ad requests and
 * whether the consent entry is shown. Leaving with back opens the welcome screen and tries to show
 * an interstitial.
 */
package com.brimero.savagekittenlite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Starts as UNKNOWN. AdManager reads it on each request, so a change applies from the next ad
	 * request.
	 */
	public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
	public static boolean consentRequired = false;

	private GameState config = GameState.getInstance();
	private float touchOffset = 0;

	private AdView adView;
	private InterstitialAd interstitialAd;
	private ConsentManager gdprManager;
	private AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Black);
		super.onCreate(savedInstanceState);
		// This is the same file name LiveWallpaper reads from and onPause writes to, set here as
		// LiveWallpaper sets it, with the versionCode and versionName, in case it has not run.
		GameState.getInstance().versionCode = LiveWallpaper.getVersionCode(this);
		GameState.getInstance().prefFile = getString(R.string.pref_file);
		// Points this screen's preferences at the same named file, so the preference entries and
		// onPause use one store.
		getPreferenceManager().setSharedPreferencesName(GameState.getInstance().prefFile);
		addPreferencesFromResource(R.xml.wallpaper_settings);



		gdprManager = new ConsentManager(this);
		adManager = new AdManager(this);

		setContentView(R.layout.main);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);


		// Must follow setContentView, because AdManager looks up R.id.adView in this activity's
		// layout and loads into it without a null check.
		adManager.start();

		Preference preferenceGDPR = findPreference("ps_gdpr");
		// The consent entry stays only when consentRequired is true. Otherwise it is removed, and
		// any failure to remove it is ignored.
		if (consentRequired) {
			preferenceGDPR.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					gdprManager.showConsentForm();
					return true;
				}
			});
		} else {
			try {
				getPreferenceScreen().removePreference(preferenceGDPR);
			} catch (Exception e) {
			}
		}

		Preference sharePreference = findPreference("cbp_share");
		// Opening Settings marks the current version as seen. onPause stores it as "sAppVersion",
		// which stops LiveWallpaper from forcing showSettingsButton on.
		GameState.getInstance().storedVersionCode = GameState.getInstance().versionCode;
		sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				shareApp();
				return true;
			}
		});

		adView = (AdView) findViewById(R.id.adView);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		AdRequest interRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interRequest);

		final Preference evolutionAdPreference = findPreference("pref_main_ad");
		// When the package named here is installed, its promotion entry is removed from the
		// screen.
		if (isPackageInstalled("com.brimero.luckybannyevolution", this)) {
			try {
				getPreferenceScreen().removePreference(evolutionAdPreference);
			} catch (Exception e) {

			}
		}

		Preference infoPreference = findPreference("checkBoxSettingsInfo");
		infoPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Dialog dialog = new Dialog(Settings.this);
				dialog.setContentView(R.layout.layout_settings_shortcut);
				dialog.setTitle("Info about settings shortcut");
				dialog.setCancelable(true);

				LayoutParams params = dialog.getWindow().getAttributes();
				params.width = LayoutParams.FILL_PARENT;
				dialog.getWindow().setAttributes(params);

				// The dialog writes straight into GameState on each click. Nothing is stored until
				// onPause saves the values.
				final CheckBox showButtonCheckBox = (CheckBox) dialog.findViewById(R.id.checkbox012);
				showButtonCheckBox.setChecked(GameState.getInstance().showSettingsButton);
				showButtonCheckBox.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (showButtonCheckBox.isChecked()) {
							GameState.getInstance().showSettingsButton = true;
						} else {
							GameState.getInstance().showSettingsButton = false;
						}
					}
				});

				final CheckBox transparentCheckBox = (CheckBox) dialog.findViewById(R.id.checkbox015);
				transparentCheckBox.setChecked(GameState.getInstance().buttonTransparent);
				transparentCheckBox.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (transparentCheckBox.isChecked()) {
							GameState.getInstance().buttonTransparent = true;
						} else {
							GameState.getInstance().buttonTransparent = false;
						}
					}
				});

				RadioGroup radios = (RadioGroup) dialog.findViewById(R.id.RadioGroup01);

				// buttonStyle 0 checks radio_a and 1 checks radio_b. Any other value leaves the
				// group unchecked.
				if (GameState.getInstance().buttonStyle == 0) {
					radios.check(R.id.radio_a);
				}

				if (GameState.getInstance().buttonStyle == 1) {
					radios.check(R.id.radio_b);
				}

				// A click sets buttonStyle only if that radio is checked afterwards. radio_a maps
				// to 0 and radio_b maps to 1, matching the check above.
				final RadioButton radio1 = (RadioButton) dialog.findViewById(R.id.radio_a);
				radio1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if (radio1.isChecked()) {
							GameState.getInstance().buttonStyle = 0;
						}
					}
				});

				final RadioButton radio2 = (RadioButton) dialog.findViewById(R.id.radio_b);
				radio2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if (radio2.isChecked()) {
							GameState.getInstance().buttonStyle = 1;
						}
					}
				});

				dialog.show();
				return true;
			}
		});

		Preference aboutPreference = findPreference("aboutapofiss");
		aboutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Dialog dialog = new Dialog(Settings.this);
				dialog.setContentView(R.layout.about);
				dialog.setTitle("About");
				dialog.setCancelable(true);

				LayoutParams params = dialog.getWindow().getAttributes();
				params.width = LayoutParams.FILL_PARENT;
				dialog.getWindow().setAttributes(params);

				TextView versionText = (TextView) dialog.findViewById(R.id.appVersion);
				// appVersion is filled by LiveWallpaper.getVersionCode, which onCreate has already
				// called. If the lookup failed, it stays null and the text shows "null".
				versionText.setText("app version " + LiveWallpaper.appVersion);

				ImageButton facebookButton = (ImageButton) dialog.findViewById(R.id.ImageButton03);
				facebookButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
						startActivity(browserIntent);
					}
				});

				ImageButton twitterButton = (ImageButton) dialog.findViewById(R.id.ImageButton02);
				twitterButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/#!/examplestudio"));
						startActivity(browserIntent);
					}
				});

				ImageButton youtubeButton = (ImageButton) dialog.findViewById(R.id.ImageButton01);
				youtubeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/user/examplestudio"));
						startActivity(browserIntent);
					}
				});

				dialog.show();
				return true;
			}
		});

	}

	/**
	 * Saves the settings under key names that differ from the field names (for example,
	 * "sSettingsShortcut" holds showSettingsButton). The keys must stay identical to those LiveWallpaper
	 * reads. commit() writes synchronously before the sprites and HUD are refreshed from
	 * GameState.
	 */
	protected void onPause() {
		// The banner is paused before the superclass call. The saved values come from GameState,
		// not from the preference store, so edits made in the info dialog are included.
		adManager.pauseBanner();
		super.onPause();

		// saving the settings options
		SharedPreferences prefs = getSharedPreferences(GameState.getInstance().prefFile, MODE_PRIVATE);
		Editor editor = prefs.edit();

		editor.putBoolean("sSettingsShortcut", GameState.getInstance().showSettingsButton);
		editor.putBoolean("sTouch", GameState.getInstance().touchEnabled);
		editor.putInt("sAppVersion", GameState.getInstance().storedVersionCode);
		editor.putInt("sButtonPlacement", GameState.getInstance().buttonY);
		editor.putBoolean("sSettingsButtonTransparent", GameState.getInstance().buttonTransparent);
		editor.putInt("sCurSettingsButton", GameState.getInstance().buttonStyle);

		// Commit the edits!
		editor.commit();
		// Before the wallpaper has created its sprites, SpriteManager.updateSprites returns
		// without changes, so pausing Settings alone is harmless.
		SpriteManager.getInstance().updateSprites();
		Hud.getInstance().refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		adManager.resumeBanner();
	}


	@Override
	protected void onDestroy() {
		adManager.destroyBanner();
		// Removes the listener registered in onCreate, so this destroyed activity stops receiving
		// preference changes.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onBackPressed() {
		// The welcome screen is started first, then the interstitial is asked to show, then
		// super.onBackPressed finishes this screen.
		startActivity(new Intent(this, AppRedirection.class));
		adManager.showInterstitial();
		super.onBackPressed();
	}

	/**
	 * Returns false for every name, so no fragment is accepted by name.
	 */
	protected boolean isValidFragment(String fragmentName) {
		return false;
	}

	/**
	 * Copies the two editable preferences into GameState under other names: "cb_touch" sets
	 * touchEnabled and "lp_buttons" sets buttonY. The "lp_buttons" value goes through
	 * Integer.parseInt, so the stored string must be a whole number. onPause later writes these as
	 * "sTouch" and "sButtonPlacement".
	 */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("cb_touch")) {
			config.touchEnabled = prefs.getBoolean("cb_touch", true);
		}

		if (key.equals("lp_buttons")) {
			config.buttonY = Integer.parseInt(prefs.getString("lp_buttons", "0.125"));
		}
	}

	private void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The shared text is a store listing link built from R.string.app_package.
		String shareBody = "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Returns true when the package manager finds the name, and false on NameNotFoundException.
	 */
	public boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
