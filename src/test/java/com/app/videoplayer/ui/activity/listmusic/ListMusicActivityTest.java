/*
 * Robolectric tests for the folder song list. setUp stores songs a, b and c in a test media store,
 * reads the first visible audio folder on the disk executor, binds the music service and opens the
 * list screen for that folder. open() waits for all three rows and a connected media controller,
 * and playingId reads the current item from the screen's media connector. The tests cover the
 * header text, tapping to play and open now playing, sorting and keeping the sort, and selection
 * actions for the queue and playlists. They also cover the song menu's rename refusal and delete.
 */
package com.app.videoplayer.ui.activity.listmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import androidx.appcompat.app.AlertDialog;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TestMediaStore;
import testutil.TestSongs;
import testutil.VideoScreens;
import unnamed.AppExecutors;
import unnamed.AppSettings;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicMoreDialogFragment;
import unnamed.PlayQueueManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class ListMusicActivityTest {
    Application app;
    File dir;
    MusicItem folder;
    // Destroyed after each test.
    ServiceController<MediaPlaybackService> service;
    // The screen opened in setUp, which most checks act on.
    ListMusicActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        dir = new File(app.getFilesDir(), "Music");
        TestSongs.add(store, new File(dir, "a.wav"), 20000, "title", "Song a");
        TestSongs.add(store, new File(dir, "b.wav"), 30000, "title", "Song b");
        TestSongs.add(store, new File(dir, "c.wav"), 40000, "title", "Song c");
        // The folder is queried on the disk executor and awaited here; index 0 is taken as the
        // folder holding the three songs.
        folder = AppExecutors.getInstance().diskIO.submit(() -> DataRepository.getMediaRepository(app).queryVisibleAudioFolders().get(0)).get();
        // Bound before the screen opens so the screen's media connector has a session to connect
        // to.
        service = TestSongs.bindService();
        screen = open();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    ListMusicActivity open() throws Exception {
        ActivityController<ListMusicActivity> controller = Robolectric.buildActivity(ListMusicActivity.class,
                new Intent(app, ListMusicActivity.class).putExtra("ext_current_folder", folder)).setup();
        ListMusicActivity activity = controller.get();
        // Idles the main looper for a second so loading and connecting can proceed before polling
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls until the list holds all three songs and the media controller is connected.
        TestSongs.await(() -> activity.musicAdapter.getItemCount() == 3 && activity.mediaConnector.getMediaController() != null);
        return activity;
    }

    String playingId() {
        MediaMetadataCompat metadata = screen.mediaConnector.getMetadata().getValue();
        // Null until the session has metadata.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    /** Job 2: title, count and length; a tap plays the folder from that song and opens now playing; the sort is kept. */
    @Test
    public void opensFolderPlaysAndSorts() throws Exception {
        assertEquals("Music", String.valueOf(screen.getTitle()));
        assertEquals("Music", screen.binding.tvFolderName.getText().toString());
        // Count and total length: 20000 + 30000 + 40000 = 90000 ms, the values passed to
        // TestSongs.add.
        assertEquals("3 Songs, " + MediaUtils.formatDuration(app, 90000), screen.binding.tvSongCount.getText().toString());
        // b is the row at position 1 in the default order.
        MusicItem b = screen.musicAdapter.items.get(1);
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The test player runs far ahead of the clock: pause at once so the song stays.
        screen.mediaConnector.getTransportControls().pause();
        // The tap starts MusicPlayerActivity and queues the whole folder of 3.
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, PlayQueueManager.getInstance().getQueue().size());
        // The session reports b's media id once the play request is handled.
        TestSongs.await(() -> String.valueOf(b.getMediaId()).equals(playingId()));
        assertEquals(String.valueOf(b.getMediaId()), playingId());

        shadowOf(screen).clickMenuItem(R.id.action_sort);
        // Idle lets the fragment transaction that shows the SortDialog run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("SortDialog") != null);
        // Sort type 1 puts Song c first and is kept: a freshly opened screen reads type 1 from
        // AppSettings and lists c first too.
        screen.onSortSelected(1);
        assertEquals("Song c", screen.musicAdapter.items.get(0).getTitle());
        ListMusicActivity again = open();
        assertEquals(1, AppSettings.getSortType());
        assertEquals("Song c", again.musicAdapter.items.get(0).getTitle());
    }

    /** Job 3: selection play next / add to queue; the song menu's rename (refused while playing) and delete. */
    @Test
    public void selectionAndSongMenu() throws Exception {
        // A long press starts selection with row 0; toggling row 2 adds c, giving two.
        screen.onItemLongClick(screen.musicAdapter.items.get(0), 0);
        screen.musicAdapter.toggleSelection(2);
        assertEquals(2, screen.musicAdapter.getSelectedCount());
        // Add to queue hands both songs to PendingMediaLists and ends selection mode.
        screen.actionModeCallback.onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.action_add_to_queue));
        assertEquals(2, PendingMediaLists.getInstance().getSongsToQueue().size());
        assertFalse(screen.musicAdapter.isSelectionMode());

        MusicItem a = screen.musicAdapter.items.get(0);
        // a is made the playing song before menu action 7 is tried on it, which the screen refuses
        // with the can-not-edit toast.
        screen.onItemClick(a);
        screen.mediaConnector.getTransportControls().pause();
        TestSongs.await(() -> String.valueOf(a.getMediaId()).equals(playingId()));
        screen.onMenuAction(7, a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.message_can_not_edit_song), ShadowToast.getTextOfLatestToast());

        MusicItem c = screen.musicAdapter.items.get(2);
        // The row menu for c opens the bottom sheet under its tag; idle lets it attach before its
        // delete entry is clicked.
        screen.onItemMenuClick(c, 2);
        shadowOf(Looper.getMainLooper()).idle();
        MusicMoreDialogFragment menu = (MusicMoreDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MusicBottomSheetMenuMoreDialog");
        menu.getView().findViewById(R.id.menu_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog deletes c's file; await polls until it is gone.
        TestSongs.await(() -> !new File(c.getPath()).exists());
        assertFalse(new File(c.getPath()).exists());
    }

    /** Job 2, after a sort: a tap queues the songs in the order shown. */
    @Test
    public void tapAfterSortQueuesTheShownOrder() throws Exception {
        // This time sort type 1 is chosen through the dialog itself, then row 0 is tapped.
        shadowOf(screen).clickMenuItem(R.id.action_sort);
        VideoScreens.choose(screen.getSupportFragmentManager(), "SortDialog", 1);
        Screens.row(screen.binding.recyclerView, 0).performClick();
        screen.mediaConnector.getTransportControls().pause();
        assertEquals("Song c", screen.musicAdapter.items.get(0).getTitle());
        // The queue follows the shown order: c first and a last.
        assertEquals("Song c", PlayQueueManager.getInstance().getQueue().get(0).getTitle());
        assertEquals("Song a", PlayQueueManager.getInstance().getQueue().get(2).getTitle());
    }

    /** Job 3, add to playlist: two selected songs go into a playlist that exists, and one toast counts them. */
    @Test
    public void selectionAddsToPlaylist() throws Exception {
        // Creates an empty playlist, Walk, for the picker to offer; drain lets the insert finish.
        DataRepository.getMediaRepository(app).addSongsToNewPlaylist("Walk", null);
        AppData.drain();
        // The toast count is taken before the action so exactly one new toast can be checked.
        int toasts = ShadowToast.shownToastCount();
        screen.onItemLongClick(screen.musicAdapter.items.get(0), 0);
        screen.musicAdapter.toggleSelection(2);
        screen.actionModeCallback.onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.action_add_to_playlist));
        // Picking the playlist from the dialog yields the two selected songs.
        assertEquals(2, Screens.pickPlaylist(screen.getSupportFragmentManager()).size());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The single toast counts the songs: "2 " followed by the song-added text.
        assertEquals("2 " + app.getString(R.string.song_add_to_playlist), ShadowToast.getTextOfLatestToast());
    }
}
