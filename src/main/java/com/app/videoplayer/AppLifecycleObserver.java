package com.app.videoplayer;

import unnamed.AppLifecycle;
import unnamed.LifecycleListener;
import unnamed.OnLifecycle;

/**
 * Forwards process ON_START and ON_STOP to one listener; events before setListener are dropped.
 */
public class AppLifecycleObserver implements LifecycleListener {

    public ForegroundListener listener = null;

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @OnLifecycle(AppLifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        if (null != listener) {
            listener.onBackground();
        }
    }

    @OnLifecycle(AppLifecycle.Event.ON_START)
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
