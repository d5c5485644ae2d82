// Stand-in for the maker's library class com.google.android.utils.MyUtils (not served): the members the
// app calls, plain and offline.
package com.google.android.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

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
}
