/*
 * Robolectric tests that type on each PIN view's keypad, record listener callbacks in heard, and
 * check what AppSettings stores. EnterPinView must accept only the stored PIN. SetPinView reports
 * a PIN once a confirmation matches, and ModifyPinView checks the old PIN before it takes a new
 * one twice. SetEmailView validates an address and has it typed again before it saves that address
 * with the preview PIN. settle lets the indicator's shake finish between attempts.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.nirigo.mobile.view.passcode.PasscodeIndicator;
import com.nirigo.mobile.view.passcode.PasscodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PinViewsTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<String> heard = new ArrayList<>();

    /** Taps keys on the keypad: digits, or 'x' for the delete key; then lets a shake finish. */
    private static void type(View pinView, String keys) {
        PasscodeView keypad = pinView.findViewById(R.id.passcode_view);
        for (char c : keys.toCharArray()) {
            // Maps keys to keypad children: '1' to '9' go to children 0 to 8, '0' to child 10, and
            // 'x' to child 11. For example, '3' taps child 2.
            keypad.getChildAt(c == 'x' ? 11 : c == '0' ? 10 : c - '1').performClick();
        }
    }

    private static void settle() {
        // Advances the main looper clock by one second so the posted animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void enterPinAcceptsTheStoredPinOnly() {
        AppSettings.setPin("1234");
        EnterPinView view = new EnterPinView(context);
        view.setOnEnterPinViewListener(new EnterPinView.OnEnterPinListener() {
            @Override
            public void onPinAccepted() {
                heard.add("accepted");
            }

            @Override
            public void onBackClick() {
                heard.add("back");
            }
        });
        PasscodeIndicator indicator = view.findViewById(R.id.pin_indicator);

        type(view, "1235");
        // A wrong PIN, 1235, starts the indicator animation and is not accepted.
        assertTrue(indicator.isAnimationInProgress());
        settle();
        // Trace: 1, 2 and 9 are typed, the delete key removes the 9, then 3 and 4 follow, giving
        // the stored 1234.
        type(view, "129x34");
        assertEquals(List.of("accepted"), heard);
        view.findViewById(R.id.btn_back).performClick();
        assertEquals(List.of("accepted", "back"), heard);
    }

    @Test
    public void setPinReportsThePinOnceConfirmed() {
        SetPinView view = new SetPinView(context);
        view.setOnSetPinViewListener(heard::add);

        type(view, "1234");
        // After four digits the view moves on to the confirmation step.
        assertEquals(View.VISIBLE, view.binding.tvConfirmPin.getVisibility());
        type(view, "1243");
        settle();
        // The mismatched 1243 reports nothing. The view stays in the confirmation step, so the
        // next 1234 completes it.
        assertTrue(heard.isEmpty());
        type(view, "1234");
        assertEquals(List.of("1234"), heard);
    }

    @Test
    public void modifyPinChecksTheOldPinBeforeSavingTheNewOne() {
        AppSettings.setPin("1111");
        ModifyPinView view = new ModifyPinView(context);
        view.setOnModifyPinViewListener(new ModifyPinView.ModifyPinListener() {
            @Override
            public void onPinVerified() {
                heard.add("verified");
            }

            @Override
            public void onBack() {
                heard.add("back");
            }
        });

        type(view, "2222");
        settle();
        // The wrong old PIN, 2222, leaves the old-PIN layout showing.
        assertEquals(View.VISIBLE, view.binding.layoutOldPin.getVisibility());
        type(view, "1111");
        assertEquals(View.VISIBLE, view.binding.layoutNewPin.getVisibility());
        type(view, "5678");
        type(view, "5678");
        assertEquals(List.of("verified"), heard);
        // The new PIN, typed twice, is saved in place of 1111.
        assertEquals("5678", AppSettings.getPin());
    }

    @Test
    public void setEmailAsksTwiceThenSavesPinAndAddress() {
        SetEmailView view = new SetEmailView(context);
        view.setOnSetEmailViewListener(new SetEmailView.SetEmailViewListener() {
            @Override
            public void onBackClicked() {
                heard.add("back");
            }

            @Override
            public void onEmailConfirmed() {
                heard.add("confirmed");
            }
        });
        view.setPreviewPIN("4321");
        assertEquals("Your PIN is 4321", view.binding.tvPinPreview.getText().toString());

        view.binding.edtEmail.setText("not an address");
        view.binding.btnNext.performClick();
        // Text that is not an address is refused with the invalid-address error.
        assertEquals(context.getString(R.string.invalid_email_address), view.binding.tilEmail.getError());
        view.binding.edtEmail.setText("me@example.com");
        view.binding.btnNext.performClick();
        // The first valid address moves the view on to the confirmation step.
        assertEquals(View.VISIBLE, view.binding.tvConfirmTitle.getVisibility());
        view.binding.edtEmail.setText("you@example.com");
        view.binding.btnNext.performClick();
        // A different address at confirmation gives the mismatch error and no callback.
        assertEquals(context.getString(R.string.email_does_not_match), view.binding.tilEmail.getError());
        assertFalse(heard.contains("confirmed"));
        view.binding.edtEmail.setText("me@example.com");
        view.binding.btnNext.performClick();

        assertEquals(List.of("confirmed"), heard);
        // Both the PIN given to setPreviewPIN and the confirmed address, under the "email" key,
        // are stored.
        assertEquals("4321", AppSettings.getPin());
        assertEquals("me@example.com", AppSettings.prefs().getString("email", null));
    }
}
