// Stand-in helper (not part of the JPush API): lets a run or a test deliver a push as the JPush
// cloud would. It finds the app's JPushMessageReceiver registered in the manifest for the action
// "cn.jpush.android.intent.RECEIVE_MESSAGE" and hands it the message, unless push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.List;

public class JPushStandIn {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static JPushMessageReceiver findReceiver(Context context) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : list) {
            try {
                Object receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                if (receiver instanceof JPushMessageReceiver) return (JPushMessageReceiver) receiver;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** Delivers "the user opened a notification" with the given extras JSON; false when push is stopped or no receiver is registered. */
    public static boolean openNotification(Context context, String extrasJson) {
        JPushMessageReceiver receiver = findReceiver(context);
        if (receiver == null || JPushInterface.isPushStopped(context)) return false;
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extrasJson;
        receiver.onNotifyMessageOpened(context, message);
        return true;
    }

    /** Delivers a custom message; false when push is stopped or no receiver is registered. */
    public static boolean sendMessage(Context context, String text, String extrasJson) {
        JPushMessageReceiver receiver = findReceiver(context);
        if (receiver == null || JPushInterface.isPushStopped(context)) return false;
        CustomMessage message = new CustomMessage();
        message.message = text;
        message.extra = extrasJson;
        receiver.onMessage(context, message);
        return true;
    }

    public static String getAlias(Context context) {
        return JPushInterface.prefs(context).getString("alias", null);
    }
}
