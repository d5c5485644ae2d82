// Stand-in for the maker's ads library (com.google.android.utils.ads, not served).
package com.google.android.utils.ads;

public interface FullAdListener {
    void onAdFinished(int placement);
}
