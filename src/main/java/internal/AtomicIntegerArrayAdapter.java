/*
 * Serializes an AtomicIntegerArray to a JSON array of numbers and reads one back through the
 * JsonOutput and JsonInput streams. write emits each element as a decimal literal between
 * brackets, and flushes any pending property name before the array and before each element. read
 * first runs a reflective state check. It reuses a state array cached in a static field while a
 * stored time is recent, and otherwise builds the array from the application Context and stores
 * both the array and a new time. A mismatch between two slots of that array ends in an exception.
 * It then collects the integers into a list and copies them into a new AtomicIntegerArray, with
 * the decode helpers producing the class, method and field names used by reflection.
 */
package internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * All fields are static, so every instance shares the same key arrays and seeds, which the static
 * block sets once during class initialisation.
 */
final class AtomicIntegerArrayAdapter extends JsonTypeAdapter {
	/**
	 * Key array walked by decodeStringB; its entries 14 and 75 also supply the arguments passed to
	 * that decoder.
	 */
	public static final byte[] emptyBytes = {};
	public static final int memberKeySeed;
	/**
	 * Key array walked by decodeStringA; its entries 9 and 17 supply the arguments that select the
	 * timestamp and state field names.
	 */
	public static final byte[] fieldKeyBytes;
	public static final int fieldKeySeed;
	/**
	 * Key array walked by decodeStringC; its entries 7, 9, 25 and 32 supply that decoder's
	 * arguments.
	 */
	private static byte[] altKeyBytes;
	public static final int classKeySeed;
	/**
	 * Each of the three seeds is XORed with the same 64-bit constant in decodeChars and folded
	 * into every decoded char.
	 */
	private static char seedChar;
	private static long seedLong;
	private static int seedInt;

	@Override
	public final void write(JsonOutput writer, Object value) throws IOException {
		AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) value;
		// A pending property name has to be written before the array value so the output takes the
		// form name:[...] inside an object.
		if (writer.deferredName != null) {
			writer.beforeName();
			writer.writeString(writer.deferredName);
			writer.deferredName = null;
		}
		writer.beforeValue();
		// push(1) opens the array scope that close(1, 2, ']') later closes, so the beforeValue
		// calls can place separators between elements.
		writer.push(1);
		// '['
		writer.out.write(91);
		int N = atomicIntegerArray.length();
		for (int i = 0; i < N; i++) {
			// Widening to long lets Long.toString print the signed decimal value, so -5 is written
			// as -5.
			long element = atomicIntegerArray.get(i);
			if (writer.deferredName != null) {
				writer.beforeName();
				writer.writeString(writer.deferredName);
				writer.deferredName = null;
			}
			writer.beforeValue();
			writer.out.write(Long.toString(element));
		}
		writer.close(1, 2, ']');
	}

	@Override
	public final Object read(JsonInput reader) throws IOException {
		// Any Throwable from the check or the parse, including checked ones, is passed on
		// unchanged through rethrowUnchecked.
		try {
			// Reflection-driven integrity check; a mismatch ends in a deliberate ArithmeticException.
			check: {
				Object[] checkState;
				stateLoaded: {
					// Leaving this block normally uses the cached state. Breaking out of it
					// (useCached) rebuilds the state from the Context instead.
					useCached: {
						try {
							char lookupKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
							long threadTime = SystemClock.currentThreadTimeMillis();
							// The sign expressions in these arguments each reduce to -1, 0 or 1
							// and shift the lookup indices by that amount.
							Class holderClass = (Class) ClassCache.lookup(lookupKey,
									12 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
									106 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
							byte first = (byte) -fieldKeyBytes[17];
							byte second = (byte) fieldKeyBytes[17];
							long lastCheck = holderClass.getField(decodeStringA(first, second, (byte) (second + 1))).getLong(null);
							// A stored value of -1 means no check time has been recorded yet, so
							// the state is rebuilt.
							if (lastCheck == -1L) {
								break useCached;
							}
							// The cached state is reused only while the clock has not passed the
							// last time plus 1924. For example, a stored 10000 keeps the cache
							// valid until the clock exceeds 11924.
							long nextCheck = lastCheck + 1924L;
							long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
							int classSeed = groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1;
							char[] classData = {};
							char[] classCarry = {};
							char[] classState = {};
							float pointLength = PointF.length(0.0F, 0.0F);
							char classMask = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
							Object[] className = new Object[1];
							decodeChars(classSeed, classData, classCarry, classState, classMask, className);
							Class<?> clockClass = Class.forName((String) className[0]);
							int methodSeed = Gravity.getAbsoluteGravity(0, 0) - 39133306;
							char[] methodData = {};
							char[] methodCarry = {};
							char[] methodState = {};
							long bootTime = SystemClock.elapsedRealtimeNanos();
							char methodMask = (char) ((bootTime < 0L ? -1 : bootTime == 0L ? 0 : 1) + 7832);
							Object[] methodName = new Object[1];
							decodeChars(methodSeed, methodData, methodCarry, methodState, methodMask, methodName);
							if (nextCheck < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
								break useCached;
							}
						} catch (Exception e) {
							// Every reflection failure in this lookup becomes a bare
							// RuntimeException that carries no cause.
							throw new RuntimeException();
						}
						long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						Class stateClass = (Class) ClassCache.lookup((char) (-1
								- (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)),
								-16777205 - Color.rgb(0, 0, 0), 105 - TextUtils.lastIndexOf("", '0', 0, 0));
						byte[] keyBytes = fieldKeyBytes;
						// The cached state comes from the same static field that the rebuild path
						// writes to.
						checkState = (Object[]) stateClass.getField(decodeStringA((byte) (keyBytes[17] + 1), (byte) keyBytes[9], (byte) -keyBytes[17])).get(null);
						break stateLoaded;
					}
					long bootNanos = SystemClock.elapsedRealtimeNanos();
					int appSeed = 1 - (bootNanos < 0L ? -1 : bootNanos == 0L ? 0 : 1);
					char[] appData = {};
					char[] appCarry = {};
					char[] appState = {};
					char appMask = (char) (37580 - TextUtils.indexOf("", "", 0, 0));
					Object[] appClassName = new Object[1];
					decodeChars(appSeed, appData, appCarry, appState, appMask, appClassName);
					Class<?> appClass = Class.forName((String) appClassName[0]);
					int getterSeed = TextUtils.indexOf("", "", 0, 0);
					char[] getterData = {};
					char[] getterCarry = {};
					char[] getterState = {};
					char getterMask = (char) (TextUtils.indexOf("", '0') + 47036);
					Object[] getterName = new Object[1];
					decodeChars(getterSeed, getterData, getterCarry, getterState, getterMask, getterName);
					// The getter is invoked as a static method, and its result may be null.
					Context context = (Context) appClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					// Without a Context the whole check is skipped and parsing goes ahead.
					if (context == null) {
						break check;
					}
					int signatureValue;
					try {
						Object[] helperArgs = {this};
						byte first = (byte) altKeyBytes[9];
						byte second = (byte) altKeyBytes[25];
						Object[] helperClassName = new Object[1];
						decodeStringC(first, second, (byte) (second | 0x24), helperClassName);
						Class<?> helperClass = Class.forName((String) helperClassName[0]);
						byte third = (byte) altKeyBytes[9];
						byte fourth = (byte) third;
						Object[] helperMethodName = new Object[1];
						decodeStringC(third, fourth, (byte) (fourth | 0x14), helperMethodName);
						// The helper receives this adapter, and the int it returns becomes the
						// second factory argument.
						signatureValue = ((Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, helperArgs)).intValue();
					} catch (Throwable e) {
						// Reflective calls wrap thrown exceptions, so the cause is rethrown to
						// surface the real error.
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] factoryArgs = new Object[3];
						// The arguments are stored in the order (context, signatureValue, 4) to
						// match parameterTypes. The first parameter type is resolved by name, and
						// the other two are int.
						factoryArgs[2] = 4;
						factoryArgs[1] = signatureValue;
						factoryArgs[0] = context;
						byte first = (byte) emptyBytes[14];
						byte second = (byte) first;
						Class<?> factoryClass = Class.forName(decodeStringB(first, second, (byte) second));
						byte third = (byte) emptyBytes[75];
						byte fourth = (byte) third;
						String factoryMethod = decodeStringB(third, fourth, (byte) fourth);
						Class[] parameterTypes = new Class[3];
						byte contextFirst = (byte) altKeyBytes[25];
						byte contextSecond = (byte) -altKeyBytes[32];
						byte contextThird = (byte) altKeyBytes[7];
						Object[] contextClassName = new Object[1];
						decodeStringC(contextFirst, contextSecond, contextThird, contextClassName);
						parameterTypes[0] = Class.forName((String) contextClassName[0]);
						parameterTypes[1] = int.class;
						parameterTypes[2] = int.class;
						checkState = (Object[]) factoryClass.getMethod(factoryMethod, parameterTypes).invoke(null, factoryArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					float minVolume = AudioTrack.getMinVolume();
					Class stateHolder = (Class) ClassCache.lookup((char) (minVolume > 0.0F ? 1
							: minVolume == 0.0F ? 0 : -1), 11 - View.resolveSizeAndState(0, 0, 0),
							MotionEvent.axisFromString("") + 107);
					byte[] keyBytes = fieldKeyBytes;
					// Storing the new state lets later reads inside the time window take the
					// cached path and skip the factory.
					stateHolder.getField(decodeStringA((byte) (keyBytes[17] + 1), (byte) keyBytes[9], (byte) -keyBytes[17])).set(null, checkState);
					long now;
					try {
						int clockSeed = View.combineMeasuredStates(0, 0);
						char[] clockData = {};
						char[] clockCarry = {};
						char[] clockState = {};
						long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
						char clockMask = (char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
						Object[] clockClassName = new Object[1];
						decodeChars(clockSeed, clockData, clockCarry, clockState, clockMask, clockClassName);
						Class<?> clockClass = Class.forName((String) clockClassName[0]);
						int timeSeed = TextUtils.indexOf("", "") - 39133306;
						char[] timeData = {};
						char[] timeCarry = {};
						char[] timeState = {};
						char timeMask = (char) (7833 - (ViewConfiguration.getJumpTapTimeout() >> 16));
						Object[] timeMethodName = new Object[1];
						decodeChars(timeSeed, timeData, timeCarry, timeState, timeMask, timeMethodName);
						now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					char lookupKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
					long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					Class timeHolder = (Class) ClassCache.lookup(lookupKey,
							12 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1),
							106 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
					byte[] timeKeyBytes = fieldKeyBytes;
					byte timeFirst = (byte) -timeKeyBytes[17];
					byte timeSecond = (byte) timeKeyBytes[17];
					// The field name uses the same decodeStringA arguments as the field read
					// before the time comparison, so the next read measures its window from this
					// value.
					timeHolder.getField(decodeStringA(timeFirst, timeSecond, (byte) (timeSecond + 1))).set(null, timestamp);
				}
				// Slot 1 holds the expected value and slot 0 the actual one, each in the first
				// element of an int array.
				int expected = ((int[]) checkState[1])[0];
				int actual = ((int[]) checkState[0])[0];
				if (actual != expected) {
					List reports = new ArrayList<>();
					Object firstReport;
					try {
						Object[] reportArgs = {checkState};
						firstReport = ((Class) ClassCache.lookup((char) (62908
								- (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
								31 - Drawable.resolveOpacity(0, 0), Color.argb(0, 0, 0, 0) + 1006))
								.getMethod("read", Object[].class).invoke(null, reportArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					reports.add(firstReport);
					Object secondReport;
					try {
						Object[] reportArgs = {checkState};
						char lookupKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 62908);
						long threadTime = SystemClock.currentThreadTimeMillis();
						secondReport = ((Class) ClassCache.lookup(lookupKey,
								(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 30,
								1006 - Color.blue(0))).getMethod("IconCompatParcelizer", Object[].class)
								.invoke(null, reportArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					reports.add(secondReport);
					// (actual - 1) * actual is a product of consecutive integers, so it is even,
					// and int overflow keeps that parity. The divisor is therefore 0, and the
					// division throws before makeText runs. For example, actual 7 gives 6 * 7 =
					// 42, and 42 % 2 = 0.
					Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
				}
			}
			// The length is unknown until the closing bracket, so values are buffered in a list
			// first.
			List<Integer> arrayList = new ArrayList();
			reader.beginArray();
			while (reader.hasNext()) {
				try {
					arrayList.add(Integer.valueOf(reader.nextInt()));
				} catch (NumberFormatException e) {
					// A token that nextInt cannot turn into an int is reported as a JSON syntax
					// error instead of a number error.
					throw new JsonSyntaxException((Throwable) e);
				}
			}
			reader.endArray();
			int length = arrayList.size();
			// An empty JSON array yields an AtomicIntegerArray of length 0.
			AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(length);
			for (int i = 0; i < length; i++) {
				atomicIntegerArray.set(i, ((Integer) arrayList.get(i)).intValue());
			}
			return atomicIntegerArray;
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
	}

	// Decodes the input chars with the two key arrays and stores the resulting string in out[0].
	private static void decodeChars(int offset, char[] input, char[] carrySeed, char[] stateSeed, char mask, Object[] out) {
		// Works on clones, so the caller's arrays stay unchanged. Before the loop, the mask is
		// XORed into states[0] and the offset is added to carries[2].
		CipherState state = new CipherState();
		char[] states = (char[]) stateSeed.clone();
		char[] carries = (char[]) carrySeed.clone();
		states[0] = (char) (mask ^ states[0]);
		carries[2] += (char) offset;
		int length = input.length;
		char[] decoded = new char[length];
		state.index = 0;
		while (state.index < length) {
			// Each step reads state slot index % 4 and carry slot (index + 2) % 4, and writes slot
			// (index + 3) % 4. For example, index 0 reads states[0] and carries[2] and writes slot
			// 3, while index 1 reads states[1] and carries[3] and writes slot 0.
			int carryIndex = (state.index + 2) % 4;
			int slot = (state.index + 3) % 4;
			state.current = (char) ((states[state.index % 4] * 32718 + carries[carryIndex]) % 65535);
			// The carry is the quotient by 65535 of the same product sum, and it feeds the next
			// step's remainder.
			carries[slot] = (char) ((states[slot] * 32718 + carries[carryIndex]) / 65535);
			states[slot] = state.current;
			int position = state.index;
			char encoded = input[state.index];
			// The long seed term is cut to its low 16 bits by the final char cast, so only those
			// bits affect the output.
			decoded[position] = (char) (int) (states[slot] ^ encoded ^ (seedLong ^ 0x7f0bb756aba54eabL)
					^ (int) (seedInt ^ 0x7f0bb756aba54eabL) ^ (char) (int) (seedChar ^ 0x7f0bb756aba54eabL));
			state.index++;
		}
		out[0] = new String(decoded);
	}

	/**
	 * Builds a string of 28 - 24 * lengthKey bytes starting from 114 - 32 * valueKey, then adds
	 * key[start + 5], key[start + 6] and so on. For example, lengthKey 1 gives 4 bytes.
	 */
	private static String decodeStringA(int lengthKey, int start, short valueKey) {
		byte[] key = fieldKeyBytes;
		int position = start + 4;
		int length = 28 - (lengthKey * 24);
		int value = 114 - (valueKey * 32);
		byte[] result = new byte[length];
		int index = 0;
		if (key == null) {
			index = 0;
			value += length - 1;
		}
		while (true) {
			result[index] = (byte) value;
			position++;
			int next = index + 1;
			if (index == length - 1) {
				// The deprecated String(byte[], int) constructor uses 0 as the high byte of every
				// char, so each byte maps to a char below 256.
				return new String(result, 0);
			}
			index = next;
			value += key[position];
		}
	}

	/**
	 * The length is 28 + 42 * lengthKey and the first value is 82 + 17 * valueKey. Each later byte
	 * subtracts key[position], starting at index 4 + 27 * startKey. For example, startKey 0 first
	 * subtracts key[4].
	 */
	private static String decodeStringB(short valueKey, byte lengthKey, short startKey) {
		byte[] key = emptyBytes;
		int value = 82 + (valueKey * 17);
		int position = 4 + (startKey * 27);
		int length = 28 + (lengthKey * 42);
		byte[] result = new byte[length];
		int index = 0;
		if (key == null) {
			value = length - 1 + (-position++);
		}
		while (true) {
			result[index] = (byte) value;
			if (index == length - 1) {
				return new String(result, 0);
			}
			index++;
			value += -key[position];
			position++;
		}
	}

	/**
	 * The length is 23 - 7 * lengthKey and the first value is 106 - valueKey. Each later byte
	 * subtracts key[position] + 4, starting at index start + 5. For example, lengthKey 2 gives 9
	 * bytes.
	 */
	private static void decodeStringC(byte lengthKey, int valueKey, int start, Object[] out) {
		byte[] key = altKeyBytes;
		int position = start + 4;
		int length = 23 - (lengthKey * 7);
		int value = 106 - valueKey;
		byte[] result = new byte[length];
		int index = 0;
		if (key == null) {
			index = 0;
			value = position - length - 4;
		}
		while (true) {
			int next = index + 1;
			result[index] = (byte) value;
			position++;
			if (next == length) {
				out[0] = new String(result, 0);
				return;
			}
			value += -key[position] + (-4);
			index = next;
		}
	}

	// Lets a checked Throwable pass through a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original Throwable propagates unchanged. The return type lets callers write throw
		// rethrowUnchecked(th).
		throw (T) thrown;
	}

	static {
		memberKeySeed = 31;
		fieldKeyBytes = new byte[]{};
		fieldKeySeed = 161;
		altKeyBytes = new byte[]{};
		classKeySeed = 62;
		// These seeds are assigned during class initialisation, before any decodeChars call can
		// read them.
		seedChar = '\u472e';
		seedLong = 9154612250435473067L;
		seedInt = -1415229781;
	}
}
