/*
 * Builds an image key: the bare URL when no size is given, otherwise URL plus size, e.g.
 * "a.png@100x50".
 */
package uama.share;

class Utils {
    static String getImageCacheKey(String url, UamaShareImageSize imageSize) {
        return imageSize == null ? url : url + "@" + imageSize;
    }
}
