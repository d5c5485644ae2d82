/*
 * Collects a PIN on a keypad twice and reports it once both entries agree. Keys from the passcode
 * grid go to the first buffer or, once the confirm label is visible, to the confirm buffer, and
 * the indicator mirrors the active buffer's length. When a buffer reaches the indicator's length,
 * checkPin either moves on to the confirm phase or compares the two entries. A mismatch clears
 * only the confirm buffer and plays the indicator's wrong-code animation, so the user retypes just
 * the confirmation.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.PasscodeKey;
import unnamed.PasscodeAdapter;
import unnamed.SetPinBinding;

public class SetPinView extends ConstraintLayout {
    public SetPinBinding binding;
    public View.OnClickListener backClickListener;
    public SetPinViewListener listener;
    /**
     * First entry; its length drives the indicator until the confirm phase starts.
     */
    public StringBuilder pin = new StringBuilder();
    /**
     * Second entry, compared with pin in checkPin and replaced with an empty builder after a
     * mismatch.
     */
    public StringBuilder confirmPin = new StringBuilder();

    public SetPinView(Context context) {
        super(context);
        initView();
    }

    public SetPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnSetPinViewListener(SetPinViewListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the first entry and the indicator; the confirm buffer and the visible phase stay
     * as they are.
     */
    public void resetPin() {
        this.pin = new StringBuilder();
        binding.pinIndicator.setIndicatorLevel(pin.length());
    }

    public final void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_set_pin, this, true);

        binding.btnBack.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            }
        });

        binding.passcodeView.setAdapter(new PasscodeAdapter(getContext()));
        binding.passcodeView.setOnItemClickListener((parent, view, position, item) -> {
            if (item instanceof PasscodeKey) {
                PasscodeKey it = (PasscodeKey) item;
                // type 0 is a digit key, type 2 the delete key
                if (it.getType() == 0) {
                    // Digits are ignored while the indicator's wrong-PIN animation runs.
                    if (binding.pinIndicator.isAnimationInProgress()) {
                        return;
                    }
                    if (isConfirmPhase()) {
                        // Appends the key's text; once the length equals getIndicatorLength, for
                        // example 4, the entry is complete and goes to checkPin.
                        confirmPin.append(item.toString());
                        binding.pinIndicator.setIndicatorLevel(confirmPin.length());
                        if (confirmPin.length() == binding.pinIndicator.getIndicatorLength()) {
                            checkPin();
                        }
                    } else {
                        pin.append(item.toString());
                        binding.pinIndicator.setIndicatorLevel(pin.length());
                        if (pin.length() == binding.pinIndicator.getIndicatorLength()) {
                            checkPin();
                        }
                    }
                } else if (it.getType() == 2) {
                    if (isConfirmPhase()) {
                        // Delete does nothing on an empty buffer, so the index never goes below 0.
                        if (confirmPin != null && confirmPin.length() - 1 >= 0) {
                            confirmPin.deleteCharAt(confirmPin.length() - 1);
                            binding.pinIndicator.setIndicatorLevel(confirmPin.length());
                        }
                    } else if (pin != null && pin.length() - 1 >= 0) {
                        pin.deleteCharAt(pin.length() - 1);
                        binding.pinIndicator.setIndicatorLevel(pin.length());
                    }
                }
            }
        });
    }

    public final void checkPin() {
        // First entry is complete: swapping the labels flips isConfirmPhase, and the indicator is
        // set to the confirm buffer's length so it shows the new entry.
        if (!isConfirmPhase()) {
            binding.tvEnterPin.setVisibility(INVISIBLE);
            binding.tvConfirmPin.setVisibility(VISIBLE);
            binding.pinIndicator.setIndicatorLevel(confirmPin.length());
            return;
        }
        // compareTo returning 0 means the strings are equal; with a length of 4, pin 1234 and
        // confirmation 1235 clear the confirmation, and retyping 1234 reports 1234 to the
        // listener.
        if (confirmPin.toString().compareTo(pin.toString()) == 0) {
            if (listener != null) {
                listener.onPinConfirmed(pin.toString());
            }
        } else {
            confirmPin = new StringBuilder();
            binding.pinIndicator.wrongPasscode();
        }
    }

    /**
     * The phase lives only in the confirm label's visibility, which checkPin sets.
     */
    public final boolean isConfirmPhase() {
        return binding.tvConfirmPin.getVisibility() == VISIBLE;
    }

    public interface SetPinViewListener {
        void onPinConfirmed(String pin);
    }
}
