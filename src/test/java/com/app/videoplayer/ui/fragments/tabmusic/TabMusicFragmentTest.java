package com.app.videoplayer.ui.fragments.tabmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.fragments.foldermusic.FolderMusicFragment;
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
import unnamed.FolderMusicMenuDialogFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Controls.class})
public class TabMusicFragmentTest {
    TabMusicFragment tab;
    ServiceController<MediaPlaybackService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        TestSongs.add(store, new File(app.getFilesDir(), "Music/a.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Music/b.wav"), 1000);
        TestSongs.add(store, new File(app.getFilesDir(), "Podcasts/c.wav"), 1000);
        service = TestSongs.bindService();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new TabMusicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Job 1: the Songs page lists every song, the Folders page the two audio folders. */
    @Test
    public void showsSongsAndFolders() throws Exception {
        assertEquals("Songs", tab.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Folders", tab.binding.tabLayout.getTabAt(1).getText().toString());
        MusicFragment songs = (MusicFragment) tab.pagerAdapter.getItem(0);
        TestSongs.await(() -> songs.adapter.getItemCount() == 3);
        assertEquals(3, songs.adapter.getItemCount());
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
        folders.onItemMenuClick(folders.adapter.items.get(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        FolderMusicMenuDialogFragment menu = (FolderMusicMenuDialogFragment) folders.getChildFragmentManager().findFragmentByTag("FolderMusicMenuMoreDialog");
        menu.getView().findViewById(R.id.sixth_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSongs.await(() -> folders.adapter.getItemCount() == 1);
        assertEquals(1, folders.adapter.getItemCount());
    }

    /** Job 3, folder menu: Add to playlist puts the folder's songs in a playlist that exists. */
    @Test
    public void folderMenuAddsToPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataRepository.getMediaRepository(app).addSongsToNewPlaylist("Walk", null);
        FolderMusicFragment folders = (FolderMusicFragment) tab.pagerAdapter.getItem(1);
        TestSongs.await(() -> folders.adapter.getItemCount() == 2);
        folders.onItemMenuClick(folders.adapter.items.get(0), 0);
        Screens.tapInDialog(folders.getChildFragmentManager(), "FolderMusicMenuMoreDialog", R.id.fourth_row);
        assertEquals(2, Screens.pickPlaylist(folders.getChildFragmentManager()).size());
    }
}
