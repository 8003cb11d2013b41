/*
 * Answers get and setOf by asking subclass-supplied provider lookups for an instance or a set; get
 * returns null when no provider exists for the class.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import java.util.Set;

abstract class AbstractInstanceProvider implements ComponentContainer {
    @Override // ComponentContainer
    public <T> T get(Class<T> cls) {
        Provider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override // ComponentContainer
    public <T> Set<T> setOf(Class<T> cls) {
        return (Set) setOfProvider(cls).get();
    }
}
