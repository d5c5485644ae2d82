/*
 * The test checks that hiding a folder on the manage-scan screen removes it from the repository's
 * folder queries, and that showing it again restores it. It does this for the video page and then
 * for the music page. names runs a repository query on the disk executor and joins the folder
 * names with spaces. switchRow taps a folder's switch and waits until the adapter item reaches the
 * wanted visibility, so the repository check that follows sees the change.
 */
package com.app.videoplayer.ui.activity.managescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.fragments.managescanmusic.ManageScanMusicFragment;
import com.app.videoplayer.ui.fragments.managescanvideo.ManageScanVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.Screens;
import testutil.TestMediaStore;
import unnamed.AppExecutors;
import unnamed.DataRepository;
import unnamed.ManageScanAdapter;
import unnamed.MediaRepository;
import unnamed.MusicItem;

@RunWith(RobolectricTestRunner.class)
public class ManageScanListActivityTest {

    /**
     * Blocks on the disk executor until the query returns. It yields an empty string when no
     * folder comes back, and single-space separation lets callers count the folders with split("
     * ").
     */
    static String names(Callable<List<MusicItem>> query) throws Exception {
        StringBuilder names = new StringBuilder();
        for (MusicItem folder : AppExecutors.getInstance().diskIO.submit(query).get()) {
            names.append(folder.getFolderName()).append(' ');
        }
        return names.toString().trim();
    }

    /** Switches the folder's row and waits until the page shows its new state. */
    static void switchRow(RecyclerView list, String folder, boolean shown) throws Exception {
        ManageScanAdapter adapter = (ManageScanAdapter) list.getAdapter();
        int row = 0;
        // The folder must be in the adapter; otherwise the loop runs past the end and items.get
        // throws.
        while (!folder.equals(adapter.items.get(row).getFolderName())) {
            row++;
        }
        Screens.row(list, row).findViewById(R.id.switch_visible).performClick();
        // The loop has changed row, so it is copied into an effectively final local the lambda can
        // capture.
        int at = row;
        Screens.until(() -> adapter.items.get(at).isVisible() == shown);
    }

    @Test
    public void hidingAFolderTakesItOutOfItsTabAndShowingBringsItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        // Two video folders and two audio folders, each with one file, so each page starts with
        // two rows.
        for (String path : new String[]{"Movies/a.mp4", "Clips/b.mp4", "Music/c.mp3", "Podcasts/d.mp3"}) {
            store.add(new File(app.getFilesDir(), path), 10, "duration", 1000);
        }
        MediaRepository repository = DataRepository.getMediaRepository(app);
        ManageScanListActivity screen = Robolectric.buildActivity(ManageScanListActivity.class).setup().get();
        View root = screen.binding.getRoot();
        // The root gets a fixed 480 by 1600 size and is laid out so the lists have room to create
        // the row views that Screens.row taps.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        AppData.drain();
        // Page 0 of the pager is the video fragment.
        RecyclerView videos = ((ManageScanVideoFragment) screen.pagerAdapter.getItem(0)).binding.recyclerView;
        Screens.until(() -> videos.getAdapter().getItemCount() == 2);

        switchRow(videos, "Clips", false);
        assertEquals("Movies", names(repository::queryVideoFolders));
        switchRow(videos, "Clips", true);
        // Folder order is not asserted, only that both video folders are back.
        assertEquals(2, names(repository::queryVideoFolders).split(" ").length);

        // The music page needs its own layout pass and drain after the pager moves, before its
        // rows exist.
        screen.binding.viewPager.setCurrentItem(1);
        root.layout(0, 0, 480, 1600);
        AppData.drain();
        RecyclerView music = ((ManageScanMusicFragment) screen.pagerAdapter.getItem(1)).binding.recyclerView;
        Screens.until(() -> music.getAdapter().getItemCount() == 2);
        switchRow(music, "Podcasts", false);
        // Hiding Podcasts leaves only the Music folder among the visible audio folders.
        assertEquals("Music", names(repository::queryVisibleAudioFolders));
        assertFalse(names(repository::queryVisibleAudioFolders).contains("Podcasts"));
        switchRow(music, "Podcasts", true);
        assertEquals(2, names(repository::queryVisibleAudioFolders).split(" ").length);
    }
}
