// Stand-in for the maker's language picker (com.google.android.utils.language.LocaleManager).
package com.google.android.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.android.utils.base.LBaseSupportActivity;

import java.util.Locale;

/**
 * Shows the language choice, saves it and recreates the screen; the LBase* classes apply it.
 */
public class LocaleManager {

    public static final String[] LANGUAGES = {"en", "es", "fr", "de", "pt", "ru", "hi", "vi"};

    private static final String PREFS = "utils_language";
    private static final String KEY = "language";

    /**
     * Lists the languages; the saved one (else English with the default country) is checked.
     */
    public static void showLanguageDialog(final LBaseSupportActivity activity, final String defaultCountry) {
        String current = getLanguage(activity);
        String[] names = new String[LANGUAGES.length];
        int checked = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            Locale locale = new Locale(LANGUAGES[i], i == 0 ? defaultCountry : "");
            names[i] = locale.getDisplayLanguage(locale);
            if (LANGUAGES[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    prefs(activity).edit().putString(KEY, LANGUAGES[which]).apply();
                    activity.recreate();
                })
                .show();
    }

    /** The saved language code, or null when none was chosen. */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY, null);
    }

    /**
     * Returns a context whose resources use the saved language; the given one when none is saved.
     */
    public static Context applyLocale(Context base) {
        String language = getLanguage(base);
        if (TextUtils.isEmpty(language)) {
            return base;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
