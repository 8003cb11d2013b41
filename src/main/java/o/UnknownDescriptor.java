/*
 * Keeps the raw payload of a descriptor with no dedicated parser, as a view limited to
 * sizeOfInstance bytes.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends BaseDescriptor {
    private ByteBuffer data;

    private static final Logger LOG = Logger.getLogger(UnknownDescriptor.class.getName());

    @Override
    public final void parse(ByteBuffer byteBuffer) throws IOException {
        // The slice shares the input's content from its current position and does not advance it.
        // limit throws IllegalArgumentException if sizeOfInstance exceeds the remaining bytes.
        ByteBuffer bb = (ByteBuffer) ((Buffer) byteBuffer.slice()).limit(sizeOfInstance);
        this.data = bb;
    }

    @Override
    public String toString() {
        return "UnknownDescriptor{" + "tag=" + tag + ", sizeOfInstance=" + sizeOfInstance + ", data=" + data + '}';
    }
}
