/*
 * Declares an AutoCloseable wrapper over a camera image, exposing format, size, pixel planes with
 * their strides, metadata, crop rectangle and the underlying Image.
 */
package o;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;
import androidx.camera.core.ImageInfo;

public interface ImageProxy extends AutoCloseable {

    public interface Plane {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    ImageInfo getImageMetadata();

    int getFormat();

    Image getImage();

    Plane[] getPlanes();

    void setCropRect(Rect rect);

    int getWidth();

    int getHeight();

    /**
     * Redeclared without a checked exception, so callers need no catch.
     */
    @Override
    void close();
}
