/*
 * Process-wide single instance created at class load, holding a fixed name and a level that starts
 * at 4; getInstance returns that same object on every call.
 */
package o;

public final class CrashlyticsLogger {
    private static CrashlyticsLogger INSTANCE = new CrashlyticsLogger("FirebaseCrashlytics");
    public final String name;
    public int level;

    private CrashlyticsLogger(String name) {
        this.name = name;
        this.level = 4;
    }

    public static CrashlyticsLogger getInstance() {
        return INSTANCE;
    }
}
