/*
 * Contract for stepping through decoded bitmap frames, exposing dimensions, frame position and raw
 * data, with a nested pool that supplies and recycles the arrays and bitmaps decoding needs.
 */
package o;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {

  void advance();

  public interface BitmapPool {
    byte[] obtainByteArray(int size);
    int[] obtainIntArray(int size);
    void recycle (Bitmap bitmap);
    void copyPixels(int[] pixels);
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);
    void fillData(byte[] data);
  }

  int getWidth();

  int getHeight();

  int getCurrentFrameIndex();

  Bitmap getNextFrame();

  void clear();

  int getFrameCount();

  ByteBuffer getData();

  void setConfig(Bitmap.Config config);
}
