/*
 * Exposes a File together with a separate file name string.
 */
package o;

import java.io.File;

public interface FileHolder {
    File getFile();

    String getFileName();
}
