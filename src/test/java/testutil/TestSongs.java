package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.app.videoplayer.service.media.MediaPlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AppExecutors;

/**
 * Songs for the music screens' tests: silent WAV files listed in the test media store, and the
 * music service bound for the screens' connectors.
 */
public class TestSongs {

    /** Writes ms milliseconds of 8 kHz 16-bit mono silence to the file and lists it with the columns. */
    public static void add(TestMediaStore store, File file, int ms, Object... columns) throws IOException {
        file.getParentFile().mkdirs();
        int data = ms * 16;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x00010001));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeInt(Integer.reverseBytes(0x00100002));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
        Object[] all = new Object[columns.length + 2];
        all[0] = "duration";
        all[1] = ms;
        System.arraycopy(columns, 0, all, 2, columns.length);
        store.add(file, 0, all);
    }

    /**
     * Waits up to ten seconds for the condition, letting the disk thread finish its queue and the
     * main looper's clock run on (the player posts delayed messages).
     */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            AppExecutors.getInstance().diskIO.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Creates the music service and answers the screens' binds with it. */
    public static ServiceController<MediaPlaybackService> bindService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.get().onBind(new Intent("android.media.browse.MediaBrowserService")));
        return service;
    }
}
