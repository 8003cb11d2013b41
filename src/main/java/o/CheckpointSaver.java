/*
 * Saves a document checkpoint when the incoming Boolean is true, creating the checkpoint folder
 * first if it is missing, and maps the input to whether a save happened.
 */
package o;

import com.pspdfkit.utils.PdfLog;

public final class CheckpointSaver implements ValueMapper {
    private DocumentCheckpointer checkpoint;

    public CheckpointSaver(DocumentCheckpointer documentCheckpointer) {
        this.checkpoint = documentCheckpointer;
    }

    @Override
    public final Object apply(Object obj) {
        DocumentCheckpointer checkpointer = this.checkpoint;
        if (!((Boolean) obj).booleanValue()) {
            PdfLog.d("", "Latest changes already saved.", new Object[0]);
            return Boolean.FALSE;
        }
        PdfLog.d("", "Saving checkpoint to file %s.", checkpointer.checkpointFile.getPath());
        if (!checkpointer.checkpointFolder.exists()) {
            PdfLog.d("", "Creating %s folder.", checkpointer.folderName);
            // mkdir creates only the last folder level, so the parent folders must already exist.
            checkpointer.checkpointFolder.mkdir();
        }
        checkpointer.document.i().saveCheckpoint(checkpointer.checkpointFile.getPath());
        return Boolean.TRUE;
    }
}
