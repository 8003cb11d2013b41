/*
 * Singleton ComponentCreator whose create ignores the given container and returns a new
 * CommonComponent on every call.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class ComponentFactory implements ComponentCreator {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    @Override
    public final Object create(ComponentSource container) {
        int i = CommonComponentRegistrar.RemoteActionCompatParcelizer;
        return new CommonComponent();
    }

    private ComponentFactory() {}
}
