/*
 * Builds a graph of instance providers from a Context and exposes its root service and record
 * store. The constructor creates every provider once, in dependency order, and passes the same
 * provider objects into several factories so they share dependencies. Several providers are
 * wrapped in CachingProvider. The nested Builder keeps the Context, and setContext must be called
 * before build, or build fails.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

final class LocalProviderFactory extends ProviderComponent {
    private InstanceProvider<DefaultRecordStore> childrenStrategy;
    private InstanceProvider changedStrategy;
    private InstanceProvider<SyncTypes.SyncTask> hasSwipeStrategy;
    private InstanceProvider utilStrategy;
    private InstanceProvider<Executor> executorStrategy;
    private InstanceProvider<TaskScheduler> directionStrategy;
    private InstanceProvider<RootService> finalStrategy;
    private InstanceProvider<StartupTask> interpolateStrategy;
    private InstanceProvider<Context> context;
    private InstanceProvider<DispatchTypes.Dispatcher> combinedStrategy;

    /**
     * Order matters: each factory gets fields that were assigned above it, so moving an assignment
     * earlier would pass a null provider into its dependents.
     */
    private LocalProviderFactory(Context context) {
        InstanceProvider executorProvider = ExecutorProviderFactory.Holder.INSTANCE;
        // Wrap the executor provider in a caching provider unless it already is one
        this.executorStrategy = !(executorProvider instanceof CachingProvider) ? new CachingProvider<>(executorProvider)
                : executorProvider;

        // Checked before any context-based provider is built, so a null context fails at once
        // rather than on a later get().
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }

        this.context = new FixedInstanceProvider(context);
        this.utilStrategy = new CachingProvider(new RegistryFactory(this.context, new SourceContextFactory(this.context, PrimarySourceFactory.Holder.INSTANCE, SecondarySourceFactory.Holder.INSTANCE)));
        this.changedStrategy = new StoreHelperFactory(this.context, HelperOptionFactory.Holder.INSTANCE, HelperSettingFactory.Holder.INSTANCE);
        // The record store provider is the one most shared below; the store helper provider built
        // just above it is one of its inputs.
        this.childrenStrategy = new CachingProvider(new RecordStoreFactory(PrimarySourceFactory.Holder.INSTANCE, SecondarySourceFactory.Holder.INSTANCE, StoreConfigFactory.Holder.INSTANCE, this.changedStrategy));
        this.directionStrategy = new TaskSchedulerFactory(this.context, this.childrenStrategy, new SchedulerConfigFactory(PrimarySourceFactory.Holder.INSTANCE), SecondarySourceFactory.Holder.INSTANCE);

        // childrenStrategy fills two parameters, so both roles receive the same provider object.
        this.combinedStrategy = new DispatcherFactory(this.executorStrategy, this.utilStrategy, this.directionStrategy, this.childrenStrategy, this.childrenStrategy);
        this.hasSwipeStrategy =
                new SyncTaskFactory(this.context, this.utilStrategy, this.childrenStrategy, this.directionStrategy, this.executorStrategy, this.childrenStrategy, PrimarySourceFactory.Holder.INSTANCE);
        this.interpolateStrategy =
                new StartupTaskFactory(this.executorStrategy, this.childrenStrategy, this.directionStrategy
                        , this.childrenStrategy);

        // The root service depends on the dispatcher, sync task and startup task providers, so it
        // is built last.
        this.finalStrategy =
                new CachingProvider(new RootServiceFactory(PrimarySourceFactory.Holder.INSTANCE, SecondarySourceFactory.Holder.INSTANCE, this.combinedStrategy, this.hasSwipeStrategy,
                        this.interpolateStrategy));
    }

    @Override
    final RootService rootService() {
        // Each call goes through the provider's get(); no instance is held in this class.
        return this.finalStrategy.get();
    }

    @Override
    final RecordStore recordStore() {
        // Comes from the same provider that the dispatcher, sync task and startup task factories
        // receive.
        return this.childrenStrategy.get();
    }

    /**
     * Collects the Context for LocalProviderFactory; setContext returns the builder itself so
     * calls can be chained.
     */
    static final class Builder implements ProviderComponent.ComponentBuilder {
        private Context context;
        public static final int KEY_SEED = 115;
        private static byte[] encoded = new byte[]{};

        private Builder() {
        }

        /**
         * The byte argument is ignored; this only reaches the private constructor.
         */
        Builder(byte b) {
            this();
        }

        /**
         * Turns the bytes in the encoded table into a class name and loads that class, then uses
         * the class's canonical name in the error thrown when no context was set. Any throwable
         * from these steps, checked or not, reaches the caller unchanged through sneakyThrow.
         */
        @Override
        public final ProviderComponent build() {
            try {
                Context currentContext = context;
                byte[] data = encoded;
                byte first = (byte) (data[5] + 1);
                byte second = (byte) (first + 1);
                int value = 97 - second * 4;
                int index = first + 4;
                int length = second * 2 + 23;
                byte[] nameBytes = new byte[length];
                int position = 0;
                if (data == null) {
                    value = index + value - 8;
                }
                // Decode the name of the required class from the encoded bytes
                while (true) {
                    index++;
                    nameBytes[position] = (byte) value;
                    if (++position == length) {
                        break;
                    }
                    value = value + data[index] - 8;
                }
                // The bytes are decoded with charset high byte 0, so each byte becomes one
                // character.
                Class<?> requiredClass = Class.forName(new String(nameBytes, 0));
                if (currentContext == null) {
                    throw new IllegalStateException(requiredClass.getCanonicalName() + " must be set");
                }
                // The context field is the value set through setContext; the null check above
                // makes sure it is present.
                return new LocalProviderFactory(context);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        @Override
        public final ProviderComponent.ComponentBuilder setContext(Context context) {
            // A null value is accepted here; build is where a missing context is rejected.
            this.context = context;
            return this;
        }

        // Rethrows any throwable, checked or not, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
