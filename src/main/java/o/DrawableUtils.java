/*
 * Static drawable helpers that branch on the platform API level. Optical insets come from the
 * public API on level 29 and above, from a one-time reflective lookup on levels 18 to 28, and are
 * the shared empty Rect below that. Vector and colour-state-list drawables on the affected levels
 * are refreshed by switching their state away and back. A walk over containers and wrappers
 * decides whether every reachable drawable is of a kind supported on the running level. A separate
 * mapping turns an integer tint-mode code into a PorterDuff mode.
 */
package o;

import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.WrappedDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DrawableUtils {
    /**
     * Returned whenever no insets are available, so every such caller receives this same instance
     * and any write to it is seen by all of them.
     */
    public static final Rect EMPTY_RECT;
    /**
     * Intermediate state used when a refresh starts from a null or empty state.
     */
    private static final int[] CHECKED_STATE_SET;
    /**
     * Intermediate state used when a refresh starts from a non-empty state.
     */
    private static final int[] EMPTY_STATE_SET;

    /**
     * On levels 18 to 28 the drawable is first unwrapped through DrawableCompat, so the insets are
     * read from the inner drawable rather than from its wrapper.
     */
    public static Rect getOpticalInsetsRect(final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            final Insets opticalInsets = Api29Helper.getOpticalInsets(drawable);
            return new Rect(opticalInsets.left, opticalInsets.top, opticalInsets.right, opticalInsets.bottom);
        }
        if (Build.VERSION.SDK_INT >= 18) {
            return OpticalInsetsReflector.getOpticalInsets(DrawableCompat.unwrap(drawable));
        }
        return DrawableUtils.EMPTY_RECT;
    }

    /**
     * Matches the exact runtime class name, so subclasses never match. Only VectorDrawable on
     * level 21 and ColorStateListDrawable on levels 29 and 30 are refreshed; every other drawable
     * is left alone.
     */
    static void fixVectorDrawableState(final Drawable drawable) {
        final String name = drawable.getClass().getName();
        if (Build.VERSION.SDK_INT == 21 && "android.graphics.drawable.VectorDrawable".equals(name)) {
            refreshDrawableState(drawable);
        }
        else if (Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 31 && "android.graphics.drawable.ColorStateListDrawable".equals(name)) {
            refreshDrawableState(drawable);
        }
    }

    /**
     * Single wrappers are unwrapped in a loop and container children are checked recursively. For
     * example, a ScaleDrawable around a LayerDrawable unwraps once and then returns false on level
     * 16, but true on level 17.
     */
    public static boolean hasOnlySupportedDrawables(Drawable current) {
        while (true) {
            if (Build.VERSION.SDK_INT < 15 && current instanceof InsetDrawable) {
                return false;
            }
            if (Build.VERSION.SDK_INT < 15 && current instanceof GradientDrawable) {
                return false;
            }
            if (Build.VERSION.SDK_INT < 17 && current instanceof LayerDrawable) {
                return false;
            }
            // A container counts as supported only if every child in its DrawableContainerState
            // passes. If its constant state is some other type, it is accepted without looking at
            // children.
            if (current instanceof DrawableContainer) {
                final Drawable.ConstantState constantState = ((DrawableContainer)current).getConstantState();
                if (constantState instanceof DrawableContainer.DrawableContainerState) {
                    final Drawable[] children = ((DrawableContainer.DrawableContainerState)constantState).getChildren();
                    for (int length = children.length, i = 0; i < length; ++i) {
                        if (!hasOnlySupportedDrawables(children[i])) {
                            return false;
                        }
                    }
                }
                return true;
            }
            else if (current instanceof WrappedDrawable) {
                current = ((WrappedDrawable)current).getWrappedDrawable();
                continue;
            }
            else if (current instanceof DrawableWrapperCompat) {
                current = ((DrawableWrapperCompat)current).getDrawable();
                continue;
            }
            else {
                // Anything that is not a known container or wrapper ends the walk as supported,
                // and so does null.
                if (!(current instanceof ScaleDrawable)) {
                    return true;
                }
                current = ((ScaleDrawable)current).getDrawable();
                continue;
            }
        }
    }

    // Switching to another state and back makes the drawable re-evaluate its current state
    private static void refreshDrawableState(final Drawable drawable) {
        final int[] state = drawable.getState();
        // The intermediate state always differs from the saved one: a null or empty state is
        // switched to the checked set and any other state to the empty set, before the saved state
        // is restored.
        if (state == null || state.length == 0) {
            drawable.setState(DrawableUtils.CHECKED_STATE_SET);
        }
        else {
            drawable.setState(DrawableUtils.EMPTY_STATE_SET);
        }
        drawable.setState(state);
    }

    /**
     * Only codes 3, 5, 9, 14, 15 and 16 are mapped; any other code returns the given fallback mode
     * unchanged. For example, code 7 returns mode.
     */
    public static PorterDuff.Mode toPorterDuffMode(final int tintMode, final PorterDuff.Mode mode) {
        switch (tintMode) {
            case 3: {
                return PorterDuff.Mode.SRC_OVER;
            }
            case 5: {
                return PorterDuff.Mode.SRC_IN;
            }
            case 9: {
                return PorterDuff.Mode.SRC_ATOP;
            }
            case 14: {
                return PorterDuff.Mode.MULTIPLY;
            }
            case 15: {
                return PorterDuff.Mode.SCREEN;
            }
            case 16: {
                return PorterDuff.Mode.ADD;
            }
            default: {
                return mode;
            }
        }
    }

    static {
        EMPTY_RECT = new Rect();
        CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
        EMPTY_STATE_SET = new int[0];
    }

    /**
     * Called only from getOpticalInsetsRect, and only when the SDK level is 29 or higher.
     */
    static class Api29Helper
    {
        static Insets getOpticalInsets(final Drawable drawable) {
            return drawable.getOpticalInsets();
        }
    }

    /**
     * The reflective lookup runs once, when this class is initialised, and AVAILABLE records
     * whether the method and all four fields were found.
     */
    static class OpticalInsetsReflector
    {
        private static Field bottomField;
        private static boolean AVAILABLE;
        private static Method getOpticalInsetsMethod;
        private static Field leftField;
        private static Field rightField;
        private static Field topField;

        static {
            // Lookups go into locals first, so the static fields are assigned together only after
            // every lookup succeeds; any failure leaves all of them null.
            boolean available = false;
            Method getOpticalInsetsMethod = null;
            Field leftField = null;
            Field topField = null;
            Field rightField = null;
            Field bottomField = null;
            try {
                final Class<?> insetsClass = Class.forName("android.graphics.Insets");
                getOpticalInsetsMethod = Drawable.class.getMethod("getOpticalInsets", (Class<?>[])new Class[0]);
                leftField = insetsClass.getField("left");
                topField = insetsClass.getField("top");
                rightField = insetsClass.getField("right");
                bottomField = insetsClass.getField("bottom");
                available = true;
            }
            catch (final NoSuchMethodException | ClassNotFoundException | NoSuchFieldException ex) {
                // Optical insets cannot be reached through reflection; the reflector stays disabled
            }
            if (available) {
                DrawableUtils.OpticalInsetsReflector.getOpticalInsetsMethod = getOpticalInsetsMethod;
                DrawableUtils.OpticalInsetsReflector.leftField = leftField;
                DrawableUtils.OpticalInsetsReflector.topField = topField;
                DrawableUtils.OpticalInsetsReflector.rightField = rightField;
                DrawableUtils.OpticalInsetsReflector.bottomField = bottomField;
                OpticalInsetsReflector.AVAILABLE = true;
            }
            else {
                DrawableUtils.OpticalInsetsReflector.getOpticalInsetsMethod = null;
                DrawableUtils.OpticalInsetsReflector.leftField = null;
                DrawableUtils.OpticalInsetsReflector.topField = null;
                DrawableUtils.OpticalInsetsReflector.rightField = null;
                DrawableUtils.OpticalInsetsReflector.bottomField = null;
                OpticalInsetsReflector.AVAILABLE = false;
            }
        }

        static Rect getOpticalInsets(final Drawable drawable) {
            // Falls back to the shared empty Rect on level 29 and above, when the reflector is
            // unavailable, when the call returns null, or when access or invocation fails.
            if (Build.VERSION.SDK_INT < 29 && OpticalInsetsReflector.AVAILABLE) {
                try {
                    final Object insets = OpticalInsetsReflector.getOpticalInsetsMethod.invoke(drawable, (Object[])new Object[0]);
                    if (insets != null) {
                        return new Rect(OpticalInsetsReflector.leftField.getInt(insets), OpticalInsetsReflector.topField.getInt(insets), OpticalInsetsReflector.rightField.getInt(insets), OpticalInsetsReflector.bottomField.getInt(insets));
                    }
                }
                catch (final IllegalAccessException | InvocationTargetException ex) {}
            }
            return DrawableUtils.EMPTY_RECT;
        }
    }
}
