/*
 * A ViewGroup that places its visible children left to right and starts a new row when the next
 * child would pass the right edge. Horizontal and vertical gaps come from styled attributes or
 * from the setters. onMeasure first runs a reflective check. That check keeps a cached state array
 * with a timestamp, reloads it through a loader when it is missing or stale, then compares two
 * ints in it and lets measuring go on only if they match. onMeasure then sums rows to choose a
 * size that honours the MeasureSpec modes. onLayout repeats the row pass using the measured child
 * sizes, mirrors positions for right-to-left layout, tags each child with its row and records the
 * count that getRowCount returns.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Byte table read by decodeStringF, indexed by offsets derived from its arguments.
     */
    public static final byte[] encodedKeysD = {};

    /**
     * Byte table read by decodeStringC, and its entry 17 also derives the seeds passed to
     * decodeStringC in onMeasure.
     */
    public static final byte[] encodedKeysA = {};
    public static final int keyOffsetB = 199;
    @SuppressWarnings("SpellCheckingInspection")
    private static byte[] encodedKeysC = {};
    public static final int keyOffsetC = 46;
    @SuppressWarnings("SpellCheckingInspection")
    private static int[] keyTable = {};
    /**
     * Passes a null attribute set, so both spacings start at 0 until a setter changes them.
     */
    public FlowLayout(final Context context) {
        this(context, null);
    }

    /**
     * Uses defStyleAttr 0, so only the theme and the given attributes supply the spacing values.
     */
    public FlowLayout(final Context context, final AttributeSet attributeSet) { this(context, attributeSet, 0); }
    
    public static final int keyOffsetE = 45;
	
	
    /**
     * Decrypts pairs of ints as 64-bit blocks with a 16-round Feistel network and writes the plain
     * text into result[0]. Each block yields four chars, so the output holds two chars per input
     * int before it is cut to length.
     */
    private static void decodeBlocks(final int length, final int[] encoded, final Object[] result) {
        final CipherState network = new CipherState();
        final char[] oldChars = new char[4];
        final char[] newChars = new char[encoded.length << 1];
        int[] keyTable = FlowLayout.keyTable;
        if (keyTable != null) {
            final int[] decodedKeyTable = new int[keyTable.length];
            for (int i = 0; i < keyTable.length; i++) {
                // XOR with a long and a cast back to int means only the low 32 bits of the
                // constant change each key.
                decodedKeyTable[i] = (int) (keyTable[i] ^ 0x396d2d15a4a1e80aL);
            }
            keyTable = decodedKeyTable;
        }
        // The clone is what CipherBlock.updateKeys receives, so the static keyTable field itself
        // is never passed to it.
        final int[] _keyTable = keyTable.clone();
        // The index steps by two, so encoded needs an even length or encoded[index + 1] overruns.
        for (network.index = 0; network.index < encoded.length; ) {
            oldChars[0] = (char) (encoded[network.index] >> 16);
            oldChars[1] = (char) encoded[network.index];
            oldChars[2] = (char) (encoded[network.index + 1] >> 16);
            oldChars[3] = (char) encoded[network.index + 1];
            // Splitting each int into two chars and recombining restores it, e.g. 0x12345678 gives
            // chars 0x1234 and 0x5678, and (0x1234 << 16) + 0x5678 is 0x12345678 again.
            network.left = (oldChars[0] << 16) + oldChars[1];
            network.right = (oldChars[2] << 16) + oldChars[3];
            CipherBlock.updateKeys(_keyTable);
            // Each round XORs the left half with round key i, mixes the round function of that
            // result into the right half, then swaps the halves.
            for (int i = 0; i < 16; i++) {
                network.left ^= _keyTable[i];
                network.right = CipherBlock.roundFunction(network.left) ^ network.right;
                int temp = network.left;
                network.left = network.right;
                network.right = temp;
            }
            // Undoes the swap from the last round before the final key whitening with entries 16
            // and 17.
            int temp = network.left;
            network.left = network.right;
            network.right = temp;
            network.right ^= _keyTable[16];
            network.left ^= _keyTable[17];
            final int h = network.left;
            final int l = network.right;
            oldChars[0] = (char) (network.left >>> 16);
            oldChars[1] = (char) network.left;
            oldChars[2] = (char) (network.right >>> 16);
            oldChars[3] = (char) network.right;
            CipherBlock.updateKeys(_keyTable);
            // Block n of two ints lands at chars 2n to 2n+3, matching the newChars size of twice
            // the input length.
            newChars[network.index << 1] = oldChars[0];
            newChars[(network.index << 1) + 1] = oldChars[1];
            newChars[(network.index << 1) + 2] = oldChars[2];
            newChars[(network.index << 1) + 3] = oldChars[3];
            network.index += 2;
        }
        // length must not exceed twice encoded.length. Chars past length, such as block padding,
        // are dropped.
        result[0] = new String(newChars, 0, length);
    }

    /**
     * Builds size = 28 - length * 24 bytes as a running sum. The first byte is keyIndex * 32 + 82,
     * and each later byte adds the next entry of encodedKeysA, starting at 7 - offset * 3. For
     * example, length 1 gives 4 bytes.
     */
    private static String decodeStringC(final short keyIndex, final int offset, final int length) {
        final byte[] keys = encodedKeysA;
        int nextKey = keyIndex * 32 + 82;
        int index = 6 - offset * 3;
        final int size = 28 - length * 24;
        final byte[] result = new byte[size];
        final int maxIndex = size - 1;
        int position;

        if (keys == null) {
            nextKey += maxIndex;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) nextKey;
            if (position == maxIndex) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char of its unsigned value.
                return new String(result, 0);
            }
            position++;
            index++;
            nextKey = keys[index] + nextKey;
        }
    }

    /**
     * Builds 57 - lengthSeed * 26 bytes. The first is valueSeed * 34 + 65, and each later one
     * subtracts the next encodedKeysD entry and adds 3. The first entry read is at 60 - indexSeed
     * * 56, because index is incremented before use.
     */
    private static String decodeStringF(short lengthSeed, short valueSeed, short indexSeed) {
        byte[] keys = encodedKeysD;
        int length = 57 - lengthSeed * 26;
        int value = valueSeed * 34 + 65;
        int index = 59 - indexSeed * 56;
        byte[] result = new byte[length];
        int maxIndex = length - 1;
        int position;
        if (keys == null) {
            position = 0;
            value = value + -maxIndex + 3;
        } else {
            position = 0;
        }

        while(true) {
            index++;
            result[position] = (byte) value;
            if (position == maxIndex) {
                return new String(result, 0);
            }
            position++;
            value = value + -keys[index] + 3;
        }
    }

    /**
     * Always produces 23 bytes, starting at 97. Each later byte adds the next encodedKeysC entry
     * minus 8, starting at offset + 5, so the call with -1 in onMeasure begins at entry 4.
     */
    private static void decodeStringE(int offset, final Object[] out) {
        int index = offset + 4;
        byte[] keys = encodedKeysC;
        byte[] result = new byte[23];
        int value = 97;
        int position = -1;
        if (keys == null) {
            value = value + 22 - 8;
        }

        while(true) {
            ++position;
            result[position] = (byte) value;
            if (position == 22) {
                out[0] = new String(result, 0);
                return;
            }
            ++index;
            value = value + keys[index] - 8;
        }
    }

    /**
     * Gap in pixels added after every child in a row, from attribute index 0.
     */
    private int horizontalSpacing;
	/**
	 * When true, neither measure nor layout wraps, so all visible children share one row.
	 */
	@SuppressWarnings("unused")
	private  boolean singleLine = false;
	
    /**
     * Gap in pixels between the bottom of one row and the top of the next, from attribute index 1.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private int verticalSpacing;
    /**
     * Written only by onLayout. It is 0 with no children, and otherwise counts the rows used.
     */
    private int rowCount;

    /**
     * The unchecked cast is erased, so the original Throwable is rethrown as is, even when
     * checked. Declaring a return type lets callers write throw sneakyThrow(t) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable ;
    }

    public FlowLayout(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Styleable index 0 is horizontal spacing and index 1 is vertical spacing, and both
        // default to 0 pixels.
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, LayoutAttrs.Styleable.FLOW_LAYOUT, 0, 0);
        this.verticalSpacing = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        this.horizontalSpacing = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        // The TypedArray must be recycled after the reads and not used afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * No requestLayout is issued, so the new value applies on the next measure and layout pass.
     */
    protected final void setVerticalSpacing(final int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Like setVerticalSpacing, this takes effect only when the view is next measured and laid out.
     */
    protected final void setHorizontalSpacing(final int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }
	
	@SuppressWarnings("unused")
	public boolean isSingleLine() {
        return singleLine;
    }
	
	@SuppressWarnings("unused")
	public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @SuppressWarnings("unused")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
            // Three labels pick the path. Breaking stateRefresh reloads and stores the state.
            // Breaking stateReady skips the reload and goes straight to the comparison. Breaking
            // stateCheck skips the whole check and measures normally.
            stateCheck: {
                Object[] state;
                stateReady: {
                    stateRefresh: {
                        // The cached state is reused unless it is missing or older than the allowed interval
                        try {
                            char holderSeed = (char) TextUtils.indexOf("", "", 0);
                            int holderStart = Drawable.resolveOpacity(0, 0) + 11;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            // The nested conditional turns elapsedRealtimeNanos into -1, 0 or 1
                            // before the offset is added. Several arguments below use the same
                            // sign pattern.
                            Class stateHolder = (Class) ClassResolver.resolve(holderSeed, holderStart,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 105);
                            byte fieldKey = (byte) -encodedKeysA[17];
                            byte fieldOffset = (byte) fieldKey;
                            long lastUpdate = stateHolder.getField(decodeStringC(fieldKey, fieldOffset, (byte) fieldOffset)).getLong(null);
                            // A stored value of -1 marks that no timestamp was saved yet, so the
                            // state must be loaded.
                            if (lastUpdate == -1L) {
                                break stateRefresh;
                            }
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int classNameLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22;
                            int[] classNameData = {};
                            Object[] className = new Object[1];
                            decodeBlocks(classNameLength, classNameData, className);
                            Class<?> timeSourceClass = Class.forName((String) className[0]);
                            int methodNameLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15;
                            int[] methodNameData = {};
                            Object[] methodName = new Object[1];
                            decodeBlocks(methodNameLength, methodNameData, methodName);
                            // Refreshes once the current value passes lastUpdate by more than
                            // 1861. For example, with lastUpdate 10000, a current 11862 refreshes,
                            // but 11861 does not, because 11861 < 11861 is false.
                            if (lastUpdate + 1861L < ((Long) timeSourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break stateRefresh;
                            }
                        } catch (Exception e) {
                            // Any failure in the freshness test becomes a RuntimeException with no
                            // message or cause.
                            throw new RuntimeException();
                        }
                        Class cachedHolder = (Class) ClassResolver.resolve((char) (ViewConfiguration.getMaximumFlingVelocity()
                                >> 16), 10 - android.os.Process.getGidForName(""), 106 - Color.blue(0));
                        byte stateKey = (byte) (encodedKeysA[17] + 1);
                        byte stateOffset = (byte) stateKey;
                        // The field name uses the same key computation as the store, so this reads
                        // the array saved by an earlier refresh.
                        state = (Object[]) cachedHolder.getField(decodeStringC(stateKey, stateOffset, (byte) stateOffset)).get(null);
                        break stateReady;
                    }
                    int contextClassLength = 26 - Color.argb(0, 0, 0, 0);
                    int[] contextClassData = {};
                    Object[] contextClassName = new Object[1];
                    decodeBlocks(contextClassLength, contextClassData, contextClassName);
                    Class<?> contextSource = Class.forName((String) contextClassName[0]);
                    int contextMethodLength = KeyEvent.keyCodeFromString("") + 18;
                    int[] contextMethodData = {};
                    Object[] contextMethodName = new Object[1];
                    decodeBlocks(contextMethodLength, contextMethodData, contextMethodName);
                    // The Context comes from a static no-argument method invoked reflectively and
                    // is narrowed to its application context.
                    Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped entirely and measuring proceeds.
                    if (context == null) {
                        break stateCheck;
                    }
                    try {
                        // The loader receives (context, widthMeasureSpec, 4), matching the
                        // parameter types built below.
                        Object[] loadArgs = new Object[3];
                        loadArgs[2] = 4;
                        loadArgs[1] = widthMeasureSpec;
                        loadArgs[0] = context;
                        byte loaderKey = (byte) encodedKeysD[48];
                        byte loaderOffset = (byte) encodedKeysD[84];
                        Class<?> loaderClass = Class.forName(decodeStringF(loaderKey, loaderOffset, (byte) loaderOffset));
                        byte methodKey = (byte) encodedKeysD[84];
                        byte methodOffset = (byte) encodedKeysD[48];
                        String loaderMethod = decodeStringF(methodKey, methodOffset, (byte) methodOffset);
                        Class[] parameterTypes = new Class[3];
                        Object[] contextTypeName = new Object[1];
                        decodeStringE(-1, contextTypeName);
                        parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    char storeSeed = (char) View.resolveSizeAndState(0, 0, 0);
                    float storeFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class stateStore = (Class) ClassResolver.resolve(storeSeed,
                            11 - (storeFraction > 0.0F ? 1 : storeFraction == 0.0F ? 0 : -1),
                            106 - View.MeasureSpec.getSize(0));
                    byte storeKey = (byte) (encodedKeysA[17] + 1);
                    byte storeOffset = (byte) storeKey;
                    // Saves the loaded array under the same decoded field name read on the fast
                    // path.
                    stateStore.getField(decodeStringC(storeKey, storeOffset, (byte) storeOffset)).set(null, state);
                    long now;
                    try {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int nowClassLength = 23 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        int[] nowClassData = {};
                        Object[] nowClassName = new Object[1];
                        decodeBlocks(nowClassLength, nowClassData, nowClassName);
                        Class<?> nowSource = Class.forName((String) nowClassName[0]);
                        int nowMethodLength = (android.os.Process.myTid() >> 22) + 15;
                        int[] nowMethodData = {};
                        Object[] nowMethodName = new Object[1];
                        decodeBlocks(nowMethodLength, nowMethodData, nowMethodName);
                        now = ((Long) nowSource.getDeclaredMethod((String) nowMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed so Field.set can store it into the long field checked at the start of
                    // the next call.
                    Long timestamp = now;
                    float minVolume = AudioTrack.getMinVolume();
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class timestampStore = (Class) ClassResolver.resolve((char) (minVolume > 0.0F ? 1
                            : minVolume == 0.0F ? 0 : -1),
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 10,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 106);
                    byte timeKey = (byte) -encodedKeysA[17];
                    byte timeOffset = (byte) timeKey;
                    // The seeds equal those used when reading lastUpdate, so this updates the
                    // value the freshness test reads.
                    timestampStore.getField(decodeStringC(timeKey, timeOffset, (byte) timeOffset)).set(null, timestamp);
                }
                // Element 0 of the int arrays in state[0] and state[1] must match, or the mismatch
                // branch ends this call with an exception.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch the state is first passed to two reflectively resolved static
                    // methods that each take an Object[].
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] readArgs = {state};
                        firstResult = ((Class) ClassResolver.resolve((char) (62907
                                - ImageFormat.getBitsPerPixel(0)), Color.rgb(0, 0, 0) + 16777247,
                                TextUtils.indexOf("", '0', 0, 0) + 1007)).getMethod("read", Object[].class)
                                .invoke(null, readArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] readArgs = {state};
                        secondResult = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getTapTimeout()
                                >> 16) + 62908), 31 - TextUtils.indexOf("", ""),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1006))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, readArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    // (actual - 1) * actual is always even, so this always divides by zero
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. Under
            // UNSPECIFIED the limit is unbounded, so nothing wraps.
            int maxWidth = widthMode != Integer.MIN_VALUE && widthMode != 1073741824 ? Integer.MAX_VALUE : widthSize;
            int childLeft = getPaddingLeft();
            // Holds the bottom of the most recently placed child, which becomes the content height
            // and the base for the next row.
            int contentBottom = getPaddingTop();
            int paddingRight = getPaddingRight();
            int rowTop = contentBottom;
            int contentWidth = 0;
            for (int index = 0; index < getChildCount(); index++) {
                final View childAt = getChildAt(index);
                // Visibility 8 is GONE, and such children add neither width nor height.
                if (childAt.getVisibility() != 8) {
                    // The parent's specs are passed as given, so a child may measure as wide as
                    // the whole available width.
                    measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                    final ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    int leftMargin;
                    int rightMargin;
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        leftMargin = marginLayoutParams.leftMargin;
                        rightMargin = marginLayoutParams.rightMargin;
                    } else {
                        rightMargin = 0;
                        leftMargin = 0;
                    }
                    // Wraps when the child would pass maxWidth minus right padding. For example,
                    // with no padding, maxWidth 100 and spacing 10, widths 60 and 50 give lefts 0
                    // and 70, and 120 > 100 moves the second child to a new row.
                    if (childLeft + leftMargin + childAt.getMeasuredWidth() > maxWidth - paddingRight && !isSingleLine()) {
                        childLeft = getPaddingLeft();
                        // The new row starts verticalSpacing below the bottom of the previous
                        // child, not below the tallest child in the row.
                        rowTop = verticalSpacing + contentBottom;
                    }
                    int childRight = childLeft + leftMargin + childAt.getMeasuredWidth();
                    int measuredHeight = childAt.getMeasuredHeight();
                    if (childRight > contentWidth) {
                        contentWidth = childRight;
                    }
                    // Spacing is added after the child, but contentWidth was taken from childRight
                    // first, so a trailing gap never widens the view.
                    childLeft += leftMargin + rightMargin + childAt.getMeasuredWidth() + horizontalSpacing;
                    // Only the last child's right margin is added, and only when that child is
                    // visible.
                    if (index == getChildCount() - 1) {
                        contentWidth += rightMargin;
                    }
                    contentBottom = measuredHeight + rowTop;
                }
            }
            final int paddingRightEnd = getPaddingRight();
            final int paddingBottom = getPaddingBottom();
            // Left padding is already inside contentWidth because childLeft starts at it, so only
            // right padding is added here.
            int totalWidth = contentWidth + paddingRightEnd;
            // EXACTLY keeps the spec size, AT_MOST clamps the content size to it, and UNSPECIFIED
            // takes the content size.
            if (widthMode != Integer.MIN_VALUE) {
                if (widthMode != 1073741824) {
                    widthSize = totalWidth;
                }
            } else {
                widthSize = Math.min(totalWidth, widthSize);
            }
            int totalHeight = contentBottom + paddingBottom;
            if (heightMode != Integer.MIN_VALUE) {
                if (heightMode != 1073741824) {
                    heightSize = totalHeight;
                }
            } else {
                heightSize = Math.min(totalHeight, heightSize);
            }
            setMeasuredDimension(widthSize, heightSize);
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Relies on sizes from a prior onMeasure and wraps again against the actual width, so rows can
     * differ from measurement if the final width differs.
     */
    @Override
    protected void onLayout(final boolean changed, int left, int top, int right, final int bottom) {

        if (this.getChildCount() == 0) {
            this.rowCount = 0;
            return;
        }
        this.rowCount = 1;
        // Layout direction 1 is right-to-left
        boolean rtl = androidx.core.view.ViewCompat.getLayoutDirection(this) == 1;
        // Start and end padding swap sides in right-to-left mode, so rows always begin at the
        // start edge.
        int startPadding = rtl ? this.getPaddingRight() : this.getPaddingLeft();
        int endPadding = rtl ? this.getPaddingLeft() : this.getPaddingRight();
        int rowTop = this.getPaddingTop();
        // Right limit for a child's end in local coordinates: the view's width minus end padding.
        final int maxRight = right - left - endPadding;
        int x = startPadding;
        int childBottom = rowTop;
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                // GONE children get row -1 so code that reads the tag can tell them apart from
                // placed children.
                child.setTag(com.acura.travelhq.R.id.row_index_key, Integer.valueOf(-1));
            }
			else {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int marginStart;
                int marginEnd;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)lp;
                    marginStart = androidx.core.view.MarginLayoutParamsCompat.getMarginStart(marginLayoutParams);
                    marginEnd = androidx.core.view.MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
                }
				else {
					marginEnd = 0;
					marginStart = 0;
				}
				
                int n5 = child.getMeasuredWidth();
                // Uses the field directly, the same flag onMeasure reads through isSingleLine.
                if (!singleLine && x + marginStart + n5 > maxRight) {
                    rowTop = this.verticalSpacing + childBottom;
                    this.rowCount++;
                    x = startPadding;
                }
                // Row tags are 0-based, so the first row is 0.
                child.setTag(com.acura.travelhq.R.id.row_index_key, Integer.valueOf(this.rowCount - 1));
                int childLeft = x + marginStart;
                int childRight = child.getMeasuredWidth() + childLeft;
                childBottom = child.getMeasuredHeight() + rowTop;
                if (rtl) {
                    // Mirrors the child around maxRight. For example, with no padding or margins,
                    // maxRight 100 and width 30, the LTR position 0 to 30 becomes 70 to 100.
                    child.layout(maxRight - childRight, rowTop, maxRight - x - marginStart, childBottom);
                }
                else {
                    child.layout(childLeft, rowTop, childRight, childBottom);
                }
                // Advances past both margins, the child and the horizontal gap, the same step
                // onMeasure uses.
                x += marginStart + marginEnd + child.getMeasuredWidth() + this.horizontalSpacing;
            }
        }
    }

    /**
     * Reflects the most recent onLayout and is 0 before any layout or when there are no children.
     */
    protected final int getRowCount() {
        return this.rowCount;
    }
}
