/*
 * Stores and looks up bitmaps by URL and target size, and can be emptied.
 */
package uama.share;

import android.graphics.Bitmap;

public interface UamaShareRemoteImageCache {
    void put(String url, UamaShareImageSize imageSize, Bitmap bitmap);

    Bitmap get(String url, UamaShareImageSize imageSize);

    void clear();
}
