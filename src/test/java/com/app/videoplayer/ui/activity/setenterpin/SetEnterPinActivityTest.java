/*
 * Robolectric tests of the pin screen as reached from the video tabs, with the media scanner
 * shadowed by TestMediaScanner. The first test locks a video while no pin is set, follows the pin
 * screen through setting a pin and an email, and then checks that the pending lock goes through.
 * The second test opens the private folder from the lock icon and checks that only the stored pin
 * lets the user in.
 */
package com.app.videoplayer.ui.activity.setenterpin;

import android.view.View;

import com.app.videoplayer.ui.activity.listvideo.ListVideoActivity;
import com.app.videoplayer.ui.activity.privatevideos.PrivateVideosActivity;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaScanner;
import unnamed.AppSettings;
import unnamed.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.VideoScreens.confirm;
import static testutil.VideoScreens.follow;
import static testutil.VideoScreens.openVideoTab;
import static testutil.VideoScreens.row;
import static testutil.VideoScreens.rowMenu;
import static testutil.VideoScreens.type;
import static testutil.VideoScreens.videos;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaScanner.class)
public class SetEnterPinActivityTest {

    @Test
    public void lockingWithNoPinAsksForAPinAndEmailFirst() throws Exception {
        File[] files = videos("Movies/a.mp4", 10, 1000);
        // Row 0 of the folder tab is the Movies folder that holds a.mp4.
        FolderVideoFragment tab = openVideoTab();
        row(tab.binding.recyclerView, 0).performClick();
        ListVideoActivity list = follow(tab.requireActivity(), ListVideoActivity.class);
        rowMenu(list.binding.listRecyclerView, 0, list.getSupportFragmentManager(), R.id.btn_lock);
        confirm(list.getSupportFragmentManager(), "WarningDialog");
        // With no pin set, confirming the lock leaves the file where it was until a pin exists.
        assertTrue(files[0].exists());

        SetEnterPinActivity pin = follow(list, SetEnterPinActivity.class);
        assertEquals(View.VISIBLE, pin.setPinView.getVisibility());
        // A new pin is typed twice: once to enter it, once to confirm it.
        type(pin.setPinView, "1234");
        type(pin.setPinView, "1234");
        assertEquals(View.VISIBLE, pin.setEmailView.getVisibility());
        // The email step is filled in and submitted twice, in the same way as the pin.
        for (int i = 0; i < 2; i++) {
            pin.setEmailView.binding.edtEmail.setText("me@example.com");
            pin.setEmailView.binding.btnNext.performClick();
        }
        assertEquals("1234", AppSettings.getPin());
        // Once the pin and email are saved, the lock that was waiting moves a.mp4 into the locked
        // folder.
        AppData.await(() -> new File(StoragePaths.lockedDir, "a.mp4").exists());
        assertFalse(files[0].exists());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void theLockIconOpensThePrivateFolderWithTheRightPinOnly() throws Exception {
        videos("Movies/a.mp4", 10, 1000);
        AppSettings.setPin("1234");
        FolderVideoFragment tab = openVideoTab();
        shadowOf(tab.requireActivity()).clickMenuItem(R.id.action_folder_lock);
        SetEnterPinActivity pin = follow(tab.requireActivity(), SetEnterPinActivity.class);
        assertEquals(View.VISIBLE, pin.enterPinView.getVisibility());

        type(pin.enterPinView, "1111");
        // Idles a second so that any delayed response to the wrong pin has run before checking
        // that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(pin.isFinishing());
        type(pin.enterPinView, "1234");
        // The stored pin opens the private folder and closes the pin screen.
        follow(pin, PrivateVideosActivity.class);
        assertTrue(pin.isFinishing());
    }
}
