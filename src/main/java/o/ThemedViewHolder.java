/*
 * A BaseViewHolder that satisfies ViewAttacher by passing attach and detach straight to the
 * inherited container's attachChild and detachChild.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ThemedViewHolder extends BaseViewHolder implements ViewAttacher {

    ThemedViewHolder(final Context context, final ViewGroup parent, final View root) {
        super(context, parent, root);
    }

    public static ThemedViewHolder from(final ViewGroup parent) {
        // Throws ClassCastException if obtain returns some other holder type.
        return (ThemedViewHolder) BaseViewHolder.obtain(parent);
    }

    @Override
    public void attach(final View root) {
        container.attachChild(root);
    }

    @Override
    public void detach(final View root) {
        container.detachChild(root);
    }

}
