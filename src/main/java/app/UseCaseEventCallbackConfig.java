/*
 * Declares the config key under which a CameraX use-case event callback is stored, plus a getter
 * that takes a default value.
 */
package app;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

public interface UseCaseEventCallbackConfig extends ConfigSource {
    public static final Config.Option<UseCase.EventCallback> USE_CASE_EVENT_CALLBACK = new ConfigOption<>("camerax.core.useCaseEventCallback", UseCase.EventCallback.class, null);

    UseCase.EventCallback getUseCaseEventCallback(UseCase.EventCallback defaultValue);
}
