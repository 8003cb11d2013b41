/*
 * Holds a fallback quality and rule as an immutable value, with equality and hashing based on both
 * fields.
 */
package o;

final class RuleStrategyValue extends QualityFallback.RuleStrategy {
    private final FallbackQuality fallbackQuality;
    private final int fallbackRule;

    RuleStrategyValue(FallbackQuality fallbackQuality, int fallbackRule) {
        // Rejects a null quality at once, so equals, hashCode and toString can use it without
        // checks.
        if (fallbackQuality == null) {
            throw new NullPointerException("Null fallbackQuality");
        }
        this.fallbackQuality = fallbackQuality;
        this.fallbackRule = fallbackRule;
    }

    @Override
    final FallbackQuality fallbackQuality() {
        return this.fallbackQuality;
    }

    @Override
    final int fallbackRule() {
        return this.fallbackRule;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("RuleStrategy{fallbackQuality=").append(fallbackQuality).append(", fallbackRule=").append(fallbackRule).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any RuleStrategy and compares through its accessors, so another subclass holding
        // the same values counts as equal.
        if (!(obj instanceof QualityFallback.RuleStrategy)) {
            return false;
        }
        QualityFallback.RuleStrategy other = (QualityFallback.RuleStrategy) obj;
        if (!fallbackQuality.equals(other.fallbackQuality()) || fallbackRule != other.fallbackRule()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The quality's hash is XORed with 1000003, multiplied by 1000003, then XORed with the
        // rule, so equal values always give equal hashes.
        return ((fallbackQuality.hashCode() ^ 1000003) * 1000003) ^ fallbackRule;
    }
}
