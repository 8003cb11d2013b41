/*
 * Keeps a badge sized and placed over its anchor view whenever that view's layout changes.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

final class BadgeLayoutChangeListener implements View.OnLayoutChangeListener {
    private TabScrollView.BadgeHost host;
    private View anchor;

    BadgeLayoutChangeListener(TabScrollView.BadgeHost badgeHost, View view) {
        this.host = badgeHost;
        this.anchor = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // 0 is View.VISIBLE, so hidden or gone anchors are skipped.
        if (this.anchor.getVisibility() == 0) {
            TabScrollView.BadgeHost badgeHost = this.host;
            View view2 = this.anchor;
            // Acts only while the host still has a badge tied to this same anchor, so a listener
            // left on an earlier anchor does nothing.
            if (badgeHost.badge != null && view2 == badgeHost.anchor) {
                BadgeDrawable badgeDrawable = badgeHost.badge;
                FrameLayout overlay = badgeHost.createFrame(view2);
                Rect rect = new Rect();
                view2.getDrawingRect(rect);
                // The bounds are the anchor's full drawing rectangle, and updateBadgeCoordinates
                // then places the badge against the anchor and the frame from createFrame.
                badgeDrawable.setBounds(rect);
                badgeDrawable.updateBadgeCoordinates(view2, overlay);
            }
        }
    }
}
