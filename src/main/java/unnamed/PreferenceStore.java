/*
 * Lazily created singleton for reading and writing booleans in the app's default shared
 * preferences, found through AppContextProvider.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, for the settings switches.
 */
public class PreferenceStore {

    public static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Fetched on every call, so AppContextProvider must return a context before the first read or
     * write.
     */
    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.get());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; the in-memory value is readable at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
