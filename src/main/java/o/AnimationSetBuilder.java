/*
 * Collects animation steps, then starts them all at once, applying a shared delay, interpolator
 * and listener to each step. After start() the builder is locked: play, the setters and a second
 * start() do nothing until the last step ends or cancel() runs. An inner proxy listener counts
 * step ends against the number of steps and unlocks the builder when the two counts match.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationSetBuilder {
    AnimationStartListener listener;
    final ArrayList<AnimationStep> steps = new ArrayList<>();
    private boolean started;
    private Interpolator interpolator;
    /**
     * A negative value means no shared delay was set, so each step keeps its own delay.
     */
    private long startDelay = -1;

    // Forwards the first start and the end of the last step to the builder's listener
    private final AnimationListener proxyListener = new AnimationListener() {
        // Ends seen in the current run. With three steps, only the third end reaches the builder's
        // listener.
        private int finishedCount;
        private boolean ended = false;

        @Override
        public void onAnimationStart(View view) {
            if (ended) return;
            ended = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void resetState() {
            finishedCount = 0;
            ended = false;
            reset();
        }

        @Override
        public void onAnimationEnd(View view) {
            finishedCount++;
            if (finishedCount == steps.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                // Clears the proxy's counters and unlocks the builder so the same steps can be
                // started again.
                resetState();
            }
        }
    };


    public AnimationSetBuilder play(AnimationStep animationStep) {
        if (!started) {
            steps.add(animationStep);
        }

        return this;
    }


    /**
     * Adds both steps even after start(). The second step is delayed by the first step's duration,
     * e.g. 300 ms. A non-negative shared start delay overwrites this delay in start().
     */
    public AnimationSetBuilder playSequentially(AnimationStep firstAnim, AnimationStep secondAnim) {
        this.steps.add(firstAnim);
        secondAnim.setStartDelay(firstAnim.getDuration());
        this.steps.add(secondAnim);
        return this;
    }


    public void start() {
        if (started) return;
        for (AnimationStep animationStep : steps) {
            long startDelay = this.startDelay;
            if (startDelay >= 0) {
                animationStep.setStartDelay(startDelay);
            }
            if (interpolator != null) {
                animationStep.setInterpolator(interpolator);
            }
            if (this.listener != null) {
                // The proxy is attached only if a listener was set before start().
                animationStep.setListener(proxyListener);
            }
            animationStep.start();
        }


        started = true;
    }

    void reset() {
        started = false;
    }

    public void cancel() {
        if (!started) return;
        for (AnimationStep step : steps) {
            step.cancel();
        }
        started = false;
    }


    public AnimationSetBuilder setStartDelay(long startDelay) {
        if (!started) {
            this.startDelay = startDelay;
        }
        return this;
    }


    public AnimationSetBuilder setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }


    public AnimationSetBuilder setListener(AnimationStartListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }
}
