/*
 * Runs a two-slide intro that asks for permissions and then hands over to the main screen.
 * onCreate builds a storage slide and an audio slide with SlideFragmentBuilder and registers them
 * with addSlide in that order. It also fades each slide's views in and out. When the base class
 * reports the end through onFinish, MainActivity is opened and the intro closes itself.
 */
package com.app.videoplayer.ui.activity.permission;

import android.os.Bundle;
import android.view.View;

import com.app.videoplayer.ui.activity.main.MainActivity;
import com.github.javiersantos.piracychecker.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.introscreen.MaterialIntroActivity;
import com.google.android.utils.introscreen.SlideFragmentBuilder;
import com.google.android.utils.introscreen.animations.IViewTranslation;

import unnamed.ActivityNavigator;

public class IntroActivity extends MaterialIntroActivity {
    /**
     * Opens MainActivity after the base handling. The finish() call then takes the intro off the
     * back stack, so Back from the main screen does not return here.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        ActivityNavigator.openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitTransitionEnabled(true);

        // Slide views fade by setting their alpha directly to the value the base class supplies,
        // with no movement or scaling.
        getTranslationWrapper().setTranslation(new IViewTranslation() {
            @Override
            public void translate(View view, float alpha) {
                view.setAlpha(alpha);
            }
        });

        // Permission With Storage
        SlideFragmentBuilder storageSlide = new SlideFragmentBuilder();
        // On the storage slide, WRITE_EXTERNAL_STORAGE goes through neededPermissions, whereas the
        // audio slide below passes RECORD_AUDIO through possiblePermissions. Every color comes
        // from MyUtils.resolveColor, given a theme attribute and a color resource. The background
        // attribute here is taken from the piracychecker R class.
        storageSlide.backgroundColor(MyUtils.resolveColor(this, R.attr.colorPrimary, mediaplayer.musicplayer.videoplayer.allformat.R.color.colorPrimary));
        storageSlide.buttonsColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        storageSlide.neededPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        storageSlide.image(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.background_permission_access_data);
        storageSlide.title(getString(mediaplayer.musicplayer.videoplayer.allformat.R.string.txt_with_storage_permission));
        storageSlide.titleColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        storageSlide.description(getString(mediaplayer.musicplayer.videoplayer.allformat.R.string.txt_access_media_file_to_take_out_the_music));
        storageSlide.descriptionColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        addSlide(storageSlide.build());
        // Permission With Audio
        SlideFragmentBuilder audioSlide = new SlideFragmentBuilder();
        audioSlide.backgroundColor(MyUtils.resolveColor(this, R.attr.colorPrimary, mediaplayer.musicplayer.videoplayer.allformat.R.color.colorPrimary));
        audioSlide.buttonsColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        audioSlide.possiblePermissions(new String[]{"android.permission.RECORD_AUDIO"});
        audioSlide.image(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.background_permission_visualizer);
        audioSlide.title(getString(mediaplayer.musicplayer.videoplayer.allformat.R.string.txt_with_audio_permission));
        audioSlide.titleColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        audioSlide.description(getString(mediaplayer.musicplayer.videoplayer.allformat.R.string.txt_record_to_catch_the_music_tunes_and_show_the_rhythm_of_the_sound));
        audioSlide.descriptionColor(MyUtils.resolveColor(this, com.google.android.utils.R.attr.colorAccent, com.google.android.utils.R.color.colorAccent));
        addSlide(audioSlide.build());
    }

    /**
     * Returning true tells MaterialIntroActivity that skipping is allowed on these slides.
     */
    @Override
    public boolean isSkipEnabled() {
        return true;
    }
}
