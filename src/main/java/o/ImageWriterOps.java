/*
 * Static pass-throughs to ImageWriter that create a writer, take an input image, send it back to
 * the surface and close the writer. Images are dequeued, filled, then queued.
 */
package o;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

final class ImageWriterOps {

  static Image dequeue(ImageWriter writer) {
    return writer.dequeueInputImage();
  }

  static ImageWriter newInstance(Surface surface, int maxImages) {
    return ImageWriter.newInstance(surface, maxImages);
  }

  static void queue(ImageWriter writer, Image image) {
    writer.queueInputImage(image);
  }

  static void close(ImageWriter writer) {
    writer.close();
  }
}
