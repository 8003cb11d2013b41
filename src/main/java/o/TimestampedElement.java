/*
 * BaseElement subtype carrying a public, mutable long timestamp field.
 */
package o;

public class TimestampedElement extends BaseElement {
    public long timestamp;
}
