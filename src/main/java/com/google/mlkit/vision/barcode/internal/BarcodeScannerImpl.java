/*
 * Scans images for barcodes through MobileVisionBase, and adds a consistency check in front of one
 * of the two process overloads. The constructor logs a creation event built from the options. The
 * static initializer fills the key fields before it builds the default options. The overload
 * taking getDecoratedBoundsWithMargins looks up class, method and field names at runtime through
 * the three string-building helpers, then reuses or recomputes a pair of int arrays held in static
 * fields of another class. It hands the image to processBase only when the first elements of those
 * arrays match, and the InputImage overload skips that check entirely.
 */
package com.google.mlkit.vision.barcode.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkz;
import com.google.android.gms.internal.mlkit_vision_barcode.zznm;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.List;
import java.util.concurrent.Executor;

import o.BackoffPolicy;
import o.getDecoratedBoundsWithMargins;
import o.getTriggeredContentAuthorities;
import o.setProgressAsync;

public class BarcodeScannerImpl extends MobileVisionBase<List<Barcode>> implements BarcodeScanner {
    /**
     * Offset added to the start index whenever read looks up a table entry; like the other key
     * fields it is recovered by XOR with the same long constant.
     */
    private static int AudioAttributesCompatParcelizer;
    /**
     * Table that read falls back to only when the byte table read is null.
     */
    private static short[] AudioAttributesImplApi26Parcelizer;
    /**
     * Combined with lengthOffset in read to give the character count; a sum of -1 means the count
     * is taken from the table instead.
     */
    private static int IconCompatParcelizer;
    /**
     * Byte table that read walks downwards from a computed start index to build each string.
     */
    private static byte[] read;
    /**
     * Added to base in read to give the first character of every string it builds.
     */
    private static int write;
    /**
     * Step table for $$c, where each entry plus two is the difference between consecutive
     * characters; process also indexes it directly to form $$c arguments.
     */
    public static final byte[] $$a = {};
    /**
     * Mixed into $$c arguments in process: ($$b + 5) is 21 and ($$b | 0xb) is 16 | 11 = 27.
     */
    public static final int $$b;
    /**
     * Step table for RemoteActionCompatParcelizer; process reads its element 5 to seed that
     * helper's arguments.
     */
    private static byte[] AudioAttributesImplBaseParcelizer;
    public static final int RemoteActionCompatParcelizer;
    /**
     * Default options, built once, after the key fields have been set.
     */
    private static final BarcodeScannerOptions zzb_4;

    static {
        $$b = 16;
        AudioAttributesImplBaseParcelizer = new byte[]{};
        RemoteActionCompatParcelizer = 161;
        // Has to run before anything calls read, since read depends on every value it sets.
        AudioAttributesCompatParcelizer();
        zzb_4 = new BarcodeScannerOptions.Builder().build();
    }

    /**
     * Passes task and executor to MobileVisionBase, then converts the options with zzb.zzc into a
     * zzkz for logging.
     */
    BarcodeScannerImpl(BarcodeScannerOptions barcodeScannerOptions, zzi task, Executor executor, zznm logger) {
        super(task, executor);
        zzkx optionsBuilder = new zzkx();
        optionsBuilder.zzi(zzb.zzc(barcodeScannerOptions));
        zzkz loggedOptions = optionsBuilder.zzj();
        zzkl eventBuilder = new zzkl();
        // The event is marked thick or thin according to zzb.zzf.
        eventBuilder.zze(zzb.zzf() ? zzki.TYPE_THICK : zzki.TYPE_THIN);
        eventBuilder.zzg(loggedOptions);
        // The event goes through zznp.zze with 1 and is logged under ON_DEVICE_BARCODE_CREATE; the
        // logger is not kept.
        logger.zze(zznp.zze(eventBuilder, 1), zzkk.ON_DEVICE_BARCODE_CREATE);
    }

    static BarcodeScannerOptions zzd() {
        return zzb_4;
    }

    /**
     * Checks that two runtime-computed ints match before scanning. Breaking out of reload
     * recomputes the values; breaking out of resolved reuses the ones cached in a static field.
     */
    @Override
    public final Task<List<Barcode>> process(getDecoratedBoundsWithMargins image) {
        try {
            Object[] values;
            resolved: {
                reload: {
                    try {
                        // Reads the long saved by the last recomputation from a static field of a
                        // class returned by setProgressAsync; $$c supplies the field name.
                        long stored = ((Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                                - TextUtils.indexOf("", "", 0)), (ViewConfiguration.getScrollBarSize() >> 8) + 6,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 100))
                                .getField($$c((byte) $$a[31], (byte) ($$b + 5), (byte) ($$b | 0xb))).getLong(null);
                        // -1 means nothing has been saved yet, so the values must be computed.
                        if (stored == -1L) {
                            break reload;
                        }
                        // The cache stays valid until the named static method returns more than
                        // stored + 1945; for example, stored 10000 gives limit 11945, and a
                        // returned 11946 forces recomputation.
                        long limit = stored + 1945L;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        byte key = (byte) (-54 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        int start = -706192583 - (android.os.Process.myTid() >> 22);
                        int base = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1357454213;
                        int lengthOffset = -54 - View.MeasureSpec.getMode(0);
                        float length = PointF.length(0.0F, 0.0F);
                        short delta = (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        Object[] className = new Object[1];
                        // Builds the class name into className[0]; the next read call builds the
                        // name of a no-argument static method returning a Long.
                        read(key, start, base, lengthOffset, delta, className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) (-51 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        int methodStart = View.resolveSizeAndState(0, 0, 0) - 706192561;
                        int methodBase = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1357454209;
                        int methodLengthOffset = -54 - (ViewConfiguration.getEdgeSlop() >> 16);
                        short methodDelta = (short) (ViewConfiguration.getTapTimeout() >> 16);
                        Object[] methodName = new Object[1];
                        read(methodKey, methodStart, methodBase, methodLengthOffset, methodDelta, methodName);
                        if (limit < ((Long) targetClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here ends the call with an unchecked exception
                        // that has no message or cause.
                        throw new RuntimeException();
                    }
                    // The cached values are still current
                    Class holder = (Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 5 - ImageFormat.getBitsPerPixel(0),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 100);
                    byte[] encoded = $$a;
                    // Takes the cached Object[] from a second static field reached the same way.
                    values = (Object[]) holder.getField($$c((byte) encoded[20], (byte) -encoded[6], (byte) encoded[20])).get(null);
                    break resolved;
                }
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                byte key = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 20);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int start = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 706192547;
                int base = TextUtils.lastIndexOf("", '0', 0, 0) - 1357454212;
                int lengthOffset = -54 - View.resolveSize(0, 0);
                short delta = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] className = new Object[1];
                read(key, start, base, lengthOffset, delta, className);
                Class<?> contextSource = Class.forName((String) className[0]);
                byte methodKey = (byte) (-38 - View.MeasureSpec.makeMeasureSpec(0, 0));
                float length = PointF.length(0.0F, 0.0F);
                int methodStart = -706192520 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int methodBase = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1357454212;
                int methodLengthOffset = ImageFormat.getBitsPerPixel(0) - 53;
                short methodDelta = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] methodName = new Object[1];
                read(methodKey, methodStart, methodBase, methodLengthOffset, methodDelta, methodName);
                // A static no-argument method on the named class supplies the Context, and its
                // application context is used when present.
                Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the image is scanned unchecked and nothing is cached.
                if (context == null) {
                    return super.processBase(image);
                }
                int instanceValue;
                try {
                    Object[] instanceArgs = {this};
                    byte classLength = (byte) (AudioAttributesImplBaseParcelizer[5] - 1);
                    byte classOffset = (byte) classLength;
                    Object[] helperClassName = new Object[1];
                    RemoteActionCompatParcelizer(classLength, classOffset, (byte) (classOffset | 0xe), helperClassName);
                    Class<?> helperClass = Class.forName((String) helperClassName[0]);
                    byte methodLength = (byte) (AudioAttributesImplBaseParcelizer[5] - 1);
                    byte methodOffset = (byte) AudioAttributesImplBaseParcelizer[5];
                    Object[] helperMethodName = new Object[1];
                    RemoteActionCompatParcelizer(methodLength, methodOffset, (byte) -methodOffset, helperMethodName);
                    // A static helper derives an int from this scanner;
                    // RemoteActionCompatParcelizer supplies its class and method names.
                    instanceValue = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, instanceArgs);
                } catch (Throwable e) {
                    // Reflection wraps the helper's exception, so the cause is rethrown when there
                    // is one, and the wrapper itself otherwise.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] loadArgs = new Object[2];
                    loadArgs[1] = instanceValue;
                    loadArgs[0] = context;
                    char holderKey = (char) (35203 - ExpandableListView.getPackedPositionChild(0L));
                    int holderLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 6;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Computes the Object[] from the Context and the int through a static method
                    // taking (Context, int).
                    values = (Object[]) ((Class) setProgressAsync.RemoteActionCompatParcelizer(holderKey, holderLength,
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 99))
                            .getMethod($$c((byte) ($$a[11] - 1), (byte) -$$a[32], (byte) $$b), Context.class, int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char holderKey = (char) (35204 - View.MeasureSpec.getSize(0));
                int holderLength = 6 - TextUtils.getCapsMode("", 0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class valuesHolder = (Class) setProgressAsync.RemoteActionCompatParcelizer(holderKey, holderLength,
                        101 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                byte[] encoded = $$a;
                // Saves the new values in the field that the reuse path reads.
                valuesHolder.getField($$c((byte) encoded[20], (byte) -encoded[6], (byte) encoded[20])).set(null, values);
                long current;
                try {
                    byte currentKey = (byte) (-55 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int currentStart = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                            - 706192583;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int currentBase = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 1357454213;
                    int currentLengthOffset = -54 - TextUtils.getCapsMode("", 0, 0);
                    short currentDelta = (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] currentClassName = new Object[1];
                    read(currentKey, currentStart, currentBase, currentLengthOffset, currentDelta, currentClassName);
                    Class<?> currentClass = Class.forName((String) currentClassName[0]);
                    byte getterKey = (byte) (-51 - (KeyEvent.getMaxKeyCode() >> 16));
                    int getterStart = -706192562 - TextUtils.indexOf("", '0', 0);
                    int getterBase = ExpandableListView.getPackedPositionType(0L) - 1357454209;
                    int getterLengthOffset = -54 - View.resolveSize(0, 0);
                    short getterDelta = (short) TextUtils.indexOf("", "", 0, 0);
                    Object[] getterName = new Object[1];
                    read(getterKey, getterStart, getterBase, getterLengthOffset, getterDelta, getterName);
                    // Gets the current value from the same method used by the expiry test, so the
                    // next window starts from this moment.
                    current = ((Long) currentClass.getDeclaredMethod((String) getterName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedCurrent = current;
                Class storedHolder = (Class) setProgressAsync.RemoteActionCompatParcelizer((char) (35204
                        - TextUtils.getCapsMode("", 0, 0)), ExpandableListView.getPackedPositionChild(0L) + 7,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 100);
                byte fieldOffset = (byte) $$a[31];
                int fieldBase = $$b;
                // Saves it in the long field, so later calls no longer see -1 and can reuse the
                // cache.
                storedHolder.getField($$c(fieldOffset, (byte) (fieldBase + 5), (byte) (fieldBase | 0xb))).set(null, boxedCurrent);
            }
            // Index 1 holds the expected int and index 0 the actual one, each taken from element 0
            // of its array.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // On mismatch, builds getTriggeredContentAuthorities with both values and 4, then
                // fails with the actual value as the message.
                new getTriggeredContentAuthorities(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            return super.processBase(image);
        } catch (Throwable undeclared) {
            // Lets checked throwables from the helpers leave a method that declares none.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public final Task<List<Barcode>> process(InputImage inputImage) {
        // Scans directly, with no consistency check.
        return processBase(inputImage);
    }

    // Decodes a string from the byte or short table into out[0]
    private static void read(byte key, int start, int base, int lengthOffset, short delta, Object[] out) {
        // The first character is base plus the decoded write key. Each later character adds
        // ((entry + delta) ^ key) to the previous one, with entries read from a start index
        // downwards. The count is lengthOffset plus the decoded count key, or is taken from the
        // table when that sum is -1.
        BackoffPolicy state = new BackoffPolicy();
        StringBuilder builder = new StringBuilder();
        // The XOR widens the int to long, and the cast back keeps the low 32 bits.
        int count = lengthOffset + (int) (IconCompatParcelizer ^ 0x63cd31b1dca5e01aL);
        int lengthFromTable;
        if (count == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        // Only in this case does lengthFromTable, which is 1, also shift the reading start up by
        // one below.
        if (lengthFromTable != 0) {
            byte[] table = BarcodeScannerImpl.read;
            if (table != null) {
                int length = table.length;
                byte[] decoded = new byte[length];
                for (int index = 0; index < length; index++) {
                    decoded[index] = (byte) (int) (table[index] ^ 0x63cd31b1dca5e01aL);
                }
                table = decoded;
            }
            if (table != null) {
                // The length is the low 8 bits of the XORed byte entry, or the short entry at the
                // same index when the byte table is null.
                count = (byte) ((byte) (int) (BarcodeScannerImpl.read[start
                        + (int) (AudioAttributesCompatParcelizer ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
                        + (int) (IconCompatParcelizer ^ 0x63cd31b1dca5e01aL));
            } else {
                count = (short) ((short) (int) (AudioAttributesImplApi26Parcelizer[start
                        + (int) (AudioAttributesCompatParcelizer ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
                        + (int) (IconCompatParcelizer ^ 0x63cd31b1dca5e01aL));
            }
        }
        // A count of zero or less leaves the builder empty, so out[0] gets an empty string.
        if (count > 0) {
            // Reading starts count - 2 entries above the offset start and moves down one per
            // character; for example, count 4 with an offset start of 10 reads indices 12, 11 and
            // 10.
            state.read = start + count - 2 + (int) (AudioAttributesCompatParcelizer ^ 0x63cd31b1dca5e01aL) + lengthFromTable;
            state.RemoteActionCompatParcelizer = (char) (base + (int) (write ^ 0x63cd31b1dca5e01aL));
            builder.append(state.RemoteActionCompatParcelizer);
            state.write = state.RemoteActionCompatParcelizer;
            byte[] table = BarcodeScannerImpl.read;
            if (table != null) {
                int length = table.length;
                byte[] decoded = new byte[length];
                for (int index = 0; index < length; index++) {
                    decoded[index] = (byte) (int) (table[index] ^ 0x63cd31b1dca5e01aL);
                }
                table = decoded;
            }
            // Only whether the byte table is null matters here; the loop reads entries from the
            // field itself and XORs them inline.
            int useByteTable = table != null ? 1 : 0;
            state.IconCompatParcelizer = 1;
            while (state.IconCompatParcelizer < count) {
                if (useByteTable != 0) {
                    byte value = (byte) (int) (BarcodeScannerImpl.read[state.read--] ^ 0x63cd31b1dca5e01aL);
                    // Char arithmetic wraps modulo 65536, so any sum yields a valid char.
                    state.RemoteActionCompatParcelizer = (char) (state.write + ((byte) (value + delta) ^ key));
                } else {
                    short value = (short) (int) (AudioAttributesImplApi26Parcelizer[state.read--] ^ 0x63cd31b1dca5e01aL);
                    state.RemoteActionCompatParcelizer = (char) (state.write + ((short) (value + delta) ^ key));
                }
                builder.append(state.RemoteActionCompatParcelizer);
                state.write = state.RemoteActionCompatParcelizer;
                state.IconCompatParcelizer++;
            }
        }
        out[0] = builder.toString();
    }

    // Builds a field or method name from the encoded byte table
    private static String $$c(short offset, byte index, short size) {
        // Makes size + 4 characters. The first is 114 - offset, and each next adds
        // encoded[position] + 2, with position starting at index + 5. For example, size 1 gives
        // five characters.
        int length = size + 4;
        int current = 114 - offset;
        byte[] encoded = $$a;
        int position = index + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int resultIndex;
        if (encoded == null) {
            current = position + current + 2;
            resultIndex = 0;
        } else {
            resultIndex = 0;
        }
        while (true) {
            result[resultIndex] = (byte) current;
            position++;
            if (resultIndex == last) {
                // String(byte[], 0) turns each byte into a char from 0 to 255 with a zero high
                // byte.
                return new String(result, 0);
            }
            resultIndex++;
            current = current + encoded[position] + 2;
        }
    }

    /**
     * Sets the key fields and the byte table that read decodes with the long constant.
     */
    static void AudioAttributesCompatParcelizer() {
        AudioAttributesCompatParcelizer = -156089123;
        write = -1941111812;
        read = new byte[]{};
        IconCompatParcelizer = -593108945;
    }

    // Builds a class or method name from the text table into out[0]
    private static void RemoteActionCompatParcelizer(int size, short offset, byte index, Object[] out) {
        // Makes 16 - 2 * size characters. The first is 106 - offset, and each next subtracts
        // table[position] and adds 2, with position starting at index + 5. For example, size 3
        // gives ten characters.
        int current = 106 - offset;
        int length = 16 - size * 2;
        int position = index + 4;
        byte[] table = AudioAttributesImplBaseParcelizer;
        byte[] result = new byte[length];
        int last = length - 1;
        int resultIndex;
        if (table == null) {
            resultIndex = 0;
            current = current - last + 2;
        } else {
            resultIndex = 0;
        }
        while (true) {
            result[resultIndex] = (byte) current;
            position++;
            int nextIndex = resultIndex + 1;
            if (resultIndex == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte value = table[position];
            resultIndex = nextIndex;
            current = current - value + 2;
        }
    }

    @Override
    public final int getDetectorType() {
        // Reports detector type 1 to the shared base.
        return 1;
    }

    /**
     * Rethrows any Throwable unchecked: the cast to T is erased, so callers need no throws clause,
     * and the return type only lets them write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
