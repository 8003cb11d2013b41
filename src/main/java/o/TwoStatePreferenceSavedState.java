/*
 * Reads one value for a binary layout entry. The parser fills an 8-byte buffer from the file at a
 * fixed offset, using the byte order named by the header.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TwoStatePreferenceSavedState extends BinaryLayout.Entry {
    
    public TwoStatePreferenceSavedState(final BinaryFile.Parser parser, final BinaryLayout.Header header, final int readOffset) throws IOException {
        final ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Multiplying entrySize by 0 selects the first entry, so with tableOffset 100 the read
        // starts at 144.
        this.value = parser.readValue(allocate, header.tableOffset + header.entrySize * 0 + 44L);
    }
}
