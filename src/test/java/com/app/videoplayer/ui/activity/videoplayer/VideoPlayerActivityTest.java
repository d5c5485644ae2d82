/*
 * Robolectric tests of the video player screen, bound in the same process to a real VideoService
 * whose ExoPlayer they inspect. open writes three videos, sets them as the playlist, creates the
 * service, registers its binder for bindService, opens the screen on the second video and runs the
 * clock until the player is ready. The tests then use menus, dialogs, buttons and lifecycle steps,
 * and check the player, the saved settings, notifications and whether the service stopped. The
 * service, screen and player fields are shared by open, the tests and tearDown, so every test
 * calls open first.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.filechooserdialog.FileChooserDialog;
import com.app.videoplayer.service.video.VideoService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.Screens;
import testutil.TestVideos;
import unnamed.AppSettings;
import unnamed.MusicItem;
import unnamed.PlaylistManager;
import unnamed.PreferenceStore;
import unnamed.VideoQueueBottomSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<VideoService> service;
    private ActivityController<VideoPlayerActivity> screen;
    /**
     * The service's own player, which the screen's player view is expected to show.
     */
    private ExoPlayer player;

    /** Opens the second of three videos as the folder's list does, with VideoService bound. */
    private VideoPlayerActivity open() throws Exception {
        List<MusicItem> videos = TestVideos.write("Movies", 3, 10);
        PlaylistManager.getInstance().setPlaylist(videos);
        service = Robolectric.buildService(VideoService.class).create();
        player = service.get().player;
        // Without a registered binder, Robolectric's bindService would not connect; this hands the
        // screen this exact service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                service.get().onBind(new Intent()));
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("item_to_play", videos.get(1))
                .putExtra("ext_bucket_display_name", "Movies")).setup();
        // Called after each step that may start the service, so that those start requests reach it
        // before the player is checked.
        TestVideos.deliverStarts(service);
        // Waits until the player is ready so that the media index and playWhenReady are meaningful
        // when tests read them.
        TestVideos.runUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        return screen.get();
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the screen itself.
        if (!screen.get().isDestroyed()) {
            screen.destroy();
        }
        service.destroy();
    }

    @Test
    public void playsTheListFromTheChosenVideoAndStepsThroughIt() throws Exception {
        VideoPlayerActivity activity = open();
        assertSame(player, activity.binding.playerView.getPlayer());
        assertEquals("Movies", activity.binding.tvTitle.getText().toString());
        // Index 1 is the second video, the one passed as item_to_play.
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertTrue(player.getPlayWhenReady());

        activity.binding.btnSkipNext.performClick();
        assertEquals(2, player.getCurrentMediaItemIndex());
        // From index 2, the last video, next cannot move; after run(10) the latest toast says
        // there is no next video.
        activity.binding.btnSkipNext.performClick();
        TestVideos.run(10);
        assertEquals(app.getString(R.string.no_next_video), ShadowToast.getTextOfLatestToast());
        activity.binding.btnSkipPrev.performClick();
        // Two presses go from 2 to 1 to 0, and the third finds nothing before the first video.
        activity.binding.btnSkipPrev.performClick();
        assertEquals(0, player.getCurrentMediaItemIndex());
        activity.binding.btnSkipPrev.performClick();
        TestVideos.run(10);
        assertEquals(app.getString(R.string.no_previous_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatAndShuffleChangeTheOrderAndAreKept() throws Exception {
        VideoPlayerActivity activity = open();
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_repeat));
        // Repeat dialog item 3 makes next wrap: starting at 1, next goes to 2 and then back to 0.
        chooseInDialog(3);
        TestVideos.deliverStarts(service);
        activity.binding.btnSkipNext.performClick();
        activity.binding.btnSkipNext.performClick();
        assertEquals(0, player.getCurrentMediaItemIndex());

        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_repeat));
        // Item 1 turns shuffle on and saves repeat mode 1.
        chooseInDialog(1);
        TestVideos.deliverStarts(service);
        assertTrue(player.getShuffleModeEnabled());
        assertEquals(1, AppSettings.getRepeatMode());
        // A service created without any screen still has shuffle on, so the mode comes from the
        // saved settings.
        ServiceController<VideoService> restarted = Robolectric.buildService(VideoService.class).create();
        assertTrue(restarted.get().player.getShuffleModeEnabled());
        restarted.destroy();
    }

    @Test
    public void aPickedSubtitleIsAttachedAndTheVideoGoesOn() throws Exception {
        VideoPlayerActivity activity = open();
        // The Subs folder holds one srt file and one text file; once Subs/ is entered the chooser
        // shows two rows.
        File subtitles = new File(Environment.getExternalStorageDirectory(), "Subs");
        subtitles.mkdirs();
        File srt = new File(subtitles, "movie.srt");
        try (FileWriter out = new FileWriter(srt)) {
            out.write("1\n00:00:00,000 --> 00:00:02,000\nHello\n");
        }
        new File(subtitles, "notes.txt").createNewFile();

        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_subtitle));
        // The subtitle picker is started for a result, and its intent is used to build the chooser
        // activity directly.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        FileChooserDialog chooser = Robolectric.buildActivity(FileChooserDialog.class, pick).setup().get();
        clickRow(chooser.binding.rvFiles, "Subs/");
        assertEquals(2, chooser.binding.rvFiles.getAdapter().getItemCount());
        clickRow(chooser.binding.rvFiles, "movie.srt");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Position before the subtitle is attached; the text track must arrive on the same video
        // without going back in it.
        long position = player.getCurrentPosition();
        // The video and position when the subtitle's track came: the player runs the silent
        // videos ahead of the test's clock, so it may have gone past them by the time it is asked.
        long[] withText = {-1, -1};
        player.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(Tracks tracks) {
                // Only the first change that brings a text track is recorded.
                if (withText[0] < 0 && tracks.containsType(C.TRACK_TYPE_TEXT)) {
                    withText[0] = player.getCurrentMediaItemIndex();
                    withText[1] = player.getCurrentPosition();
                }
            }
        });
        // Sends the chooser's result back to the player screen, as Android would after the picker
        // closes.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        TestVideos.deliverStarts(service);
        // The subtitle path is stored on playlist item 1, the video that is playing.
        assertEquals(srt.getAbsolutePath(), PlaylistManager.getInstance().getItems().get(1).getSubtitlePath());
        TestVideos.runUntil(() -> withText[0] >= 0);
        assertEquals(1, withText[0]);
        // The message shows both positions if the track arrived earlier in the video.
        assertTrue(withText[1] + " < " + position, withText[1] >= position);
    }

    @Test
    public void withBackgroundPlayLeavingKeepsTheVideoPlayingUnderItsNotification() throws Exception {
        open();
        // Background play is turned on after open, so it only affects leaving the screen.
        AppSettings.setPlayInBackground(true);
        screen.pause().stop();
        TestVideos.deliverStarts(service);
        assertTrue(player.getPlayWhenReady());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // The playing video is index 1, so the notification is titled video1.mp4.
        assertEquals("video1.mp4", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void withoutBackgroundPlayLeavingStopsPlayback() throws Exception {
        open();
        screen.pause().stop();
        assertFalse(player.getPlayWhenReady());
        // Every stopped service intent is scanned, because other services may be stopped too; the
        // |= keeps true once VideoService is found.
        screen.destroy();
        boolean stopped = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            stopped |= intent.getComponent().getClassName().equals(VideoService.class.getName());
        }
        assertTrue(stopped);
    }

    @Test
    public void theSleepTimersEndStopsPlaybackWithBackgroundPlayToo() throws Exception {
        VideoPlayerActivity activity = open();
        AppSettings.setPlayInBackground(true);
        // The screen's bind request, with its timer messenger, as Android hands it to the service.
        service.get().onBind(new Intent().putExtra("ext_action", 4).putExtra("ext_timer_handler", activity.timerMessenger));
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_sleep_timer));
        // Sleep timer dialog item 5; the screen finishes when the timer ends.
        chooseInDialog(5);
        TestVideos.deliverStarts(service);
        TestVideos.runUntil(activity::isFinishing);
        screen.pause().stop().destroy();
        // Runs the clock after the screen is gone so that the service's own stop handling
        // completes.
        TestVideos.run(100);
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Even with background play on, the service is not started again and no notification
        // remains.
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theQueueSheetNamesTheVideosInTheSheetsTextColour() throws Exception {
        VideoPlayerActivity activity = open();
        activity.binding.btnPlayList.performClick();
        TestVideos.run(10);
        VideoQueueBottomSheet sheet = (VideoQueueBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("VideoQueueBottomSheetDialog");
        // The sheet's heading is taken as the first child of its root view.
        TextView heading = (TextView) ((ViewGroup) sheet.binding.getRoot()).getChildAt(0);
        // Row 1 of the queue is the playing video, video1.mp4.
        TextView name = Screens.row(sheet.binding.recyclerView, 1).findViewById(R.id.label);
        assertEquals("video1.mp4", name.getText().toString());
        // Comparing as hex strings makes a failed check show both colours in readable form.
        assertEquals(Integer.toHexString(heading.getCurrentTextColor()), Integer.toHexString(name.getCurrentTextColor()));
    }

    @Test
    public void withTheirSettingsOnTheLastBrightnessAndAspectRatioComeBack() throws Exception {
        VideoPlayerActivity activity = open();
        // Both remember settings are turned on before brightness and aspect ratio are changed.
        PreferenceStore.getInstance().putBoolean("setting_key_remember_brightness", true);
        PreferenceStore.getInstance().putBoolean("setting_key_remember_aspect_ratio", true);
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_brightness));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).setProgress(30);
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_aspect_ratio));
        // Aspect ratio dialog item 2 selects zoom.
        chooseInDialog(2);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.binding.playerView.getResizeMode());
        screen.destroy();

        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)).setup();
        // A new screen opened without extras gets its brightness back: seek bar progress 30
        // returns as window brightness 0.3.
        assertEquals(0.3f, screen.get().getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, screen.get().binding.playerView.getResizeMode());
        screen.destroy();

        PreferenceStore.getInstance().putBoolean("setting_key_remember_brightness", false);
        PreferenceStore.getInstance().putBoolean("setting_key_remember_aspect_ratio", false);
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)).setup();
        // With the remember settings off, the brightness is negative, which leaves the window on
        // the system brightness, and the resize mode is back to fit.
        assertTrue(screen.get().getWindow().getAttributes().screenBrightness < 0);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, screen.get().binding.playerView.getResizeMode());
    }

    /**
     * Clicks the list item at index in the latest dialog, passing the index as both the position
     * and the id, with no row view.
     */
    private static void chooseInDialog(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
    }

    private static void clickRow(RecyclerView list, String text) {
        // A RecyclerView has no child rows until it is measured and laid out; rows beyond 2000
        // pixels would not exist and could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is taken to be a plain TextView, and its text must match exactly, such as
            // "Subs/".
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
