/*
 * Application class that initialises UtilLib with a key decrypted at class load, enables vector
 * drawables from resources, initialises DataRepository and registers an AppLifecycleObserver on
 * the process lifecycle. The observer reports foreground and background through this class, which
 * keeps the state in a static flag that other code reads through isInForeground.
 */
package com.app.videoplayer;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.StringDecryptor;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.DataRepository;

public class App extends LBaseApplication implements AppLifecycleObserver.ForegroundListener {

    // Decrypted once when the class loads and handed to UtilLib in onCreate
    public static final String utilKey = new StringDecryptor(StringDecryptor.defaultCipher(), "hkdfhiolsidoaidd")
            .decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");

    /**
     * Starts false and is set by the process lifecycle callbacks.
     */
    public static boolean isForeground;

    public static boolean isInForeground() {
        return isForeground;
    }

    @Override
    public void onForeground() {
        setForeground(true);
    }

    @Override
    public void onBackground() {
        setForeground(false);
    }

    public final synchronized void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLib.init(this, utilKey);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        DataRepository.init(this);

        // A failure to register the observer is logged and does not stop startup; the flag then
        // stays false.
        try {
            AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
            appLifecycleObserver.setListener(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
