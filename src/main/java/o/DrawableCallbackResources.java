/*
 * Resources wrapper that reports each drawable it loads to the hooks on the shared
 * DrawableManager, along with its id and the context that created the wrapper.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class DrawableCallbackResources extends DelegatingResources {

    /**
     * A weak reference keeps this wrapper from holding the context alive. Once the context is
     * collected, get() returns null and hooks are skipped.
     */
    private final WeakReference<Context> contextRef;

    // Passes every loaded drawable to the registered hooks while the context is still alive
    @Override
    public final Drawable getDrawable(int id) throws NotFoundException {
        Drawable drawable = super.loadDrawable(id);
        Context context = this.contextRef.get();
        if (drawable != null && context != null) {
            DrawableManager.Hooks hooks = DrawableManager.get().hooks;
            // No hooks may be registered on the manager, so loading still works without them.
            if (hooks != null) {
                hooks.onDrawableLoaded(context, id, drawable);
            }
        }
        return drawable;
    }

    public DrawableCallbackResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }
}
