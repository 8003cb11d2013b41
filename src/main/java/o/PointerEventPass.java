/*
 * Animation interpolator base that also exposes a current float value through getValue.
 */
package o;

import android.view.animation.Interpolator;

public abstract class PointerEventPass implements Interpolator {
    public abstract float getValue();
}
