package o;

import java.util.Set;

abstract class AbstractInstanceProvider implements InstanceContainer {
    @Override // o.InstanceContainer
    public <T> T get(Class<T> cls) {
        InstanceSupplier provider = getProvider(cls);
        // An unknown type yields null rather than failing.
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override // o.InstanceContainer
    public <T> Set<T> setOf(Class<T> cls) {
        return (Set) setOfProvider(cls).get();
    }
}
