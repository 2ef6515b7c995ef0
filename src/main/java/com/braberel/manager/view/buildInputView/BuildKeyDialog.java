/*
 * Dialog with a caller-chosen theme that removes the dim behind its window, so the page underneath
 * keeps full brightness.
 */
package com.braberel.manager.view.buildInputView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** 房号键盘弹框：底部显示，不遮暗页面，输入框保持可见 */
public class BuildKeyDialog extends Dialog {

    public BuildKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The flag is cleared after super.onCreate, when the window exists. A null window skips
        // the step.
        if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
