/*
 * Robolectric tests drive the folder video list end to end. Each test seeds files with
 * videos(...), opens the first folder from the video tab and then works through the toolbar menu,
 * row menus, selection mode and dialogs. The tests then check the listed names, files on disk,
 * started intents and toasts. Work that finishes in the background is waited on with
 * AppData.await, or flushed with AppData.drain, before any assertion. The TestMediaScanner shadow
 * is installed for every test in the class.
 */
package com.app.videoplayer.ui.activity.listvideo;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaScanner;
import unnamed.AppSettings;
import unnamed.DataRepository;
import unnamed.InputNameDialogFragment;
import unnamed.MusicItem;
import unnamed.PlaylistManager;
import unnamed.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.VideoScreens.choose;
import static testutil.VideoScreens.confirm;
import static testutil.VideoScreens.follow;
import static testutil.VideoScreens.names;
import static testutil.VideoScreens.openVideoTab;
import static testutil.VideoScreens.row;
import static testutil.VideoScreens.rowMenu;
import static testutil.VideoScreens.videos;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaScanner.class)
public class ListVideoActivityTest {

    /** Taps the first folder of the video tab. */
    private static ListVideoActivity openFolder() throws Exception {
        // Every test seeds only a Movies folder, so row 0 of the video tab is always that folder.
        FolderVideoFragment tab = openVideoTab();
        row(tab.binding.recyclerView, 0).performClick();
        // The click only asks to start the list screen, so follow is what builds the
        // ListVideoActivity that the caller gets back.
        return follow(tab.requireActivity(), ListVideoActivity.class);
    }

    @Test
    public void opensAFolderSwitchesViewsSortsAndPlays() throws Exception {
        videos("Movies/a.mp4", 300, 3000, "Movies/b.mp4", 100, 1000, "Movies/c.mp4", 200, 2000);
        ListVideoActivity screen = openFolder();
        assertEquals("Movies", screen.getTitle().toString());
        // The default listing is a, b, c, even though the seeded numbers would order them
        // differently.
        assertEquals("a.mp4,b.mp4,c.mp4", names(screen.binding.listRecyclerView));

        // Toggling the view type flips the ViewFlipper to child 1, the full list, so the rest of
        // the test reads fullListRecyclerView.
        shadowOf(screen).clickMenuItem(R.id.action_view_type);
        assertEquals(1, screen.binding.viewFlipper.getDisplayedChild());
        shadowOf(screen).clickMenuItem(R.id.action_sort);
        choose(screen.getSupportFragmentManager(), "SortDialog", 5);
        // Choice 5 is expected to order a (300, 3000), then c (200, 2000), then b (100, 1000).
        // Both numbers descend in the same order, so the check does not show which one is sorted
        // on.
        assertEquals("a.mp4,c.mp4,b.mp4", names(screen.binding.fullListRecyclerView));

        // A fresh screen is built from the same intent to check that the view type and the sort
        // choice outlive the first screen; drain lets its loading finish first.
        ListVideoActivity again = Robolectric.buildActivity(ListVideoActivity.class, screen.getIntent()).setup().get();
        AppData.drain();
        assertEquals(1, again.binding.viewFlipper.getDisplayedChild());
        assertEquals("a.mp4,c.mp4,b.mp4", names(again.binding.fullListRecyclerView));

        // In the sorted full list, row 1 is c.mp4, so c is the item handed to the player.
        row(again.binding.fullListRecyclerView, 1).performClick();
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("c.mp4", ((MusicItem) play.getSerializableExtra("item_to_play")).getName());
        // Starting one video queues all three videos of the folder in the playlist.
        assertEquals(3, PlaylistManager.getInstance().getItems().size());
    }

    @Test
    public void rowMenuAndSelectionActOnTheVideos() throws Exception {
        File[] files = videos("Movies/a.mp4", 10, 1000, "Movies/b.mp4", 10, 1000, "Movies/c.mp4", 10, 1000, "Movies/d.mp4", 10, 1000);
        // A PIN is stored before the screen opens; the lock step later in this test runs with it
        // set.
        AppSettings.setPin("1234");
        ListVideoActivity screen = openFolder();
        RecyclerView list = screen.binding.listRecyclerView;
        FragmentManager fm = screen.getSupportFragmentManager();

        // Row 1 is b.mp4. Renaming it to "a" collides with a.mp4, so the screen shows the
        // name-exists toast and b's file stays in place.
        rowMenu(list, 1, fm, R.id.btn_rename);
        InputNameDialogFragment input = (InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog");
        input.binding.edtName.setText("a");
        confirm(fm, "InputNameDialog");
        AppData.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.message_file_name_existed), ShadowToast.getTextOfLatestToast());
        assertTrue(files[1].exists());
        // A free name without an extension renames b.mp4 to e.mp4, and the old file is gone.
        rowMenu(list, 1, fm, R.id.btn_rename);
        ((InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog")).binding.edtName.setText("e");
        confirm(fm, "InputNameDialog");
        AppData.await(() -> new File(files[1].getParent(), "e.mp4").exists());
        assertFalse(files[1].exists());

        rowMenu(list, 0, fm, R.id.btn_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("content://media/external/video/media/1"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        rowMenu(list, 0, fm, R.id.btn_properties);
        assertTrue(((DialogFragment) fm.findFragmentByTag("DetailDialog")).getDialog().isShowing());

        // Locking a.mp4 asks for confirmation, then moves the file into StoragePaths.lockedDir.
        // That leaves three rows: c, d and e.
        rowMenu(list, 0, fm, R.id.btn_lock);
        confirm(fm, "WarningDialog");
        AppData.await(() -> new File(StoragePaths.lockedDir, "a.mp4").exists());
        assertFalse(files[0].exists());
        AppData.await(() -> list.getAdapter().getItemCount() == 3);

        // The long click starts selection mode on c, and the next click adds d, so the title
        // counts 2.
        row(list, 0).performLongClick();
        row(list, 1).performClick();
        assertEquals("2 selected", screen.actionMode.getTitle().toString());
        screen.actionMode.getMenu().performIdentifierAction(R.id.abc_delete, 0);
        confirm(fm, "WarningDialog");
        // Deleting c and d leaves e.mp4 alone, and d's file (files[3]) is removed from disk.
        AppData.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("e.mp4", names(list));
        assertFalse(files[3].exists());
    }

    /** The rename dialog offers the name without its extension, and the edited name keeps one. */
    @Test
    public void renameOffersTheNameWithoutItsExtension() throws Exception {
        // The name contains a space, so the test also checks that the space survives the round
        // trip through the dialog.
        File[] files = videos("Movies/Dune Ride.mp4", 10, 1000);
        ListVideoActivity screen = openFolder();
        FragmentManager fm = screen.getSupportFragmentManager();
        rowMenu(screen.binding.listRecyclerView, 0, fm, R.id.btn_rename);
        InputNameDialogFragment input = (InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog");
        assertEquals("Dune Ride", input.binding.edtName.getText().toString());
        input.binding.edtName.append(" X");
        confirm(fm, "InputNameDialog");
        // The edited name comes back with .mp4 appended, because the dialog never showed the
        // extension.
        AppData.await(() -> new File(files[0].getParent(), "Dune Ride X.mp4").exists());
        assertTrue(new File(files[0].getParent(), "Dune Ride X.mp4").exists());
    }
}
