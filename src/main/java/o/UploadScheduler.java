/*
 * Forwards a consumed list to the drawable provider target of the held NoOpUploadScheduler, doing
 * nothing while that target is null.
 */
package o;

import java.util.List;

public final class UploadScheduler implements ValueConsumer {
    private NoOpUploadScheduler view;

    public UploadScheduler(NoOpUploadScheduler drawableView) {
        this.view = drawableView;
    }

    @Override
    public final void accept(Object obj) {
        NoOpUploadScheduler drawableView = this.view;
        // A non-List argument throws ClassCastException here.
        List list = (List) obj;
        DrawableProviderTarget target = drawableView.drawableProviderTarget;
        if (target != null) {
            target.setDrawableProviders(list);
        }
    }
}
