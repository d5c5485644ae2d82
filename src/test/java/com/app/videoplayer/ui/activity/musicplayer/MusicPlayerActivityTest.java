/*
 * These tests check the music player screen against a running MediaPlaybackService, and check the
 * seek bar's position polling against a bare session. open() seeds songs a and b, binds the
 * service, connects a MediaServiceConnector, queues both songs, starts a and pauses it at once. It
 * then builds the activity and waits for song a's title. The SessionLink shadows stand in for the
 * session, the controller and the transport controls. The seek bar tests use a MediaSessionCompat
 * whose onCommand only collects each ResultReceiver. That way the test decides when each position
 * request is answered and with what value.
 */
package com.app.videoplayer.ui.activity.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.components.MediaSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.AppExecutors;
import unnamed.DataRepository;
import unnamed.MediaServiceConnector;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.PlayQueueManager;
import unnamed.PlaybackUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class MusicPlayerActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    // Only tests that call open() bind a service, so tearDown destroys it only when it was set.
    ServiceController<MediaPlaybackService> service;
    // Set by pollingBar so a test can change the playback state after the bar is attached.
    MediaSessionCompat session;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    // Runs the favorites query on the disk executor and blocks for it. Checked exceptions are
    // wrapped so the call fits inside await conditions.
    static List<MusicItem> favorites(Application app) {
        try {
            return AppExecutors.getInstance().diskIO.submit(() -> DataRepository.getInstance(app).getFavoriteSongs()).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Songs a and b queued, a paused, and the screen showing it. */
    MusicPlayerActivity open() throws Exception {
        TestMediaStore store = AppData.start();
        File dir = new File(app.getFilesDir(), "Music");
        TestSongs.add(store, new File(dir, "a.wav"), 60000, "title", "Song a", "artist", "Artist a");
        TestSongs.add(store, new File(dir, "b.wav"), 70000, "title", "Song b", "artist", "Artist b");
        // The folder query is expected to list a before b: songs.get(0) is played below and the
        // screen must show Song a.
        List<MusicItem> songs = DataRepository.getInstance(app).getFolderSongs(dir.getPath());
        service = TestSongs.bindService();
        MediaServiceConnector connector = new MediaServiceConnector(app, MediaPlaybackService.class);
        connector.connect();
        // The controller exists only once the asynchronous connection completes.
        TestSongs.await(() -> connector.getMediaController() != null);
        // The queue has to be set before playFromMediaId, so the service can resolve the media id
        // within it.
        PlayQueueManager.getInstance().setQueue(songs);
        connector.getTransportControls().playFromMediaId(String.valueOf(songs.get(0).getMediaId()), null);
        // The test player runs far ahead of the clock: pause at once so the song stays.
        connector.getTransportControls().pause();
        TestSongs.await(() -> PlaybackUtils.isPaused(connector.getPlaybackState().getValue()));
        MusicPlayerActivity screen = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        TestSongs.await(() -> "Song a".contentEquals(screen.binding.tvTitle.getText()));
        return screen;
    }

    /** Job 5: the screen follows the service, its controls act, and it closes when playback ends. */
    @Test
    public void followsAndControlsPlayback() throws Exception {
        MusicPlayerActivity screen = open();
        assertEquals("Artist a", screen.binding.tvArtist.getText().toString());
        // The shown duration is the 60000 ms seeded for a.wav, formatted the same way the app
        // formats it.
        assertEquals(MediaUtils.formatDuration(app, 60000), screen.binding.tvDuration.getText().toString());

        // From paused, the first tap plays and the second pauses again; each change reaches the
        // view model later, so each is awaited.
        screen.binding.btnPlayPause.performClick();
        TestSongs.await(() -> Boolean.TRUE.equals(screen.viewModel.isPlaying().getValue()));
        screen.binding.btnPlayPause.performClick();
        TestSongs.await(() -> Boolean.FALSE.equals(screen.viewModel.isPlaying().getValue()));
        // The queue is a, b, so skipping next moves to Song b.
        screen.binding.btnSkipNext.performClick();
        TestSongs.await(() -> "Song b".contentEquals(screen.binding.tvTitle.getText()));
        assertEquals("Song b", screen.binding.tvTitle.getText().toString());
        screen.binding.btnRepeatShuffle.performClick();
        // The icon is checked without a wait, but the controller's repeat mode arrives later and
        // is awaited.
        assertEquals(R.drawable.ic_repeat_all, (int) screen.viewModel.getPlayIcon().getValue());
        TestSongs.await(() -> screen.mediaBrowser.getMediaController().getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL);
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, screen.mediaBrowser.getMediaController().getRepeatMode());
        // The favorite button acts on the current song, which is now b.
        screen.binding.btnFavorite.performClick();
        TestSongs.await(() -> favorites(app).size() == 1);
        assertEquals("Song b", favorites(app).get(0).getTitle());

        screen.binding.btnPlayList.performClick();
        screen.binding.btnMenuMore.performClick();
        // Idling the main looper lets both sheet dialogs commit before they are looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("MusicQueueBottomSheetDialog"));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("NowPlayingMusicMenuMoreDialog"));
        screen.binding.btnTimer.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.binding.btnEqualizer.performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Stopping playback through the controls must close the screen.
        screen.mediaBrowser.getTransportControls().stop();
        TestSongs.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** Job 5, menu: Add to playlist puts the playing song in a playlist that exists, or in the favorites. */
    @Test
    public void menuAddsSongToPlaylistAndFavorites() throws Exception {
        MusicPlayerActivity screen = open();
        // The playlist is created empty (null songs) so the picker has an existing playlist to
        // offer.
        DataRepository.getMediaRepository(app).addSongsToNewPlaylist("Walk", null);
        FragmentManager dialogs = screen.getSupportFragmentManager();
        screen.binding.btnMenuMore.performClick();
        Screens.tapInDialog(dialogs, "NowPlayingMusicMenuMoreDialog", R.id.menu_add_to_playlist);
        // Song a is still the playing song, so it is the item reported for the picked playlist.
        assertEquals("Song a", Screens.pickPlaylist(dialogs).get(0).getTitle());

        screen.binding.btnMenuMore.performClick();
        Screens.tapInDialog(dialogs, "NowPlayingMusicMenuMoreDialog", R.id.menu_add_to_playlist);
        // The second pass picks favorites instead, which writes to the favorites table on the disk
        // executor.
        Screens.tapInDialog(dialogs, "PlaylistBottomSheetDialog", R.id.tv_favorite);
        Screens.until(() -> favorites(app).size() == 1);
        assertEquals("Song a", favorites(app).get(0).getTitle());
    }

    /** A bar polling a playing session whose position requests wait until the test answers them. */
    MediaSeekBar pollingBar(List<ResultReceiver> requests) {
        session = new MediaSessionCompat(app, "test");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                requests.add(cb);
            }
        });
        // Duration 60000 ms and playing at 1000 ms at speed 1 give the bar a range and a running
        // position to poll.
        session.setMetadata(new MediaMetadataCompat.Builder().putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 60000).build());
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 1000, 1).build());
        // Controllers that earlier tests left registered ask too; only this bar's request counts.
        shadowOf(Looper.getMainLooper()).idle();
        requests.clear();
        // A 200 px width lets a touch x position map to a progress value.
        MediaSeekBar bar = new MediaSeekBar(app);
        bar.layout(0, 0, 200, 20);
        bar.setMediaController(session.getController());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request is outstanding, so each test can answer requests.get(0) and check
        // that no second one arrives.
        assertEquals(1, requests.size());
        return bar;
    }

    // Replies with result code 0 and the position under the key the bar reads. It then idles one
    // second of looper time, so any follow-up poll would already appear in requests.
    static void answer(ResultReceiver request, long position) {
        Bundle result = new Bundle();
        result.putLong("extra_current_position_music_playing", position);
        request.send(0, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Job 5, seek bar: a position that comes back after the pause moves nothing and asks again for none. */
    @Test
    public void positionArrivingAfterPauseEndsThePoll() {
        List<ResultReceiver> requests = new ArrayList<>();
        MediaSeekBar bar = pollingBar(requests);
        // The session pauses at 1500 before the pending request is answered.
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 1500, 1).build());
        shadowOf(Looper.getMainLooper()).idle();

        answer(requests.get(0), 2000);
        // The late reply of 2000 is ignored. Progress stays at the paused position of 1500, and no
        // new request is sent.
        assertEquals(1500, bar.getProgress());
        assertEquals(1, requests.size());
    }

    /** Job 5, seek bar: a position that comes back while the user drags leaves the thumb under the finger. */
    @Test
    public void positionArrivingDuringDragLeavesTheThumb() {
        List<ResultReceiver> requests = new ArrayList<>();
        MediaSeekBar bar = pollingBar(requests);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at x = 150 on the 200 px bar starts a drag; the progress it sets is
        // recorded.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 10, 0));
        int dragged = bar.getProgress();

        answer(requests.get(0), 2000);
        // The reply of 2000 must leave the thumb where the finger put it, and the poll must not be
        // repeated.
        assertEquals(dragged, bar.getProgress());
        assertEquals(1, requests.size());
    }
}
