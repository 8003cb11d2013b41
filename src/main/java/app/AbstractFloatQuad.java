/*
 * Base for four-float tuples whose accessors subclasses supply; copyOf reads the four values of
 * any FloatQuad, in order, into a new SimpleFloatQuad.
 */
package app;

public abstract class AbstractFloatQuad implements FloatQuad {

    public static FloatQuad copyOf(FloatQuad other) {
        return new SimpleFloatQuad(other.first(), other.second(), other.third(), other.fourth());
    }

    @Override
    public abstract float third();

    @Override
    public abstract float fourth();

    @Override
    public abstract float first();

    @Override
    public abstract float second();
}
