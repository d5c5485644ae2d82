/*
 * Checks that the test application is App and can hand out a media repository. It also checks that
 * App.isInForeground follows the process lifecycle: false before any activity, true once one is
 * resumed, false again after it stops.
 */
package com.app.videoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.DataRepository;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndFollowsTheProcessLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(DataRepository.getMediaRepository(RuntimeEnvironment.getApplication()));
        assertFalse(App.isInForeground());
        // Android installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        // setup() takes the activity through create, start and resume.
        ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).setup();
        assertTrue(App.isInForeground());
        activity.pause().stop();
        // Moving the main looper one second ahead lets the process lifecycle's delayed stop event
        // run; without it the app would still read as in the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(App.isInForeground());
    }
}
