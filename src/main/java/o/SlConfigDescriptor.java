/*
 * Parses a descriptor with tag 0x06 whose only field is one unsigned byte. Equality and hash code
 * use just that value.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 0x06)
public class SlConfigDescriptor extends BaseDescriptor {
    public int predefined;

    @Override
    public final void parse(ByteBuffer byteBuffer) throws IOException {
        int value = byteBuffer.get();
        // read as an unsigned byte
        this.predefined = value < 0 ? value + 256 : value;
    }

    @Override
    public String toString() {
        return "SLConfigDescriptor" + "{predefined=" + predefined + '}';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        SlConfigDescriptor that = (SlConfigDescriptor) object;

        return predefined == that.predefined;
    }

    @Override
    public int hashCode() {
        // The hash is the value itself, always in 0..255.
        return predefined;
    }
}
