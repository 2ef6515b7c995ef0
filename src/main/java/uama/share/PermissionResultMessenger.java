/*
 * Passes a permission result from the sending side to a listener through LocalBroadcastManager.
 * send packs granted, neverAsk and shareType into one intent, and onReceive unpacks them into
 * Callback. A messenger gets results only while it is registered, so register must come before
 * send and unRegister after the result is handled.
 */
package uama.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class PermissionResultMessenger extends BroadcastReceiver {
    private static final String ACTION = "com.belvabex.share.action.PERMISSION_RESULT";
    private static final String EXTRA_GRANTED = "com.belvabex.share.extra.GRANTED";
    private static final String EXTRA_NEVER_ASK = "com.belvabex.share.extra.NEVER_ASK";
    private static final String EXTRA_SHARE_TYPE = "com.belvabex.share.extra.SHARE_TYPE";
    private final Context mContext;
    private final Callback mCallback;

    /**
     * Static, so the sending side needs no receiver instance; only receivers registered in this
     * process for ACTION get the intent.
     */
    static void send(Context context, boolean granted, boolean neverAsk, int shareType) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_GRANTED, granted);
        intent.putExtra(EXTRA_NEVER_ASK, neverAsk);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    PermissionResultMessenger(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, filter);
    }

    /**
     * Must be called on the same instance that was registered, or the receiver and its callback
     * stay attached.
     */
    void unRegister() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to false, false and 0.
        boolean granted = intent.getBooleanExtra(EXTRA_GRANTED, false);
        boolean neverAsk = intent.getBooleanExtra(EXTRA_NEVER_ASK, false);
        int shareType = intent.getIntExtra(EXTRA_SHARE_TYPE, 0);
        mCallback.onCallback(granted, neverAsk, shareType);
    }

    interface Callback {
        void onCallback(boolean granted, boolean neverAsk, int shareType);
    }
}
