/*
 * Builds Settings and the AppRedirection launcher with Robolectric and checks what they show,
 * start and store, with the consent stubs in place of the SDK. Under the stubs, consent status
 * lives in a preference file named "consent", and the consent form is a plain AlertDialog.
 * Preferences are clicked by calling their click listeners directly. Anything posted to the main
 * looper runs only when the test idles it, which is why tests idle after opening Settings and
 * after pressing dialog buttons. Settings.consentStatus is static like the wallpaper singletons,
 * so both are cleared before every test.
 */
package com.brimero.savagekittenlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings and the launcher as Android starts them, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        WallpaperHost.reset();
        // Settings.consentStatus is static, so it would otherwise carry one test's consent status
        // into the next.
        Settings.consentStatus = ConsentStatus.UNKNOWN;
    }

    private static ActivityController<Settings> open() {
        // setup takes the activity through create, start and resume. Idling the looper then runs
        // whatever was posted during start-up, including the stub's consent answer, before the
        // test looks.
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private static Preference click(Settings settings, String key) {
        // findPreference gives null for a key that is not on the screen, so clicking a removed
        // entry fails with a NullPointerException here.
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return preference;
    }

    private Intent startedActivity() {
        // Each call removes one recorded start and returns it, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen, so the list gets a real size for the height and
     * row-count checks.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void opensWithBannerAndConsentFormWhoseChoiceReachesTheAds() {
        Settings settings = open().get();
        ListView list = settings.findViewById(android.R.id.list);
        assertTrue("the banner leaves the list room", list.getHeight() > 0);
        // There is one list child per preference, so every row is laid out next to the banner.
        assertEquals(settings.getPreferenceScreen().getPreferenceCount(), list.getChildCount());
        AdView banner = settings.findViewById(R.id.adView);
        // While consent is UNKNOWN, the first banner request carries no AdMob extras bundle.
        assertNull(banner.request.getNetworkExtrasBundle(AdMobAdapter.class));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("unknown consent opens the form", form.isShowing());
        // The negative button is the stub form's non-personalized choice, which the stub stores
        // through ConsentInformation.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());

        // Opening again reads the stored NON_PERSONALIZED value into the static field.
        open();
        assertEquals(ConsentStatus.NON_PERSONALIZED, Settings.consentStatus);
        banner = open().get().findViewById(R.id.adView);
        // The banner of a later open asks for non-personalized ads: its npa extra is "1".
        assertEquals("1", banner.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The ps_gdpr entry opens the consent form again, and its positive button stores
        // PERSONALIZED.
        click(open().get(), "ps_gdpr");
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
    }

    @Test
    public void consentEntryStaysOnlyWhereConsentIsRequired() {
        assertNotNull(open().get().findPreference("ps_gdpr"));
        // Tells the stub that the location is outside the EEA, so consent is no longer required.
        ConsentInformation.getInstance(context).setRequestLocationInEeaOrUnknown(false);
        // Keeps the latest dialog so the check below can show that opening Settings adds none.
        Dialog form = ShadowDialog.getLatestDialog();
        Settings settings = open().get();
        // When consent is not required, the ps_gdpr entry is removed and no form opens.
        assertNull(settings.findPreference("ps_gdpr"));
        assertSame("no form", form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        click(open().get(), "cbp_share");
        Intent chooser = startedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and the store link is that intent's
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.brimero.savagekittenlite", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shortcutDialogChangesAreSavedOnPauseAndReachTheRunningWallpaper() {
        // A wallpaper must be running so the pause can be seen to reach the live Hud.
        new WallpaperHost();
        ActivityController<Settings> controller = open();
        // checkBoxSettingsInfo opens the shortcut dialog, whose window is widened to match its
        // parent.
        click(controller.get(), "checkBoxSettingsInfo");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("full width", LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        // checkbox015 turns transparency off and radio_b picks style 1. Both reach GameState at
        // once, before anything is saved.
        dialog.findViewById(R.id.checkbox015).performClick();
        dialog.findViewById(R.id.radio_b).performClick();
        assertFalse(GameState.getInstance().buttonTransparent);
        assertEquals(1, GameState.getInstance().buttonStyle);
        // The pause writes both values to the preference file and updates the running Hud:
        // buttons[1] is shown with alpha 1, where the wallpaper test sees 0.3 when nothing is
        // stored.
        controller.pause();
        SharedPreferences stored = context.getSharedPreferences(context.getString(R.string.pref_file), 0);
        assertFalse(stored.getBoolean("sSettingsButtonTransparent", true));
        assertEquals(1, stored.getInt("sCurSettingsButton", 0));
        Hud hud = Hud.getInstance();
        assertFalse(hud.buttons[0].a_());
        assertTrue(hud.buttons[1].a_());
        assertEquals(1, hud.buttons[1].alpha, 0);

        // Resuming lets the same activity open the dialog a second time.
        controller.resume();
        click(controller.get(), "checkBoxSettingsInfo");
        // checkbox012 turns the shortcut off; after the pause it is stored as false, and a_() on
        // buttons[1] turns false.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbox012).performClick();
        controller.pause();
        assertFalse(stored.getBoolean("sSettingsShortcut", true));
        assertFalse(hud.buttons[1].a_());
    }

    @Test
    public void touchAndButtonPlacementChangeGameStateAndAreSavedOnPause() {
        ActivityController<Settings> controller = open();
        ((CheckBoxPreference) controller.get().findPreference("cb_touch")).setChecked(false);
        ((ListPreference) controller.get().findPreference("lp_buttons")).setValue("650");
        // The preference listeners write GameState straight away, and the list value "650" becomes
        // the int 650.
        assertFalse(GameState.getInstance().touchEnabled);
        assertEquals(650, GameState.getInstance().buttonY);
        controller.pause();
        SharedPreferences stored = context.getSharedPreferences(context.getString(R.string.pref_file), 0);
        assertFalse(stored.getBoolean("sTouch", true));
        assertEquals(650, stored.getInt("sButtonPlacement", 0));
        // The pause also stores sAppVersion as 1, the value that keeps the version notice from
        // showing.
        assertEquals("marked as seen", 1, stored.getInt("sAppVersion", 0));

        // A new wallpaper reads the saved values, and j() is the stored placement plus offsetY.
        new WallpaperHost();
        GameState game = GameState.getInstance();
        assertFalse(game.touchEnabled);
        assertEquals(650 + game.offsetY, Hud.getInstance().buttons[0].j(), 0);
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsOpenTheBrowser() {
        click(open().get(), "aboutapofiss");
        // Idles the looper so anything the click posted, such as showing the dialog, has run
        // before the dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("full width", LayoutParams.MATCH_PARENT, about.getWindow().getAttributes().width);
        assertEquals("app version 1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        int[] buttons = {R.id.ImageButton01, R.id.ImageButton02, R.id.ImageButton03};
        String[] hosts = {"www.youtube.com", "twitter.com", "www.facebook.com"};
        // Each image button must end within its parent, and its width minus padding must equal its
        // drawable's own width, so the image is neither cut off nor resized.
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = about.findViewById(buttons[i]);
            assertTrue("shows whole", button.getRight() <= ((View) button.getParent()).getWidth());
            assertEquals(button.getDrawable().getIntrinsicWidth(), button.getWidth() - button.getPaddingLeft() - button.getPaddingRight());
            button.performClick();
            Intent view = startedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Each click starts one VIEW intent whose host matches the button's place in the list.
            assertEquals(hosts[i], view.getData().getHost());
        }
    }

    @Test
    public void promoEntryIsRemovedWhenItsPackageIsInstalled() {
        assertNotNull(open().get().findPreference("pref_main_ad"));
        PackageInfo promo = new PackageInfo();
        promo.packageName = "com.brimero.luckybannyevolution";
        // Once a package of that name is installed in the shadow package manager, the next open
        // drops pref_main_ad.
        shadowOf(context.getPackageManager()).installPackage(promo);
        assertNull(open().get().findPreference("pref_main_ad"));
    }

    @Test
    public void backOpensTheLauncherAndShowsTheLoadedInterstitial() {
        Settings settings = open().get();
        // Back starts AppRedirection, shows the interstitial that loaded earlier and finishes
        // Settings; the banner turning GONE is the sign that the interstitial opened.
        settings.onBackPressed();
        assertEquals(AppRedirection.class.getName(), startedActivity().getComponent().getClassName());
        assertEquals("the interstitial opened and hid the banner", View.GONE, settings.findViewById(R.id.adView).getVisibility());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void launcherSetsTheWallpaperOrOpensSettings() {
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        assertTrue(((TextView) launcher.findViewById(R.id.simpletext)).getText().toString().contains("'Kitten Live Wallpaper'"));
        // button1 asks for ACTION_CHANGE_LIVE_WALLPAPER with this app's LiveWallpaper as the
        // component, then finishes the launcher.
        launcher.findViewById(R.id.button1).performClick();
        Intent set = startedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(context, LiveWallpaper.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(launcher.isFinishing());

        // A fresh launcher is built because the first one has already finished.
        launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button2).performClick();
        assertEquals(Settings.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherFallsBackToTheGenericChooser() {
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // launcher's fallbacks are actually exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(AppRedirection.class).setup().get().findViewById(R.id.button1).performClick();
        // When neither the change intent nor the chooser resolves, exactly one toast is shown.
        assertEquals("neither starts: asked once to select it", 1, ShadowToast.shownToastCount());
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        // Registering an activity for the generic chooser lets the fallback start it, and the
        // launcher then finishes.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button1).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, startedActivity().getAction());
        assertTrue(launcher.isFinishing());
    }
}
