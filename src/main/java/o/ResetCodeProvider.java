/*
 * Singleton via Holder, but loadResetConfig is static and reads the reset code from
 * appLockPreferences without any instance.
 */
package o;

public final class ResetCodeProvider {
    public static final class Holder {
        private static final ResetCodeProvider INSTANCE = new ResetCodeProvider((byte) 0);

        public static ResetCodeProvider getInstance() {
            return INSTANCE;
        }
    }

    private ResetCodeProvider() {
    }

    public static ResetAppCode loadResetConfig() {
        String resetAppCode = ServiceLocator.preferences("appLockPreferences").getString("resetAppCode", "");
        // A missing key gives the empty default, so both an absent and an empty stored code return
        // null.
        if (!resetAppCode.isEmpty()) {
            return new ResetAppCode(resetAppCode);
        }
        return null;
    }

    ResetCodeProvider(byte b) {
        this();
    }
}
