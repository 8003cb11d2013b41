/*
 * Serializes a visual sample entry box in three steps: the header, a fixed 78-byte body, then
 * child boxes. The body holds the data reference index, predefined words, width and height,
 * resolutions, frame count, a compressor-name field and depth. getSize mirrors writeTo, adding the
 * 78 body bytes and an 8- or 16-byte header to the child content.
 */
package o;

import androidx.camera.camera2.Camera2Config;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class VisualSampleEntry extends SampleEntry {

    /**
     * Both resolutions default to 72.
     */
    public double horizontalResolution = 72;

    public double verticalResolution = 72;

    public int frameCount = 1;

    /**
     * The name of the compressor used
     */
    private String compressorName;

    public int width;

    public int height;

    public int depth;

    private long[] predefined;

    public VisualSampleEntry() {
        super("avc1");
        compressorName = "";
        depth = 24;
        // The three predefined values start at zero and are written as 32-bit ints.
        predefined = new long[3];

    }

    public VisualSampleEntry(String type) {
        super(type);
        compressorName = "";
        depth = 24;
        predefined = new long[3];

    }

    @Override
    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        ((Buffer) byteBuffer).position(6);
        IsoTypeWriter.writeUInt16(byteBuffer, dataReferenceIndex);

        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        IsoTypeWriter.writeUInt16(byteBuffer, 0);
        // pre defined 3
        byteBuffer.putInt((int) predefined[0]);
        byteBuffer.putInt((int) predefined[1]);
        byteBuffer.putInt((int) predefined[2]);

        IsoTypeWriter.writeUInt16(byteBuffer, width);
        IsoTypeWriter.writeUInt16(byteBuffer, height);
        IsoTypeWriter.writeFixedPoint(byteBuffer, horizontalResolution);
        IsoTypeWriter.writeFixedPoint(byteBuffer, verticalResolution);
        // reserved
        byteBuffer.putInt(0);
        IsoTypeWriter.writeUInt16(byteBuffer, frameCount);
        // A single byte carries the value Camera2Config.write returns for the name.
        byteBuffer.put((byte) Camera2Config.write(compressorName));

        // compressor name
        byteBuffer.put(Camera2Config.RemoteActionCompatParcelizer(compressorName));
        // Zero padding adds 31 minus that value: 5 gives 26 zero bytes, and 31 or more gives none.
        int paddingBytes = Camera2Config.write(compressorName);
        while (paddingBytes < 31) {
            paddingBytes++;
            byteBuffer.put((byte) 0);
        }

        IsoTypeWriter.writeUInt16(byteBuffer, depth);
        IsoTypeWriter.writeUInt16(byteBuffer, 65535);

        // Rewinding writes the buffer from byte 0, including the zeroed prefix.
        writableByteChannel.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        writeBoxes(writableByteChannel);
    }

    @Override
    public final long getSize() {
        long s = getContentSize() + 78;
        // Content of 200 bytes gives s = 278, so the header is 8 bytes and the size is 286. The
        // header becomes 16 bytes only once 8 + s reaches 2^32.
        long l = (8 + s) < (1L << 32) ? 8 : 16;
        return s + l;
    }
}
