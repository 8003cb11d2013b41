/*
 * Resolves an initEmojiKeyListener from a registry at construction and offers two static passes
 * over a set of setTransitioning. In each pass, every element fetches its handler through
 * AudioAttributesImplApi21Parcelizer and passes itself back to that handler.
 */
package o;

import java.util.Iterator;
import java.util.Set;

public final class getPopupBackground {
    public final initEmojiKeyListener write;

    public getPopupBackground(SnackbarKt$OneRowSnackbar$3.IconCompatParcelizer registry) {
        this.write = registry.RemoteActionCompatParcelizer(initEmojiKeyListener.class);
    }

    public static void readEach(Set<setTransitioning> set) {
        Iterator<setTransitioning> it = set.iterator();
        while (it.hasNext()) {
            setTransitioning transitioning = it.next();
            transitioning.AudioAttributesImplApi21Parcelizer().read(transitioning);
        }
    }

    /**
     * Same iteration as readEach, but it calls the handler's
     * MediaBrowserCompat$CustomActionResultReceiver instead of read, and it visits elements in the
     * set's own iteration order.
     */
    public static void read(Set<setTransitioning> set) {
        Iterator<setTransitioning> it = set.iterator();
        while (it.hasNext()) {
            setTransitioning transitioning = it.next();
            transitioning.AudioAttributesImplApi21Parcelizer().MediaBrowserCompat$CustomActionResultReceiver(transitioning);
        }
    }

    @FunctionalInterface
    public interface Action {
        void accept(setTransitioning setTransitioning);
    }
}
