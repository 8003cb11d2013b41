package o;

/** The code the user set for the app lock, and whether a fingerprint may open it instead. */
public final class AppLockUserData {
    public final String lockPassword;
    public final boolean useFingerprint;

    public AppLockUserData(String lockPassword, boolean useFingerprint) {
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }
}
