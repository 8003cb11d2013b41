/*
 * Converts StringBuilder values to and from JSON strings as a Gson TypeAdapter, writing null or
 * the builder's text and reading a JSON null or string back into a new builder. Before each read,
 * readBuilder runs a check that either reuses a checksum array held in a static field or, when a
 * stored long is -1 or more than 1987 behind the value of a reflectively called method, rebuilds
 * the array through reflective calls and stores both the array and the new long. The three decrypt
 * helpers turn the static byte and char tables into the class, method and field names that
 * reflection needs. A mismatch between the two checksums ends the read with a RuntimeException.
 */
package o;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Declared with the raw TypeAdapter type, so read returns Object and write casts its argument;
 * passing anything but a StringBuilder or null to write fails with ClassCastException.
 */
final class StringBuilderTypeAdapter extends TypeAdapter {
	/**
	 * Source bytes walked by decryptString; element 14 also seeds the arguments of every
	 * decryptString call in readBuilder.
	 */
	public static final byte[] encodedBytes = {};
	public static final int keyBase = 51;
	/**
	 * Source bytes walked by decryptBytes; element 5 provides the keys for the helper class and
	 * method names.
	 */
	private static byte[] fallbackBytes = {};
	public static final int bias = 55;
	/**
	 * Square lookup table for decryptChars, used after each element is XORed with the low 16 bits
	 * of a long constant; keyChar, XORed the same way, gives the table's side length.
	 */
	private static char[] keyChars;
	private static char keyChar;

	static {
		keyChars = new char[]{};
		keyChar = '\ua29c';
	}

	@Override
	public final Object read(JsonReader jsonReader)
			throws IOException {
		return readBuilder(jsonReader);
	}

	@Override
	public final void write(JsonWriter jsonWriter, Object obj)
			throws IOException {
		StringBuilder
			 builder =
				(StringBuilder) obj;
		String value;
		// A null builder is written as JSON null; otherwise its text is written, since toString of
		// a StringBuilder never yields null.
		if (builder == null) {
			value = null;
		} else {
			value = builder.toString();
		}
		if (value == null) {
			jsonWriter.nullValue();
			return;
		}
		jsonWriter.value(value);
	}

	private StringBuilder readBuilder(JsonReader jsonReader)
			throws IOException {
		try {
			// Integrity check: compares two stored checksums before reading the value
			check: {
				Object[] checksums;
				loaded: {
					// Breaking out of this block recomputes the checksums instead of using the cached ones
					recompute: {
						// Any failure while reading the stored value or the current value is
						// replaced by a bare RuntimeException, dropping the original cause.
						try {
							char stateKey = (char) (TextUtils.getOffsetBefore("", 0) + 35204);
							int stateIndex = 6 - ExpandableListView.getPackedPositionType(0L);
							long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
							Class stateClass = (Class) ClassResolver.resolve(stateKey, stateIndex,
									99 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
							byte timeNameKey = (byte) -encodedBytes[14];
							long cachedTime = stateClass.getField(decryptString(timeNameKey, (byte) (timeNameKey + 1),
									(byte) encodedBytes[14])).getLong(null);
							// A stored value of -1 always forces recomputation.
							if (cachedTime == -1L) {
								break recompute;
							}
							long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
							byte clockNameKey = (byte) (15 - (elapsedRealtimeNanos < 0L ? -1
									: elapsedRealtimeNanos == 0L ? 0 : 1));
							char[] clockNameChars = {};
							int clockNameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22;
							Object[] clockNameOut = new Object[1];
							decryptChars(clockNameKey, clockNameChars, clockNameLength, clockNameOut);
							Class<?> clockClass = Class.forName((String) clockNameOut[0]);
							float scrollFriction = ViewConfiguration.getScrollFriction();
							byte nowNameKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8);
							char[] nowNameChars = {};
							int nowNameLength = 14 - TextUtils.indexOf("", '0');
							Object[] nowNameOut = new Object[1];
							decryptChars(nowNameKey, nowNameChars, nowNameLength, nowNameOut);
							// The cache is reused only while the current value is at most 1987
							// past the stored one: with a stored 1000, a current 2987 reuses it
							// and 2988 recomputes.
							if (cachedTime + 1987L < ((Long) clockClass.getDeclaredMethod((String) nowNameOut[0])
									.invoke(null)).longValue()) {
								break recompute;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						float scrollFriction = ViewConfiguration.getScrollFriction();
						Class stateClass = (Class) ClassResolver.resolve((char) (35205
								- (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
								5 - android.os.Process.getGidForName(""), KeyEvent.keyCodeFromString("") + 100);
						byte checksumNameSeed = (byte) encodedBytes[14];
						// Reads the cached checksum array from a static field; break loaded then
						// skips the rebuild and goes straight to the comparison.
						checksums = (Object[]) stateClass.getField(decryptString((byte) 26, checksumNameSeed,
								(byte) (checksumNameSeed - 1))).get(null);
						break loaded;
					}
					byte providerNameKey = (byte) (62 - View.getDefaultSize(0, 0));
					char[] providerNameChars = {};
					int providerNameLength = 25 - ExpandableListView.getPackedPositionChild(0L);
					Object[] providerNameOut = new Object[1];
					decryptChars(providerNameKey, providerNameChars, providerNameLength, providerNameOut);
					Class<?> providerClass = Class.forName((String) providerNameOut[0]);
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					byte getterNameKey = (byte) (33 - (currentThreadTimeMillis < -1L ? -1
							: currentThreadTimeMillis == -1L ? 0 : 1));
					char[] getterNameChars = {};
					int getterNameLength = Gravity.getAbsoluteGravity(0, 0) + 18;
					Object[] getterNameOut = new Object[1];
					decryptChars(getterNameKey, getterNameChars, getterNameLength, getterNameOut);
					// Invoked with a null target, so the named method must be static; a non-null
					// result is narrowed to its application context.
					Context context = (Context) providerClass.getMethod((String) getterNameOut[0])
							.invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					// With no context the whole check block is left, so the read proceeds without
					// comparing checksums.
					if (context == null) {
						break check;
					}
					int intValue;
					try {
						Object[] helperArgs = {this};
						byte helperClassKey = (byte) (fallbackBytes[5] - 1);
						byte helperClassSize = (byte) helperClassKey;
						Object[] helperClassOut = new Object[1];
						decryptBytes(helperClassKey, helperClassSize, (byte) helperClassSize, helperClassOut);
						Class<?> helperClass = Class.forName((String) helperClassOut[0]);
						byte helperMethodKey = (byte) fallbackBytes[5];
						byte helperMethodIndex = (byte) fallbackBytes[5];
						Object[] helperMethodOut = new Object[1];
						decryptBytes(helperMethodKey, (byte) (helperMethodKey - 1), helperMethodIndex, helperMethodOut);
						// Passes this adapter to a static helper whose int result becomes the
						// second argument of the checksum call.
						intValue = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class)
								.invoke(null, helperArgs);
					} catch (Throwable e) {
						// Reflection wraps the callee's exception in InvocationTargetException;
						// rethrowing getCause surfaces the callee's own exception, which the outer
						// catch then propagates unchanged.
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					byte checksumNameKey;
					try {
						Object[] checksumArgs = new Object[2];
						checksumArgs[1] = intValue;
						checksumArgs[0] = context;
						long elapsedRealtime = SystemClock.elapsedRealtime();
						Class checksumClass = (Class) ClassResolver.resolve((char) ((elapsedRealtime < 0L
								? -1 : elapsedRealtime == 0L ? 0 : 1) + 35203),
								View.MeasureSpec.makeMeasureSpec(0, 0) + 6, 100 - View.resolveSize(0, 0));
						checksumNameKey = (byte) 26;
						byte checksumNameSeed = (byte) encodedBytes[14];
						// Rebuilds the checksum array from the context and the helper's int;
						// elements 0 and 1 must each be an int array for the comparison below.
						checksums = (Object[]) checksumClass.getMethod(decryptString(checksumNameKey, checksumNameSeed,
								(byte) (checksumNameSeed - 1)), Context.class, int.class)
								.invoke(null, checksumArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					Class cacheClass = (Class) ClassResolver.resolve((char) (35203
							- ExpandableListView.getPackedPositionChild(0L)), 6 - (android.os.Process.myPid() >> 22),
							TextUtils.indexOf("", '0') + 101);
					byte cacheNameSeed = (byte) encodedBytes[14];
					// The field name comes from the same decryptString arguments as the fast
					// path's lookup, so later reads can reuse this array.
					cacheClass.getField(decryptString(checksumNameKey, cacheNameSeed, (byte) (cacheNameSeed - 1)))
							.set(null, checksums);
					long longValue;
					try {
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						byte clockNameKey = (byte) ((packedPositionForChild < 0L ? -1
								: packedPositionForChild == 0L ? 0 : 1) + 15);
						char[] clockNameChars = {};
						int clockNameLength = TextUtils.indexOf("", "", 0, 0) + 22;
						Object[] clockNameOut = new Object[1];
						decryptChars(clockNameKey, clockNameChars, clockNameLength, clockNameOut);
						Class<?> clockClass = Class.forName((String) clockNameOut[0]);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						byte nowNameKey = (byte) (10 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
						char[] nowNameChars = {};
						int nowNameLength = 14 - TextUtils.lastIndexOf("", '0', 0);
						Object[] nowNameOut = new Object[1];
						decryptChars(nowNameKey, nowNameChars, nowNameLength, nowNameOut);
						// Reads the current value through a reflectively named static no-arg
						// method; it is stored below as the new baseline for the 1987 test.
						longValue = ((Long) clockClass.getDeclaredMethod((String) nowNameOut[0]).invoke(null))
								.longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = longValue;
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					Class timeClass = (Class) ClassResolver.resolve((char) (35205
							- (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
							6 - View.resolveSizeAndState(0, 0, 0), 100 - (ViewConfiguration.getEdgeSlop() >> 16));
					byte[] nameBytes = encodedBytes;
					byte timeNameKey = (byte) -nameBytes[14];
					// Written under the same decryptString arguments as the field read at the
					// start, so the next read measures from this value.
					timeClass.getField(decryptString(timeNameKey, (byte) (timeNameKey + 1), (byte) nameBytes[14]))
							.set(null, timestamp);
				}
				// Only the first element of each int array is compared; on a mismatch an
				// IntegrityViolation is constructed with both values, then a RuntimeException is
				// thrown whose message is the actual value.
				int expected = ((int[]) checksums[1])[0];
				int actual = ((int[]) checksums[0])[0];
				if (actual != expected) {
					new IntegrityViolation(actual, expected, 512);
					throw new RuntimeException(String.valueOf(actual));
				}
			}
			// A JSON null reads as a null builder; any other token goes through nextString, which
			// also accepts numbers and throws IllegalStateException on tokens such as objects or
			// arrays.
			if (jsonReader
				.peek() == JsonToken.NULL) {
				jsonReader
					.nextNull();
				return null;
			}
			return new StringBuilder(jsonReader
				.nextString());
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Reads count chars from input and writes the resulting String into out[0]; offset is
	 * subtracted only from chars copied without a table lookup.
	 */
	private static void decryptChars(byte offset, char[] input, int count, Object[] out) {
		CipherState state = new CipherState();
		char[] table = keyChars;
		if (table != null) {
			int length = table.length;
			char[] decoded = new char[length];
			for (int index = 0; index < length; index++) {
				decoded[index] = (char) (int) (table[index] ^ 0xaf167ebca7fca299L);
			}
			table = decoded;
		}
		char size = (char) (int) (0xaf167ebca7fca299L ^ keyChar);
		char[] result = new char[count];
		int pairedCount;
		// An odd count leaves the last char unpaired; it is shifted by offset alone.
		if (count % 2 != 0) {
			pairedCount = count - 1;
			result[pairedCount] = (char) (input[pairedCount] - offset);
		} else {
			pairedCount = count;
		}
		// Characters are decoded two at a time by their row and column in the key table
		if (pairedCount > 1) {
			state.index = 0;
			while (state.index < pairedCount) {
				state.first = input[state.index];
				state.second = input[state.index + 1];
				// Equal pairs skip the table and are only shifted by offset.
				if (state.first == state.second) {
					result[state.index] = (char) (state.first - offset);
					result[state.index + 1] = (char) (state.second - offset);
				} else {
					// Each char indexes the table as row = c / size and column = c % size; with
					// size 5, char 7 is row 1, column 2.
					state.firstRow = state.first / size;
					state.firstColumn = state.first % size;
					state.secondRow = state.second / size;
					state.secondColumn = state.second % size;
					// Same column: both move up one row, wrapping row 0 to size - 1; with size 5,
					// chars 7 and 12 become positions 2 and 7.
					if (state.firstColumn == state.secondColumn) {
						state.firstRow = (state.firstRow + size - 1) % size;
						state.secondRow = (state.secondRow + size - 1) % size;
						int firstPosition = state.firstRow * size + state.firstColumn;
						int secondPosition = state.secondRow * size + state.secondColumn;
						result[state.index] = table[firstPosition];
						result[state.index + 1] = table[secondPosition];
					} else if (state.firstRow == state.secondRow) {
						state.firstColumn = (state.firstColumn + size - 1) % size;
						state.secondColumn = (state.secondColumn + size - 1) % size;
						int firstPosition = state.firstRow * size + state.firstColumn;
						int secondPosition = state.secondRow * size + state.secondColumn;
						result[state.index] = table[firstPosition];
						result[state.index + 1] = table[secondPosition];
					} else {
						// Otherwise the pair swaps columns; with size 5, chars 7 (row 1, column 2)
						// and 13 (row 2, column 3) become positions 8 and 12.
						int firstPosition = state.firstRow * size + state.secondColumn;
						int secondPosition = state.secondRow * size + state.firstColumn;
						result[state.index] = table[firstPosition];
						result[state.index + 1] = table[secondPosition];
					}
				}
				state.index += 2;
			}
		}
		for (int index = 0; index < count; index++) {
			// Applied after pairing, so the table lookups and offset shifts above work on the
			// values before this XOR.
			result[index] ^= 0x359a;
		}
		out[0] = new String(result);
	}

	/**
	 * Builds a string of size * 23 + 5 bytes (size 1 gives 28): the first byte comes from seed *
	 * 37 + 82, and each later byte is the previous one minus encodedBytes at a position starting
	 * at start + 5.
	 */
	private static String decryptString(byte start, int seed, int size) {
		int position = start + 4;
		int value = seed * 37 + 82;
		byte[] source = encodedBytes;
		int length = size * 23 + 5;
		byte[] output = new byte[length];
		int written;
		if (source == null) {
			value = position + -value;
			written = 0;
		} else {
			written = 0;
		}
		while (true) {
			int next = written + 1;
			output[written] = (byte) value;
			position++;
			if (next == length) {
				// String(byte[], 0) maps each byte b to the char b & 0xff, so only chars up to 255
				// can result.
				return new String(output, 0);
			}
			value += -source[position];
			written = next;
		}
	}

	/**
	 * Same walk as decryptString but over fallbackBytes: length size * 3 + 16, first byte 106 -
	 * start, each later byte the previous minus fallbackBytes[position] plus 2, with position
	 * starting at 19 - index * 15 (index 1 starts at 4); the result goes into out[0].
	 */
	private static void decryptBytes(byte start, byte size, int index, Object[] out) {
		int value = 106 - start;
		byte[] table = StringBuilderTypeAdapter.fallbackBytes;
		int position = 19 - index * 15;
		int length = size * 3 + 16;
		byte[] output = new byte[length];
		int written;
		if (table == null) {
			int next = position;
			next++;
			value = value + -position + 2;
			position = next;
			written = 0;
		} else {
			written = 0;
		}
		while (true) {
			int next = written + 1;
			output[written] = (byte) value;
			if (next == length) {
				out[0] = new String(output, 0);
				return;
			}
			byte current = table[position];
			position++;
			value = value + -current + 2;
			written = next;
		}
	}

	/**
	 * The cast to a type parameter is erased, so the throwable leaves unchanged and unwrapped even
	 * when checked; the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
