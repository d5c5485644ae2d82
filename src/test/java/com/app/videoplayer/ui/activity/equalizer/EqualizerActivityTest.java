/*
 * Robolectric test that the equalizer screen, reached from the settings tab, saves its choices in
 * AppSettings. It also checks that the music service and the video service both apply those
 * choices once the screen returns a result. The screen is laid out at a fixed 480 by 1600 size so
 * its seek bars have real bounds for touch events. The test enables the equalizer, picks a preset,
 * drags the first band to make a custom preset, and sets bass and virtualizer strength. It then
 * delivers RESULT_OK to the settings host and reads band levels back from each service's
 * Equalizer.
 */
package com.app.videoplayer.ui.activity.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.view.View;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.fragments.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.KeptBassBoost;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TabHost;
import testutil.TestSongs;
import unnamed.AppSettings;
import unnamed.EqualizerPreset;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class,
        KeptBassBoost.class})
public class EqualizerActivityTest {

    @Test
    public void settingsAreSavedAndAppliedByBothServicesOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppData.start();
        // Both services exist before the equalizer opens, so the final checks are of settings
        // applied to already running services.
        ServiceController<MediaPlaybackService> musicService = TestSongs.bindService();
        VideoService video = Robolectric.buildService(VideoService.class).create().get();
        TabHost host = TabHost.show(new SettingsFragment());
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().findFragmentByTag("tab");
        AppData.drain();
        settings.binding.layoutEqualizer.performClick();
        Intent request = Screens.nextStarted();
        EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class, request).setup().get();
        View root = screen.binding.getRoot();
        // Exact measure and layout give the views nonzero bounds; a touch on a seek bar needs that
        // size to map to a level.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);

        screen.binding.switchEnable.performClick();
        assertTrue(AppSettings.isEqualizerEnabled());
        // The sixth preset (Rock), then the first band pulled to the top: the custom preset.
        Screens.row(screen.binding.rvPresets, 5).performClick();
        // Picking a preset copies its levels into the custom preset: band 5 is now 500.
        assertEquals(500, AppSettings.getCustomPreset(app).getBand5());
        View bar = screen.findViewById(R.id.seek_bar1);
        // A down and up at x 5 on the first band's bar set it to 1500, while band 2 keeps the
        // preset's 300.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        EqualizerPreset saved = AppSettings.getCustomPreset(app);
        assertEquals(1500, saved.getBand1());
        assertEquals(300, saved.getBand2());
        // Editing a band moves the selection to the preset with id 1.
        assertEquals(1, screen.presetAdapter.getSelectedItem().getId());
        // Bass and virtualizer bars write their progress straight into AppSettings.
        screen.binding.seekBarBass.setProgress(40);
        screen.binding.seekBarVirtualizer.setProgress(20);
        assertEquals(40, AppSettings.getBassBoostStrength());
        assertEquals(20, AppSettings.getVirtualizerStrength());

        // Finishing and delivering RESULT_OK to the settings host makes the services reapply the
        // saved settings; drain runs the resulting work.
        screen.finish();
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        AppData.drain();
        // Band index 0 is the first band, 1500 from the custom preset.
        assertEquals(1500, video.equalizer.getBandLevel((short) 0));
        // The music service's equalizer field is private, so it is read by reflection.
        Field field = MediaPlaybackService.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer music = (Equalizer) field.get(musicService.get());
        assertEquals(1500, music.getBandLevel((short) 0));
        // Band index 4 carries the preset's band 5 value, 500.
        assertEquals(500, music.getBandLevel((short) 4));
    }
}
