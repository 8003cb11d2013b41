/* Stand-in for a protector helper (the component its glue's factory o.ContextFactory creates, not part of this tree). */
package o;

import android.content.Context;

/** The protector's component made from the app's context; it keeps the context and does nothing else. */
public final class setSize {
    /** Read by the factory before it creates the component; nothing sets it. */
    public static int IconCompatParcelizer;

    public final Context context;

    public setSize(Context context) {
        this.context = context;
    }
}
