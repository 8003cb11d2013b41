/*
 * A value source that also provides a set of running entries.
 */
package o;

import java.util.Set;

public interface RunningSetProvider extends ValueSource {
    Set<RunningEntry> getRunningSet();
}
