/*
 * Forwards each zzib call to a wrapped zzee, mostly mapping one method onto a differently named
 * one. zzq alone runs a guarded path first. It fetches a state array held in a static field of a
 * class from ClassResolver and reuses it while a timestamp field is set and recent. Otherwise it
 * builds the array through a reflectively named static method given the application Context, then
 * stores it with a new timestamp. It then compares the first int of two state entries and forwards
 * to zzv only when they match, while private decoders build the reflective class, method and field
 * names from static tables.
 */
package core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MeasurementProxy implements zzib {

	/**
	 * Receives every forwarded call; set only by the constructor.
	 */
	private zzee delegate;

	/**
	 * Each plain override forwards its arguments unchanged and returns the delegate's result, with
	 * only the method name shifting, e.g. zzg goes to zzh and zzh goes to zzl.
	 */
	@Override
	public final int zza(String key) {
		return delegate.zza(key);
	}

	@Override
	public final long zzb() {
		return delegate.zzb();
	}

	@Override
	public final Object zzg(int index) {
		return delegate.zzh(index);
	}

	@Override
	public final String zzh() {
		return delegate.zzl();
	}

	@Override
	public final String zzi() {
		return delegate.zzm();
	}

	@Override
	public final String zzj() {
		return delegate.zzn();
	}

	@Override
	public final String zzk() {
		return delegate.zzo();
	}

	@Override
	public final List<Bundle> zzm(String origin, String name) {
		return delegate.zzp(origin, name);
	}

	@Override
	public final Map<String, Object> zzo(String origin, String name, boolean flag) {
		return delegate.zzq(origin, name, flag);
	}

	@Override
	public final void zzp(String name) {
		delegate.zzu(name);
	}

	/**
	 * Ends at the same delegate method as a plain forward (zzv), but only after the state check
	 * passes; any Throwable raised inside, checked or not, leaves through sneakyThrow so the
	 * interface signature need not declare it.
	 */
	@Override
	public final void zzq(String origin, String name, Bundle params) {
		try {
			Object[] state;
			// Breaking out of this block means the cached state was taken; running to its end
			// means the state was rebuilt and stored.
			loaded: {
				// The cached state is reused unless it is missing or has expired.
				refresh: {
					try {
						// These platform calls on empty or zero input supply the key, length and
						// index passed to ClassResolver.resolve, so the holder lookup depends on
						// their return values.
						char classKey = (char) TextUtils.indexOf("", "", 0);
						int classLength = MotionEvent.axisFromString("") + 12;
						float minVolume = AudioTrack.getMinVolume();
						Class holder = (Class) ClassResolver.resolve(classKey, classLength,
								106 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
						byte valueKey = (byte) (stringTableA[17] - 1);
						byte sizeKey = (byte) stringTableA[17];
						// A timestamp of -1 means nothing is cached yet and forces a rebuild.
						long cachedAt = holder.getField(decodeTableStringA(valueKey, sizeKey, (byte) sizeKey)).getLong(null);
						if (cachedAt == -1L) {
							break refresh;
						}
						int[] clockParams = {};
						byte[] clockBits = {};
						Object[] clockClassName = new Object[1];
						decodeString(true, clockParams, clockBits, clockClassName);
						Class<?> clock = Class.forName((String) clockClassName[0]);
						int[] timeParams = {};
						byte[] timeBits = {};
						Object[] timeMethodName = new Object[1];
						decodeString(true, timeParams, timeBits, timeMethodName);
						// Cached state counts as fresh for 2050 units of the reflectively called
						// clock; cachedAt 1000 is reused until the clock passes 3050.
						if (cachedAt + 2050L < ((Long) clock.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
							break refresh;
						}
					} catch (Exception e) {
						// Any reflection failure in the freshness check becomes a RuntimeException
						// with no cause.
						throw new RuntimeException();
					}
					Class holder = (Class) ClassResolver.resolve((char) KeyEvent.keyCodeFromString(""),
							android.os.Process.getGidForName("") + 12, 106 - TextUtils.indexOf("", "", 0));
					byte valueKey = (byte) stringTableA[17];
					byte sizeKey = (byte) (valueKey - 1);
					// The value and size keys are swapped relative to the timestamp lookup, so a
					// different field name is decoded from the same table entry.
					state = (Object[]) holder.getField(decodeTableStringA(valueKey, sizeKey, (byte) sizeKey)).get(null);
					break loaded;
				}
				int[] contextClassParams = {};
				byte[] contextClassBits = {};
				Object[] contextClassName = new Object[1];
				decodeString(true, contextClassParams, contextClassBits, contextClassName);
				Class<?> contextSource = Class.forName((String) contextClassName[0]);
				int[] contextMethodParams = {};
				byte[] contextMethodBits = {};
				Object[] contextMethodName = new Object[1];
				decodeString(false, contextMethodParams, contextMethodBits, contextMethodName);
				// The context comes from a static no-argument method on a reflectively named class
				// and is then narrowed to its application context.
				Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
				if (context != null) {
					context = context.getApplicationContext();
				}
				// Without a context the check is skipped and the event is forwarded, leaving the
				// cache and timestamp unchanged.
				if (context == null) {
					delegate.zzv(origin, name, params);
					return;
				}
				// A null origin counts as length 0; this length becomes the builder's second int
				// argument, and the third is fixed at 4.
				int originLength = origin != null ? origin.length() : 0;
				try {
					Object[] arguments = new Object[3];
					arguments[2] = 4;
					arguments[1] = originLength;
					arguments[0] = context;
					byte classLengthKey = (byte) stringTableD[75];
					byte classIndexKey = (byte) stringTableD[68];
					// The class name and method name come from the same two table entries, 75 and
					// 68, with their roles swapped.
					Class<?> builder = Class.forName(decodeTableStringB(classLengthKey, classIndexKey, (byte) classIndexKey));
					byte methodLengthKey = (byte) stringTableD[68];
					byte methodIndexKey = (byte) stringTableD[75];
					String methodName = decodeTableStringB(methodLengthKey, methodIndexKey, (byte) methodIndexKey);
					Class[] parameterTypes = new Class[3];
					// With stringTableShift 4 the index key is -1 and the length key 0, so
					// decodeIntoArray starts at value 97 and builds 23 bytes.
					byte typeIndexKey = (byte) (stringTableShift - 5);
					byte typeLengthKey = (byte) (typeIndexKey + 1);
					Object[] typeName = new Object[1];
					decodeIntoArray(typeIndexKey, typeLengthKey, (byte) typeLengthKey, typeName);
					parameterTypes[0] = Class.forName((String) typeName[0]);
					parameterTypes[1] = int.class;
					parameterTypes[2] = int.class;
					state = (Object[]) builder.getMethod(methodName, parameterTypes).invoke(null, arguments);
				} catch (Throwable e) {
					// Reflection wraps an exception thrown by the invoked method, so its cause is
					// rethrown when present to surface the builder's own exception.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				Class holder = (Class) ClassResolver.resolve((char) View.MeasureSpec.makeMeasureSpec(0,
						0), 11 - TextUtils.indexOf("", "", 0, 0),
						106 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
				byte valueKey = (byte) stringTableA[17];
				byte sizeKey = (byte) (valueKey - 1);
				// State is written before the timestamp, so a failure reading the clock leaves the
				// new state with the old timestamp, and the next call rebuilds it.
				holder.getField(decodeTableStringA(valueKey, sizeKey, (byte) sizeKey)).set(null, state);
				long now;
				try {
					int[] clockParams = {};
					byte[] clockBits = {};
					Object[] clockClassName = new Object[1];
					decodeString(true, clockParams, clockBits, clockClassName);
					Class<?> clock = Class.forName((String) clockClassName[0]);
					int[] timeParams = {};
					byte[] timeBits = {};
					Object[] timeMethodName = new Object[1];
					decodeString(true, timeParams, timeBits, timeMethodName);
					now = ((Long) clock.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				// Boxed so Field.set can write it into the long field that the freshness check
				// reads with getLong.
				Long refreshedAt = now;
				Class timestampHolder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollBarSize()
						>> 8), 11 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
						(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 106);
				byte[] table = stringTableA;
				byte timeValueKey = (byte) (table[17] - 1);
				byte timeSizeKey = (byte) table[17];
				timestampHolder.getField(decodeTableStringA(timeValueKey, timeSizeKey, (byte) timeSizeKey)).set(null, refreshedAt);
			}
			// State entries 0 and 1 must be int arrays with at least one element; equal first
			// elements let the event through.
			int expected = ((int[]) state[1])[0];
			int actual = ((int[]) state[0])[0];
			if (actual != expected) {
				List list = new ArrayList<>();
				Object first;
				try {
					// Wrapping state in a one-element Object[] passes it as the single Object[]
					// parameter of the invoked method instead of spreading its elements as
					// separate arguments.
					Object[] arguments = {state};
					first = ((Class) ClassResolver.resolve((char) (ExpandableListView.getPackedPositionChild(0L)
							+ 62909), 31 - Drawable.resolveOpacity(0, 0), android.os.Process.getGidForName("") + 1007))
							.getMethod("read", Object[].class).invoke(null, arguments);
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
					Object[] arguments = {state};
					char classKey = (char) (62908 - ExpandableListView.getPackedPositionGroup(0L));
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					second = ((Class) ClassResolver.resolve(classKey,
							30 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
							1006 - KeyEvent.getDeadChar(0, 0))).getMethod("IconCompatParcelizer", Object[].class)
							.invoke(null, arguments);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				list.add(second);
				// The divisor is always zero, so a mismatch ends in an ArithmeticException.
				Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
			}
			// Reached when the check passes, whether the state was cached or just built.
			delegate.zzv(origin, name, params);
		} catch (Throwable thrown) {
			// Checked exceptions from reflection and rethrown causes leave zzq without a wrapper.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void zzr(String name) {
		delegate.zzw(name);
	}

	@Override
	public final void zzs(String origin, String name, Bundle params) {
		delegate.zzy(origin, name, params);
	}

	@Override
	public final void zzt(String origin, String name, Bundle params, long timestamp) {
		delegate.zzz(origin, name, params, timestamp);
	}

	@Override
	public final void zzu(zzgw listener) {
		delegate.zzB(listener);
	}

	@Override
	public final void zzv(Bundle params) {
		delegate.zzD(params);
	}

	@Override
	public final void zzw(zzgv handler) {
		delegate.zzJ(handler);
	}

	@Override
	public final void zzx(zzgw listener) {
		delegate.zzO(listener);
	}

	/**
	 * Stored as given with no null check, and every forwarding method dereferences it.
	 */
	public MeasurementProxy(zzee delegate) {
		this.delegate = delegate;
	}

	public static final int stringTableSize = 89;

	public static final byte[] stringTableA = { };

	public static final int stringTableOffset = 233;

	private static byte[] stringTableB = { };

	public static final int stringTableShift = 4;

	private static char[] charTable = { };

	public static final byte[] stringTableD = { };

	/**
	 * The first byte comes from valueKey, and each later byte is the previous one minus the next
	 * table byte, read from index 7 - 3*indexKey, for 28 - 24*lengthKey bytes; lengthKey 1 gives 4
	 * bytes. new String(bytes, 0) maps each byte to a char whose high byte is zero.
	 */
	private static String decodeTableStringA(byte valueKey, int lengthKey, int indexKey) {
		int value = 114 - valueKey * 32;
		int index = 7 - indexKey * 3;
		int length = 28 - lengthKey * 24;
		byte[] table = stringTableA;
		byte[] result = new byte[length];
		int last = length - 1;
		int position;
		if (table == null) {
			value = -value + index++;
			position = 0;
		} else {
			position = 0;
		}
		while (true) {
			result[position] = (byte) value;
			int next = position + 1;
			if (position == last) {
				return new String(result, 0);
			}
			byte delta = table[index];
			index++;
			value = -delta + value;
			position = next;
		}
	}

	/**
	 * Uses the decodeTableStringA scheme but adds each delta, starting from 17*valueKey + 82 at
	 * index 27*indexKey + 4, for 70 - 42*lengthKey bytes; lengthKey 1 gives 28 bytes.
	 */
	private static String decodeTableStringB(byte lengthKey, short indexKey, int valueKey) {
		int value = valueKey * 17 + 82;
		byte[] table = stringTableD;
		int index = indexKey * 27 + 4;
		int length = 70 - lengthKey * 42;
		byte[] result = new byte[length];
		int position;
		if (table == null) {
			int previousIndex = index;
			index++;
			position = 0;
			value = length + previousIndex;
		} else {
			position = 0;
		}
		while (true) {
			int next = position + 1;
			result[position] = (byte) value;
			if (next == length) {
				return new String(result, 0);
			}
			byte delta = table[index];
			index++;
			position = next;
			value += delta;
		}
	}

	/**
	 * Adds each table byte minus 8 onto a start of 3*valueKey + 97, and the index is bumped before
	 * every read, so reading begins at indexKey + 5; the string goes to out[0] instead of being
	 * returned.
	 */
	private static void decodeIntoArray(short indexKey, byte lengthKey, byte valueKey, Object[] out) {
		int index = indexKey + 4;
		byte[] table = stringTableB;
		int value = valueKey * 3 + 97;
		int length = 23 - lengthKey * 4;
		byte[] result = new byte[length];
		int position = -1;
		int last = length - 1;
		if (table == null) {
			value = last + value - 8;
		}
		while (true) {
			position++;
			result[position] = (byte) value;
			if (position == last) {
				out[0] = new String(result, 0);
				return;
			}
			index++;
			value = value + table[index] - 8;
		}
	}

	/**
	 * Reads params as offset, length, shift and rotation. It XORs the table with a fixed mask, of
	 * which only the low 16 bits survive the char cast, then copies a slice. The slice is
	 * optionally unpacked using bits, rotated, reversed and lowered by shift, in that order.
	 */
	private static void decodeString(boolean reverse, int[] params, byte[] bits, Object[] out) {
		Counter counter = new Counter();
		int offset = params[0];
		int length = params[1];
		int shift = params[2];
		int rotation = params[3];
		char[] table = charTable;
		if (table != null) {
			int tableLength = table.length;
			char[] decoded = new char[tableLength];
			for (int i = 0; i < tableLength; i++) {
				decoded[i] = (char) (int) (table[i] ^ 0xc890e7f550bc58b2L);
			}
			table = decoded;
		}
		char[] chars = new char[length];
		System.arraycopy(table, offset, chars, 0, length);
		if (bits != null) {
			char[] unpacked = new char[length];
			counter.index = 0;
			char previous = '\0';
			while (counter.index < length) {
				// Each output char is twice the input minus the previous output, plus one where
				// bits marks it; input 5 after previous 3 with bit 1 gives 10 + 1 - 3 = 8.
				if (bits[counter.index] == 1) {
					unpacked[counter.index] = (char) ((chars[counter.index] << 1) + 1
							- previous);
				} else {
					unpacked[counter.index] = (char) ((chars[counter.index] << 1) - previous);
				}
				previous = unpacked[counter.index];
				counter.index++;
			}
			chars = unpacked;
		}
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			// Moves the first rotation chars to the end: length 5 with rotation 2 turns abcde into
			// cdeab.
			int split = length - rotation;
			System.arraycopy(copy, 0, chars, split, rotation);
			System.arraycopy(copy, rotation, chars, 0, split);
		}
		if (reverse) {
			char[] reversed = new char[length];
			counter.index = 0;
			while (counter.index < length) {
				reversed[counter.index] = chars[length - counter.index - 1];
				counter.index++;
			}
			chars = reversed;
		}
		if (shift > 0) {
			counter.index = 0;
			while (counter.index < length) {
				chars[counter.index] = (char) (chars[counter.index] - params[2]);
				counter.index++;
			}
		}
		out[0] = new String(chars);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves as it is, and the RuntimeException
		// return type lets callers write throw sneakyThrow(...) to satisfy the compiler.
		throw (T) thrown;
	}
}
