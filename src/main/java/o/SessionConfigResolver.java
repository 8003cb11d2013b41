/*
 * A CallbackToFutureAdapter resolver that hands the future's completer to a
 * SessionConfigUpdateTask on the owner's executor, so the future completes off the calling thread.
 * The class also holds static writers that put fixed-point or 16-bit values into a ByteBuffer most
 * significant byte first. It also holds Constants, attribute arrays paired with index constants,
 * and StaticRunnable, which forwards to SessionConfigManager.runScheduledUpdate. Owner is a public
 * field: the no-argument constructor leaves it null, so it must be set before attachCompleter
 * runs.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.nio.ByteBuffer;

public final class SessionConfigResolver implements CallbackToFutureAdapter.Resolver {
    public SessionConfigManager owner;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // A null owner here throws NullPointerException before anything is scheduled.
        SessionConfigManager manager = this.owner;
        // The future completes only when the completer the task receives is called, not when this
        // method returns.
        manager.executor.execute(new SessionConfigUpdateTask(manager, completer));
        // The returned string serves only as a label in the future's toString.
        return "updateSessionConfigAsync";
    }

    public SessionConfigResolver(SessionConfigManager manager) {
        this.owner = manager;
    }

    public SessionConfigResolver() {
    }

    // Writes the value as a big-endian 2.30 fixed-point number.
    public static void writeFixedPoint0230(ByteBuffer buffer, double value) {
        // Scales by 2^30. Example: 0.5 gives 536870912 = 0x20000000, written as 20 00 00 00.
        // Java's cast saturates, so values at or above 2.0 become Integer.MAX_VALUE and values
        // below -2.0 become MIN_VALUE.
        int fixed = (int) (value * 1.073741824E09);
        // After the shift the top byte carries sign bits, but the byte cast keeps only the low
        // eight bits. So -1.0 (0xC0000000) still writes C0 00 00 00.
        buffer.put((byte) ((~0xffffff & fixed) >> 24));
        buffer.put((byte) ((0xff0000 & fixed) >> 16));
        buffer.put((byte) ((0xff00 & fixed) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the value as a big-endian 16.16 fixed-point number.
    public static void writeFixedPoint1616(ByteBuffer buffer, double value) {
        // Example: 1.5 gives 98304 = 0x00018000, written as 00 01 80 00. The fraction truncates
        // toward zero, so 1.00001 writes the same as 1.0.
        int fixed = (int) (value * 65536.0);
        buffer.put((byte) ((~0xffffff & fixed) >> 24));
        buffer.put((byte) ((0xff0000 & fixed) >> 16));
        buffer.put((byte) ((0xff00 & fixed) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the value as a big-endian 8.8 fixed-point number.
    public static void writeFixedPoint88(ByteBuffer buffer, double value) {
        // Example: 1.25 gives 320 = 0x0140, written as 01 40. The short cast wraps instead of
        // saturating, so 128.0 becomes -32768 and writes 80 00.
        short fixed = (short) (int) (value * 256.0);
        buffer.put((byte) ((0xff00 & fixed) >> 8));
        buffer.put((byte) fixed);
    }

    // Writes the low 16 bits of the value in big-endian order.
    public static void writeUInt16(ByteBuffer buffer, int value) {
        // Only the low 16 bits are kept: 70000 (0x11170) writes 11 70, and -1 writes FF FF.
        int masked = value & 0xffff;
        buffer.put((byte) (masked >> 8));
        buffer.put((byte) (masked & 0xff));
    }

    // Attribute arrays and their index positions for state list drawables.
    public static final class Constants {
        /**
         * Each array pairs with the index constants sharing its prefix. An index is a position in
         * that array, for example ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_FROM_ID = 2 in the
         * four-entry transition array.
         */
        public static final int[] ANIMATED_STATE_LIST_DRAWABLE;
        public static final int[] ANIMATED_STATE_LIST_DRAWABLE_ITEM;
        public static final int[] ANIMATED_STATE_LIST_DRAWABLE_TRANSITION;
        public static final int[] STATE_LIST_DRAWABLE;
        public static final int[] STATE_LIST_DRAWABLE_ITEM;

        public static final int ANIMATED_STATE_LIST_DRAWABLE_VARIABLE_PADDING;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_VISIBLE;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_CONSTANT_SIZE;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_ITEM_DRAWABLE;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_DITHER;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_TO_ID;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_FROM_ID;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_REVERSIBLE;
        public static final int STATE_LIST_DRAWABLE_CONSTANT_SIZE;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_ITEM_ID;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_DRAWABLE;
        public static final int STATE_LIST_DRAWABLE_VARIABLE_PADDING;
        public static final int STATE_LIST_DRAWABLE_DITHER;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_EXIT_FADE_DURATION;
        public static final int STATE_LIST_DRAWABLE_VISIBLE;
        public static final int STATE_LIST_DRAWABLE_EXIT_FADE_DURATION;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_ENTER_FADE_DURATION;
        public static final int STATE_LIST_DRAWABLE_ITEM_DRAWABLE;
        public static final int STATE_LIST_DRAWABLE_ENTER_FADE_DURATION;

        static {
            ANIMATED_STATE_LIST_DRAWABLE_VARIABLE_PADDING = 2;
            ANIMATED_STATE_LIST_DRAWABLE_VISIBLE = 1;
            ANIMATED_STATE_LIST_DRAWABLE_CONSTANT_SIZE = 3;
            ANIMATED_STATE_LIST_DRAWABLE_ITEM_DRAWABLE = 1;
            ANIMATED_STATE_LIST_DRAWABLE_DITHER = 0;
            ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_TO_ID = 1;
            ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_FROM_ID = 2;
            ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_REVERSIBLE = 3;
            STATE_LIST_DRAWABLE_CONSTANT_SIZE = 3;
            ANIMATED_STATE_LIST_DRAWABLE_ITEM_ID = 0;
            ANIMATED_STATE_LIST_DRAWABLE_TRANSITION_DRAWABLE = 0;
            STATE_LIST_DRAWABLE_VARIABLE_PADDING = 2;
            STATE_LIST_DRAWABLE_DITHER = 0;
            ANIMATED_STATE_LIST_DRAWABLE_EXIT_FADE_DURATION = 5;
            STATE_LIST_DRAWABLE_VISIBLE = 1;
            STATE_LIST_DRAWABLE_EXIT_FADE_DURATION = 5;
            ANIMATED_STATE_LIST_DRAWABLE_ENTER_FADE_DURATION = 4;
            STATE_LIST_DRAWABLE_ITEM_DRAWABLE = 0;
            STATE_LIST_DRAWABLE_ENTER_FADE_DURATION = 4;
            // The animated and plain outer arrays hold the same six values in the same order, so
            // their index constants agree, from DITHER 0 to EXIT_FADE_DURATION 5.
            ANIMATED_STATE_LIST_DRAWABLE = new int[]{16843035, 16843156, 16843160, 16843260, 16843516, 16843517};
            ANIMATED_STATE_LIST_DRAWABLE_ITEM = new int[]{16842960, 16842994};
            ANIMATED_STATE_LIST_DRAWABLE_TRANSITION = new int[]{16842994, 16843176, 16843177, 16843533};
            STATE_LIST_DRAWABLE = new int[]{16843035, 16843156, 16843160, 16843260, 16843516, 16843517};
            STATE_LIST_DRAWABLE_ITEM = new int[]{16842994};
        }
    }

    public static final class StaticRunnable implements Runnable {
        @Override
        public final void run() {
            // Holds no state, so any instance behaves the same and can be scheduled repeatedly.
            SessionConfigManager.runScheduledUpdate();
        }
    }
}
