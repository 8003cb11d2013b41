/*
 * Supplies a display name and a short name for an item.
 */
package o;

public interface VersionLabels {
    String getDisplayName();

    String getShortName();
}
