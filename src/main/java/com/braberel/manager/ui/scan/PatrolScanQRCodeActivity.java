/*
 * Patrol scanning screen that hands its caller either a patrol point id or a failure flag, and
 * gives up after ten seconds. onCreate starts the countdown; onScanSuccess accepts only text that
 * starts with "XGM" and contains "=", stops the timer and returns the text after the first "=" as
 * "pointId"; the timer's onFinish returns isSuccess false instead. Both outcomes use RESULT_OK, so
 * callers must read isSuccess to tell them apart. A rejected code calls onScanFailure and leaves
 * the timer running.
 */
package com.braberel.manager.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.Result;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.uitls.UIHelper;

/**
 * 巡更
 */
public class PatrolScanQRCodeActivity extends ScanQRCodeForResultActivity {

    private CountDownTimer countDownTimer;
    private final String XGM = "XGM";

    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, PatrolScanQRCodeActivity.class, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 10秒倒计时，超时返回扫描失败
        countDownTimer(10);
    }

    @Override
    protected void onScanSuccess(Bitmap mBitmap, Result msg) {
        String qrscanResult = msg.getText();
        Log.d("print-->", "onScanSuccess: " + qrscanResult);
        // Both checks must pass before the result is split; a failing code shows a toast and the
        // countdown keeps going.
        if (!qrscanResult.startsWith(XGM)) {
            Toast.makeText(mContext, "未知类型的二维码", Toast.LENGTH_SHORT).show();
            onScanFailure();
            return;
        }
        if (!qrscanResult.contains("=")) {
            Toast.makeText(mContext, "未知类型二维码", Toast.LENGTH_SHORT).show();
            onScanFailure();
            return;
        }
        cancelCountTimer();
        Log.d("print-->", "onScanSuccess: " + qrscanResult);
        // A limit of -1 keeps trailing empty parts, so "XGM=" yields ["XGM", ""] and pointID[1] is
        // an empty string; "XGM=12=3" yields pointId "12".
        String[] pointID = qrscanResult.split("=", -1);
        Intent intent = new Intent();
        intent.putExtra("isSuccess", true);
        intent.putExtra("pointId", pointID[1]);
        Log.d("print-->", "onScanSuccess: " + pointID[1]);
        setResult(RESULT_OK, intent);
        UIHelper.finish(this);
    }

    private void countDownTimer(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The whole countdown is time * 1000 ms (10 → 10000 ms), ticking every second with an
        // empty onTick.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                cancelCountTimer();
                Intent intent = new Intent();
                intent.putExtra("isSuccess", false);
                setResult(RESULT_OK, intent);
                UIHelper.finish(PatrolScanQRCodeActivity.this);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so onFinish cannot set a result on an activity that is
        // already going away.
        cancelCountTimer();
        super.onDestroy();
    }

    /**
     * The field is nulled after cancelling, so repeated calls from onScanSuccess, onFinish and
     * onDestroy do nothing.
     */
    private void cancelCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
