/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

/** Four floats kept as given. */
public final class SimpleFloatQuad extends AbstractFloatQuad {
    private final float first;
    private final float second;
    private final float third;
    private final float fourth;

    public SimpleFloatQuad(float first, float second, float third, float fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public float first() {
        return first;
    }

    @Override
    public float second() {
        return second;
    }

    @Override
    public float third() {
        return third;
    }

    @Override
    public float fourth() {
        return fourth;
    }
}
