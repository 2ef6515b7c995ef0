/*
 * Shows four single-character boxes that are filled from a custom KeyboardView, and tracks how far
 * input has got in currentIndex, where -1 means empty. Key presses fill the next free box. Delete
 * clears the last filled box, or calls the cancel listener once no box is filled. Pressing
 * complete, or the fourth box receiving a character, gathers the boxes into strContent and calls
 * the finish listener. The keyboard's OK button stays gray until the last box is about to be
 * filled, then turns blue.
 */
package com.braberel.manager.view.telkeyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.view.baseKeyboardView.KeyboardView;
import com.braberel.manager.view.baseKeyboardView.OnKeyClickListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 电话输入View
 */
public class TelKeyboardView extends RelativeLayout {
    /**
     * Index of the last filled box: -1 when none are filled, 3 when all four are.
     */
    private int currentIndex = -1;//当前第几位密码。从0开始
    private KeyboardView keyboardView;
    private TextView[] tvList;
    private OnTelInputFinish pass;
    private static final int COMPLETE = 1;
    private static final int NOT_COMPLETE = 2;
    private String strContent;
    private OnTelCancelListener onTelCancelListener;
    private ArrayList<Map<String, String>> valueList;
    Context context;

    public TelKeyboardView(Context context) {
        this(context, null);
    }

    public TelKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_tel_input_keyboard, null);
        keyboardView = view.findViewById(R.id.keyboard_parent);
        keyboardView.setTvOkColor(R.color.btn_gray);
        valueList = new ArrayList<>();
        tvList = new TextView[4];
        tvList[0] = view.findViewById(R.id.tv_pass1);
        tvList[1] = view.findViewById(R.id.tv_pass2);
        tvList[2] = view.findViewById(R.id.tv_pass3);
        tvList[3] = view.findViewById(R.id.tv_pass4);
        // Screen width minus 30dp, split evenly over the four boxes; the cast means this view must
        // be created with an Activity context.
        int width = DisplayUtil.getWindowWidth((Activity) context) - DisplayUtil.dip2px(context, 30);
        for (TextView textView : tvList)
            //除以4，改成你输入密码位数
            textView.setWidth(width / 4);
        setView();
        addView(view);
    }

    //初始化view
    private void setView() {
        keyboardView.setOnKeyListener(new OnKeyClickListener() {
            @Override
            public void keyDo(int current, String value) {
                // A key is taken only while a box is free (currentIndex -1 to 2). The colour is
                // chosen before the increment: from currentIndex 2 the test 3 < 3 fails, so
                // filling the fourth box turns the button blue.
                if (currentIndex >= -1 && currentIndex < tvList.length - 1) {
                    if (currentIndex + 1 < tvList.length - 1) {
                        setTvOkColorChange(NOT_COMPLETE);
                    } else {
                        setTvOkColorChange(COMPLETE);
                    }
                    currentIndex++;
                    tvList[currentIndex].setText(value);

                }
            }

            @Override
            public void delete() {
                // setStrContent raises currentIndex once per character, so a string longer than
                // four leaves it above 3; it is pulled back to the last box before deleting.
                if (currentIndex > 3) {
                    currentIndex = tvList.length - 1;
                }
                // Taken before the box is cleared, so strContent keeps the text as it stood before
                // this delete.
                putStrContent();
                // True while at least one box is filled (currentIndex 0 or more); at -1 nothing is
                // left, so delete acts as cancel.
                if (currentIndex - 1 >= -1) { //判断是否删除完毕
                    tvList[currentIndex].setText("");
                    setTvOkColorChange(NOT_COMPLETE);
                    currentIndex--;
                } else if (onTelCancelListener != null) {
                    onTelCancelListener.cancel();
                }

            }

            @Override
            public void complete() {
                putStrContent();
                if (pass != null) {
                    pass.inputFinish();
                }
            }
        });

        //软键盘输入文字监听
        tvList[3].addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs whenever the fourth box gets one character, whether from keyDo or
            // setStrContent, so filling it finishes input without pressing OK.
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    putStrContent();
                    setTvOkColorChange(COMPLETE);
                    if (pass != null)
                        pass.inputFinish();
                }
            }


        });
    }


    /**
     * 颜色变化
     */
    private void setTvOkColorChange(int color) {
        if (color == NOT_COMPLETE) {
            keyboardView.setTvOkColor(R.color.btn_gray);
        } else if (color == COMPLETE) {
            keyboardView.setTvOkColor(R.color.text_blue);
        }

    }

    public void setOnFinishInput(OnTelInputFinish pass) {
        this.pass = pass;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setOnTelCancelListener(OnTelCancelListener onTelCancelListener) {
        this.onTelCancelListener = onTelCancelListener;
    }


    /**
     * Writes characters into boxes from index 0 on and advances currentIndex once per character,
     * including characters past the fourth, which are not shown. Null or empty content changes
     * nothing.
     */
    public void setStrContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        for (int i = 0; i < content.length(); i++) {
            currentIndex++;
            if (i < tvList.length) {
                tvList[i].setText(charToString(content.charAt(i)));
            }

        }
    }

    /**
     * Joins the trimmed box texts in order, so empty boxes add nothing: "1", "2", "", "" gives
     * "12".
     */
    private void putStrContent() {
        strContent = "";
        for (int i = 0; i < tvList.length; i++) {
            strContent += tvList[i].getText().toString().trim();
        }
    }

    private String charToString(char content) {
        return content + "";
    }


}
