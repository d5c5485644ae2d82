// Stand-in for the maker's intro-screen library (com.google.android.utils.introscreen, not served).
package com.google.android.utils.introscreen.animations;

import android.view.View;

/** Applied to each slide's view while the slides page, with the view's visible share as alpha. */
public interface IViewTranslation {
    void translate(View view, float alpha);
}
