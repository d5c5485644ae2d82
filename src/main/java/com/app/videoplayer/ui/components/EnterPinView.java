/*
 * Collects a PIN from an on-screen keypad and checks it against the stored one. Each digit key
 * appends to a buffer, and the pin indicator shows how many digits have been entered. When the
 * buffer reaches the indicator's length, it is compared with AppSettings.getPin(). A match calls
 * onPinAccepted on the listener. A mismatch empties the buffer and asks the indicator to show its
 * wrong-passcode feedback. The delete key removes the last digit, and the back button forwards to
 * onBackClick.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.nirigo.mobile.view.passcode.PasscodeView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.PasscodeKey;
import unnamed.PasscodeAdapter;
import unnamed.ViewEnterPinBinding;

public class EnterPinView extends ConstraintLayout implements View.OnClickListener {

    public interface OnEnterPinListener {
        void onPinAccepted();
        void onBackClick();
    }

    private ViewEnterPinBinding binding;

    /**
     * Holds the digits entered so far. After a wrong PIN it is replaced with a fresh builder
     * instead of being cleared.
     */
    private StringBuilder pinBuilder = new StringBuilder();
    private OnEnterPinListener listener;

    public EnterPinView(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public EnterPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public EnterPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Inflates the view_enter_pin layout and wires up the back button and the passcode keypad.
     */
    private void setupViews() {
        // The layout is attached directly to this view. The binding must exist before the click
        // listeners below are wired to its children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_enter_pin, this, true);
        binding.btnBack.setOnClickListener(this);
        binding.passcodeView.setAdapter( new PasscodeAdapter( getContext() ) );
        binding.passcodeView.setOnItemClickListener( new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object item) {
                if( item instanceof PasscodeKey) {
                    int itemType = ((PasscodeKey) item).getType();

                    // Only key types 0 and 2 are handled. Any other PasscodeKey type, or any item
                    // that is not a PasscodeKey, is ignored.
                    if( itemType == 0 ) { // DIGIT
                        // Presses made while the indicator reports an animation in progress are
                        // dropped, so they never reach the buffer.
                        if( !binding.pinIndicator.isAnimationInProgress() ) {
                            pinBuilder.append( item.toString() );
                            binding.pinIndicator.setIndicatorLevel( pinBuilder.length() );

                            // With an indicator length of 4, the fourth digit triggers the check.
                            // The comparison uses equals on the buffer's string, so a null stored
                            // PIN never matches.
                            if( pinBuilder.length() == binding.pinIndicator.getIndicatorLength() ) {
                                if( pinBuilder.toString().equals(AppSettings.getPin()) ) {
                                    if( listener != null )
                                        listener.onPinAccepted();
                                } else {
                                    pinBuilder = new StringBuilder();
                                    binding.pinIndicator.wrongPasscode();
                                }
                            }
                        }
                    } else if( itemType == 2 ) { // DELETE
                        if( pinBuilder != null ) {
                            // On an empty buffer, delete does nothing and the indicator is left as
                            // it is.
                            if( pinBuilder.length() - 1 >= 0 ) {
                                pinBuilder.deleteCharAt( pinBuilder.length() - 1 );
                                binding.pinIndicator.setIndicatorLevel( pinBuilder.length() );
                            }
                        }
                    }
                }
            }
        } );
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the back button is handled here; clicks from any other view are ignored.
        if( vId == R.id.btn_back ) {
            if( listener != null )
                listener.onBackClick();
        }
    }

    //region Listener
    public void setOnEnterPinViewListener( OnEnterPinListener _listener ) {
        // May be null, in which case accept and back events are dropped.
        this.listener = _listener;
    }
    //endregion
}
