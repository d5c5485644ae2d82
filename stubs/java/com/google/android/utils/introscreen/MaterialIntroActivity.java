// Stand-in for the maker's intro-screen library (com.google.android.utils.introscreen, not served).
package com.google.android.utils.introscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.R;
import com.google.android.utils.introscreen.animations.IViewTranslation;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides added by the subclass in onCreate, paged with next and skip buttons. A slide's needed
 * permissions are asked for and must be granted before the next slide; its possible ones are asked
 * for once and may be refused. Done on the last slide, or skip, calls onFinish.
 */
public class MaterialIntroActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    private final List<SlideFragment> slides = new ArrayList<>();
    private final TranslationWrapper translationWrapper = new TranslationWrapper();
    private boolean exitTransitionEnabled;
    private ViewPager pager;
    private Button skipButton;
    private Button nextButton;

    /** Holds the translation applied to the slides while they page. */
    public static class TranslationWrapper {
        private IViewTranslation translation;

        public void setTranslation(IViewTranslation translation) {
            this.translation = translation;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        // Slides change only through the buttons, so no swipe passes a needed permission.
        pager.setOnTouchListener((view, event) -> true);
        pager.setPageTransformer(false, (page, position) -> {
            if (translationWrapper.translation != null) {
                translationWrapper.translation.translate(page, 1f - Math.min(1f, Math.abs(position)));
            }
        });
        root.addView(pager);
        LinearLayout buttons = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setId(R.id.button_skip);
        skipButton.setText(R.string.abc_skip);
        skipButton.setOnClickListener(view -> onFinish());
        nextButton = new Button(this);
        nextButton.setId(R.id.button_next);
        nextButton.setOnClickListener(view -> next());
        buttons.addView(skipButton);
        buttons.addView(nextButton);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        updateButtons();
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    public TranslationWrapper getTranslationWrapper() {
        return translationWrapper;
    }

    public void setExitTransitionEnabled(boolean enabled) {
        exitTransitionEnabled = enabled;
    }

    public boolean isSkipEnabled() {
        return false;
    }

    /** Called when the user is done with the slides or skips them. */
    public void onFinish() {
    }

    @Override
    public void finish() {
        super.finish();
        if (exitTransitionEnabled) {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    private void next() {
        SlideFragment slide = slides.get(pager.getCurrentItem());
        List<String> ask = slide.missingNeededPermissions(this);
        ask.addAll(slide.missingPossiblePermissions(this));
        if (ask.isEmpty()) {
            moveOn();
        } else {
            ActivityCompat.requestPermissions(this, ask.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS
                && slides.get(pager.getCurrentItem()).missingNeededPermissions(this).isEmpty()) {
            moveOn();
        }
    }

    private void moveOn() {
        int position = pager.getCurrentItem();
        if (position == slides.size() - 1) {
            onFinish();
        } else {
            pager.setCurrentItem(position + 1, true);
        }
    }

    private void updateButtons() {
        if (slides.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        int color = slides.get(position).buttonsColor();
        skipButton.setVisibility(isSkipEnabled() ? View.VISIBLE : View.GONE);
        skipButton.setTextColor(color);
        nextButton.setTextColor(color);
        nextButton.setText(position == slides.size() - 1 ? R.string.abc_done : R.string.abc_next);
    }
}
