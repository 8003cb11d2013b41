/* Stand-in for a protector helper (the state its o.ReflectiveInitLambda glue reports to, not part of this tree): a plain holder. */
package o;

import androidx.lifecycle.MutableLiveData;

/** The state an o.ReflectiveInitLambda reports to: whether its work is still running. */
public final class PendingActionState {
    public final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
}
