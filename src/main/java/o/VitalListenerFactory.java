/*
 * Factory that returns a new VitalListener on each call and ignores its context and arguments.
 */
package o;

public final class VitalListenerFactory implements InstanceFactory {
    @Override
    public final Object create(FactoryContext context, FactoryArguments arguments) {
        return new VitalListener();
    }
}
