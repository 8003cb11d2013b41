/*
 * Declares no members, so it serves only as a type.
 */
package o;

public class getPeriodMs {
}
