/*
 * Robolectric tests that check MiniMediaPlayingView, hosted by Host the way the main screen hosts
 * it, against the music and video services. The music test binds the music service through
 * TestSongs, then plays and pauses a song through its own MediaServiceConnector before the screen
 * exists. It then checks the mini player's title, times, play/pause, queue sheet and close button
 * against that controller. The video test fills PlaylistManager, starts VideoService with a
 * command, and checks the video row and its queue sheet. tearDown ends the screen before it
 * disconnects and destroys the services.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.service.video.VideoService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import testutil.AppData;
import testutil.SessionLink;
import testutil.TestMediaStore;
import testutil.TestSongs;
import testutil.TestVideos;
import unnamed.DataRepository;
import unnamed.MediaServiceConnector;
import unnamed.MusicItem;
import unnamed.MusicQueueBottomSheet;
import unnamed.PlayQueueManager;
import unnamed.PlaylistManager;
import unnamed.VideoQueueBottomSheet;

/**
 * The mini player in a screen that hosts it as the main screen does: the music row follows the
 * music service, the video row the video service, and the queue buttons open the queue sheets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class MiniMediaPlayingViewTest {

    // Drives the view through the activity lifecycle: connect in onCreate, start in onStart,
    // resetPlayer in onResume, stop in onStop, and disconnect in onDestroy. Its queue callbacks
    // show the sheets under the tags the tests look up.
    public static class Host extends AppCompatActivity implements MiniMediaPlayingView.MusicQueueListener,
            MiniMediaPlayingView.VideoQueueListener {
        MiniMediaPlayingView view;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            view = new MiniMediaPlayingView(this);
            setContentView(view);
            view.setOnOpenMusicQueueListener(this);
            view.setOnOpenVideoQueueListener(this);
            view.connect();
        }

        @Override
        protected void onStart() {
            super.onStart();
            view.start();
        }

        @Override
        protected void onResume() {
            super.onResume();
            view.resetPlayer();
        }

        @Override
        protected void onStop() {
            super.onStop();
            view.stop();
        }

        @Override
        protected void onDestroy() {
            // The view disconnects before super.onDestroy runs.
            view.disconnect();
            super.onDestroy();
        }

        @Override
        public void onOpenMusicQueue() {
            new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
        }

        @Override
        public void onOpenVideoQueue() {
            new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<MediaPlaybackService> music;
    ServiceController<VideoService> video;
    MediaServiceConnector connector;
    ActivityController<Host> screen;

    // The screen is paused, stopped and destroyed first, so the view stops and disconnects. Then
    // the test's own connector is disconnected, and the services are destroyed last. music has no
    // null check; both tests assign it.
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (connector != null) {
            connector.disconnect();
        }
        music.destroy();
        if (video != null) {
            video.destroy();
        }
    }

    // Measures and lays out the list at 480 by 800 so that holders exist for the requested
    // position; findViewHolderForAdapterPosition gives null for rows that are not laid out.
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    int state(MediaControllerCompat controller) {
        // Returns -1 until the controller has a playback state, so polling conditions can run
        // before the first state arrives.
        return controller.getPlaybackState() == null ? -1 : controller.getPlaybackState().getState();
    }

    @Test
    public void showsTheSongAndActsOnTheMusicService() throws Exception {
        TestMediaStore store = AppData.start();
        File dir = new File(app.getFilesDir(), "Music");
        for (String name : new String[]{"a", "b", "c"}) {
            // Songs a and b last 120000 ms and c lasts 600000 ms; 120000 ms is shown as "02:00".
            TestSongs.add(store, new File(dir, name + ".wav"), name.equals("c") ? 600000 : 120000 /* the last one long enough to outlast the test */, "title", "Song " + name);
        }
        List<MusicItem> songs = DataRepository.getInstance(app).getFolderSongs(dir.getPath());
        music = TestSongs.bindService();
        connector = new MediaServiceConnector(app, MediaPlaybackService.class);
        connector.connect();
        TestVideos.runUntil(() -> connector.getMediaController() != null);
        MediaControllerCompat controller = connector.getMediaController();
        // The queue must be set before playFromMediaId, which names the first song by its media
        // id.
        PlayQueueManager.getInstance().setQueue(songs);
        controller.getTransportControls().playFromMediaId(String.valueOf(songs.get(0).getMediaId()), null);
        TestVideos.runUntil(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        // The song is paused before the screen opens, so the mini player must pick up a paused
        // song, and the first play/pause click has to start it.
        controller.getTransportControls().pause();
        TestVideos.runUntil(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);

        screen = Robolectric.buildActivity(Host.class).setup();
        MiniMediaPlayingView view = screen.get().view;
        TestVideos.runUntil(() -> view.binding.miniMusicLayout.getVisibility() == View.VISIBLE
                && controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE).contentEquals(view.binding.tvTitle.getText()));
        TestVideos.run(500);
        assertEquals("02:00", view.binding.tvDuration.getText().toString());
        // The pattern accepts positions from 00:00 to 02:59 followed by a slash, so the exact
        // position does not matter.
        assertTrue(view.binding.tvPosition.getText().toString(), view.binding.tvPosition.getText().toString().matches("0[0-2]:[0-5][0-9]/"));

        view.binding.btnPlayPause.performClick();
        // Waits until the view's own controller also reports playing, so the second click acts on
        // a playing state.
        TestVideos.runUntil(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING
                && state(view.mediaClient.getMediaController()) == PlaybackStateCompat.STATE_PLAYING);
        view.binding.btnPlayPause.performClick();
        TestVideos.runUntil(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED);

        view.binding.btnQueue.performClick();
        TestVideos.run(50);
        MusicQueueBottomSheet sheet = (MusicQueueBottomSheet) screen.get().getSupportFragmentManager().findFragmentByTag("MusicQueueBottomSheetDialog");
        TestVideos.runUntil(() -> sheet.mediaServiceConnector.getMediaController() != null);
        // Tapping row 2 switches playback to song c. The test first waits for c's media id in the
        // metadata, then for c's title in the mini player.
        row(sheet.binding.recyclerView, 2).performClick();
        TestVideos.runUntil(() -> String.valueOf(songs.get(2).getMediaId())
                .equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
        TestVideos.runUntil(() -> songs.get(2).getTitle().contentEquals(view.binding.tvTitle.getText()));

        // Removing row 0, song a, leaves two rows with song b at the head of the queue.
        row(sheet.binding.recyclerView, 0).findViewById(mediaplayer.musicplayer.videoplayer.allformat.R.id.btn_remove).performClick();
        TestVideos.runUntil(() -> sheet.adapter.getItemCount() == 2);
        assertEquals(songs.get(1).getPath(), PlayQueueManager.getInstance().getQueue().get(0).getPath());

        view.binding.btnClose.performClick();
        TestVideos.runUntil(() -> view.binding.miniMusicLayout.getVisibility() == View.GONE);
    }

    @Test
    public void showsThePlayingVideoAndOpensItsQueue() throws Exception {
        List<MusicItem> videos = TestVideos.write("Movies", 2, 3);
        PlaylistManager.getInstance().setPlaylist(videos);
        music = TestSongs.bindService();
        video = Robolectric.buildService(VideoService.class).create();
        screen = Robolectric.buildActivity(Host.class).setup();
        MiniMediaPlayingView view = screen.get().view;
        // The start command carries ext_action 1 and the second video's id; the video row must
        // then show that file's name, video1.mp4.
        video.withIntent(new Intent(app, VideoService.class).putExtra("ext_action", 1)
                .putExtra("ext_video_id", videos.get(1).getMediaId())).startCommand(0, 1);
        TestVideos.runUntil(() -> view.binding.miniVideoLayout.getVisibility() == View.VISIBLE
                && "video1.mp4".contentEquals(view.binding.tvTitleVideo.getText()));

        view.binding.btnQueueVideo.performClick();
        TestVideos.run(50);
        VideoQueueBottomSheet sheet = (VideoQueueBottomSheet) screen.get().getSupportFragmentManager().findFragmentByTag("VideoQueueBottomSheetDialog");
        // Tapping row 0 must move the player to item index 0.
        row(sheet.binding.recyclerView, 0).performClick();
        TestVideos.runUntil(() -> video.get().player.getCurrentMediaItemIndex() == 0);
        // After this tap the test expects one row to be left, with the first video at the head of
        // PlaylistManager.
        row(sheet.binding.recyclerView, 1).findViewById(mediaplayer.musicplayer.videoplayer.allformat.R.id.play_button).performClick();
        TestVideos.runUntil(() -> sheet.adapter.getItemCount() == 1);
        assertEquals(videos.get(0).getPath(), PlaylistManager.getInstance().getItems().get(0).getPath());
    }
}
