/*
 * Context-built subclass of onPointerUp whose write() always returns one fixed int constant.
 */
package o;

import android.content.Context;

public final class getStackFromEnd extends onPointerUp
{
    public getStackFromEnd(final Context context) {
        super(context);
    }
    
    @Override
    public final int write() {
        return 2131165327;
    }
}
