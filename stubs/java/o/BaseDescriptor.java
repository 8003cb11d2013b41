/* Stand-in for mp4parser's descriptor base (mp4parser is not served), which the bundled descriptor pieces
 * o/DecoderSpecificInfo, o/SlConfigDescriptor and o/UnknownDescriptor extend: the fields they read and the two
 * parse steps they override (each piece overrides one). */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseDescriptor {
    public int tag;
    public int sizeOfInstance;
    public int payloadSize;

    public void parse(ByteBuffer buffer) throws IOException {
        parsePayload(buffer);
    }

    public void parsePayload(ByteBuffer buffer) throws IOException {
    }
}
