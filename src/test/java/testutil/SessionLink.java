/*
 * Shadows of MediaSession, MediaController and TransportControls that share one static current
 * session. Every controller reads the metadata, playback state, flags and queue stored on that
 * session, and sends commands and transport calls to the session's callback. A session becomes
 * current only when it sets a non-null callback. Until then, controllers see the initial
 * placeholder: its getters return null or 0, and its null callback drops every call.
 */
package testutil;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Robolectric has no media session service, so a session's controllers get neither its metadata,
 * flags and queue nor its transport controls and commands. These shadows join them in-process (to the newest
 * session given a callback), as the service does on a device. Use all three with @Config(shadows).
 */
public class SessionLink {
    /**
     * This placeholder is built directly, not as the shadow of a real MediaSession, so its real
     * field stays null.
     */
    static Session session = new Session();
    /**
     * Holds every registered controller callback, whichever session it came from, mapped to the
     * handler its notifications are posted on. Entries stay until unregisterCallback removes them.
     */
    static final Map<MediaController.Callback, Handler> LISTENERS = new ConcurrentHashMap<>();

    @ForType(MediaSession.class)
    interface Real {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setPlaybackState(PlaybackState state);
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        MediaSession real;
        MediaSession.Callback callback;
        MediaMetadata metadata;
        PlaybackState state;
        int flags;
        List<MediaSession.QueueItem> queue;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The real setter runs first, then the callback is kept for run(). Passing null keeps
            // this session current but leaves run() with nothing to call.
            reflector(Real.class, real).setCallback(callback, handler);
            this.callback = callback;
            if (callback != null) {
                session = this;
            }
        }

        @Implementation
        protected void setFlags(int flags) {
            this.flags = flags;
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            this.queue = queue;
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            // Notifies all listeners, not only those of the current session. Each call is posted
            // with the metadata captured here, so it runs when the listener's looper is idled.
            LISTENERS.forEach((l, h) -> h.post(() -> l.onMetadataChanged(metadata)));
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            // Unlike setMetadata, the state also reaches the real MediaSession before it is kept
            // for getPlaybackState.
            reflector(Real.class, real).setPlaybackState(state);
            this.state = state;
            LISTENERS.forEach((l, h) -> h.post(() -> l.onPlaybackStateChanged(state)));
        }

        /**
         * Every forwarded call is posted to the main looper. The callback field is read when the
         * post runs, so a callback set or cleared in between decides the outcome.
         */
        void run(Consumer<MediaSession.Callback> call) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    call.accept(callback);
                }
            });
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected PlaybackState getPlaybackState() {
            // Reads the current session, not the one this controller was built for, so all
            // controllers answer alike.
            return session.state;
        }

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            return session.metadata;
        }

        @Implementation
        protected long getFlags() {
            return session.flags;
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            return session.queue;
        }

        @Implementation
        @Override
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            super.registerCallback(callback, handler);
            // A null handler is replaced by one on the registering thread's looper, so
            // notifications arrive on that thread.
            LISTENERS.put(callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }

        @Implementation
        @Override
        protected void unregisterCallback(MediaController.Callback callback) {
            super.unregisterCallback(callback);
            LISTENERS.remove(callback);
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            // The result receiver is only handed on; nothing here sends a result through it.
            session.run(c -> c.onCommand(command, args, cb));
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // The event is wrapped in an ACTION_MEDIA_BUTTON intent under EXTRA_KEY_EVENT, the
            // form onMediaButtonEvent receives. The method returns true at once, before the posted
            // call has run.
            session.run(c -> c.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event)));
            return true;
        }
    }

    /**
     * Each transport call posts the matching callback method, with its arguments, to the current
     * session through run().
     */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            session.run(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            session.run(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            session.run(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void skipToNext() {
            session.run(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            session.run(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void seekTo(long position) {
            session.run(c -> c.onSeekTo(position));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            session.run(c -> c.onPlayFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            session.run(c -> c.onCustomAction(action, args));
        }
    }
}
