/*
 * Hands each touch event to ErrorSourceType.access$5100, whose result tells Android whether the
 * event was consumed.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class ExecutorTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ErrorSourceType.access$5100(motionEvent);
    }
}
