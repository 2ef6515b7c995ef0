/*
 * Builds Fresco image requests and controllers for UamaImageView. Each request enables progressive
 * rendering and, once the view has a size, decodes the image down to that size. Each controller
 * takes over from the view's current controller.
 */
package com.braberel.manager.view;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** UamaImageView 的 Fresco 请求与控制器：按视图尺寸缩放、渐进加载，复用旧控制器 */
public class UamaImageViewConfig {

    public static ImageRequest getImageRequest(UamaImageView view, Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true);
        // Before layout both sizes are 0, so no resize option is set and the image decodes at full
        // size.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(view.getWidth(), view.getHeight()));
        }
        return builder.build();
    }

    public static DraweeController getDraweeController(ImageRequest request, UamaImageView view, boolean autoPlayAnimations) {
        // Passing the view's existing controller lets Fresco reuse it instead of building a new
        // one for each load.
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(autoPlayAnimations)
                .build();
    }
}
