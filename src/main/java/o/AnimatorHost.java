/*
 * Contract for an object that holds animators and an AnimatorSet, reports its listeners, state and
 * running status, and can be started, with or without a callback, cancelled or cleared.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public interface AnimatorHost {
    void addAnimator(Animator animator);

    void cancel();

    void clear();

    AnimatorSet getAnimatorSet();

    List<Animator.AnimatorListener> getListeners();

    int getState();

    boolean isRunning();

    void start();

    void start(AnimatorCallback callback);
}
