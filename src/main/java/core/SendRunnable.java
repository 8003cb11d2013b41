/*
 * Pairs a send task with static readers of big-endian binary fields. The task stamps a shared
 * state with the next counter value as its sequence id, then asks that state's sender to write.
 * The readers pull four-character codes, fixed-point numbers and unsigned integers from a
 * ByteBuffer, advancing its position.
 */
package core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class SendRunnable implements Runnable
{
    public CounterState state;

    public SendRunnable(CounterState state1)
    {
        state = state1;
    }

    @Override
    public final void run()
    {
        CounterState state1 = state;
        // The id is taken before write, so the sender sees this run's id.
        state1.sequenceId = state1.counter.getAndIncrement();
        state1.sender.write();
    }

    /**
     * Leaves state null; it must be assigned before run.
     */
    public SendRunnable()
    {
    }

    public interface Marker {
    }

    /**
     * Consumes four bytes, mapping each to one char.
     */
    public static String readFourCc(ByteBuffer buffer)
    {
        byte bytes[] = new byte[4];
        buffer.get(bytes);
        try
        {
            return new String(bytes, "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    // Signed 2.30 fixed-point value
    public static double readFixed2_30(ByteBuffer buffer)
    {
        byte bytes[] = new byte[4];
        buffer.get(bytes);
        // Builds a signed 32-bit int, then scales by 2^30: bytes 40 00 00 00 give 1073741824,
        // which is 1.0.
        return (double)((bytes[0] << 24 & 0xff000000) | (bytes[1] << 16 & 0xff0000) | (bytes[2] << 8 & 0xff00) | bytes[3] & 0xff) / 1073741824D;
    }

    // Signed 16.16 fixed-point value
    public static double readFixed1616(ByteBuffer buffer)
    {
        byte bytes[] = new byte[4];
        buffer.get(bytes);
        // Bytes 00 01 80 00 give 98304 / 65536 = 1.5.
        return (double)((bytes[0] << 24 & 0xff000000) | (bytes[1] << 16 & 0xff0000) | (bytes[2] << 8 & 0xff00) | bytes[3] & 0xff) / 65536D;
    }

    // Signed 8.8 fixed-point value
    public static float readFixed88(ByteBuffer buffer)
    {
        byte bytes[] = new byte[2];
        buffer.get(bytes);
        // The short cast keeps the sign: FF 80 gives -128 / 256 = -0.5.
        return (float)((short)((bytes[0] << 8 & 0xff00) | bytes[1] & 0xff)) / 256F;
    }

    public static int readUInt16(ByteBuffer buffer)
    {
        int i = buffer.get();
        int j;
        // Adding 256 maps a negative byte to 0..255, so FF becomes 255.
        if (i < 0)
        {
            int k = i + 256;
            i = k;
        }
        i <<= 8;
        j = buffer.get();
        if (j < 0)
        {
            int l = j + 256;
            j = l;
        }
        return i + j;
    }

    public static long readUInt64(ByteBuffer buffer)
    {
        long l = buffer.getInt();
        long l2;
        if (l < 0L)
        {
            long l1 = l + 0x100000000L;
            l = l1;
        }
        l <<= 32;
        // A set top bit after shifting means the value needs 64 unsigned bits, which long cannot
        // hold.
        if (l < 0L)
        {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        l2 = buffer.getInt();
        if (l2 < 0L)
        {
            long l3 = l2 + 0x100000000L;
            l2 = l3;
        }
        return l + l2;
    }

    /**
     * Returns i + 1 for 0 to 13; 14 and any other value give 0.
     */
    public static int nextIndex(int i)
    {
        switch (i)
        {
        default:
            return 0;

        case 9:
            return 10;

        case 8:
            return 9;

        case 7:
            return 8;

        case 6:
            return 7;

        case 5:
            return 6;

        case 4:
            return 5;

        case 3:
            return 4;

        case 2:
            return 3;

        case 1:
            return 2;

        case 0:
            return 1;

        case 10:
            return 11;

        case 11:
            return 12;

        case 12:
            return 13;

        case 13:
            return 14;
        }
    }
}
