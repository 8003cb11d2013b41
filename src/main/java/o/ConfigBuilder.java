/*
 * Collects configuration in public mutable fields: decoders keyed by class, several state holders,
 * a pool, transformers, factories and a priority. Callers set fields directly or use the fluent
 * setters, which return the same instance so calls can be chained.
 */
package o;

import java.util.List;
import java.util.Map;

public final class ConfigBuilder {
    public ResultCallback resultCallback;
    public final Map<Class<?>, Decoder<?, ?>> decoders = new CompactMap<>();
    public ObjectPool bitmapPool;
    public StateSnapshot stateSnapshot;
    public List<Transformer<Object>> transformers;
    public StateHolder primaryState;
    public StateHolder secondaryState;
    public StateHolder fallbackState;
    public ListenerHolder listenerHolder;
    /**
     * Starts at 4 and keeps that value unless a caller assigns the public field.
     */
    public int priority = 4;
    public final SequenceConfig.Sequence sequence = new SequenceConfig.Sequence();
    public ScopeProvider scopeProvider;
    /**
     * Starts as a new DefaultSupplier for each builder.
     */
    public com.bumptech.glide.Glide.RemoteActionCompatParcelizer factory = new DefaultSupplier();
    public LoaderFactory loaderFactory;
    public ViewLookup.ViewFactory viewFactory;
    public ResourceAccess.ResourceLoader resourceLoader;

    /**
     * Returns this, so builder.primaryState(a).secondaryState(b) sets both fields on one builder.
     */
    public final ConfigBuilder secondaryState(final StateHolder stateHolder) {
        this.secondaryState = stateHolder;
        return this;
    }

    public final ConfigBuilder primaryState(final StateHolder stateHolder) {
        this.primaryState = stateHolder;
        return this;
    }

    public static final class Key {
        Key() {

        }
    }

    public static final class Singleton {
        private Singleton() {

        }
    }

    public static final class Token {

    }
}
