/*
 * Holds a script's name and info for subclasses to read. It also offers one static way to run an
 * AppScriptInfo through the service locator's executor.
 */
package o;

import com.prirero.android.models.AppScriptInfo;

/** Runs a named app script (written from o.NamedAppScript and o.AppScriptClickListener). */
public abstract class AppScriptHandler {
    private final String name;
    private final AppScriptInfo info;

    protected AppScriptHandler(String name, AppScriptInfo info, int flags) {
        this.name = name;
        this.info = info;
    }

    public String scriptName() {
        return name;
    }

    public AppScriptInfo scriptInfo() {
        return info;
    }

    /**
     * Errors from the run are logged, not rethrown. The callback returns Unit because the executor
     * takes a Kotlin function.
     */
    public static void access$5800(AppScriptInfo info) {
        ServiceLocator.appScriptsExecutor().executeAppScript(info, error -> {
            AppLogger.error(error);
            return kotlin.Unit.INSTANCE;
        });
    }
}
