/*
 * Moves a tab indicator drawable between two tabs with eased edges, stretching it during the move.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

final class TabIndicatorTransition extends TabTransition {
    @Override
    final void animateIndicator(TabScrollView tabScrollView, View view, View view2, float f, Drawable drawable) {
        RectF tabBounds = getTabBounds(tabScrollView, view);
        RectF tabBounds2 = getTabBounds(tabScrollView, view2);
        float leftFraction;
        float rightFraction;
        // The edge in the direction of travel moves ahead, the other one trails behind.
        if (tabBounds.left < tabBounds2.left) {
            // f runs from 0 to 1 and maps to an angle from 0 to π/2. At f=0.5, sin is about 0.707
            // and 1-cos is about 0.293.
            double d = f * 3.141592653589793d / 2.0d;
            leftFraction = (float) (1.0d - Math.cos(d));
            rightFraction = (float) Math.sin(d);
        } else {
            double d = f * 3.141592653589793d / 2.0d;
            leftFraction = (float) Math.sin(d);
            rightFraction = (float) (1.0d - Math.cos(d));
        }
        // Moving right at f=0.5, a left edge going from 100 to 300 lands at 100 + round(0.293*200)
        // = 159, and a right edge going from 200 to 400 lands at 341. At f=0 and f=1 the bounds
        // match the source and target tabs.
        int i = (int) tabBounds.left;
        int i2 = i + Math.round(leftFraction * (((int) tabBounds2.left) - i));
        // Only left and right change, while top and bottom keep the drawable's current values.
        int top = drawable.getBounds().top;
        int i3 = (int) tabBounds.right;
        drawable.setBounds(i2, top, i3 + Math.round(rightFraction * (((int) tabBounds2.right) - i3)), drawable.getBounds().bottom);
    }
}
