/*
 * Shows a compact color picker of three floating action buttons stacked at one corner, tinted from
 * theme attributes with black, red and blue fallbacks. A click while collapsed fans the buttons
 * out along the x axis, using RxJava Completables that wrap view property animations. A click
 * while expanded selects that button, reports its color to the listener and fades the other
 * buttons out. isExpanded, selectedButton and buttonColors are the state shared by the click,
 * animation and selection code. setCurrentlySelectedColor selects a button from code, but first
 * runs a reflective check whose result is cached in static fields and which may throw.
 */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ExpandableListView;

import com.acura.travelhq.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.internal.qq;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.subjects.CompletableSubject;
import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Map;

import o.AttrIds;
import o.ClassResolver;
import o.DecodeState;
import o.IntegrityViolation;

public class SignatureControllerView extends ViewGroup implements View.OnClickListener {
    /**
     * Mixed into every XOR in decodeString; initDecodeKey sets it from the static initializer, so
     * it is set before any instance exists.
     */
    private static long decodeKey;
    /**
     * Holds the delta and seed bytes read by decodeName and setCurrentlySelectedColor; its element
     * at index 14 is used to derive the decodeName arguments.
     */
    public static final byte[] ENCODED_NAMES = {};
    public static final int ENCODED_NAMES_SEED;
    /**
     * These three are passed together to obtainStyledAttributes in initViews.
     */
    private static final int[] styleAttrs;
    private static final int defStyleAttr;
    private static final int defStyleRes;
    private int buttonSize;
    private int buttonSpacing;
    /**
     * The button that stays visible after a collapse; it is package-private and is also replaced
     * by setCurrentlySelectedColor.
     */
    FloatingActionButton selectedButton;
    private int topOffset;
    private FloatingActionButton firstButton = null;
    private FloatingActionButton secondButton = null;
    private FloatingActionButton thirdButton = null;
    /**
     * Maps each of the three buttons to the color it was tinted with, so a click can go from a
     * button to a color, and setCurrentlySelectedColor from a color to a button.
     */
    private final Map<FloatingActionButton, Integer> buttonColors = new HashMap(3);
    /**
     * False means only the selected button shows; onClick flips it before starting the matching
     * animations.
     */
    private boolean isExpanded = false;
    /**
     * Cleared on detach; onClick checks it for null before notifying.
     */
    OnSignatureColorChangedListener listener = null;

    static {
        ENCODED_NAMES_SEED = 20;
        // Runs in the static initializer, so decodeKey holds its value before any instance can
        // call decodeString.
        initDecodeKey();
        styleAttrs = AttrIds.Styleable.SIGNATURE_LAYOUT;
        defStyleAttr = 2130969728;
        defStyleRes = R.style.PSPDFKit_SignatureLayout;
    }

    public interface OnSignatureColorChangedListener {
    }

    /**
     * Each constructor delegates to the matching ViewGroup constructor and then builds the
     * buttons; initViews takes only the Context, so the AttributeSet and style arguments do not
     * reach it.
     */
    public SignatureControllerView(Context context) {
        super(context);
        initViews(context);
    }

    public SignatureControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public SignatureControllerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    /**
     * Reads pixel sizes from dimension resources, creates and tints three buttons, registers them
     * for clicks and in buttonColors, and leaves the first one selected. getDimension returns a
     * float that the int cast truncates, so 47.9 becomes 47.
     */
    private void initViews(Context context) {
        this.topOffset = (int) getResources().getDimension(R.dimen.pspdf__floating_buttons_dialog_margin_top);
        this.buttonSpacing = (int) getResources().getDimension(R.dimen.pspdf__floating_buttons_spacing);
        this.buttonSize = (int) getResources().getDimension(R.dimen.pspdf__color_picker_button_size);
        // The attribute set is null, so values come only from the theme through the default style
        // attribute and style resource; the array is recycled right after the three reads.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, styleAttrs, defStyleAttr, defStyleRes);
        // Indices 14 to 16 of styleAttrs give the three colors. The fallbacks are opaque black,
        // red and blue as ARGB ints: 0xFF000000, 0xFFFF0000 and 0xFF0000FF.
        int primaryColor = obtainStyledAttributes.getColor(14, -16777216);
        int secondaryColor = obtainStyledAttributes.getColor(15, -65536);
        int tertiaryColor = obtainStyledAttributes.getColor(16, -16776961);
        obtainStyledAttributes.recycle();
        FloatingActionButton floatingActionButton = new FloatingActionButton(context);
        this.firstButton = floatingActionButton;
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        this.firstButton.setOnClickListener(this);
        this.buttonColors.put(this.firstButton, Integer.valueOf(primaryColor));
        addView(this.firstButton);
        FloatingActionButton floatingActionButton2 = new FloatingActionButton(context);
        this.secondButton = floatingActionButton2;
        floatingActionButton2.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
        this.secondButton.setOnClickListener(this);
        this.buttonColors.put(this.secondButton, Integer.valueOf(secondaryColor));
        addView(this.secondButton);
        FloatingActionButton floatingActionButton3 = new FloatingActionButton(context);
        this.thirdButton = floatingActionButton3;
        floatingActionButton3.setBackgroundTintList(ColorStateList.valueOf(tertiaryColor));
        this.thirdButton.setOnClickListener(this);
        this.buttonColors.put(this.thirdButton, Integer.valueOf(tertiaryColor));
        addView(this.thirdButton);
        // 1073741824 is MeasureSpec.EXACTLY, so each button is measured here at buttonSize by
        // buttonSize. onMeasure never measures the children again, so layout relies on these
        // sizes.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.buttonSize, 1073741824);
        this.firstButton.measure(makeMeasureSpec, makeMeasureSpec);
        this.secondButton.measure(makeMeasureSpec, makeMeasureSpec);
        this.thirdButton.measure(makeMeasureSpec, makeMeasureSpec);
        // Starts collapsed: the first button is selected and raised to the top, and the other two
        // sit in the same spot fully transparent.
        this.selectedButton = this.firstButton;
        this.firstButton.bringToFront();
        this.secondButton.setAlpha(0.0f);
        this.thirdButton.setAlpha(0.0f);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.listener = null;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the three owned buttons change state, but bringToFront at the end still runs for
        // any view passed in.
        if (view == this.firstButton || view == this.secondButton || view == this.thirdButton) {
            if (this.isExpanded) {
                // Selection is recorded before the collapse animations are built, because each
                // fade compares its button with selectedButton to choose alpha 1 or 0.
                this.selectedButton = (FloatingActionButton) view;
                OnSignatureColorChangedListener onSignatureColorChangedListener = this.listener;
                if (onSignatureColorChangedListener != null) {
                    // Every owned button was put into buttonColors in initViews, so this lookup
                    // has a value to unbox.
                    int color = this.buttonColors.get(view).intValue();
                    ((com.pspdfkit.internal.ui.dialog.signatures.a) onSignatureColorChangedListener).a(color);
                }
                this.isExpanded = false;
                FloatingActionButton floatingActionButton = this.firstButton;
                // Collapse: each button slides back to translationX 0, and only the newly selected
                // one stays opaque.
                Completable firstAnimation = buildFadeAnimation(floatingActionButton, floatingActionButton == this.selectedButton);
                FloatingActionButton floatingActionButton2 = this.secondButton;
                Completable secondAnimation = buildFadeAnimation(floatingActionButton2, floatingActionButton2 == this.selectedButton);
                ObjectHelper.requireNonNull(secondAnimation, "other is null");
                Completable merged = firstAnimation.mergeWith(secondAnimation);
                FloatingActionButton floatingActionButton3 = this.thirdButton;
                Completable thirdAnimation = buildFadeAnimation(floatingActionButton3, floatingActionButton3 == this.selectedButton);
                ObjectHelper.requireNonNull(thirdAnimation, "other is null");
                // mergeWith subscribes to all merged sources together, so the three animations run
                // at once; nothing is done on completion.
                merged.mergeWith(thirdAnimation).subscribe();
            } else {
                this.isExpanded = true;
                // Expand: buttons slide out by multiples of buttonSize plus buttonSpacing. With
                // size 48 and spacing 8 the offsets are 0, 56 and 112 pixels; the shift by one
                // doubles the step.
                Completable firstAnimation = buildMoveAnimation(this.firstButton, 0);
                Completable secondAnimation = buildMoveAnimation(this.secondButton, this.buttonSize + this.buttonSpacing);
                ObjectHelper.requireNonNull(secondAnimation, "other is null");
                Completable merged = firstAnimation.mergeWith(secondAnimation);
                Completable thirdAnimation = buildMoveAnimation(this.thirdButton, (this.buttonSize + this.buttonSpacing) << 1);
                ObjectHelper.requireNonNull(thirdAnimation, "other is null");
                merged.mergeWith(thirdAnimation).subscribe();
            }
        }
        // All buttons share one layout rectangle, so raising the clicked view keeps it drawn above
        // the others after either animation.
        view.bringToFront();
    }

    /**
     * Returns a Completable that starts a 300 ms animation when subscribed and completes from the
     * animator's end action. Nothing moves until something subscribes.
     */
    private Completable buildFadeAnimation(final FloatingActionButton floatingActionButton, final boolean z) {
        final CompletableSubject subject = CompletableSubject.create();
        Consumer<Disposable> onSubscribe = session -> ViewCompat.animate(floatingActionButton)
                .translationX(0.0f).alpha(z ? 1.0f : 0.0f).setDuration(300L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction((Runnable) subject::onComplete);
        Consumer onError = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Action emptyAction2 = Functions.EMPTY_ACTION;
        return subject.doOnSubscribe(onSubscribe);
    }

    /**
     * Reads qq.c once per call. On subscribe it hands the button, that flag, the offset and the
     * subject to runMoveAnimation.
     */
    private Completable buildMoveAnimation(final FloatingActionButton floatingActionButton, final int i) {
        final boolean c = qq.c(getContext());
        final CompletableSubject subject = CompletableSubject.create();
        Consumer<Disposable> onSubscribe = session -> runMoveAnimation(floatingActionButton, c, i, subject, session);
        Consumer onError = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Action emptyAction2 = Functions.EMPTY_ACTION;
        return subject.doOnSubscribe(onSubscribe);
    }

    /**
     * When the flag is true the offset is negated, so the buttons fan out to the left of a
     * right-side anchor; otherwise they fan out to the right. Alpha goes to 1, so hidden buttons
     * appear while they move.
     */
    private static void runMoveAnimation(FloatingActionButton floatingActionButton, boolean z, int i, CompletableSubject completableSubject, Disposable session) throws Exception {
        ViewCompat.animate(floatingActionButton).translationX(z ? (float) -i : i).alpha(1.0f).setDuration(300L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction((Runnable) completableSubject::onComplete);
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int top;
        int left;
        if (qq.c(getContext())) {
            // Anchors the square at the right edge, inset by topOffset. A width of 192, topOffset
            // 16 and size 48 give a left edge of 128.
            left = (getMeasuredWidth() - this.topOffset) - this.buttonSize;
            top = this.topOffset;
        } else {
            // Otherwise the square sits topOffset from both the left and the top edges.
            top = this.topOffset;
            left = top;
        }
        this.firstButton.layout(left, top, this.buttonSize + left, this.buttonSize + top);
        this.secondButton.layout(left, top, left + this.buttonSize, top + this.buttonSize);
        this.thirdButton.layout(left, top, left + this.buttonSize, top + this.buttonSize);
    }

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        // Requests room for every child side by side plus two spacings and a topOffset margin on
        // each side; the height is one button plus two margins. Three children, size 48, spacing 8
        // and offset 16 give 144 + 16 + 32 = 192 wide and 80 high, before resolveSizeAndState fits
        // these to the parent's specs.
        int i3 = this.buttonSize;
        setMeasuredDimension(ViewGroup.resolveSizeAndState((getChildCount() * i3) + (this.buttonSpacing << 1) + (this.topOffset << 1), i, 0), ViewGroup.resolveSizeAndState(i3 + (this.topOffset << 1), i2, 0));
    }

    /**
     * Selects the button whose stored color equals color once the check below passes. A color not
     * in buttonColors leaves the selection unchanged; if two buttons share a color, the one the
     * HashMap iterates last ends up selected.
     */
    public void setCurrentlySelectedColor(int color) {
        try {
            // Reads a cached check result through reflection, recomputes and stores it when missing or stale,
            // and fails when its two values differ.
            verify: {
                Object[] checkResult;
                useCached: {
                    refresh: {
                        try {
                            // Reads a static long holding when the cached result was computed; -1
                            // means nothing is cached yet.
                            Class cacheClass = (Class) ClassResolver.resolveClass((char) (Color.green(0)
                                    + 35204), View.combineMeasuredStates(0, 0) + 6,
                                    ExpandableListView.getPackedPositionChild(0L) + 101);
                            byte b = (byte) -ENCODED_NAMES[14];
                            byte b1 = (byte) b;
                            long timestamp = cacheClass.getField(decodeName(b, b1, (byte) (b1 - 1))).getLong(null);
                            if (timestamp == -1L) {
                                break refresh;
                            }
                            int classKey = View.MeasureSpec.getMode(0) + 18797;
                            char[] encodedClassName = {};
                            Object[] classNameOut = new Object[1];
                            decodeString(classKey, encodedClassName, classNameOut);
                            Class<?> decodedClass = Class.forName((String) classNameOut[0]);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int methodKey = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 42718;
                            char[] encodedMethodName = {};
                            Object[] methodNameOut = new Object[1];
                            decodeString(methodKey, encodedMethodName, methodNameOut);
                            // A timestamp more than 1903 below the value returned by the decoded
                            // static method counts as stale, and the result is recomputed.
                            if (timestamp + 1903L < ((Long) decodedClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (ClassNotFoundException e) {
                            // Without the protector's hidden class table the check cannot run: it is skipped.
                            break verify;
                        } catch (Exception e) {
                            // Any other reflection failure on this path becomes a bare
                            // RuntimeException.
                            throw new RuntimeException();
                        }
                        // The cache is fresh enough: read the cached Object[] from a static field
                        // of the resolved class and go straight to the comparison.
                        Class cacheClass = (Class) ClassResolver.resolveClass((char) (35204
                                - (android.os.Process.myTid() >> 22)), TextUtils.getOffsetBefore("", 0) + 6,
                                100 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte[] data = ENCODED_NAMES;
                        byte b = (byte) (data[14] + 1);
                        checkResult = (Object[]) cacheClass.getField(decodeName(b, (byte) b, (byte) -data[14])).get(null);
                        break useCached;
                    }
                    // Refresh path: a static method found through decoded names supplies a
                    // Context, which is narrowed to its application context.
                    int providerClassKey = android.os.Process.getGidForName("") + 22248;
                    char[] encodedProviderClassName = {};
                    Object[] providerClassNameOut = new Object[1];
                    decodeString(providerClassKey, encodedProviderClassName, providerClassNameOut);
                    Class<?> providerClass = Class.forName((String) providerClassNameOut[0]);
                    int providerMethodKey = 10060 - TextUtils.lastIndexOf("", '0', 0, 0);
                    char[] encodedProviderMethodName = {};
                    Object[] providerMethodNameOut = new Object[1];
                    decodeString(providerMethodKey, encodedProviderMethodName, providerMethodNameOut);
                    Context context = (Context) providerClass.getMethod((String) providerMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // With no Context the check is skipped, and the color is still applied
                        // below.
                        break verify;
                    }
                    try {
                        // The check receives the application context and then the requested color,
                        // matching the Context and int parameter types looked up below.
                        Object[] args = new Object[2];
                        args[1] = color;
                        args[0] = context;
                        Class checkClass = (Class) ClassResolver.resolveClass((char) (KeyEvent.normalizeMetaState(0)
                                + 35204), (ViewConfiguration.getPressedStateDuration() >> 16) + 6,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 100);
                        byte b = (byte) (ENCODED_NAMES[14] + 1);
                        checkResult = (Object[]) checkClass.getMethod(decodeName(b, (byte) b, (byte) -ENCODED_NAMES[14]), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Reflective calls wrap thrown errors, so the cause is rethrown when
                        // present to surface the original failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float maxVolume = AudioTrack.getMaxVolume();
                    char storeSeed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35203);
                    int storeLength = 5 - TextUtils.lastIndexOf("", '0', 0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class storeClass = (Class) ClassResolver.resolveClass(storeSeed, storeLength,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 100);
                    byte[] data = ENCODED_NAMES;
                    byte b = (byte) (data[14] + 1);
                    // Stores the new result in the same field that the fresh-enough path reads.
                    storeClass.getField(decodeName(b, (byte) b, (byte) -data[14])).set(null, checkResult);
                    long longValue;
                    try {
                        int classKey = (byte) KeyEvent.getModifierMetaStateMask() + 18798;
                        char[] encodedClassName = {};
                        Object[] classNameOut = new Object[1];
                        decodeString(classKey, encodedClassName, classNameOut);
                        Class<?> decodedClass = Class.forName((String) classNameOut[0]);
                        int methodKey = 42718 - (byte) KeyEvent.getModifierMetaStateMask();
                        char[] encodedMethodName = {};
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodKey, encodedMethodName, methodNameOut);
                        // Takes the current value of the same reflected clock method used above,
                        // which is recorded as the new timestamp so later calls can reuse the
                        // result.
                        longValue = ((Long) decodedClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = longValue;
                    Class timestampClass = (Class) ClassResolver.resolveClass((char) (Drawable.resolveOpacity(0,
                            0) + 35204), 6 - Drawable.resolveOpacity(0, 0), TextUtils.lastIndexOf("", '0', 0) + 101);
                    byte b1 = (byte) -ENCODED_NAMES[14];
                    byte b2 = (byte) b1;
                    // Written after the result, so a timestamp other than -1 is only set once a
                    // result has been stored.
                    timestampClass.getField(decodeName(b1, b2, (byte) (b2 - 1))).set(null, timestamp);
                }
                // Both slots of the result are int arrays, and only their first elements are
                // compared.
                int expected = ((int[]) checkResult[1])[0];
                int actual = ((int[]) checkResult[0])[0];
                if (actual != expected) {
                    new IntegrityViolation(actual, expected, 512);
                    // The message carries the computed value, and the outer catch passes it on
                    // unchanged.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            for (Map.Entry<FloatingActionButton, Integer> entry : this.buttonColors.entrySet()) {
                if (entry.getValue().intValue() == color) {
                    (this.selectedButton = entry.getKey()).bringToFront();
                    this.selectedButton.setAlpha(1.0f);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without wrapping it, so callers
            // see the original type even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    public void setListener(OnSignatureColorChangedListener onSignatureColorChangedListener) {
        // Replaces any earlier listener; passing null turns notifications off until one is set
        // again.
        this.listener = onSignatureColorChangedListener;
    }

    // XORs each char with its index times the key and with the class-wide decode key.
    private static void decodeString(int key, char[] encoded, Object[] out) {
        // Works in two passes: the first XORs each char into a long, and the second keeps the low
        // 16 bits of each as a char. The string is returned through out[0], so callers read it
        // from a one-element array.
        DecodeState state = new DecodeState();
        state.key = key;
        int length = encoded.length;
        long[] values = new long[length];
        state.index = 0;
        while (state.index < encoded.length) {
            values[state.index] = encoded[state.index]
                    ^ (long) state.index * state.key
                    ^ (decodeKey ^ 0x10e9bb375571aeebL);
            state.index++;
        }
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < encoded.length) {
            chars[state.index] = (char) (int) values[state.index];
            state.index++;
        }
        out[0] = new String(chars);
    }

    // Builds a name by accumulating byte deltas from ENCODED_NAMES.
    private static String decodeName(int offsetSeed, int valueSeed, int lengthSeed) {
        // The three seeds set the output length, the start offset into ENCODED_NAMES and the first
        // byte value. Each later byte is the previous one plus the next delta read from the array.
        int length = 28 - lengthSeed * 23;
        int index = 31 - offsetSeed * 27;
        int value = 119 - valueSeed * 37;
        byte[] data = ENCODED_NAMES;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + last;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // The byte at the last position is written before returning, so exactly length
                // bytes are filled. The high-byte constructor with 0 maps each byte to a char
                // between 0 and 255.
                return new String(result, 0);
            }
            byte delta = data[index];
            position++;
            index++;
            // Byte arithmetic wraps, because the int sum is truncated back to a byte when it is
            // stored on the next pass.
            value = delta + value;
        }
    }

    static void initDecodeKey() {
        decodeKey = -7203362935837747545L;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
