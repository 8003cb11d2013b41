package com.prirero.android.intents;

/** A reset link of the app lock (from the recovery e-mail): the code that lets the user set a new lock code. */
public final class ResetAppLockIntent {
    public final String resetCode;

    public ResetAppLockIntent(String resetCode) {
        this.resetCode = resetCode;
    }
}
