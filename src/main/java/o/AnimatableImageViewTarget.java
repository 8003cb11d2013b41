/*
 * Adapts an ImageView to a load lifecycle. Placeholder, error and cleared drawables go straight
 * onto the view, while a loaded resource goes through the subclass's setResourceValue. When that
 * resource is Animatable, it is kept and started. onStop and onStart then pause and resume it, and
 * a clear stops it.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageViewTarget<Z> extends BaseViewTarget<ImageView, Z> {
    private Animatable animatable;

    protected abstract void setResourceValue(Z resource);

    public AnimatableImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        // Passing null clears the stored Animatable, so a later onStart restarts nothing. The
        // placeholder drawable then replaces whatever setResourceValue showed.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Z resource) {
        setResource(resource);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the animation before the resource is dropped, because setResource(null) below only
        // forgets it without stopping it.
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
        setResource(null);
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable2 = this.animatable;
        if (animatable2 != null) {
            animatable2.stop();
        }
    }

    // Shows the resource and starts it when it can be animated.
    private void setResource(Z resource) {
        setResourceValue(resource);
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }
}
