package o;

/** A code entered on the set-lock screen, to be stored as the app lock's code. */
public final class LockPassword {
    public final String password;

    public LockPassword(String password) {
        this.password = password;
    }
}
