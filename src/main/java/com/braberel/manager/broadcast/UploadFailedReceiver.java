/*
 * Forwards each broadcast it receives to a single listener, so a screen can handle these intents
 * without subclassing. A broadcast that arrives while no listener is set is dropped.
 */
package com.braberel.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered at runtime; hands each broadcast to the listener the screen sets. */
public class UploadFailedReceiver extends BroadcastReceiver {
    /**
     * Setting a listener replaces the previous one; passing null stops forwarding.
     */
    private OnReceiverListener onReceiverListener;

    public void setOnReceiverListener(OnReceiverListener onReceiverListener) {
        this.onReceiverListener = onReceiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onReceiverListener != null) {
            onReceiverListener.onReceive(context, intent);
        }
    }

    public interface OnReceiverListener {
        void onReceive(Context context, Intent intent);
    }
}
