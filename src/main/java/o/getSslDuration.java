/*
 * Holds a lock code and a fingerprint flag mapped to the JSON names "code" and "fingerprint"; the
 * no-arg constructor serves deserialization, and the others reject a null code.
 */
package o;

import com.fasterxml.jackson.annotation.JsonProperty;

public class getSslDuration
{
    @JsonProperty("code")
    public String lockPassword;
    @JsonProperty("fingerprint")
    public boolean useFingerprint;
    
    public getSslDuration() {
    }
    
    public getSslDuration(final String lockPassword, final boolean useFingerprint) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword is null");
        }
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }
    
    /**
     * Leaves useFingerprint at its default false.
     */
    public getSslDuration(final String lockPassword) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword cannot be NULL!");
        }
        this.lockPassword = lockPassword;
    }
}
