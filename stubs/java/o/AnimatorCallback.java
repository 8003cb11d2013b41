/* Stand-in for a renamed Material motion internal (the callback an animator host starts with) that o/AnimatorHost.java
 * names; material 1.14 holds no such public type. */
package o;

/** Handed to the host when its animators start; the pieces call none of its members. */
public interface AnimatorCallback {
}
