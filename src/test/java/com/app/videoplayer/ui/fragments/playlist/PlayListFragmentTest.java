package com.app.videoplayer.ui.fragments.playlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TabHost;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.PlayQueueManager;
import unnamed.WarningDialogFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class PlayListFragmentTest {

    @Test
    public void playlistsAreMadeFromPickedSongsAndActedOnFromTheirMenus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppData.start resets the singletons and installs a fresh store, so every count starts
        // from this test's three songs.
        TestMediaStore store = AppData.start();
        for (String name : new String[]{"rain", "river", "sun"}) {
            // The three songs go under Music in the app's files; the search "r" later matches rain
            // and river but not sun.
            store.add(new File(app.getFilesDir(), "Music/" + name + ".mp3"), 10, "duration", 1000);
        }
        TestSongs.bindService();
        PlayListFragment tab = (PlayListFragment) TabHost.show(new PlayListFragment()).getSupportFragmentManager().findFragmentByTag("tab");
        FragmentManager dialogs = tab.getChildFragmentManager();
        // Both header counters are filled off the main thread, so the test waits for non-empty
        // text before comparing values.
        Screens.until(() -> tab.binding.tvSongCount.length() > 0 && tab.binding.tvPlaylistCount.length() > 0);
        assertEquals("1 " + tab.getString(R.string.playlist), tab.binding.tvPlaylistCount.getText().toString());
        assertEquals("0 " + tab.getString(R.string.song), tab.binding.tvSongCount.getText().toString());

        // A new playlist takes its name, then its songs in the picker (searched, then all).
        tab.binding.btnCreatePlayList.performClick();
        Screens.enterName(dialogs, "Walk");
        // A one-slot array lets the lambda keep the started intent, since a lambda can capture
        // only effectively final locals.
        Intent[] pick = {null};
        AppData.await(() -> (pick[0] = Screens.nextStarted()) != null);
        // The name typed in the dialog must reach the picker as the ext_playlist_name extra.
        assertEquals("Walk", pick[0].getStringExtra("ext_playlist_name"));
        // The picker is built from that same intent, so it sees the extra.
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, pick[0]).setup().get();
        Screens.until(() -> picker.selectAdapter.getItemCount() == 3);
        picker.binding.edtSearch.setText("r");
        // The filter "r" keeps 2 of the 3 songs; clearing it before select-all is what lets the
        // title read "3 selected".
        assertEquals(2, picker.selectAdapter.getItemCount());
        picker.binding.edtSearch.setText("");
        picker.binding.btnSelectAll.performClick();
        assertEquals("3 " + picker.getString(R.string.selected), picker.getTitle().toString());
        // Finishing from the options menu saves the picks; the tab then holds one playlist row
        // while the header counts two playlists, with the plural label.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        Screens.until(() -> tab.playListAdapter.getItemCount() == 1);
        assertEquals("2 " + tab.getString(R.string.playlists), tab.binding.tvPlaylistCount.getText().toString());

        // Rename, shuffle and copy to the favorites from the playlist's menu.
        Screens.row(tab.binding.rvPlayList, 0).findViewById(R.id.btn_more).performClick();
        Screens.tapInDialog(dialogs, "PlayListBottomSheetMenuMoreDialog", R.id.btn_rename);
        Screens.enterName(dialogs, "Morning");
        // The rename comes back from the disk thread, so the wait compares the name of item 0
        // until it changes.
        Screens.until(() -> "Morning".equals(tab.playListAdapter.items.get(0).getName()));
        Screens.row(tab.binding.rvPlayList, 0).findViewById(R.id.btn_more).performClick();
        Screens.tapInDialog(dialogs, "PlayListBottomSheetMenuMoreDialog", R.id.btn_shuffle);
        // Shuffling the playlist must put all three of its songs in the play queue.
        Screens.until(() -> PlayQueueManager.getInstance().getQueue().size() == 3);
        Screens.row(tab.binding.rvPlayList, 0).findViewById(R.id.btn_more).performClick();
        Screens.tapInDialog(dialogs, "PlayListBottomSheetMenuMoreDialog", R.id.btn_add_to_playlist);
        // Copies the playlist to the favorites through the picker sheet; the song header then
        // reads 3 and the toast reports 3 added.
        Screens.tapInDialog(dialogs, "PlaylistBottomSheetDialog", R.id.tv_favorite);
        Screens.until(() -> tab.binding.tvSongCount.getText().toString().startsWith("3 "));
        assertEquals("3 " + tab.getString(R.string.songs), tab.binding.tvSongCount.getText().toString());
        assertEquals("3 " + tab.getString(R.string.song_add_to_playlist), ShadowToast.getTextOfLatestToast());

        // The favorites' menu acts on the favorites: added back to the playlist, none is new, and one toast says so.
        int toasts = ShadowToast.shownToastCount();
        tab.binding.btnMoreFavorite.performClick();
        Screens.tapInDialog(dialogs, "FavoriteBottomSheetMenuMoreDialog", R.id.btn_add_to_playlist);
        Screens.pickPlaylist(dialogs);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Every favorite is already in the playlist, so the single toast reports 0 added.
        assertEquals("0 " + tab.getString(R.string.song_add_to_playlist), ShadowToast.getTextOfLatestToast());
        // Empties the queue, so the wait below can pass only through the favorites' shuffle and
        // not through the earlier playlist shuffle.
        PlayQueueManager.getInstance().setQueue(new ArrayList<>());
        tab.binding.btnMoreFavorite.performClick();
        Screens.tapInDialog(dialogs, "FavoriteBottomSheetMenuMoreDialog", R.id.btn_shuffle);
        Screens.until(() -> PlayQueueManager.getInstance().getQueue().size() == 3);

        // Delete asks first.
        Screens.row(tab.binding.rvPlayList, 0).findViewById(R.id.btn_more).performClick();
        Screens.tapInDialog(dialogs, "PlayListBottomSheetMenuMoreDialog", R.id.btn_delete);
        // Delete takes effect only after the warning is confirmed; the list then drops to zero
        // rows.
        Screens.confirm((WarningDialogFragment) dialogs.findFragmentByTag("WarningDialog"));
        Screens.until(() -> tab.playListAdapter.getItemCount() == 0);
    }
}
