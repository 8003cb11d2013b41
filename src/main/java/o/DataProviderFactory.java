/*
 * Builds a new DataProviders.DataProvider on each get call from an executor, a spans count
 * resolver, a metrics aggregator, a time provider and a time writer. These come from the five
 * InstanceProviders given at construction. The providers are only stored when the factory is built
 * and are queried when get runs.
 */
package o;

import java.util.concurrent.Executor;

public final class DataProviderFactory implements ProviderFactory.Factory<DataProviders.DataProvider> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<SpansCountResolver> countProvider;
    private final InstanceProvider<MetricsAggregator> overProvider;
    private final InstanceProvider<TimeProvider> moveProvider;
    private final InstanceProvider<TimeWriter> scrollProvider;

    public DataProviderFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<SpansCountResolver> countProvider, InstanceProvider<MetricsAggregator> overProvider, InstanceProvider<TimeProvider> moveProvider, InstanceProvider<TimeWriter> scrollProvider) {
        this.executorProvider = executorProvider;
        this.countProvider = countProvider;
        this.overProvider = overProvider;
        this.moveProvider = moveProvider;
        this.scrollProvider = scrollProvider;
    }

    @Override
    public final DataProviders.DataProvider get() {
        // Dependencies are requested in the same order they are handed to the DataProvider
        // constructor.
        Executor executor = this.executorProvider.get();
        SpansCountResolver spansCountResolver = this.countProvider.get();
        MetricsAggregator frameMetricsAggregator = this.overProvider.get();
        TimeProvider timeProvider = this.moveProvider.get();
        TimeWriter timeWriter = this.scrollProvider.get();
        return new DataProviders.DataProvider(executor, spansCountResolver, frameMetricsAggregator, timeProvider, timeWriter);
    }
}
