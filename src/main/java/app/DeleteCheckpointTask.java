/*
 * A Callable that deletes the file behind a document checkpoint. It logs the file's path first,
 * then returns the boolean result of File.delete, which is false when no file was removed.
 */
package app;

import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.Callable;

public final class DeleteCheckpointTask implements Callable {
    private DocumentCheckpoint checkpoint;

    public DeleteCheckpointTask(DocumentCheckpoint documentCheckpoint) {
        this.checkpoint = documentCheckpoint;
    }

    @Override
    public final Object call() {
        DocumentCheckpoint documentCheckpoint = this.checkpoint;
        PdfLog.d("PSPDFKit.Checkpoint", "Deleting checkpoint file at %s", documentCheckpoint.file.getPath());
        return documentCheckpoint.file.delete();
    }
}
