/*
 * A static bus that delivers a tagged MessageEvent to every registered subscriber by reflection.
 * post moves the work to the main thread when needed, deliver turns the tag into one or more
 * method names, and invoke calls each matching public method that takes no argument or a single
 * MessageEvent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.utils.bus.MessageEvent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide bus. A post with a tag calls, on the main thread, the public method of each registered
 * object named for that tag: "on" + tag, or the names below for the video holders. The method
 * takes the MessageEvent or nothing.
 */
public final class MessageBus {
    /**
     * A copy-on-write list, so a handler can register or unregister without disturbing the loop in
     * deliver.
     */
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();
    /**
     * Tags with fixed method names; any other tag maps to "on" + tag, so the tag "Foo" calls
     * onFoo.
     */
    private static final Map<String, String[]> HANDLERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        String[] player = {"onVideoPlayerSendFromServiceViaEventbus"};
        HANDLERS.put("VideoPlayerHolder", player);
        HANDLERS.put("MessageVideoRequestPlayer", player);
        HANDLERS.put("VideoPlaybackStateHolder",
                new String[]{"onVideoPlaybackStateChangedSendFromServiceViaEventbus", "onVideoPlaybackStateChanged"});
        HANDLERS.put("VideoMetadataHolder", new String[]{"onVideoMediaMetadataChangedSendFromServiceViaEventbus"});
    }

    private MessageBus() {
    }

    public static void register(Object subscriber) {
        // contains compares by equals, so registering the same object twice still delivers to it
        // once.
        if (!SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(final String tag, final MessageEvent event) {
        // On the main thread the handlers run before post returns; from any other thread they run
        // later from the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(tag, event);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    deliver(tag, event);
                }
            });
        }
    }

    private static void deliver(String tag, MessageEvent event) {
        String[] names = HANDLERS.get(tag);
        if (names == null) {
            names = new String[]{"on" + tag};
        }
        for (Object subscriber : SUBSCRIBERS) {
            // getMethods lists only public methods, inherited ones included, so a private handler
            // is never found.
            for (Method method : subscriber.getClass().getMethods()) {
                for (String name : names) {
                    if (name.equals(method.getName())) {
                        invoke(subscriber, method, event);
                    }
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, MessageEvent event) {
        try {
            Class<?>[] params = method.getParameterTypes();
            // A method with a matching name but any other parameter list is skipped without
            // notice.
            if (params.length == 0) {
                method.invoke(subscriber);
            } else if (params.length == 1 && params[0] == MessageEvent.class) {
                method.invoke(subscriber, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
