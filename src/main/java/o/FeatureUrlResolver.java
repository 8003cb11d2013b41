/*
 * Resolves a string to a pending EndpointUrl result by forwarding it to an hd delegate, which is
 * built from this resolver, a server feature and the native server document layer.
 */
package o;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.internal.hd;

public final class FeatureUrlResolver {
    public final hd delegate;

    FeatureUrlResolver(ServerFeature feature, NativeServerDocumentLayer nativeServerDocumentLayer) {
        super();
        this.delegate = new hd(this, feature, nativeServerDocumentLayer);
    }

    /**
     * Synchronized, so concurrent calls on one instance reach the delegate one at a time.
     */
    public final synchronized PendingResult<EndpointUrl> resolve(String value) {
        return this.delegate.a(value);
    }
}
