/*
 * Robolectric tests drive the intro screen's slide pager with its next and skip buttons and check
 * when the main screen is started. Because the shadow activity only records permission requests,
 * the test answers each one itself by calling onRequestPermissionsResult with granted or denied
 * results. mainStarted drains the application's queue of started intents, so each call only sees
 * activities started since the previous call.
 */
package com.app.videoplayer.ui.activity.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.videoplayer.ui.activity.main.MainActivity;
import com.google.android.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testutil.AppData;
import testutil.TestVideos;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The shared application whose shadow both records started activities and holds the granted
     * and denied permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The slides' pager: the first view of the intro's layout. */
    private ViewPager pager(IntroActivity intro) {
        ViewGroup content = intro.findViewById(android.R.id.content);
        // Relies on the layout putting the pager as the first child of the first view in the
        // content frame; a different layout makes this cast fail.
        return (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Whether the main screen was started, among the screens and permission requests started. */
    private boolean mainStarted() {
        // Each intent is taken off the shadow's queue as it is read, so a second call returns
        // false unless something new was started in between.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Intents with no component, such as permission request intents, are passed over
            // rather than compared.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storageMustBeGrantedToMoveOnAndDoneOpensTheMainScreen() {
        AppData.start();
        // Storage starts out denied, so the first slide still needs its permission when the intro
        // opens.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertFalse(mainStarted());
        ShadowActivity shadow = shadowOf(intro);
        ViewPager pager = pager(intro);
        // Two slides: storage first, then audio.
        assertEquals(2, pager.getAdapter().getCount());

        intro.findViewById(R.id.button_next).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The recorded request is answered by hand with a refusal; the pager must stay on slide 0.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("a refused storage permission keeps the slide", 0, pager.getCurrentItem());
        assertFalse(mainStarted());

        // The shadow is granted first so that any permission check the activity makes agrees with
        // the granted result sent next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets the pager's page change run on the test clock before the current item is read.
        TestVideos.run(500);
        assertEquals(1, pager.getCurrentItem());
        // On the last slide the next button reads as done.
        assertEquals(app.getString(R.string.abc_done), ((TextView) intro.findViewById(R.id.button_next)).getText().toString());

        // The audio slide's permission is only possible: refusing it still finishes the intro.
        intro.findViewById(R.id.button_next).performClick();
        request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(intro.isFinishing());
        assertTrue(mainStarted());
    }

    @Test
    public void skipOpensTheMainScreenWithoutAskingAgain() {
        AppData.start();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        intro.findViewById(R.id.button_skip).performClick();

        assertTrue(intro.isFinishing());
        // Null means no permission request was made at any point.
        assertNull(shadowOf(intro).getLastRequestedPermission());
        assertTrue(mainStarted());
    }
}
