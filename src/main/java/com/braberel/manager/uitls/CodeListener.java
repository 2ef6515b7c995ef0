package com.braberel.manager.uitls;

/** Ticks of a verification-code countdown. */
public interface CodeListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
