/*
 * Combines a source key and a signature into one Glide cache key: equality, hashing and the
 * disk-cache digest each use both parts, so two instances match only when both parts match.
 */
package o;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Both keys must be non-null, since equals, hashCode and updateDiskCacheKey dereference them.
 */
public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey dataCacheKey = (DataCacheKey) obj;
        if (this.sourceKey.equals(dataCacheKey.sourceKey) && this.signature.equals(dataCacheKey.signature)) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination; for example, part hashes 2 and 5 give 2*31+5 =
        // 67.
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DataCacheKey{sourceKey=");
        stringBuilder.append(this.sourceKey);
        stringBuilder.append(", signature=");
        stringBuilder.append(this.signature);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source key goes into the digest first and the signature second, and swapping that
        // order would give a different digest and so a different disk cache entry.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
