/*
 * Tests the music tab, whose pager holds a Songs page and a Folders page, over three seeded songs
 * in two folders. setUp resets the data layer, binds MediaPlaybackService, and adds the tab to a
 * plain activity. tearDown destroys the service. The tests cover listing, the folder menu (hide,
 * add to playlist), the song menu (rename, ringtone cut, properties of a selection) and hiding a
 * folder through the manage-scan screen. Pages are read from the pager adapter by index, and
 * results that arrive from other threads are waited for through TestSongs.await or Screens.until.
 */
package com.app.videoplayer.ui.fragments.tabmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.editor.RingtoneEditActivity;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.managescan.ManageScanListActivity;
import com.app.videoplayer.ui.fragments.foldermusic.FolderMusicFragment;
import com.app.videoplayer.ui.fragments.managescanmusic.ManageScanMusicFragment;
import com.app.videoplayer.ui.fragments.music.MusicFragment;

import org.junit.After;
import org.junit.Before;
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

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.SessionLink;
import testutil.TestMediaStore;
import testutil.TestSongs;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.FolderMusicMenuDialogFragment;
import unnamed.InputNameDialogFragment;
import unnamed.ManageScanAdapter;
import unnamed.MusicItem;
import unnamed.MusicMoreDialogFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class TabMusicFragmentTest {
    // The tab is built fresh in each setUp and read by every test.
    TabMusicFragment tab;
    // The service is bound in setUp and destroyed in tearDown, so each test gets its own.
    ServiceController<MediaPlaybackService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two wav files in Music and one in Podcasts give three songs in two folders, the counts
        // the tests expect.
        TestMediaStore store = AppData.start();
        TestSongs.add(store, new File(app.getFilesDir(), "Music/a.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Music/b.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Podcasts/c.wav"), 1000);
        service = TestSongs.bindService();
        // commitNow attaches the fragment at once, so its binding and pager exist when the tests
        // start.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new TabMusicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Advances the main looper by one second of clock time, so posted and delayed work from
        // creation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Job 1: the Songs page lists every song, the Folders page the two audio folders. */
    @Test
    public void showsSongsAndFolders() throws Exception {
        assertEquals("Songs", tab.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Folders", tab.binding.tabLayout.getTabAt(1).getText().toString());
        // Page 0 of the pager adapter is the Songs page and page 1 the Folders page.
        MusicFragment songs = (MusicFragment) tab.pagerAdapter.getItem(0);
        TestSongs.await(() -> songs.adapter.getItemCount() == 3);
        assertEquals(3, songs.adapter.getItemCount());
        // Switching to page 1 and idling lets the Folders page build before its adapter is read.
        tab.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FolderMusicFragment folders = (FolderMusicFragment) tab.pagerAdapter.getItem(1);
        TestSongs.await(() -> folders.adapter.getItemCount() == 2);
        assertEquals(2, folders.adapter.getItemCount());
    }

    /** Job 3, folder menu: hide (after the warning) takes the folder off the list. */
    @Test
    public void folderMenuHidesFolder() throws Exception {
        FolderMusicFragment folders = (FolderMusicFragment) tab.pagerAdapter.getItem(1);
        TestSongs.await(() -> folders.adapter.getItemCount() == 2);
        // Opens the menu of the folder in row 0 through the fragment's own callback, then idles so
        // the sheet is added before it is looked up by tag.
        folders.onItemMenuClick(folders.adapter.items.get(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        FolderMusicMenuDialogFragment menu = (FolderMusicMenuDialogFragment) folders.getChildFragmentManager().findFragmentByTag("FolderMusicMenuMoreDialog");
        // The sixth row of this menu is the hide entry that this test relies on.
        menu.getView().findViewById(R.id.sixth_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSongs.await(() -> folders.adapter.getItemCount() == 1);
        assertEquals(1, folders.adapter.getItemCount());
    }

    /** Opens the song menu of the songs page's row and taps the menu row with the id. */
    static void tapSongMenu(MusicFragment songs, int position, int id) {
        // The menu is opened through the callback with the row's item and position, and the looper
        // is idled before and after the tap so the sheet exists and the tap's work runs.
        songs.onItemMenuClick(songs.adapter.items.get(position), position);
        shadowOf(Looper.getMainLooper()).idle();
        MusicMoreDialogFragment menu = (MusicMoreDialogFragment) songs.getChildFragmentManager().findFragmentByTag("MusicBottomSheetMenuMoreDialog");
        menu.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 4, song menu: rename (one extension kept), cut ringtone on the song, properties of two songs. */
    @Test
    public void songMenuRenamesCutsRingtoneAndShowsTwo() throws Exception {
        MusicFragment songs = (MusicFragment) tab.pagerAdapter.getItem(0);
        TestSongs.await(() -> songs.adapter.getItemCount() == 3);
        FragmentManager fm = songs.getChildFragmentManager();
        // The expected file is worked out before the rename: it sits in the same folder and is
        // named "a X.wav", so item 0 must be a.wav.
        File renamed = new File(new File(songs.adapter.items.get(0).getPath()).getParent(), "a X.wav");
        tapSongMenu(songs, 0, R.id.menu_rename);
        // The dialog's prefilled text plus " X" is confirmed; expecting "a X.wav" means the
        // prefill holds the base name and the extension appears once.
        Screens.enterName(fm, ((InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog")).binding.edtName.getText() + " X");
        TestSongs.await(renamed::exists);
        assertTrue(renamed.exists());

        // The ringtone entry on row 1 must start RingtoneEditActivity with that song's path as the
        // intent data.
        tapSongMenu(songs, 1, R.id.menu_ringtone);
        Intent edit = Screens.nextStarted();
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(songs.adapter.items.get(1).getPath(), edit.getData().toString());

        // The long click starts selection with row 0 and the toggle adds row 1, so the properties
        // dialog reports "2 Songs".
        songs.onItemLongClick(songs.adapter.items.get(0), 0);
        songs.adapter.toggleSelection(1);
        songs.actionMode.getMenu().performIdentifierAction(R.id.action_properties, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 Songs", ((DetailDialogFragment) fm.findFragmentByTag("DetailDialog")).binding.txtQuantity.getText().toString());
    }

    /** Job 5: a folder hidden in Settings, Manage scan list leaves the songs page, and comes back when shown. */
    @Test
    public void songsFollowTheScanList() throws Exception {
        MusicFragment songs = (MusicFragment) tab.pagerAdapter.getItem(0);
        TestSongs.await(() -> songs.adapter.getItemCount() == 3);
        // The manage-scan screen is built on its own, and its page 1 lists the music folders.
        ManageScanListActivity scan = Robolectric.buildActivity(ManageScanListActivity.class).setup().get();
        scan.binding.viewPager.setCurrentItem(1);
        RecyclerView folders = ((ManageScanMusicFragment) scan.pagerAdapter.getItem(1)).binding.recyclerView;
        Screens.until(() -> folders.getAdapter().getItemCount() == 2);
        // Folder order is not assumed; the Podcasts index is found by name.
        int podcasts = "Podcasts".equals(((ManageScanAdapter) folders.getAdapter()).items.get(0).getFolderName()) ? 0 : 1;
        // Turning the switch off must drop the Podcasts song from the songs page (3 to 2) and mark
        // that folder as not visible.
        Screens.row(folders, podcasts).findViewById(R.id.switch_visible).performClick();
        Screens.until(() -> songs.adapter.getItemCount() == 2 && !((ManageScanAdapter) folders.getAdapter()).items.get(podcasts).isVisible());
        // A second click shows the folder again, and the songs page returns to 3.
        Screens.row(folders, podcasts).findViewById(R.id.switch_visible).performClick();
        Screens.until(() -> songs.adapter.getItemCount() == 3);
    }

    /** Job 3, folder menu: Add to playlist puts the folder's songs in a playlist that exists. */
    @Test
    public void folderMenuAddsToPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the playlist Walk beforehand, so the picker holds the single row that
        // pickPlaylist waits for.
        DataRepository.getMediaRepository(app).addSongsToNewPlaylist("Walk", null);
        FolderMusicFragment folders = (FolderMusicFragment) tab.pagerAdapter.getItem(1);
        TestSongs.await(() -> folders.adapter.getItemCount() == 2);
        folders.onItemMenuClick(folders.adapter.items.get(0), 0);
        // The fourth row is the add-to-playlist entry; the playlist must then hold two songs, the
        // size of the Music folder, so row 0 is expected to be Music.
        Screens.tapInDialog(folders.getChildFragmentManager(), "FolderMusicMenuMoreDialog", R.id.fourth_row);
        assertEquals(2, Screens.pickPlaylist(folders.getChildFragmentManager()).size());
    }
}
