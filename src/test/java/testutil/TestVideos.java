package testutil;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DataRepository;
import unnamed.MusicItem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos for the player tests, listed in a TestMediaStore and read back through the data layer.
 * Their content is A-law audio in a WAV container: ExoPlayer reads it whatever the name, and as
 * Robolectric has no decoder for it, the player plays it on its own clock, which the main looper's
 * time drives.
 */
public final class TestVideos {
    private static int startId;

    private TestVideos() {
    }

    /** Starts the data layer for this test, writes count videos of the given length in a folder of external storage and lists them. */
    public static List<MusicItem> write(String folder, int count, int seconds) throws IOException {
        TestMediaStore store = AppData.start();
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "video" + i + ".mp4");
            int bytes = 8000 * seconds;
            ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 6).putShort((short) 1).putInt(8000).putInt(8000)
                    .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(wav.array());
            }
            store.add(file, 0, "duration", seconds * 1000);
        }
        return DataRepository.getMediaRepository(RuntimeEnvironment.getApplication()).queryVideosInFolders(Collections.singletonList(dir.getAbsolutePath()));
    }

    /** Runs the main looper (and lets the player's thread work) until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 15000 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the main looper for about the given time. */
    public static void run(long millis) {
        for (long i = 0; i < millis / 10; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the service every start request sent to its class so far, as Android would; returns
     * the requests sent to other services.
     */
    public static List<Intent> deliverStarts(ServiceController<? extends Service> controller) {
        List<Intent> others = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(controller.get().getClass().getName())) {
                controller.withIntent(intent).startCommand(0, ++startId);
            } else {
                others.add(intent);
            }
        }
        return others;
    }
}
