/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

import java.io.File;

/** A document's checkpoint: the file it is kept in. */
public final class DocumentCheckpoint {
    public final File file;

    public DocumentCheckpoint(File file) {
        this.file = file;
    }
}
