/*
 * Static helpers that build Messages and send them, or post delayed work, through a Handler. One
 * shared static handler is created lazily on first use. A message code goes into arg1, not what,
 * and toast text goes into obj, so the receiving handler must read those fields.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class HandHelper {

    /**
     * Public and shared by every caller. Created on demand by getHandler or send.
     */
    public static Handler handler;

    /**
     * Stores the code in arg1 and leaves what at 0.
     */
    public static Message getMsg(int msgWhat) {
        Message msg = new Message();
        msg.arg1 = msgWhat;
        return msg;
    }

    public static void send(Message msg) {
        if (handler == null) handler = getHandler();
        handler.sendMessage(msg);
    }

    public static void sendMsg(Handler handler, int msgWhat) {
        Message msg = new Message();
        msg.arg1 = msgWhat;
        handler.sendMessage(msg);
    }

    public static Handler getHandler() {
        // The no-argument Handler binds to the calling thread's Looper and fails on a thread
        // without one, so the first call decides which thread runs every later message.
        if (handler == null) handler = new Handler();
        return handler;
    }

    /**
     * Only obj is set; arg1 and what stay 0, so the receiver tells a toast apart from a coded
     * message by its obj.
     */
    public static void sendToast(Handler handler, String toast) {
        Message msg = new Message();
        msg.obj = toast;
        handler.sendMessage(msg);
    }

    public static void sendToast(Context context, Handler handler, int toast) {
        Message msg = new Message();
        msg.obj = context.getResources().getString(toast);
        handler.sendMessage(msg);
    }

    /**
     * times is a delay in milliseconds. The task runs on the shared handler's thread.
     */
    public static void delayDo(int times , OnDelayDoListener listener){
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener!=null){
                    listener.onDelayDo();
                }
            }
        },times);
    }

    public interface OnDelayDoListener{
        void onDelayDo();
    }
}
