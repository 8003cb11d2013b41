/*
 * Creates an ImageWriter with an explicit format by calling the three-argument newInstance through
 * reflection. The method is looked up once when the class loads.
 */
package o;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ImageWriterReflection {

  private static Method newInstanceMethod;

  static {
    try {
      newInstanceMethod = ImageWriter.class.getMethod("newInstance", new Class[]{Surface.class, Integer.TYPE, Integer.TYPE});
    } catch (NoSuchMethodException ignored) {
    }
  }

  static ImageWriter newInstance(Surface surface, int maxImages, int format) {
    ReflectiveOperationException cause = null;
    // Below API 26, or when the call fails with an access or invocation error, a RuntimeException
    // is thrown, carrying the reflective error as its cause when there is one.
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        return (ImageWriter) newInstanceMethod.invoke(null, surface, maxImages, format);
      } catch (IllegalAccessException | InvocationTargetException e) {
        cause = e;
      }
    }
    throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.", cause);
  }
}
