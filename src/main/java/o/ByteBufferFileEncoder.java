package o;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFileEncoder implements FileEncoder {
    public ByteBufferFileEncoder() {
    }

    @Override // o.FileEncoder
    public final boolean encode(@NonNull Object data, @NonNull File file, @NonNull LoadOptions options) {
        // data must be a ByteBuffer or this throws ClassCastException; options are unused.
        return write((ByteBuffer) data, file);
    }

    private static boolean write(@NonNull ByteBuffer data, @NonNull File file) {
        // Only IOException becomes false; other exceptions propagate.
        try {
            ByteBufferUtils.write(data, file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
