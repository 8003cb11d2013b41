/*
 * A ComponentFactory whose create ignores the container and hands back the object given to the
 * constructor on every call.
 */
package core;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantFactory implements ComponentFactory {

    private Object value;

    public ConstantFactory(Object scrollView) {
        this.value = scrollView;
    }

    @Override
    public final Object create(ComponentContainer offsetRect) {
        return value;
    }
}
