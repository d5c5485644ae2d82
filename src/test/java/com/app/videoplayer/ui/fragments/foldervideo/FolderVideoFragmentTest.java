/*
 * Drives the video folder tab against a seeded media store. The tests check folder rows with
 * per-folder video counts, refresh after a MediaStore change, hiding folders after a warning,
 * renaming a folder from its row menu, and background playback of a folder through VideoService.
 * Each test seeds files, opens the tab, acts through rows, menus and dialogs, then drains or
 * awaits background work through AppData before it asserts.
 */
package com.app.videoplayer.ui.fragments.foldervideo;

import android.app.Notification;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.video.VideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaScanner;
import testutil.TestVideos;
import unnamed.InputNameDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.VideoScreens.confirm;
import static testutil.VideoScreens.names;
import static testutil.VideoScreens.openVideoTab;
import static testutil.VideoScreens.row;
import static testutil.VideoScreens.rowMenu;
import static testutil.VideoScreens.store;
import static testutil.VideoScreens.videos;

@RunWith(RobolectricTestRunner.class)
public class FolderVideoFragmentTest {

    /**
     * Reads the info text of row i after the row is laid out, so its view holder exists; the tests
     * expect text of the form "<n> videos".
     */
    private static String count(RecyclerView list, int i) throws Exception {
        return ((TextView) row(list, i).findViewById(R.id.tv_info)).getText().toString();
    }

    @Test
    public void listsFoldersWithTheirCountsAndFollowsTheMediaStore() throws Exception {
        // Arguments come in triples, a path followed by two numbers passed through as given, which
        // seeds two files in Movies and one in Clips.
        videos("Movies/a.mp4", 10, 1000, "Movies/b.mp4", 10, 1000, "Clips/c.mp4", 10, 1000);
        FolderVideoFragment tab = openVideoTab();
        RecyclerView list = tab.binding.recyclerView;
        // Rows are expected in alphabetical order of folder name, so Clips is row 0 with one video
        // and Movies is row 1 with two.
        assertEquals("Clips,Movies", names(list));
        assertEquals("1 videos", count(list, 0));
        assertEquals("2 videos", count(list, 1));

        // A fourth file goes into Clips, then a change is notified on the video content URI; drain
        // runs the reload so row 0 can be read again as 2.
        store.add(new File(Environment.getExternalStorageDirectory(), "Clips/d.mp4"), 10, "duration", 1000);
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        AppData.drain();
        assertEquals("2 videos", count(list, 0));
    }

    @Test
    public void hidesSelectedFoldersFromTheScanList() throws Exception {
        videos("Movies/a.mp4", 10, 1000, "Clips/c.mp4", 10, 1000);
        FolderVideoFragment tab = openVideoTab();
        RecyclerView list = tab.binding.recyclerView;
        // The long click starts selection mode on row 0 (Clips), so the hide action applies to
        // that folder alone.
        row(list, 0).performLongClick();
        tab.actionMode.getMenu().performIdentifierAction(R.id.action_hide_from_scan_list, 0);
        // Hiding goes through the warning dialog; await then polls until the adapter is down to
        // one row, which leaves only Movies.
        confirm(tab.getChildFragmentManager(), "WarningDialog");
        AppData.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Movies", names(list));
    }

    @Test
    @Config(shadows = TestMediaScanner.class)
    public void renamesAFolderFromItsMenuAndReportsSuccess() throws Exception {
        // Runs with the TestMediaScanner shadow installed by the Config above.
        File[] files = videos("Movies/a.mp4", 10, 1000);
        FolderVideoFragment tab = openVideoTab();
        FragmentManager fm = tab.getChildFragmentManager();
        rowMenu(tab.binding.recyclerView, 0, fm, R.id.btn_rename);
        ((InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog")).binding.edtName.setText("Films");
        confirm(fm, "InputNameDialog");
        // The rename finishes off the main thread, so the wait polls until any toast has appeared.
        AppData.await(() -> ShadowToast.getLatestToast() != null);
        // The rename is checked on disk: a.mp4 must now be in a Films folder under the same parent
        // that held Movies.
        assertTrue(new File(files[0].getParentFile().getParentFile(), "Films/a.mp4").exists());
        assertEquals(tab.getString(R.string.message_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolderPlaysShuffledInTheBackgroundUnderItsNotification() throws Exception {
        // Writes a Movies folder whose three videos become the three media items asserted below.
        TestVideos.write("Movies", 3, 10);
        FolderVideoFragment tab = openVideoTab();
        rowMenu(tab.binding.recyclerView, 0, tab.getChildFragmentManager(), R.id.btn_play_in_background);
        // The service is built by hand, and TestVideos.deliverStarts hands it the starts the tab
        // requested, so the test drives the same service object it inspects.
        ServiceController<VideoService> controller = Robolectric.buildService(VideoService.class).create();
        TestVideos.deliverStarts(controller);
        VideoService service = controller.get();
        // Polls until the player is playing, so the queue size and shuffle flag are read after the
        // folder has loaded.
        TestVideos.runUntil(() -> service.player.isPlaying());
        assertEquals(3, service.player.getMediaItemCount());
        assertTrue(service.player.getShuffleModeEnabled());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(300, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(4, notification.actions.length);
        controller.destroy();
    }
}
