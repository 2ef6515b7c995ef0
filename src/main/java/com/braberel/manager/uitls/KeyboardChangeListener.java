/*
 * Registers itself for global layout passes on the activity's content view when constructed. On
 * each pass it compares the visible frame's bottom with the root view height, and it tells the
 * listener only when the shown or hidden state flips. destroy() removes the registration, so it
 * must be called when the screen goes away.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Reports the soft keyboard opening and closing, from the visible height of the activity's window. */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        // contentView is non-null here, because the listener is only registered when the view was
        // found.
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // The keyboard counts as shown when the hidden part exceeds a quarter of the root height.
        // With a root of 2000 px and a visible bottom of 1200, 800 > 500 means shown, while a 100
        // px navigation bar gap stays below the threshold.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != showing) {
            showing = show;
            // The height is reported as 0 on hide.
            if (keyBoardListener != null) keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }

    public void destroy() {
        if (contentView != null) contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
