/*
 * Repositions an anchored popup each time the observed view lays out, centring it on an anchor
 * point while keeping it inside the container minus a margin. The one-element shown array is
 * shared mutable state recording whether the popup has been shown, so only the first re-show after
 * a size change keeps its animation.
 */
package o;

import android.graphics.PointF;
import android.view.View;

/**
 * Listener for the layout change
 */
public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    private boolean[] shown;
    private AnchoredPopup popup;
    private PointF anchorPoint;
    private int margin;
    private int containerWidth;
    private int containerHeight;

    public PopupLayoutChangeListener(AnchoredPopup popup, PointF anchorPoint, int margin, int containerWidth, int containerHeight, boolean[] shown) {
        this.popup = popup;
        this.anchorPoint = anchorPoint;
        this.margin = margin;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.shown = shown;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AnchoredPopup popup = this.popup;
        PointF anchorPoint = this.anchorPoint;
        int margin = this.margin;
        int containerWidth = this.containerWidth;
        int containerHeight = this.containerHeight;
        boolean[] shown = this.shown;
        int height = bottom - top;
        int width = right - left;
        // Centre the popup on the anchor point, clamped to the container bounds minus the margin.
        int x = Math.max(margin, Math.min((int) anchorPoint.x - width / 2, (containerWidth - margin) - width));
        int y = Math.max(margin, Math.min((int) anchorPoint.y - height / 2, (containerHeight - margin) - height));
        // Passing -1 for width and height keeps the current size, so only the position moves.
        popup.popupWindow.update(x, y, -1, -1, true);
        popup.popupWindow.setAnimationStyle(com.acura.travelhq.R.style.PSPDFKit_Animation);
        // Dismissing and showing again happens only on a size change; a pure move is handled by
        // the update above.
        if (oldRight - oldLeft != right - left || oldBottom - oldTop != bottom - top) {
            // The size changed, so the popup is shown again at the new position.
            if (shown[0]) {
                popup.popupWindow.setAnimationStyle(0);
            }
            popup.popupWindow.dismiss();
            popup.popupWindow.showAtLocation(popup.anchor.getView(), 0, x, y);
            shown[0] = true;
        }
    }
}
