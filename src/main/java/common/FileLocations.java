/*
 * Declares the set of directories the program can ask for.
 */
package common;

import java.io.File;

public interface FileLocations {
    File getRootDir();

    File getCacheDir();

    File getDataDir();

    File getFilesDir();

    File getInputDir();

    File getOutputDir();
}
