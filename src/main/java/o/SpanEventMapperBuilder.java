/*
 * Abstract builder; each setter and reset returns a builder for chaining.
 */
package o;

public abstract class SpanEventMapperBuilder {

    public abstract SpanEventMapperBuilder setFirst(int size);

    public abstract SpanEventMapperBuilder setSecond(int columnIndex);

    public abstract SpanEventMapperBuilder reset();


}
