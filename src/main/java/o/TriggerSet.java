/*
 * Value type wrapping a HashSet of UriEntry items, each pairing a Uri with a boolean flag.
 * Equality and hashing are delegated to the set, so two TriggerSets holding equal entries are
 * equal whatever the order in which the entries were added.
 */
package o;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class TriggerSet {
    public final Set<UriEntry> uris;

    public TriggerSet() {
        super();
        this.uris = new HashSet<>();
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // Comparing getClass keeps equality symmetric; since the class is final, only other
        // TriggerSets can match.
        if(other != null && this.getClass() == other.getClass()) {
            return this.uris.equals(((TriggerSet)other).uris);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.uris.hashCode();
    }

    public static final class UriEntry {
        public final Uri uri;
        public final boolean flag;

        public UriEntry(Uri uri, boolean value) {
            super();
            this.uri = uri;
            this.flag = value;
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            }

            if(other != null && this.getClass() == other.getClass()) {
                // The uri of this entry must not be null, or this comparison throws a
                // NullPointerException.
                return this.flag == ((UriEntry)other).flag && this.uri.equals(((UriEntry)other).uri);
            }

            return false;
        }

        @Override
        public int hashCode() {
            int uriHash = this.uri.hashCode();
            int flagHash = this.flag ? 1 : 0;
            // For a uri hash of h, the result is 31*h plus 1 when the flag is true and plus 0 when
            // it is false, so equal entries always hash alike.
            return uriHash * 31 + flagHash;
        }
    }

}
