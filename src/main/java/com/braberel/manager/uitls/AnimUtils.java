/*
 * Starts view animations: arrow flips, endless loading spins and scan-line sweeps, a blinking
 * notice, and fades. Each helper builds a new Animation and starts it on the view, replacing any
 * animation the view was running. These are view animations, so they change only how the view is
 * drawn, not its real position, rotation or alpha.
 */
package com.braberel.manager.uitls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimUtils {

    private static void rotate(View view, float from, float to) {
        RotateAnimation anim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        // fillAfter keeps the arrow at its end angle after the 200 ms run instead of snapping
        // back.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /** Turns a drop-down arrow up. */
    public static void rotateStart(View view) {
        rotate(view, 0, 180);
    }

    /** Turns it back down. */
    public static void rotateEnd(View view) {
        // Runs from 180 to 360 so the arrow keeps turning the same way and ends drawn as at 0
        // degrees.
        rotate(view, 180, 360);
    }

    private static void spin(ImageView view, float to) {
        RotateAnimation anim = new RotateAnimation(0, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1500);
        // Repeats without end, so the spin runs until the view's animation is cleared or replaced.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
    }

    public static void progress(ImageView view) {
        spin(view, 360);
    }

    public static void progressConverse(ImageView view) {
        spin(view, -360);
    }

    /** Blinks a notice text a few times. */
    public static void notifyAnim(TextView view) {
        AlphaAnimation anim = new AlphaAnimation(1f, 0.2f);
        anim.setDuration(500);
        anim.setRepeatMode(Animation.REVERSE);
        // Five repeats in REVERSE mode give six 500 ms runs, going from 1 to 0.2 and back three
        // times and ending at full opacity after 3 seconds.
        anim.setRepeatCount(5);
        view.startAnimation(anim);
    }

    private static void sweep(View view, boolean vertical) {
        // Offsets are fractions of the parent, so the line travels from its start to 90% of the
        // parent's width or height.
        TranslateAnimation anim = vertical
                ? new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f)
                : new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
    }

    /** The scan line sweeping across the scan frame. */
    public static void scanMask(View view) {
        sweep(view, false);
    }

    public static void scanMaskVertical(View view) {
        sweep(view, true);
    }

    public static void startAlhpaAnim(View view, int duration, Animation.AnimationListener listener) {
        alpha(view, 0f, 1f, duration, listener);
    }

    public static void endAlhpaAnim(View view, int duration, Animation.AnimationListener listener) {
        alpha(view, 1f, 0f, duration, listener);
    }

    private static void alpha(View view, float from, float to, int duration, Animation.AnimationListener listener) {
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        // fillAfter holds the end alpha, so a finished fade-out leaves the view drawn transparent,
        // though it still counts for layout and touches.
        anim.setFillAfter(true);
        if (listener != null) anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }
}
