package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends ConfigSource {
    /**
     * The option is looked up by this id string, so renaming it breaks existing lookups.
     */
    public static final Config.RemoteActionCompatParcelizer<Executor> IO_EXECUTOR = new ConfigOption<>("camerax.core.io.ioExecutor", Executor.class, null);
}
