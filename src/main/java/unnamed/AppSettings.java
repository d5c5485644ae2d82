/*
 * Reads and writes app settings in the shared preferences file "app_settings", reached through the
 * context that AppContextProvider holds. That context must be set before any method here runs,
 * except getCustomPreset, which takes its own context. Every setter saves with apply, so the new
 * value is readable at once while the disk write happens in the background. The sort order is one
 * number: getSortType stores it, and getFileComparator turns it into a sort key and a direction.
 * The custom equalizer preset is one comma-joined string that setCustomPreset writes and
 * getCustomPreset parses back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Comparator;

/**
 * Settings saved in the app's shared preferences.
 */
public class AppSettings {

    public static SharedPreferences prefs() {
        // Looked up on each call rather than cached; a null context in AppContextProvider makes
        // this throw NullPointerException.
        return AppContextProvider.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static String getPin() {
        // Null until a PIN has been saved.
        return prefs().getString("pin", null);
    }

    public static void setPin(String pin) {
        prefs().edit().putString("pin", pin).apply();
    }

    public static void setEmail(String email) {
        prefs().edit().putString("email", email).apply();
    }

    public static boolean isMiniVideoPlayerEnabled() {
        // True when the key has never been written.
        return prefs().getBoolean("mini_video_player", true);
    }

    public static int getVideoViewType() {
        return prefs().getInt("video_view_type", 0);
    }

    public static void setVideoViewType(int viewType) {
        prefs().edit().putInt("video_view_type", viewType).apply();
    }

    public static int getViewType() {
        return prefs().getInt("view_type", 0);
    }

    public static void setViewType(int viewType) {
        prefs().edit().putInt("view_type", viewType).apply();
    }

    /**
     * The list sort order, 0 to 7: name, date added, size or duration, each ascending then
     * descending.
     */
    public static int getSortType() {
        return prefs().getInt("sort_type", 0);
    }

    public static void setSortType(int sortType) {
        prefs().edit().putInt("sort_type", sortType).apply();
    }

    /**
     * Comparator for a sort order of getSortType; names compare without regard to case.
     */
    public static Comparator<MusicItem> getFileComparator(int sortType) {
        Comparator<MusicItem> comparator;
        // sortType / 2 picks the key and sortType % 2 the direction. For example, 5 gives key 2
        // (size) with remainder 1 (descending). Keys outside 1 to 3, such as from 8 or a negative
        // number, fall back to name.
        switch (sortType / 2) {
            case 1:
                comparator = (a, b) -> Long.compare(a.getDateAdded(), b.getDateAdded());
                break;
            case 2:
                comparator = (a, b) -> Long.compare(a.getSize(), b.getSize());
                break;
            case 3:
                comparator = (a, b) -> Long.compare(a.getDuration(), b.getDuration());
                break;
            default:
                // String.valueOf turns a null display name into the text "null", so the compare
                // never gets a null argument.
                comparator = (a, b) -> String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));
                break;
        }
        // Odd numbers reverse the order; for example, 3 sorts by date added, newest first.
        return sortType % 2 == 1 ? comparator.reversed() : comparator;
    }

    public static boolean isBackgroundPlayEnabled() {
        // Off until setPlayInBackground turns it on.
        return prefs().getBoolean("play_in_background", false);
    }

    public static void setPlayInBackground(boolean playInBackground) {
        prefs().edit().putBoolean("play_in_background", playInBackground).apply();
    }

    /**
     * Remaining sleep timer time in ms, -1 when off.
     */
    public static void setSleepTimer(long remaining) {
        prefs().edit().putLong("sleep_timer", remaining).apply();
    }

    public static void setSleepTimerPauseWithVideo(boolean pauseWithVideo) {
        prefs().edit().putBoolean("sleep_timer_pause_with_video", pauseWithVideo).apply();
    }

    public static int getRepeatMode() {
        return prefs().getInt("repeat_mode", 0);
    }

    public static void setRepeatMode(int repeatMode) {
        prefs().edit().putInt("repeat_mode", repeatMode).apply();
    }

    public static boolean isEqualizerEnabled() {
        return prefs().getBoolean("equalizer_enabled", false);
    }

    /**
     * The user's custom equalizer preset (id 1), saved as five band levels in millibels joined by
     * commas under "custom_preset"; null while none is saved.
     */
    public static EqualizerPreset getCustomPreset(Context context) {
        // Reads the same "app_settings" file through the given context instead of prefs(), so it
        // does not depend on AppContextProvider.
        String saved = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("custom_preset", null);
        if (saved == null) {
            return null;
        }
        // Expects the five fields that setCustomPreset writes, such as "-300,0,200,0,-100". Fewer
        // fields throw ArrayIndexOutOfBoundsException, and a field that is not a number throws
        // NumberFormatException.
        String[] b = saved.split(",");
        return new EqualizerPreset("Custom", 1, Integer.parseInt(b[0]), Integer.parseInt(b[1]),
                Integer.parseInt(b[2]), Integer.parseInt(b[3]), Integer.parseInt(b[4]));
    }

    /**
     * Bass boost strength, 0 to 100.
     */
    public static int getBassBoostStrength() {
        return prefs().getInt("bass_boost_strength", 0);
    }

    /**
     * Virtualizer strength, 0 to 100.
     */
    public static int getVirtualizerStrength() {
        return prefs().getInt("virtualizer_strength", 0);
    }

    public static void setEqualizerEnabled(boolean enabled) {
        prefs().edit().putBoolean("equalizer_enabled", enabled).apply();
    }

    public static void setCustomPreset(EqualizerPreset preset) {
        // Joins band 1 to band 5 in the order getCustomPreset reads them back; the preset's name
        // and id are not stored, since the reader always rebuilds them as "Custom" and 1.
        prefs().edit().putString("custom_preset", preset.getBand1() + "," + preset.getBand2() + "," + preset.getBand3()
                + "," + preset.getBand4() + "," + preset.getBand5()).apply();
    }

    public static void setBassBoostStrength(int strength) {
        prefs().edit().putInt("bass_boost_strength", strength).apply();
    }

    public static void setVirtualizerStrength(int strength) {
        prefs().edit().putInt("virtualizer_strength", strength).apply();
    }

    /**
     * The screen brightness last set in the video player, 0.01 to 1; -1 (the system's) until one is set.
     */
    public static float getBrightness() {
        return prefs().getFloat("brightness", -1f);
    }

    public static void setBrightness(float brightness) {
        prefs().edit().putFloat("brightness", brightness).apply();
    }

    /**
     * The aspect ratio last chosen in the video player: 0 fit, 1 fill, 2 zoom.
     */
    public static int getAspectRatio() {
        return prefs().getInt("aspect_ratio", 0);
    }

    public static void setAspectRatio(int aspectRatio) {
        prefs().edit().putInt("aspect_ratio", aspectRatio).apply();
    }
}
