/*
 * Abstract result pairing an int code with a Throwable. The package-private constructor keeps
 * subclasses inside this package, and create returns an OutcomeImpl.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public abstract class Outcome {
    Outcome() {
    }

    public static Outcome create(int code, Throwable error) {
        return new OutcomeImpl(code, error);
    }

    public abstract int getCode();

    public abstract Throwable getError();

    static {
        Integer[] codes = {2, 3};
        Collections.unmodifiableSet(new HashSet(Arrays.asList(codes)));
    }
}
