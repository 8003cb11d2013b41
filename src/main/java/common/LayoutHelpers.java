package common;

import android.view.View;
import android.view.ViewTreeObserver;

/** Small view helpers. */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    public static final class Views {
        private Views() {
        }

        /** Runs action once the view has been laid out (at once if it already has). */
        public static void onLayoutReady(View view, Runnable action) {
            if (view.isLaidOut()) {
                action.run();
                return;
            }
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    action.run();
                }
            });
        }
    }
}
