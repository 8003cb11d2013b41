/*
 * Serializes an audio sample entry box in three steps: the header from getHeader, a fixed 28-byte
 * body, then any child boxes through writeBoxes. The body holds the data reference index, channel
 * count, sample size and sample rate, with zeros in every other field. getSize must stay in step
 * with writeTo: it adds the same 28 body bytes to the child content and then an 8- or 16-byte
 * header.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends SampleEntry {
    public long sampleRate;
    public int sampleSize;
    public int channelCount;

    public AudioSampleEntry(String type) {
        super(type);
    }

    @Override
    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(28);
        ((Buffer) byteBuffer).position(6);
        IsoTypeWriter.writeUInt16(byteBuffer, this.dataReferenceIndex);
        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        IsoTypeWriter.writeUInt16(byteBuffer, 0);

        byteBuffer.putInt(0);

        IsoTypeWriter.writeUInt16(byteBuffer, channelCount);
        IsoTypeWriter.writeUInt16(byteBuffer, sampleSize);

        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        //samplerate is a 16.16 fixed point value. This means the higher two bytes are used to represent the a whole decimal value and the lower two bytes represent the fraction
        if (type.equals("mlpa")) {
            // For the mlpa type the rate is written as a plain 32-bit integer, without the shift.
            byteBuffer.putInt((int) sampleRate);
        } else {
            // The rate goes into the upper 16 bits and the cast keeps only the low 32 bits, so
            // 48000 (0xBB80) is written as 0xBB800000.
            byteBuffer.putInt((int) (sampleRate << 16));
        }
        // Rewinding sends all 28 bytes from position 0, including the zeroed prefix.
        writableByteChannel.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        writeBoxes(writableByteChannel);
    }

    @Override
    public final long getSize() {
        long size = getContentSize() + 28;
        // Content of 100 bytes gives size 128 and a total of 136. The header grows to 16 bytes
        // only once 8 + size reaches 2^32.
        return size + (8 + size >= (1L << 32) ? 16 : 8);
    }

    @Override
    public final String toString() {
        return "AudioSampleEntry{" +
            "bytesPerSample=" + 0L +
            ", bytesPerFrame=" + 0L +
            ", bytesPerPacket=" + 0L +
            ", samplesPerPacket=" + 0L +
            ", packetSize=" + 0 +
            ", compressionId=" + 0 +
            ", soundVersion=" + 0 +
            ", sampleRate=" + sampleRate +
            ", sampleSize=" + sampleSize +
            ", channelCount=" + channelCount +
            ", boxes=" + getBoxes() +
            '}';
    }
}
