/*
 * Contract that accepts a Report and looks up strings for a name.
 */
package o;

import java.util.List;

public interface Resolver {
    void report(Report report);

    List<String> lookup(String name);
}
