/*
 * Robolectric tests of the private videos screen, with the media scanner shadowed by
 * TestMediaScanner. The first test writes three videos, sets a pin, locks them through the media
 * repository and then works the screen: list and grid views, playing, properties, unlocking,
 * sorting and deleting. Background work is waited on with AppData.await and AppData.drain, and the
 * screen's storage observer is called by hand with file events so that the screen reloads. The
 * second test changes the pin through SetEnterPinActivity.
 */
package com.app.videoplayer.ui.activity.privatevideos;

import android.content.Intent;
import android.os.FileObserver;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaScanner;
import unnamed.AppSettings;
import unnamed.DataRepository;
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
import static testutil.VideoScreens.row;
import static testutil.VideoScreens.rowMenu;
import static testutil.VideoScreens.type;
import static testutil.VideoScreens.videos;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaScanner.class)
public class PrivateVideosActivityTest {

    @Test
    public void showsPlaysSortsUnlocksAndDeletesTheLockedVideos() throws Exception {
        // Each path comes with two numbers for the helper; they differ per file, and after the
        // unlock below sort choice 5 puts c before b.
        File[] files = videos("Movies/a.mp4", 300, 3000, "Movies/b.mp4", 100, 1000, "Movies/c.mp4", 200, 2000);
        AppSettings.setPin("1234");
        DataRepository.getMediaRepository(RuntimeEnvironment.getApplication()).lockVideos(Arrays.asList(
                locked(files[0]), locked(files[1]), locked(files[2])));
        // Locking moves each file out of Movies; waiting until all three are gone means the screen
        // opens with every one locked.
        AppData.await(() -> !files[0].exists() && !files[1].exists() && !files[2].exists());

        PrivateVideosActivity screen = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
        FragmentManager fm = screen.getSupportFragmentManager();
        // Lets the screen's loading finish before the rows are read.
        AppData.drain();
        assertEquals("a.mp4,b.mp4,c.mp4", names(screen.binding.recyclerViewList));
        shadowOf(screen).clickMenuItem(R.id.action_view_type);
        // Two presses of the view type action step the flipper to child 2, the grid used from here
        // on.
        shadowOf(screen).clickMenuItem(R.id.action_view_type);
        assertEquals(2, screen.binding.viewFlipper.getDisplayedChild());
        RecyclerView grid = screen.binding.recyclerViewGrid;

        row(grid, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Grid row 1 is b.mp4, following the name order checked above.
        assertEquals("b.mp4", ((MusicItem) play.getSerializableExtra("item_to_play")).getName());
        // The playlist is filled with all three locked videos, not only the one that was tapped.
        assertEquals(3, PlaylistManager.getInstance().getItems().size());

        rowMenu(grid, 0, fm, R.id.btn_properties);
        assertTrue(((DialogFragment) fm.findFragmentByTag("DetailDialog")).getDialog().isShowing());
        rowMenu(grid, 0, fm, R.id.btn_unlock);
        confirm(fm, "WarningDialog");
        // Unlocking puts a.mp4 back at its original path, which is what this waits for.
        AppData.await(files[0]::exists);
        // No real file event arrives in the test, so the MOVED_FROM event is sent by hand to make
        // the screen drop a.mp4.
        screen.storageObserver.onEvent(FileObserver.MOVED_FROM, "a.mp4");
        AppData.drain();
        assertEquals("b.mp4,c.mp4", names(grid));

        shadowOf(screen).clickMenuItem(R.id.action_sort);
        // Sort dialog item 5 reverses the remaining pair to c then b.
        choose(fm, "SortDialog", 5);
        assertEquals("c.mp4,b.mp4", names(grid));

        // The long click starts action mode with row 0, c.mp4, selected, so the delete action
        // removes only that file.
        row(grid, 0).performLongClick();
        screen.actionMode.getMenu().performIdentifierAction(R.id.abc_delete, 0);
        confirm(fm, "WarningDialog");
        // Deleting removes the file from the locked folder; the DELETE event then makes the screen
        // drop the row.
        AppData.await(() -> !new File(StoragePaths.lockedDir, "c.mp4").exists());
        screen.storageObserver.onEvent(FileObserver.DELETE, "c.mp4");
        AppData.drain();
        assertEquals("b.mp4", names(grid));
    }

    @Test
    public void changesThePin() throws Exception {
        // Sets up storage with no videos, since only the pin is under test.
        videos();
        AppSettings.setPin("1234");
        PrivateVideosActivity screen = Robolectric.buildActivity(PrivateVideosActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_modify_pin);
        SetEnterPinActivity pin = follow(screen, SetEnterPinActivity.class);
        // Modifying takes the old pin first, then the new pin twice; the saved pin changes only
        // after the third entry.
        type(pin.modifyPinView, "1234");
        type(pin.modifyPinView, "5678");
        type(pin.modifyPinView, "5678");
        assertEquals("5678", AppSettings.getPin());
        assertTrue(pin.isFinishing());
    }

    /**
     * Builds a video item whose only field set is the path of the file to lock.
     */
    private static MusicItem locked(File file) {
        MusicItem item = MusicItem.createVideo();
        item.setPath(file.getAbsolutePath());
        return item;
    }
}
