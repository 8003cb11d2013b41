/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.EnumSet;

/** Holds the viewer's toolbars, each placed at one edge. */
public class ToolbarCoordinatorLayout extends FrameLayout {
    /** The toolbar shown, or null. */
    public View read;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Shows the given toolbar at the edge its layout params name (the top when it has none). */
    public void write(View toolbar) {
        if (toolbar.getParent() == this) {
            return;
        }
        read = toolbar;
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        addView(toolbar, params instanceof LayoutParams ? params
                : new LayoutParams(LayoutParams.Position.TOP, EnumSet.allOf(LayoutParams.Position.class)));
    }

    /** Takes the shown toolbars away. */
    public void AudioAttributesCompatParcelizer(boolean animate) {
        removeAllViews();
        read = null;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public enum Position {
            TOP, LEFT, RIGHT
        }

        public final Position position;
        public final EnumSet<Position> allowedPositions;

        public LayoutParams(Position position, EnumSet<Position> allowedPositions) {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.position = position;
            this.allowedPositions = allowedPositions;
            this.gravity = position == Position.LEFT ? Gravity.START : position == Position.RIGHT ? Gravity.END : Gravity.TOP;
        }
    }
}
