/* Stand-in for a protector helper (the type its cut error-handling lambdas implement, not part of this tree). */
package core;

/** The type the protector's synthesized error-handling lambdas implement; they call nothing on it. */
public interface ErrorHandling {
}
