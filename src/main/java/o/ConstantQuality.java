/*
 * Holds an immutable integer value and a name as a Quality.Constant, with a readable toString and
 * equality and hashing based on both fields.
 */
package o;

final class ConstantQuality extends Quality.Constant {
    private final String name;
    private final int value;

    @Override
    final String getName() {
        return this.name;
    }

    @Override
    final int getValue() {
        return this.value;
    }

    ConstantQuality(int i, String str) {
        this.value = i;
        this.name = str;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConstantQuality{value=");
        sb.append(this.value);
        sb.append(", name=");
        sb.append(this.name);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Quality.Constant can match, not just this class, because the other side is read only
        // through its getters.
        if (obj instanceof Quality.Constant) {
            Quality.Constant other = (Quality.Constant) obj;
            if (this.value != other.getValue() || !this.name.equals(other.getName())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash mixes both fields, so instances that are equal also hash alike; the
        // multiplication may overflow, which just wraps in int arithmetic.
        return ((this.value ^ 1000003) * 1000003) ^ this.name.hashCode();
    }
}
