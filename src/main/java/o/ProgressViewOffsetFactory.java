/*
 * Stateless singleton factory that builds a DependentComponent from the ComponentDependency the
 * container supplies, so one shared INSTANCE serves every request.
 */
package o;

public final class ProgressViewOffsetFactory implements ComponentFactory {
    public static final ProgressViewOffsetFactory INSTANCE = new ProgressViewOffsetFactory();

    private ProgressViewOffsetFactory() {
    }

    @Override // o.ComponentFactory
    public final Object create(ComponentContainer container) {
        return new DependentComponent(container.get(ComponentDependency.class));
    }
}
