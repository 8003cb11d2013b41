/*
 * Application-scoped context wrapper that bundles what image requests share: the engine, the
 * component registry, decoders, default transition options per class, the target factory,
 * listeners and the log level. Default request options are built lazily on first use from the
 * supplied factory and then cached for every later caller.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;

public final class GlideContext extends ContextWrapper {
    /**
     * A single GenericTransitionOptions instance shared by the whole class.
     */
    static final TransitionOptionsBase<?, ?> DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions<>();
    private LoadStateHeaderHolder requestOptions;
    public final Engine engine;
    public final Registry registry;
    private final com.bumptech.glide.Glide.RemoteActionCompatParcelizer requestOptionsFactory;
    final List<Decoder<Object>> decoders;
    final Map<Class<?>, TransitionOptionsBase<?, ?>> defaultTransitionOptions;
    final ImageViewTargetFactory imageViewTargetFactory;
    public final ListenerRegistry listenerRegistry;
    public final int logLevel;

    public GlideContext(Context context, Engine engine, Registry registry, ExceptionHandler exceptionHandler, com.bumptech.glide.Glide.RemoteActionCompatParcelizer requestOptionsFactory, Map<Class<?>, TransitionOptionsBase<?, ?>> map, List<Decoder<Object>> list, ImageViewTargetFactory imageViewTargetFactory, ListenerRegistry listenerRegistry, int logLevel) {
        // Wrapping the application context instead of the given one keeps this long-lived wrapper
        // from holding a short-lived component such as an activity.
        super(context.getApplicationContext());
        this.engine = engine;
        this.registry = registry;
        this.requestOptionsFactory = requestOptionsFactory;
        this.decoders = list;
        this.defaultTransitionOptions = map;
        this.imageViewTargetFactory = imageViewTargetFactory;
        this.listenerRegistry = listenerRegistry;
        this.logLevel = logLevel;
    }

    public final LoadStateHeaderHolder getDefaultRequestOptions() {
        LoadStateHeaderHolder result;
        // Locking on this makes the check and the store one step, so threads that call at the same
        // time cannot each build and store their own options.
        synchronized (this) {
            if (this.requestOptions == null) {
                // The factory is consulted only while the cache is null; the field is never
                // cleared here, so every later call returns this same object.
                this.requestOptions = this.requestOptionsFactory.read().MediaMetadataCompat();
            }
            result = this.requestOptions;
        }
        return result;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public final Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public final Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public final Resources getResources() {
        return super.getResources();
    }
}
