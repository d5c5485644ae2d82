package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors shared by the repositories and services: one thread for disk and database work, a
 * pool for other background work and the main thread.
 */
public class AppExecutors {

    public static AppExecutors instance;

    public final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    public final ExecutorService background = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThread = mainHandler::post;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor ioThread() {
        return diskIO;
    }

    public Executor background() {
        return background;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
