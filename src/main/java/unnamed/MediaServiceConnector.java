/*
 * Connects to a media browser service and, once connected, builds a controller on the session
 * token and mirrors the session into three LiveData values. The connection callback drives the
 * state. onConnected creates the controller, registers the controller callback, and seeds playback
 * state and metadata before it sets connected to true. Suspension, session destruction and
 * disconnect all go through onConnectionSuspended, which unregisters the callback and drops the
 * controller. getMediaController and getTransportControls return null whenever the controller is
 * absent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media.MediaBrowserServiceCompat;

/**
 * Client side of a media browser service: connects, and once connected gives its controller and
 * publishes the session's playback state, metadata and the connection as LiveData.
 */
public class MediaServiceConnector {
    private final Context context;
    private final MediaBrowserCompat mediaBrowser;
    /**
     * Non-null only from a successful onConnected until the next suspension; connect() uses it as
     * its already-connected test.
     */
    private MediaControllerCompat mediaController;
    private final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    private final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
    /**
     * Starts at false, so observers get a value before any connection attempt.
     */
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.setValue(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat data) {
            metadata.setValue(data);
        }

        @Override
        public void onSessionDestroyed() {
            // A destroyed session is handled like a suspended connection, so the dead controller
            // is released and connected turns false.
            connectionCallback.onConnectionSuspended();
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                mediaController.registerCallback(controllerCallback);
                // Seeds the LiveData with the current values, since the controller callback
                // reports only later changes.
                playbackState.setValue(mediaController.getPlaybackState());
                metadata.setValue(mediaController.getMetadata());
                connected.setValue(true);
            } catch (RemoteException e) {
                // If the controller cannot be built, the error is only printed and connected stays
                // false, because setting it to true is the last step.
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionSuspended() {
            // The null check lets this run more than once, for example from disconnect() after a
            // suspension.
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
                mediaController = null;
            }
            connected.setValue(false);
        }

        @Override
        public void onConnectionFailed() {
            connected.setValue(false);
        }
    };

    public MediaServiceConnector(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, serviceClass), connectionCallback, null);
    }

    /** Binds to the service; does nothing while connected or connecting. */
    public void connect() {
        if (mediaController == null) {
            try {
                mediaBrowser.connect();
            } catch (IllegalStateException e) {
                // already connecting
            }
        }
    }

    public void disconnect() {
        // Releases the controller and publishes false itself before the browser unbinds.
        connectionCallback.onConnectionSuspended();
        mediaBrowser.disconnect();
    }

    /** The session's controller, null until connected. */
    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController != null ? mediaController.getTransportControls() : null;
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return playbackState;
    }

    public LiveData<MediaMetadataCompat> getMetadata() {
        return metadata;
    }

    public LiveData<Boolean> getConnected() {
        return connected;
    }
}
