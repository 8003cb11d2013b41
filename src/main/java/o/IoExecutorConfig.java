/*
 * Camera configuration option under which a config can carry the Executor used for I/O work.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;
import androidx.camera.core.impl.ReadableConfig;

public interface IoExecutorConfig extends ReadableConfig {
    public static final Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class);
}
