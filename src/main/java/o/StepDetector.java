/*
 * Counts steps from three-axis sensor readings. Each reading is smoothed, then classed as UP, DOWN
 * or NIL from the third axis and the squared magnitude. A state must hold for more than 250 ms,
 * since timestamps are in nanoseconds. An UP then arms the detector, the next DOWN reports one
 * step to the Listener, and a NIL lasting over a second disarms it. Feedback.recordStep is called
 * on each of these transitions.
 */
package o;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class StepDetector implements SensorEventListener {
    private static final float SMOOTHING_FACTOR = 0.7f;
    private static final long DOWN_TIME = 250000000;
    private static final long PAUSE_TIME = 1000000000;
    private static final int STATE_UP = 1;
    private static final int STATE_DOWN = -1;
    private static final int STATE_NIL = 0;
    private static final int FILTER_NONE = 0;
    private static final int FILTER_UP = 1;
    private final float[] smoothed = new float[3];
    private final Listener listener;
    private long stateChangeTime = -1;
    /**
     * Starts at -1, which matches neither FILTER_NONE nor FILTER_UP, so nothing counts until a NIL
     * period has set it to FILTER_NONE.
     */
    private int lastState = -1;
    private int state = 0;
    public StepDetector(Listener listener) {
        this.listener = listener;
    }
    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] raw = event.values;
        for (int i = 0; i < 3; i++) {
            // Exponential smoothing starts from zero: a steady 9.8 reads 6.86 after the first
            // event and about 8.92 after the second, so the first readings fall out of range.
            smoothed[i] += SMOOTHING_FACTOR * (raw[i] - smoothed[i]);
        }
        float val0 = smoothed[0];
        float val1 = smoothed[1];
        float dz = smoothed[2];
        float mag = val0 * val0 + val1 * val1 + dz * dz;
        int previousState = this.state;
        state = STATE_NIL;
        if (dz > (9.8f - 2f) && dz < (9.8f + 2f)) {
            state = STATE_DOWN;
        }
        if (dz < -(9.8f - 2f) && dz > -(9.8f + 2f)) {
            state = STATE_UP;
        }
        // 60.84 and 139.24 are 7.8 squared and 11.8 squared, so the vector's length must stay
        // within 9.8 plus or minus 2, or the state is forced to NIL.
        if (mag < 60.840004f || mag > 139.24f) {
            state = STATE_NIL;
        }
        if (previousState != state) {
            stateChangeTime = event.timestamp;
        }
        long timeInState = event.timestamp - stateChangeTime;
        switch (state) {
        case STATE_UP:
            if (timeInState > DOWN_TIME) {
                if (lastState == FILTER_NONE) {
                    Feedback.recordStep();
                    this.lastState = FILTER_UP;
                }
            }
            break;
        case STATE_DOWN:
            if (timeInState > DOWN_TIME) {
                if (lastState == FILTER_UP) {
                    Feedback.recordStep();
                    this.lastState = FILTER_NONE;
                    listener.onStep();
                }
            }
            break;
        case STATE_NIL:
            if ((timeInState > PAUSE_TIME) && (lastState != FILTER_NONE)) {
                Feedback.recordStep();
                this.lastState = FILTER_NONE;
            }
            break;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface Listener {

        void onStep();

    }

}
