// Stand-in for the maker's library class com.google.android.utils.MyUtils (not served): the members the
// app calls, plain and offline.
package com.google.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public final class MyUtils {

    private MyUtils() {
    }

    /** The theme's colour for {@code attr}, or the colour resource {@code fallback} when the theme has none. */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, fallback);
    }

    /** The library's own Back handling (none here): false lets the caller handle Back. */
    public static boolean handleBackPressed(Activity activity, boolean handled) {
        return false;
    }

    /** A new modifiable list of the given items. */
    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Shows the image at the uri (content://, file:// or a path), or the placeholder when there is none. */
    public static void loadImage(String uri, ImageView view, int placeholder) {
        view.setImageResource(placeholder);
        if (uri != null && !uri.isEmpty()) {
            view.setImageURI(Uri.parse(uri));
            if (view.getDrawable() == null) {
                view.setImageResource(placeholder);
            }
        }
    }

    /** The library's start-up prompts; the stand-in has none. */
    public static void initialize(Activity activity, int appIcon, Object options) {
    }

    /** Asks for a rating; Rate opens the app's store page (the web page when no store app is there). */
    public static void showRateDialog(AppCompatActivity activity, int icon) {
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(R.string.utils_rate_message)
                .setPositiveButton(R.string.utils_rate_now, (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens a mail to the developer with the app's name in the subject. */
    public static void sendFeedback(Activity activity) {
        String app = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.utils_feedback_subject, app));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
