/*
 * Runs a reflective consistency check before the signature-info dialog receives a value. accept
 * either reuses an Object[] held in a static field of a resolved class, or rebuilds that array
 * from an application Context and an int derived from this consumer, then stores it with a long
 * marker. Class and member names are produced at run time by the private decoders, which share the
 * static byte tables and seed. If the first elements of the two int arrays agree, or no Context
 * can be obtained, the dialog's handler receives the value; otherwise a RuntimeException is
 * thrown.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pspdfkit.signatures.DigitalSignatureValidationResult;
import com.pspdfkit.ui.signatures.SignatureInfoDialog;

public final class ReflectiveConsumer implements io.reactivex.functions.Consumer<Object> {
    /**
     * Source bytes for decodeLiteral, which reads them from an offset to build member names as
     * running sums.
     */
    public static final byte[] encodedTable = {};
    public static final int keyOffset = 106;
    public static final int tableLength = 27;
    private static byte[] keyBytes;
    /**
     * XORed with a fixed constant to form the key that decodeString passes to CharDecoder and
     * multiplies into each character.
     */
    private static long seed = -275808775103504676L;
    private SignatureInfoDialog dialog;

    public ReflectiveConsumer(SignatureInfoDialog signatureInfoDialog) {
        this.dialog = signatureInfoDialog;
    }

    @Override
    public final void accept(Object obj) {
        // Any failure is rethrown unchanged through sneakyThrow, so checked exceptions from
        // reflection leave accept without being declared.
        try {
            Object[] obj2;
            boolean cached;
            // reuse the stored values unless the stored marker is unset or stale
            try {
                // Reads a static long marker by reflection; a value of -1 means nothing has been
                // stored yet, so the cached array is not used.
                Class cls = (Class) ClassResolver.resolve((char) (35204 - (android.os.Process.myPid() >> 22)), 6 - View.MeasureSpec.makeMeasureSpec(0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 100);
                byte b = (byte) tableLength;
                long longValue = cls.getField(decodeLiteral(b, (byte) (b - 5), (byte) encodedTable[20])).getLong(null);
                if (longValue == -1) {
                    cached = false;
                } else {
                    int i = ViewConfiguration.getDoubleTapTimeout() >> 16;
                    char[] cArr = new char[0];
                    Object[] objArr = new Object[1];
                    decodeString(i, cArr, objArr);
                    Class<?> cls2 = Class.forName((String) objArr[0]);
                    int i2 = -1 - TextUtils.indexOf("", '0');
                    char[] cArr2 = new char[0];
                    Object[] objArr2 = new Object[1];
                    decodeString(i2, cArr2, objArr2);
                    // The marker counts as fresh while it plus 1907 reaches the long returned by a
                    // reflectively called static no-arg method; for example, a marker of 10000 is
                    // fresh for a result of 11907 but not for 11908.
                    cached = longValue + 1907 >= ((Long) cls2.getDeclaredMethod((String) objArr2[0], new Class[0]).invoke(null, new Object[0])).longValue();
                }
            } catch (Exception e) {
                // A reflection failure during this lookup is replaced by a bare RuntimeException
                // that carries no cause.
                throw new RuntimeException();
            }
            if (cached) {
                char c = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 35204);
                int i3 = android.os.Process.getGidForName("") + 7;
                float minVolume = AudioTrack.getMinVolume();
                Class cls3 = (Class) ClassResolver.resolve(c, i3, (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 100);
                byte[] bArr = encodedTable;
                byte b2 = (byte) bArr[20];
                // Reuses the Object[] in the static field that the rebuild path writes.
                obj2 = (Object[]) cls3.getField(decodeLiteral(b2, (byte) b2, (byte) bArr[31])).get(null);
            } else {
                float minVolume2 = AudioTrack.getMinVolume();
                int i4 = minVolume2 > 0.0f ? 1 : (minVolume2 == 0.0f ? 0 : -1);
                char[] cArr3 = new char[0];
                Object[] objArr3 = new Object[1];
                decodeString(i4, cArr3, objArr3);
                Class<?> cls4 = Class.forName((String) objArr3[0]);
                long uptimeMillis = SystemClock.uptimeMillis();
                int i5 = 1 - (uptimeMillis < 0 ? -1 : (uptimeMillis == 0 ? 0 : 1));
                char[] cArr4 = new char[0];
                Object[] objArr4 = new Object[1];
                decodeString(i5, cArr4, objArr4);
                // Gets a Context from a static no-arg method found by reflection, then narrows it
                // to the application context.
                Context context = (Context) cls4.getMethod((String) objArr4[0], new Class[0]).invoke(null, new Object[0]);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the check is skipped and the dialog handles the value
                // directly.
                if (context == null) {
                    this.dialog._lambda$setDigitalSignatureInfo$0$com_pspdfkit_ui_signatures_SignatureInfoDialog((DigitalSignatureValidationResult) obj);
                    return;
                }
                int intValue;
                try {
                    Object[] objArr5 = {this};
                    byte b3 = (byte) (keyBytes[8] + 1);
                    byte b4 = (byte) (keyBytes[5] - 1);
                    Object[] objArr6 = new Object[1];
                    decodeKeyString(b3, b4, (byte) b4, objArr6);
                    Class<?> cls5 = Class.forName((String) objArr6[0]);
                    byte b5 = (byte) (-keyBytes[5]);
                    byte b6 = (byte) keyBytes[5];
                    Object[] objArr7 = new Object[1];
                    decodeKeyString(b5, (byte) (b5 + 1), b6, objArr7);
                    intValue = ((Integer) cls5.getMethod((String) objArr7[0], Object.class).invoke(null, objArr5)).intValue();
                } catch (Throwable th) {
                    // Reflective invoke wraps the callee's exception, so the cause is rethrown
                    // when present to keep the original failure.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] objArr8 = new Object[2];
                    objArr8[1] = Integer.valueOf(intValue);
                    objArr8[0] = context;
                    Class cls6 = (Class) ClassResolver.resolve((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 35204), 6 - (ViewConfiguration.getTouchSlop() >> 8), 99 - TextUtils.lastIndexOf("", '0'));
                    byte b7 = (byte) (tableLength & 116);
                    byte b8 = (byte) encodedTable[28];
                    // Builds the Object[] from the application Context and the derived int through
                    // a static method that takes (Context, int).
                    obj2 = (Object[]) cls6.getMethod(decodeLiteral(b7, b8, (byte) (b8 + 5)), Context.class, Integer.TYPE).invoke(null, objArr8);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                Class cls7 = (Class) ClassResolver.resolve((char) (35203 - TextUtils.indexOf("", '0', 0, 0)), 6 - (android.os.Process.myTid() >> 22), 100 - Color.green(0));
                byte[] bArr2 = encodedTable;
                byte b9 = (byte) bArr2[20];
                // Stores the new array in the static field that the cached path reads, so later
                // calls can reuse it.
                cls7.getField(decodeLiteral(b9, (byte) b9, (byte) bArr2[31])).set(null, obj2);
                long longValue2;
                try {
                    int mode = View.MeasureSpec.getMode(0);
                    char[] cArr5 = new char[0];
                    Object[] objArr9 = new Object[1];
                    decodeString(mode, cArr5, objArr9);
                    Class<?> cls8 = Class.forName((String) objArr9[0]);
                    int i6 = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                    char[] cArr6 = new char[0];
                    Object[] objArr10 = new Object[1];
                    decodeString(i6, cArr6, objArr10);
                    longValue2 = ((Long) cls8.getDeclaredMethod((String) objArr10[0], new Class[0]).invoke(null, new Object[0])).longValue();
                } catch (Exception e2) {
                    throw new RuntimeException();
                }
                Long valueOf = Long.valueOf(longValue2);
                Class cls9 = (Class) ClassResolver.resolve((char) (35204 - View.getDefaultSize(0, 0)), 6 + (ViewConfiguration.getEdgeSlop() >> 16), 100 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                byte b10 = (byte) tableLength;
                // Writes the fresh long to the field whose name is decoded with the same arguments
                // as the marker read at the start.
                cls9.getField(decodeLiteral(b10, (byte) (b10 - 5), (byte) encodedTable[20])).set(null, valueOf);
            }
            // both stored values must match before the dialog continues
            int i7 = ((int[]) obj2[1])[0];
            // Each entry of the Object[] is an int[], and only element 0 of each is compared.
            int i8 = ((int[]) obj2[0])[0];
            if (i8 != i7) {
                new IntegrityViolation(i8, i7, 4);
                // A mismatch stops the callback before the dialog handler runs, and the exception
                // message is the first array's value.
                throw new RuntimeException(String.valueOf(i8));
            }
            this.dialog._lambda$setDigitalSignatureInfo$0$com_pspdfkit_ui_signatures_SignatureInfoDialog((DigitalSignatureValidationResult) obj);
        } catch (Throwable th3) {
            throw sneakyThrow(th3);
        }
    }

    static {
        keyBytes = new byte[0];
    }

    /**
     * Writes the decoded string to objArr[0]. CharDecoder.decode yields chars from the key, cArr
     * and i; each char from index 4 on is XORed with char (index mod 4) and with its offset from 4
     * times the key, truncated to a char. The first four chars act only as this mask and are
     * dropped. For example, index 9 uses char 1 and five times the key.
     */
    private static void decodeString(int i, char[] cArr, Object[] objArr) {
        CharDecoder charDecoder = new CharDecoder();
        char[] decoded = CharDecoder.decode(seed ^ 0x87b5afd3b40a1dd8L, cArr, i);
        charDecoder.index = 4;
        while (charDecoder.index < decoded.length) {
            charDecoder.offset = charDecoder.index - 4;
            decoded[charDecoder.index] = (char) (decoded[charDecoder.index] ^ (decoded[charDecoder.index % 4] ^ (((long) charDecoder.offset) * (seed ^ 0x87b5afd3b40a1dd8L))));
            charDecoder.index++;
        }
        objArr[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Builds i + 4 bytes as a running sum: the first byte is s + 65, and each later byte adds
     * encodedTable[position] + 2, with position starting at i2 + 4. new String(bytes, 0) maps each
     * byte to a char with a zero high byte, so negative bytes become chars 0x80 to 0xFF.
     */
    private static String decodeLiteral(int i, int i2, short s) {
        int position = i2 + 4;
        int length = i + 4;
        byte[] table = encodedTable;
        int current = s + 65;
        byte[] bArr = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            current = position++ + current + 2;
        } else {
            index = 0;
        }
        while (true) {
            bArr[index] = (byte) current;
            if (index == last) {
                return new String(bArr, 0);
            }
            byte step = table[position];
            index++;
            position++;
            current = current + step + 2;
        }
    }

    /**
     * Builds 16 - 2 * b2 bytes that start at 106 - s; each later byte subtracts keyBytes[position]
     * and adds 2. position is incremented before each read, so the first entry read is b + 5. For
     * b2 = 3 the result has 10 bytes.
     */
    private static void decodeKeyString(byte b, byte b2, short s, Object[] objArr) {
        byte[] table = keyBytes;
        int current = 106 - s;
        int length = 16 - b2 * 2;
        int position = b + 4;
        byte[] bArr = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            current = last - current + 2;
        } else {
            index = 0;
        }
        while (true) {
            bArr[index] = (byte) current;
            if (index == last) {
                objArr[0] = new String(bArr, 0);
                return;
            }
            position++;
            index++;
            current = current - table[position] + 2;
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
