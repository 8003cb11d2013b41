/*
 * Stateless singleton factory that asks the container for RequiredComponent and then returns a new
 * RegisteredComponent.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class TrimPathFactory implements ComponentFactory {
    public static final TrimPathFactory INSTANCE = new TrimPathFactory();

    private TrimPathFactory() {
    }

    @Override // o.ComponentFactory
    public final Object create(ComponentContainer container) {
        int i = CommonComponentRegistrar.RemoteActionCompatParcelizer;
        // Called only for its effect; the returned value is not kept.
        container.require(RequiredComponent.class);
        return new RegisteredComponent();
    }
}
