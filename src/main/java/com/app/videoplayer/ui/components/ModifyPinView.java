/*
 * Runs a three-step PIN change on a keypad: the current PIN, then a new PIN, then the new PIN
 * again. Key presses from the PasscodeView grow or shrink inputBuffer and the indicator level, and
 * when the buffer reaches the indicator's length, the step shown on screen decides what happens.
 * The active step is read from the visibility of the three panel layouts, not from a separate
 * field, so the show panel methods are what move the flow forward. Success saves the PIN through
 * AppSettings and calls onPinVerified(); the back button calls onBack().
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.nirigo.mobile.view.passcode.PasscodeView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.PasscodeKey;
import unnamed.PasscodeAdapter;
import unnamed.ViewModifyPinBinding;

public class ModifyPinView extends ConstraintLayout implements View.OnClickListener {

    public interface ModifyPinListener {
        void onPinVerified();

        void onBack();
    }

    public ViewModifyPinBinding binding;
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    public ModifyPinListener listener;
    /**
     * Holds the first entry of the new PIN until the confirm step compares against it; it is
     * cleared on a mismatch.
     */
    public String newPin     = "";
    /**
     * Digits typed in the current step; replaced with a new empty builder whenever the old-PIN or
     * new-PIN step finishes, or any step fails.
     */
    public StringBuilder inputBuffer = new StringBuilder();

    /**
     * Each of these methods leaves exactly one of the three panels visible, which is what the
     * visibility checks below rely on.
     */
    public final void showConfirmPinPanel() {
        binding.layoutOldPin.setVisibility(GONE);
        binding.layoutNewPin.setVisibility(GONE);
        binding.layoutConfirmPin.setVisibility(VISIBLE);
    }

    public final void showNewPinPanel() {
        binding.layoutOldPin.setVisibility(GONE);
        binding.layoutNewPin.setVisibility(VISIBLE);
        binding.layoutConfirmPin.setVisibility(GONE);
    }

    public final void initView() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_modify_pin,
                this,
                true
        );
        binding.btnBack.setOnClickListener(this);
        binding.passcodeView.setAdapter(new PasscodeAdapter(getContext()));
        binding.passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView passcodeView, int pos, View view, Object data) {
                // Only PasscodeKey keys are handled. Types other than 0 and 2 are ignored.
                if (data instanceof PasscodeKey) {
                    switch (((PasscodeKey) data).getType()) {
                        // digit key
                        case 0:
                            // Digits are dropped while the indicator's wrong-PIN animation runs.
                            if (!binding.passcodeIndicator.isAnimationInProgress()) {
                                inputBuffer.append(data.toString());
                            } else {
                                return;
                            }
                            // Example with an indicator length of 4: typing 1, 2, 3, 4 raises the
                            // level from 1 to 4, and only the fourth digit triggers the step check
                            // below.
                            binding.passcodeIndicator.setIndicatorLevel(inputBuffer.length());
                            if (inputBuffer.length() == binding.passcodeIndicator.getIndicatorLength()) {
                                if (isOldPinPanelVisible()) {
                                    // current PIN must match the saved one before a new one can be entered
                                    if (inputBuffer.toString().equals(AppSettings.getPin())) {
                                        showNewPinPanel();
                                        inputBuffer = new StringBuilder();
                                        binding.passcodeIndicator.setIndicatorLevel(inputBuffer.length());
                                    } else {
                                        inputBuffer = new StringBuilder();
                                        binding.passcodeIndicator.wrongPasscode();
                                    }
                                } else if (isNewPinPanelVisible()) {
                                    newPin = inputBuffer.toString();
                                    inputBuffer = new StringBuilder();
                                    binding.passcodeIndicator.setIndicatorLevel(inputBuffer.length());
                                    showConfirmPinPanel();
                                } else {
                                    if (inputBuffer.toString().equals(newPin)) {
                                        AppSettings.setPin(newPin);
                                        if (listener != null) {
                                            listener.onPinVerified();
                                        }
                                    } else {
                                        // A mismatch discards both entries and returns to the
                                        // new-PIN step, so the new PIN must be typed twice again.
                                        inputBuffer = new StringBuilder();
                                        newPin = "";
                                        binding.passcodeIndicator.wrongPasscode();
                                        showNewPinPanel();
                                    }
                                }
                            }
                            break;
                        // delete key
                        case 2:
                            if (inputBuffer == null) {
                                return;
                            }
                            // Delete on an empty buffer does nothing; otherwise the last digit is
                            // removed and the indicator drops one level.
                            if (inputBuffer.length() - 1 >= 0) {
                                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                                binding.passcodeIndicator.setIndicatorLevel(inputBuffer.length());
                            }
                            break;
                    }
                }
            }
        });
    }

    public final boolean isOldPinPanelVisible() {
        return binding.layoutOldPin.getVisibility() == View.VISIBLE;
    }

    public final boolean isNewPinPanelVisible() {
        return binding.layoutNewPin.getVisibility() == View.VISIBLE;
    }

    public ModifyPinView(Context context) {
        super(context);
        initView();
    }

    public ModifyPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModifyPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in initView().
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (listener != null) {
                listener.onBack();
            }
        }
    }

    public void setOnModifyPinViewListener(ModifyPinListener l) {
        listener = l;
    }
}
