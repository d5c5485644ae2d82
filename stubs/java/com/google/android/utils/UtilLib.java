// Stand-in for the maker's com.google.android.utils.UtilLib: keeps the application context; the key is ignored.
package com.google.android.utils;

import android.content.Context;

public class UtilLib {

    public static Context context;

    public static void init(Context context, String key) {
        UtilLib.context = context.getApplicationContext();
    }
}
