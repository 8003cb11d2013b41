/*
 * Holds one JSON scalar, a Boolean, Number or String, and converts between these forms on demand.
 * A string read as a number becomes a lazily parsed number, and a number or boolean read as a
 * string uses its toString. Equality and hashing compare whole-number types by long value and
 * other numbers by double value, so Integer 1 equals Long 1. Otherwise the wrapped objects' own
 * equals and hashCode decide.
 */
package o;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {

    public final Object value;

    public JsonPrimitive(Boolean bool) {
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        this.value = number;
    }

    public JsonPrimitive(String str) {
        this.value = str;
    }

    /** A primitive is immutable, so its copy is itself. */
    @Override
    public JsonPrimitive deepCopy() {
        return this;
    }

    public final boolean isBoolean() {
        return value instanceof Boolean;
    }

    @Override
    public final boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // Any string other than "true", ignoring case, gives false; for example "yes" gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public final boolean isNumber() {
        return value instanceof Number;
    }

    @Override
    public final Number getAsNumber() {
        // A Boolean value fails this cast with ClassCastException.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    public final boolean isString() {
        return value instanceof String;
    }

    @Override
    public final String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        return (String) value;
    }

    @Override
    public final long getAsLong() {
        // Strings go through Long.parseLong, so "1.5" throws NumberFormatException rather than
        // truncating.
        return value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public final int getAsInt() {
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits;
        if (value == null) {
            // A null value hashes to a fixed 31, in line with equals treating two null values as
            // equal.
            return 31;
        }
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else {
            if (!(value instanceof Number)) {
                return value.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64 bits into 32; Integer 7 and Long 7 both give 7, matching equals.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive o = (JsonPrimitive) obj;
        if (value == null) {
            return o.value == null;
        }
        if (!isIntegral(this) || !isIntegral(o)) {
            if (!(value instanceof Number) || !(o.value instanceof Number)) {
                return value.equals(o.value);
            }
            double doubleValue = getAsNumber().doubleValue();
            double doubleValue2 = o.getAsNumber().doubleValue();
            // NaN is never == to itself, so it is checked separately to keep equals reflexive for
            // NaN values.
            return doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2));
        }
        return getAsNumber().longValue() == o.getAsNumber().longValue();
    }

    // True when the value is a whole-number type.
    private static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        if (!(jsonPrimitive.value instanceof Number)) {
            return false;
        }
        Number number = (Number) jsonPrimitive.value;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) ||
                (number instanceof Short) || (number instanceof Byte);
    }
}
