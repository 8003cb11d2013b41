/*
 * Abstract Closeable whose close delegates to the onMove object that each subclass supplies; a
 * nested interface takes a Context and then produces instances through read.
 */
package o;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@updateLoadingTime
public abstract class scrollHorizontallyBy implements Closeable {
    /**
     * Package-private, so only classes in package o can extend it.
     */
    scrollHorizontallyBy() {
    }

    @Override
    public void close() throws IOException {
        // IOException from the delegate's close propagates to the caller unchanged.
        RemoteActionCompatParcelizer().close();
    }

    abstract onMove RemoteActionCompatParcelizer();

    interface RemoteActionCompatParcelizer {
        /**
         * Returns the interface type itself, so calls can be chained before read.
         */
        RemoteActionCompatParcelizer AudioAttributesCompatParcelizer(Context context);

        scrollHorizontallyBy read();
    }

    public abstract onItemsUpdated read();
}
