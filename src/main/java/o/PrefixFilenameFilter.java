/*
 * Accepts a directory entry when FileNameMatcher.matches approves the stored prefix and the entry
 * name; the parent directory argument is not used.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    private String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return FileNameMatcher.matches(this.prefix, name);
    }
}
