/*
 * Robolectric test of the playlist detail screen and its favorites fallback. Three songs go into a
 * test media store, one of them into a new playlist "Mix", and a long press in the playlists tab
 * opens the detail screen for it. The test checks the title and row, that tapping a row fills the
 * play queue, and that the row menu removes the song. It also checks that the add button opens the
 * song picker, whose full selection fills the playlist. pickAll serves both add paths and expects
 * the picker to list exactly three songs.
 */
package com.app.videoplayer.ui.activity.detailplaylist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.fragments.playlist.PlayListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TabHost;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.DataRepository;
import unnamed.MusicItem;
import unnamed.PlayQueueManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class DetailPlayListActivityTest {

    /** Picks every song in the picker the intent opens, and finishes it. */
    static void pickAll(Intent intent) throws Exception {
        // setup brings up the picker from the intent the add button started.
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup().get();
        // Waits for the picker to load all three songs before selecting.
        Screens.until(() -> picker.selectAdapter.getItemCount() == 3);
        picker.binding.btnSelectAll.performClick();
        // Select all must mark each of the three rows.
        assertEquals(3, picker.selectAdapter.getSelectedCount());
        // The finish menu item commits the selection; AppData.drain runs the queued background
        // work so the additions land before the caller checks.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        AppData.drain();
    }

    @Test
    public void playlistOpensWithItsSongsThatPlayAndAreRemovedAndAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        File dir = new File(app.getFilesDir(), "Music");
        for (String name : new String[]{"rain", "river", "sun"}) {
            // Three songs in one Music folder; the folder query below lists river at index 1, as
            // the later title check confirms.
            store.add(new File(dir, name + ".mp3"), 10, "duration", 1000);
        }
        List<MusicItem> songs = DataRepository.getInstance(app).getFolderSongs(dir.getPath());
        // subList(1, 2) puts only the second song into the new playlist.
        DataRepository.getMediaRepository(app).addSongsToNewPlaylist("Mix", songs.subList(1, 2));
        // The music service is bound so that a row tap can fill the play queue.
        TestSongs.bindService();
        PlayListFragment tab = (PlayListFragment) TabHost.show(new PlayListFragment()).getSupportFragmentManager().findFragmentByTag("tab");
        Screens.until(() -> tab.playListAdapter.getItemCount() == 1);

        // A long press on the playlist row starts the detail screen; its intent is taken from the
        // started-activity record.
        Screens.row(tab.binding.rvPlayList, 0).performLongClick();
        ActivityController<DetailPlayListActivity> screen = Robolectric.buildActivity(DetailPlayListActivity.class, Screens.nextStarted()).setup();
        DetailPlayListActivity detail = screen.get();
        Screens.until(() -> detail.adapter.getItemCount() == 1);
        assertEquals("Mix", detail.getTitle().toString());
        assertEquals("river.mp3", detail.adapter.items.get(0).getDisplayName());

        // A tap plays the playlist, leaving its one song in the queue.
        Screens.row(detail.binding.recyclerView, 0).performClick();
        Screens.until(() -> PlayQueueManager.getInstance().getQueue().size() == 1);
        assertEquals("river.mp3", PlayQueueManager.getInstance().getQueue().get(0).getDisplayName());

        Screens.row(detail.binding.recyclerView, 0).findViewById(R.id.btn_more).performClick();
        // Remove, chosen from the row's menu dialog, empties the playlist.
        Screens.tapInDialog(detail.getSupportFragmentManager(), "PlayListMusicMenuDialog", R.id.btn_remove);
        Screens.until(() -> detail.adapter.getItemCount() == 0);

        // The picker adds all three songs, including the one just removed.
        detail.binding.btnAddSongs.performClick();
        pickAll(Screens.nextStarted());
        // Pause and resume make the screen reload, picking up the songs the picker added.
        screen.pause().resume();
        Screens.until(() -> detail.adapter.getItemCount() == 3);

        // Without a playlist the screen shows the favorites, and adds to them.
        ActivityController<DetailPlayListActivity> favoritesScreen = Robolectric.buildActivity(DetailPlayListActivity.class).setup();
        // Built with no intent extras, so no playlist is given.
        DetailPlayListActivity favorites = favoritesScreen.get();
        assertEquals(app.getString(R.string.favorites), favorites.getTitle().toString());
        // The same pick-all flow adds three songs to the favorites.
        favorites.binding.btnAddSongs.performClick();
        pickAll(Screens.nextStarted());
        favoritesScreen.pause().resume();
        Screens.until(() -> favorites.adapter.getItemCount() == 3);
    }
}
