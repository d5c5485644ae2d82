/*
 * Robolectric tests for VideoService that start it with a playlist and then drive it the way its
 * clients do. Those paths are the PendingIntents on its foreground notification, start intents
 * carrying an ext_action code, direct onAction calls and deletions in the media repository. play()
 * sets the shared controller, service and videos fields and waits for the player to be ready, so
 * every test calls it first. tearDown destroys the service unless it already stopped itself. The
 * checks cover skipping at both ends of the queue, play and pause, stopping, the sleep timer with
 * its countdown messages and its pause-following mode, and the queue shrinking when library videos
 * are deleted.
 */
package com.app.videoplayer.service.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.TestVideos;
import unnamed.AppSettings;
import unnamed.DataRepository;
import unnamed.MusicItem;
import unnamed.PlaylistManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by play(); start() and tearDown() rely on it.
     */
    private ServiceController<VideoService> controller;
    private VideoService service;
    /**
     * The items written by the last play() call, in playlist order.
     */
    private List<MusicItem> videos;

    /** Plays the list from the given video, with background play on. */
    private void play(int count, int seconds, int index) throws Exception {
        // Writes count videos of the given length under Movies and makes them the shared playlist,
        // with background play on.
        videos = TestVideos.write("Movies", count, seconds);
        AppSettings.setPlayInBackground(true);
        PlaylistManager.getInstance().setPlaylist(videos);
        // The first start carries action code 1 and the media id of the video at index, and
        // playback begins from that item.
        controller = Robolectric.buildService(VideoService.class, new Intent()
                .putExtra("ext_action", 1).putExtra("ext_video_id", videos.get(index).getMediaId())).create().startCommand(0, 1);
        service = controller.get();
        // Returns only once the player is ready, so every test acts on a loaded player.
        TestVideos.runUntil(() -> service.player.getPlaybackState() == Player.STATE_READY);
    }

    private void start(Intent intent) {
        // Later starts reuse the controller with start id 2, as a running service would receive
        // them.
        controller.withIntent(intent).startCommand(0, 2);
    }

    @After
    public void tearDown() {
        // Skips destroy when the service called stopSelf during the test.
        if (!shadowOf(service).isStoppedBySelf()) {
            controller.destroy();
        }
    }

    @Test
    public void notificationButtonsReachTheService() throws Exception {
        // Three videos starting at index 1, so previous and next each have exactly one step to
        // take.
        play(3, 5, 1);
        // Action code 0 is sent before the notification is read. Its buttons are then pressed in
        // order: 0 goes back, 1 toggles play, 2 goes forward, 3 stops.
        start(new Intent().putExtra("ext_action", 0));
        // the buttons' receiver takes the app's own broadcasts only
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(
                r -> r.broadcastReceiver == service.actionReceiver && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        // The first foreground notification is kept; its PendingIntents keep reaching the service
        // after later notifications replace it.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        notification.actions[0].actionIntent.send();
        TestVideos.run(10);
        assertEquals(0, service.player.getCurrentMediaItemIndex());
        // Pressing previous again at index 0 keeps the index and shows the no-previous-video
        // toast.
        notification.actions[0].actionIntent.send();
        TestVideos.run(10);
        assertEquals(app.getString(R.string.no_previous_video), ShadowToast.getTextOfLatestToast());

        notification.actions[1].actionIntent.send();
        TestVideos.run(10);
        assertFalse(service.player.getPlayWhenReady());
        // Play is sent through the notification currently posted under id 300 rather than through
        // the first one.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(300).actions[1].actionIntent.send();
        TestVideos.run(10);
        assertTrue(service.player.getPlayWhenReady());

        notification.actions[2].actionIntent.send();
        TestVideos.run(10);
        assertEquals(1, service.player.getCurrentMediaItemIndex());
        // The last action stops playback: the player goes idle and the service leaves the
        // foreground.
        notification.actions[3].actionIntent.send();
        TestVideos.run(10);
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void sleepTimerStopsTheVideoWhenItEnds() throws Exception {
        // A single video, longer than the two-second timer set below.
        play(1, 10, 0);
        final List<Long> updates = new ArrayList<>();
        // Collects the ext_timer value of every message the service sends to this messenger,
        // handled on the main looper.
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updates.add(msg.getData().getLong("ext_timer"));
            }
        });
        // The messenger is registered with action code 4 before the timer is set with action code
        // 3 and 2000 ms, so the first countdown value is captured.
        start(new Intent().putExtra("ext_action", 4).putExtra("ext_timer_handler", messenger));
        start(new Intent().putExtra("ext_action", 3).putExtra("ext_timer", 2000L));
        TestVideos.runUntil(() -> shadowOf(service).isStoppedBySelf());
        // The final message carries -1 once the timer ran out and the service stopped itself; the
        // starting 2000 must have been sent on the way.
        assertEquals(-1L, (long) updates.get(updates.size() - 1));
        assertTrue(updates.contains(2000L));
        controller.destroy();
        // After destroy, no notification is left posted.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aTimerThatPausesWithTheVideoFollowsPlayAndPause() throws Exception {
        play(1, 10, 0);
        // A 5000 ms timer with the flag that ties its countdown to playback.
        start(new Intent().putExtra("ext_action", 3).putExtra("ext_timer", 5000L)
                .putExtra("ext_is_pause_timer_when_video_pause", true));
        TestVideos.run(500);
        // After 500 ms of playing, the remaining time has dropped below 5000.
        long playing = service.sleepTimer.getRemainingTime();
        assertTrue(playing < 5000);
        service.onAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.pause_video");
        TestVideos.run(1000);
        // While paused, the remaining time holds within 100 ms over a full second.
        assertEquals(playing, service.sleepTimer.getRemainingTime(), 100);
        service.onAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.play_video");
        TestVideos.run(1000);
        // After resuming, one second of play takes it at least 500 ms lower, e.g. 4500 remaining
        // must fall below 4000.
        assertTrue(service.sleepTimer.getRemainingTime() < playing - 500);
    }

    @Test
    public void videosDeletedInTheLibraryLeaveTheQueue() throws Exception {
        play(3, 10, 0);
        // Deleting the last video removes it from the player timeline and the shared playlist; the
        // wait covers the deletion reaching the service later.
        DataRepository.getMediaRepository(app).deleteVideos(Collections.singletonList(videos.get(2)));
        TestVideos.runUntil(() -> service.player.getCurrentTimeline().getWindowCount() == 2);
        assertEquals(2, PlaylistManager.getInstance().getItems().size());

        // Deleting the first, playing video leaves only the second, now at the head of the
        // playlist.
        DataRepository.getMediaRepository(app).deleteVideo(videos.get(0));
        TestVideos.runUntil(() -> service.player.getCurrentTimeline().getWindowCount() == 1);
        assertEquals(videos.get(1).getPath(), PlaylistManager.getInstance().getItems().get(0).getPath());
    }
}
