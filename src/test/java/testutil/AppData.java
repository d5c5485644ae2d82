package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.app.videoplayer.data.database.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppExecutors;
import unnamed.AudioTrackRepository;
import unnamed.DataRepository;
import unnamed.VisualizerHelper;
import unnamed.MediaRepository;
import unnamed.MessageBus;
import unnamed.PlayQueueManager;
import unnamed.PlaybackEventHub;
import unnamed.PopupVideoState;
import unnamed.PlaylistManager;
import unnamed.PreferenceStore;

/**
 * The data layer for one test: the singletons outlive a Robolectric test, so they are built again
 * for this test's application, with storage granted and a fresh TestMediaStore.
 */
public class AppData {

    public static TestMediaStore start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataRepository.instance = null;
        AppDatabase.instance = null;
        MediaRepository.instance = null;
        AudioTrackRepository.instance = null;
        AppExecutors.instance = null;
        // The players' queues and the message bus outlive a test too.
        for (Class<?> singleton : new Class<?>[]{PlayQueueManager.class, PlaylistManager.class,
                PopupVideoState.class, PlaybackEventHub.class, VisualizerHelper.class, PreferenceStore.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ((List<?>) ReflectionHelpers.getStaticField(MessageBus.class, "SUBSCRIBERS")).clear();
        TestMediaStore store = TestMediaStore.install();
        DataRepository.init(app);
        return store;
    }

    /**
     * Waits until the disk thread has run what was queued (and what that queued), then runs the
     * main looper.
     */
    public static void drain() throws Exception {
        for (int i = 0; i < 4; i++) {
            AppExecutors.getInstance().diskIO.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits up to five seconds for work on other threads (media scans), running the main looper.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            drain();
        }
    }
}
