/*
 * A frame layout that hands its reveal-widget calls to a helper built around itself, and also
 * sends drawing and opacity checks through that helper. The helper calls back into superDraw and
 * superIsOpaque to reach the plain frame layout behaviour, so the reveal effect wraps ordinary
 * layout drawing instead of replacing it.
 */
package internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout implements RevealWidget {

    public RevealFrameLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public RevealFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void startReveal() {
        this.delegate.startReveal();
    }

    @Override
    public final void endReveal() {
        RevealHelper order = this.delegate;
        order.endReveal();
    }

    @Override
    public final RevealWidget.RevealInfo getRevealInfo() {
        return this.delegate.getRevealInfo();
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        this.delegate.setRevealInfo(revealInfo);
    }

    @Override
    public final int getCircularRevealScrimColor() {
        return this.delegate.scrimPaint.getColor();
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        // Invalidating after the colour change makes the new scrim colour appear on the next draw
        // pass.
        RevealHelper order = this.delegate;
        order.scrimPaint.setColor(color);
        order.view.invalidate();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        RevealHelper order = this.delegate;
        order.overlayDrawable = drawable;
        order.view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        RevealHelper order = this.delegate;
        // The delegate is assigned only after the FrameLayout constructor returns, so a draw
        // arriving earlier finds it null and falls back to plain drawing.
        if (order != null) {
            order.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    // Lets the helper draw the plain view content beneath the reveal effect.
    @Override
    public final void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        RevealHelper order = this.delegate;
        if (order != null) {
            // Opaque only while the plain layout is opaque and the helper reports no active
            // reveal.
            return order.host.superIsOpaque() && !order.isRevealActive();
        }
        return super.isOpaque();
    }

    @Override
    public final boolean superIsOpaque() {
        return super.isOpaque();
    }

    /**
     * Built with this view as host, which lets the helper reach superDraw, superIsOpaque and
     * invalidate on this layout.
     */
    private final RevealHelper delegate = new RevealHelper(this);

}
