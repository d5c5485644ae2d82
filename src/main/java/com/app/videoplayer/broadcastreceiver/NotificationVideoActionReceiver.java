/*
 * Receiver for the app's video notification broadcasts; its filter covers a generic notification
 * action and skip previous, skip next, play and pause actions. Whatever the broadcast's action,
 * onReceive reads the "…allformat.action" string extra and passes it to the listener. The listener
 * therefore sees the extra's value rather than the intent action, and null when the extra is
 * absent. Registration is guarded by a flag, so repeated register or unregister calls are ignored.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class NotificationVideoActionReceiver extends BroadcastReceiver {

    public interface ActionListener {
        void onAction(String action);
    }

    public final Context context;
    public final IntentFilter filter;

    /**
     * May be set before or after registering; broadcasts that arrive while it is null are dropped.
     */
    public ActionListener listener;
    public boolean registered = false;

    public NotificationVideoActionReceiver(Context context) {
        this.context = context;
        this.filter = new IntentFilter();
        this.filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.notification_action_video");
        this.filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.skip_prev_video");
        this.filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.skip_next_video");
        this.filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.play_video");
        this.filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.notification_action.pause_video");
    }

    /**
     * Registers the receiver if it is not registered yet, for the app's own broadcasts only
     */
    public void register() {
        if (false == registered) {
            // From Android 13 a context-registered receiver can be marked not exported, so only
            // this app's broadcasts reach it; older versions use the plain registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
            registered = true;
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters the receiver if it is registered
     */
    public void unregister() {
        if (true == registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String action = intent.getStringExtra("mediaplayer.musicplayer.videoplayer.allformat.action");

            if (null != listener) {
                listener.onAction(action);
            }
        }
    }
}
