/*
 * Receives push callbacks and routes notification taps into the app. A tap arrives through
 * onNotifyMessageOpened or the NOTIFICATION_OPENED action and ends in onNotificationOpened. That
 * method sends the user to sign-in with the extras attached when no token is stored; otherwise it
 * parses the extras JSON into a JumpEvent and posts it on ModelEventBus. onMultiActionClicked logs
 * which notification button was pressed, refreshes the launcher badge and dispatches on the intent
 * action, where most branches only log in debug builds. Custom messages are only logged.
 */
package com.braberel.manager.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.braberel.manager.BuildConfig;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.user.SignInCopyActivity;
import com.wi.share.model.base.event.ModelEventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "LCButlerJPush";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Bundle bundle = new Bundle();
        // The extras JSON goes under the same key that onNotificationOpened reads back and that
        // SignInCopyActivity receives, so both paths see the same data.
        bundle.putString("cn.jpush.android.EXTRA", message.notificationExtras);
        onNotificationOpened(context, bundle, message.notificationExtras);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // When the intent carries no button action extra, the method returns here, before the
        // badge update and the action dispatch below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
        Bundle bundle = intent.getExtras();
        if (BuildConfig.DEBUG)
            Log.e(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Sets the launcher icon badge to the count stored in LMManagerSharePref each time a
        // button callback gets past the null check.
        ShortcutBadger.applyCount(context, LMManagerSharePref.getReadCount());

        // Only NOTIFICATION_OPENED leads to navigation. The other branches read a value and log it
        // in debug builds.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] 接收到推送下来的自定义消息： " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] 接收到推送下来的通知： " + notificationId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] 用户点击打开了通知： " + extra);
            onNotificationOpened(context, bundle, extra);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK： " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            if (BuildConfig.DEBUG)
                Log.e(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the notification id as an int and the connection flag as a boolean, and every other
     * key with getString. A non-string value under any other key therefore prints as null.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理推送通知的打开：未登录时跳转登录页，已登录时发送跳转事件
     */
    private void onNotificationOpened(Context context, Bundle bundle, String extra) {
        Log.e(TAG, "处理推送通知打开的情况：" + extra);
        // An empty or missing token sends the whole bundle to SignInCopyActivity with a from_push
        // marker. NEW_TASK is set because the receiver's context need not be an Activity.
        if (TextUtils.isEmpty(LMManagerSharePref.getToken())) {
            Intent i = new Intent(context, SignInCopyActivity.class);
            i.putExtra("from_push", "from_push");
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            Gson gson = new Gson();
            // Gson returns null for a null or empty extras string, and the result is posted to
            // ModelEventBus either way.
            JumpEvent jumpEvent = gson.fromJson(extraJson, JumpEvent.class);

            ModelEventBus.post(jumpEvent);

        }
    }

}
