/*
 * Keeps at most one countdown timer per tag in a process-wide singleton, together with each
 * countdown's end time on the SystemClock.elapsedRealtime clock. registerAndStart builds and
 * starts a timer. If an end time is still stored for the tag, it starts from the time left, so
 * leaving and re-entering a screen resumes the countdown instead of resetting it. unRegister
 * cancels only the timer and keeps the end time, remove drops both, and isRunning reads only the
 * end time. Every public method is synchronized on the instance, and the timer's finish callback
 * clears both maps.
 */
package com.braberel.manager.uitls;

import android.os.SystemClock;

import java.util.Hashtable;
import java.util.Map;

/**
 * 描述：倒计时管理器，用来管理要倒计时的项，主要用来管理倒计时，在页面销毁时需要取消
 *
 */
public class CountDownManager {
    private static final String TAG = "CountDownManager";
    /**
     * Created lazily by getInstance with a null check inside a lock on the class.
     */
    private static CountDownManager mInstance = null;

    //通过获取验证码或者注册获取到的流水号为标识存储
    private Map<String, MyCountDownTimer> codesMap = new Hashtable<>();
    //获取到的流水号和结束时间戳存在这里，如果用户第二次获取，先判断是否存在，如果存在判断是否失效，未失效不让用户继续获取验证码
    private Map<String, Long> stopTimeMap = new Hashtable<>();

    private CountDownManager() {

    }

    public static CountDownManager getInstance() {
        if (mInstance == null) {
            synchronized (CountDownManager.class) {
                if (mInstance == null) {
                    mInstance = new CountDownManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册并设置相关信息，因为请求的验证码的流水号是不一样的，需要放到Map里，然后进行倒计时
     *
     * @param tag                流水号
     * @param millisInFuture     倒计时时间
     * @param countDownInterval  间隔时间
     * @param listener           倒计时回调监听
     */
    public synchronized void registerAndStart(final String tag, long millisInFuture, long countDownInterval, final CodeListener listener) {
        // A tag with a live timer is left alone, so a second call neither restarts it nor replaces
        // its listener.
        if (codesMap.containsKey(tag)) {
            return;
        }
        //存在流水号，有可能是界面返回再回来，所以也需要计算剩余时间时间
        if (stopTimeMap.containsKey(tag)) {
            // The end time survives unRegister. For example, a stored end of 70000 with the clock
            // at 40000 gives 30000 ms left; a clock already past the end gives 0.
            long mStopTimeInFuture = stopTimeMap.get(tag);
            long bootTime = SystemClock.elapsedRealtime();
            // 初始化需要多长时间计时，剩余时间计算
            millisInFuture = Math.max(0, mStopTimeInFuture - bootTime);
        }
        MyCountDownTimer countDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Both entries are cleared before the listener runs, so isRunning is already false
                // in onFinish and the next registerAndStart uses the full duration.
                codesMap.remove(tag);
                stopTimeMap.remove(tag);
                listener.onFinish();
            }
        };
        codesMap.put(tag, countDownTimer);
        countDownTimer.start();
        // Checked so that a timer which already finished does not leave an end time behind in
        // stopTimeMap.
        if (!countDownTimer.isFinished()) {
            stopTimeMap.put(tag, countDownTimer.getmStopTimeInFuture());
        }
    }

    /**
     * 解绑相关的倒计时,在销毁的时候使用
     *
     * @param tag 流水号
     */
    public synchronized void unRegister(String tag) {
        // Only the timer is cancelled; the end time stays in stopTimeMap so a later
        // registerAndStart resumes from the remaining time.
        if (codesMap.containsKey(tag)) {
            codesMap.get(tag).cancel();
            codesMap.remove(tag);
        }
    }

    /**
     * 移除流水号，在验证码使用完毕之后，若用户退出，则需要将流水号从stopTimeMap移除，防止用户进来用已经使用过的验证码
     *
     * @param tag 移除的流水号
     */
    public synchronized void remove(String tag) {
        unRegister(tag);
        if (stopTimeMap.containsKey(tag)) {
            stopTimeMap.remove(tag);
        }
    }

    /**
     * 移除所有的倒计时，在销毁的时候使用
     */
    public synchronized void removeAll() {
        // Walks the tags that have an end time. unRegister only touches codesMap, so the key set
        // being iterated is not modified during the loop.
        for (String tag : stopTimeMap.keySet()) {
            unRegister(tag);
        }
        stopTimeMap.clear();
    }

    /**
     * 判断流水号是否还在倒计时中，用于第二次获取验证码时去判断
     *
     * @param tag 流水号
     */
    public synchronized boolean isRunning(String tag) {
        // Also true for a tag whose timer was unregistered but whose end time is still ahead,
        // which is what blocks a repeat request.
        return stopTimeMap.containsKey(tag) && stopTimeMap.get(tag) > SystemClock.elapsedRealtime();
    }

}
