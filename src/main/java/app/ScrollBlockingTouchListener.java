package app;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the scan screen's web view from scrolling: move events are consumed, taps go through.
 */
final class ScrollBlockingTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch( View view, MotionEvent event ) {
        return ScanNavPresenter.isMoveEvent( event );
    }
}
