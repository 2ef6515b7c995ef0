/*
 * Shows a scan prompt with a repeating countdown and returns the text of a scanned NFC tag to the
 * calling screen. startForResult opens it for a result, and onCreate starts the first countdown
 * window. onNewIntent hands each tag to readNfcTag, which uses parseTextRecord to read it. A
 * non-empty text closes the screen with the value in the "nfc" extra. When a window runs out,
 * cancelCountTimer offers a rescan. After the third failed window, onClick instead closes with an
 * empty "nfc" value.
 */
package com.braberel.manager.ui.epatrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.uitls.UIHelper;

import java.util.Arrays;

public class NFCScanActivity extends BaseNfcActivity {

    /**
     * Counted in seconds: countDownTimer multiplies it by 1000, so 10 gives a 10 000 ms window
     * with one tick per second.
     */
    public final static int TIME_MILL = 10;
    private TextView tv_ok;
    private TextView tv_content;
    private CountDownTimer countDownTimer;
    /**
     * True while a window is running; onClick ignores taps on tv_ok until cancelCountTimer sets it
     * to false.
     */
    private boolean isCountDown = true;
    private String textRecord;
    /**
     * Number of windows started so far; countDownTimer increments it and both cancelCountTimer and
     * onClick compare it with 3.
     */
    private int count = 0;

    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, NFCScanActivity.class, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_scan);
        tv_content = findViewById(R.id.tv_content);
        tv_ok = findViewById(R.id.tv_ok);
        // Starts the first window, which sets count to 1.
        countDownTimer(TIME_MILL);
        tv_ok.setOnClickListener(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the previous result so that a tag that fails to parse cannot leave an older value
        // in place.
        textRecord = "";
        readNfcTag(intent);
    }

    /**
     * NFC读取数据
     */
    private void readNfcTag(Intent intent) {
        // Only NDEF-discovered intents are read; any other intent is ignored and the running
        // countdown continues.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs = null;
            int contentSize = 0;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                    contentSize += msgs[i].toByteArray().length;
                }
            }
            // Any exception, such as a message with no records or a malformed payload, is
            // swallowed here, so the screen stays open and waits for another tag.
            try {
                if (msgs != null) {
                    // Only the first record of the first message is used; any further records or
                    // messages are ignored.
                    NdefRecord record = msgs[0].getRecords()[0];
                    textRecord = parseTextRecord(record);
                    // A null result (a record that is not well-known Text) or an empty one leaves
                    // the activity open, and only real text is returned with RESULT_OK.
                    if (!CommonUtils.isEmpty(textRecord)) {
                        Intent reIntent = new Intent();
                        reIntent.putExtra("nfc", textRecord);
                        setResult(RESULT_OK, reIntent);
                        UIHelper.finish(this);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the text of a well-known Text record, or null for any other record type; the status
     * byte decides both the text encoding and where the text starts.
     */
    public static String parseTextRecord(NdefRecord ndefRecord) {
        /**
         * Ndef 数据发指定规范进行传递，规范如下：
         * 1、第一个字节的bits7 为0 时，表示编码格式为UTF-8，bit7为 1 时，表示编码格式为UTF-16
         * 2、第一个字节的bits6 为 保留区
         * 3、第一个字节的bits5-0 表示编码长度，既 data[2:n] 的长度
         * 根据以上规范，即可以实现对 NDEF 消息的的解析
         */
        if (ndefRecord.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
            return null;
        }
        if (!Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {
            return null;
        }
        try {
            byte[] payload = ndefRecord.getPayload();
            // Octal 0200 is bit 7 (0x80) and octal 0077 masks bits 0 to 5 (0x3F). For example,
            // status byte 0x02 gives UTF-8 and a 2-byte language code in bytes 1 and 2, so the
            // text starts at byte 3 and runs for payload.length - 3 bytes.
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            //获得编码长度
            int languageCodeLength = payload[0] & 0077;
            //第二个字段是 ISO/IANA标志语言编码
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            //剩下的就是实际的数据载荷 significant payload:
            String text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
            return text;
        } catch (Exception e) {
            // Decoding or bounds failures, such as a language length that runs past the payload,
            // come out as IllegalArgumentException, which readNfcTag catches.
            throw new IllegalArgumentException();
        }
    }


    /**
     * Replaces any running timer so that only one countdown drives the labels, then counts this
     * window before starting it.
     */
    private void countDownTimer(final int timeOut) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        count++;
        countDownTimer = new CountDownTimer(timeOut * 1000, 1000) {
            @Override
            public void onTick(long millUntilFinished) {
                isCountDown = true;
                tv_content.setText("请读取NFC点位信息");
                // Integer division truncates, so 9500 ms left is shown as 9s.
                tv_ok.setText("等待中（" + millUntilFinished / 1000 + "s）");
                tv_ok.setTextColor(Color.parseColor("#1B1C33"));
            }

            @Override
            public void onFinish() {
                cancelCountTimer();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isCountDown = false;

        // The wording follows count: after window 1 or 2 the button offers a rescan, and after
        // window 3 it points to the fallback.
        if (count < 3) {
            tv_content.setText("无法读取NFC点位信息");
            tv_ok.setText("重新扫描");
        } else {
            tv_content.setText("无法读取NFC点位信息,可能是NFC出现了故障，请报事完成打点");
            tv_ok.setText("去以报事完成打点");
        }

        tv_ok.setTextColor(Color.parseColor("#4285F4"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick or finish callback runs after the activity is destroyed.
        cancelCountTimer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (isCountDown) {

            } else {
                // Trace: window 1 expires and a tap starts window 2 (count 2), which expires and a
                // tap starts window 3 (count 3). After window 3 expires, the next tap finishes
                // with an empty "nfc" value.
                if (count < 3) {
                    countDownTimer(TIME_MILL);
                } else {
                    Intent reIntent = new Intent();
                    reIntent.putExtra("nfc", "");
                    setResult(RESULT_OK, reIntent);
                    UIHelper.finish(this);
                }
            }
        }
    }
}
