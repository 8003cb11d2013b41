/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.document.PdfDocument;
import java.io.File;

/** Keeps a document's checkpoint file in a folder. */
public final class DocumentCheckpointer {
    public final PdfDocument document;
    public final String folderName;
    public final File checkpointFolder;
    public final File checkpointFile;

    public DocumentCheckpointer(PdfDocument document, File checkpointFolder, String fileName) {
        this.document = document;
        this.checkpointFolder = checkpointFolder;
        this.folderName = checkpointFolder.getName();
        this.checkpointFile = new File(checkpointFolder, fileName);
    }
}
