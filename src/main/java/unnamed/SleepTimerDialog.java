/*
 * Builds an AlertDialog list of six choices from string resources each time show runs, and keeps
 * it in dialog. The tapped row's index goes straight to the listener. Any dismissal, including the
 * one that follows a tap, calls its onDismiss. The listener may be set or changed after show,
 * since both callbacks read the field when they fire.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The sleep timer choice: 0 off, 1-4 = 15, 30, 45, 60 minutes, 5 the end of the current song
 * (type 1) or video (other types). The listener gets the index and acts on it.
 */
public class SleepTimerDialog {

    public interface SleepTimerListener {
        void onSleepTimerSelected(int index);

        /**
         * Empty by default, so a listener only has to handle the selection.
         */
        default void onDismiss() {
        }
    }

    public final Context context;
    public final int type;
    public SleepTimerListener listener;
    public AlertDialog dialog;

    public SleepTimerDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setListener(SleepTimerListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Only the last label depends on type; the indices 0 to 5 mean the same for both.
        String[] items = {context.getString(R.string.sleep_timer_off), context.getString(R.string.sleep_timer_15),
                context.getString(R.string.sleep_timer_30), context.getString(R.string.sleep_timer_45),
                context.getString(R.string.sleep_timer_60),
                context.getString(type == 1 ? R.string.sleep_timer_end_of_song : R.string.sleep_timer_end_of_video)};
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.setting_sleep_timer)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onSleepTimerSelected(which);
                    }
                })
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
