/*
 * Builds the two playback notifications, each first creating its low-importance channel on Android
 * O and later. The video notification takes its title from the metadata and its play state from
 * the player's play-when-ready flag, and its four buttons send broadcasts to this package through
 * action(). The music notification reads title, subtitle and play state from the session
 * controller, sends media button key events to MediaPlaybackService through mediaButton(), and
 * uses the service's stop action both for Close and for a swiped-away notification. Both show the
 * first three buttons in compact view.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.ExoPlayer;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Builds the players' notifications. The video one has previous, play or pause, next and stop
 * buttons; each sends the video action broadcast with its action in an extra, which
 * NotificationVideoActionReceiver passes to the video service.
 */
public class VideoNotificationHelper {
    /**
     * Channel ids shared by channel creation and the builders. Creating a channel whose id already
     * exists does not make a second one, so each build call can create it again.
     */
    public static final String VIDEO_CHANNEL_ID = "video_playback";
    public static final String MUSIC_CHANNEL_ID = "music_playback";
    /**
     * Every video button broadcasts ACTION_VIDEO, and EXTRA_ACTION carries PREFIX plus the
     * button's name, for example PREFIX + "pause_video".
     */
    private static final String ACTION_VIDEO = "mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.notification_action_video";
    private static final String EXTRA_ACTION = "mediaplayer.musicplayer.videoplayer.allformat.action";
    private static final String PREFIX = "mediaplayer.musicplayer.videoplayer.allformat.notification_action.";

    private final Context context;

    public VideoNotificationHelper(Context context) {
        this.context = context;
    }

    /** The video notification, or null while nothing is loaded. */
    public Notification buildNotification(MediaMetadataCompat metadata, ExoPlayer player) {
        // A missing metadata or player yields null, so callers must handle the case of no
        // notification.
        if (metadata == null || player == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(VIDEO_CHANNEL_ID,
                    context.getString(R.string.video_playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // play-when-ready, not the playback state, chooses the middle button, so a buffering video
        // that will play shows Pause.
        boolean playing = player.getPlayWhenReady();
        // The notification tap opens the video player. NEW_TASK is added because the start comes
        // from outside any activity task.
        Intent open = new Intent(context, VideoPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification is ongoing only while playing, so a paused video's notification can be
        // swiped away. Compact view indexes 0, 1 and 2 are previous, play or pause, and next.
        return new NotificationCompat.Builder(context, VIDEO_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(metadata.getString("key_display_name"))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_previous, "Previous", action(1, "skip_prev_video"))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", action(2, playing ? "pause_video" : "play_video"))
                .addAction(android.R.drawable.ic_media_next, "Next", action(3, "skip_next_video"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", action(4, "stop_video"))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    /**
     * The music notification of the session: previous, play or pause, next (media buttons to the
     * music service) and close (its stop action). It opens the music player.
     */
    public Notification buildNotification(MediaSessionCompat.Token token, MediaControllerCompat controller) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(MUSIC_CHANNEL_ID,
                    context.getString(R.string.music_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The description is read from the controller's metadata, so the session must already have
        // metadata when this is called.
        MediaDescriptionCompat description = controller.getMetadata().getDescription();
        // This one flag sets the middle button's icon, its label and the key code it sends.
        boolean playing = PlaybackUtils.isPlaying(controller.getPlaybackState());
        // Request codes 10, 11 and 12 keep the content, delete and close PendingIntents apart.
        Intent open = new Intent().setClassName(context, "com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same stop intent backs both the delete intent and the Close button. Their request
        // codes (11 and 12) make them two separate PendingIntents.
        Intent stop = new Intent(context, MediaPlaybackService.class).setAction("action_stop_media_service");
        return new NotificationCompat.Builder(context, MUSIC_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setContentIntent(PendingIntent.getActivity(context, 10, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getService(context, 11, stop, PendingIntent.FLAG_UPDATE_CURRENT))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(android.R.drawable.ic_media_previous, "Previous", mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", mediaButton(playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY))
                .addAction(android.R.drawable.ic_media_next, "Next", mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close",
                        PendingIntent.getService(context, 12, stop, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    /**
     * Wraps a key-down KeyEvent in an ACTION_MEDIA_BUTTON intent to MediaPlaybackService. The key
     * code doubles as request code because intents that differ only in extras would otherwise
     * share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its key event.
     */
    private PendingIntent mediaButton(int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(context, MediaPlaybackService.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getService(context, keyCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request codes 1 to 4 keep the video buttons' PendingIntents apart for the same reason.
     * setPackage limits the broadcast to receivers in this app.
     */
    private PendingIntent action(int requestCode, String action) {
        Intent intent = new Intent(ACTION_VIDEO).setPackage(context.getPackageName()).putExtra(EXTRA_ACTION, PREFIX + action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
