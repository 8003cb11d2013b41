/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/** Keyboard and size helpers. */
public final class ce {
    private ce() {
    }

    /** Dips to pixels. */
    public static int a(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Hides the keyboard shown for the view. */
    public static void c(View view) {
        hide(view);
    }

    public static void e(View view) {
        hide(view);
    }

    public static void f(View view) {
        hide(view);
    }

    private static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Tells the listener when the view's window gains or loses focus, until d() is called. */
    public static d a(View view, e listener) {
        return new d(view, listener);
    }

    public interface e {
        void a(boolean focused);
    }

    public static final class d {
        private final View view;
        private final ViewTreeObserver.OnWindowFocusChangeListener focusListener;

        d(View view, e listener) {
            this.view = view;
            this.focusListener = listener::a;
            view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        }

        /** Whether the view's window has focus. */
        public boolean b() {
            return view.hasWindowFocus();
        }

        public void d() {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }
    }
}
