/*
 * Abstract base that gives subclasses one public, mutable text field.
 */
package o;

public abstract class LocalDataHolder {
    public String text;
}
