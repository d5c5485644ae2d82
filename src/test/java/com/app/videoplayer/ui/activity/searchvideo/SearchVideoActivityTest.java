/*
 * Robolectric tests of the video search screen, with the media scanner shadowed by
 * TestMediaScanner. They write videos in two folders, type a query and check the results, playing
 * a result, the search history, and how the results react when a result is deleted or locked.
 * AppData.drain and AppData.await let the screen's background work finish before anything is read.
 */
package com.app.videoplayer.ui.activity.searchvideo;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.VideoScreens.confirm;
import static testutil.VideoScreens.names;
import static testutil.VideoScreens.row;
import static testutil.VideoScreens.rowMenu;
import static testutil.VideoScreens.videos;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaScanner.class)
public class SearchVideoActivityTest {

    @Test
    public void searchesAsYouTypeAndKeepsTheHistory() throws Exception {
        // Three videos in two folders; "cat" matches anywhere in a name, so "my cat.mp4" is found
        // and "dog.mp4" is not.
        videos("Movies/cat one.mp4", 10, 1000, "Clips/my cat.mp4", 10, 1000, "Clips/dog.mp4", 10, 1000);
        SearchVideoActivity screen = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        // Draining before typing lets the first load finish; draining after typing lets the
        // filtered results show.
        AppData.drain();
        screen.binding.search.setText("cat");
        AppData.drain();
        assertEquals(View.VISIBLE, screen.binding.containerResult.getVisibility());
        assertEquals("cat one.mp4,my cat.mp4", names(screen.binding.rsvSearchVideo));

        row(screen.binding.rsvSearchVideo, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is told that it was opened from a search.
        assertTrue(play.getBooleanExtra("extra_open_from_searching", false));

        screen.binding.btnClear.performClick();
        // Clearing shows the default view with the saved query; it is awaited because the history
        // fills in the background.
        AppData.await(() -> screen.binding.recyclerViewAlbum.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.binding.nsvDefault.getVisibility());
        assertEquals("cat", names(screen.binding.recyclerViewAlbum));
        row(screen.binding.recyclerViewAlbum, 0).performClick();
        // Tapping the history row puts "cat" back into the search box.
        assertEquals("cat", screen.binding.search.getText().toString());

        // Clearing again shows the history, and that row's more button deletes the only entry,
        // which hides the history block.
        screen.binding.btnClear.performClick();
        row(screen.binding.recyclerViewAlbum, 0).findViewById(R.id.btn_more).performClick();
        AppData.await(() -> screen.binding.rlAlbum.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.binding.rlAlbum.getVisibility());
    }

    @Test
    public void aDeletedOrLockedResultLeavesTheResults() throws Exception {
        // All three names contain "cat", so every video is a result.
        File[] files = videos("Movies/cat one.mp4", 10, 1000, "Clips/cat two.mp4", 10, 1000, "Clips/my cat.mp4", 10, 1000);
        SearchVideoActivity screen = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        AppData.drain();
        screen.binding.search.setText("cat");
        AppData.drain();
        RecyclerView list = screen.binding.rsvSearchVideo;
        FragmentManager fm = screen.getSupportFragmentManager();
        assertEquals("cat one.mp4,cat two.mp4,my cat.mp4", names(list));

        // Deleting the first result removes its file, while the query and the other two results
        // stay.
        rowMenu(list, 0, fm, R.id.btn_delete);
        confirm(fm, "WarningDialog");
        AppData.await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(files[0].exists());
        assertEquals("cat two.mp4,my cat.mp4", names(list));

        // Locking moves the next first result's file away and likewise leaves only the remaining
        // match.
        rowMenu(list, 0, fm, R.id.btn_lock);
        confirm(fm, "WarningDialog");
        AppData.await(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(files[1].exists());
        assertEquals("my cat.mp4", names(list));
    }
}
