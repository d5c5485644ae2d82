/*
 * Robolectric tests of the main screen: the bottom bar switching tabs and toolbar titles, binding
 * to the music playback service across stop and start, and the double-back exit. start() binds the
 * test MediaPlaybackService, sets up MainActivity and runs pending TestVideos work. tearDown
 * destroys both the activity and the service. Because of that, every test must call start(), or
 * tearDown finds screen and music still null.
 */
package com.app.videoplayer.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;
import com.app.videoplayer.ui.fragments.playlist.PlayListFragment;
import com.app.videoplayer.ui.fragments.settings.SettingsFragment;
import com.app.videoplayer.ui.fragments.tabmusic.TabMusicFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import testutil.AppData;
import testutil.TestSongs;
import testutil.TestVideos;
import unnamed.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MediaPlaybackService> music;
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() {
        // The activity is paused and stopped before it is destroyed, so its stop-time disconnect
        // runs before the service goes away.
        screen.pause().stop().destroy();
        music.destroy();
    }

    private MainActivity start() {
        music = TestSongs.bindService();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestVideos.run(100);
        return screen.get();
    }

    /**
     * Returns the first fragment in frame_container that is not hidden, or null if there is none.
     * The test relies on inactive tabs being hidden rather than removed.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == mediaplayer.musicplayer.videoplayer.allformat.R.id.frame_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnTheVideoTabAndTheBarSwitchesTabsAndTitles() {
        AppData.start();
        MainActivity main = start();
        ActivityMainBinding binding = (ActivityMainBinding) main.binding;
        assertTrue(shownTab(main) instanceof FolderVideoFragment);
        assertEquals("Video", main.getSupportActionBar().getTitle().toString());

        // Bar index i + 1 opens tabs[i] with titles[i]; index 0 is the video tab the screen opens
        // on.
        Class<?>[] tabs = {TabMusicFragment.class, PlayListFragment.class, SettingsFragment.class};
        String[] titles = {"Music", "Playlist", "Settings"};
        for (int i = 0; i < tabs.length; i++) {
            binding.bottomNavigationBar.selectTab(i + 1);
            TestVideos.run(50);
            assertTrue(tabs[i].isInstance(shownTab(main)));
            assertEquals(titles[i], main.getSupportActionBar().getTitle().toString());
        }
        // Index 3 is the settings tab that is already shown. Selecting it again must keep the same
        // fragment instance rather than rebuild it.
        Fragment settings = shownTab(main);
        binding.bottomNavigationBar.selectTab(3);
        assertEquals("tapping the shown tab again keeps its first page", settings, shownTab(main));
    }

    @Test
    public void bindsTheMusicServiceWhileStarted() {
        AppData.start();
        MainActivity main = start();
        // Connecting is asynchronous, so the test waits for the connected LiveData to turn TRUE
        // before it expects a media controller.
        TestVideos.runUntil(() -> Boolean.TRUE.equals(main.mediaServiceConnector.getConnected().getValue()));
        assertTrue(main.mediaServiceConnector.getMediaController() != null);

        // Stopping the screen sets connected to FALSE right away, with no wait. Starting it again
        // must reconnect.
        screen.pause().stop();
        assertEquals(Boolean.FALSE, main.mediaServiceConnector.getConnected().getValue());
        screen.start().resume();
        TestVideos.runUntil(() -> Boolean.TRUE.equals(main.mediaServiceConnector.getConnected().getValue()));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        AppData.start();
        MainActivity main = start();
        // Resetting the last press time makes the first press count as a fresh one, so it only
        // shows the toast and leaves the activity open.
        main.lastBackPressTime = 0;

        main.onBackPressed();
        TestVideos.run(50);
        assertEquals(app.getString(mediaplayer.musicplayer.videoplayer.allformat.R.string.abc_back_to_close_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press comes right after the first, within the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
