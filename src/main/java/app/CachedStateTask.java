/*
 * Implements a Task whose read method gets a cached state array, rebuilds it when it is missing or
 * stale, compares two counters inside it, and then notifies the callback. Freshness is judged by
 * reading a stored long from a static field of a class returned by ClassResolver, adding 1884, and
 * comparing the result with a long returned by a method invoked by reflection. A stale or absent
 * entry runs a chain of reflective calls that produce a Context, an int code and a new state, and
 * both the state and the current long are written back to the holder's static fields. Class,
 * method and field names are built at runtime by three private decoders that walk static tables.
 * Every throwable escaping read is rethrown unchanged through sneakyThrow.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;

public final class CachedStateTask implements Task {
	/**
	 * Fallback table of deltas that decodeText reads when stringBytes is null.
	 */
	private static short[] shortBytes;
	/**
	 * Table of deltas for decodeLabel; some of its entries also supply the seeds passed to
	 * decodeLabel.
	 */
	public static final byte[] labelBytes = {};
	public static final int labelKey;
	public static final byte[] nameBytes;
	public static final int nameKey;
	private static byte[] methodBytes;
	public static final int readLimit;
	/**
	 * startKey, baseKey and adjustKey are each XORed with the same 64-bit constant and truncated
	 * to int, giving the offset, first-character and length corrections used in decodeText.
	 */
	private static int startKey;
	private static int baseKey;
	private static byte[] stringBytes;
	private static int adjustKey;

	static {
		labelKey = 241;
		nameBytes = new byte[]{};
		nameKey = 205;
		methodBytes = new byte[]{};
		readLimit = 20;
		startKey = -970168128;
		baseKey = -1091525870;
		stringBytes = new byte[]{};
		adjustKey = -593108976;
	}

	// Decodes a string from stringBytes (or shortBytes when no byte table is present)
	private static void decodeText(byte mask, int offset, int startChar, int length, short shift, Object[] out) {
		// The result is returned through out[0] rather than as a return value, and it is written
		// even when nothing is decoded.
		DecodeState state = new DecodeState();
		StringBuilder builder = new StringBuilder();
		// A corrected length of -1 means the real length is stored in the table at offset plus the
		// startKey correction, and lengthFromTable records that case.
		int count = length + (int) (adjustKey ^ 0x63cd31b1dca5e01aL);
		int lengthFromTable;
		if (count == -1) {
			lengthFromTable = 1;
		} else {
			lengthFromTable = 0;
		}
		if (lengthFromTable != 0) {
			byte[] data = CachedStateTask.stringBytes;
			if (data != null) {
				int size = data.length;
				byte[] decoded = new byte[size];
				for (int k = 0; k < size; k++) {
					decoded[k] = (byte) (int) (data[k] ^ 0x63cd31b1dca5e01aL);
				}
				data = decoded;
			}
			// The stored length entry is XORed and corrected like every other read, and the byte
			// or short cast keeps it in that type's range.
			if (data != null) {
				count = (byte) ((byte) (int) (CachedStateTask.stringBytes[offset
						+ (int) (startKey ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
						+ (int) (adjustKey ^ 0x63cd31b1dca5e01aL));
			} else {
				count = (short) ((short) (int) (shortBytes[offset
						+ (int) (startKey ^ 0x63cd31b1dca5e01aL)] ^ 0x63cd31b1dca5e01aL)
						+ (int) (adjustKey ^ 0x63cd31b1dca5e01aL));
			}
		}
		// A count of zero or less skips decoding, and out[0] becomes an empty string.
		if (count > 0) {
			// Entries are read downward from this position. Example: count 4 with a stored length
			// gives position offset plus correction plus 3, so the loop reads +3, +2 and +1 and
			// never reads the length entry itself; without a stored length it reads +2, +1 and +0.
			state.position = offset + count - 2 + (int) (startKey ^ 0x63cd31b1dca5e01aL) + lengthFromTable;
			// The first character comes only from startChar and the baseKey correction; no table
			// entry is used for it.
			state.current = (char) (startChar + (int) (baseKey ^ 0x63cd31b1dca5e01aL));
			builder.append(state.current);
			state.previous = state.current;
			byte[] data = CachedStateTask.stringBytes;
			if (data != null) {
				int size = data.length;
				byte[] decoded = new byte[size];
				for (int k = 0; k < size; k++) {
					decoded[k] = (byte) (int) (data[k] ^ 0x63cd31b1dca5e01aL);
				}
				data = decoded;
			}
			int useBytes = data != null ? 1 : 0;
			state.count = 1;
			while (state.count < count) {
				if (useBytes != 0) {
					byte value = (byte) (int) (CachedStateTask.stringBytes[state.position--]
							^ 0x63cd31b1dca5e01aL);
					// Each later character is the previous one plus ((entry + shift) XOR mask), so
					// entries are deltas. For example, a previous 'a' (97) with a delta of 1 gives
					// 'b'. The byte cast wraps the sum to -128..127 before the XOR.
					state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
				} else {
					short value = (short) (int) (shortBytes[state.position--] ^ 0x63cd31b1dca5e01aL);
					state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
				}
				builder.append(state.current);
				state.previous = state.current;
				state.count++;
			}
		}
		out[0] = builder.toString();
	}

	// Decodes a name from nameBytes
	private static String decodeName(short valueSeed, byte lengthSeed, byte indexSeed) {
		// Seeds map linearly: start value 114 - 32*valueSeed, length 24*lengthSeed + 4, first
		// index 7 - 3*indexSeed. For example, lengthSeed 0 gives a 4-byte name.
		int value = 114 - valueSeed * 32;
		int size = lengthSeed * 24 + 4;
		byte[] data = nameBytes;
		int index = 7 - indexSeed * 3;
		byte[] result = new byte[size];
		int last = size - 1;
		int pos;
		if (data == null) {
			value = -value + last;
			pos = 0;
			index++;
		} else {
			pos = 0;
		}
		while (true) {
			// Each output byte is the running value, and the next value subtracts data[index], so
			// the table holds differences between consecutive bytes.
			result[pos] = (byte) value;
			if (pos == last) {
				// The hibyte-0 String constructor turns each byte into a char in 0..255 with no
				// charset decoding.
				return new String(result, 0);
			}
			pos++;
			value = -data[index] + value;
			index++;
		}
	}

	// Decodes a name from labelBytes
	private static String decodeLabel(byte valueSeed, short indexSeed, short lengthSeed) {
		byte[] data = labelBytes;
		// Length is 42*lengthSeed + 28 and the start value is 17*valueSeed + 82. index is
		// incremented before the first subtraction, so the first delta read is data[indexSeed +
		// 5].
		int size = lengthSeed * 42 + 28;
		int index = indexSeed + 4;
		int value = valueSeed * 17 + 82;
		byte[] result = new byte[size];
		// pos starts at -1 so the pre-increment makes the first write land at 0.
		int pos = -1;
		int last = size - 1;
		if (data == null) {
			value += -last;
			pos = -1;
		}
		while (true) {
			pos++;
			result[pos] = (byte) value;
			index++;
			if (pos == last) {
				return new String(result, 0);
			}
			value += -data[index];
		}
	}

	// Decodes a name from methodBytes
	private static void decodeMethod(int valueSeed, short indexSeed, short lengthSeed, Object[] out) {
		byte[] data = methodBytes;
		// Length is 23 - 7*lengthSeed (for example 16 for lengthSeed 1) and the start value is
		// valueSeed + 97. The first delta read is data[41 - indexSeed].
		int index = 40 - indexSeed;
		int value = valueSeed + 97;
		int size = 23 - lengthSeed * 7;
		byte[] result = new byte[size];
		int pos;
		if (data == null) {
			value = value + size - 4;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			result[pos] = (byte) value;
			pos++;
			index++;
			if (pos == size) {
				out[0] = new String(result, 0);
				return;
			}
			// Each next byte is the previous value plus the table entry minus 4.
			value = value + data[index] - 4;
		}
	}

	/**
	 * Callers should expect onComplete only on normal completion; any failure instead propagates
	 * as the original throwable.
	 */
	@Override
	public final void read(TaskCallback referrer) {
		try {
			Object[] state;
			// Breaking out of reloadState runs the rebuild path below it, while breaking
			// stateReady jumps straight to the counter check with a cached state.
			stateReady: {
				reloadState: {
					try {
						// The platform calls here take zero or empty inputs or shift small values
						// right by 16, so they act as fixed resolver arguments.
						Class cacheClass = (Class) ClassResolver.get((char) View.MeasureSpec.getMode(0),
								KeyEvent.getDeadChar(0, 0) + 11, TextUtils.indexOf("", '0', 0, 0) + 107);
						byte nameSeed = (byte) (nameBytes[17] - 1);
						// This long field's decoded name uses seeds (n-1, n-1, n), while the state
						// field uses (n, n, n-1), so the two names are decoded separately.
						long storedValue = cacheClass.getField(decodeName(nameSeed, (byte) nameSeed, (byte) nameBytes[17])).getLong(null);
						// A stored value of -1 marks "no timestamp yet" and forces a rebuild.
						if (storedValue == -1L) {
							break reloadState;
						}
						long limit = storedValue + 1884L;
						float complexToFloat = TypedValue.complexToFloat(0);
						byte mask = (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 104);
						int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) - 445221082;
						int startChar = -1666532007 - Color.rgb(0, 0, 0);
						int length = Color.alpha(0) + 12;
						short shift = (short) (-16777216 - Color.rgb(0, 0, 0));
						Object[] className = new Object[1];
						decodeText(mask, offset, startChar, length, shift, className);
						Class<?> sourceClass = Class.forName((String) className[0]);
						byte methodMask = (byte) (73 - MotionEvent.axisFromString(""));
						int methodOffset = Drawable.resolveOpacity(0, 0) - 445221061;
						int methodStartChar = (ViewConfiguration.getTapTimeout() >> 16) - 1649754787;
						float maxVolume = AudioTrack.getMaxVolume();
						int methodLength = 6 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
						long elapsedRealtime = SystemClock.elapsedRealtime();
						short methodShift = (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
						Object[] methodName = new Object[1];
						decodeText(methodMask, methodOffset, methodStartChar, methodLength, methodShift, methodName);
						// A rebuild happens when the freshly fetched long exceeds the stored value
						// plus 1884. Example: stored 10,000 gives a limit of 11,884, so 11,885
						// rebuilds and 11,884 keeps the cache.
						if (limit < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
							break reloadState;
						}
					} catch (Exception e) {
						// Any reflective failure during the freshness check becomes a
						// RuntimeException with no message or cause.
						throw new RuntimeException();
					}
					// Still fresh, so the state array is taken from the holder's static field and
					// the rebuild is skipped.
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					Class cacheClass = (Class) ClassResolver.get((char) (complexToFraction > 0.0F ? 1
							: complexToFraction == 0.0F ? 0 : -1), View.MeasureSpec.getMode(0) + 11,
							ImageFormat.getBitsPerPixel(0) + 107);
					byte nameSeed = (byte) nameBytes[17];
					byte nameLength = (byte) nameSeed;
					state = (Object[]) cacheClass.getField(decodeName(nameSeed, nameLength, (byte) (nameLength - 1))).get(null);
					break stateReady;
				}
				// Rebuild path: decode a class and a no-argument static method on it, then invoke
				// that method to obtain a Context.
				byte mask = (byte) (-113 - TextUtils.getTrimmedLength(""));
				int offset = TextUtils.indexOf("", '0') - 445221046;
				int startChar = -1649754791 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				int length = TextUtils.lastIndexOf("", '0') + 17;
				short shift = (short) ExpandableListView.getPackedPositionType(0L);
				Object[] className = new Object[1];
				decodeText(mask, offset, startChar, length, shift, className);
				Class<?> contextHolder = Class.forName((String) className[0]);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				byte methodMask = (byte) (35
						- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
				long uptimeMillis = SystemClock.uptimeMillis();
				int methodOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 445221023;
				int methodStartChar = -1649754789 - View.combineMeasuredStates(0, 0);
				float maxVolume = AudioTrack.getMaxVolume();
				int methodLength = 9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				short methodShift = (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
				Object[] methodName = new Object[1];
				decodeText(methodMask, methodOffset, methodStartChar, methodLength, methodShift, methodName);
				Context context = (Context) contextHolder.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
				// The application context is preferred when one is returned.
				if (context != null) {
					context = context.getApplicationContext();
				}
				// Without a context, read finishes at once and neither the state nor the stored
				// long is changed.
				if (context == null) {
					referrer.onComplete();
					return;
				}
				int code;
				try {
					// Passes this task to a decoded static method that takes an Object and returns
					// an Integer code, which becomes the middle argument below.
					Object[] args = {this};
					byte helperSeed = (byte) methodBytes[32];
					byte helperIndex = (byte) methodBytes[25];
					byte helperLength = (byte) methodBytes[7];
					Object[] helperName = new Object[1];
					decodeMethod(helperSeed, helperIndex, helperLength, helperName);
					Class<?> helperClass = Class.forName((String) helperName[0]);
					byte helperMethodSeed = (byte) (methodBytes[32] - 1);
					byte helperMethodIndex = (byte) methodBytes[31];
					byte helperMethodLength = (byte) methodBytes[7];
					Object[] helperMethodName = new Object[1];
					decodeMethod(helperMethodSeed, helperMethodIndex, helperMethodLength, helperMethodName);
					code = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, args);
				} catch (Throwable e) {
					// The cause of a reflective InvocationTargetException is rethrown so the
					// callee's own exception surfaces instead of the wrapper.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				try {
					// Arguments are (context, code, 4) to match the parameter types built below: a
					// decoded class, int and int. The invoked method returns the new state array.
					Object[] args = new Object[3];
					args[2] = 4;
					args[1] = code;
					args[0] = context;
					Class<?> loaderClass = Class.forName(decodeLabel((byte) labelBytes[14], (byte) (labelBytes[84] + 1), (byte) labelBytes[14]));
					String loaderMethod = decodeLabel((byte) labelBytes[75], (byte) labelBytes[68], (byte) labelBytes[75]);
					Class[] parameterTypes = new Class[3];
					byte typeSeed = (byte) methodBytes[25];
					byte typeLength = (byte) methodBytes[25];
					Object[] typeName = new Object[1];
					// The first parameter type's name is decoded with its index seed ORed with
					// 0x25.
					decodeMethod(typeSeed, (byte) (typeSeed | 0x25), typeLength, typeName);
					parameterTypes[0] = Class.forName((String) typeName[0]);
					parameterTypes[1] = int.class;
					parameterTypes[2] = int.class;
					state = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				long storeUptime = SystemClock.uptimeMillis();
				Class cacheClass = (Class) ClassResolver.get((char) (1
						- (storeUptime < 0L ? -1 : storeUptime == 0L ? 0 : 1)),
						AndroidCharacter.getMirror('0') - 37, ExpandableListView.getPackedPositionChild(0L) + 107);
				byte stateSeed = (byte) nameBytes[17];
				byte stateLength = (byte) stateSeed;
				// Stores the new state under the same decoded field name that the fresh path reads
				// from.
				cacheClass.getField(decodeName(stateSeed, stateLength, (byte) (stateLength - 1))).set(null, state);
				long currentValue;
				// The source class name is decoded with arguments that evaluate to the same values
				// as in the freshness check, and the current long is read from it again.
				try {
					byte sourceMask = (byte) (104 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
					int sourceOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 445221082;
					int sourceStartChar = -1649754791 - (ViewConfiguration.getJumpTapTimeout() >> 16);
					int sourceLength = 12 - Color.red(0);
					short sourceShift = (short) (KeyEvent.getMaxKeyCode() >> 16);
					Object[] sourceName = new Object[1];
					decodeText(sourceMask, sourceOffset, sourceStartChar, sourceLength, sourceShift, sourceName);
					Class<?> sourceClass = Class.forName((String) sourceName[0]);
					byte getterMask = (byte) (View.MeasureSpec.getSize(0) + 74);
					int getterOffset = -445221062 - TextUtils.indexOf("", '0', 0);
					float getterVolume = AudioTrack.getMaxVolume();
					int getterStartChar = (getterVolume > 0.0F ? 1 : getterVolume == 0.0F ? 0 : -1) - 1649754788;
					int getterLength = 5 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
					short getterShift = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] getterName = new Object[1];
					decodeText(getterMask, getterOffset, getterStartChar, getterLength, getterShift, getterName);
					currentValue = ((Long) sourceClass.getDeclaredMethod((String) getterName[0]).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				// Saving the current long in the field checked first lets later reads reuse this
				// state until that long passes the saved value plus 1884.
				Long boxedValue = currentValue;
				char tableIndex = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
				float pointLength = PointF.length(0.0F, 0.0F);
				Class valueCacheClass = (Class) ClassResolver.get(tableIndex,
						11 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
						106 - (ViewConfiguration.getPressedStateDuration() >> 16));
				byte[] names = nameBytes;
				byte valueSeed = (byte) (names[17] - 1);
				valueCacheClass.getField(decodeName(valueSeed, (byte) valueSeed, (byte) names[17])).set(null, boxedValue);
			}
			// state[1] and state[0] must each be int arrays, and only their first elements are
			// compared.
			int expected = ((int[]) state[1])[0];
			int actual = ((int[]) state[0])[0];
			if (actual != expected) {
				// On a mismatch, two static methods on a resolved class are each given the state
				// array, and their results are collected into a list.
				List list = new ArrayList<>();
				Object first;
				try {
					Object[] args = {state};
					first = ((Class) ClassResolver.get((char) ((android.os.Process.myTid()
							>> 22) + 62908), 31 - (ViewConfiguration.getTouchSlop() >> 8),
							TextUtils.lastIndexOf("", '0') + 1007)).getMethod("read", Object[].class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				list.add(first);
				Object second;
				try {
					Object[] args = {state};
					long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
					second = ((Class) ClassResolver.get((char) (62909
							- (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
							31 - View.resolveSizeAndState(0, 0, 0), Color.alpha(0) + 1006))
							.getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				list.add(second);
				// (actual - 1) * actual is always even, so this divides by zero
				Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
			}
			// Reached normally only when both counters match.
			referrer.onComplete();
		} catch (Throwable throwable) {
			// Rethrows every throwable unchanged, checked ones included, without declaring them.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * The cast to T is erased at runtime, so the original throwable is thrown as is. The
	 * RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler sees
	 * the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
