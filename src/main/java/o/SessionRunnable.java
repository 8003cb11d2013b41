/*
 * Groups unrelated static helpers with a Runnable. When run, the Runnable hands its stored session
 * listener and session config to Camera2CameraImpl. getApplication walks a context's wrapper chain
 * to find its Application. The two view helpers attach a StateListAnimator to a view, one built in
 * code to drive elevation and one loaded from a styled attribute. Api30 holds calls that exist
 * only from API 30, and callers reach it only after an SDK_INT check.
 */
package o;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.SessionConfig;

public final class SessionRunnable implements Runnable {
    /**
     * A single-attribute array, so the attribute's value sits at index 0 of the TypedArray read in
     * loadStateListAnimator.
     */
    private static final int[] STATE_LIST_ANIMATOR;
    public SessionConfig.IconCompatParcelizer sessionListener;
    public SessionConfig sessionConfig;

    static {
        STATE_LIST_ANIMATOR = new int[]{android.R.attr.stateListAnimator};
    }

    // Unwraps context wrappers until the Application is reached; on API 30+ the attribution tag is carried along.
    public static Application getApplication(final Context context) {
        // The walk starts from the application context, not the argument; if that is already the
        // Application, the first loop check returns it.
        Context attributionContext = context.getApplicationContext();
        // The tag comes from the caller's context and is reapplied so the context being walked
        // carries the same attribution.
        if (Build.VERSION.SDK_INT >= 30) {
            final String attributionTag = Api30.getAttributionTag(context);
            if (attributionTag != null) {
                attributionContext = Api30.createAttributionContext(attributionContext, attributionTag);
            }
        }
        // Stops at the first context that is not a ContextWrapper, returning null when no
        // Application was met on the way.
        while (attributionContext instanceof ContextWrapper) {
            if (attributionContext instanceof Application) {
                return (Application)attributionContext;
            }
            // Each step moves to the base context, re-creating it with the tag of the wrapper
            // being left, if that wrapper has one.
            final Context baseContext = ((ContextWrapper)attributionContext).getBaseContext();
            Context attributionContext2 = baseContext;
            if (Build.VERSION.SDK_INT >= 30) {
                final String attributionTag2 = Api30.getAttributionTag(attributionContext);
                attributionContext2 = baseContext;
                if (attributionTag2 != null) {
                    attributionContext2 = Api30.createAttributionContext(baseContext, attributionTag2);
                }
            }
            attributionContext = attributionContext2;
        }
        return null;
    }

    public SessionRunnable(final SessionConfig.IconCompatParcelizer sessionListener, final SessionConfig sessionConfig) {
        this.sessionListener = sessionListener;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public final void run() {
        // Reads the fields at run time, so values assigned after construction are the ones passed.
        Camera2CameraImpl.IconCompatParcelizer(this.sessionListener, this.sessionConfig);
    }

    SessionRunnable() {
    }

    public static void setElevationAnimator(final View view, final float n) {
        view.getResources();
        final StateListAnimator stateListAnimator = new StateListAnimator();
        // Requires enabled, one state present and a second absent (a negative entry means the
        // state must not be set), and animates elevation to 0 over 150 ms.
        stateListAnimator.addState(new int[] { android.R.attr.enabled, 2130969941, -2130969942 }, ObjectAnimator.ofFloat(view, "elevation", new float[] { 0.0f }).setDuration(150L));
        // Checked after the first entry because the first matching state wins; any other enabled
        // state animates elevation to n over 150 ms.
        stateListAnimator.addState(new int[] { android.R.attr.enabled }, ObjectAnimator.ofFloat(view, "elevation", new float[] { n }).setDuration(150L));
        // An empty state set matches everything left, such as a disabled view, and jumps to 0 with
        // zero duration.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[] { 0.0f }).setDuration(0L));
        view.setStateListAnimator(stateListAnimator);
    }

    public static void loadStateListAnimator(final View view, final AttributeSet set, final int n, final int n2) {
        final Context context = view.getContext();
        final int[] attrs = SessionRunnable.STATE_LIST_ANIMATOR;
        final int[] array = new int[0];
        ((AttributeSupport.AttributeHelper)null).saveAttributes(context, set, n, n2);
        ((AttributeSupport.AttributeHelper)null).obtainAttributes(context, set, attrs, n, n2, array);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, attrs, n, n2);
        try {
            // Replaces the view's animator only when the attribute is present; otherwise the
            // existing one stays.
            if (obtainStyledAttributes.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, obtainStyledAttributes.getResourceId(0, 0)));
            }
        }
        finally {
            // Recycling in finally returns the TypedArray even if inflating the animator throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static class Api30 {
        public static Context createAttributionContext(final Context context, final String s) {
            // These framework methods exist only from API 30, which is why callers check SDK_INT
            // before using this class.
            return context.createAttributionContext(s);
        }

        public static String getAttributionTag(final Context context) {
            return context.getAttributionTag();
        }
    }
}
