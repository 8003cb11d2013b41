/* Stand-in for a renamed library internal (the int property an animator's update listener sets) that o/ValueUpdateListener.java
 * names; no served library holds it under a public name. Only the member that piece calls. */
package o;

/** Receives an animated int value. */
public interface IntValueTarget {
    void setValue(int value);
}
