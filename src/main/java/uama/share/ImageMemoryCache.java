/*
 * Keeps downloaded bitmaps in one process-wide LRU map, keyed by Utils.getImageCacheKey over the
 * URL and the requested size.
 */
package uama.share;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class ImageMemoryCache implements UamaShareRemoteImageCache {
    /**
     * Capacity counts bytes because sizeOf returns getByteCount, so about 4 * 1024 * 1024 bytes of
     * pixels stay cached before the least recently used entries are evicted.
     */
    private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    static ImageMemoryCache get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The instance is created when get first loads SingletonHolder.
         */
        private static final ImageMemoryCache instance = new ImageMemoryCache();
    }

    private ImageMemoryCache() {
    }

    @Override
    public void put(String url, UamaShareImageSize imageSize, Bitmap bitmap) {
        lruCache.put(Utils.getImageCacheKey(url, imageSize), bitmap);
    }

    @Override
    public Bitmap get(String url, UamaShareImageSize imageSize) {
        return lruCache.get(Utils.getImageCacheKey(url, imageSize));
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }
}
