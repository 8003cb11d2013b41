/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import android.content.Context;

/** A base made from a context whose subclasses tell one resource id (o.getStackFromEnd). */
public abstract class onPointerUp {
    protected final Context context;

    public onPointerUp(Context context) {
        this.context = context;
    }

    public abstract int write();
}
