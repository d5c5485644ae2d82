// Stand-in for the maker's ads library (com.google.android.utils.ads, not served): shows no ad and
// reports it finished at once.
package com.google.android.utils.ads;

import android.content.Context;

public final class AdsManager {

    private AdsManager() {
    }

    public static void showFullAd(Context context, int placement, FullAdListener listener) {
        listener.onAdFinished(placement);
    }
}
