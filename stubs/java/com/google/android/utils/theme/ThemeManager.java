// Stand-in for the maker's theme picker (com.google.android.utils.theme.ThemeManager).
package com.google.android.utils.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.R;

/**
 * Shows the theme choice, saves it and recreates the screen; LBaseSupportActivity applies it.
 */
public class ThemeManager {

    /** 0 keeps the theme of the manifest. */
    public static final int[] THEMES = {0, R.style.UtilsTheme_Dark};

    private static final String PREFS = "utils_theme";
    private static final String KEY = "theme";

    public static void showThemeDialog(final AppCompatActivity activity) {
        String[] names = {activity.getString(R.string.utils_theme_light), activity.getString(R.string.utils_theme_dark)};
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, getTheme(activity), (dialog, which) -> {
                    dialog.dismiss();
                    prefs(activity).edit().putInt(KEY, which).apply();
                    activity.recreate();
                })
                .show();
    }

    /** The saved choice, an index into THEMES. */
    public static int getTheme(Context context) {
        return prefs(context).getInt(KEY, 0);
    }

    /** Sets the saved theme; call before the content view is set. */
    public static void applyTheme(Activity activity) {
        int index = getTheme(activity);
        if (index > 0 && index < THEMES.length) {
            activity.setTheme(THEMES[index]);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
