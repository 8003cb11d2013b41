package o;

import android.os.Bundle;

public final class DefaultEventListener implements getStateRestorationPolicy {
    @Override
    public final void IconCompatParcelizer(String name, Bundle bundle) {
        CrashlyticsLogger.getInstance();
    }
}
