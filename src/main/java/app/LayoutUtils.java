package app;

import android.view.View;

import java.util.function.IntConsumer;

/**
 * Layout helpers of the scan screen: runs an action with a view's height once the view has been laid out.
 */
final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Hands {@code action} the view's height now if it is laid out, else after its next layout (once). */
    static void doOnHeight( final View view, final IntConsumer action ) {
        if ( view.isLaidOut() && !view.isLayoutRequested() ) {
            action.accept( view.getHeight() );
            return;
        }
        view.addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange( View v, int left, int top, int right, int bottom,
                                        int oldLeft, int oldTop, int oldRight, int oldBottom ) {
                v.removeOnLayoutChangeListener( this );
                action.accept( v.getHeight() );
            }
        } );
    }
}
