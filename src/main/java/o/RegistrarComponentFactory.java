/*
 * Component factory whose create method delegates to the static CrashlyticsRegistrar.read, passing
 * the container through.
 */
package o;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    private CrashlyticsRegistrar registrar;

    public RegistrarComponentFactory(CrashlyticsRegistrar crashlyticsRegistrar) {
        this.registrar = crashlyticsRegistrar;
    }

    @Override
    public final Object create(ComponentContainer container) {
        return CrashlyticsRegistrar.read(container);
    }
}
