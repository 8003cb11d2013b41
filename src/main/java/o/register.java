/*
 * Declares clear, Bundle save and restore, and a migrator setter on top of
 * ConsentAwareFileOrchestrator$Companion.
 */
package o;

import android.os.Bundle;

public interface register extends ConsentAwareFileOrchestrator$Companion {
    void clear();

    void restore(Bundle bundle);

    void save(Bundle bundle);

    void setMigrator(getDataMigrator$dd_sdk_android_release migrator);
}
