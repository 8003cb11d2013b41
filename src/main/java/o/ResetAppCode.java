package o;

/** The app lock's reset code as stored when the recovery e-mail went out (RecoveryState): whose it is and the code. */
public final class ResetAppCode {
    public final String userId;
    public final String code;

    public ResetAppCode(String stored) {
        int separator = stored.lastIndexOf(';');
        this.userId = separator < 0 ? "" : stored.substring(0, separator);
        this.code = stored.substring(separator + 1);
    }
}
