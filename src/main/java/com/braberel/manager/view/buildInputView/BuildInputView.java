/*
 * An address entry made of three EditText fields, building, entrance and room, filled either with
 * the system keyboard or with a bottom dialog holding a KeyboardView. The index field selects
 * which EditText the dialog keys write into. The dialog's confirm key moves index from 0 to 2, and
 * on the last field it finishes. Both the room field's search action and the dialog's final
 * confirm require a non-empty building number before they call the BuildCompleteCallback. The
 * getters return the trimmed text of each field, with the unit word added to the building value.
 */
package com.braberel.manager.view.buildInputView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberel.manager.R;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DeviceUtils;
import com.braberel.manager.view.baseKeyboardView.KeyboardView;
import com.braberel.manager.view.baseKeyboardView.OnKeyClickListener;

/**
 * 楼宇编号输入框
 */

public class BuildInputView extends LinearLayout {
    private Context mContext;
    private ViewHolder viewHolder;
    private BuildKeyDialog dialog;
    /**
     * Position of the field the dialog keys act on: 0 is building, 1 is entrance, 2 is room. It
     * belongs to the view, so a reopened dialog resumes at the last field used.
     */
    private int index = 0;
    private BuildCompleteCallback completeCallback;
    /**
     * Fixed order of building, entrance and room, matching both index and the titles from
     * setStrTitle.
     */
    private EditText[] editTexts;


    public BuildInputView(Context context) {
        this(context, null);
    }

    public BuildInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View layout = inflate(context, R.layout.layout_build_input, null);
        viewHolder = new ViewHolder(layout);
        editTexts = new EditText[3];
        editTexts[0] = viewHolder.etBuild;
        editTexts[1] = viewHolder.etEntrance;
        editTexts[2] = viewHolder.etRoom;
        // When the host is an Activity, its window hides the soft keyboard at start and pans
        // instead of resizing; other contexts leave the window settings as they are.
        if (context instanceof Activity)
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setView();
        addView(layout);
    }

    private void setView() {
        if (viewHolder != null) {
            viewHolder.etRoom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed; returning false for other actions lets
                    // the default handling run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // getBuildingNum is empty exactly when the building field is blank after
                        // trimming.
                        if (TextUtils.isEmpty(getBuildingNum())) {
                            CustomToast.makeToast(mContext, "请输入幢号信息");
                        } else {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(viewHolder.etRoom.getWindowToken(), 0); //强制隐藏键盘
                            if (completeCallback != null)
                                completeCallback.complete();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void showDialog() {
        BuildDialog(mContext);
    }

    /**
     * Each call creates and shows a new dialog and overwrites the dialog field that complete later
     * dismisses.
     */
    private BuildKeyDialog BuildDialog(Context mContext) {
        dialog = new BuildKeyDialog(mContext, R.style.DialogStyle2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_build_keyboard, null);
        dialog.setContentView(view);
        final KeyboardView keyboardView = view.findViewById(R.id.keyboard_parent);
        final TextView tvMsg = view.findViewById(R.id.tv_message);
        // Sets the prompt, the confirm label and the focus for the current index before any key is
        // pressed.
        changeKeyboardMsg(keyboardView, tvMsg);
        keyboardView.setOnKeyListener(new OnKeyClickListener() {
            @Override
            public void keyDo(int position, String value) {
                final EditText editText = editTexts[index];
                // The current text is trimmed before the digit is added, e.g. " 1" plus "2"
                // becomes "12", and the cursor then moves to the end.
                editText.setText(editText.getText().toString().trim() + value);
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void delete() {
                EditText editText = editTexts[index];
                String content = editText.getText().toString().trim();
                // Deleting from an empty field moves back one field, stopping at the building
                // field. Otherwise one trailing character is removed, e.g. "12" becomes "1".
                if (TextUtils.isEmpty(content)) {
                    if (index > 0) {
                        index--;
                        changeKeyboardMsg(keyboardView, tvMsg);
                    }
                } else {
                    editText.setText(content.substring(0, content.length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void complete() {
                // On the building and entrance fields confirm only moves on. Only on the room
                // field does it check the building number and close the dialog.
                if (index < 2) {
                    index++;
                    changeKeyboardMsg(keyboardView, tvMsg);
                } else {
                    if (TextUtils.isEmpty(getBuildingNum())) {
                        CustomToast.makeToast(BuildInputView.this.mContext, "请输入幢号信息");
                    } else {
                        dialog.dismiss();
                        if (completeCallback != null)
                            completeCallback.complete();
                    }
                }
            }
        });

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // In landscape the width is taken from DeviceUtils.getDisplayHeight, otherwise from
        // getDisplayWidth.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            lp.width = DeviceUtils.getDisplayHeight(mContext);
        else
            lp.width = DeviceUtils.getDisplayWidth(mContext);
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.dialog_style);
        mWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * Maps a field index to its unit word, and returns an empty string for any other value.
     */
    private String setStrTitle(int index) {
        switch (index) {
            case 0:
                return "幢";
            case 1:
                return "单元";
            case 2:
                return "室";
            default:
                return "";
        }
    }

    private void changeKeyboardMsg(KeyboardView keyboardView, TextView tvMsg) {
        // The prompt is 请输入 followed by the field's unit word, e.g. 请输入单元 at index 1. The confirm
        // key reads 下一步 before the room field and 搜索 on it.
        tvMsg.setText(String.format("请输入%s", setStrTitle(index)));
        if (index < 2)
            keyboardView.setCompleteMsg("下一步");
        else
            keyboardView.setCompleteMsg("搜索");
        EditText editText = editTexts[index];
        // Focus follows index, so the cursor shows which field the keys are filling.
        editText.requestFocus();
    }

    public String getBuildingNum() {
        String build = viewHolder.etBuild.getText().toString().trim();
        // Adds the building word, e.g. "12" becomes "12幢". A blank field gives an empty string.
        return translationStr(build, 0);
    }

    public String getBuildingNumWithoutZhuang() {
        String build = viewHolder.etBuild.getText().toString().trim();
        return build;
    }

    public String getEntranceNum() {
        String entrance = viewHolder.etEntrance.getText().toString().trim();
        return entrance;
    }

    public String getRoomNum() {
        String room = viewHolder.etRoom.getText().toString().trim();
        return room;
    }

    public void setCompleteCallback(BuildCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }


    /**
     * Holds the three fields that ButterKnife binds from the inflated layout in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.et_build)
        EditText etBuild;
        @BindView(R.id.et_entrance)
        EditText etEntrance;
        @BindView(R.id.et_room)
        EditText etRoom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The index parameter chooses the suffix and is separate from the index field.
     */
    private String translationStr(String strContent, int index) {
        if (TextUtils.isEmpty(strContent))
            return "";
        else
            return strContent + setStrTitle(index);
    }
}
