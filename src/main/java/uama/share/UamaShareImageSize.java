package uama.share;

/**
 * Size a remote share image is scaled to; part of the image cache key.
 */
public class UamaShareImageSize {
    private final int width;
    private final int height;

    public UamaShareImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
