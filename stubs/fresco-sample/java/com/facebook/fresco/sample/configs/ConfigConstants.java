// Stand-in for Fresco's sample code (com.facebook.fresco.sample.configs): the hierarchy, request and controller the app's drawee views use.
package com.facebook.fresco.sample.configs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class ConfigConstants {
    private ConfigConstants() {
    }

    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        return getGenericDraweeHierarchy(context, ScalingUtils.ScaleType.CENTER_CROP);
    }

    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context, ScalingUtils.ScaleType scaleType) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(new ColorDrawable(Color.parseColor("#E6E6E6")))
                .setFailureImage(new ColorDrawable(Color.parseColor("#C8C8C8")))
                .setActualImageScaleType(scaleType)
                .setFadeDuration(200)
                .build();
    }

    public static Uri toUri(String url) {
        if (url == null) return Uri.EMPTY;
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    public static ImageRequest getImageRequest(SimpleDraweeView view, String uri) {
        return getImageRequest(uri, size(view, true), size(view, false));
    }

    public static ImageRequest getImageRequest(String uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(toUri(uri));
        if (width > 0 && height > 0) builder.setResizeOptions(new ResizeOptions(width, height));
        return builder.build();
    }

    private static int size(SimpleDraweeView view, boolean width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int fromParams = lp == null ? 0 : width ? lp.width : lp.height;
        return fromParams > 0 ? fromParams : width ? view.getWidth() : view.getHeight();
    }

    public static DraweeController getDraweeController(ImageRequest imageRequest, SimpleDraweeView view) {
        ControllerListener<ImageInfo> listener = view instanceof InstrumentedDraweeView ? ((InstrumentedDraweeView) view).getListener() : null;
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
    }
}
