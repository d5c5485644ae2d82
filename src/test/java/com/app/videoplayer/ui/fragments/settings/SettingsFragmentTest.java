/*
 * Clicks each settings row with the playback service bound and checks the effect it has. Switches
 * write PreferenceStore keys, and the sleep timer sets a countdown on the service. Other rows
 * start the equalizer and manage-scan screens, and the rate dialog opens the store page. Feedback
 * sends a SENDTO intent, premium toasts when billing is unavailable, and theme and language are
 * saved, with the language also applied to the next host. choose works on the dialog opened last,
 * so each call must follow the click that opened it.
 */
package com.app.videoplayer.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.activity.managescan.ManageScanListActivity;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TabHost;
import testutil.TestSongs;
import unnamed.PreferenceStore;
import unnamed.SleepTimer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class SettingsFragmentTest {

    /** Picks the item of the dialog shown last. */
    static void choose(int item) throws Exception {
        // Only the latest dialog is looked at, so a choose that comes before its own dialog is
        // shown would pick in the wrong one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index serves as both position and id, and no row view is passed.
        dialog.getListView().performItemClick(null, item, item);
        // Drain runs what the choice queued on the disk thread and the main looper.
        AppData.drain();
    }

    @Test
    public void rowsAndSwitchesAct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the data layer; the returned store goes unused because this test needs no songs.
        AppData.start();
        ServiceController<MediaPlaybackService> service = TestSongs.bindService();
        SettingsFragment tab = (SettingsFragment) TabHost.show(new SettingsFragment()).getSupportFragmentManager().findFragmentByTag("tab");
        AppData.drain();

        // Each switch is clicked once from its starting state, and both keys must then read true
        // even though the lookup defaults to false.
        tab.binding.switchRememberAspectRatio.performClick();
        tab.binding.switchRememberBrightness.performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean("setting_key_remember_aspect_ratio", false));
        assertTrue(PreferenceStore.getInstance().getBoolean("setting_key_remember_brightness", false));

        tab.binding.layoutSleepTimer.performClick();
        choose(1);
        // sleepCountdown is private, so it is read by reflection; it stays null until the timer is
        // set, so the wait polls for non-null.
        Field countdown = MediaPlaybackService.class.getDeclaredField("sleepCountdown");
        countdown.setAccessible(true);
        Screens.until(() -> {
            try {
                return countdown.get(service.get()) != null;
            } catch (IllegalAccessException e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflective access error
                // is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        // 14 * 60 * 1000 is 840000 ms, so the timer must have more than 14 minutes left when read.
        assertTrue(((SleepTimer) countdown.get(service.get())).getRemainingTime() > 14 * 60 * 1000);

        tab.binding.layoutEqualizer.performClick();
        // nextStarted takes started intents in order, so each check reads the intent that the row
        // just clicked started.
        assertEquals(EqualizerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        tab.binding.layoutManageScan.performClick();
        assertEquals(ManageScanListActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        tab.binding.layoutRate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppData.drain();
        // The positive button of the rate dialog opens a market URI built from this application's
        // package name.
        assertEquals("market://details?id=" + app.getPackageName(), Screens.nextStarted().getDataString());
        tab.binding.layoutFeedback.performClick();
        assertEquals(Intent.ACTION_SENDTO, Screens.nextStarted().getAction());

        // Billing answers unpaid: the premium row stays.
        tab.binding.layoutPremium.performClick();
        assertEquals(app.getString(com.google.android.utils.R.string.utils_purchase_unavailable), ShadowToast.getTextOfLatestToast());
        // Visibility is checked on the premium row's parent container, which must stay visible
        // after the unpaid answer.
        assertEquals(View.VISIBLE, ((View) tab.binding.layoutPremium.getParent()).getVisibility());

        tab.binding.layoutTheme.performClick();
        choose(1);
        assertEquals(1, ThemeManager.getTheme(app));
        tab.binding.layoutLanguage.performClick();
        choose(1);
        assertEquals(LocaleManager.LANGUAGES[1], LocaleManager.getLanguage(app));
        // A new host shows the fragment again, and its resources must carry the chosen language,
        // so the choice is applied on creation as well as stored.
        TabHost next = TabHost.show(new SettingsFragment());
        assertEquals(LocaleManager.LANGUAGES[1], next.getResources().getConfiguration().locale.getLanguage());
    }
}
