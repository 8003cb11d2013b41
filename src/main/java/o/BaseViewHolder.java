package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.acura.travelhq.R;

/**
 * A holder of the views put into one parent (written from its subclass o.ThemedViewHolder): it is kept on the parent,
 * so obtain(parent) finds it again, and its container adds and removes the parent's children.
 */
public abstract class BaseViewHolder {
    protected final Context context;
    protected final View root;
    protected final Container container;

    protected BaseViewHolder(Context context, ViewGroup parent, View root) {
        this.context = context;
        this.root = root;
        this.container = new Container(parent);
        parent.setTag(R.id.view_holder, this);
    }

    /** The holder kept on [parent], or null. */
    public static BaseViewHolder obtain(ViewGroup parent) {
        return (BaseViewHolder) parent.getTag(R.id.view_holder);
    }

    /** The parent the holder's views go into. */
    public static final class Container {
        private final ViewGroup parent;

        Container(ViewGroup parent) {
            this.parent = parent;
        }

        public void attachChild(View child) {
            parent.addView(child);
        }

        public void detachChild(View child) {
            parent.removeView(child);
        }
    }
}
