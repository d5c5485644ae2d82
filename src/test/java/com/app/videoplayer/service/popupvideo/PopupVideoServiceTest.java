/*
 * Robolectric tests for the floating popup player. A video first plays on the full player screen,
 * which is bound to a real VideoService. The screen's popup menu item then hands playback over,
 * and the start intent from that hand-over is replayed into a freshly built PopupVideoService. The
 * position field records where the screen's player was at the hand-over, so the tests can check
 * where the popup resumes. One test drives the popup's own buttons, including the round trip back
 * to the full screen. The other checks that with background play on, the popup runs in the
 * foreground and keeps its item across a repeated start.
 */
package com.app.videoplayer.service.popupvideo;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.TestVideos;
import unnamed.AppSettings;
import unnamed.MusicItem;
import unnamed.PlaylistManager;
import unnamed.ScreenUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupVideoServiceTest {
    /**
     * The Robolectric application, used as the context for intents and string lookups, and through
     * its shadow for bound, started and stopped service records.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPopup just before the popup menu item is pressed; the popup's starting and later
     * positions are compared against it.
     */
    private long position;

    /** The last start of the popup (services of earlier tests left on the bus may answer first). */
    private static Intent popupStart(List<Intent> intents) {
        // Stays null when no intent in the list targets PopupVideoService.
        Intent popup = null;
        // Scanning continues past a match so the last popup start wins, e.g. with starts [popup,
        // other service, popup] the third is returned.
        for (Intent intent : intents) {
            if (intent.getComponent().getClassName().equals(PopupVideoService.class.getName())) {
                popup = intent;
            }
        }
        return popup;
    }

    /** Plays the second video on the player screen, opens the popup from its menu and starts it as Android would. */
    private ServiceController<PopupVideoService> openPopup(List<MusicItem> videos) throws Exception {
        // The shared playlist is loaded first so the second video sits at index 1, which the popup
        // later reports as its current item.
        PlaylistManager.getInstance().setPlaylist(videos);
        ServiceController<VideoService> video = Robolectric.buildService(VideoService.class).create();
        // Hands the created service's binder to any bind the activity makes to VideoService, so
        // the screen connects to this exact service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                video.get().onBind(new Intent()));
        // setup takes the activity through create, start and resume with the second video and a
        // folder name as extras.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("item_to_play", videos.get(1))
                        .putExtra("ext_bucket_display_name", "Movies")).setup();
        // Delivers the service starts the screen issued to the already created VideoService, so
        // its player begins the requested video.
        TestVideos.deliverStarts(video);
        // Waits past one second of playback so the recorded position is nonzero and the later
        // position check is meaningful.
        TestVideos.runUntil(() -> video.get().player.getCurrentPosition() > 1000);

        // Grants the draw-over-other-apps permission that a popup window needs before the menu
        // item is pressed.
        ShadowSettings.setCanDrawOverlays(true);
        // Read right before the hand-over; the popup is expected to start at exactly this value.
        position = video.get().player.getCurrentPosition();
        screen.get().onMenuItemSelected(new RoboMenuItem(R.id.action_popup));
        // Opening the popup finishes the player screen.
        assertTrue(screen.get().isFinishing());
        // The screen and the video service are destroyed before the pending starts are collected,
        // so the hand-over's starts are all queued by then.
        screen.destroy();
        video.destroy();
        // deliverStarts returns the started-service intents it processed; only the last one aimed
        // at PopupVideoService is kept.
        Intent open = popupStart(TestVideos.deliverStarts(video));
        // The popup is built with that intent as if the system had started it, then created and
        // given one start command with start id 1.
        return Robolectric.buildService(PopupVideoService.class, open).create().startCommand(0, 1);
    }

    @Test
    public void thePopupGoesOnFromTheSamePositionAndItsControlsWork() throws Exception {
        // A count of 3, so index 2 is the last item and a further next has nowhere to go.
        List<MusicItem> videos = TestVideos.write("Movies", 3, 10);
        ServiceController<PopupVideoService> popupController = openPopup(videos);
        PopupVideoService popup = popupController.get();
        // Index 1, the recorded position and playWhenReady together show playback carried over
        // from the screen unchanged.
        assertEquals(1, popup.player.getCurrentMediaItemIndex());
        assertEquals(position, popup.player.getCurrentPosition());
        assertTrue(popup.player.getPlayWhenReady());
        // The popup's buttons are pressed only once its player is ready.
        TestVideos.runUntil(() -> popup.player.getPlaybackState() == Player.STATE_READY);

        popup.binding.playerView.findViewById(R.id.btn_skip_next).performClick();
        assertEquals(2, popup.player.getCurrentMediaItemIndex());
        // A second next on the last item keeps the index and shows the no-next-video toast;
        // run(10) lets the toast post.
        popup.binding.playerView.findViewById(R.id.btn_skip_next).performClick();
        TestVideos.run(10);
        assertEquals(app.getString(R.string.no_next_video), ShadowToast.getTextOfLatestToast());
        popup.binding.playerView.findViewById(R.id.btn_skip_prev).performClick();
        assertEquals(1, popup.player.getCurrentMediaItemIndex());
        // Play/pause toggles playWhenReady; each press is followed by a short run so the change is
        // applied before the check.
        popup.binding.playerView.findViewById(R.id.btn_play_pause).performClick();
        TestVideos.run(10);
        assertFalse(popup.player.getPlayWhenReady());
        popup.binding.playerView.findViewById(R.id.btn_play_pause).performClick();
        TestVideos.run(10);
        assertTrue(popup.player.getPlayWhenReady());
        // Resize sets the player view width to 70 percent of the shorter screen side, e.g. a 1080
        // by 1920 screen gives (int)(1080 * 0.7f) = 756.
        popup.binding.playerView.findViewById(R.id.btn_change_screen_size).performClick();
        int side = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        assertEquals((int) (side * 0.7f), popup.binding.playerView.getLayoutParams().width);

        // Full screen starts VideoPlayerActivity with the current item, index 1's video, and its
        // position as extras.
        popup.binding.playerView.findViewById(R.id.btn_open_full_screen).performClick();
        Intent full = shadowOf(popup).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(videos.get(1).getPath(), ((MusicItem) full.getSerializableExtra("item_to_play")).getPath());
        // A new VideoService and screen are built from that intent to check that playback resumes
        // on item 1 at the passed ext_position.
        ServiceController<VideoService> again = Robolectric.buildService(VideoService.class).create();
        ActivityController<VideoPlayerActivity> back = Robolectric.buildActivity(VideoPlayerActivity.class, full).setup();
        TestVideos.deliverStarts(again);
        assertEquals(1, again.get().player.getCurrentMediaItemIndex());
        assertEquals(full.getLongExtra("ext_position", -1), again.get().player.getCurrentPosition());
        // Drains every stopped-service record and keeps the last one, which must be the popup:
        // going full screen stops it.
        Intent stopped = null;
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped = next;
        }
        assertEquals(PopupVideoService.class.getName(), stopped.getComponent().getClassName());

        // Close makes the popup call stopSelf.
        popup.binding.playerView.findViewById(R.id.btn_close).performClick();
        assertTrue(shadowOf(popup).isStoppedBySelf());
        // All controllers are destroyed so no player keeps running into later tests.
        back.destroy();
        again.destroy();
        popupController.destroy();
    }

    @Test
    public void withBackgroundPlayThePopupKeepsItsVideoUnderItsNotification() throws Exception {
        List<MusicItem> videos = TestVideos.write("Movies", 3, 10);
        // Background play must be on before openPopup builds and starts the popup.
        AppSettings.setPlayInBackground(true);
        ServiceController<PopupVideoService> popupController = openPopup(videos);
        PopupVideoService popup = popupController.get();
        TestVideos.runUntil(() -> popup.player.getPlaybackState() == Player.STATE_READY);
        // With background play on, the popup runs in the foreground under notification id 300.
        assertEquals(300, shadowOf(popup).getLastForegroundNotificationId());
        // Re-delivering pending starts to the running popup must not reset it: it stays on item 1
        // and at or beyond the hand-over position.
        TestVideos.deliverStarts(popupController);
        assertEquals(1, popup.player.getCurrentMediaItemIndex());
        assertTrue(popup.player.getCurrentPosition() >= position);
        popupController.destroy();
    }
}
