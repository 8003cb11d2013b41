/*
 * A full-screen loading dialog whose mode (determinate or indeterminate) and title come from an
 * arguments Bundle built by loadingArgs, with a cancel button wired through LoadingView and
 * CancelClickListener. requestDownloadingCancellation sets an AtomicBoolean that is written to and
 * read back from the saved instance state, so the flag outlives recreation. Before its normal
 * setup, onCreate runs five reflective checks when encodedData has entries. Each check reuses a
 * result pair cached in static fields while its timestamp is fresh, or recomputes and caches it,
 * and then throws when the pair's two int cells differ. The private decode helpers turn the static
 * tables into the class, method and field names those reflective calls need.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import internal.CancelClickListener;
import internal.LoadingView;
import o.AppLogger;
import o.CipherBlock;
import o.ClassResolver;
import o.IntegrityViolation;
import o.Translator;

public class LoadingFragment extends DialogFragment {

	public static final byte[] emptyBytes = new byte[0];
	public static final int keyOffset = 53;
	/**
	 * Read by decodeName for successive character deltas, and indexed directly (entries 6, 7, 9,
	 * 34, 62, 102, 106, 107) to pick the start, offset and size arguments for those same calls.
	 */
	public static final byte[] encodedData = new byte[0];
	/**
	 * Masked with fixed constants to form decodeName arguments: keyMask & 0xc is 122 & 12 = 8, and
	 * keyMask & 0x1d4 is 122 & 468 = 80.
	 */
	public static final int keyMask = 122;
	/**
	 * Delta table for decodeText; entries 7, 9, 25, 32 and 35 also choose the start, offset and
	 * size arguments used to decode the names of the class and method that compute a value from
	 * this fragment.
	 */
	private static byte[] textBytes = new byte[0];
	public static final int magicShift = 83;
	/**
	 * Stored XOR-masked key material for decodeBlock, which unmasks and clones it on every call
	 * and never writes back to this array.
	 */
	private static int[] blockKey = new int[0];
	/**
	 * A restored fragment replaces this initial instance with the AtomicBoolean deserialized from
	 * the Bundle, so code holding the old object would not see later changes.
	 */
	private AtomicBoolean cancellationTracker = new AtomicBoolean();
	/**
	 * Assigned in onCreateView; null before the view is created.
	 */
	private LoadingView view;

	/**
	 * Checks run before super.onCreate, so a failing check stops creation before any style or
	 * state is applied; every Throwable, including checked ones surfaced from reflective targets,
	 * leaves through rethrowUnchecked.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The integrity checks run only when the protector's hidden tables are present (with them empty every
			// check could only abort).
			if (encodedData.length != 0) {
			// The decodeBlock lengths are computed from platform calls; the two decoded strings
			// name the class and static method whose long result serves as the clock for every
			// freshness test below.
			int clockClassLength = 22 - TextUtils.getTrimmedLength("");
			int[] clockClassWords = {};
			Object[] clockClassResult = new Object[1];
			decodeBlock(clockClassLength, clockClassWords, clockClassResult);
			String clockClassName = (String) clockClassResult[0];
			long nanos = SystemClock.elapsedRealtimeNanos();
			// The sign of the nanosecond reading (-1, 0 or 1) is added to 14 to form the clock
			// method name's length.
			int clockMethodLength = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 14;
			int[] clockMethodWords = {};
			Object[] clockMethodResult = new Object[1];
			decodeBlock(clockMethodLength, clockMethodWords, clockMethodResult);
			String clockMethodName = (String) clockMethodResult[0];
			// Assigned inside the first stale test before any break, so it is definitely set on
			// both paths and is reused for the timestamp field names of the first and fifth checks
			// and the cache field of the third.
			byte fieldNameOffset;
			// A result pair: index 0 holds the actual value and index 1 the expected one, each
			// wrapped in an int[1].
			Object[] firstResult;
			// Each check reuses a cached result pair while its timestamp is fresh, otherwise recomputes and caches it;
			// a pair whose values differ stops the app.
			firstBlock: {
				// Breaking out of this label means the cache is unset or stale and leads to
				// recomputation; reaching its end means the stored pair is reused.
				firstStale: {
					try {
						Class cacheClass = (Class) ClassResolver.resolve((char) Gravity.getAbsoluteGravity(0,
								0), 3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
								KeyEvent.normalizeMetaState(0) + 62);
						byte nameStart = (byte) encodedData[62];
						fieldNameOffset = (byte) 83;
						long cachedAt = cacheClass.getField(decodeName(nameStart, fieldNameOffset, (byte) encodedData[9])).getLong(null);
						// A stored -1 is treated as having no cached pair.
						if (cachedAt == -1L) {
							break firstStale;
						}
						// Worked case: a timestamp of 10000 stays fresh while the clock reads at
						// most 11929, and at 11930 the pair is recomputed; each check has its own
						// window (1929, 1975, 1933, 1953, 1879).
						if (cachedAt + 1929L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
							break firstStale;
						}
					} catch (Exception e) {
						// Any reflection failure while testing the cache becomes a bare
						// RuntimeException, and the original cause is dropped.
						throw new RuntimeException();
					}
					char resolverKey = (char) TextUtils.getTrimmedLength("");
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					// Fresh cache: the stored pair is read from a static field and the whole
					// recompute path is skipped.
					firstResult = (Object[]) ((Class) ClassResolver.resolve(resolverKey,
							4 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
							62 - KeyEvent.keyCodeFromString("")))
							.getField(decodeName((byte) (keyMask & 0xc), (byte) 53, (byte) encodedData[107])).get(null);
					break firstBlock;
				}
				Object checker;
				try {
					// Builds an instance of a runtime-resolved class through its no-argument
					// constructor; that instance is the sole argument of the static check method
					// below.
					checker = ((Class) ClassResolver.resolve((char) View.MeasureSpec.makeMeasureSpec(0,
							0), View.getDefaultSize(0, 0) + 18, (ViewConfiguration.getFadingEdgeLength() >> 16) + 117))
							.getDeclaredConstructor(null).newInstance(null);
				} catch (Throwable e) {
					// Reflective calls wrap the target's exception in InvocationTargetException;
					// rethrowing getCause() surfaces the target's own exception, falling back to
					// the wrapper when it has no cause. Each later catch block repeats this.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int checkValue;
				try {
					Object[] checkArgs = {checker};
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					long elapsedRealtime = SystemClock.elapsedRealtime();
					// The static check method is found by a decoded name and a parameter type that
					// is also resolved at runtime, and its int result becomes the expected value.
					checkValue = (Integer) ((Class) ClassResolver.resolve((char) (complexToFraction
							> 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
							4 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
							62 - ExpandableListView.getPackedPositionType(0L)))
							.getMethod(decodeName((byte) encodedData[7], (byte) (keyMask & 0x1d4), (byte) encodedData[34]),
							(Class) ClassResolver.resolve((char) (61948
							- (KeyEvent.getMaxKeyCode() >> 16)),
							(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35, TextUtils.indexOf("", "") + 65))
							.invoke(null, checkArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				// The rebuilt pair always has actual 0 and the returned value as expected, so this
				// check passes only when the check method returns 0.
				firstResult = new Object[]{new int[1], new int[1]};
				((int[]) firstResult[0])[0] = 0;
				((int[]) firstResult[1])[0] = checkValue;
				((Class) ClassResolver.resolve((char) KeyEvent.normalizeMetaState(0),
						3 - (ViewConfiguration.getTouchSlop() >> 8),
						62 - (ViewConfiguration.getPressedStateDuration() >> 16)))
						.getField(decodeName((byte) (keyMask & 0xc), (byte) 53, (byte) encodedData[107])).set(null, firstResult);
				long now;
				try {
					// The timestamp is taken after the computation, so the freshness window counts
					// from the end of the check.
					now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long timestamp = now;
				Class cacheClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout()
						>> 16), ExpandableListView.getPackedPositionGroup(0L) + 3, 62 - TextUtils.getOffsetAfter("", 0));
				byte[] nameData = encodedData;
				cacheClass.getField(decodeName((byte) nameData[62], fieldNameOffset, (byte) nameData[9])).set(null, timestamp);
			}
			int firstExpected = ((int[]) firstResult[1])[0];
			int firstActual = ((int[]) firstResult[0])[0];
			// On mismatch an IntegrityViolation is built from the two values and the code 4096,
			// then not kept, and a RuntimeException carrying the actual value ends onCreate.
			if (firstActual != firstExpected) {
				new IntegrityViolation(firstActual, firstExpected, 4096);
				throw new RuntimeException(String.valueOf(firstActual));
			}
			// Second check: the pair comes from a static (Context, int) method given the
			// application Context and a value computed from this fragment; with no Context the
			// check, its comparison and its caching are all skipped.
			secondBlock: {
				Object[] secondResult;
				secondLoaded: {
					secondStale: {
						try {
							long cachedAt = ((Class) ClassResolver.resolve((char) (35204
									- KeyEvent.getDeadChar(0, 0)),
									(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6,
									99 - TextUtils.lastIndexOf("", '0', 0)))
									.getField(decodeName((byte) encodedData[7], (byte) (keyMask & 0x1d4), (byte) encodedData[34])).getLong(null);
							if (cachedAt == -1L) {
								break secondStale;
							}
							if (cachedAt + 1975L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break secondStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						Class cacheClass = (Class) ClassResolver.resolve((char) (35204
								- (ViewConfiguration.getEdgeSlop() >> 16)), 6 - Drawable.resolveOpacity(0, 0),
								99 - TextUtils.indexOf("", '0'));
						byte[] nameData = encodedData;
						// Fresh cache: the pair is read from the same field name that the
						// recompute path writes below.
						secondResult = (Object[]) cacheClass.getField(decodeName((byte) 54, (byte) nameData[102], (byte) nameData[6])).get(null);
						break secondLoaded;
					}
					float maxVolume = AudioTrack.getMaxVolume();
					int contextClassLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 25;
					int[] contextClassWords = {};
					Object[] contextClassResult = new Object[1];
					decodeBlock(contextClassLength, contextClassWords, contextClassResult);
					// The Context is obtained from a decoded static method on a decoded class,
					// called with no arguments.
					Class<?> contextClass = Class.forName((String) contextClassResult[0]);
					int contextMethodLength = 17 - TextUtils.indexOf("", '0', 0, 0);
					int[] contextMethodWords = {};
					Object[] contextMethodResult = new Object[1];
					decodeBlock(contextMethodLength, contextMethodWords, contextMethodResult);
					Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
					if (context != null) {
						// Only the application-level context is passed on, never the object the
						// lookup returned directly.
						context = context.getApplicationContext();
					}
					if (context == null) {
						break secondBlock;
					}
					int checkValue;
					try {
						// The fragment itself is the argument; the class and method names come
						// from decodeText, with the method's start and offset one lower than the
						// class's.
						Object[] hashArgs = {this};
						byte classNameStart = (byte) textBytes[32];
						byte classNameSize = (byte) textBytes[7];
						Object[] classNameResult = new Object[1];
						decodeText(classNameStart, (byte) (classNameStart << 2), classNameSize, classNameResult);
						Class<?> hashClass = Class.forName((String) classNameResult[0]);
						byte methodNameStart = (byte) (textBytes[32] - 1);
						byte methodNameOffset = (byte) (textBytes[35] - 1);
						byte methodNameSize = (byte) textBytes[7];
						Object[] methodNameResult = new Object[1];
						decodeText(methodNameStart, methodNameOffset, methodNameSize, methodNameResult);
						// The method is looked up with a single Object parameter, so it accepts
						// this fragment whatever its type.
						checkValue = (Integer) hashClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, hashArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					byte nameStart;
					try {
						Object[] checkArgs = new Object[2];
						// Unlike the first check, the callee returns the whole pair instead of one
						// expected value.
						checkArgs[1] = checkValue;
						checkArgs[0] = context;
						Class checkClass = (Class) ClassResolver.resolve((char) (AndroidCharacter.getMirror('0')
								+ 35156), View.resolveSize(0, 0) + 6, 99 - TextUtils.lastIndexOf("", '0'));
						// Kept in a variable so that the method lookup here and the cache write
						// below decode the same name from identical arguments.
						nameStart = (byte) 54;
						secondResult = (Object[]) checkClass.getMethod(decodeName(nameStart, (byte) encodedData[102], (byte) encodedData[6]), Context.class, int.class)
								.invoke(null, checkArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					char resolverKey = (char) (TextUtils.getOffsetBefore("", 0) + 35204);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					Class cacheClass = (Class) ClassResolver.resolve(resolverKey,
							6 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
							KeyEvent.keyCodeFromString("") + 100);
					byte[] nameData = encodedData;
					cacheClass.getField(decodeName(nameStart, (byte) nameData[102], (byte) nameData[6])).set(null, secondResult);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					char timestampKey = (char) (ExpandableListView.getPackedPositionType(0L) + 35204);
					int timestampSize = Color.blue(0) + 6;
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					Class timestampClass = (Class) ClassResolver.resolve(timestampKey, timestampSize,
							(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 99);
					byte[] timestampNameData = encodedData;
					timestampClass.getField(decodeName((byte) timestampNameData[7], (byte) (keyMask & 0x1d4), (byte) timestampNameData[34])).set(null, timestamp);
				}
				int secondExpected = ((int[]) secondResult[1])[0];
				int secondActual = ((int[]) secondResult[0])[0];
				// Same failure path as the first check, with the code 512.
				if (secondActual != secondExpected) {
					new IntegrityViolation(secondActual, secondExpected, 512);
					throw new RuntimeException(String.valueOf(secondActual));
				}
			}
			// Third check: the same shape as the second, with different holder classes, field
			// names and window, and a failure that ends in arithmetic instead of an explicit
			// throw.
			thirdBlock: {
				Object[] thirdResult;
				thirdLoaded: {
					thirdStale: {
						try {
							Class cacheClass = (Class) ClassResolver.resolve((char) (35204
									- (android.os.Process.getThreadPriority(0) + 20 >> 6)),
									TextUtils.lastIndexOf("", '0', 0) + 7,
									100 - (ViewConfiguration.getTouchSlop() >> 8));
							byte nameStart = (byte) encodedData[9];
							// The OR forces the low bits: a start of 1 gives an offset of 1 | 30 =
							// 31 and a size argument of 28.
							byte nameOffset = (byte) (nameStart | 0x1e);
							long cachedAt = cacheClass.getField(decodeName(nameStart, nameOffset, (byte) (nameOffset - 3))).getLong(null);
							if (cachedAt == -1L) {
								break thirdStale;
							}
							if (cachedAt + 1933L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break thirdStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						char resolverKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 35204);
						int resolverSize = android.os.Process.getGidForName("") + 7;
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Class cacheClass = (Class) ClassResolver.resolve(resolverKey, resolverSize,
								101 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
						byte[] nameData = encodedData;
						thirdResult = (Object[]) cacheClass.getField(decodeName((byte) nameData[62], fieldNameOffset, (byte) nameData[9])).get(null);
						break thirdLoaded;
					}
					float complexToFloat = TypedValue.complexToFloat(0);
					int contextClassLength = 26 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
					int[] contextClassWords = {};
					Object[] contextClassResult = new Object[1];
					decodeBlock(contextClassLength, contextClassWords, contextClassResult);
					Class<?> contextClass = Class.forName((String) contextClassResult[0]);
					int contextMethodLength = TextUtils.getOffsetAfter("", 0) + 18;
					int[] contextMethodWords = {};
					Object[] contextMethodResult = new Object[1];
					decodeBlock(contextMethodLength, contextMethodWords, contextMethodResult);
					// As in the second check, a missing Context skips the third check completely.
					Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						break thirdBlock;
					}
					int checkValue;
					try {
						Object[] hashArgs = {this};
						byte classNameStart = (byte) textBytes[32];
						byte classNameSize = (byte) textBytes[7];
						Object[] classNameResult = new Object[1];
						decodeText(classNameStart, (byte) (classNameStart << 2), classNameSize, classNameResult);
						Class<?> hashClass = Class.forName((String) classNameResult[0]);
						byte methodNameStart = (byte) (textBytes[32] - 1);
						byte methodNameOffset = (byte) (textBytes[35] - 1);
						byte methodNameSize = (byte) textBytes[7];
						Object[] methodNameResult = new Object[1];
						decodeText(methodNameStart, methodNameOffset, methodNameSize, methodNameResult);
						checkValue = (Integer) hashClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, hashArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] checkArgs = new Object[2];
						checkArgs[1] = checkValue;
						checkArgs[0] = context;
						long currentNanos = SystemClock.elapsedRealtimeNanos();
						char resolverKey = (char) ((currentNanos < 0L ? -1 : currentNanos == 0L ? 0 : 1)
								+ 35203);
						int resolverSize = 6 - View.MeasureSpec.getMode(0);
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						// The callee is looked up by the same decoded name that the first check's
						// cache field uses.
						thirdResult = (Object[]) ((Class) ClassResolver.resolve(resolverKey, resolverSize,
								(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 101))
								.getMethod(decodeName((byte) (keyMask & 0xc), (byte) 53, (byte) encodedData[107]), Context.class,
								int.class).invoke(null, checkArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					char resolverKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 35204);
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					Class cacheClass = (Class) ClassResolver.resolve(resolverKey,
							5 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
							View.resolveSize(0, 0) + 100);
					byte[] nameData = encodedData;
					cacheClass.getField(decodeName((byte) nameData[62], fieldNameOffset, (byte) nameData[9])).set(null, thirdResult);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					char timestampKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 35204);
					int timestampSize = 54 - AndroidCharacter.getMirror('0');
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					Class timestampClass = (Class) ClassResolver.resolve(timestampKey, timestampSize,
							(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 99);
					byte nameStart = (byte) encodedData[9];
					byte nameOffset = (byte) (nameStart | 0x1e);
					timestampClass.getField(decodeName(nameStart, nameOffset, (byte) (nameOffset - 3))).set(null, timestamp);
				}
				int thirdExpected = ((int[]) thirdResult[1])[0];
				int thirdActual = ((int[]) thirdResult[0])[0];
				// On mismatch the IntegrityViolation is built with the code 4, and the Toast is
				// never shown: (a - 1) * a is a product of consecutive integers and stays even
				// under overflow, so the divisor is 0 and the division throws ArithmeticException.
				if (thirdActual != thirdExpected) {
					new IntegrityViolation(thirdActual, thirdExpected, 4);
					Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
				}
			}
			// Fourth check: the pair depends only on the value computed from this fragment, passed
			// to a static int method. No Context is needed, so its only shortcut is a fresh cache.
			Object[] fourthResult;
			fourthBlock: {
				// Set in the stale test and reused when the fourth check's timestamp field name is
				// decoded, keeping both at 53.
				byte nameOffset;
				fourthStale: {
					try {
						float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						Class cacheClass = (Class) ClassResolver.resolve((char) (35204
								- (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
								ExpandableListView.getPackedPositionType(0L) + 6,
								View.resolveSizeAndState(0, 0, 0) + 100);
						byte nameStart = (byte) (keyMask & 0xc);
						nameOffset = (byte) 53;
						long cachedAt = cacheClass.getField(decodeName(nameStart, nameOffset, (byte) encodedData[107])).getLong(null);
						if (cachedAt == -1L) {
							break fourthStale;
						}
						if (cachedAt + 1953L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
							break fourthStale;
						}
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Class cacheClass = (Class) ClassResolver.resolve((char) ((android.os.Process.myPid()
							>> 22) + 35204), 5 - TextUtils.lastIndexOf("", '0', 0),
							ImageFormat.getBitsPerPixel(0) + 101);
					byte[] nameData = encodedData;
					byte nameStart = (byte) nameData[9];
					// The start and offset arguments are the same table entry here, and also in
					// the write below.
					fourthResult = (Object[]) cacheClass.getField(decodeName(nameStart, (byte) nameStart, (byte) nameData[106])).get(null);
					break fourthBlock;
				}
				int checkValue;
				try {
					Object[] hashArgs = {this};
					byte classNameStart = (byte) textBytes[32];
					byte classNameSize = (byte) textBytes[7];
					Object[] classNameResult = new Object[1];
					decodeText(classNameStart, (byte) (classNameStart << 2), classNameSize, classNameResult);
					Class<?> hashClass = Class.forName((String) classNameResult[0]);
					byte methodNameStart = (byte) (textBytes[32] - 1);
					byte methodNameOffset = (byte) (textBytes[35] - 1);
					byte methodNameSize = (byte) textBytes[7];
					Object[] methodNameResult = new Object[1];
					decodeText(methodNameStart, methodNameOffset, methodNameSize, methodNameResult);
					checkValue = (Integer) hashClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, hashArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				try {
					Object[] checkArgs = {checkValue};
					char resolverKey = (char) (Color.blue(0) + 35204);
					int resolverSize = TextUtils.indexOf("", "", 0, 0) + 6;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					fourthResult = (Object[]) ((Class) ClassResolver.resolve(resolverKey, resolverSize,
							101 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
							.getMethod(decodeName((byte) 54, (byte) encodedData[102], (byte) encodedData[6]), int.class).invoke(null, checkArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				Class cacheClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getEdgeSlop()
						>> 16) + 35204), TextUtils.lastIndexOf("", '0', 0, 0) + 7, View.getDefaultSize(0, 0) + 100);
				byte[] nameData = encodedData;
				byte nameStart = (byte) nameData[9];
				cacheClass.getField(decodeName(nameStart, (byte) nameStart, (byte) nameData[106])).set(null, fourthResult);
				long now;
				try {
					now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long timestamp = now;
				char timestampKey = (char) (35204 - View.MeasureSpec.makeMeasureSpec(0, 0));
				int timestampSize = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6;
				float maxVolume = AudioTrack.getMaxVolume();
				((Class) ClassResolver.resolve(timestampKey, timestampSize,
						(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 99))
						.getField(decodeName((byte) (keyMask & 0xc), nameOffset, (byte) encodedData[107])).set(null, timestamp);
			}
			int fourthExpected = ((int[]) fourthResult[1])[0];
			int fourthActual = ((int[]) fourthResult[0])[0];
			// On mismatch, index 2 of the pair is cast to String, so the callee's array must have
			// at least three elements. The list is discarded, and the division throws as in the
			// third check.
			if (fourthActual != fourthExpected) {
				new ArrayList<>().add((String) fourthResult[2]);
				Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show();
			}
			// Fifth check: like the second and third, but the callee takes (a runtime-resolved
			// type, int, int) and is called with the Context, the computed value and the constant
			// 4. Its class and method names come from decodeLabel.
			fifthBlock: {
				Object[] fifthResult;
				fifthLoaded: {
					fifthStale: {
						try {
							char resolverKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
							int resolverSize = (android.os.Process.myTid() >> 22) + 11;
							float scrollFriction = ViewConfiguration.getScrollFriction();
							long cachedAt = ((Class) ClassResolver.resolve(resolverKey, resolverSize,
									(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 105))
									.getField(decodeName((byte) encodedData[62], fieldNameOffset, (byte) encodedData[9])).getLong(null);
							if (cachedAt == -1L) {
								break fifthStale;
							}
							if (cachedAt + 1879L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break fifthStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						Class cacheClass = (Class) ClassResolver.resolve((char) (ImageFormat.getBitsPerPixel(0)
								+ 1), (ViewConfiguration.getPressedStateDuration() >> 16) + 11,
								106 - View.resolveSize(0, 0));
						byte[] nameData = encodedData;
						fifthResult = (Object[]) cacheClass.getField(decodeName((byte) nameData[7], (byte) (keyMask & 0x1d4), (byte) nameData[34])).get(null);
						break fifthLoaded;
					}
					int contextClassLength = Color.red(0) + 26;
					int[] contextClassWords = {};
					Object[] contextClassResult = new Object[1];
					decodeBlock(contextClassLength, contextClassWords, contextClassResult);
					Class<?> contextClass = Class.forName((String) contextClassResult[0]);
					int contextMethodLength = 18 - View.MeasureSpec.getSize(0);
					int[] contextMethodWords = {};
					Object[] contextMethodResult = new Object[1];
					decodeBlock(contextMethodLength, contextMethodWords, contextMethodResult);
					Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						break fifthBlock;
					}
					int checkValue;
					try {
						Object[] hashArgs = {this};
						byte classNameStart = (byte) textBytes[32];
						byte classNameSize = (byte) textBytes[7];
						Object[] classNameResult = new Object[1];
						decodeText(classNameStart, (byte) (classNameStart << 2), classNameSize, classNameResult);
						Class<?> hashClass = Class.forName((String) classNameResult[0]);
						byte methodNameStart = (byte) (textBytes[32] - 1);
						byte methodNameOffset = (byte) (textBytes[35] - 1);
						byte methodNameSize = (byte) textBytes[7];
						Object[] methodNameResult = new Object[1];
						decodeText(methodNameStart, methodNameOffset, methodNameSize, methodNameResult);
						checkValue = (Integer) hashClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, hashArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] checkArgs = new Object[3];
						checkArgs[2] = 4;
						checkArgs[1] = checkValue;
						checkArgs[0] = context;
						// The class label uses a seed one lower than the method label; within each
						// label the length, value and position seeds are all the same byte.
						byte classLabelSeed = (byte) (emptyBytes[6] - 1);
						byte classLabelValue = (byte) classLabelSeed;
						Class<?> checkClass = Class.forName(decodeLabel(classLabelSeed, classLabelValue, (byte) classLabelValue));
						byte methodLabelSeed = (byte) emptyBytes[6];
						byte methodLabelValue = (byte) methodLabelSeed;
						String checkMethodName = decodeLabel(methodLabelSeed, methodLabelValue, (byte) methodLabelValue);
						Class[] parameterTypes = new Class[3];
						// The start and size arguments are the same entry, while the offset comes
						// from entry 9.
						byte typeNameStart = (byte) textBytes[25];
						byte typeNameOffset = (byte) textBytes[9];
						byte typeNameSize = (byte) textBytes[25];
						Object[] typeNameResult = new Object[1];
						decodeText(typeNameStart, typeNameOffset, typeNameSize, typeNameResult);
						parameterTypes[0] = Class.forName((String) typeNameResult[0]);
						parameterTypes[1] = int.class;
						parameterTypes[2] = int.class;
						fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					Class cacheClass = (Class) ClassResolver.resolve((char) (packedPositionForGroup < 0L
							? -1 : packedPositionForGroup == 0L ? 0 : 1),
							11 - ExpandableListView.getPackedPositionType(0L), KeyEvent.normalizeMetaState(0) + 106);
					byte[] nameData = encodedData;
					cacheClass.getField(decodeName((byte) nameData[7], (byte) (keyMask & 0x1d4), (byte) nameData[34])).set(null, fifthResult);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					Class timestampClass = (Class) ClassResolver.resolve((char) TextUtils.getTrimmedLength(""),
							(ViewConfiguration.getWindowTouchSlop() >> 8) + 11, 105 - ImageFormat.getBitsPerPixel(0));
					byte[] timestampNameData = encodedData;
					timestampClass.getField(decodeName((byte) timestampNameData[62], fieldNameOffset, (byte) timestampNameData[9])).set(null, timestamp);
				}
				int fifthExpected = ((int[]) fifthResult[1])[0];
				int fifthActual = ((int[]) fifthResult[0])[0];
				// On mismatch, static methods named read and IconCompatParcelizer on resolved
				// classes each receive the whole pair, and their results are collected in a local
				// list.
				if (fifthActual != fifthExpected) {
					List reports = new ArrayList<>();
					Object firstReport;
					try {
						Object[] reportArgs = {fifthResult};
						char resolverKey = (char) (62908 - (ViewConfiguration.getEdgeSlop() >> 16));
						int resolverSize = 31 - TextUtils.getCapsMode("", 0, 0);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						firstReport = ((Class) ClassResolver.resolve(resolverKey, resolverSize,
								(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1005))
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
						Object[] reportArgs = {fifthResult};
						long uptimeMillis = SystemClock.uptimeMillis();
						char resolverKey = (char) (62909 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
						int resolverSize = (ViewConfiguration.getFadingEdgeLength() >> 16) + 31;
						long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
						secondReport = ((Class) ClassResolver.resolve(resolverKey, resolverSize,
								(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1005))
								.getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					reports.add(secondReport);
					// This path always throws. For n > 0 the index n * (n - 1) % 2 - 1 is -1 (the
					// product is even), n = 0 fails on the store at index -1, and a negative n
					// fails at allocation.
					int[] crashIndex = new int[fifthActual];
					int lastIndex = fifthActual - 1;
					crashIndex[lastIndex] = 1;
					Toast.makeText(null, crashIndex[fifthActual * lastIndex % 2 - 1], 1).show();
				}
			}
			}
			// Reached only after every check has passed or been skipped; style 2 is
			// DialogFragment.STYLE_NO_FRAME, combined with the full-screen theme.
			super.onCreate(savedInstanceState);
			setStyle(2, R.style.Theme_PrireRo_Fullscreen);
			if (savedInstanceState != null) {
				// A missing key yields null from getSerializable, and that null replaces the
				// field.
				this.cancellationTracker = (AtomicBoolean) savedInstanceState.getSerializable("cancellation_tracker");
			}
		} catch (Throwable error) {
			// rethrowUnchecked never returns normally; the throw in front only marks this path as
			// ending the method.
			throw rethrowUnchecked(error);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE, requested before any content is set, and -1 for
		// both dimensions is MATCH_PARENT, so the dialog fills the window.
		Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
		onCreateDialog.requestWindowFeature(1);
		onCreateDialog.getWindow().setLayout(-1, -1);
		return onCreateDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; the fragment framework adds the returned
		// view itself.
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_loading, container, false);
		this.view = new LoadingView(this, getNavDoc(), viewGroup);
		// The mode is read back through the LoadingView's fragment reference, which comes from the
		// arguments via isIndeterminate, and exactly one progress style stays visible.
		if (this.view.fragment.isIndeterminate()) {
			this.view.showIndeterminateProgress();
			this.view.hideDeterminateProgress();
		} else {
			this.view.showDeterminateProgress();
			this.view.hideIndeterminateProgress();
		}
		LoadingView loadingView = this.view;
		loadingView.binding.loadingTitle.setText(loadingView.fragment.getLoadingTitle());
		// The button label is looked up in the shared Translator under general.cancel instead of a
		// string resource.
		loadingView.binding.cancelButton.setText(Translator.instance.translate("general.cancel"));
		loadingView.binding.cancelButton.setOnClickListener(new CancelClickListener(loadingView));
		return viewGroup;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key that onCreate reads back, and AtomicBoolean is Serializable, so the
		// flag round-trips through the Bundle.
		outState.putSerializable("cancellation_tracker", this.cancellationTracker);
	}

	public NavDoc getNavDoc() {
		// Returns a new LoadingNavDoc on each call, whose directions type is always LoadingNav.
		return new LoadingNavDoc();
	}

	public void removeSelf() {
		// Exceptions thrown by dismiss() are reported through AppLogger instead of propagating to
		// the caller.
		try {
			dismiss();
		} catch (Exception e) {
			AppLogger.report(e);
		}
	}

	public void requestDownloadingCancellation() {
		// Only sets the flag; an AtomicBoolean write is visible to other threads reading the same
		// instance.
		this.cancellationTracker.set(true);
	}

	public static Bundle loadingArgs(boolean isIndeterminate) {
		return loadingArgs(isIndeterminate, null);
	}

	/**
	 * A null title is stored as is, and getLoadingTitle then returns null.
	 */
	public static Bundle loadingArgs(boolean isIndeterminate, String loadingTitle) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("indeterminate", isIndeterminate);
		bundle.putString("loading_title", loadingTitle);
		return bundle;
	}

	public boolean isIndeterminate() {
		// Requires arguments set through loadingArgs; without them getArguments() is null and this
		// call throws NullPointerException, with the same rule for getLoadingTitle.
		return getArguments().getBoolean("indeterminate");
	}

	public String getLoadingTitle() {
		return getArguments().getString("loading_title");
	}

	// Decodes a string from pairs of 32-bit words with a 16-round Feistel cipher.
	private static void decodeBlock(int length, int[] words, Object[] result) {
		CipherBlock state = new CipherBlock();
		char[] block = new char[4];
		// Each input word yields two chars and words are read in pairs, so words.length must be
		// even; 4 words give 8 chars.
		char[] output = new char[words.length << 1];
		int[] key = blockKey;
		if (key != null) {
			int[] unmaskedKey = new int[key.length];
			for (int i = 0; i < unmaskedKey.length; i++) {
				// The 64-bit mask is narrowed to int after the XOR, so only its low 32 bits affect
				// each key.
				unmaskedKey[i] = (int) (key[i] ^ 0x396d2d15a4a1e80aL);
			}
			key = unmaskedKey;
		}
		// Works on a clone because updateKeys is applied before and after every block, which would
		// otherwise change the static table between calls.
		int[] roundKeys = (int[]) key.clone();
		state.position = 0;
		while (state.position < words.length) {
			block[0] = (char) (words[state.position] >> 16);
			block[1] = (char) words[state.position];
			block[2] = (char) (words[state.position + 1] >> 16);
			block[3] = (char) words[state.position + 1];
			state.left = (block[0] << 16) + block[1];
			state.right = (block[2] << 16) + block[3];
			CipherBlock.updateKeys(roundKeys);
			// Each round XORs a key into left, mixes the round function of left into right, then
			// swaps. The swap after the loop undoes the last one before keys 16 and 17 are
			// applied, so at least 18 round keys are needed.
			for (int round = 0; round < 16; round++) {
				state.left ^= roundKeys[round];
				state.right = state.right ^ CipherBlock.roundFunction(state.left);
				int swap = state.left;
				state.left = state.right;
				state.right = swap;
			}
			int swap = state.left;
			state.left = state.right;
			state.right = swap;
			state.right ^= roundKeys[16];
			state.left ^= roundKeys[17];
			int leftWord = state.left;
			int rightWord = state.right;
			// The unsigned shift splits each result word into a high and a low char.
			block[0] = (char) (state.left >>> 16);
			block[1] = (char) leftWord;
			block[2] = (char) (state.right >>> 16);
			block[3] = (char) rightWord;
			CipherBlock.updateKeys(roundKeys);
			output[state.position << 1] = block[0];
			output[(state.position << 1) + 1] = block[1];
			output[(state.position << 1) + 2] = block[2];
			output[(state.position << 1) + 3] = block[3];
			state.position += 2;
		}
		// Only the first length chars are kept, so padding in the last block is dropped: 8 decoded
		// chars with a length of 7 give a 7-char string.
		result[0] = new String(output, 0, length);
	}

	/**
	 * Builds size + 4 bytes: the first is first + 65, and each next byte adds
	 * encodedData[position] + 2 to the previous one, with position starting at 87 - offset. The
	 * String(byte[], 0) constructor maps each byte to a char from 0 to 255.
	 */
	private static String decodeName(int first, byte offset, int size) {
		int length = size + 4;
		int value = first + 65;
		int position = 87 - offset;
		byte[] data = encodedData;
		byte[] output = new byte[length];
		int index;
		if (data == null) {
			value = length + value + 2;
			position++;
			index = 0;
		} else {
			index = 0;
		}
		while (true) {
			int next = index + 1;
			output[index] = (byte) value;
			if (next == length) {
				return new String(output, 0);
			}
			value = value + data[position] + 2;
			position++;
			index = next;
		}
	}

	/**
	 * Length is 56 - 36 * lengthSeed, the first byte 99 - 26 * valueSeed, and position starts at
	 * 22 - 19 * positionSeed. Seeds of 1 give 20 bytes starting at 73, with the first delta read
	 * from index 4.
	 */
	private static String decodeLabel(int lengthSeed, byte valueSeed, short positionSeed) {
		int position = 22 - positionSeed * 19;
		int length = 56 - lengthSeed * 36;
		int value = 99 - valueSeed * 26;
		byte[] data = emptyBytes;
		byte[] output = new byte[length];
		int index;
		if (data == null) {
			index = 0;
			value = -length + value;
		} else {
			index = 0;
		}
		while (true) {
			position++;
			int next = index + 1;
			output[index] = (byte) value;
			if (next == length) {
				return new String(output, 0);
			}
			// Position is advanced before output is written, so each delta comes from the entry
			// after the previous one, and it is subtracted.
			byte delta = data[position];
			index = next;
			value = -delta + value;
		}
	}

	/**
	 * Length is 23 - 7 * sizeSeed: a seed of 2 gives 9 bytes, while a seed above 3 makes it
	 * negative and the allocation throws. The first byte is first + 97, and each later one adds
	 * data[position] - 4, starting from index offset + 5.
	 */
	private static void decodeText(int first, byte offset, int sizeSeed, Object[] result) {
		byte[] data = textBytes;
		int length = 23 - sizeSeed * 7;
		int position = offset + 4;
		int value = first + 97;
		byte[] output = new byte[length];
		int last = length - 1;
		int index;
		if (data == null) {
			value = position + last - 4;
			index = 0;
		} else {
			index = 0;
		}
		while (true) {
			position++;
			output[index] = (byte) value;
			if (index == last) {
				result[0] = new String(output, 0);
				return;
			}
			index++;
			value = value + data[position] - 4;
		}
	}

	// Throws any Throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is erased, so the cast checks nothing at run time, and the original Throwable, checked
		// or not, propagates unchanged; no RuntimeException is ever returned.
		throw (T) thrown;
	}

	/**
	 * The private constructor leaves getNavDoc in the enclosing fragment as the only place the
	 * shown code creates it.
	 */
	static class LoadingNavDoc extends NavDoc {
		private static final long serialVersionUID = 2639269733428217284L;

		private LoadingNavDoc() {
		}

		@Override
		public NavDirectionsType getNavDirectionsType() {
			return NavDirectionsType.LoadingNav;
		}
	}
}
