/*
 * Shows sessions as an expandable list of groups and children, fed by a model adapter whose filter
 * applies a search template, search text and selected filters. Search and filter requests come
 * either from newInstance, whose values onCreateView replays once the adapter exists, or from
 * local broadcasts registered in onCreate and removed in onDestroy. Both paths post message 0 to a
 * Handler that runs the adapter's filter, with searches delayed 500 ms. The adapter then calls
 * onFilteringFinished, which hides the progress bar and shows or hides a no-results placeholder.
 * Before the base onCreate runs, a chain of reflective checks compares checksums, caching their
 * state and timestamps in static fields of classes loaded by key.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

import o.CipherBlock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.NavEventDispatcher;
import o.ClassResolver;
import o.NavPageBase;
import o.IntegrityViolation;
import o.AppLogger;
import o.sample;

/**
 * Implements FilteringFinishedListener so the adapter built in onCreateView can report, through
 * onFilteringFinished, how a search or filter pass ended.
 */
public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {
	/**
	 * Filled by initCipherKey from the static initializer; decryptString XORs each entry with a
	 * long mask before use and never writes back to this array.
	 */
	private static int[] cipherKey;
	/**
	 * The action strings are read when onCreate registers the receivers, so a sender must
	 * broadcast with the same action and put the value in the "filter" or "search" extra.
	 */
	public static String FILTER_RECEIVER = "filter-receiver";
	public static String SEARCH_RECEIVER = "search-receiver";
	/**
	 * The three byte tables supply the running deltas for decodeSecondary, decodePrimary and
	 * decodeExtra, which read them at fixed indices, so their lengths bound every index the checks
	 * use.
	 */
	public static final byte[] SECONDARY_TABLE = {};
	public static final int SECONDARY_KEY;
	public static final byte[] PRIMARY_TABLE;
	/**
	 * Combined by OR with small constants to form decode arguments: PRIMARY_KEY | 0x51 is 2 | 81 =
	 * 83, PRIMARY_KEY | 0x34 is 54 and PRIMARY_KEY | 0x1c is 30.
	 */
	public static final int PRIMARY_KEY;
	private static byte[] extraTable;
	public static final int EXTRA_KEY;

	static {
		SECONDARY_KEY = 93;
		PRIMARY_TABLE = new byte[]{};
		PRIMARY_KEY = 2;
		extraTable = new byte[]{};
		EXTRA_KEY = 94;
		// Runs inside the static initializer, so cipherKey is assigned before any instance exists
		// and before onCreate can call decryptString.
		initCipherKey();
	}

	/**
	 * Looks up each child view once by id so later calls reuse the references; findViewById gives
	 * null for an id the layout lacks, and only the progress bar is null-checked later.
	 */
	public static class SessionsViewHolder extends NavPageBase.ViewHolder {

		protected final ExpandableListView list;
        private final ProgressBar loadingProgressBar;
        private final LinearLayout noDataPlaceholderLayout;
        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;

		public SessionsViewHolder(View itemView) {
			super(itemView);

			list = (ExpandableListView) itemView.findViewById(R.id.list);
            noDataTitle = (TextView) itemView.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) itemView.findViewById(R.id.no_data_description);
            noDataButton = (Button) itemView.findViewById(R.id.no_data_button);
            noDataPlaceholderLayout = (LinearLayout) itemView.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) itemView.findViewById(R.id.loading_progressBar);
		}
	}

	/**
	 * Gives back the list passed to newInstance; a null list makes onCreateView return no view.
	 */
	public List<BaseRowInfo> getSessionsData() {
		return sessionsData;
	}

	protected List<BaseRowInfo> sessionsData;

	/**
	 * Reads the nav doc again on every call, so it lasts through recreation; a fragment built
	 * without newInstance has no arguments, and getArguments() then returns null.
	 */
	public SessionsNavDoc getNavDoc(){
		Bundle args = getArguments();
		return (SessionsNavDoc)args.getSerializable("nav_doc");	
	}
	
	/**
	 * Only the nav doc goes into the argument Bundle; the template, search text, filters and data
	 * are plain fields, so a fragment rebuilt from its arguments alone has them null and shows no
	 * list.
	 */
	public static SessionsListFragment newInstance(SessionsNavDoc navDoc, List<BaseRowInfo> sessionsData, String searchText, FiltersDocument filtersDocument){
		SessionsListFragment fragment = new SessionsListFragment();
		Bundle bundle = new Bundle();					
		bundle.putSerializable("nav_doc", navDoc);
		fragment.setArguments(bundle);
		fragment.searchTemplate = navDoc.getSearchTemplate();
		fragment.searchText = searchText;
		fragment.filtersDocument = filtersDocument;
		fragment.sessionsData = sessionsData;
		return fragment;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every Throwable from the reflective checks or registration is caught and passed to
		// sneakyThrow, so checked exceptions leave onCreate unchanged without being declared.
		try {
			// Integrity checks: each one reuses a cached state while it is fresh, otherwise recomputes and stores it. Run only
			// when the protector's hidden tables are present (with them empty the checks could only abort).
			if (PRIMARY_TABLE.length != 0) {
			// With a scroll bar size under 256 the shift gives 0, so 22 characters are kept from
			// the decrypted buffer; the next name keeps 15 - Color.red(0) = 15.
			int clockClassLength = (ViewConfiguration.getScrollBarSize() >> 8) + 22;
			int[] clockClassData = {};
			Object[] clockClassOut = new Object[1];
			// Each name comes back in out[0]; this pair names a static no-argument method whose
			// long result is the clock for all five freshness tests.
			decryptString(clockClassLength, clockClassData, clockClassOut);
			String clockClassName = (String) clockClassOut[0];
			int clockMethodLength = 15 - Color.red(0);
			int[] clockMethodData = {};
			Object[] clockMethodOut = new Object[1];
			decryptString(clockMethodLength, clockMethodData, clockMethodOut);
			String clockMethodName = (String) clockMethodOut[0];
			Object[] firstState;
			// The labeled blocks act as jumps: breaking the inner Stale block recomputes the
			// state, while falling through reads the cached state and breaks out of the outer
			// block.
			firstCheck: {
				firstStale: {
					try {
						// A value of -1 in this static long field means no check has been recorded
						// yet, which forces the recompute path.
						long checkedAt = ((Class) ClassResolver.load((char) (ViewConfiguration.getFadingEdgeLength()
								>> 16), ExpandableListView.getPackedPositionType(0L) + 3,
								61 - TextUtils.indexOf("", '0')))
								.getField(decodePrimary((byte) (PRIMARY_KEY | 0x51), (byte) PRIMARY_TABLE[9], (byte) PRIMARY_TABLE[62])).getLong(null);
						if (checkedAt == -1L) {
							break firstStale;
						}
						// The cached state counts as fresh for 1919 clock units; for example,
						// checkedAt 1000 and a clock of 3000 give 2919 < 3000, so it is
						// recomputed.
						if (checkedAt + 1919L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
							break firstStale;
						}
					} catch (Exception e) {
						// Any reflection failure in the freshness test becomes a RuntimeException
						// without cause, which ends onCreate.
						throw new RuntimeException();
					}
					Class holder = (Class) ClassResolver.load((char) TextUtils.indexOf("", ""),
							3 - (ViewConfiguration.getJumpTapTimeout() >> 16), AndroidCharacter.getMirror('0') + 14);
					byte nameKey = (byte) PRIMARY_TABLE[107];
					// On the fresh path the whole state array comes from a static field, and no
					// checksum is computed.
					firstState = (Object[]) holder.getField(decodePrimary((byte) 53, nameKey, (byte) (nameKey >>> 1))).get(null);
					break firstCheck;
				}
				Object probe;
				try {
					char probeKey = (char) View.MeasureSpec.getSize(0);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					// Builds a probe through a no-argument constructor of a loaded class; the
					// catch below rethrows the cause when there is one, so an error inside the
					// constructor surfaces instead of its reflective wrapper.
					probe = ((Class) ClassResolver.load(probeKey,
							18 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
							117 - View.resolveSizeAndState(0, 0, 0))).getDeclaredConstructor(null).newInstance(null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int checksum;
				try {
					Object[] probeArgs = {probe};
					// The checksum is the Integer returned by a static one-argument method applied
					// to the probe; its parameter type is another class loaded by key.
					checksum = (Integer) ((Class) ClassResolver.load((char) TextUtils.getOffsetAfter("",
							0), View.getDefaultSize(0, 0) + 3, 62 - KeyEvent.getDeadChar(0, 0)))
							.getMethod(decodePrimary((byte) 80, (byte) PRIMARY_TABLE[34], (byte) PRIMARY_TABLE[7]),
							(Class) ClassResolver.load((char) (TextUtils.indexOf("", '0', 0,
							0) + 61949), (ViewConfiguration.getFadingEdgeLength() >> 16) + 35, 65 - Color.alpha(0)))
							.invoke(null, probeArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				// The state layout shared by every check is {expected int[1], computed int[1]};
				// here the expected value is fixed at 0, so this check passes only when the
				// checksum is 0.
				firstState = new Object[]{new int[1], new int[1]};
				((int[]) firstState[0])[0] = 0;
				((int[]) firstState[1])[0] = checksum;
				Class holder = (Class) ClassResolver.load((char) (-1
						- TextUtils.indexOf("", '0', 0)), KeyEvent.getDeadChar(0, 0) + 3,
						(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 62);
				byte nameKey = (byte) PRIMARY_TABLE[107];
				// The state is stored first and the timestamp after it, both as static fields, so
				// a later onCreate within the window reuses the stored result.
				holder.getField(decodePrimary((byte) 53, nameKey, (byte) (nameKey >>> 1))).set(null, firstState);
				long now;
				try {
					now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long timestamp = now;
				Class timeHolder = (Class) ClassResolver.load((char) (ViewConfiguration.getTapTimeout()
						>> 16), 3 - TextUtils.indexOf("", "", 0, 0), 110 - AndroidCharacter.getMirror('0'));
				byte timeKey = (byte) (PRIMARY_KEY | 0x51);
				byte[] table = PRIMARY_TABLE;
				timeHolder.getField(decodePrimary(timeKey, (byte) table[9], (byte) table[62])).set(null, timestamp);
			}
			int firstComputed = ((int[]) firstState[1])[0];
			int firstExpected = ((int[]) firstState[0])[0];
			// On a mismatch an IntegrityViolation is built with both values and the code 4096,
			// then a RuntimeException whose message is the expected value ends onCreate.
			if (firstExpected != firstComputed) {
				new IntegrityViolation(firstExpected, firstComputed, 4096);
				throw new RuntimeException(String.valueOf(firstExpected));
			}
			// Assigned 80 inside the second check's freshness test, which always runs before any
			// exit from that block; the second and fifth checks reuse it to name their fields.
			byte timeFieldKey;
			// Unlike the first check, this one hashes the fragment itself and verifies with an
			// application Context; if no Context can be obtained the whole block is skipped, and
			// nothing is stored or compared.
			secondCheck: {
				Object[] secondState;
				secondLoaded: {
					secondStale: {
						try {
							Class holder = (Class) ClassResolver.load((char) ((ViewConfiguration.getFadingEdgeLength()
									>> 16) + 35204), 5 - (byte) KeyEvent.getModifierMetaStateMask(),
									-16777116 - Color.rgb(0, 0, 0));
							timeFieldKey = (byte) 80;
							long checkedAt = holder.getField(decodePrimary(timeFieldKey, (byte) PRIMARY_TABLE[34], (byte) PRIMARY_TABLE[7])).getLong(null);
							if (checkedAt == -1L) {
								break secondStale;
							}
							// This check's freshness window is 1913 clock units.
							if (checkedAt + 1913L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break secondStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						long elapsedRealtime = SystemClock.elapsedRealtime();
						char loaderKey = (char) (35205 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
						int loaderIndex = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						Class holder = (Class) ClassResolver.load(loaderKey, loaderIndex,
								100 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
						byte[] table = PRIMARY_TABLE;
						secondState = (Object[]) holder.getField(decodePrimary((byte) table[102], (byte) table[6], (byte) (PRIMARY_KEY | 0x34))).get(null);
						break secondLoaded;
					}
					// Thread priorities run from -20 to 19, so adding 20 gives 0 to 39 and the
					// shift by 6 gives 0, leaving a length of 26.
					int holderClassLength = 26 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int[] holderClassData = {};
					Object[] holderClassOut = new Object[1];
					decryptString(holderClassLength, holderClassData, holderClassOut);
					Class<?> contextSource = Class.forName((String) holderClassOut[0]);
					int contextMethodLength = 18 - (KeyEvent.getMaxKeyCode() >> 16);
					int[] contextMethodData = {};
					Object[] contextMethodOut = new Object[1];
					decryptString(contextMethodLength, contextMethodData, contextMethodOut);
					// The Context comes from a static no-argument method of the decoded class and
					// is narrowed to its application context, so the check does not hold this
					// fragment's Activity.
					Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						break secondCheck;
					}
					int checksum;
					try {
						Object[] targetArgs = {this};
						byte classKey = (byte) extraTable[7];
						byte classSeed = (byte) extraTable[25];
						Object[] hashClassOut = new Object[1];
						decodeExtra(classKey, classSeed, (byte) (classSeed | 0x24), hashClassOut);
						Class<?> hashClass = Class.forName((String) hashClassOut[0]);
						byte methodKey = (byte) extraTable[7];
						byte methodSeed = (byte) methodKey;
						Object[] hashMethodOut = new Object[1];
						decodeExtra(methodKey, methodSeed, (byte) (methodSeed | 0x14), hashMethodOut);
						// The hash class and method names are both decoded from extraTable with
						// key extraTable[7]; the method takes one Object and gets this fragment.
						checksum = (Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class).invoke(null, targetArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] verifyArgs = new Object[2];
						verifyArgs[1] = checksum;
						verifyArgs[0] = context;
						char loaderKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 35204);
						int loaderIndex = android.os.Process.getGidForName("") + 7;
						long elapsedRealtime = SystemClock.elapsedRealtime();
						// The verifier takes the Context and checksum and returns the state array
						// in the {expected, computed} layout; the loaded class and field name
						// match the fresh-path read above.
						secondState = (Object[]) ((Class) ClassResolver.load(loaderKey, loaderIndex,
								(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 99))
								.getMethod(decodePrimary((byte) PRIMARY_TABLE[102], (byte) PRIMARY_TABLE[6], (byte) (PRIMARY_KEY | 0x34)), Context.class,
								int.class).invoke(null, verifyArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					char storeKey = (char) (TextUtils.getTrimmedLength("") + 35204);
					int storeIndex = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 6;
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					Class stateHolder = (Class) ClassResolver.load(storeKey, storeIndex,
							(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 99);
					byte[] table = PRIMARY_TABLE;
					stateHolder.getField(decodePrimary((byte) table[102], (byte) table[6], (byte) (PRIMARY_KEY | 0x34))).set(null, secondState);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					char timeKey = (char) (TextUtils.indexOf("", "", 0, 0) + 35204);
					float minVolume = AudioTrack.getMinVolume();
					float secondMinVolume = AudioTrack.getMinVolume();
					Class timeHolder = (Class) ClassResolver.load(timeKey,
							(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6,
							(secondMinVolume > 0.0F ? 1 : secondMinVolume == 0.0F ? 0 : -1) + 100);
					byte[] timeTable = PRIMARY_TABLE;
					timeHolder.getField(decodePrimary(timeFieldKey, (byte) timeTable[34], (byte) timeTable[7])).set(null, timestamp);
				}
				int secondComputed = ((int[]) secondState[1])[0];
				int secondExpected = ((int[]) secondState[0])[0];
				// A mismatch here builds an IntegrityViolation with code 512 and aborts, like the
				// first check.
				if (secondExpected != secondComputed) {
					new IntegrityViolation(secondExpected, secondComputed, 512);
					throw new RuntimeException(String.valueOf(secondExpected));
				}
			}
			// Same shape as the second check with a 1889-unit window; its timestamp field name
			// uses key 30 and a length of 27, so decodePrimary builds 31 bytes.
			thirdCheck: {
				Object[] thirdState;
				thirdLoaded: {
					thirdStale: {
						try {
							Class holder = (Class) ClassResolver.load((char) (35204
									- TextUtils.getOffsetAfter("", 0)), 5 - TextUtils.indexOf("", '0', 0),
									KeyEvent.getDeadChar(0, 0) + 100);
							byte timeKey = (byte) (PRIMARY_KEY | 0x1c);
							long checkedAt = holder.getField(decodePrimary(timeKey, (byte) (timeKey - 3), (byte) PRIMARY_TABLE[9])).getLong(null);
							if (checkedAt == -1L) {
								break thirdStale;
							}
							if (checkedAt + 1889L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break thirdStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						Class holder = (Class) ClassResolver.load((char) (35203
								- ImageFormat.getBitsPerPixel(0)), 6 - Color.green(0),
								View.resolveSizeAndState(0, 0, 0) + 100);
						byte nameKey = (byte) (PRIMARY_KEY | 0x51);
						byte[] table = PRIMARY_TABLE;
						thirdState = (Object[]) holder.getField(decodePrimary(nameKey, (byte) table[9], (byte) table[62])).get(null);
						break thirdLoaded;
					}
					// View.resolveSize(0, 0) with an unspecified measure spec returns 0, so the
					// length is again 26.
					int holderClassLength = View.resolveSize(0, 0) + 26;
					int[] holderClassData = {};
					Object[] holderClassOut = new Object[1];
					decryptString(holderClassLength, holderClassData, holderClassOut);
					Class<?> contextSource = Class.forName((String) holderClassOut[0]);
					int contextMethodLength = ExpandableListView.getPackedPositionGroup(0L) + 18;
					int[] contextMethodData = {};
					Object[] contextMethodOut = new Object[1];
					decryptString(contextMethodLength, contextMethodData, contextMethodOut);
					Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						break thirdCheck;
					}
					int checksum;
					try {
						Object[] targetArgs = {this};
						byte classKey = (byte) extraTable[7];
						byte classSeed = (byte) extraTable[25];
						Object[] hashClassOut = new Object[1];
						decodeExtra(classKey, classSeed, (byte) (classSeed | 0x24), hashClassOut);
						Class<?> hashClass = Class.forName((String) hashClassOut[0]);
						byte methodKey = (byte) extraTable[7];
						byte methodSeed = (byte) methodKey;
						Object[] hashMethodOut = new Object[1];
						decodeExtra(methodKey, methodSeed, (byte) (methodSeed | 0x14), hashMethodOut);
						checksum = (Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class).invoke(null, targetArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] verifyArgs = new Object[2];
						verifyArgs[1] = checksum;
						verifyArgs[0] = context;
						Class verifier = (Class) ClassResolver.load((char) (35204
								- TextUtils.indexOf("", "")), 6 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
								TextUtils.indexOf("", "", 0) + 100);
						byte nameKey = (byte) PRIMARY_TABLE[107];
						thirdState = (Object[]) verifier.getMethod(decodePrimary((byte) 53, nameKey, (byte) (nameKey >>> 1)), Context.class, int.class)
								.invoke(null, verifyArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					char storeKey = (char) (35204 - TextUtils.getOffsetAfter("", 0));
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					long uptimeMillis = SystemClock.uptimeMillis();
					Class stateHolder = (Class) ClassResolver.load(storeKey,
							(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 7,
							(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 99);
					byte nameKey = (byte) (PRIMARY_KEY | 0x51);
					byte[] table = PRIMARY_TABLE;
					stateHolder.getField(decodePrimary(nameKey, (byte) table[9], (byte) table[62])).set(null, thirdState);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					Class timeHolder = (Class) ClassResolver.load((char) (TextUtils.getTrimmedLength("")
							+ 35204), 6 - KeyEvent.normalizeMetaState(0), KeyEvent.getDeadChar(0, 0) + 100);
					byte timeKey = (byte) (PRIMARY_KEY | 0x1c);
					timeHolder.getField(decodePrimary(timeKey, (byte) (timeKey - 3), (byte) PRIMARY_TABLE[9])).set(null, timestamp);
				}
				int thirdComputed = ((int[]) thirdState[1])[0];
				int thirdExpected = ((int[]) thirdState[0])[0];
				// A mismatch here builds an IntegrityViolation with code 4.
				if (thirdExpected != thirdComputed) {
					new IntegrityViolation(thirdExpected, thirdComputed, 4);
					Toast.makeText(null, thirdExpected / ((thirdExpected - 1) * thirdExpected % 2), 0).show();
				}
			}
			// The fourth check needs no Context, so it always runs: it hashes the fragment and
			// passes only the int checksum to the verifier, with a 1973-unit window.
			Object[] fourthState;
			fourthLoaded: {
				byte fourthNameKey;
				fourthStale: {
					try {
						long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
						Class holder = (Class) ClassResolver.load((char) ((currentThreadTimeMillis
								< -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35203),
								(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6,
								100 - (ViewConfiguration.getTapTimeout() >> 16));
						fourthNameKey = (byte) 53;
						byte nameSeed = (byte) PRIMARY_TABLE[107];
						// The field name is decoded with offset 53, so decodePrimary starts
						// reading PRIMARY_TABLE at index 87 - 53 = 34.
						long checkedAt = holder.getField(decodePrimary(fourthNameKey, nameSeed, (byte) (nameSeed >>> 1))).getLong(null);
						if (checkedAt == -1L) {
							break fourthStale;
						}
						if (checkedAt + 1973L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
							break fourthStale;
						}
					} catch (Exception e) {
						throw new RuntimeException();
					}
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					Class holder = (Class) ClassResolver.load((char) (35203
							- (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
							54 - AndroidCharacter.getMirror('0'), TextUtils.getCapsMode("", 0, 0) + 100);
					byte[] table = PRIMARY_TABLE;
					fourthState = (Object[]) holder.getField(decodePrimary((byte) table[9], (byte) table[106], (byte) table[9])).get(null);
					break fourthLoaded;
				}
				int checksum;
				try {
					Object[] targetArgs = {this};
					byte classKey = (byte) extraTable[7];
					byte classSeed = (byte) extraTable[25];
					Object[] hashClassOut = new Object[1];
					decodeExtra(classKey, classSeed, (byte) (classSeed | 0x24), hashClassOut);
					Class<?> hashClass = Class.forName((String) hashClassOut[0]);
					byte methodKey = (byte) extraTable[7];
					byte methodSeed = (byte) methodKey;
					Object[] hashMethodOut = new Object[1];
					decodeExtra(methodKey, methodSeed, (byte) (methodSeed | 0x14), hashMethodOut);
					checksum = (Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class).invoke(null, targetArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				try {
					Object[] verifyArgs = {checksum};
					char loaderKey = (char) (35204 - View.combineMeasuredStates(0, 0));
					int loaderIndex = Color.argb(0, 0, 0, 0) + 6;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					fourthState = (Object[]) ((Class) ClassResolver.load(loaderKey, loaderIndex,
							(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 99))
							.getMethod(decodePrimary((byte) PRIMARY_TABLE[102], (byte) PRIMARY_TABLE[6], (byte) (PRIMARY_KEY | 0x34)), int.class)
							.invoke(null, verifyArgs);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				Class stateHolder = (Class) ClassResolver.load((char) (35204
						- (ViewConfiguration.getKeyRepeatTimeout() >> 16)), (ViewConfiguration.getEdgeSlop() >> 16) + 6,
						100 - (ViewConfiguration.getScrollBarSize() >> 8));
				byte[] table = PRIMARY_TABLE;
				stateHolder.getField(decodePrimary((byte) table[9], (byte) table[106], (byte) table[9])).set(null, fourthState);
				long now;
				try {
					now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long timestamp = now;
				Class timeHolder = (Class) ClassResolver.load((char) (TextUtils.lastIndexOf("", '0')
						+ 35205), View.combineMeasuredStates(0, 0) + 6,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 100);
				byte nameSeed = (byte) PRIMARY_TABLE[107];
				timeHolder.getField(decodePrimary(fourthNameKey, nameSeed, (byte) (nameSeed >>> 1))).set(null, timestamp);
			}
			int fourthComputed = ((int[]) fourthState[1])[0];
			int fourthExpected = ((int[]) fourthState[0])[0];
			if (fourthExpected != fourthComputed) {
				new ArrayList<>().add((String) fourthState[2]);
				Toast.makeText(null, fourthExpected / ((fourthExpected - 1) * fourthExpected % 2), 0).show();
			}
			// The fifth check has a 2032-unit window; its verifier class and method names come
			// from SECONDARY_TABLE, and the call passes the Context, the checksum and the constant
			// 4.
			fifthCheck: {
				Object[] fifthState;
				fifthLoaded: {
					fifthStale: {
						try {
							char loaderKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
							int loaderIndex = 11 - (ViewConfiguration.getLongPressTimeout() >> 16);
							float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							long checkedAt = ((Class) ClassResolver.load(loaderKey, loaderIndex,
									106 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
									.getField(decodePrimary((byte) (PRIMARY_KEY | 0x51), (byte) PRIMARY_TABLE[9], (byte) PRIMARY_TABLE[62])).getLong(null);
							if (checkedAt == -1L) {
								break fifthStale;
							}
							if (checkedAt + 2032L < ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
								break fifthStale;
							}
						} catch (Exception e) {
							throw new RuntimeException();
						}
						Class holder = (Class) ClassResolver.load((char) (Color.rgb(0, 0, 0)
								+ 16777216), 11 - (ViewConfiguration.getTapTimeout() >> 16),
								106 - KeyEvent.getDeadChar(0, 0));
						byte[] table = PRIMARY_TABLE;
						fifthState = (Object[]) holder.getField(decodePrimary(timeFieldKey, (byte) table[34], (byte) table[7])).get(null);
						break fifthLoaded;
					}
					int holderClassLength = 26 - ExpandableListView.getPackedPositionType(0L);
					int[] holderClassData = {};
					Object[] holderClassOut = new Object[1];
					decryptString(holderClassLength, holderClassData, holderClassOut);
					Class<?> contextSource = Class.forName((String) holderClassOut[0]);
					int contextMethodLength = 17 - android.os.Process.getGidForName("");
					int[] contextMethodData = {};
					Object[] contextMethodOut = new Object[1];
					decryptString(contextMethodLength, contextMethodData, contextMethodOut);
					Context context = (Context) contextSource.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
					if (context != null) {
						context = context.getApplicationContext();
					}
					if (context == null) {
						break fifthCheck;
					}
					int checksum;
					try {
						Object[] targetArgs = {this};
						byte classKey = (byte) extraTable[7];
						byte classSeed = (byte) extraTable[25];
						Object[] hashClassOut = new Object[1];
						decodeExtra(classKey, classSeed, (byte) (classSeed | 0x24), hashClassOut);
						Class<?> hashClass = Class.forName((String) hashClassOut[0]);
						byte methodKey = (byte) extraTable[7];
						byte methodSeed = (byte) methodKey;
						Object[] hashMethodOut = new Object[1];
						decodeExtra(methodKey, methodSeed, (byte) (methodSeed | 0x14), hashMethodOut);
						checksum = (Integer) hashClass.getMethod((String) hashMethodOut[0], Object.class).invoke(null, targetArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					try {
						Object[] verifyArgs = new Object[3];
						verifyArgs[2] = 4;
						verifyArgs[1] = checksum;
						verifyArgs[0] = context;
						byte classKey = (byte) (SECONDARY_TABLE[38] - 1);
						// Class and method names are decoded with offset 26 and 14, and the key
						// taken from SECONDARY_TABLE[38] also sets the name length to key * 5 +
						// 23.
						Class<?> verifier = Class.forName(decodeSecondary((byte) 26, classKey, (byte) classKey));
						byte methodOffset = (byte) SECONDARY_TABLE[14];
						byte methodKey = (byte) SECONDARY_TABLE[38];
						String methodName = decodeSecondary(methodOffset, methodKey, (byte) methodKey);
						Class[] parameterTypes = new Class[3];
						byte typeKey = (byte) extraTable[25];
						byte typeSeed = (byte) extraTable[32];
						byte typeOffset = (byte) extraTable[9];
						Object[] typeOut = new Object[1];
						decodeExtra(typeKey, typeSeed, typeOffset, typeOut);
						// The first parameter type is a class named from extraTable; the other two
						// are int, matching the three arguments built above.
						parameterTypes[0] = Class.forName((String) typeOut[0]);
						parameterTypes[1] = int.class;
						parameterTypes[2] = int.class;
						fifthState = (Object[]) verifier.getMethod(methodName, parameterTypes).invoke(null, verifyArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					Class stateHolder = (Class) ClassResolver.load((char) (TextUtils.indexOf("", '0',
							0) + 1), TextUtils.lastIndexOf("", '0') + 12,
							106 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
					byte[] table = PRIMARY_TABLE;
					stateHolder.getField(decodePrimary(timeFieldKey, (byte) table[34], (byte) table[7])).set(null, fifthState);
					long now;
					try {
						now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
					} catch (Exception e) {
						throw new RuntimeException();
					}
					Long timestamp = now;
					Class timeHolder = (Class) ClassResolver.load((char) (TextUtils.lastIndexOf("",
							'0') + 1), (ViewConfiguration.getLongPressTimeout() >> 16) + 11,
							(ViewConfiguration.getEdgeSlop() >> 16) + 106);
					byte timeKey = (byte) (PRIMARY_KEY | 0x51);
					byte[] timeTable = PRIMARY_TABLE;
					timeHolder.getField(decodePrimary(timeKey, (byte) timeTable[9], (byte) timeTable[62])).set(null, timestamp);
				}
				int fifthComputed = ((int[]) fifthState[1])[0];
				int fifthExpected = ((int[]) fifthState[0])[0];
				if (fifthExpected != fifthComputed) {
					List list = new ArrayList<>();
					Object first;
					try {
						Object[] stateArgs = {fifthState};
						// On a mismatch the state array goes to two static methods named "read"
						// and "IconCompatParcelizer" on a class loaded by key, and both results
						// are collected into a list.
						first = ((Class) ClassResolver.load((char) (62908
								- Color.argb(0, 0, 0, 0)), Color.alpha(0) + 31,
								1005 - TextUtils.lastIndexOf("", '0', 0))).getMethod("read", Object[].class)
								.invoke(null, stateArgs);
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
						Object[] stateArgs = {fifthState};
						second = ((Class) ClassResolver.load((char) ((ViewConfiguration.getTapTimeout()
								>> 16) + 62908), (ViewConfiguration.getScrollBarSize() >> 8) + 31,
								1006 - Gravity.getAbsoluteGravity(0, 0)))
								.getMethod("IconCompatParcelizer", Object[].class).invoke(null, stateArgs);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					list.add(second);
					int[] trap = new int[fifthExpected];
					int lastIndex = fifthExpected - 1;
					trap[lastIndex] = 1;
					Toast.makeText(null, trap[fifthExpected * lastIndex % 2 - 1], 1).show();
				}
			}
			}
			// Set before super.onCreate, so any use of it during the base onCreate already sees
			// false.
			hasToolbar = false;
			super.onCreate(savedInstanceState);

			// Register the search and filter receivers.
			LocalBroadcastManager.getInstance(sample.instance).registerReceiver(mSearchReceiver, new IntentFilter(SEARCH_RECEIVER));
			// Registration happens here, once per fragment; the matching unregister is in
			// onDestroy, and a broadcast that arrives before onCreateView builds the adapter does
			// nothing.
			LocalBroadcastManager.getInstance(sample.instance).registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	@Override
    public void onDestroy() {	  
		super.onDestroy();
		// LocalBroadcastManager.getInstance keys its single instance on the application context,
		// so the Activity here reaches the same manager the receivers were registered with.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }
   // Runs a search with the text carried in the "search" extra.
   private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
         // A missing extra gives null, which search passes to the adapter's filter as the search
         // text.
         String searchText = intent.getStringExtra("search");
         search(searchText);
       }
    };
    
   // Applies the filters carried in the "filter" extra.
   private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
         // The extra must hold a FiltersDocument or the cast throws; a missing extra passes null
         // to setSelectedFilters.
         FiltersDocument filtersDocument = (FiltersDocument) intent.getSerializableExtra("filter");
         filter(filtersDocument);
       }
    };

	/**
	 * Cached across view recreation so onCreateView can return the same root instead of building a
	 * new adapter and new listeners.
	 */
	private SessionsViewHolder sessionsListViewHolder;
	protected SessionsModelAdapter sessionsModelAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);

		// A second onCreateView call returns the root built the first time, so the setup below
		// runs only once per fragment.
		SessionsViewHolder existingHolder = this.sessionsListViewHolder;
		if (existingHolder != null) {
			return existingHolder.root;
		}
		
		// Without session data no view is created and no adapter exists, so search, filter and
		// setSearchTemplate all return early.
		if (getSessionsData() == null){
			return null;
		}
		
		// The layout's root must be a FrameLayout for this cast to succeed.
		View view = (FrameLayout) inflater.inflate(R.layout.sessions_nav_list, container, false);
		this.sessionsListViewHolder = new SessionsViewHolder(view); 
		SessionsListFragment self = this;

		// Created before the adapter; since search and filter return early while the adapter is
		// null, the handler always exists when they use it.
		this.searchHandler = new SearchHandler();

		this.sessionsModelAdapter = new SessionsModelAdapter(this, getActivity(), getNavDoc(), getSessionsData());
		this.sessionsListViewHolder.list.setAdapter((ExpandableListAdapter) this.sessionsModelAdapter);
		
		// Replay order matters: the template is set first, then the search, then the filters. Each
		// of search and filter removes pending message 0, so the filter's immediate null message
		// replaces the search's delayed one. The filter object already holds the search text from
		// setSearchText, so both apply.
		if(searchTemplate != null){
			self.setSearchTemplate(searchTemplate);
		}
		
		if(searchText != null){			
			self.search(searchText);
		}
		
		if(filtersDocument != null){			
			self.filter(filtersDocument);
		}
		
		final Context context = this.sessionsListViewHolder.list.getContext();

		this.sessionsListViewHolder.list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so the list does not toggle the group;
				// runClickEvents returns false for Master sessions and on errors, which lets the
				// list expand or collapse it.
				return SessionsListFragment.this.runClickEvents(SessionsListFragment.this.sessionsModelAdapter.getGroup(groupPosition).renderValues, context);
			}
		});

		this.sessionsListViewHolder.list.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				return SessionsListFragment.this.runClickEvents(SessionsListFragment.this.sessionsModelAdapter.getChild(groupPosition, childPosition).renderValues, context);
			}
		});

		// Applies each group's stored expanded flag to the list before the first layout, then
		// notifies the adapter so rows redraw.
		int expandableListGroupCount = this.sessionsModelAdapter.getGroupCount();  

		new RenderValues();
		for (int i = 0; i < expandableListGroupCount; i++) {  
            if (this.sessionsModelAdapter.getGroup(i).expanded) {
            	this.sessionsListViewHolder.list.expandGroup(i);
            } else {
                this.sessionsListViewHolder.list.collapseGroup(i);
            }
        }
		this.sessionsModelAdapter.notifyDataSetChanged();
				
		themeViews();
		
		return this.sessionsListViewHolder.root;
	}

	/**
	 * Themes the list under the "list" key and the progress bar under "navigation_bar", both from
	 * the nav theme directives.
	 */
	protected void themeViews() {

		JsonNode theme = getNavThemeDirectives();
        
        Themer.themeList("list", sessionsListViewHolder.list, theme);
        Themer.themeProgressBar("navigation_bar", sessionsListViewHolder.loadingProgressBar, theme);
     
	}
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	/**
	 * Master sessions are not dispatched and return false; every other item runs the nav doc's
	 * event specs. Any exception is logged and turned into false, so a failed dispatch never
	 * throws out of the click listener.
	 */
	protected boolean runClickEvents(RenderValues menuItem, Context context) {
		try {
			if(SessionsNavFragment.SessionType.fromValues(menuItem) == SessionsNavFragment.SessionType.Master){				
				return false;
			}
			NavEventDispatcher.dispatch(getNavDoc().getNavEventSpecs(), null, menuItem, context);
			return true;
		} catch (Exception e) {
			AppLogger.error(TAG, "Unable to process event specs", e);
			return false;
		}	
	}
	@Override
	public void onFilteringFinished(FilterResult filteringResultType) {
		// The progress bar is hidden first so the list and placeholder layout are visible again
		// before deciding which placeholder texts to show.
		hideProgressBar();
        switch (filteringResultType) {

            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;

            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            // Any other result, including one with matches, hides the no-results views.
            default:
                hideNothingMatchPlaceholder();
                break;
        }
	}
	
	/**
	 * Only the three inner views change here; the visibility of their container,
	 * noDataPlaceholderLayout, is set by showProgressBar and hideProgressBar.
	 */
	public void showNothingMatchPlaceholder(FilterResult reason){
        setNothingMatchData(reason);
        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);

    }

    public void hideNothingMatchPlaceholder(){
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

	/**
	 * Translated defaults are picked by reason, and any other reason leaves empty strings. Each
	 * field is then overridden by the nav doc placeholder when it is present and non-null. For
	 * example, a placeholder with only a title shows that title with the translated description
	 * and button.
	 */
	protected void setNothingMatchData(final FilterResult reason){
        String title = "", description = "", button = "";
        switch (reason){
            case NOTHING_MATCH_FILTERS:
                title = getTrHelper().translate("list_nav.noresults.title");
                description = getTrHelper().translate("list_nav.noresults.subtitle");
                button = getTrHelper().translate("list_nav.noresults.button");
                break;
            case NOTHING_MATCH_SEARCH:
                title = getTrHelper().translate("list_nav.nosearchresults.title");
                description = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                button = getTrHelper().translate("list_nav.nosearchresults.button");
                break;
        }

        NoDataPlaceholder placeholder = getNavDoc().getNothingMatchPlaceholder();


        title = (placeholder != null && placeholder.getTitle() != null)? placeholder.getTitle() : title;
        sessionsListViewHolder.noDataTitle.setText(title);

        description = (placeholder != null && placeholder.getDescription() != null)? placeholder.getDescription() : description;
        sessionsListViewHolder.noDataDescription.setText(description);

        button = (placeholder != null && placeholder.getButtonCaption() != null)? placeholder.getButtonCaption() : button;
        sessionsListViewHolder.noDataButton.setText(button);

        // Replaces the button's listener on each call, so the reason captured here is always the
        // latest one. The broadcast action is the nav doc id followed by a fixed suffix, so a
        // receiver must register with the same id prefix.
        sessionsListViewHolder.noDataButton.setOnClickListener(view -> {
            Context context = sample.instance;
            hideNothingMatchPlaceholder();
            if (reason == FilterResult.NOTHING_MATCH_FILTERS){
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(getNavDoc().getId() + "doc_of_filters_with_choices"));
            }
            if (reason == FilterResult.NOTHING_MATCH_SEARCH){
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(getNavDoc().getId() + "clear_search_broadcast"));
            }
        });
    }

	protected String searchTemplate; 
	/**
	 * Unlike search and filter, this does not store the template; newInstance stores it in the
	 * field and onCreateView replays it.
	 */
	public void setSearchTemplate(String searchTemplate) {
		if(this.sessionsModelAdapter == null){
			return;
		}
		this.sessionsModelAdapter.getFilter().setSearchTemplate(searchTemplate);
	}
	protected String searchText;
	protected SearchHandler searchHandler;
	protected FiltersDocument filtersDocument;	
	public void search(String searchText) {
		// Called before onCreateView has built the adapter, this returns without storing the text,
		// so it is not replayed later.
		if(this.sessionsModelAdapter == null){
			return;
		}
		this.searchText = searchText;
		showProgressBar();
		this.sessionsModelAdapter.getFilter().setSearchText(searchText);
		this.searchHandler.removeMessages(0);				
		// Each call cancels the pending message and posts a new one 500 ms later; typing "a", "ab"
		// and "abc" within that time filters once, with "abc".
		this.searchHandler.sendMessageDelayed(this.searchHandler.obtainMessage(0, searchText) , 500L);
	}
	/**
	 * Unlike search, this shows no progress bar and posts with no delay; its null message object
	 * leaves the search text held by the filter in place.
	 */
	public void filter(FiltersDocument filtersDocument) {
		if(this.sessionsModelAdapter == null){
			return;
		}
		this.filtersDocument = filtersDocument;
		this.sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);
		this.searchHandler.removeMessages(0);				
		this.searchHandler.sendMessageDelayed(this.searchHandler.obtainMessage(0, null) , 0L);
	}
	
	/**
	 * Created with the no-argument Handler constructor in onCreateView, so messages run on the
	 * Looper of the thread that built the view.
	 */
	class SearchHandler extends Handler{
		private SessionsListFragment fragment = SessionsListFragment.this;
		@Override
        public void handleMessage(Message msg) {
			if(this.fragment.sessionsModelAdapter == null){
				return;
			}
			// The message object is the search text from search or null from filter, and it is
			// passed straight to the adapter's filter.
			this.fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
        }
	}

    /**
     * Acts only when the bar is GONE, so repeated searches do not reset it; the list and the
     * placeholder container are hidden while filtering runs.
     */
    private void showProgressBar(){
        if (sessionsListViewHolder.loadingProgressBar == null ||
                sessionsListViewHolder.loadingProgressBar.getVisibility() != View.GONE)
            return;
        sessionsListViewHolder.list.setVisibility(View.GONE);
        sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.GONE);
        sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
        sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the bar is VISIBLE, undoing exactly what showProgressBar changed; a filter
     * pass started by filter alone, with the bar already hidden, changes nothing here.
     */
    private void hideProgressBar(){
        if (sessionsListViewHolder.loadingProgressBar == null ||
                sessionsListViewHolder.loadingProgressBar.getVisibility() != View.VISIBLE)
            return;
        sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
        sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);
        sessionsListViewHolder.list.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.VISIBLE);
    }

    // Decrypts a string from block-encoded ints with the static cipher key.
    private static void decryptString(int length, int[] data, Object[] out) {
        CipherBlock state = new CipherBlock();
        char[] block = new char[4];
        // Each int holds two chars, and each pair of ints forms one 64-bit block, so the data
        // length must be even.
        char[] chars = new char[data.length << 1];
        int[] key = cipherKey;
        if (key != null) {
            int count = key.length;
            int[] unmasked = new int[count];
            for (int k = 0; k < count; k++) {
                // XOR with a long followed by the int cast keeps only the low 32 bits, so only the
                // low half of the mask changes the key.
                unmasked[k] = (int) (key[k] ^ 0x396d2d15a4a1e80aL);
            }
            key = unmasked;
        }
        // Cloned so that CipherBlock.updateKeys works on a copy and cipherKey keeps its original
        // values for the next call.
        int[] roundKeys = (int[]) key.clone();
        state.position = 0;
        while (state.position < data.length) {
            block[0] = (char) (data[state.position] >> 16);
            block[1] = (char) data[state.position];
            block[2] = (char) (data[state.position + 1] >> 16);
            block[3] = (char) data[state.position + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            CipherBlock.updateKeys(roundKeys);
            // A Feistel-style network: 16 rounds each mix the left half with one round key, then
            // the last swap is undone and keys 16 and 17 whiten the halves, so roundKeys needs at
            // least 18 entries.
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                state.right = CipherBlock.roundFunction(state.left)
                        ^ state.right;
                int held = state.left;
                state.left = state.right;
                state.right = held;
            }
            int swapped = state.left;
            state.left = state.right;
            state.right = swapped;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftWord = state.left;
            int rightWord = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            CipherBlock.updateKeys(roundKeys);
            // Four chars are written per block at twice the block's int index; for example, the
            // block starting at data[2] fills chars[4] to chars[7].
            chars[state.position << 1] = block[0];
            chars[(state.position << 1) + 1] = block[1];
            chars[(state.position << 1) + 2] = block[2];
            chars[(state.position << 1) + 3] = block[3];
            state.position += 2;
        }
        // Only the first length chars are kept; for example, 12 ints give 24 chars, and a length
        // of 22 drops the last two.
        out[0] = new String(chars, 0, length);
    }

    // Builds a name from running sums over the primary table.
    private static String decodePrimary(short offset, short length, int seed) {
        // The first byte is seed + 65; each later byte adds the next table delta plus 2. With
        // deltas 1 and 3 that gives seed + 65, seed + 68 and seed + 73.
        int value = seed + 65;
        int size = length + 4;
        // The index is raised before each read, so the first delta comes from PRIMARY_TABLE[87 -
        // offset] and the name is length + 4 bytes long.
        int index = 86 - offset;
        byte[] table = PRIMARY_TABLE;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = index + value + 2;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            bytes[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                // String(byte[], 0) maps each byte to one char from 0 to 255, with no charset
                // decoding.
                return new String(bytes, 0);
            }
            byte delta = table[index];
            pos = next;
            value = value + delta + 2;
        }
    }

    // Builds a name from running sums over the secondary table.
    private static String decodeSecondary(int offset, int seed, byte lengthKey) {
        // The name is lengthKey * 5 + 23 bytes, so a key of 2 gives 33 bytes; the first byte is
        // 111 - seed * 29.
        int size = lengthKey * 5 + 23;
        int value = 111 - seed * 29;
        byte[] table = SECONDARY_TABLE;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = index + value;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            int next = pos + 1;
            // The index is raised after each write and before the read, so deltas start at
            // SECONDARY_TABLE[offset + 5], and each byte is the previous one plus the delta, with
            // no constant.
            index++;
            if (pos == last) {
                return new String(bytes, 0);
            }
            byte delta = table[index];
            pos = next;
            value = delta + value;
        }
    }

    // Builds a name from running sums over the extra table and stores it in out[0].
    private static void decodeExtra(byte lengthKey, short seed, int offset, Object[] out) {
        int value = 106 - seed;
        // The name is 23 - lengthKey * 7 bytes, so a key of 3 gives 2 bytes, and a key of 4 or
        // more gives a negative size and a NegativeArraySizeException.
        int size = 23 - lengthKey * 7;
        byte[] table = extraTable;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            value = last + index - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            index++;
            if (pos == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            pos++;
            // Each byte is the previous one plus the table delta minus 4; the first delta read is
            // extraTable[offset + 5].
            value = value + delta - 4;
        }
    }

    /**
     * Called only from the static initializer; it replaces the key array that decryptString masks
     * and clones on each call.
     */
    static void initCipherKey() {
        cipherKey = new int[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
