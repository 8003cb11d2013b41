/*
 * Glide Encoder that writes a ByteBuffer to a file using ByteBufferUtil.toFile. It returns true on
 * success and false if writing throws IOException.
 */
package o;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFileEncoder implements Encoder {
    public ByteBufferFileEncoder() {
    }

    @Override // Encoder
    public final boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        // data must be a ByteBuffer, otherwise this cast throws ClassCastException.
        return write((ByteBuffer) data, file);
    }

    private static boolean write(@NonNull ByteBuffer data, @NonNull File file) {
        try {
            ByteBufferUtil.toFile(data, file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
