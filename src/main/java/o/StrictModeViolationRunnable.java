/*
 * Runnable that hands a fragment strict-mode violation to the listener of the given policy, plus a
 * plain Entry record. The no-argument constructor leaves policy and violation null, so both must
 * be set before run.
 */
package o;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

public final class StrictModeViolationRunnable implements Runnable {
  public FragmentStrictMode.Policy policy;
  public Violation violation;

  public StrictModeViolationRunnable() {
  }

  public StrictModeViolationRunnable(FragmentStrictMode.Policy policy, Violation violation) {
    this.policy = policy;
    this.violation = violation;
  }

  @Override
  public final void run() {
    this.policy.getListener$fragment().onViolation(this.violation);
  }

  public static final class Entry {
    public int index = 0;

    public boolean enabled = false;

    public String name;

    public String value;
  }
}
