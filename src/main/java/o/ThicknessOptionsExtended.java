/*
 * Joins color options and icon options into one interface without adding members.
 */
package o;

public interface ThicknessOptionsExtended extends ColorOptions, IconOptions {
}
