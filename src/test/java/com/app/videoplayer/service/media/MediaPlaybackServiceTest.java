/*
 * Drives MediaPlaybackService through a MediaControllerCompat as a client would and checks
 * playback, the queue, the notification, the sleep timer, broadcasts and audio effects. Setup
 * writes five 30 s songs, a to e, into a Music folder, loads them through DataRepository, binds
 * the service and waits for the connector's controller. Custom actions go through sendCommand with
 * a shared prefix. Because the service answers asynchronously, most checks poll with await, which
 * advances the main looper. The shared PlayQueueManager is read directly to check the queue.
 */
package com.app.videoplayer.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.net.Uri;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import testutil.AppData;
import testutil.KeptBassBoost;
import testutil.SessionLink;
import testutil.TestMediaScanner;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.AppSettings;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.MediaServiceConnector;
import unnamed.MusicItem;
import unnamed.PlayQueueManager;

/**
 * The music service started and bound as Android does (through MediaServiceConnector), on songs
 * written to a folder and listed in the test media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class, TestMediaScanner.class,
        KeptBassBoost.class})
public class MediaPlaybackServiceTest {
    // Each custom command name is appended to this prefix before it is sent, so the tests spell
    // out only the suffix.
    static final String COMMAND = "mediaplayer.musicplayer.videoplayer.allformat.command.";
    Application app;
    File dir;
    List<MusicItem> songs;
    // Replaced by each start(); restart() brings up a fresh service and controller while saved
    // settings persist.
    ServiceController<MediaPlaybackService> service;
    MediaServiceConnector connector;
    MediaControllerCompat controller;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        dir = new File(app.getFilesDir(), "Music");
        // Titles are the one-letter names, so the queue's joined titles read like "abcde".
        for (String name : new String[]{"a", "b", "c", "d", "e"}) {
            TestSongs.add(store, new File(dir, name + ".wav"), 30000, "title", name, "artist", "Artist " + name);
        }
        // The queue assertions rely on this list being ordered a to e.
        songs = DataRepository.getInstance(app).getFolderSongs(dir.getPath());
        start();
    }

    @After
    public void tearDown() {
        // Also runs inside restart(), so each start() binds against a fresh service.
        connector.disconnect();
        service.destroy();
    }

    void start() {
        service = TestSongs.bindService();
        connector = new MediaServiceConnector(app, MediaPlaybackService.class);
        connector.connect();
        // The controller only exists once the connection completes, so it is polled for rather
        // than read at once.
        await(() -> connector.getMediaController() != null);
        controller = connector.getMediaController();
    }

    void restart() {
        tearDown();
        start();
    }

    static void await(BooleanSupplier condition) {
        // Up to 1500 rounds of 10 ms looper time plus a 2 ms real sleep: about 15 s of simulated
        // time and at least 3 s of wall time before the test fails. The real sleep lets work on
        // other threads make progress.
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    int state() {
        PlaybackStateCompat state = controller.getPlaybackState();
        // -1 marks "no state published yet" and differs from every real PlaybackStateCompat state.
        return state == null ? -1 : state.getState();
    }

    String playing() {
        MediaMetadataCompat metadata = controller.getMetadata();
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    String queue() {
        // Joins the titles in the shared queue, so songs a to e read "abcde".
        return PlayQueueManager.getInstance().getQueue().stream().map(MusicItem::getTitle).collect(Collectors.joining());
    }

    void command(String name, Bundle extras, ResultReceiver cb) {
        controller.sendCommand(COMMAND + name, extras, cb);
    }

    void play(List<MusicItem> list, int index) {
        // The queue is set on the shared manager before playFromMediaId, and the method returns
        // only after the service reports playing.
        PlayQueueManager.getInstance().setQueue(list);
        controller.getTransportControls().playFromMediaId(String.valueOf(list.get(index).getMediaId()), null);
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void playsListFromChosenSong() {
        play(songs, 1);
        // Waits for the 30000 ms duration each song was written with, not just for any metadata.
        await(() -> controller.getMetadata() != null
                && controller.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 30000);
        assertEquals("abcde", queue());
        // The media source holds one entry per queued song.
        assertEquals(5, PlayQueueManager.getInstance().getMediaSource().getSize());
        assertEquals("b", playing());
        assertEquals("Artist b", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        assertTrue(connector.getConnected().getValue());
    }

    @Test
    public void transportControlsAndModesKeptAcrossRestart() {
        play(songs, 0);
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        controls.pause();
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // Skipping while paused still moves on to the next song.
        controls.skipToNext();
        await(() -> "b".equals(playing()));
        controls.seekTo(1500);
        await(() -> controller.getPlaybackState().getPosition() >= 1500);
        controls.skipToPrevious();
        await(() -> "a".equals(playing()));
        // From the first song there is no previous one, and the service reports this with a toast.
        controls.skipToPrevious();
        await(() -> "No previous song".equals(ShadowToast.getTextOfLatestToast()));
        controls.play();
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        controls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        // The saved setting uses its own numbering: REPEAT_MODE_ONE is kept as 2, and shuffle-all,
        // below, as 1.
        await(() -> AppSettings.getRepeatMode() == 2);
        // After the restart, the mode must come back from the saved setting rather than from the
        // old service.
        restart();
        await(() -> controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE);
        controller.getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        await(() -> AppSettings.getRepeatMode() == 1);
        restart();
        await(() -> controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL);
    }

    @Test
    public void aControllerQueuesItemsWithAndWithoutMediaId() {
        // The first item has no media id at all; both items must still appear in the controller's
        // queue.
        controller.addQueueItem(new MediaDescriptionCompat.Builder().setTitle("no id").build());
        controller.addQueueItem(new MediaDescriptionCompat.Builder().setMediaId("7").setTitle("id 7").build());
        await(() -> controller.getQueue() != null && controller.getQueue().size() == 2);
    }

    @Test
    public void playNextAndAddToQueue() {
        // The queue is a, b and c, with b playing.
        play(songs.subList(0, 3), 1);
        // the playing song, the one right after it, and a new one
        PendingMediaLists.getInstance().songsToPlayNext = Arrays.asList(songs.get(1), songs.get(2), songs.get(4));
        command("play_next_music", null, null);
        await(() -> "3 song(s) added to the queue".equals(ShadowToast.getTextOfLatestToast()));
        // The three songs follow the playing one in the given order: b is still playing, c already
        // comes next and e goes after it, so the queue reads abce while the toast counts all
        // three.
        assertEquals("abce", queue());
        PendingMediaLists.getInstance().folderPathsToQueue = Collections.singletonList(dir.getPath());
        command("add_folder_music_to_queue", null, null);
        await(() -> "1 song(s) added to the queue".equals(ShadowToast.getTextOfLatestToast()));
        // Adding the whole folder appends only d, the one song not yet queued.
        assertEquals("abced", queue());
        assertEquals(5, PlayQueueManager.getInstance().getMediaSource().getSize());
        Bundle folder = new Bundle();
        folder.putString("extra_folder_music_path", dir.getPath());
        List<String> heard = new ArrayList<>();
        // Records each title once, skipping a repeat of the last one, so heard lists songs in play
        // order.
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                String title = metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
                if (title != null && (heard.isEmpty() || !title.equals(heard.get(heard.size() - 1)))) {
                    heard.add(title);
                }
            }
        });
        controller.getTransportControls().pause();
        // Repeated three times because the shuffle order is random; every run must still cover
        // each song once.
        for (int run = 0; run < 3; run++) {
            ConcatenatingMediaSource source = PlayQueueManager.getInstance().getMediaSource();
            command("shuffle_all_folder_music", folder, null);
            // A new media source object shows the command rebuilt playback instead of resuming the
            // old source.
            await(() -> PlayQueueManager.getInstance().getMediaSource() != source
                    && state() == PlaybackStateCompat.STATE_PLAYING
                    && controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL);
            // With shuffle on, the queue list itself stays in folder order.
            assertEquals("abcde", queue());
            // from the song it starts at, the shuffle plays every song of the folder once
            heard.clear();
            heard.add(playing());
            controller.getTransportControls().pause();
            int toasts = ShadowToast.shownToastCount();
            // At most one skip per song; the loop stops early once a toast appears, and after the
            // last song of the shuffle that toast is "No next song".
            for (int i = 0; i < songs.size() && ShadowToast.shownToastCount() == toasts; i++) {
                int before = heard.size();
                controller.getTransportControls().skipToNext();
                await(() -> heard.size() > before || ShadowToast.shownToastCount() > toasts);
            }
            assertEquals("No next song", ShadowToast.getTextOfLatestToast());
            // The set size shows that all five songs were heard, and the list size that none was
            // heard twice.
            assertEquals(songs.size(), new HashSet<>(heard).size());
            assertEquals(songs.size(), heard.size());
        }
    }

    @Test
    public void foregroundNotificationFollowsPlayback() {
        play(songs, 0);
        ShadowService shadow = shadowOf(service.get());
        // The foreground notification appears only after playback starts, so it is waited for.
        await(() -> shadow.getLastForegroundNotification() != null);
        Notification notification = shadow.getLastForegroundNotification();
        // The id must be 1001, and of the four actions the pause action is at index 1.
        assertEquals(1001, shadow.getLastForegroundNotificationId());
        assertEquals(4, notification.actions.length);
        // the notification's pause button, delivered as Android does
        service.withIntent(shadowOf(notification.actions[1].actionIntent).getSavedIntent()).startCommand(0, 1);
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // Pausing keeps the service in the foreground; only stop_music ends it, through the
        // service's own stopSelf.
        assertFalse(shadow.isForegroundStopped());
        command("stop_music", null, null);
        await(shadow::isStoppedBySelf);
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() {
        play(songs, 0);
        controller.getTransportControls().pause();
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        List<Long> left = new ArrayList<>();
        Bundle callback = new Bundle();
        callback.putParcelable("extra_music_time_sleep_handler", new Messenger(new Handler(Looper.getMainLooper(),
                msg -> left.add(msg.getData().getLong("extra_music_sleep_time_remain")))));
        command("setup_callback_music_sleep_time", callback, null);
        Bundle timer = new Bundle();
        timer.putLong("extra_music_time_sleep", 60000);
        command("start_sleep_music_time", timer, null);
        // After this stop the test waits for -2 among the reported values; after a timer runs out,
        // for -1.
        command("stop_sleep_music_time", null, null);
        await(() -> left.contains(-2L));
        timer.putLong("extra_music_time_sleep", 3000);
        command("start_sleep_music_time", timer, null);
        await(() -> left.contains(-1L));
        // The 3000 ms timer is seen reporting 3000 and 2000 before it reports -1.
        assertTrue(left.contains(3000L) && left.contains(2000L));
        // When the timer runs out, playback moves from paused to STATE_NONE.
        await(() -> state() == PlaybackStateCompat.STATE_NONE);
    }

    @Test
    public void headphonesSdCardAndLibraryChangesReachPlayback() {
        play(songs, 0);
        // The audio-becoming-noisy broadcast pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        DataRepository.getMediaRepository(app).renameSong(songs.get(2), "renamed");
        // The rename reaches the queue: c's title becomes "renamed".
        await(() -> "abrenamedde".equals(queue()));
        DataRepository.getMediaRepository(app).deleteSong(songs.get(0));
        await(() -> "brenamedde".equals(queue()));
        // Deleting a removes it from both the queue and the media source, leaving four.
        assertEquals(4, PlayQueueManager.getInstance().getMediaSource().getSize());
        // the manifest's receivers of the eject broadcast, called as Android calls them
        Intent eject = new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/sdcard1"));
        // Each receiver the manifest registers for the eject intent is called directly, and
        // playback ends in STATE_NONE.
        shadowOf(app).getReceiversForIntent(eject).forEach(receiver -> receiver.onReceive(app, eject));
        await(() -> state() == PlaybackStateCompat.STATE_NONE);
    }

    @Test
    public void equalizerCommandAppliesSavedSettings() {
        // commit() writes synchronously, so the settings are in place before the command reads
        // them; the five preset values are band levels, checked below at bands 0 and 4.
        AppSettings.prefs().edit().putBoolean("equalizer_enabled", true).putString("custom_preset", "300,-200,0,100,500")
                .putInt("bass_boost_strength", 50).putInt("virtualizer_strength", 30).commit();
        int[] session = {-1};
        // With a null handler, onReceiveResult runs on the thread that sends the result; session
        // starts at -1 so await can tell when an answer has arrived.
        command("get_audio_session_id", null, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                session[0] = data.getInt("extra_audio_session_id");
            }
        });
        command("equalizer_music", null, null);
        await(() -> session[0] != -1);
        // The effects are read from the service's private fields by reflection.
        Equalizer equalizer = ReflectionHelpers.getField(service.get(), "equalizer");
        // the effects are built on this session id: the player's
        assertEquals(session[0], (int) ReflectionHelpers.getField(service.get(), "audioSessionId"));
        assertEquals(300, equalizer.getBandLevel((short) 0));
        assertEquals(500, equalizer.getBandLevel((short) 4));
        // The saved strengths 50 and 30 read back ten times larger, as 500 and 300.
        assertEquals(500, ((BassBoost) ReflectionHelpers.getField(service.get(), "bassBoost")).getRoundedStrength());
        assertEquals(300, ((Virtualizer) ReflectionHelpers.getField(service.get(), "virtualizer")).getRoundedStrength());
    }
}
