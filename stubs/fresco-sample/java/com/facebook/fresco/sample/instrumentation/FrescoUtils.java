// Stand-in for Fresco's sample code (com.facebook.fresco.sample.instrumentation): loads a URL or file path into a drawee view at a given size.
package com.facebook.fresco.sample.instrumentation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.sample.configs.ConfigConstants;

public final class FrescoUtils {
    private FrescoUtils() {
    }

    public static void loadImg(SimpleDraweeView view, String url, int width, int height) {
        view.setController(ConfigConstants.getDraweeController(ConfigConstants.getImageRequest(url, width, height), view));
    }
}
