/*
 * Supplies a FileLocator that never finds a file, and a Glide image header parser that reports
 * only orientation. prepare ignores its arguments, and locate returns null for any key. The parser
 * reports every image type as UNKNOWN and reads orientation from EXIF data.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NullFileLocator implements FileLocator {
    @Override // o.FileLocator
    public final void prepare(Key connection, FileLocator.Listener listener) {
    }

    @Override // o.FileLocator
    public final File locate(Key channel) {
        return null;
    }

    public static final class ExifOrientationParser implements ImageHeaderParser {
        @Override // com.bumptech.glide.load.ImageHeaderParser
        public final ImageHeaderParser
        .ImageType getType(InputStream inputStream) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        @Override // com.bumptech.glide.load.ImageHeaderParser
        public final ImageHeaderParser.ImageType getType(ByteBuffer is) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        @Override // com.bumptech.glide.load.ImageHeaderParser
        public final int getOrientation(InputStream inputStream, ArrayPool bytes) throws IOException {
            // Orientation defaults to 1 when the tag is absent, and a stored 0 is returned as -1.
            int orientation = new ExifStreamReader(inputStream).getInt("Orientation", 1);
            return orientation == 0 ? -1 : orientation;
        }

        @Override // com.bumptech.glide.load.ImageHeaderParser
        public final int getOrientation(ByteBuffer byteBuffer, ArrayPool bytes) throws IOException {
            // Wraps the buffer as a stream so both overloads share one reading path.
            return getOrientation(ByteBufferUtil.toStream(byteBuffer), bytes);
        }
    }
}
