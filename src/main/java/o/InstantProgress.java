/*
 * Immutable value pairing a progress number with a completion flag; equality and hashing use both
 * fields, so equal values always hash alike.
 */
package o;

import com.pspdfkit.internal.v;

public final class InstantProgress {
    public final int currentProgress;
    private final boolean isCompleted;

    public InstantProgress(int currentProgress, boolean isCompleted) {
        this.currentProgress = currentProgress;
        this.isCompleted = isCompleted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantProgress)) {
            return false;
        }
        InstantProgress instantProgress = (InstantProgress) obj;
        return this.currentProgress == instantProgress.currentProgress && this.isCompleted == instantProgress.isCompleted;
    }

    @Override
    public final int hashCode() {
        // Example: progress 40 with completion true hashes to 40 * 31 + 1 = 1241.
        return (this.currentProgress * 31) + (this.isCompleted ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Appends both fields and a closing brace to what v.a returns.
        return v.a("InstantProgress{currentProgress=").append(this.currentProgress).append(", isCompleted=")
                .append(this.isCompleted).append('}').toString();
    }
}
