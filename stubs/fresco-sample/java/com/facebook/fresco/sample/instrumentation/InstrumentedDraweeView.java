// Stand-in for Fresco's sample code (com.facebook.fresco.sample.instrumentation): a SimpleDraweeView that times its loads into a PerfListener and reports start/success/failure.
package com.facebook.fresco.sample.instrumentation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class InstrumentedDraweeView extends SimpleDraweeView {
    public interface ImgLoadListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onRelease();
    }

    private String tag;
    private PerfListener perfListener;
    private ImgLoadListener imgLoadListener;
    private long startTime;
    private final ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onSubmit(String id, Object callerContext) {
            startTime = SystemClock.uptimeMillis();
            if (perfListener != null) perfListener.reportStart();
            if (imgLoadListener != null) imgLoadListener.onStart();
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (perfListener != null) perfListener.reportSuccess(SystemClock.uptimeMillis() - startTime);
            if (imgLoadListener != null) imgLoadListener.onSuccess();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (perfListener != null) perfListener.reportFailure(SystemClock.uptimeMillis() - startTime);
            if (imgLoadListener != null) imgLoadListener.onFail();
        }

        @Override
        public void onRelease(String id) {
            // Every release counts as a cancellation here, even after a success or failure, while
            // Fresco's sample instrumentation counts one only while the request is still in its
            // started state.
            if (perfListener != null) perfListener.reportCancellation(SystemClock.uptimeMillis() - startTime);
            if (imgLoadListener != null) imgLoadListener.onRelease();
        }
    };

    public InstrumentedDraweeView(Context context) {
        super(context);
    }

    public InstrumentedDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public InstrumentedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initInstrumentation(String tag, PerfListener perfListener) {
        this.tag = tag;
        this.perfListener = perfListener;
    }

    public String getInstrumentationTag() {
        return tag;
    }

    public void setImgLoadListener(ImgLoadListener imgLoadListener) {
        this.imgLoadListener = imgLoadListener;
    }

    public ControllerListener<ImageInfo> getListener() {
        return listener;
    }
}
