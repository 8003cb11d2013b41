/*
 * Defines single-bit int flags, each a distinct power of two from 1 to 8192, so they combine with
 * bitwise OR and are tested with AND; for example, FLAG_4 | FLAG_16 gives 20.
 */
package o;

public final class ServiceFlags {
    private static int FLAG_1 = 1;
    public static final int FLAG_8 = 1<<3;
    public static final int FLAG_16 = 1<<4;
    private static int FLAG_32 = 1<<5;
    private static int FLAG_64 = 1<<6;
    private static int FLAG_128 = 1<<7;
    private static int FLAG_2 = 1<<1;
    public static final int FLAG_4 = 1<<2;
    private static int FLAG_256 = 1<<8;
    public static final int FLAG_512 = 1<<9;
    private static int FLAG_1024 = 1<<10;
    private static int FLAG_2048 = 1<<11;
    private static int FLAG_8192 = 1<<13;
    public static final int FLAG_4096 = 1<<12;
}
