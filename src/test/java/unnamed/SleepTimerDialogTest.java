/*
 * Drives the video player's sleep timer through its menu dialog under Robolectric, against a
 * VideoService instance whose binder is handed to the activity's bindService. The test writes
 * videos into the shared playlist, creates the service and then the activity, and waits until the
 * player is ready. It then picks the third dialog choice and checks that the service's timer runs
 * and the screen shows its countdown. Last, it picks the first choice and checks that the timer
 * has stopped and the countdown is hidden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.Player;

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

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.TestVideos;

/**
 * The sleep timer dialog on the video player: a choice starts the service's timer, the screen
 * shows the time left, "off" cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {
    ServiceController<VideoService> service;
    ActivityController<VideoPlayerActivity> screen;

    @After
    public void tearDown() {
        // The screen is destroyed first, while the service it was bound to still exists.
        screen.destroy();
        service.destroy();
    }

    void choose(VideoPlayerActivity activity, int index) {
        activity.onMenuItemSelected(new RoboMenuItem(R.id.action_sleep_timer));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must list six choices, and the test relies on index 0 meaning off and index 2
        // meaning thirty minutes.
        assertEquals(6, dialog.getListView().getCount());
        // A null view is enough because the row is picked by position, and the id passed equals
        // that position.
        dialog.getListView().performItemClick(null, index, index);
        // Lets the service and the main looper handle what the pick set off before the caller
        // asserts.
        TestVideos.deliverStarts(service);
        TestVideos.run(50);
    }

    @Test
    public void startsShowsAndCancelsTheVideoTimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<MusicItem> videos = TestVideos.write("Movies", 2, 3);
        PlaylistManager.getInstance().setPlaylist(videos);
        service = Robolectric.buildService(VideoService.class).create();
        // Makes bindService for VideoService return this service's own binder, so the activity
        // drives the same instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                service.get().onBind(new Intent()));
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("item_to_play", videos.get(0)).putExtra("ext_bucket_display_name", "Movies")).setup();
        TestVideos.deliverStarts(service);
        // The dialog is only used once the player reports STATE_READY.
        TestVideos.runUntil(() -> service.get().player.getPlaybackState() == Player.STATE_READY);
        VideoPlayerActivity activity = screen.get();

        choose(activity, 2);
        assertTrue(service.get().sleepTimer.isRunning());
        assertEquals(View.VISIBLE, activity.binding.tvSleepTimer.getVisibility());
        // The countdown may already have ticked by the time of the check, so 30:00 or any 29:xx
        // passes, for example 29:58 two seconds later.
        assertTrue(activity.binding.tvSleepTimer.getText().toString().matches("30:00|29:\\d\\d"));

        choose(activity, 0);
        // After off, the timer may be cleared to null or left stopped, and both cases pass.
        assertFalse(service.get().sleepTimer != null && service.get().sleepTimer.isRunning());
        assertEquals(View.GONE, activity.binding.tvSleepTimer.getVisibility());
    }
}
