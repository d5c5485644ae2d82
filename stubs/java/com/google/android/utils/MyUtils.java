// Stand-in for the maker's library class com.google.android.utils.MyUtils (not served): the members the
// app calls, plain and offline.
package com.google.android.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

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
}
