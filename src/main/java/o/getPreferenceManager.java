/*
 * Declares one lookup that turns an integer into a section title string.
 */
package o;

public interface getPreferenceManager {
    String getSectionTitle(int v);
}
