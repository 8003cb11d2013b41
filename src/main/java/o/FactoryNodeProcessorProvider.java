/*
 * Supplies NodeProcessor instances from a stored factory and sample, giving each created processor
 * its own new VitalDataStore.
 */
package o;

final class FactoryNodeProcessorProvider extends NodeProcessorProvider {
    private NodeProcessor.Factory factory;
    private Sample sample;

    FactoryNodeProcessorProvider(NodeProcessor.Factory factory, Sample sample) {
        this.factory = factory;
        this.sample = sample;
    }

    @Override
    final NodeProcessor create() {
        return this.factory.create(this.sample, new VitalDataStore());
    }
}
