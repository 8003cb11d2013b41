package o;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose names pass the check of {@link FileNameMatcher}.
 */
public final class FileNameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        // Decided entirely by FileNameMatcher from the name; dir is ignored.
        return FileNameMatcher.access$5100(filename);
    }
}
