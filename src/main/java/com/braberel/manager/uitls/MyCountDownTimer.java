package com.braberel.manager.uitls;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown whose ticks run on the Handler's thread. The deadline comes from elapsedRealtime, so
 * wall-clock changes do not shift it.
 */
public abstract class MyCountDownTimer {

    /**
     * Total duration of the countdown in millis.
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock; stays 0 until start() is called with a
     * positive duration.
     */
    private long mStopTimeInFuture = 0;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;

    private boolean isFinished;

    public long getmStopTimeInFuture() {
        return mStopTimeInFuture;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // Marks the timer finished but never calls onFinish().
        mCancelled = true;
        isFinished = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final MyCountDownTimer start() {
        mCancelled = false;
        // A zero or negative duration calls onFinish() at once on the caller's thread, with no
        // tick.
        if (mMillisInFuture <= 0) {
            finish();
            return this;
        }
        isFinished = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first tick is sent without delay, so onTick gets nearly the full duration.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private void finish() {
        isFinished = true;
        onFinish();
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Callback invoked on every tick of the countdown
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback invoked when the countdown is finished
     */
    public abstract void onFinish();

    private static final int MSG = 1;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the timer must be
     * created on a thread that has one.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                // Catches a message already taken from the queue before cancel() got the lock.
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    finish();
                } else {
                    // Keeps ticks on interval boundaries. With a 1000 ms interval and a 2500 ms
                    // onTick, delay is -1500, then -500, then 500. The interval must be positive,
                    // or the loop never ends.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval
                            - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += mCountdownInterval;
                    delay = Math.min(delay, mStopTimeInFuture - SystemClock.elapsedRealtime());
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
