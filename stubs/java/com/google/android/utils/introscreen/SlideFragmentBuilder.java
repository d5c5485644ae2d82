// Stand-in for the maker's intro-screen library (com.google.android.utils.introscreen, not served).
package com.google.android.utils.introscreen;

import android.os.Bundle;

/** Collects what one intro slide shows and which permissions it asks for. */
public class SlideFragmentBuilder {

    private final Bundle args = new Bundle();

    public SlideFragmentBuilder backgroundColor(int color) {
        args.putInt(SlideFragment.BACKGROUND_COLOR, color);
        return this;
    }

    public SlideFragmentBuilder buttonsColor(int color) {
        args.putInt(SlideFragment.BUTTONS_COLOR, color);
        return this;
    }

    public SlideFragmentBuilder titleColor(int color) {
        args.putInt(SlideFragment.TITLE_COLOR, color);
        return this;
    }

    public SlideFragmentBuilder descriptionColor(int color) {
        args.putInt(SlideFragment.DESCRIPTION_COLOR, color);
        return this;
    }

    public SlideFragmentBuilder image(int drawableRes) {
        args.putInt(SlideFragment.IMAGE, drawableRes);
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        args.putString(SlideFragment.TITLE, title);
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        args.putString(SlideFragment.DESCRIPTION, description);
        return this;
    }

    public SlideFragmentBuilder neededPermissions(String[] permissions) {
        args.putStringArray(SlideFragment.NEEDED_PERMISSIONS, permissions);
        return this;
    }

    public SlideFragmentBuilder possiblePermissions(String[] permissions) {
        args.putStringArray(SlideFragment.POSSIBLE_PERMISSIONS, permissions);
        return this;
    }

    public SlideFragment build() {
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(new Bundle(args));
        return fragment;
    }
}
