// Stand-in for GridPasswordView's XKeyboardView (com.jungly:gridPasswordView): an on-screen key set that reports typed keys.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();

        void onHideKeyEvent();
    }

    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    public void hide() {
        closing();
        setVisibility(GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (listener == null) return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteKeyEvent();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL || primaryCode == Keyboard.KEYCODE_DONE) {
            listener.onHideKeyEvent();
        } else {
            String text = null;
            if (getKeyboard() != null) {
                for (Keyboard.Key key : getKeyboard().getKeys()) {
                    if (key.codes != null && key.codes.length > 0 && key.codes[0] == primaryCode) {
                        text = key.text != null ? key.text.toString() : key.label != null ? key.label.toString() : null;
                        break;
                    }
                }
            }
            listener.onInsertKeyEvent(text != null ? text : String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (listener != null && text != null) listener.onInsertKeyEvent(text.toString());
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
