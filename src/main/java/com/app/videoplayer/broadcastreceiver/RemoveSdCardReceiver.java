package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.videoplayer.App;
import com.app.videoplayer.ui.activity.main.MainActivity;

import unnamed.MediaRepository2;
import unnamed.PlaybackEventHub;
import unnamed.DataRepository;

/**
 * On ACTION_MEDIA_EJECT it clears stored audio and video data, stops both players, and may restart
 * the main screen.
 */
public class RemoveSdCardReceiver extends BroadcastReceiver {

    public final void releaseSdCardData(Context context) {
        MediaRepository2 mediaRepository = DataRepository.getMediaRepository(context);
        mediaRepository.clearAudioData();
        mediaRepository.clearVideoData();
    }

    public final void stopAndRestart(Context context) {
        PlaybackEventHub.getInstance().stopAudioPlayback();
        PlaybackEventHub.getInstance().stopVideoPlayback();

        // Restarts only while the app is in the foreground. NEW_TASK is required to start an
        // activity from a non-activity context.
        if (App.isInForeground()) {
            Intent restartIntent = new Intent(context, MainActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(restartIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
            releaseSdCardData(context);
            stopAndRestart(context);
        }
    }

}
