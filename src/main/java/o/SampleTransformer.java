/*
 * Turns each sample into a new SampleValue holding the sample's value.
 */
package o;

public final class SampleTransformer implements Transformer {

    @Override
    public final Object transform(Sample sample, SampleContext sampleContext) {
        return new SampleValue(sample.value);
    }
}
