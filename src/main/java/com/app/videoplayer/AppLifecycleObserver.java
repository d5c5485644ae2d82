/*
 * Forwards process-level ON_START and ON_STOP events to a single ForegroundListener as
 * onForeground and onBackground; events are dropped while no listener is set.
 */
package com.app.videoplayer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {

    public ForegroundListener listener = null;

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    /**
     * On the process lifecycle, ON_STOP arrives after the last activity has stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        if (null != listener) {
            listener.onBackground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        if (null != listener) {
            listener.onForeground();
        }
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
