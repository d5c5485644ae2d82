/*
 * Implements Android's ServiceConnection, but both callbacks are empty, so binding with it reacts
 * to neither connection nor disconnection.
 */
package com.app.videoplayer.service.popupvideo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PopupVideoConnection implements ServiceConnection
{

    @Override
    public void onServiceConnected(ComponentName name, IBinder serviceBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
