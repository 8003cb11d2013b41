/*
 * Creates an ImageWriter with a chosen maximum image count and format by calling the platform's
 * three-argument factory directly.
 */
package o;

import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterFactory {

  static ImageWriter newInstance(Surface surface, int maxImages, int format) {
    return ImageWriter.newInstance(surface, maxImages, format);
  }
}
