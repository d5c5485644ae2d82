/*
 * A two-step form that asks for an email address, asks for it again to confirm it, and then stores
 * it together with a PIN passed in earlier through setPreviewPIN. The current step is not kept in
 * a field; it is read from whether the confirm title is visible, so showEntryStep and
 * showConfirmStep are the only switch. onNextClicked validates the first entry, then compares the
 * second with it, and on a match writes both values to AppSettings before telling the listener.
 * The back button resets everything to the first step.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import java.util.Locale;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.KeyboardUtils;
import unnamed.SetEmailBinding;

public class SetEmailView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Parsed once when the class loads and used as the span color for the PIN in the preview text.
     */
    public static final int highlightColor = Color.parseColor("#ff9c0f");

    public SetEmailBinding binding;
    public SetEmailViewListener listener;
    /**
     * Saved as the PIN by onNextClicked once the email is confirmed; empty until setPreviewPIN is
     * called.
     */
    public String previewPin = "";
    /**
     * Set when the first entry passes validation and cleared by the back button; confirmEmail must
     * equal it exactly.
     */
    public String firstEmail = "";
    public String confirmEmail = "";

    public SetEmailView(Context context) {
        super(context);
        initView();
    }

    public SetEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetEmailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnSetEmailViewListener(SetEmailViewListener l) {
        this.listener = l;
    }

    public void setPreviewPIN(String pin) {
        this.previewPin = pin;
        if (binding != null) {
            // Formats the label, a space, then the PIN, and highlights the PIN within that
            // sentence.
            highlightMatch(binding.tvPinPreview, String.format("%s %s", getContext().getString(R.string.your_pin_is), pin), pin);
        }
    }

    public final void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_set_email, this, true);
        // The end slot holds the clear icon that the drawable click listener below responds to.
        binding.edtEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.ic_clear_black), null);
        // Sets the visibilities that isConfirmStep reads, so the view starts on the entry step.
        showEntryStep();

        binding.btnBack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit removes the previous error message, so it does not linger while the
                // user corrects the text.
                binding.tilEmail.setError("");
            }
        });
        binding.edtEmail.setDrawableClickListener(new ClickableDrawableEditText.OnDrawableClickListener() {
            @Override
            public void onDrawableClick(int target) {
                // the clear icon is the end drawable
                if (target == 2) {
                    binding.edtEmail.setText("");
                }
            }
        });
    }

    /**
     * Relies on showEntryStep and showConfirmStep being the only code here that changes the
     * confirm title's visibility.
     */
    public final boolean isConfirmStep() {
        return binding.tvConfirmTitle.getVisibility() == VISIBLE;
    }

    public final void showEntryStep() {
        binding.tvPinPreview.setVisibility(VISIBLE);
        binding.tvEmailTitle.setVisibility(VISIBLE);
        binding.tvConfirmTitle.setVisibility(INVISIBLE);
    }

    public final void showConfirmStep() {
        binding.tvPinPreview.setVisibility(INVISIBLE);
        binding.tvEmailTitle.setVisibility(INVISIBLE);
        binding.tvConfirmTitle.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Back returns to the entry step and discards both entries, whichever step was
            // showing.
            showEntryStep();
            this.firstEmail = "";
            this.confirmEmail = "";
            binding.btnNext.setText(getContext().getString(com.google.android.utils.R.string.abc_next));
            binding.edtEmail.setText("");
            KeyboardUtils.hideKeyboard(binding.edtEmail);
            if (this.listener != null) {
                this.listener.onBackClicked();
            }
        } else if (id == R.id.btn_next) {
            onNextClicked();
        }
    }

    public final void onNextClicked() {
        if (isConfirmStep()) {
            this.confirmEmail = binding.edtEmail.getText() != null ? binding.edtEmail.getText().toString() : "";
            // An empty firstEmail is also rejected, so a confirm step reached without a first
            // entry cannot save anything.
            if (TextUtils.isEmpty(this.firstEmail) || !this.firstEmail.equals(this.confirmEmail)) {
                binding.tilEmail.setError(getContext().getString(R.string.email_does_not_match));
                return;
            }
            // Settings are written before the listener is called, so the listener can rely on
            // them; with no listener they are still saved.
            AppSettings.setPin(this.previewPin);
            AppSettings.setEmail(this.firstEmail);
            if (this.listener != null) {
                this.listener.onEmailConfirmed();
                return;
            }
            return;
        }
        // First step: only text matching Android's EMAIL_ADDRESS pattern moves on.
        if (!isValidEmail(binding.edtEmail.getText())) {
            binding.tilEmail.setError(getContext().getString(R.string.invalid_email_address));
            return;
        }
        // The field is cleared before switching so the same box collects the confirmation.
        this.firstEmail = binding.edtEmail.getText() != null ? binding.edtEmail.getText().toString() : "";
        binding.btnNext.setText(getContext().getString(com.google.android.utils.R.string.abc_done));
        binding.edtEmail.setText("");
        showConfirmStep();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null Editable fails validation instead of
     * reaching the matcher.
     */
    public final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Matching ignores case by lowercasing both strings with Locale.US, and only the first
     * occurrence is colored; with target "Your PIN is 1234" and matched "1234", indexOf gives 12
     * and the span covers 12 to 16.
     */
    public final void highlightMatch(TextView tv, String target, String matched) {
        // Nothing is set when the view or target is missing, and an empty match shows the plain
        // text.
        if (tv == null || TextUtils.isEmpty(target)) {
            return;
        }
        if (TextUtils.isEmpty(matched)) {
            tv.setText(target);
            return;
        }
        SpannableString sp = new SpannableString(target);
        int start = target.toLowerCase(Locale.US).indexOf(matched.toLowerCase(Locale.US));
        if (start != -1) {
            sp.setSpan(new ForegroundColorSpan(highlightColor), start, start + matched.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(sp);
        } else {
            tv.setText(target);
        }
    }

    public interface SetEmailViewListener {
        void onBackClicked();

        void onEmailConfirmed();
    }
}
