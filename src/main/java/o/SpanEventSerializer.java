/*
 * Abstract base where setMapper, clear and write do nothing, and canRead, canWrite and hasTag
 * return false. Subclasses supply only createStrategy and getTag.
 */
package o;

public abstract class SpanEventSerializer {

  public void setMapper(DdSpanToSpanEventMapper tracker) {}

    public abstract TracesFilePersistenceStrategy createStrategy(MapperOptions svc);
    public void clear() {}
    public boolean canWrite() { return false; }
    public boolean canRead() { return false; }
    public void write(java.lang.CharSequence obj) {}
    public abstract SpanTag getTag();

    public boolean hasTag(SpanTag tag) {
        return false;
    }
}
